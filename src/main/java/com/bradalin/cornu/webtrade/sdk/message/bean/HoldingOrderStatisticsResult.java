/*
 * Holds per-symbol totals for buy and sell holdings: amounts, frozen amounts and average open
 * prices. It only stores values; no method adds orders or computes the averages, so callers must
 * set each figure.
 */
package com.bradalin.cornu.webtrade.sdk.message.bean;

public class HoldingOrderStatisticsResult {
	//产品ID
	private int symbolId;
	//多单手数
	private double buyHodingAmount=0;
	//多单冻结
	private double buyHodingFrozen=0;
	//多单开仓均价
	private double buyOpenAvgPrice=0;
	//空单手数
	private double sellHodingAmount=0;
	//空单冻结
	private double sellHodingFrozen=0;
	//空单开仓均价
	private double sellOpenAvgPrice=0;
	
	/**
	 * Leaves symbolId at 0; use the int constructor or setSymbolId to set it.
	 */
	public HoldingOrderStatisticsResult() {
		super();
	}
	
	/**
	 * Sets only the symbol, and all totals stay at 0.0.
	 */
	public HoldingOrderStatisticsResult(int symbolId) {
		super();
		this.symbolId = symbolId;
	}

	
	public int getSymbolId() {
		return symbolId;
	}
	public void setSymbolId(int symbolId) {
		this.symbolId = symbolId;
	}
	public double getBuyHodingAmount() {
		return buyHodingAmount;
	}
	public void setBuyHodingAmount(double buyHodingAmount) {
		this.buyHodingAmount = buyHodingAmount;
	}
	public double getBuyHodingFrozen() {
		return buyHodingFrozen;
	}
	public void setBuyHodingFrozen(double buyHodingFrozen) {
		this.buyHodingFrozen = buyHodingFrozen;
	}
	public double getBuyOpenAvgPrice() {
		return buyOpenAvgPrice;
	}
	public void setBuyOpenAvgPrice(double buyOpenAvgPrice) {
		this.buyOpenAvgPrice = buyOpenAvgPrice;
	}
	public double getSellHodingAmount() {
		return sellHodingAmount;
	}
	public void setSellHodingAmount(double sellHodingAmount) {
		this.sellHodingAmount = sellHodingAmount;
	}
	public double getSellHodingFrozen() {
		return sellHodingFrozen;
	}
	public void setSellHodingFrozen(double sellHodingFrozen) {
		this.sellHodingFrozen = sellHodingFrozen;
	}
	public double getSellOpenAvgPrice() {
		return sellOpenAvgPrice;
	}
	public void setSellOpenAvgPrice(double sellOpenAvgPrice) {
		this.sellOpenAvgPrice = sellOpenAvgPrice;
	}
}
