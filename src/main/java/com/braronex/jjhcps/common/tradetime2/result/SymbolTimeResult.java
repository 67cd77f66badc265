/*
 * Carries the outcome of a trading-time check for one instant: whether a match was found, whether
 * it falls before trading, the day offset and a status code. The trading day's time is not stored
 * but worked out again from currentTime and billDay on each call.
 */
package com.braronex.jjhcps.common.tradetime2.result;

import com.braronex.jjhcps.common.util.JjhDateUtil;

import java.util.Date;

/**
 * 品种交易时间判断返回结果
 * 
 */
public class SymbolTimeResult {
	
	// 当前判断的时间
	long currentTime;

	// 交易日时间
	Long billDayTime = null;

	// 搜索是否有结果
	boolean result;

	// 是不是交易前
	boolean isFirst;

	// 哪个交易日 billDay>0:属于交易后,后N天 billDay<0:属于交易前,第N天 billDay==0:属于交易日
	int billDay;

	// 交易状态
	int timeStatus;

	public SymbolTimeResult(boolean result, boolean isFirst, int billDay, int timeStatus) {
		this.result = result;
		this.isFirst = isFirst;
		this.billDay = billDay;
		this.timeStatus = timeStatus;
	}

	/**
	 * Starts as an empty result: not found, not before trading, offset 0, status 0.
	 */
	public SymbolTimeResult(long currentTime) {
		this(false, false, 0, 0);
		this.currentTime = currentTime;
	}
	
	public boolean isFirst() {
		return isFirst;
	}

	public void setFirst(boolean isFirst) {
		this.isFirst = isFirst;
	}

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public int getBillDay() {
		return billDay;
	}

	/**
	 * Moves currentTime by billDay days, then passes that date to JjhDateUtil.getDayDate; for
	 * example, billDay -1 works from the day before currentTime.
	 */
	public long getBillDayTime() {
		return JjhDateUtil.getDayDate(JjhDateUtil.daysAddOrSub(new Date(currentTime), billDay)).getTime();
	}

	public void setBillDay(int billDay) {
		this.billDay = billDay;
	}

	public int getTimeStatus() {
		return timeStatus;
	}

	public void setTimeStatus(int timeStatus) {
		this.timeStatus = timeStatus;
	}

	public long getCurrentTime() {
		return currentTime;
	}

	@Override
	public String toString() {
		// Prints the computed trading day, so its output changes with currentTime and billDay.
		return "getBillDayTime()[" + JjhDateUtil.getSecondDateStr(this.getBillDayTime()) + "] getTimeStatus()[ "
				+ this.getTimeStatus() + "] getCurrentTime() [" + JjhDateUtil.getSecondDateStr(this.getCurrentTime()) + "]";

	}

}
