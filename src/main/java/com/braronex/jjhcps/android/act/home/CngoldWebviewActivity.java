/*
 * Shows a web page in an embedded WebView and offers a share dialog. The start URL depends on the
 * user: a guest gets a logout URL whose service parameter is the configured home page. A signed-in
 * user gets a jump URL carrying the passport id, an encrypted password digest, a send time, an
 * expiry one minute later and an MD5 check value. findUI sets the fields that listener and init
 * use, so it has to run first. The back key walks the WebView's history, and onDestroy dismisses
 * any share dialog still open.
 */
package com.braronex.jjhcps.android.act.home;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.base.BaseActivity;
import com.braronex.jjhcps.android.config.SystemConfig;
import com.braronex.jjhcps.android.config.UserConfig;
import com.braronex.jjhcps.android.user.UserManager;
import com.braronex.jjhcps.android.utils.CipherkeyUtil;
import com.braronex.jjhcps.android.utils.ComputerUtil;
import com.braronex.jjhcps.android.widget.dialog.ShareDialog;

public class CngoldWebviewActivity extends BaseActivity{
	
	public static final String TAG = CngoldWebviewActivity.class.getSimpleName();
	/** WebView 加载页面 **/
	private WebView mWebView;
	/** 网页加载进度条 **/
	private ProgressBar mProgressBar;
	private ImageView mShareBtn;
	/**
	 * Kept as a field so onDestroy can dismiss the dialog; it stays null until the share button is
	 * first tapped.
	 */
	private ShareDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cngold_webview_layout);
	}

	@Override
	public void findUI() {
		mWebView = (WebView) findViewById(R.id.wv_cngold_webview_content);
		mProgressBar = (ProgressBar) findViewById(R.id.pb_cngold_webview_load_bar);
		mShareBtn = (ImageView)findViewById(R.id.btn_share);
	}

	@Override
	public void listener() {
		/** 网页加载进度条 **/
		mWebView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// A progress of 100 means the load is complete; any lower value shows the bar and
				// updates it.
				if(newProgress == 100){
					mProgressBar.setVisibility(View.GONE);  //加载完网页进度条消失
				}else{
					// Shows the bar again after an earlier load hid it, so each new navigation
					// shows progress from the start.
					if(mProgressBar.getVisibility() == View.GONE){
						mProgressBar.setVisibility(View.VISIBLE); //开始加载网页时显示进度条
					}
					mProgressBar.setProgress(newProgress);    //设置 进度值
				}
			}
	        //获取Web 页面 的 title 标题
	        @Override
	        public void onReceivedTitle(WebView view, String title) {
	        	super.onReceivedTitle(view, title);
	        }
		});
		
		mWebView.setWebViewClient(new WebViewClient(){

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps link clicks inside this WebView
				// instead of handing them to another app.
				view.loadUrl(url);
				return true;
			}
	        //开始加载页面时调用
	        @Override
	        public void onPageStarted(WebView view, String url, Bitmap favicon) {
	        	super.onPageStarted(view, url, favicon);
	        }
	        //加载完页面调用
	        @Override
	        public void onPageFinished(WebView view, String url) {
	        	super.onPageFinished(view, url);
	        	// Hides the bar even when no progress callback ever reported 100.
	        	mProgressBar.setVisibility(View.GONE);
	        }
		});
		
		mWebView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only key-down is handled, so one press steps back at most once; returning false
				// leaves back to the activity, which then closes the screen.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {//按下
					if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {//是否可以后退
						if(UserManager.getInstance().isGuest(CngoldWebviewActivity.this)){
							// guests do not step back past the first page after the logout redirect
							WebBackForwardList mWebBackForwardList = mWebView.copyBackForwardList();
						    // For example, at history index 2 the view steps back to index 1; at
						    // index 1 the method returns false and the activity handles back.
						    if (mWebBackForwardList.getCurrentIndex() > 1){
						    	mWebView.goBack();//后退
						    	return true;
						    }
						}else{
							mWebView.goBack();//后退
							return true;
						}
					}
				}
				return false;
			}
		});
		
		mShareBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				dialog = new ShareDialog(1,CngoldWebviewActivity.this);
				dialog.load(CngoldWebviewActivity.this);
				dialog.show();
			}
		});
				
	}

	@Override
	public void adapter() {
		
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void init() {
		// Lets the back button finish the screen; the key listener above only covers the hardware
		// back key.
		setFinishButton(findViewById(R.id.btn_back));
		
		// 启用JavaScript
		mWebView.getSettings().setJavaScriptEnabled(true);
		// 使WebView可以支持Plugin
		mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		// 使WebView可以支持缩放
		mWebView.getSettings().setSupportZoom(true);
		// 使WebView可以支持缩放功能
		mWebView.getSettings().setBuiltInZoomControls(true);
		// 使WebView可以支持自适应屏幕大小
		mWebView.getSettings().setUseWideViewPort(true); 
		// Together with the wide viewport, this scales the page to fit the screen width when it
		// first loads.
		mWebView.getSettings().setLoadWithOverviewMode(true); 
		// The URL is built once here, so the guest check and timestamps reflect the moment init
		// runs.
		mWebView.loadUrl(getCngoldUrl());
	}
	
	/**
	 * Builds the start URL from SystemConfig and UserConfig values. For signed-in users it appends
	 * the parameters u, a, b, c, d and e in that order.
	 */
	private String getCngoldUrl(){
		String url;
		if(UserManager.getInstance().isGuest(this)){
			// The configured home page URL is trimmed and appended as the service parameter.
			url = "http://passport.example/account/logout.htm?service=" + SystemConfig.getInstance().getValueByKey("cngoldHomePageUrl", this).trim();
		}else{
			// Parameters are appended straight after this value, starting with "u=", so the
			// configured jump URL must already end in a query separator.
			url = SystemConfig.getInstance().getValueByKey("jjhJumpUrl", this);
			String send_time = System.currentTimeMillis() + "";
			// Expiry is the current time plus 60 000 ms, read in a second call: for example, a
			// send time of 1 000 gives an expiry of 61 000, or 1 ms more if the clock ticked.
			String expire_time = (System.currentTimeMillis() + 60 * 1000) + "";
			String passportId = UserConfig.getInstance().getValueByKey("PassportId", this).trim();
			// The stored password is trimmed, hashed with MD5 and hex-encoded in lower case,
			// giving 32 characters; this digest is used in b and e instead of the raw password.
			byte[] bt = ComputerUtil.md5(UserConfig.getInstance().getValueByKey("UserPwd", this).trim());
			String password = new String(ComputerUtil.encodeHex(bt, ComputerUtil.DIGITS_LOWER));
			String encry_password = CipherkeyUtil.encrypt(password, 5);
			url += "u=" + SystemConfig.getInstance().getValueByKey("cngoldHomePageUrl", this).trim() + "&";
			url += "a=" + passportId + "&";
			url += "b=" + encry_password + "&";
			url += "c=" + expire_time + "&";
			url += "d=" + send_time + "&";
			// The check value hashes the passport id, hex password, expiry and send time joined by
			// colons, so changing any of a, c or d, or their order, changes e.
			byte[] msg = ComputerUtil.md5(passportId + ":" + password + ":" + expire_time + ":" + send_time);
			String enMsg = new String(ComputerUtil.encodeHex(msg, ComputerUtil.DIGITS_LOWER));
			// e is the last parameter and gets no trailing "&".
			url += "e=" + enMsg ;
			
		}
		return url;
	}

	@Override
	public Object dataInit() {
		return null;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// dismiss and cancel both run, and the field is cleared, so the dialog's reference to this
		// activity is released.
		if(dialog!=null){
			dialog.dismiss();
			dialog.cancel();
			dialog = null;
		}
	}

}
