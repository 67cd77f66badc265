/*
 * Pairs a symbol id, name and code with one price, as an entry of the prices list of CustBill.
 * Values are stored as given.
 */
package com.bradalin.cornu.webtrade.sdk.message.bean;

public class CustBillPrice {
	private int symbolId;
	private String symbolName;
	/**
	 * Defaults to 0.0 until set.
	 */
	private double price;
	private String tsCode;
	public String getSymbolName() {
		return symbolName;
	}
	public void setSymbolName(String symbolName) {
		this.symbolName = symbolName;
	}
	public int getSymbolId() {
		return symbolId;
	}
	public void setSymbolId(int symbolId) {
		this.symbolId = symbolId;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public String getTsCode() {
		return tsCode;
	}
	public void setTsCode(String tsCode) {
		this.tsCode = tsCode;
	}
	
}
