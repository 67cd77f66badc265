package com.braronex.jjhcps.android.act;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.base.BaseActivity;
import com.braronex.jjhcps.android.config.SystemConfig;
import com.braronex.jjhcps.android.utils.ToastUtil;

import java.net.URLEncoder;

/**
 * 网页注册：打开通行证的手机注册页，注册成功后页面转到 cngoldAccountRegisterUrl，此时关闭本页。
 * 从登录页进入（into_type 大于0）时回到登录页，否则打开登录页以新账号登录。
 */
public class RegisterWebViewActivity extends BaseActivity {

	public static final String TAG = RegisterWebViewActivity.class.getSimpleName();

	private WebView mWebView;
	private ProgressBar mProgressBar;
	/** 注册成功后跳转的地址 **/
	private String mDoneUrl;
	private int intype;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intype = getIntent().getIntExtra("into_type", 0);
		setContentView(R.layout.activity_register_webview_layout);
	}

	@Override
	public Object dataInit() {
		return null;
	}

	@Override
	public void findUI() {
		mWebView = (WebView) findViewById(R.id.wv_register_webview_content);
		mProgressBar = (ProgressBar) findViewById(R.id.pb_register_webview_load_bar);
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

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				if (!TextUtils.isEmpty(mDoneUrl) && url.startsWith(mDoneUrl)) {
					registered();
				}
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
		mDoneUrl = SystemConfig.getInstance().getValueByKey("cngoldAccountRegisterUrl", this);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.loadUrl("http://passport.example/register/mobileAdd.htm?fromUrl="
				+ URLEncoder.encode(mDoneUrl == null ? "" : mDoneUrl) + "&recommendMemberId=");
	}

	private void registered() {
		ToastUtil.showToast(R.string.reg_succeed, this);
		if (intype <= 0) {
			startActivity(new Intent(this, LoginActivity.class));
		}
		finish();
	}
}
