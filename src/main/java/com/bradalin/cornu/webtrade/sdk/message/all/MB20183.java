/*
 * Decodes a message body that carries a return code, a request id, an account id, an order id and
 * two prices, and keeps them in fields with plain accessors.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;

public class MB20183 extends BaseWebTraderField {
	int accntId; // 交易帐号代码
	int askId; // 请求代码
	double askPrice;
	double bidPrice;
	int returnCode;
	int toSendNewOrderId;

	/**
	 * Reads four ints and then two doubles, one after another. The order of these calls matches
	 * the order of the fields in the body, so moving a line would put values into the wrong
	 * fields.
	 */
	protected void readCommandBody() {
		this.returnCode = readInt();
		this.askId = readInt();
		this.accntId = readInt();
		this.toSendNewOrderId = readInt();
		this.askPrice = readFloatD();
		this.bidPrice = readFloatD();
	}

	/**
	 * Writes nothing to the body, so only reading fills these fields.
	 */
	protected void writeCommandBody() {
	}

	public int getCommandCode() {
		return 20183;
	}

	public int getAccntId() {
		return this.accntId;
	}

	public void setAccntId(int accntId) {
		this.accntId = accntId;
	}

	public int getAskId() {
		return this.askId;
	}

	public void setAskId(int askId) {
		this.askId = askId;
	}

	public double getAskPrice() {
		return this.askPrice;
	}

	public void setAskPrice(double askPrice) {
		this.askPrice = askPrice;
	}

	public double getBidPrice() {
		return this.bidPrice;
	}

	public void setBidPrice(double bidPrice) {
		this.bidPrice = bidPrice;
	}

	public int getReturnCode() {
		return this.returnCode;
	}

	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}

	public int getToSendNewOrderId() {
		return this.toSendNewOrderId;
	}

	public void setToSendNewOrderId(int toSendNewOrderId) {
		this.toSendNewOrderId = toSendNewOrderId;
	}
}
