/*
 * Abstract Fragment base with empty trader callback handlers; each subclass supplies the
 * TraderBaseControl that TraderBaseFragment registers and unregisters push callbacks on.
 */
package com.braronex.jjhcps.android.trader.act.base.frag;

import android.support.v4.app.Fragment;

import com.braronex.jjhcps.android.trader.control.base.TraderBaseControl;
import com.braronex.jjhcps.android.trader.control.callback.TraderControlCallback;

public abstract class TraderCommFragment extends Fragment implements
		TraderControlCallback {
	public abstract TraderBaseControl getControl();

	@Override
	public void onTraderViewResult(Object result, int action) {
	}


	@Override
	public void onTraderLoginOkCallback() {

	}
}
