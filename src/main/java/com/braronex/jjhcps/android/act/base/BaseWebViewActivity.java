/*
 * Shared screen for web pages: subclasses pass layout, web view and progress bar ids to the
 * constructor and supply getUrl. onCreate sets the layout, findUI looks up the views, listener
 * attaches the chrome and view clients, and init loads getUrl with JavaScript enabled. findUI must
 * run before listener and init, since both use the views it finds. Every page start is passed to
 * onPageStarted for subclasses.
 */
package com.braronex.jjhcps.android.act.base;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.braronex.jjhcps.android.R;

/**
 * 网页页面：返回键、加载进度条和启用 JavaScript 的 WebView，页内链接仍在本页打开；子类给出布局、控件和地址
 */
public abstract class BaseWebViewActivity extends BaseActivity {

	private final int mLayoutId;
	private final int mWebViewId;
	private final int mProgressBarId;

	protected WebView mWebView;
	private ProgressBar mProgressBar;

	protected BaseWebViewActivity(int layoutId, int webViewId, int progressBarId) {
		mLayoutId = layoutId;
		mWebViewId = webViewId;
		mProgressBarId = progressBarId;
	}

	/** 要打开的网页地址 **/
	protected abstract String getUrl();

	/** 网页开始加载时调用 **/
	protected void onPageStarted(String url) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// findUI's lookups depend on this layout being set first.
		setContentView(mLayoutId);
	}

	@Override
	public Object dataInit() {
		return null;
	}

	@Override
	public void findUI() {
		mWebView = (WebView) findViewById(mWebViewId);
		mProgressBar = (ProgressBar) findViewById(mProgressBarId);
	}

	@Override
	public void listener() {
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				mProgressBar.setProgress(newProgress);
				// The bar hides at 100 and shows again for any lower value, so it returns when the
				// next page loads.
				mProgressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
			}
		});
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the url here and returning true keeps links inside this web view instead
				// of handing them to another app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// The subclass hook runs after the WebViewClient's own handling.
				BaseWebViewActivity.this.onPageStarted(url);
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
		// JavaScript is enabled before the first load, so the first page already runs its scripts.
		mWebView.loadUrl(getUrl());
	}
}
