package com.braronex.jjhcps.android.act;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.base.BaseActivity;
import com.braronex.jjhcps.android.config.UserConfig;

/**
 * 绑定手机：直播室要求用户先绑定手机号，本页打开通行证中当前用户的手机绑定网页
 */
public class BindMobileActivity extends BaseActivity {

	private WebView mWebView;
	private ProgressBar mProgressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_mobile_layout);
	}

	@Override
	public Object dataInit() {
		return null;
	}

	@Override
	public void findUI() {
		mWebView = (WebView) findViewById(R.id.wv_bind_mobile_content);
		mProgressBar = (ProgressBar) findViewById(R.id.pb_bind_mobile_load_bar);
	}

	@Override
	public void listener() {
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				mProgressBar.setProgress(newProgress);
				mProgressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
			}
		});
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}

	@Override
	public void adapter() {
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void init() {
		setFinishButton(findViewById(R.id.btn_back));
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.loadUrl("http://passport.example/account/mobileBind.htm?memberId="
				+ UserConfig.getInstance().getValueByKey("PassportId", this));
	}
}
