/*
 * Opens the mobile-binding page in the shared web view screen, reading the current user's
 * PassportId from UserConfig each time the address is built.
 */
package com.braronex.jjhcps.android.act;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.base.BaseWebViewActivity;
import com.braronex.jjhcps.android.config.UserConfig;

/**
 * 绑定手机：直播室要求用户先绑定手机号，本页打开通行证中当前用户的手机绑定网页
 */
public class BindMobileActivity extends BaseWebViewActivity {

	public BindMobileActivity() {
		// Gives the base class this screen's layout, web view and progress bar ids.
		super(R.layout.activity_bind_mobile_layout, R.id.wv_bind_mobile_content, R.id.pb_bind_mobile_load_bar);
	}

	@Override
	protected String getUrl() {
		return "http://passport.example/account/mobileBind.htm?memberId="
				+ UserConfig.getInstance().getValueByKey("PassportId", this);
	}
}
