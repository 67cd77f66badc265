/*
 * Classifies TradeOrders by order_type and order_status: types 0 and 1 are holdings, 2 to 5
 * pending orders and 6 balance entries, while status 0 means open and 1 closed. isOpenHolding
 * alone accepts a null order; the other methods read its fields directly.
 */
package com.braronex.jjhcps.android.trader.utils;

import com.braronex.jjhcps.android.trader.data.bean.TradeOrders;

public class OrderUtil {
	
	/**
	 * 是否已结单的余额单
	 * @param order
	 * @return
	 */
	
	public static boolean isClosedBalance(TradeOrders order) {
		return order.getOrder_type() == 6 && order.getOrder_status() == 1;
	}

	/**
	 * 是否结单持仓
	 * @param order
	 * @return
	 */
	public static boolean isClosedHolding(TradeOrders order) {
		if(order.getOrder_type() == 0 || order.getOrder_type() == 1){
			return order.getOrder_status() == 1;
		}
		
		return false;
	}
	
	/**
	 * 是否未结单持仓
	 * @param order
	 * @return
	 */
	public static boolean isOpenHolding(TradeOrders order) {
		if(order!=null){
			if(order.getOrder_type()== 0 || order.getOrder_type() == 1){
				return order.getOrder_status() == 0;
			}
		}
		
		return false;
	}
	
	/**
	 * 是否未结单委托单
	 * 
	 * @param order
	 * @return
	 */
	public static boolean isOpenPending(TradeOrders order) {
		return (order.getOrder_type() == 2 ||
				order.getOrder_type() == 4 ||
				order.getOrder_type() == 3 ||
				order.getOrder_type() == 5)
			 && order.getOrder_status() == 0;

	}

	/**
	 * 是否结单委托单
	 * 
	 * @param order
	 * @return
	 */
	public static boolean isClosedPending(TradeOrders order) {
		if(order.getOrder_type() == 2 ||
				order.getOrder_type() == 4 ||
				order.getOrder_type() == 3 ||
				order.getOrder_type() == 5){
			return order.getOrder_status() == 1;
		}
		
		return false;
	}
	
	/**
	 * 根据已存在的order对象获取本地OrderType值
	 */
	public static short getTradeOrderType(TradeOrders tradeOrders) {
		// Returns 1 for an open holding, 2 for an open pending order and 3 for a closed holding;
		// closed pending orders, balance entries and any other status give -1, e.g. type 3 with
		// status 1.
		int orderStatus = tradeOrders.getOrder_status();
		int orderType = tradeOrders.getOrder_type();

		if (orderStatus == 0) {

			if (orderType == 1 || orderType == 0) {

				// 未结单持仓
				return 1;
			} else if (orderType == 2 || orderType == 4
					|| orderType == 3 || orderType == 5) {

				// 未结单委托单
				return 2;
			}
		} else if (orderStatus == 1) {

			if (orderType == 1 || orderType == 0) {

				// 已结单持仓
				return 3;
			}
		}

		return -1;
	}
}
