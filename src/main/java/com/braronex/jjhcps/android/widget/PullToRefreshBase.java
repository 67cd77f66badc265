package com.braronex.jjhcps.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A view that holds a refreshable view and lets the user pull it down from its top to refresh.
 * The pull shows a loading layout; releasing it when fully shown starts the refresh and calls
 * onPullDownToRefresh, and onRefreshComplete hides it again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout
{
	/**
	 * DISABLED: no pulling; PULL_FROM_START: pulling down from the top refreshes.
	 */
	public static enum Mode
	{
		DISABLED, PULL_FROM_START
	}

	public static interface OnRefreshListener2<V extends View>
	{
		public void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		public void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private T mRefreshableView;

	private LoadingLayout mHeader;

	private Mode mMode = Mode.PULL_FROM_START;

	private OnRefreshListener2<T> mOnRefreshListener;

	private int mTouchSlop;

	private float mDownX, mDownY;

	private boolean mPulling = false;

	public PullToRefreshBase(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeader = new LoadingLayout(context);
		mRefreshableView = createRefreshableView(context, mHeader);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Creates the refreshable view and places the header in it.
	 */
	protected abstract T createRefreshableView(Context context, LoadingLayout header);

	/**
	 * True when the refreshable view shows its top, so a pull down shows the header.
	 */
	protected abstract boolean isReadyForPull();

	public final T getRefreshableView()
	{
		return mRefreshableView;
	}

	public final LoadingLayout getLoadingLayoutProxy()
	{
		return mHeader;
	}

	public final void setMode(Mode mode)
	{
		mMode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener)
	{
		mOnRefreshListener = listener;
	}

	public final boolean isRefreshing()
	{
		return mHeader.isRefreshing();
	}

	public final void onRefreshComplete()
	{
		mHeader.reset();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		if (mMode == Mode.DISABLED || mHeader.isRefreshing())
		{
			return false;
		}
		switch (ev.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mPulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - mDownY;
			if (dy > mTouchSlop && dy > Math.abs(ev.getX() - mDownX) && isReadyForPull())
			{
				mDownY = ev.getY();
				mPulling = true;
			}
			break;
		}
		return mPulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if (!mPulling)
		{
			return false;
		}
		switch (ev.getAction())
		{
		case MotionEvent.ACTION_MOVE:
			mHeader.setPull((int) Math.max(0, (ev.getY() - mDownY) / 2));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mPulling = false;
			if (mHeader.isReleaseReady())
			{
				mHeader.setRefreshing();
				if (mOnRefreshListener != null)
				{
					mOnRefreshListener.onPullDownToRefresh(this);
				}
			}
			else
			{
				mHeader.reset();
			}
			break;
		}
		return true;
	}

	/**
	 * The pull-to-refresh header of a list: a state label, a last-updated label and a spinner. It
	 * is hidden by a negative top padding and shown as far as it is pulled.
	 */
	public static class LoadingLayout extends LinearLayout
	{
		private static final String PULL_LABEL = "下拉刷新";

		private static final String RELEASE_LABEL = "松开刷新";

		private static final String REFRESHING_LABEL = "正在刷新...";

		private TextView mHeadText;

		private TextView mLastUpdatedText;

		private ProgressBar mProgress;

		private int mContentHeight;

		private int mPull = 0;

		private boolean mRefreshing = false;

		public LoadingLayout(Context context)
		{
			super(context);
			setOrientation(HORIZONTAL);
			setGravity(Gravity.CENTER);
			int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
			mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
			mProgress.setVisibility(GONE);
			addView(mProgress);
			LinearLayout texts = new LinearLayout(context);
			texts.setOrientation(VERTICAL);
			texts.setGravity(Gravity.CENTER_HORIZONTAL);
			texts.setPadding(pad, pad, pad, pad);
			mHeadText = new TextView(context);
			mHeadText.setText(PULL_LABEL);
			texts.addView(mHeadText);
			mLastUpdatedText = new TextView(context);
			mLastUpdatedText.setTextSize(12);
			texts.addView(mLastUpdatedText);
			addView(texts);
			setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
			measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			mContentHeight = getMeasuredHeight();
			reset();
		}

		public void setLastUpdatedLabel(CharSequence label)
		{
			mLastUpdatedText.setText(label);
		}

		public void setHeadTextColor(int color)
		{
			mHeadText.setTextColor(color);
			mLastUpdatedText.setTextColor(color);
		}

		/**
		 * Shows the header as far as it is pulled; pulled its full height, releasing refreshes.
		 */
		public void setPull(int pull)
		{
			if (mRefreshing)
			{
				return;
			}
			mPull = pull;
			mHeadText.setText(isReleaseReady() ? RELEASE_LABEL : PULL_LABEL);
			setPadding(0, Math.min(pull, mContentHeight * 2) - mContentHeight, 0, 0);
		}

		public boolean isReleaseReady()
		{
			return mPull >= mContentHeight;
		}

		public void setRefreshing()
		{
			mRefreshing = true;
			mHeadText.setText(REFRESHING_LABEL);
			mProgress.setVisibility(VISIBLE);
			setPadding(0, 0, 0, 0);
		}

		public boolean isRefreshing()
		{
			return mRefreshing;
		}

		public void reset()
		{
			mRefreshing = false;
			mPull = 0;
			mHeadText.setText(PULL_LABEL);
			mProgress.setVisibility(GONE);
			setPadding(0, -mContentHeight, 0, 0);
		}
	}
}
