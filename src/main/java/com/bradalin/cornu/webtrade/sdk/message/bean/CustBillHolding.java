/*
 * Holds one entry of the holdings list of CustBill: symbol, open time and price, close and current
 * price, charge, overnight amount, draft profit or loss, days kept and lots. Like the other bill
 * beans it only stores values. Nothing here computes keepDays or draftProfitLoss from the prices
 * or times.
 */
package com.bradalin.cornu.webtrade.sdk.message.bean;

import java.util.Date;

public class CustBillHolding {
	private int symbolId;
	private int spread;
	private String  symbolName;
	private Date openTime;
	/**
	 * buy and sale are Strings, unlike the numeric fields, and are stored as given.
	 */
	private String buy;
	private String sale;
	private double openPrice;
	private double closePrice;
	private double charge;
	private double overNight;
	private double draftProfitLoss;
	private double nowPrice;
	/**
	 * keepDays is a long set by the caller and is not derived from openTime.
	 */
	private long keepDays;
	private String tsCode;
	private double lots;
	private double id;
	
	public int getSpread() {
		return spread;
	}
	public void setSpread(int spread) {
		this.spread = spread;
	}
	public int getSymbolId() {
		return symbolId;
	}
	public void setSymbolId(int symbolId) {
		this.symbolId = symbolId;
	}
	/**
	 * This getter for symbolName sits here while its setter is further down; both use the same
	 * field.
	 */
	public String getSymbolName() {
		return symbolName;
	}
	public Date getOpenTime() {
		return openTime;
	}
	public void setOpenTime(Date openTime) {
		this.openTime = openTime;
	}
	public String getBuy() {
		return buy;
	}
	public void setBuy(String buy) {
		this.buy = buy;
	}
	public String getSale() {
		return sale;
	}
	public void setSale(String sale) {
		this.sale = sale;
	}
	public double getOpenPrice() {
		return openPrice;
	}
	public void setOpenPrice(double openPrice) {
		this.openPrice = openPrice;
	}
	public double getClosePrice() {
		return closePrice;
	}
	public void setClosePrice(double closePrice) {
		this.closePrice = closePrice;
	}
	public double getCharge() {
		return charge;
	}
	public void setCharge(double charge) {
		this.charge = charge;
	}
	public double getOverNight() {
		return overNight;
	}
	public void setOverNight(double overNight) {
		this.overNight = overNight;
	}
	public double getDraftProfitLoss() {
		return draftProfitLoss;
	}
	public void setDraftProfitLoss(double draftProfitLoss) {
		this.draftProfitLoss = draftProfitLoss;
	}
	public void setSymbolName(String symbolName) {
		this.symbolName = symbolName;
	}
	public String getTsCode() {
		return tsCode;
	}
	public void setTsCode(String tsCode) {
		this.tsCode = tsCode;
	}
	public double getLots() {
		return lots;
	}
	public void setLots(double lots) {
		this.lots = lots;
	}
	public double getId() {
		return id;
	}
	public void setId(double id) {
		this.id = id;
	}
	/**
	 * nowPrice and closePrice are separate fields, so setting a current price here does not change
	 * closePrice.
	 */
	public double getNowPrice() {
		return nowPrice;
	}
	
	public void setNowPrice(double nowPrice) {
		this.nowPrice = nowPrice;
	}
	public long getKeepDays() {
		return keepDays;
	}
	public void setKeepDays(long keepDays) {
		this.keepDays = keepDays;
	}
	
}
