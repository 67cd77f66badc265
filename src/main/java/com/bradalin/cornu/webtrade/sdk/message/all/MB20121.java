/*
 * Builds a 20121 request naming a single position by request number, account, symbol and position
 * order id, written as four ints in that order; nothing is decoded.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;

public class MB20121 extends BaseWebTraderField {
	
	int askId;//请求编号
	int accntId;//帐户号
	int symbolId;//标的
	int orderId;//持仓订单号
	
	@Override
	protected void readCommandBody() {
	}

	@Override
	protected void writeCommandBody() {
		// All four fields are ints, so the compiler will not catch a reordered write; the order
		// here is the wire layout.
		writeInt(askId);
		writeInt(accntId);
		writeInt(symbolId);
		writeInt(orderId);
	}
	
	@Override
	public int getCommandCode() {
		return 20121;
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

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public int getSymbolId() {
		return symbolId;
	}

	public void setSymbolId(int symbolId) {
		this.symbolId = symbolId;
	}

	public MB20121(int askId, int accntId, int symbolId, int orderId) {
		super();
		this.askId = askId;
		this.accntId = accntId;
		this.symbolId = symbolId;
		this.orderId = orderId;
	}
}
