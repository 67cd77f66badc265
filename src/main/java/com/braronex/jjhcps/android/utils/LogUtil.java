/*
 * Wraps android.util.Log with a global on/off switch that starts off and appends a timestamp to
 * each message. Every level method shares one Date and one formatter, reset to the current time on
 * each call.
 */
package com.braronex.jjhcps.android.utils;

import android.annotation.SuppressLint;
import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtil {


	/**
	 * "hh" is a 12-hour clock and the pattern has no AM/PM marker.
	 */
	@SuppressLint("SimpleDateFormat")
	private static DateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
	private static Date date = new Date();

	private static boolean showLog = false;

	/**
	 * 0 enables logging and 1 disables it; any other value leaves the setting unchanged.
	 */
	public static void setMode(int mode) {
		switch (mode) {
			case 0:
				showLog = true;
				break;
			case 1:
				showLog = false;
				break;
		}

	}

	public static void v(String tag, String msg) {
		if (showLog) {
			date.setTime(System.currentTimeMillis());
			// A null msg logs just "null", without a timestamp, because the ternary covers the
			// whole concatenation.
			String s = msg == null ? "null" : msg + "  " + format.format(date);
			Log.v(tag, s);
		}
	}

	public static void e(String tag, String msg) {
		if (showLog) {
			date.setTime(System.currentTimeMillis());
			String s = msg == null ? "null" : msg + "  " + format.format(date);
			Log.e(tag, s);
		}
	}

	public static void i(String tag, String msg) {
		if (showLog) {
			date.setTime(System.currentTimeMillis());
			String s = msg == null ? "null" : msg + "  " + format.format(date);
			Log.i(tag, s);
		}
	}

	public static void w(String tag, String msg) {
		if (showLog) {
			date.setTime(System.currentTimeMillis());
			String s = msg == null ? "null" : msg + "  " + format.format(date);
			Log.w(tag, s);
		}
	}

	public static void d(String tag, String msg) {
		if (showLog) {
			date.setTime(System.currentTimeMillis());
			String s = msg == null ? "null" : msg + "  " + format.format(date);
			Log.d(tag, s);
		}
	}
}
