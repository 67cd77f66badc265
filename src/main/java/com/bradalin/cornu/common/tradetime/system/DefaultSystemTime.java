/*
 * Reports whether a timestamp's time of day falls inside the trading segment that a
 * SystemTradeWeek holds for that timestamp's weekday.
 */
package com.bradalin.cornu.common.tradetime.system;

import com.bradalin.cornu.common.tradetime.TradeSegment;
import com.bradalin.cornu.common.tradetime.TradeTimeUtil;

public class DefaultSystemTime implements SystemTime {

	SystemTradeWeek tradeWeek;
	
	public DefaultSystemTime(SystemTradeWeek tradeWeek){
		this.tradeWeek = tradeWeek;
	}
	
	@Override
	public boolean inOpening(long date) {
		// The time of day and the segment both come from the same millisecond value.
		int nowTimeInt = TradeTimeUtil.getTimeInt(date);
		TradeSegment systime = tradeWeek.getSystemSegment(date);
		return TradeTimeUtil.isBetweenTime(nowTimeInt, systime.getBeginTime(), systime.getEndTime());
	}

}
