/*
 * Common read view over board and symbol week settings: a weekly trading schedule plus a holiday
 * list.
 */
package com.braronex.jjhcps.common.tradetime2.memdata;

import com.braronex.jjhcps.common.tradetime2.bean.SymbolTradeWeek;
import com.braronex.jjhcps.common.tradetime2.bean.TradeTimeHoliday;

import java.util.List;

public interface TradeTimeAble {
	
	public SymbolTradeWeek getWeek();
	
	public List<TradeTimeHoliday> getHolidays();
	
}
