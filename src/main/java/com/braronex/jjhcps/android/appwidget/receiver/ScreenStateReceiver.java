/*
 * Stops the widgets when the screen goes off and starts them when it comes on or the user unlocks,
 * passing true in both calls. Other actions are ignored.
 */
package com.braronex.jjhcps.android.appwidget.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.braronex.jjhcps.android.utils.AppUtil;

/**
 * 屏幕状态变化时改变小组件: 亮屏或解锁时刷新, 灭屏时停止; 只对已放在桌面上的小组件
 */
public class ScreenStateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			AppUtil.stopWidget(context, true);
		} else if (Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_USER_PRESENT.equals(action)) {
			AppUtil.startWidget(context, true);
		}
	}
}
