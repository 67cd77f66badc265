/*
 * Builds a 20081 request to close lots of a position. It writes the request, account and symbol
 * ids, the lots to close, the position order id, the reference price and the maximum jump, then a
 * trailing int. There are no getters or setters, so the fields are fixed at construction.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;

public class MB20081 extends BaseWebTraderField {
	
	int askId;//请求编号
	int accntId;//帐户号
	int symbolId;//标的
	double lots;//平仓手数
	int orderId;//持仓号
	double nowPrice;//参考价
	double maxWarp;//最大跳点数
	
	@Override
	protected void readCommandBody() {}

	@Override
	protected void writeCommandBody() {
		writeInt(askId);
		writeInt(accntId);
		writeInt(symbolId);
		writeFloatD(lots);
		writeInt(orderId);
		writeFloatD(nowPrice);
		writeFloatD(maxWarp);
		// The body always ends with this constant zero, which no field or parameter sets.
		writeInt(0);
	}
	
	@Override
	public int getCommandCode() {
		return 20081;
	}

	public MB20081(int askId, int accntId, int symbolId, double lots,
			int orderId, double nowPrice, double maxWarp) {
		super();
		this.askId = askId;
		this.accntId = accntId;
		this.symbolId = symbolId;
		this.lots = lots;
		this.orderId = orderId;
		this.nowPrice = nowPrice;
		this.maxWarp = maxWarp;
	}
}
