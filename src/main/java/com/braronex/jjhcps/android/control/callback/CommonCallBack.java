/*
 * Declares a single back() callback with no arguments or result.
 */
package com.braronex.jjhcps.android.control.callback;

public interface CommonCallBack {

	void back();
}
