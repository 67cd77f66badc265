/*
 * Applies order results from the server to the cached order sets and returns them as TradeOrders.
 * Each order is converted and given its cached symbol. It is then sorted by the OrderUtil checks,
 * tested in sequence with the first match winning, into holding, closed or pending sets. After the
 * loop, profit or loss is computed for the newly opened holdings, and the account is refreshed.
 */
package com.braronex.jjhcps.android.trader.data.filter;

import com.bradalin.cornu.webtrade.sdk.message.all.MB13332;
import com.braronex.jjhcps.android.trader.data.GlobalDateProvider;
import com.braronex.jjhcps.android.trader.data.bean.TradeOrders;
import com.braronex.jjhcps.android.trader.data.bean.TradeOrdersClosed;
import com.braronex.jjhcps.android.trader.data.bean.TradeOrdersHolding;
import com.braronex.jjhcps.android.trader.data.bean.TradeOrdersPending;
import com.braronex.jjhcps.android.trader.data.bean.TradeSymbol;
import com.braronex.jjhcps.android.trader.utils.OrderUtil;
import com.braronex.jjhcps.android.trader.utils.TraderBizUtil;
import com.braronex.jjhcps.android.utils.ExceptionUtil;

import java.util.ArrayList;
import java.util.List;

/** 
 * @Description: 下单成功的Filter
 * @Project: jjhcps
 * @File: com.braronex.jjhcps.android.trader.data.filter.MB13332Filter.java
 */
public class MB13332Filter implements IFilter {
	
	@Override
	public Object doFilter(Object object) {
		List<TradeOrders> tradeOrdersList = null;
		List<MB13332> tradeOrders = ((MB13332)object).getTradeOrders();
		// Returns null, not an empty list, when the message carries no orders.
		if(tradeOrders==null) return tradeOrdersList;
		
		tradeOrdersList = new ArrayList<TradeOrders>(2);
		List<TradeOrders> sellOffOrders = null;
		
		for(MB13332 tradeOrder : tradeOrders){
			TradeOrders order = TradeOrders.MbToTradeOrders(tradeOrder);
			
			// Every converted order is returned, in message order, whichever branch handles it
			// below.
			tradeOrdersList.add(order);//保存返回
			
			TradeSymbol symbol = GlobalDateProvider.getInstance().getIData(TradeSymbol.class, order.getSmbl_id());
			order.setSymbol(symbol);
			
			// A newly opened holding replaces any closed or pending entry with the same id, so the
			// id ends up only in the holding set.
			if(OrderUtil.isOpenHolding(order)){
				//建仓单使用率MB13312回推更新，此处根据 本地修改账户信息
				GlobalDateProvider.getInstance().removeIData(TradeOrdersClosed.class, order.getId());//移除原有平仓单
				GlobalDateProvider.getInstance().removeIData(TradeOrdersPending.class, order.getId());//移除挂单
				GlobalDateProvider.getInstance().updateIData(new TradeOrdersHolding(order));;//持仓单最新属性
				
				// Collects only opened holdings, the one set whose trading profit or loss is
				// calculated afterwards.
				if(sellOffOrders==null) sellOffOrders = new ArrayList<TradeOrders>(2);
				sellOffOrders.add(order);
				
				continue;
			}
			
			// A closed holding is moved: it leaves the holding set and is added to the closed set.
			if(OrderUtil.isClosedHolding(order)){
				//先移除持仓单，之后加入到平仓单
				GlobalDateProvider.getInstance().
						removeIData(TradeOrdersHolding.class, order.getId());
				GlobalDateProvider.getInstance().addIData(new TradeOrdersClosed(order));
				continue;
			}
			
			if(OrderUtil.isOpenPending(order)){
				GlobalDateProvider.getInstance().addIData(new TradeOrdersPending(order));
				continue;
			}
			
			// A closed pending order is just removed from the pending set.
			if(OrderUtil.isClosedPending(order)){
				GlobalDateProvider.getInstance().removeIData(TradeOrdersPending.class, order.getId());
				continue;
			}
			
			if(OrderUtil.isClosedBalance(order)){
				// Here updateIData is used rather than addIData, so an existing closed entry is
				// refreshed.
				GlobalDateProvider.getInstance().updateIData(new TradeOrdersClosed(order));
				continue;
			}
			
			// Reached only by an order that none of the five checks matched.
			ExceptionUtil.throwIllegalStateExceptionError("MB13332Filter -> doFilter()。未知的单子类型, 订单类型: "+order.getOrder_type()+", 订单状态: "+order.getOrder_status());
		}
		TraderBizUtil.calcProfitLoss(sellOffOrders, GlobalDateProvider.getInstance());//只需计算建仓单的交易盈亏
		//修改交易者账户
		TraderBizUtil.refleshAccnts(GlobalDateProvider.getInstance());
		
		return tradeOrdersList;
	}

}
