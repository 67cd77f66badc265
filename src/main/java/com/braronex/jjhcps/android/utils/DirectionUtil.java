/*
 * Shows or hides a direction marker view with an animation. When hiding, the background change and
 * GONE happen only after the animation ends, so the view stays visible while it plays.
 */
package com.braronex.jjhcps.android.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * 方向指示图的显示与隐藏
 */
public class DirectionUtil {

	/**
	 * 设置背景图并显示, 播放动画animId
	 */
	public static void setDirVisibleWithAnimation(Context context, View view, int animId, int drawableId) {
		view.setBackgroundResource(drawableId);
		view.setVisibility(View.VISIBLE);
		view.startAnimation(AnimationUtils.loadAnimation(context, animId));
	}

	/**
	 * 播放动画animId后隐藏, 背景设为drawableId(0为去掉背景); 未显示的view不播放动画, 直接隐藏
	 */
	public static void setDirGoneWithAnimation(Context context, final View view, int animId, final int drawableId) {
		// isShown is false when this view or any ancestor is not visible or the view is detached.
		// An animation could not be seen then, so the view is hidden straight away.
		if (!view.isShown()) {
			hide(view, drawableId);
			return;
		}
		Animation animation = AnimationUtils.loadAnimation(context, animId);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				hide(view, drawableId);
			}
		});
		view.startAnimation(animation);
	}

	private static void hide(View view, int drawableId) {
		view.setBackgroundResource(drawableId);
		view.setVisibility(View.GONE);
	}
}
