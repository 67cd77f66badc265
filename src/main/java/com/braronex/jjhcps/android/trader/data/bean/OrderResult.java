/*
 * Carries the outcome of one trading order: id, symbol name, type code, lot count, the requested,
 * fill and close prices, stop levels and a time. It is a plain serializable bean with one getter
 * and setter per field and no checks, so any value is accepted, including null strings and dates.
 */
package com.braronex.jjhcps.android.trader.data.bean;

import java.io.Serializable;
import java.util.Date;

public class OrderResult implements Serializable {
	// 利润/亏
	private String orderProfitLoss;
	// 流水号
	private int orderId;
	// 产品名称
	private String symbolName;
	// 操作类型
	private int orderType;
	// 手
	private int orderLots;
	// 请求价格
	private double orderPrice;
	// 开仓价(成交价)
	private double orderOpenPrice;
	// 平仓价
	private double orderClosePrice;
	// 止盈
	private double orderStopProfit;
	// 止损
	private double orderStopLoss;
	// 时间
	private Date orderTime;

	/**
	 * Profit or loss is kept as text, unlike the numeric price fields, so any arithmetic on it
	 * needs the caller to parse it first.
	 */
	public String getOrderProfitLoss() {
		return orderProfitLoss;
	}

	public void setOrderProfitLoss(String orderProfitLoss) {
		this.orderProfitLoss = orderProfitLoss;
	}

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public String getSymbolName() {
		return symbolName;
	}

	public void setSymbolName(String symbolName) {
		this.symbolName = symbolName;
	}

	/**
	 * The order type is an integer code, and this class defines no mapping for its values.
	 */
	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public int getOrderLots() {
		return orderLots;
	}

	public void setOrderLots(int orderLots) {
		this.orderLots = orderLots;
	}

	public double getOrderPrice() {
		return orderPrice;
	}

	public void setOrderPrice(double orderPrice) {
		this.orderPrice = orderPrice;
	}

	public double getOrderOpenPrice() {
		return orderOpenPrice;
	}

	public void setOrderOpenPrice(double orderOpenPrice) {
		this.orderOpenPrice = orderOpenPrice;
	}

	public double getOrderClosePrice() {
		return orderClosePrice;
	}

	public void setOrderClosePrice(double orderClosePrice) {
		this.orderClosePrice = orderClosePrice;
	}

	public double getOrderStopProfit() {
		return orderStopProfit;
	}

	public void setOrderStopProfit(double orderStopProfit) {
		this.orderStopProfit = orderStopProfit;
	}

	public double getOrderStopLoss() {
		return orderStopLoss;
	}

	public void setOrderStopLoss(double orderStopLoss) {
		this.orderStopLoss = orderStopLoss;
	}

	/**
	 * Returns the stored Date reference itself, so changing the returned object changes this
	 * result's time.
	 */
	public Date getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(Date orderTime) {
		this.orderTime = orderTime;
	}
	
	

}
