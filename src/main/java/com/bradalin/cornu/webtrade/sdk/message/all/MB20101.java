/*
 * Builds a 20101 request that sets profit and loss prices on an existing position, named by
 * account, symbol and position order id. writeCommandBody writes four ints, three float prices and
 * the side as a short, in the same order as the constructor's parameters. The current reference
 * price draftPrice is sent between the loss price and the side. Nothing is decoded.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;

public class MB20101 extends BaseWebTraderField {
	
	int askId;//请求编号
	int accntId;//帐户号
	int symbolId;//标的
	int orderId;//持仓号
	double profitPrice;//盈利价格
	double lossPrice;//亏损价格
	double draftPrice;//当前持仓参考价格
	/**
	 * Cast to short on write, so only the low 16 bits go out.
	 */
	int draftPoint;//持仓类型；买入为0 卖出为1
	
	@Override
	protected void readCommandBody() {

	}

	@Override
	protected void writeCommandBody() {
		writeInt(askId);
		writeInt(accntId);
		writeInt(symbolId);
		writeInt(orderId);
		// Three double prices in a row; a swapped write still compiles, and the order here is the
		// wire layout.
		writeFloatD(profitPrice);
		writeFloatD(lossPrice);
		writeFloatD(draftPrice);
		writeShort((short) draftPoint);
	}
	
	@Override
	public int getCommandCode() {
		return 20101;
	}

	public int getAccntId() {
		return accntId;
	}

	public void setAccntId(int accntId) {
		this.accntId = accntId;
	}

	public int getAskId() {
		return askId;
	}

	public void setAskId(int askId) {
		this.askId = askId;
	}

	public int getDraftPoint() {
		return draftPoint;
	}

	public void setDraftPoint(int draftPoint) {
		this.draftPoint = draftPoint;
	}

	public double getDraftPrice() {
		return draftPrice;
	}

	public void setDraftPrice(double draftPrice) {
		this.draftPrice = draftPrice;
	}

	public double getLossPrice() {
		return lossPrice;
	}

	public void setLossPrice(double lossPrice) {
		this.lossPrice = lossPrice;
	}

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public double getProfitPrice() {
		return profitPrice;
	}

	public void setProfitPrice(double profitPrice) {
		this.profitPrice = profitPrice;
	}

	public int getSymbolId() {
		return symbolId;
	}

	public void setSymbolId(int symbolId) {
		this.symbolId = symbolId;
	}

	/**
	 * The parameter order matches the write order one to one, so a new field belongs at the same
	 * position in both.
	 */
	public MB20101(int askId, int accntId, int symbolId, int orderId,
			double profitPrice, double lossPrice, double draftPrice,
			int draftPoint) {
		super();
		this.askId = askId;
		this.accntId = accntId;
		this.symbolId = symbolId;
		this.orderId = orderId;
		this.profitPrice = profitPrice;
		this.lossPrice = lossPrice;
		this.draftPrice = draftPrice;
		this.draftPoint = draftPoint;
	}
}
