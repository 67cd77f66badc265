package com.braronex.jjhcps.android.utils.baidustat;

import android.content.Context;

import com.baidu.mobstat.StatService;

/**
 * 百度统计: reports events and page visits to the Baidu statistics SDK.
 */
public class BaidustatUtil {

	/**
	 * 事件统计
	 */
	public static void onEvent(Context context, String eventId, String label) {
		StatService.onEvent(context, eventId, label);
	}

	/**
	 * 事件统计, counted acc times
	 */
	public static void onEvent(Context context, String eventId, String label, int acc) {
		StatService.onEvent(context, eventId, label, acc);
	}

	/**
	 * 事件时长统计: start
	 */
	public static void onEventStart(Context context, String eventId, String label) {
		StatService.onEventStart(context, eventId, label);
	}

	/**
	 * 事件时长统计: end, matched to the start by eventId and label
	 */
	public static void onEventEnd(Context context, String eventId, String label) {
		StatService.onEventEnd(context, eventId, label);
	}

	/**
	 * 页面统计: start
	 */
	public static void onPageStart(Context context, String pageName) {
		StatService.onPageStart(context, pageName);
	}

	/**
	 * 页面统计: end
	 */
	public static void onPageEnd(Context context, String pageName) {
		StatService.onPageEnd(context, pageName);
	}
}
