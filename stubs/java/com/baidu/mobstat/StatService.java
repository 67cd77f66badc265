/*
 * Stand-in for the Baidu mobile statistics SDK (com.baidu.mobstat), which the app's
 * utils.baidustat.BaidustatUtil reports to. Only the members BaidustatUtil calls. Nothing is sent
 * anywhere: each event and page visit is logged (tag "StatService"), with its duration for a timed
 * event or a page.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class StatService {

	private static final String TAG = "StatService";

	/** "event:" + id + "/" + label or "page:" + name -> start time */
	private static final Map<String, Long> STARTS = new HashMap<String, Long>();

	public static void onEvent(Context context, String eventId, String label) {
		onEvent(context, eventId, label, 1);
	}

	public static void onEvent(Context context, String eventId, String label, int acc) {
		Log.i(TAG, "event " + eventId + " [" + label + "] x" + acc);
	}

	public static void onEventStart(Context context, String eventId, String label) {
		start("event:" + eventId + "/" + label);
	}

	public static void onEventEnd(Context context, String eventId, String label) {
		Log.i(TAG, "event " + eventId + " [" + label + "] " + end("event:" + eventId + "/" + label));
	}

	public static void onPageStart(Context context, String pageName) {
		start("page:" + pageName);
	}

	public static void onPageEnd(Context context, String pageName) {
		Log.i(TAG, "page " + pageName + " " + end("page:" + pageName));
	}

	private static void start(String key) {
		synchronized (STARTS) {
			STARTS.put(key, SystemClock.elapsedRealtime());
		}
	}

	/**
	 * The time since the matching start, or "not started".
	 */
	private static String end(String key) {
		Long start;
		synchronized (STARTS) {
			start = STARTS.remove(key);
		}
		return start == null ? "not started" : (SystemClock.elapsedRealtime() - start) + " ms";
	}
}
