/*
 * Supplies one shared controller for the holdings screen. Its push handler only defers to
 * TraderBaseControl, and results use the inherited handling unchanged.
 */
package com.braronex.jjhcps.android.trader.control;

import com.braronex.jjhcps.android.trader.control.base.TraderBaseControl;

public class HoldingFragControl extends TraderBaseControl {
	
	private HoldingFragControl(){
		
	}
	
	private static class HoldingFragmentControlHolder{
		
		public static HoldingFragControl instance = new HoldingFragControl();
	}
	
	public static HoldingFragControl getInstance(){
		
		return HoldingFragmentControlHolder.instance;
	}

	@Override
	public void onPush(int pushId, Object data) {
		super.onPush(pushId, data);
	}

}
