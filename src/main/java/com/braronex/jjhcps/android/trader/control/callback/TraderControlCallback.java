/*
 * Receives the view messages and the login signal that trader controls forward.
 */
package com.braronex.jjhcps.android.trader.control.callback;

public interface TraderControlCallback {

    void onTraderViewResult(Object obj, int controlTid);

    void onTraderLoginOkCallback();
}
