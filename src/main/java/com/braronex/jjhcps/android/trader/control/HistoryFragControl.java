/*
 * Supplies one shared controller for the history screen. Its result and push handlers add nothing
 * and pass straight to TraderBaseControl, so all behaviour there comes from the base class.
 */
package com.braronex.jjhcps.android.trader.control;

import com.braronex.jjhcps.android.trader.control.base.TraderBaseControl;

public class HistoryFragControl extends TraderBaseControl {
	
	private HistoryFragControl(){
		
	}
	
	private static class HistoryFragmentControlHolder{
		
		public static HistoryFragControl instance = new HistoryFragControl();
	}
	
	public static HistoryFragControl getInstance(){
		
		return HistoryFragmentControlHolder.instance;
	}
	
	@Override
	public void onResult(Object msg, int mid) {
		super.onResult(msg, mid);
	}
	
	@Override
	public void onPush(int pushId, Object data) {
		super.onPush(pushId, data);
	}
}
