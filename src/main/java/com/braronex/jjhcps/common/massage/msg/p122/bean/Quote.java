/*
 * Carries one price snapshot for a symbol: a price time, an int symbol uid and a list of QuoteItem
 * entries, plus a trading-day value, that day's start time and an int status code. The constructor
 * fills only the first three. The trading-day fields and the status are filled through their
 * setters, and toString prints everything for logging.
 */
package com.braronex.jjhcps.common.massage.msg.p122.bean;

import java.util.List;

public class Quote {

	private long billDay; //交易日
	private long billDayStartTime;
	private int symbolStatus;
	private long priceTime;
	private int symbolUid;
	private List<QuoteItem> itemList;
	
	/**
	 * 构造器
	 * @param priceTime
	 * @param symbolUid
	 * @param itemList
	 */
	public Quote(long priceTime, int symbolUid, List<QuoteItem> itemList) {
		// billDay, billDayStartTime and symbolStatus are not set here, so they stay 0 until their
		// setters run. The list reference is stored as given, so getItemList returns that same
		// list object.
		this.priceTime = priceTime;
		this.symbolUid = symbolUid;
		this.itemList = itemList;
	}

	public long getPriceTime() {
		return priceTime;
	}

	public void setPriceTime(long priceTime) {
		this.priceTime = priceTime;
	}

	public int getSymbolUid() {
		return symbolUid;
	}

	public void setSymbolUid(int symbolUid) {
		this.symbolUid = symbolUid;
	}

	public List<QuoteItem> getItemList() {
		return itemList;
	}

	public void setItemList(List<QuoteItem> itemList) {
		this.itemList = itemList;
	}
	

	public long getBillDay() {
		return billDay;
	}

	public void setBillDay(long billDay) {
		this.billDay = billDay;
	}

	public long getBillDayStartTime() {
		return billDayStartTime;
	}

	public void setBillDayStartTime(long billDayStartTime) {
		this.billDayStartTime = billDayStartTime;
	}

	public int getSymbolStatus() {
		return symbolStatus;
	}

	public void setSymbolStatus(int symbolStatus) {
		this.symbolStatus = symbolStatus;
	}

	@Override
	public String toString() {
		// itemList is printed through its own toString, so the output grows with the number of
		// items and shows "null" when no list was given.
		return "Quote [priceTime=" + priceTime + ", symbolUid=" + symbolUid
				+ ", itemList=" + itemList + ", billDay=" + billDay
				+ ", billDayStartTime=" + billDayStartTime + ", symbolStatus="
				+ symbolStatus + "]";
	}
	
	
}
