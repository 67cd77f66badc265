/*
 * Stand-in for the Baidu Frontia SDK (com.baidu.frontia), which the Android app uses for push and
 * social share. Only the members the app calls. See FrontiaPush for how push works here.
 */
package com.baidu.frontia;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.frontia.api.FrontiaSocialShare;

public class Frontia {

	private static FrontiaPush push;

	private static FrontiaSocialShare socialShare;

	/**
	 * Sets Frontia up for the app; false, and nothing set up, when the api key is empty. Each call
	 * hands the push the latest context; the push and its state are kept.
	 */
	public static synchronized boolean init(Context context, String apiKey) {
		if (TextUtils.isEmpty(apiKey)) {
			return false;
		}
		if (push == null) {
			push = new FrontiaPush();
			socialShare = new FrontiaSocialShare();
		}
		push.context = context.getApplicationContext();
		return true;
	}

	/**
	 * The push, or null until init succeeds.
	 */
	public static FrontiaPush getPush() {
		return push;
	}

	/**
	 * The social share, or null until init succeeds.
	 */
	public static FrontiaSocialShare getSocialShare() {
		return socialShare;
	}
}
