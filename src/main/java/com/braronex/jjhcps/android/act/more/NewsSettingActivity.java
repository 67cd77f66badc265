/*
 * Shows the news settings page, whose only wired control is the back button. Page statistics start
 * in onResume and end in onPause under the same string resource, and the remaining lifecycle hooks
 * and the click handler do nothing.
 */
package com.braronex.jjhcps.android.act.more;

import android.os.Bundle;
import android.view.View;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.base.BaseActivity;
import com.braronex.jjhcps.android.utils.baidustat.BaidustatUtil;

/**
 * 新闻设置 控制类 
 *
 */
public class NewsSettingActivity extends BaseActivity implements View.OnClickListener {
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_setting_layout);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		BaidustatUtil.onPageStart(this, getResources().getString(R.string.baidu_stat_more_news_setting));
	}
	
	@Override
	public Object dataInit() {
		return null;
	}

	@Override
	public void findUI() {
	}

	@Override
	public void listener() {
	}

	@Override
	public void adapter() {
	}

	@Override
	public void init() {
		// The back button is found by id here, because findUI keeps no references to views.
		setFinishButton(findViewById(R.id.btn_back));
	}
	
	@Override
	public void onClick(View v) {
	}


	@Override
	protected void onPause() {
		super.onPause();
		BaidustatUtil.onPageEnd(this, getResources().getString(R.string.baidu_stat_more_news_setting));
    }
}
