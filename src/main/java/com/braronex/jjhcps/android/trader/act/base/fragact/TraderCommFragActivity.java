/*
 * Connects trader control callbacks to the communication activity base by forwarding every trader
 * view result to onViewResult. When communication completes, guest users are logged out and other
 * users reconnect through LoginReadyControl. Any communication error logs out, and login dialog
 * requests do nothing.
 */
package com.braronex.jjhcps.android.trader.act.base.fragact;

import com.braronex.jjhcps.android.trader.act.base.fragact.jjh.CommunicationFragmentActivity;
import com.braronex.jjhcps.android.trader.control.LoginReadyControl;
import com.braronex.jjhcps.android.trader.control.TraderMainControl;
import com.braronex.jjhcps.android.trader.control.callback.TraderControlCallback;
import com.braronex.jjhcps.android.user.UserManager;

public abstract class TraderCommFragActivity extends
		CommunicationFragmentActivity implements TraderControlCallback {

	@Override
	public void onTraderViewResult(Object result, int action) {
		onViewResult(result, action);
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
	public void onTraderLoginOkCallback() {
	}

	@Override
	protected void onCommunicationComplete() {
		super.onCommunicationComplete();
		if (UserManager.getInstance().isGuest(this)) {
			TraderMainControl.getIntance().logOut();
		} else {
			LoginReadyControl.getInstance().doReconnect(this);
		}
	}

	@Override
	protected void showLoginDialog(int btnId, int msgId) {

	}

	@Override
	protected void onError(int code) {
		TraderMainControl.getIntance().logOut();
	}
}
