/*
 * Builds a 20111 request that places a pending limit price, with profit and loss prices and a time
 * span, against an existing position named by account, symbol and position order id.
 * writeCommandBody sends the four ids as ints, the three prices as floats, the time span as a long
 * and the side as a short. Nothing is decoded.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;

public class MB20111 extends BaseWebTraderField {
	
	int askId;//请求编号
	int accntId;//帐户号
	int symbolId;//标的
	int orderId;//持仓订单号
	double pendingPrice;//限价
	double profitPrice;//盈利价格
	double lossPrice;//亏损价格
	long pendingTime;//限时长
	double draftPrice;//当前持仓参考价格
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
		// Three doubles in a row, the limit price first and then profit and loss; a swapped write
		// still compiles, so this order is the one to keep.
		writeFloatD(pendingPrice);
		writeFloatD(profitPrice);
		writeFloatD(lossPrice);
		// pendingTime follows the prices here, unlike in the 20031 request, where it comes right
		// after the pending price.
		writeLong(pendingTime);
		// The side goes out as a short, so only its low 16 bits are sent.
		writeShort((short) draftPoint);
	}
	
	@Override
	public int getCommandCode() {
		return 20111;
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

	public double getPendingPrice() {
		return pendingPrice;
	}

	public void setPendingPrice(double pendingPrice) {
		this.pendingPrice = pendingPrice;
	}

	public long getPendingTime() {
		return pendingTime;
	}

	public void setPendingTime(long pendingTime) {
		this.pendingTime = pendingTime;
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
	 * The constructor is the place to set each value before writing; its parameters follow the
	 * write order.
	 */
	public MB20111(int askId, int accntId, int symbolId, int orderId,
			double pendingPrice, double profitPrice, double lossPrice,
			long pendingTime, int draftPoint) {
		super();
		this.askId = askId;
		this.accntId = accntId;
		this.symbolId = symbolId;
		this.orderId = orderId;
		this.pendingPrice = pendingPrice;
		this.profitPrice = profitPrice;
		this.lossPrice = lossPrice;
		this.pendingTime = pendingTime;
		this.draftPoint = draftPoint;
	}
}
