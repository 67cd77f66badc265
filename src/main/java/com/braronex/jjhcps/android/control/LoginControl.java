/*
 * Holds one lazily created LoginControl instance and adds no behaviour beyond what BaseControl
 * provides.
 */
package com.braronex.jjhcps.android.control;

import com.braronex.jjhcps.android.control.base.BaseControl;

public class LoginControl extends BaseControl {

	public static final String TAG = LoginControl.class.getSimpleName();

	private LoginControl() {
	}

	private static LoginControl mLoginControl;

	public static LoginControl getInstance() {
		if (mLoginControl == null) {
			mLoginControl = new LoginControl();
		}
		return mLoginControl;
	}
}
