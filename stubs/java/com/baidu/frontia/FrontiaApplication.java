/*
 * Stand-in for the Baidu Frontia SDK's FrontiaApplication (com.baidu.frontia), which readies the
 * SDK in the app's process. Only the member the app calls.
 */
package com.baidu.frontia;

import android.content.Context;

public class FrontiaApplication {

	/**
	 * The SDK here runs in the app's own process and needs nothing readied; Frontia.init does the
	 * setting up.
	 */
	public static void initFrontiaApplication(Context context) {
	}
}
