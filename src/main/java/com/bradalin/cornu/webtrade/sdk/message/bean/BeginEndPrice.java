/*
 * Holds a lower price and an upper price; the setters store values as given and check no order
 * between them.
 */
package com.bradalin.cornu.webtrade.sdk.message.bean;

/**
 * 价格范围: 下限beginPrice, 上限endPrice
 */
public class BeginEndPrice {
	double beginPrice;
	double endPrice;

	public double getBeginPrice() {
		return beginPrice;
	}

	public void setBeginPrice(double beginPrice) {
		this.beginPrice = beginPrice;
	}

	public double getEndPrice() {
		return endPrice;
	}

	public void setEndPrice(double endPrice) {
		this.endPrice = endPrice;
	}
}
