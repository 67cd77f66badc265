package com.braronex.jjhcps.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 首次启动的全屏滑动引导页, 底部的图标标出当前页; 在最后一页点击或继续向后滑动时回调onLastPage, 返回键回调onBack(对话框不关闭)
 */
public class WelcomeDialog extends Dialog {

	// 引导页
	public View[] mViews;

	// 图标: [0]当前页, [1]其他页
	private int[] mGuiIcons;
	private int mIconWidth;
	private int mIconHeight;
	private ImageView[] mIconViews;

	private WelcomeDialogImpl mWelcomeDialogImpl;

	private ViewPager mViewPager;

	// 在最后一页开始拖动, 且拖动中没有离开最后一页
	private boolean mIsDragOnLastPage = false;

	public WelcomeDialog(Context context) {
		super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
	}

	public void setViews(View[] views) {
		mViews = views;
	}

	/**
	 * @param resIds [0]当前页的图标, [1]其他页的图标
	 * @param width 图标宽(px)
	 * @param height 图标高(px)
	 */
	public void setGuiIconResource(int[] resIds, int width, int height) {
		mGuiIcons = resIds;
		mIconWidth = width;
		mIconHeight = height;
	}

	public void setWelcomeDialogImpl(WelcomeDialogImpl impl) {
		mWelcomeDialogImpl = impl;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout root = new FrameLayout(getContext());
		mViewPager = new ViewPager(getContext());
		mViewPager.setAdapter(new GuiPagerAdapter());
		root.addView(mViewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		LinearLayout iconLayout = new LinearLayout(getContext());
		iconLayout.setOrientation(LinearLayout.HORIZONTAL);
		mIconViews = new ImageView[mViews.length];
		for (int i = 0; i < mViews.length; i++) {
			mIconViews[i] = new ImageView(getContext());
			iconLayout.addView(mIconViews[i], new LinearLayout.LayoutParams(mIconWidth, mIconHeight));
		}
		root.addView(iconLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		setContentView(root);

		final int lastPage = mViews.length - 1;
		mViews[lastPage].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				lastPage();
			}
		});
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				showIcons(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				if (position != lastPage) {
					mIsDragOnLastPage = false;
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (state == ViewPager.SCROLL_STATE_DRAGGING) {
					mIsDragOnLastPage = mViewPager.getCurrentItem() == lastPage;
				} else if (state == ViewPager.SCROLL_STATE_IDLE && mIsDragOnLastPage
						&& mViewPager.getCurrentItem() == lastPage) {
					// 最后一页没有下一页, 向后滑动时页面不动
					mIsDragOnLastPage = false;
					lastPage();
				}
			}
		});
		showIcons(0);
	}

	private void showIcons(int position) {
		if (mGuiIcons == null) {
			return;
		}
		for (int i = 0; i < mIconViews.length; i++) {
			mIconViews[i].setImageResource(i == position ? mGuiIcons[0] : mGuiIcons[1]);
		}
	}

	private void lastPage() {
		if (mWelcomeDialogImpl != null) {
			mWelcomeDialogImpl.onLastPage();
		}
	}

	@Override
	public void onBackPressed() {
		if (mWelcomeDialogImpl != null) {
			mWelcomeDialogImpl.onBack();
		}
	}

	private class GuiPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mViews.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(mViews[position]);
			return mViews[position];
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	/**
	 * 引导页的回调
	 */
	public interface WelcomeDialogImpl {

		/** 到最后一页后继续(点击或向后滑动) */
		void onLastPage();

		/** 按了返回键 */
		void onBack();
	}
}
