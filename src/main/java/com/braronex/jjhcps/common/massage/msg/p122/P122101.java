/*
 * Carries a timer request for one symbol: the symbol uid, timer style, timer content value, timer
 * time and offset. These are encoded as a fixed sequence with no counts or lists. readCommandBody
 * and writeCommandBody use the same order, and P122102 copies these five fields and starts its
 * body with them in that order.
 */
package com.braronex.jjhcps.common.massage.msg.p122;

import com.braronex.jjhcps.common.massage.BaseJjhField;

/***
 * 添加定时器
 */
public class P122101 extends BaseJjhField {
	/***
	 * symbol_uid
	 */
	private int symbolUid;
	/***
	 * 定时器类型(1波动,2通知，3涨停)
	 */
	private short style;
	/***
	 * 定时器内容
	 */
	private short clientValue;
	/***
	 * 定时器时间
	 */
	private long time;
	/***
	 * 偏移时间
	 */
	private short offset;
	
	@Override
	protected void readCommandBody() {
		// Fields must be read in write order. Swapping style and clientValue would silently
		// exchange them, since both are shorts.
		this.symbolUid=readInt();
		this.style=readShort();
		this.clientValue=readShort();
		this.time=readLong();
		this.offset=readShort();
	}

	@Override
	protected void writeCommandBody() {
		writeInt(this.symbolUid);
		writeShort(this.style);
		writeShort(this.clientValue);
		writeLong(this.time);
		writeShort(this.offset);
	}

	@Override
	public int id() {
		return 122101;
	}

	public int getSymbolUid() {
		return symbolUid;
	}

	public void setSymbolUid(int symbolUid) {
		this.symbolUid = symbolUid;
	}

	public short getStyle() {
		return style;
	}

	public void setStyle(short style) {
		this.style = style;
	}

	public short getClientValue() {
		return clientValue;
	}

	public void setClientValue(short clientValue) {
		this.clientValue = clientValue;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public short getOffset() {
		return offset;
	}

	public void setOffset(short offset) {
		this.offset = offset;
	}
}
