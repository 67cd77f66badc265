/*
 * Contract for trader fragments: supply a layout resource id, set up adapters, and react to quote
 * changes and to lists of changed orders.
 */
package com.braronex.jjhcps.android.trader.act.base;

import com.braronex.jjhcps.android.trader.data.bean.SendQuoto;
import com.braronex.jjhcps.android.trader.data.bean.TradeOrders;

import java.util.List;

public interface TraderIFragment {

	/**
	 * @return 获得布局资源id
	 */
	int getResourceId();
	
	/**
	 * 设置适配器
	 */
	void adapter();
	
	/**
	 * 报价变动通知
	 * @param data
	 */
	void doQuotoChangedNotice(SendQuoto data);
	
	/**
	 * 订单变动通知
	 * @param data
	 */
	void doOrderChangedNotice(List<TradeOrders> data);
}
