/*
 * Adapts CommunicationActivity to the trader control callback: trader view results go to
 * onViewResult. A finished communication or any error ends in a trader logout, except that a
 * non-guest user reconnects instead.
 */
package com.braronex.jjhcps.android.trader.act.base.act;

import android.os.Bundle;

import com.braronex.jjhcps.android.act.base.CommunicationActivity;
import com.braronex.jjhcps.android.trader.control.LoginReadyControl;
import com.braronex.jjhcps.android.trader.control.TraderMainControl;
import com.braronex.jjhcps.android.trader.control.callback.TraderControlCallback;
import com.braronex.jjhcps.android.user.UserManager;

public abstract class TraderCommActivity extends CommunicationActivity implements TraderControlCallback {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	public void onTraderViewResult(Object obj, final int cmdId) {
		// Forwards to the communication layer's onViewResult with the same object and id.
		super.onViewResult(obj, cmdId);
	}
	
	public void onTraderLoginOkCallback() {
	}

	@Override
	protected void onCommunicationComplete() {
		super.onCommunicationComplete();
		// 判断是否为游客登录，游客则退出登录，否则重新连接
		boolean isGuest = UserManager.getInstance().isGuest(this);
		if (isGuest) {
			TraderMainControl.getIntance().logOut();
		} else {
			LoginReadyControl.getInstance().doReconnect(this);
		}
	}
	
	@Override
	protected void showLoginDialog(int netStatusCode, int showContentId) {
		
	}
	
	@Override
	protected void onError(int retCode) {
		// Logs out for every retCode; the code itself is not inspected.
		TraderMainControl.getIntance().logOut();
	}
}
