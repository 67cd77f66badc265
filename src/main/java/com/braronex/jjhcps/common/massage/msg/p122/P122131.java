/*
 * Carries a symbol id and two times, an int then two longs, 20 bytes in all, read and written in
 * the same fixed order; id() returns 122131.
 */
package com.braronex.jjhcps.common.massage.msg.p122;

import com.braronex.jjhcps.common.massage.BaseJjhField;

public class P122131 extends BaseJjhField {

	interface P122131Def {
		int id = 122131;
	}

	private int symbolId; // 品种Id 相应交易品种数字id，全局唯一uid
	private long tradeTime; // 交易时间
	private long startTime; // 起始时间

	@Override
	protected void readCommandBody() {
		symbolId = readInt();
		// tradeTime comes before startTime on the wire, and both are longs, so swapping these two
		// reads would silently exchange the values.
		tradeTime = readLong();
		startTime = readLong();
	}

	@Override
	protected void writeCommandBody() {
		writeInt(symbolId);
		writeLong(tradeTime);
		writeLong(startTime);
	}

	@Override
	public int id() {
		return P122131Def.id;
	}

	public int getSymbolId() {
		return symbolId;
	}

	public void setSymbolId(int symbolId) {
		this.symbolId = symbolId;
	}

	public long getTradeTime() {
		return tradeTime;
	}

	public void setTradeTime(long tradeTime) {
		this.tradeTime = tradeTime;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

}
