/*
 * Sends a position change through TraderServiceAPIManager with this controller as the receiver.
 * When result id 20101 arrives it gets the base handling and is then passed to the view as code
 * 1011; other ids get only the base handling.
 */
package com.braronex.jjhcps.android.trader.control;

import com.bradalin.cornu.webtrade.sdk.message.bean.TradeOrderPost;
import com.braronex.jjhcps.android.trader.control.base.TraderBaseControl;
import com.braronex.jjhcps.android.trader.serviceapi.TraderServiceAPIManager;

public class HoldingEditorControl extends TraderBaseControl {
	
	private HoldingEditorControl(){
		
	}
	
	@Override
	public void onResult(Object msg, int mid) {
		super.onResult(msg, mid);
		switch(mid){
		case 20101:
			toView(msg,1011);
			break;
		}
	}
	
	private static class HoldingEditorControlHolder{
		
		public static HoldingEditorControl instance = new HoldingEditorControl();
	}
	
	public static HoldingEditorControl getInstance(){
		
		return HoldingEditorControlHolder.instance;
	}
	
	public void modifyHolding(TradeOrderPost orderPost){
		TraderServiceAPIManager.getInstance().modifyHolding(orderPost, HoldingEditorControl.this);
	}
}
