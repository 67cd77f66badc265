package com.braronex.jjhcps.android.widget.status.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.braronex.jjhcps.android.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shared UI and text helpers, reached through getInstance().
 */
public class Tool {

	private final String TAG = "WWW";
	private static Tool tool;

	/**
	 * Creates the single shared instance on the first call and returns it after that.
	 */
	public static Tool getInstance() {
		if (tool == null) {
			tool = new Tool();
		}
		return tool;
	}

	/**
	 * 获取屏幕宽度
	 * 
	 * @param context
	 * @return 屏幕宽度
	 */
	public int getDisplayWidth(Context context) {
		// The context must be an Activity; any other Context fails the cast with a
		// ClassCastException.
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(mDisplayMetrics);
		int W = mDisplayMetrics.widthPixels;
		int H = mDisplayMetrics.heightPixels;
		return W;
	}

	/**
	 * 获取屏幕高度
	 * 
	 * @param context
	 * @return 屏幕高度
	 */
	public int getDisplayHeight(Context context) {
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(mDisplayMetrics);
		int ppi = mDisplayMetrics.densityDpi;
		int W = mDisplayMetrics.widthPixels;
		// Integer division rounds density down to a multiple of 160, e.g. 480 dpi gives 480 and
		// 420 dpi gives 320.
		int standardH = (ppi / 160) * 160;
		// Screen height minus the status bar, the rounded density and 180, e.g. 1920 - 72 - 480 -
		// 180 = 1188.
		return mDisplayMetrics.heightPixels - getStatusHeight(context)
				- standardH - 180;
	}

	/**
	 * 获取状态栏高度
	 * 
	 * @param context
	 * @return 状态栏高度
	 */
	private int getStatusHeight(Context context) {
		// The top of the visible window frame is taken as the status bar height.
		Rect frame = new Rect();
		((Activity) context).getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		return frame.top;
	}

	/**
	 * 日志信息
	 * 
	 * @param log
	 *            日志描述
	 */
	public void Log(String log) {
		Log.e(TAG, log);
	}

	/**
	 * 获取R文件内容
	 * 
	 * @param context
	 *            上下文
	 * @param id
	 *            元素ID
	 * @return 字符串信息
	 */
	public String getRString(Context context, int id) {
		return context.getString(id);
	}

	/**
	 * 气泡消息
	 * 
	 * @param context
	 * @param msg
	 */
	public void show(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 对话框
	 * 
	 * @param context
	 *            上下文内容
	 * @param titleId
	 *            标题ID
	 * @param msgId
	 *            信息ID
	 * @param affirmId
	 *            确定ID
	 * @param cancelId
	 *            取消ID
	 * @param affirmListener
	 *            确定事件
	 * @param cancelListener
	 *            取消事件
	 */
	public void showDialog(Activity context, int titleId, int msgId,
			int affirmId, int cancelId,
			DialogInterface.OnClickListener affirmListener,
			DialogInterface.OnClickListener cancelListener) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle(titleId);
		dialog.setMessage(msgId);
		// The negative button appears only when a cancel listener is given; otherwise cancelId is
		// ignored.
		if (cancelListener != null) {
			dialog.setNegativeButton(cancelId, cancelListener);
		}
		if (affirmListener != null) {
			dialog.setPositiveButton(affirmId, affirmListener);
		} else {
			// Without a listener a positive button labelled R.string.affirm still shows and only
			// dismisses; affirmId is unused then.
			dialog.setPositiveButton(R.string.affirm, null);
		}
		dialog.show();
	}

	/**
	 * 对话框
	 * 
	 * @param context
	 *            上下文内容
	 * @param titleId
	 *            标题ID
	 * @param msgId
	 *            信息
	 * @param affirmId
	 *            确定ID
	 * @param cancelId
	 *            取消ID
	 * @param affirmListener
	 *            确定事件
	 * @param cancelListener
	 *            取消事件
	 */
	public void showDialog(Activity context, int titleId, String msgId,
			int affirmId, int cancelId,
			DialogInterface.OnClickListener affirmListener,
			DialogInterface.OnClickListener cancelListener) {
		// Same as the resource-id overload, but the message is literal text.
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle(titleId);
		dialog.setMessage(msgId);
		if (cancelListener != null) {
			dialog.setNegativeButton(cancelId, cancelListener);
		}
		if (affirmListener != null) {
			dialog.setPositiveButton(affirmId, affirmListener);
		} else {
			dialog.setPositiveButton(R.string.affirm, null);
		}
		dialog.show();
	}

	/**
	 * 设置剪切板
	 * 
	 * @param content
	 *            剪切内容
	 * @param context
	 *            上下文对象
	 */
	@SuppressWarnings("deprecation")
	public void copy(String content, Context context) {
		// Uses the older text-only clipboard API, android.text.ClipboardManager.
		ClipboardManager cm = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setText(content);
	}

	/**
	 * Formats epoch milliseconds given as a decimal string as yyyy-MM-dd HH:mm:ss in the default
	 * time zone. Null or non-numeric input returns an empty string.
	 */
	public String longToTimeStr(String time) {
		String s = "";
		try {
			long temp = Long.valueOf(time);
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			Date curDate = new Date(temp);
			s = formatter.format(curDate);
		} catch (Exception e) {
			e.printStackTrace();
			s = "";
		}
		return s;
	}

	/**
	 * 优化字符串信息
	 * 
	 * @param contentStr
	 *            需优化字符串
	 * @return 优化后的字符串
	 */
	public String sortString(String contentStr) {
		// "&nbsp;" must be replaced before "&nbsp" or the semicolon would be left behind. A null
		// input throws a NullPointerException.
		return contentStr.replace("&nbsp;", " ").replace("&nbsp", " ")
				.replace("\n", " ").replace("<br/>", " ");
	}

	/**
	 * 监测网络连接状态(可用 /不可用)
	 * 
	 * @param context
	 *            上下文对象
	 * @return true:可用 false:不可用
	 */
	public boolean getNetStatus(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network gives null, which counts as unavailable.
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		if (info != null && info.isAvailable()) {
			return true;
		} else
			return false;
	}

	/**
	 * Returns the UTF-8 URL-encoded text when it holds any listed sign, otherwise logs and returns
	 * the input. E.g. "a&b" encodes to "a%26b", which is returned; "a b" encodes to "a+b", which
	 * holds none, so "a b" comes back.
	 */
	public String unlawful(String content) {
		String encode = "";
		try {
			encode = URLEncoder.encode(content, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// If encoding failed, encode is still empty, matches none of the signs, and the raw
		// content is returned.
		if (encode.contains("%") || encode.contains("?")
				|| encode.contains("!") || encode.contains("=")
				|| encode.contains("(") || encode.contains(")")
				|| encode.contains("#") || encode.contains("&")) {
			return encode;
		}
		getInstance().Log("content=" + content);
		return content;
	}
}
