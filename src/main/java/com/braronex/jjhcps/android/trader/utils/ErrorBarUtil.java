/*
 * Shows and hides an inline error bar made of a LinearLayout and its TextView, with enter and exit
 * animations loaded from resources. The int overload looks up the text in ErrCode and formats it
 * with getErrorText before calling the String overload; getErrorText is also used by DialogUtil
 * for its server error message.
 */
package com.braronex.jjhcps.android.trader.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.trader.constant.ErrCode;

/**
 * 
 *错误信息条
 */
public class ErrorBarUtil {

	
	public static void showErrorBar(LinearLayout llErrBar,
			TextView tvErr, int errorCode, Context context) {
		String err = ErrCode.getErrorCodeValue(errorCode);
		String errorMsg = getErrorText(err, errorCode);
		showErrorBar(llErrBar, tvErr, errorMsg, context);
	}

	
	public static void showErrorBar(final LinearLayout llErrBar,
			TextView tvErr, String errorMsg, Context context) {
		llErrBar.setVisibility(View.VISIBLE);
		tvErr.setText(errorMsg);
		llErrBar.startAnimation(AnimationUtils.loadAnimation(context, R.anim.mt_error_code_visible));
	}

	public static void hideErrorBar(final LinearLayout llErrBar,
			final TextView tvErr, Context context) {
		// The bar stays VISIBLE while the exit animation runs and is set GONE only in
		// onAnimationEnd, so the animation can be seen; the text is cleared at once.
		Animation closePendingAnim = AnimationUtils.loadAnimation(context, R.anim.mt_error_code_gone);
		llErrBar.startAnimation(closePendingAnim);
		// 清空错误文本
		tvErr.setText("");
		closePendingAnim.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				llErrBar.setVisibility(View.GONE);
			}
		});
	}
	
	/**
	 * 格式化
	 * @param errorText
	 * @param errorValue
	 * @return
	 */
	public static String getErrorText(String errorText, int errorValue) {
		// Example: ("abc", 7) returns "#7:abc"; a null text gives "#7:null".
		return "#"+errorValue+":"+errorText;
	}
}
