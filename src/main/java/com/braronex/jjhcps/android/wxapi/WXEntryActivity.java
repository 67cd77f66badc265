/*
 * Delegates share-intent handling to the Frontia Weixin share base activity, logs whether it
 * succeeded, and returns that boolean unchanged so the caller sees the base result.
 */
package com.braronex.jjhcps.android.wxapi;

import com.baidu.frontia.activity.share.FrontiaWeixinShareActivity;
import com.braronex.jjhcps.android.widget.status.util.Tool;

public class WXEntryActivity extends FrontiaWeixinShareActivity {
	@Override
	protected boolean handleIntent() {
		if (super.handleIntent()) {
			Tool.getInstance().Log("weixin=true");
			return true;
		} else {
			Tool.getInstance().Log("weixin=false");
			return false;
		}
	}
}
