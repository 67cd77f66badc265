package com.braronex.jjhcps.android.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braronex.jjhcps.android.chart.callback.GestureListener;
import com.braronex.jjhcps.android.chart.callback.InterruptRequestDataListener;
import com.braronex.jjhcps.android.chart.callback.OnIndexChangeListener;
import com.braronex.jjhcps.android.chart.callback.OnSelectListener;
import com.braronex.jjhcps.android.chart.plugin.AbsPlugin;
import com.braronex.jjhcps.android.chart.plugin.Plugin;
import com.braronex.jjhcps.common.history.unit.HisDataUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 图表仓库：按插件的heightScale自上而下排列各插件，共用一份数据和可见区间[begin, end)。
 * 支持横向拖动、缩放和长按十字光标。
 */
public class DefaultPluginBox extends View implements PluginBox {

	private List<Plugin> mPlugins = new ArrayList<Plugin>();
	private List<BoxInfo> mBoxInfos = new ArrayList<BoxInfo>();
	/**
	 * The box's own list. setData copies into it, so callers may clear or reuse the list they pass.
	 */
	private List<HisDataUnit> mData = new ArrayList<HisDataUnit>();

	private int mBegin;
	private int mEnd;
	private int mSelectIndex;
	private boolean mShowCursor;
	private float mTouchX, mTouchY;

	/** x方向单位宽度的缩放范围，mMaxXUnit为0时不设上限 */
	private float mMinXUnit;
	private float mMaxXUnit;

	private boolean mEnabledZoom = true;
	private boolean mEnabledMove = true;
	/** 为true时本控件始终独占触摸，否则只在显示光标时独占 */
	private boolean mStrictControl;
	private boolean mIntercept;
	private ViewGroup mInterceptView;

	private TextView mTypeBtn, mIndexBtn;

	private OnIndexChangeListener mIndexChangeListener;
	private InterruptRequestDataListener mInterruptListener;
	private GestureListener mGestureListener;
	private OnSelectListener mSelectListener;

	private Paint mCursorPaint;
	private GestureDetector mGestureDetector;
	private ScaleGestureDetector mScaleDetector;
	private float mScrollRemainder;
	private boolean mScaling;

	public DefaultPluginBox(Context context) {
		super(context);
		mCursorPaint = new Paint();
		mCursorPaint.setAntiAlias(true);
		mGestureDetector = new GestureDetector(context, new BoxGestureListener());
		mScaleDetector = new ScaleGestureDetector(context, new BoxScaleListener());
	}

	/**
	 * 周期与指标按钮，分别放在主图与副图标题行的左端
	 */
	public void setButton(TextView typeBtn, TextView indexBtn) {
		mTypeBtn = typeBtn;
		mIndexBtn = indexBtn;
		placeButtons();
	}

	@Override
	public Plugin getPlugin(int index) {
		return mPlugins.get(index);
	}

	@Override
	public void addPlugin(Plugin plugin) {
		mPlugins.add(plugin);
		mBoxInfos.add(newBoxInfo());
		if (!mData.isEmpty()) {
			plugin.onDataChange(mData.size(), mData, 0, this, mBoxInfos.get(mBoxInfos.size() - 1));
		}
		postInvalidate();
	}

	@Override
	public void replacePlugin(int position, Plugin plugin) {
		mPlugins.set(position, plugin);
		if (!mData.isEmpty()) {
			plugin.onDataChange(mData.size(), mData, 0, this, mBoxInfos.get(position));
		}
		postInvalidate();
	}

	@Override
	public void clearBox() {
		mData.clear();
		clearQueue();
		mShowCursor = false;
		setmIntercept(false);
		postInvalidate();
	}

	/**
	 * Resets the window and the selection without redrawing, so the last frame stays until new
	 * data is set.
	 */
	@Override
	public void clearQueue() {
		mBegin = 0;
		mEnd = 0;
		mSelectIndex = 0;
	}

	@Override
	public void setMaxXUnit(float maxXUnit) {
		mMaxXUnit = maxXUnit;
	}

	@Override
	public void setMinXUnit(float minXUnit) {
		mMinXUnit = minXUnit;
	}

	@Override
	public void setData(List<HisDataUnit> data) {
		setData(data, 0);
	}

	/**
	 * offset is handed to every plugin's onDataChange as its change mode.
	 */
	@Override
	public void setData(List<HisDataUnit> data, int offset) {
		if (data != mData) {
			mData.clear();
			if (data != null) {
				mData.addAll(data);
			}
		}
		notifyPlugins(offset);
	}

	@Override
	public List<HisDataUnit> getData() {
		return mData;
	}

	@Override
	public void setmIntercept(boolean mIntercept) {
		this.mIntercept = mIntercept;
		if (!mIntercept && !mStrictControl) {
			holdTouch(false);
		}
	}

	@Override
	public void setInterceptView(ViewGroup interceptView) {
		mInterceptView = interceptView;
	}

	@Override
	public void setEnabledZoom(boolean enabledZoom) {
		mEnabledZoom = enabledZoom;
	}

	@Override
	public void setEnabledMove(boolean enabledMove) {
		mEnabledMove = enabledMove;
	}

	@Override
	public void setStrictControl(boolean strictControl) {
		mStrictControl = strictControl;
	}

	@Override
	public void dataChange() {
		notifyPlugins(0);
	}

	private void notifyPlugins(int changeMode) {
		for (int i = 0; i < mPlugins.size(); i++) {
			mPlugins.get(i).onDataChange(mData.size(), mData, changeMode, this, mBoxInfos.get(i));
		}
		postInvalidate();
	}

	@Override
	public int getDataSize() {
		return mData.size();
	}

	@Override
	public void setBegin(int begin) {
		mBegin = begin;
	}

	@Override
	public void setEnd(int end) {
		mEnd = end;
	}

	@Override
	public int getBegin() {
		return mBegin;
	}

	@Override
	public int getEnd() {
		return mEnd;
	}

	@Override
	public int getSelectIndex() {
		return mSelectIndex;
	}

	/**
	 * Null until the view has a size, because the areas depend on it.
	 */
	@Override
	public BoxInfo getBoxInfo(Plugin plugin) {
		int index = mPlugins.indexOf(plugin);
		if (index < 0 || getWidth() <= 0 || getHeight() <= 0) {
			return null;
		}
		layoutBoxes();
		return mBoxInfos.get(index);
	}

	@Override
	public void setOnIndexChangeListener(OnIndexChangeListener listener) {
		mIndexChangeListener = listener;
	}

	@Override
	public void setInterruptDataListener(InterruptRequestDataListener listener) {
		mInterruptListener = listener;
	}

	@Override
	public void setGesture(GestureListener listener) {
		mGestureListener = listener;
	}

	@Override
	public void setOnSelect(OnSelectListener listener) {
		mSelectListener = listener;
	}

	@Override
	public void hideCursor(List<HisDataUnit> data) {
		mShowCursor = false;
		setmIntercept(false);
		postInvalidate();
	}

	@Override
	public void drawCursorAt(int index, List<HisDataUnit> data) {
		mSelectIndex = index;
		mShowCursor = true;
		postInvalidate();
	}

	@Override
	public void setShowCursorState(boolean showCursorState) {
		mShowCursor = showCursorState;
		postInvalidate();
	}

	@Override
	public boolean isShowCursor() {
		return mShowCursor;
	}

	private BoxInfo newBoxInfo() {
		BoxInfo info = new BoxInfo();
		info.pluginArea = new RectF();
		info.pluginBorder = new RectF();
		info.contentArea = new RectF();
		info.xAxisLocation = new float[0][4];
		return info;
	}

	/**
	 * Stacks the plugins from the top, each taking heightScale of the height. Inside a plugin area
	 * the border leaves titlesWidths[0] on the left, titlesWidths[2] on the right, contentMargins[1]
	 * above for the tips and titlesWidths[3] plus contentMargins[3] below for the bottom titles. The
	 * content lies one border width inside the border, less contentMargins[2] on the right. Each
	 * visible item takes itemMargin plus xUnit; with zoom enabled xUnit is kept between the minimum
	 * and the maximum, and begin moves up when the window holds more items than fit.
	 */
	private void layoutBoxes() {
		float width = getWidth();
		float height = getHeight();
		float top = 0;
		for (int i = 0; i < mPlugins.size(); i++) {
			AbsPlugin.PluginParams params = mPlugins.get(i).getParams();
			BoxInfo info = mBoxInfos.get(i);
			float half = params.borderStrokeWidth / 2;
			float bottom = top + height * params.heightScale;
			info.pluginArea.set(0, top, width, bottom);
			info.pluginBorder.set(params.titlesWidths[0] + half, top + params.contentMargins[1],
					width - params.titlesWidths[2] - half, bottom - params.titlesWidths[3] - params.contentMargins[3] - half);
			info.contentArea.set(info.pluginBorder.left + half, info.pluginBorder.top + half,
					info.pluginBorder.right - half - params.contentMargins[2], info.pluginBorder.bottom - half);

			// xAxisNumber dashed lines split the content height into xAxisNumber + 1 equal parts.
			info.xAxisLocation = new float[params.xAxisNumber][4];
			float step = info.contentArea.height() / (params.xAxisNumber + 1);
			for (int k = 0; k < params.xAxisNumber; k++) {
				float y = info.contentArea.top + step * (k + 1);
				info.xAxisLocation[k] = new float[] { info.pluginBorder.left, y, info.pluginBorder.right, y };
			}

			if (i == 0 && mEnabledZoom && mMinXUnit > 0) {
				int fit = (int) (info.contentArea.width() / (mMinXUnit + params.itemMargin));
				if (mEnd - mBegin > fit) {
					mBegin = Math.max(0, mEnd - fit);
				}
			}
			int count = mEnd - mBegin;
			info.xUnit = count > 0 ? info.contentArea.width() / count - params.itemMargin : mMaxXUnit;
			if (mEnabledZoom) {
				if (mMaxXUnit > 0 && info.xUnit > mMaxXUnit) {
					info.xUnit = mMaxXUnit;
				}
				if (info.xUnit < mMinXUnit) {
					info.xUnit = mMinXUnit;
				}
			}
			mPlugins.get(i).onCustomBoxInfo(info);
			top = bottom;
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		placeButtons();
	}

	/**
	 * Puts the type button on the left end of the first plugin's tip row and the index button on
	 * that of the second. The box must fill its parent from the top left for the margins to match.
	 */
	private void placeButtons() {
		if (mTypeBtn == null || getWidth() <= 0 || mPlugins.size() < 2) {
			return;
		}
		layoutBoxes();
		post(new Runnable() {
			@Override
			public void run() {
				placeButton(mTypeBtn, mBoxInfos.get(0));
				placeButton(mIndexBtn, mBoxInfos.get(1));
			}
		});
	}

	private void placeButton(TextView button, BoxInfo info) {
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) button.getLayoutParams();
		lp.leftMargin = (int) info.pluginBorder.left;
		int buttonHeight = lp.height >= 0 ? lp.height : button.getMeasuredHeight();
		lp.topMargin = (int) Math.max(info.pluginArea.top, info.pluginBorder.top - buttonHeight);
		button.setLayoutParams(lp);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mPlugins.isEmpty() || getWidth() <= 0) {
			return;
		}
		// The window may run past data that was cut since it was set.
		if (mEnd > mData.size()) {
			mEnd = mData.size();
		}
		if (mBegin > mEnd) {
			mBegin = mEnd;
		}
		if (mBegin < 0) {
			mBegin = 0;
		}
		layoutBoxes();
		boolean hasData = mEnd > mBegin;
		int select = mEnd - 1;
		if (mShowCursor) {
			select = Math.max(mBegin, Math.min(mSelectIndex, mEnd - 1));
		}
		for (int i = 0; i < mPlugins.size(); i++) {
			Plugin plugin = mPlugins.get(i);
			BoxInfo info = mBoxInfos.get(i);
			if (hasData) {
				plugin.onCalculationMaxMinTitle(mData, this, info);
				float range = plugin.getMax() - plugin.getMin();
				info.yUnit = range > 0 ? info.contentArea.height() / range : 0;
			}
			plugin.drawBorder(canvas, info, mBegin, mEnd, mData, this);
			if (hasData) {
				plugin.drawPlugin(canvas, info, mBegin, mEnd, mData, this);
				plugin.drawTitle(canvas, info, mBegin, mEnd, mData, this);
				// Without the cursor the tips show the last visible item.
				plugin.drawCursor(canvas, select - mBegin, select, mTouchX, mTouchY, info.xUnit, info.yUnit, info,
						mData, mShowCursor, mCursorPaint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mTouchX = event.getX();
		mTouchY = event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mScrollRemainder = 0;
			if (mStrictControl || mIntercept) {
				holdTouch(true);
			}
		}
		if (mEnabledZoom) {
			mScaleDetector.onTouchEvent(event);
		}
		mGestureDetector.onTouchEvent(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (mShowCursor && mIntercept) {
				selectAt(mTouchX);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mScaling = false;
			if (!mStrictControl && !mIntercept) {
				holdTouch(false);
			}
			break;
		default:
			break;
		}
		return true;
	}

	private void holdTouch(boolean hold) {
		if (mInterceptView != null) {
			mInterceptView.requestDisallowInterceptTouchEvent(hold);
		} else if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(hold);
		}
	}

	/**
	 * Selects the visible item under x, counted in steps of itemMargin plus xUnit of the first
	 * plugin and kept inside the window.
	 */
	private void selectAt(float x) {
		if (mEnd <= mBegin || getWidth() <= 0) {
			return;
		}
		layoutBoxes();
		BoxInfo info = mBoxInfos.get(0);
		float unit = info.xUnit + mPlugins.get(0).getParams().itemMargin;
		int slot = unit > 0 ? (int) ((x - info.contentArea.left) / unit) : 0;
		slot = Math.max(0, Math.min(slot, mEnd - mBegin - 1));
		drawCursorAt(mBegin + slot, mData);
	}

	/**
	 * Moves the window by items, older for negative counts, keeping its length and stopping at
	 * both ends of the data.
	 */
	void move(int items) {
		int count = mEnd - mBegin;
		int end = Math.max(count, Math.min(mData.size(), mEnd + items));
		if (end != mEnd) {
			mEnd = end;
			mBegin = end - count;
			indexChanged();
		}
	}

	/**
	 * Scales the item width by scale within the minimum and maximum and refits the window, keeping
	 * its end. Returns whether the number of visible items changed.
	 */
	boolean zoom(float scale) {
		if (!mEnabledZoom || mData.isEmpty() || getWidth() <= 0) {
			return false;
		}
		layoutBoxes();
		BoxInfo info = mBoxInfos.get(0);
		float margin = mPlugins.get(0).getParams().itemMargin;
		float xUnit = info.xUnit * scale;
		if (mMaxXUnit > 0 && xUnit > mMaxXUnit) {
			xUnit = mMaxXUnit;
		}
		if (xUnit < mMinXUnit) {
			xUnit = mMinXUnit;
		}
		int count = Math.max(1, (int) (info.contentArea.width() / (xUnit + margin)));
		int end = Math.min(mData.size(), Math.max(mEnd, count));
		int begin = Math.max(0, end - count);
		if (begin == mBegin && end == mEnd) {
			return false;
		}
		mBegin = begin;
		mEnd = end;
		indexChanged();
		return true;
	}

	private void indexChanged() {
		if (mIndexChangeListener != null) {
			mIndexChangeListener.onIndexChange(mBegin, mEnd);
		}
		postInvalidate();
	}

	private class BoxGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			if (mData.isEmpty()) {
				return;
			}
			setmIntercept(true);
			holdTouch(true);
			selectAt(e.getX());
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			if (mShowCursor) {
				hideCursor(mData);
			}
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			if (mGestureListener != null) {
				mGestureListener.onDoubleTap();
			}
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if (mShowCursor || mScaling || !mEnabledMove || mEnd <= mBegin) {
				return false;
			}
			BoxInfo info = mBoxInfos.get(0);
			float unit = info.xUnit + mPlugins.get(0).getParams().itemMargin;
			if (unit <= 0) {
				return false;
			}
			// Dragging to the right (negative distance) brings older items in.
			mScrollRemainder += distanceX;
			int items = (int) (mScrollRemainder / unit);
			if (items != 0) {
				mScrollRemainder -= items * unit;
				move(items);
			}
			return true;
		}
	}

	private class BoxScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			mScaling = true;
			return !mShowCursor;
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// False lets the detector add up small steps until the item count changes.
			return zoom(detector.getScaleFactor());
		}
	}
}
