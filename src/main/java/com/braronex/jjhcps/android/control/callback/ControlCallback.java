/*
 * Declares one callback that receives a result object and an integer result code.
 */
package com.braronex.jjhcps.android.control.callback;

public interface ControlCallback {

    void onViewResult(Object res, int resCode);

}
