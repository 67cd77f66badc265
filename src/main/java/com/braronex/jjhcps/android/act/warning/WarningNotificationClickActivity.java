/*
 * Handles a tap on a warning notification without showing any UI: it rewrites the incoming intent
 * toward the detail screen or the start screen, starts it, and finishes itself in every case.
 */
package com.braronex.jjhcps.android.act.warning;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.braronex.jjhcps.android.act.InitActivity;
import com.braronex.jjhcps.android.act.detail.DetailActivity;
import com.braronex.jjhcps.android.act.manager.ActivityManager;
import com.braronex.jjhcps.android.user.UserManager;

/**
 * NAME：WarningNotificationClickActivity.java
 * DESCRIPTION: 点击通知信息中心的预警通知，应用已有页面在运行
 * 则跳入详情页，否则从启动页进入
 */
public class WarningNotificationClickActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();
		if (intent != null) {
			if (intent.getExtras() != null) {
				int id = intent.getExtras().getInt("warning_symbol_id");
				intent.putExtra("jump_source", 1);
				intent.putExtra("id", id);
				// A missing symbol id reads as 0; a zero id or a guest user ends here with no
				// navigation.
				if (id == 0 || UserManager.getInstance().isGuest(this)) {
					finish();
					return;
				}
				int size = ActivityManager.getInstance().getSize();
				// A nonzero count of tracked activities means the app is running, so jump straight
				// to details; otherwise start from InitActivity with the same extras.
				if (size != 0) {
					intent.setClass(this, DetailActivity.class);
					intent.putExtra("into_type", 1);
				}else{
					intent.setClass(this, InitActivity.class);
				}
				startActivity(intent);
			}
		}
		finish();
	}
}
