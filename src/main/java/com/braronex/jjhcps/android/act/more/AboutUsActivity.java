/*
 * Shows the app version and a set of contact entries, each opening a dialer, a browser view or an
 * in-app web page when tapped. findUI looks up the views, listener routes their clicks to onClick,
 * and init fills in the version text, so init needs findUI to have run first. Page-view statistics
 * start in onResume and end in onPause under the same string resource.
 */
package com.braronex.jjhcps.android.act.more;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.base.BaseActivity;
import com.braronex.jjhcps.android.act.home.CngoldWebviewActivity;
import com.braronex.jjhcps.android.config.SystemConfig;
import com.braronex.jjhcps.android.utils.AppUtil;
import com.braronex.jjhcps.android.utils.LogUtil;
import com.braronex.jjhcps.android.utils.baidustat.BaidustatUtil;

/**
 * @Description:关于我们界面
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Tag for the log line written when onClick gets a view id it has no case for.
	 */
	private final static String TAG = AboutUsActivity.class.getSimpleName();
	
	/**
	 * 上次界面
	 */
	private Button back;
	
	/**
	 * 当前版本号
	 */
	private TextView tvVersionName;
	
	/**
	 * 客服电话
	 */
	private Button clientServerLine;
	
	/**
	 * 新浪微博
	 */
	private LinearLayout sinaWeibo;
	
	/**
	 * 腾讯微博
	 */
	private LinearLayout tencentWeibo;
	
	/**
	 * 微信号
	 */
	private LinearLayout weChatAccount;
	
	/**
	 * 官网
	 */
	private LinearLayout jjhOfficialWebsite;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us_layout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		BaidustatUtil.onPageStart(this, getResources()
		                                   .getString(R.string.baidu_stat_more_about_us));
	}
	
	@Override
	public Object dataInit() {
		return null;
	}

	@Override
	public void findUI() {
		back = (Button) findViewById(R.id.btn_back);
		tvVersionName = (TextView) findViewById(R.id.tv_aboutus_version_name);
		clientServerLine = (Button) findViewById(R.id.bt_aboutus_call_service);
		sinaWeibo = (LinearLayout) findViewById(R.id.ll_aboutus_sina_weibo);
		tencentWeibo = (LinearLayout) findViewById(R.id.ll_aboutus_tencent_weibo);
		weChatAccount = (LinearLayout) findViewById(R.id.ll_aboutus_wechat_account);
		jjhOfficialWebsite = (LinearLayout)findViewById(R.id.ll_aboutus_official_website);
	}

	@Override
	public void listener() {
		back.setOnClickListener(this);
		clientServerLine.setOnClickListener(this);
		sinaWeibo.setOnClickListener(this);
		tencentWeibo.setOnClickListener(this);
		weChatAccount.setOnClickListener(this);
		jjhOfficialWebsite.setOnClickListener(this);
	}

	@Override
	public void adapter() {
		
	}

	@Override
	public void init() {
		// The text already in the layout serves as the format template, so it must still be
		// unformatted when init runs; e.g. a template "Version %s" with version name "2.1" becomes
		// "Version 2.1".
		String format = tvVersionName.getText().toString();
		String versionName = String.format(format, AppUtil.getCurrentVerName(this));
		tvVersionName.setText(versionName);
		
		setFinishButton(back);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_aboutus_call_service: {
			
			// ACTION_DIAL only opens the dialer with the number filled in; the user still has to
			// place the call.
			Uri uri = Uri.parse("tel:4000000000");
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);
			startActivity(intent);
		}
			break;
		case R.id.ll_aboutus_sina_weibo: {
			// The profile address is not hard-coded but read from SystemConfig by key, so changing
			// it needs no change here.
			Uri uri = Uri.parse(SystemConfig.getInstance().getValueByKey("weiBoXinLangUrl", this));
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		}
			break;
		case R.id.ll_aboutus_tencent_weibo: {
			Uri uri = Uri.parse(SystemConfig.getInstance().getValueByKey("weiBoTengXunUrl", this));
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		}
			break;
		case R.id.ll_aboutus_wechat_account:
			//暂时不做
			break;
		// Opens the in-app web view activity with no extras, so the page it shows is decided
		// there.
		case R.id.ll_aboutus_official_website:{//官网
			Intent intent = new Intent(AboutUsActivity.this,CngoldWebviewActivity.class);
			startActivity(intent);
		}
			break;
		default:
			LogUtil.i(TAG, "The method is not called!");
			break;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		BaidustatUtil.onPageEnd(this, getResources()
                .getString(R.string.baidu_stat_more_about_us));
	}
	
}
