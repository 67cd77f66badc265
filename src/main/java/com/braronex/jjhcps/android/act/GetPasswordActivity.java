package com.braronex.jjhcps.android.act;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.base.BaseActivity;
import com.braronex.jjhcps.android.config.SystemConfig;

/**
 * 找回密码：打开 pwdGetBackUrl 的网页，返回键先在网页中后退
 */
public class GetPasswordActivity extends BaseActivity {

	private WebView mWebView;
	private ProgressBar mProgressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_password_layout);
	}

	@Override
	public Object dataInit() {
		return null;
	}

	@Override
	public void findUI() {
		mWebView = (WebView) findViewById(R.id.wv_get_password_content);
		mProgressBar = (ProgressBar) findViewById(R.id.pb_get_password_load_bar);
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
		mWebView.loadUrl(SystemConfig.getInstance().getValueByKey("pwdGetBackUrl", this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
