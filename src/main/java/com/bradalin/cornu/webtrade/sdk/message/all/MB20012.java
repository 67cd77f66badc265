/*
 * Decodes the 20012 reply to an open request. Four ints are read in order: the return code, the
 * echoed request number, the account, and the new order number created by the open. Nothing is
 * written.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;

public class MB20012 extends BaseWebTraderField {

	int returnCode;//返回码
	int askId;//返回请求序号
	int accntId;//返回帐户号
	int toSendNewOrderId;//开仓后生成的订单号
	
	@Override
	protected void readCommandBody() {
		// The read order is the wire order. All four values are ints, so swapping two reads would
		// swap their values silently.
		this.returnCode = readInt();
		this.askId = readInt();
		this.accntId = readInt();
		this.toSendNewOrderId = readInt();
	}

	@Override
	protected void writeCommandBody() {

	}
	
	@Override
	public int getCommandCode() {
		return 20012;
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

	public int getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}

	public int getToSendNewOrderId() {
		return toSendNewOrderId;
	}

	public void setToSendNewOrderId(int toSendNewOrderId) {
		this.toSendNewOrderId = toSendNewOrderId;
	}
}
