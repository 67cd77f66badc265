/*
 * Shows the password recovery page whose address comes from the SystemConfig key pwdGetBackUrl.
 */
package com.braronex.jjhcps.android.act;

import android.view.KeyEvent;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.base.BaseWebViewActivity;
import com.braronex.jjhcps.android.config.SystemConfig;

/**
 * 找回密码：打开 pwdGetBackUrl 的网页，返回键先在网页中后退
 */
public class GetPasswordActivity extends BaseWebViewActivity {

	public GetPasswordActivity() {
		super(R.layout.activity_get_password_layout, R.id.wv_get_password_content, R.id.pb_get_password_load_bar);
	}

	@Override
	protected String getUrl() {
		return SystemConfig.getInstance().getValueByKey("pwdGetBackUrl", this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the web view's history; the default handling runs only when
		// there is no earlier page to return to.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
