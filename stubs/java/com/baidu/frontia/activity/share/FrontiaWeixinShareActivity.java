/*
 * Stand-in for the Baidu Frontia SDK's WeChat share callback screen
 * (com.baidu.frontia.activity.share), which the app's wxapi.WXEntryActivity extends. Only the member
 * the app overrides. WeChat starts it with its share result; it handles that intent and closes.
 */
package com.baidu.frontia.activity.share;

import android.app.Activity;
import android.os.Bundle;

public class FrontiaWeixinShareActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handleIntent();
		finish();
	}

	/**
	 * Whether the intent held WeChat's share result; there is no WeChat here, so any intent that
	 * reaches the screen counts as handled.
	 */
	protected boolean handleIntent() {
		return getIntent() != null;
	}
}
