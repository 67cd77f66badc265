/*
 * Encodes a single-symbol request whose body is only the symbol ID as an int. The ID is set by the
 * constructor or setSymbolId, and nothing is decoded.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;

public class MB13031 extends BaseWebTraderField {

	public MB13031(int symbolId) {
		this.symbolId = symbolId;
	}

	/**
	 * 商品ID
	 */
	private int symbolId;

	@Override
	protected void readCommandBody() {
	}

	@Override
	protected void writeCommandBody() {
		writeInt(symbolId);
	}

	@Override
	public int getCommandCode() { 
		return 13031;
	}

	public int getSymbolId() {
		return symbolId;
	}

	public void setSymbolId(int symbolId) {
		this.symbolId = symbolId;
	}
}
