/*
 * Builds a 20131 request that names two positions on one account and symbol. After the three ids
 * it writes a short count of 2 and then the two position order ids. The body therefore has the
 * shape of a count-prefixed list whose length is always two. Nothing is decoded.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;

public class MB20131 extends BaseWebTraderField {
	
	int askId;//请求编号
	int accntId;//帐户号
	int symbolId;//标的
	int orderId1;//持仓订单号1
	int orderId2;//持仓订单号2
	
	@Override
	protected void readCommandBody() {

	}

	@Override
	protected void writeCommandBody() {
		writeInt(askId);
		writeInt(accntId);
		writeInt(symbolId);
		// A fixed count matching the two ids that follow; adding a third id would mean raising
		// this number with it.
		writeShort((short) 2);
		writeInt(orderId1);
		writeInt(orderId2);
	}
	
	@Override
	public int getCommandCode() {
		return 20131;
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

	public int getOrderId1() {
		return orderId1;
	}

	public void setOrderId1(int orderId1) {
		this.orderId1 = orderId1;
	}

	public int getOrderId2() {
		return orderId2;
	}

	public void setOrderId2(int orderId2) {
		this.orderId2 = orderId2;
	}

	public int getSymbolId() {
		return symbolId;
	}

	public void setSymbolId(int symbolId) {
		this.symbolId = symbolId;
	}

	/**
	 * The two order ids are written in parameter order, orderId1 first.
	 */
	public MB20131(int askId, int accntId, int symbolId, int orderId1,
			int orderId2) {
		super();
		this.askId = askId;
		this.accntId = accntId;
		this.symbolId = symbolId;
		this.orderId1 = orderId1;
		this.orderId2 = orderId2;
	}
}
