/*
 * Loads a registration page whose fromUrl is the configured completion address, then checks every
 * page that starts loading. When a page under that address begins, registration counts as done: a
 * toast shows and the activity finishes, first opening LoginActivity unless into_type is positive.
 */
package com.braronex.jjhcps.android.act;

import android.content.Intent;
import android.text.TextUtils;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.base.BaseWebViewActivity;
import com.braronex.jjhcps.android.config.SystemConfig;
import com.braronex.jjhcps.android.utils.ToastUtil;

import java.net.URLEncoder;

/**
 * 网页注册：打开通行证的手机注册页，注册成功后页面转到 cngoldAccountRegisterUrl，此时关闭本页。
 * 从登录页进入（into_type 大于0）时回到登录页，否则打开登录页以新账号登录。
 */
public class RegisterWebViewActivity extends BaseWebViewActivity {

	public static final String TAG = RegisterWebViewActivity.class.getSimpleName();

	public RegisterWebViewActivity() {
		super(R.layout.activity_register_webview_layout, R.id.wv_register_webview_content,
				R.id.pb_register_webview_load_bar);
	}

	/** 注册成功后跳转的地址 **/
	private String getDoneUrl() {
		return SystemConfig.getInstance().getValueByKey("cngoldAccountRegisterUrl", this);
	}

	@Override
	protected String getUrl() {
		String doneUrl = getDoneUrl();
		// The completion address is URL-encoded into the query string, and a missing setting gives
		// an empty fromUrl.
		return "http://passport.example/register/mobileAdd.htm?fromUrl="
				+ URLEncoder.encode(doneUrl == null ? "" : doneUrl) + "&recommendMemberId=";
	}

	@Override
	protected void onPageStarted(String url) {
		String doneUrl = getDoneUrl();
		// Matching uses startsWith, so the completion address followed by any path or query also
		// counts.
		if (!TextUtils.isEmpty(doneUrl) && url.startsWith(doneUrl)) {
			registered();
		}
	}

	private void registered() {
		ToastUtil.showToast(R.string.reg_succeed, this);
		// A missing into_type reads as 0, so it also opens the login screen.
		if (getIntent().getIntExtra("into_type", 0) <= 0) {
			startActivity(new Intent(this, LoginActivity.class));
		}
		finish();
	}
}
