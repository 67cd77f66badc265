/*
 * Mutable holder for an int symbol id and a long trading-day value. It has only the default
 * constructor, so both fields read 0 until they are set.
 */
package com.braronex.jjhcps.common.massage.msg.p122.bean;

public class SymbolStatus {
	
	private int symbolId;
	private long billDay;
	public int getSymbolId() {
		return symbolId;
	}
	public void setSymbolId(int symbolId) {
		this.symbolId = symbolId;
	}
	public long getBillDay() {
		return billDay;
	}
	public void setBillDay(long billDay) {
		this.billDay = billDay;
	}
	
	
}
