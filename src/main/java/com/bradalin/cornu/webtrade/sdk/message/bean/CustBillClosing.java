/*
 * Holds one entry of the closing list of CustBill: symbol, order type, open and close times and
 * prices, profit or loss, charge and lots. It has no logic, and each value is stored and returned
 * as given.
 */
package com.bradalin.cornu.webtrade.sdk.message.bean;

import java.util.Date;

public class CustBillClosing {
	private int symbolId;
	private int spread;
	private String symbolName;
	/**
	 * No check is made on orderType, so any int is accepted.
	 */
	private int orderType;
	/**
	 * Open and close times are kept as Date references, so changing the passed Date afterwards
	 * changes this entry.
	 */
	private Date openTime;
	private double openPrice;
	private Date closeTime;
	/**
	 * closePrice, closeBuyPrice and closeSalePrice are separate fields, and nothing sets one from
	 * the others.
	 */
	private double closePrice;
	private double closeBuyPrice;
	private double closeSalePrice;
	private double profitLoss;
	private double charge;
	private String tsCode;
	private double lots;
	/**
	 * id is held as a double; whole numbers up to 2^53 are stored exactly.
	 */
	private double id;
	

	/**
	 * spread is an int while the prices are doubles; it is stored as given.
	 */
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

	public String getSymbolName() {
		return symbolName;
	}

	public void setSymbolName(String symbolName) {
		this.symbolName = symbolName;
	}

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public Date getOpenTime() {
		return openTime;
	}

	public void setOpenTime(Date openTime) {
		this.openTime = openTime;
	}

	public double getOpenPrice() {
		return openPrice;
	}

	public void setOpenPrice(double openPrice) {
		this.openPrice = openPrice;
	}

	public Date getCloseTime() {
		return closeTime;
	}

	public void setCloseTime(Date closeTime) {
		this.closeTime = closeTime;
	}

	public double getClosePrice() {
		return closePrice;
	}

	public void setClosePrice(double closePrice) {
		this.closePrice = closePrice;
	}

	public double getCloseBuyPrice() {
		return closeBuyPrice;
	}

	public void setCloseBuyPrice(double closeBuyPrice) {
		this.closeBuyPrice = closeBuyPrice;
	}

	public double getCloseSalePrice() {
		return closeSalePrice;
	}

	public void setCloseSalePrice(double closeSalePrice) {
		this.closeSalePrice = closeSalePrice;
	}

	public double getProfitLoss() {
		return profitLoss;
	}

	public void setProfitLoss(double profitLoss) {
		this.profitLoss = profitLoss;
	}

	public double getCharge() {
		return charge;
	}

	public void setCharge(double charge) {
		this.charge = charge;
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
	
}
