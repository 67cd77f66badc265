/*
 * Shows the disclaimer page: the layout is set in onCreate, and the only behaviour is the back
 * button wired in init. Page statistics start in onResume and end in onPause under the same string
 * resource; the other hooks are empty.
 */
package com.braronex.jjhcps.android.act.more;

import android.os.Bundle;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.base.BaseActivity;
import com.braronex.jjhcps.android.utils.baidustat.BaidustatUtil;

public class ReliefDeclarationActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_relief_declaration_layout);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		BaidustatUtil.onPageStart(this, getResources().getString(R.string.baidu_stat_more_relief_declaration));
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
	public Object dataInit() {
		return null;
	}

	@Override
	public void init() {
		// The back button is looked up here, since findUI keeps no view references.
		setFinishButton(findViewById(R.id.btn_back));
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		BaidustatUtil.onPageEnd(this, getResources().getString(R.string.baidu_stat_more_relief_declaration));
	}
}
