/*
 * Holds one quote snapshot for a symbol: a notice time; open, high, low, close and latest price;
 * volume and turnover; five buy levels and five sell levels, each a price and an amount; and two
 * reserved values. It has no logic, and each field is stored and returned as given. No field is
 * derived from or checked against another; for example, high and low are not compared with price.
 */
package com.bradalin.cornu.webtrade.sdk.message.bean;

import java.util.Date;

public class QuotoItem {
	private int symbolId;
	/**
	 * Unlike the other fields this one is protected, so subclasses and classes in the same package
	 * can read and change it without the accessors. It is null until set.
	 */
	protected Date noticeTime;
	private double close;  // 收盘
	private double open;  // 开盘
	private double high;  // 最高
	private double low;  // 最低
	private double price;  // 最新
	/**
	 * Volume and turnover are separate fields, and nothing computes money from amount and price.
	 */
	private double amount; // 成交量
	private double money;  // 成交额
	/**
	 * Each price has an amount with the same side and number. The pair is set by two separate
	 * calls, so setting only the price leaves the amount from before.
	 */
	private double buyPrice5;
	private double buyAmount5;
	private double buyPrice4;
	private double buyAmount4;
	private double buyPrice3;
	private double buyAmount3;
	private double buyPrice2;
	private double buyAmount2;
	/**
	 * The buy fields are declared from 5 down to 1 and the sell fields from 1 up to 5, so match
	 * levels by the number in the name, not by their position in this list.
	 */
	private double buyPrice1;
	private double buyAmount1;
	private double sellPrice1; //卖价
	private double sellAmount1; //卖量
	private double sellPrice2;
	private double sellAmount2;
	private double sellPrice3;
	private double sellAmount3;
	private double sellPrice4;
	private double sellAmount4;
	private double sellPrice5;
	private double sellAmount5;
	/**
	 * The reserved values default to 0.0, like every other double here, so a zero cannot be told
	 * apart from an unset value.
	 */
	private double reserved1;   //备用1
	private double reserved2;   //备用2
	
	/**
	 * Returns the same Date object that was set, or null.
	 */
	public Date getNoticeTime() {
		return noticeTime;
	}
	public void setNoticeTime(Date noticeTime) {
		this.noticeTime = noticeTime;
	}
	public int getSymbolId() {
		return symbolId;
	}
	public void setSymbolId(int symbolId) {
		this.symbolId = symbolId;
	}
	public double getClose() {
		return close;
	}
	public void setClose(double close) {
		this.close = close;
	}
	public double getOpen() {
		return open;
	}
	public void setOpen(double open) {
		this.open = open;
	}
	public double getHigh() {
		return high;
	}
	public void setHigh(double high) {
		this.high = high;
	}
	public double getLow() {
		return low;
	}
	public void setLow(double low) {
		this.low = low;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public double getAmount() {
		return amount;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public double getMoney() {
		return money;
	}
	public void setMoney(double money) {
		this.money = money;
	}
	/**
	 * The accessors list the sell side from 5 down to 1 and then the buy side from 1 up to 5, the
	 * reverse of the declarations.
	 */
	public double getSellPrice5() {
		return sellPrice5;
	}
	public void setSellPrice5(double sellPrice5) {
		this.sellPrice5 = sellPrice5;
	}
	public double getSellAmount5() {
		return sellAmount5;
	}
	public void setSellAmount5(double sellAmount5) {
		this.sellAmount5 = sellAmount5;
	}
	public double getSellPrice4() {
		return sellPrice4;
	}
	public void setSellPrice4(double sellPrice4) {
		this.sellPrice4 = sellPrice4;
	}
	public double getSellAmount4() {
		return sellAmount4;
	}
	public void setSellAmount4(double sellAmount4) {
		this.sellAmount4 = sellAmount4;
	}
	public double getSellPrice3() {
		return sellPrice3;
	}
	public void setSellPrice3(double sellPrice3) {
		this.sellPrice3 = sellPrice3;
	}
	public double getSellAmount3() {
		return sellAmount3;
	}
	public void setSellAmount3(double sellAmount3) {
		this.sellAmount3 = sellAmount3;
	}
	public double getSellPrice2() {
		return sellPrice2;
	}
	public void setSellPrice2(double sellPrice2) {
		this.sellPrice2 = sellPrice2;
	}
	public double getSellAmount2() {
		return sellAmount2;
	}
	public void setSellAmount2(double sellAmount2) {
		this.sellAmount2 = sellAmount2;
	}
	public double getSellPrice1() {
		return sellPrice1;
	}
	public void setSellPrice1(double sellPrice1) {
		this.sellPrice1 = sellPrice1;
	}
	public double getSellAmount1() {
		return sellAmount1;
	}
	public void setSellAmount1(double sellAmount1) {
		this.sellAmount1 = sellAmount1;
	}
	public double getBuyPrice1() {
		return buyPrice1;
	}
	public void setBuyPrice1(double buyPrice1) {
		this.buyPrice1 = buyPrice1;
	}
	public double getBuyAmount1() {
		return buyAmount1;
	}
	public void setBuyAmount1(double buyAmount1) {
		this.buyAmount1 = buyAmount1;
	}
	public double getBuyPrice2() {
		return buyPrice2;
	}
	public void setBuyPrice2(double buyPrice2) {
		this.buyPrice2 = buyPrice2;
	}
	public double getBuyAmount2() {
		return buyAmount2;
	}
	public void setBuyAmount2(double buyAmount2) {
		this.buyAmount2 = buyAmount2;
	}
	public double getBuyPrice3() {
		return buyPrice3;
	}
	public void setBuyPrice3(double buyPrice3) {
		this.buyPrice3 = buyPrice3;
	}
	public double getBuyAmount3() {
		return buyAmount3;
	}
	public void setBuyAmount3(double buyAmount3) {
		this.buyAmount3 = buyAmount3;
	}
	public double getBuyPrice4() {
		return buyPrice4;
	}
	public void setBuyPrice4(double buyPrice4) {
		this.buyPrice4 = buyPrice4;
	}
	public double getBuyAmount4() {
		return buyAmount4;
	}
	public void setBuyAmount4(double buyAmount4) {
		this.buyAmount4 = buyAmount4;
	}
	public double getBuyPrice5() {
		return buyPrice5;
	}
	public void setBuyPrice5(double buyPrice5) {
		this.buyPrice5 = buyPrice5;
	}
	public double getBuyAmount5() {
		return buyAmount5;
	}
	public void setBuyAmount5(double buyAmount5) {
		this.buyAmount5 = buyAmount5;
	}
	/**
	 * reserved1 and reserved2 are read and written like any other field, and nothing here gives
	 * them a meaning.
	 */
	public double getReserved1() {
		return reserved1;
	}
	public void setReserved1(double reserved1) {
		this.reserved1 = reserved1;
	}
	public double getReserved2() {
		return reserved2;
	}
	public void setReserved2(double reserved2) {
		this.reserved2 = reserved2;
	}
	
	

}
