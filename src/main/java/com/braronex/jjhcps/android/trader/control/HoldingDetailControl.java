/*
 * Closes a position and reports the outcome. closeOrder converts the order to a post and sends a
 * buy-close or sell-close request with this controller as the receiver. onResult forwards either
 * close result id, 20081 or 20091, to the view under the single code 1010.
 */
package com.braronex.jjhcps.android.trader.control;

import com.bradalin.cornu.webtrade.sdk.message.bean.TradeOrderPost;
import com.braronex.jjhcps.android.trader.control.base.TraderBaseControl;
import com.braronex.jjhcps.android.trader.data.bean.TradeOrders;
import com.braronex.jjhcps.android.trader.serviceapi.TraderServiceAPIManager;

public class HoldingDetailControl extends TraderBaseControl {
	
	private HoldingDetailControl(){
		
	}
	
	private static class HoldingDetailControlHolder{
		
		public static HoldingDetailControl instance = new HoldingDetailControl();
	}
	
	public static HoldingDetailControl getInstance(){
		
		return HoldingDetailControlHolder.instance;
	}
	
	@Override
	public void onResult(Object msg, int mid) {
		super.onResult(msg, mid);
		switch(mid){
		case 20081:
		case 20091:
			toView(msg, 1010);
			break;
		default:
			break;
		}
	}
	
	public void closeOrder(TradeOrders orders){
		// Order type 0 takes the buy-close path; any other value, not only 1, takes the sell-close
		// path.
		if ( orders.getOrder_type() == 0 ) {
			closeBuyHolding(orders.orderToPost());
		} else {
			closeSellHolding(orders.orderToPost());
		}
	}
	
	private void closeSellHolding(TradeOrderPost to){
		TraderServiceAPIManager.getInstance().closeSellHolding(to, HoldingDetailControl.this);
	}
	
	private void closeBuyHolding(TradeOrderPost to){
		TraderServiceAPIManager.getInstance().closeBuyHolding(to, HoldingDetailControl.this);
	}
}
