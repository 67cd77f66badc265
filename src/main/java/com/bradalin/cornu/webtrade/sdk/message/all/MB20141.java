/*
 * Builds a 20141 request carrying a request number, an account and a symbol, written as three ints
 * in that order; readCommandBody is empty, so nothing is decoded.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;

public class MB20141 extends BaseWebTraderField {
	
	int askId;//请求编号
	int accntId;//帐户号
	int symbolId;//标的
	
	@Override
	protected void readCommandBody() {}

	@Override
	protected void writeCommandBody() {
		writeInt(askId);
		writeInt(accntId);
		writeInt(symbolId);
	}
	
	@Override
	public int getCommandCode() {
		return 20141;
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

	public int getSymbolId() {
		return symbolId;
	}

	public void setSymbolId(int symbolId) {
		this.symbolId = symbolId;
	}
	
	/**
	 * All three fields are set here, and the setters can change them before the body is written.
	 */
	public MB20141(int askId, int accntId, int symbolId) {
		super();
		this.askId = askId;
		this.accntId = accntId;
		this.symbolId = symbolId;
	}
}
