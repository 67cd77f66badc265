/*
 * Builds and shows AlertDialog prompts: a reset-account confirmation, a server error warning and a
 * re-price confirmation, each assembling title and message text and handing it to the shared
 * showDialog builder. showDialog replaces the default title with a centered 20sp TextView at least
 * 40dp tall and sets the message as a 16sp TextView body. The context must be able to host a
 * dialog, since every public method leads to builder.show().
 */
package com.braronex.jjhcps.android.trader.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.trader.constant.ErrCode;
import com.braronex.jjhcps.android.utils.DisplayUtil;

import org.apache.commons.lang3.StringUtils;

public class DialogUtil {
	
	/**
	 * 重置帐户提示框
	 * @param affirmListener
	 * @param cancelListener
	 * @param context
	 */
	public static void showResetAccntDialog(OnClickListener affirmListener, OnClickListener cancelListener, Context context) {

		String title = context.getResources().getString(R.string.trader_reset_accnt);
		String msg = context.getResources().getString(R.string.trader_reset_accnt_tip);
		showDialog(title, msg, R.string.affirm, R.string.cancel, affirmListener, cancelListener, context);
	}
	
	/**
	 * 请求成功但是是错误的，显示错误码对应的错误信息
	 * @param errorCode
	 * @param context
	 */
	public static void showServerErrDialog(int errorCode, Context context) {

		String title = context.getResources().getString(R.string.warning);
		String msg = null;
		
		// When ErrCode has no text for the code, the message shows only the bare number; otherwise
		// getErrorText formats it, e.g. code 12 with text "abc" yields "通用错误回包！#12:abc".
		String err = ErrCode.getErrorCodeValue(errorCode);
		if (StringUtils.isBlank(err)) {
			msg = "通用错误回包！错误代码："+errorCode;
		} else {
			msg = "通用错误回包！"+ErrorBarUtil.getErrorText(err, errorCode);
		}
		// The affirm listener is empty, so that button only dismisses the dialog, and the null
		// cancel listener leaves the dialog without a cancel button.
		showDialog(title, msg, R.string.affirm, R.string.cancel, new OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}, null, context);
	}

	/**
	 * 报价已修改，重新确认价格提示对话框
	 */
	public static void showRePriceDialog(String newPriceStr, OnClickListener affirmListener, OnClickListener cancelListener, Context context) {
		String title = "重新报价";
		String msg = "报价已改变，新价格："+newPriceStr+"\r\n"+"是否按新价格成交？";

		showDialog(title, msg, R.string.affirm, R.string.cancel, affirmListener, cancelListener, context);
	}
	

	/**
	 * 通用提示对话框
	 * @param context
	 */
	public static void showDialog(String title, String msg, int affirmTextId, int cancelTextId,
			OnClickListener affirmListener, OnClickListener cancelListener, Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		TextView titleText = new TextView(context);
		titleText.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		titleText.setMinHeight((int)DisplayUtil.dip2Px(context, 40));
		titleText.setTextSize(20);
		titleText.setText(title);
		titleText.setGravity(Gravity.CENTER);
		builder.setCustomTitle(titleText);
		TextView msgText = new TextView(context);
		msgText.setTextSize(16);
		msgText.setText(msg);
		msgText.setGravity(Gravity.CENTER_HORIZONTAL);
		builder.setView(msgText);
		// The cancel button is added only when a listener is supplied; the affirm button is always
		// added, and with a null listener the builder's default dismiss on click is all it does.
		if (cancelListener != null) {
			builder.setPositiveButton(cancelTextId, cancelListener);
		}
		if (affirmListener == null) {
			builder.setNegativeButton(affirmTextId, null);
		} else {
			builder.setNegativeButton(affirmTextId, affirmListener);
		}
		builder.create();
		builder.show();
	}

}
