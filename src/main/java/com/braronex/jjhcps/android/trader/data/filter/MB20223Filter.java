/*
 * Applies an overnight-interest notice to the cached holding orders. For each order whose account
 * and symbol match a notice, lots times the buy or sell overnight rate is subtracted from its
 * interest. The accounts are then refreshed, and the method returns null.
 */
package com.braronex.jjhcps.android.trader.data.filter;

import com.bradalin.cornu.webtrade.sdk.message.all.MB20223;
import com.braronex.jjhcps.android.trader.data.GlobalDateProvider;
import com.braronex.jjhcps.android.trader.data.bean.TradeOrders;
import com.braronex.jjhcps.android.trader.utils.TraderBizUtil;
import com.braronex.jjhcps.android.utils.DoubleUtil;
import com.braronex.jjhcps.android.utils.ExceptionUtil;

import java.util.List;
import java.util.Map;

/** 
 * @Description: 隔夜利息通知的Filter
 * @Project: jjhcps
 * @File: com.braronex.jjhcps.android.trader.data.filter.MB20223Filter.java
 */
public class MB20223Filter implements IFilter {
	@Override
	public Object doFilter(Object object) {
		MB20223 mb20223 = (MB20223) object;
		Map<String, MB20223> overNightNoticeMaps = mb20223.getOverNightNotices();
		if(overNightNoticeMaps==null) return null;
		
		List<TradeOrders> orders = TraderBizUtil.queryOrderHoldingFromData(GlobalDateProvider.getInstance());//获取所有建仓单
		if(orders==null) return null;
		
		for(TradeOrders order : orders){//更新Interest隔夜利息
			// The key is account id, a colon, then symbol id: account 5 on symbol 12 looks up
			// "5:12".
			MB20223 onn = overNightNoticeMaps.get(order.getAccnt_id()+":"+order.getSmbl_id());
			if(onn==null) continue;
			// Type 0 uses the buy rate and type 1 the sell rate. For example, 2 lots at a buy rate
			// of 1.5 on interest -3 gives -3 - 3 = -6.
			if(order.getOrder_type()==0){
				order.setInterest(DoubleUtil.subtract(order.getInterest(), DoubleUtil.multiply(order.getLots(), onn.getBuyOverNight())));//buy
			}else if(order.getOrder_type()==1){
				order.setInterest(DoubleUtil.subtract(order.getInterest(), DoubleUtil.multiply(order.getLots(), onn.getSellOverNight())));//sell
			} else {
				// Order types other than 0 and 1 go to the exception utility with the offending
				// type.
				ExceptionUtil.throwIllegalStateExceptionError("非法的单子状态:"+order.getOrder_type());
			}
		}
		// Refreshes the accounts from the same order list whose interest was just changed.
		TraderBizUtil.refleshAccnts(orders,GlobalDateProvider.getInstance());
		
		return null;
	}
}
