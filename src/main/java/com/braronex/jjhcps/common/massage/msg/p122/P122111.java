/*
 * Carries a request for the price points of one symbol at one K-line period. readCommandBody and
 * writeCommandBody move the four fields in the same fixed order (int, byte, long, short), 15 bytes
 * in all, and id() tags the message as 122111. P122112 builds its reply from these fields through
 * its copying constructor.
 */
package com.braronex.jjhcps.common.massage.msg.p122;

import com.braronex.jjhcps.common.massage.BaseJjhField;

public class P122111 extends BaseJjhField {

	interface P122111Def {
		int id = 122111;
	}

	private int symbolUid; // 品种UID

	private byte style; // K线周期 交易品种各货币对K线周期不同1分钟0x01,3分钟0x02,5分钟0x03,15分钟0x04,30分钟0x05,
						// 小时0x06,
						// 4小时0x07，1交易日0x08，1周0x09，1月0x0A
						// 2月0x0B,3月0x0C，6月0x0D,季度(3个月)0x0E,半年（6个月）0x0F,年（12个月）0X10

	private long time; // 时间

	private short offset; // 请求方向,0：表示请求详细信息，即请求的最后一条的信息，1(offset=1)：表示在增量申请上
							// 一条的信息，2(offset=2)：表示在增量申请上两条的信息

	@Override
	protected void readCommandBody() {
		symbolUid = readInt(); // 品种UID
		style = readByte(); // K线周期 交易品种各货币对K线周期不同1分钟0x01,3分钟0x02,5分钟0x03,15分钟0x04,30分钟0x05,
							// 小时0x06,
							// 4小时0x07，1交易日0x08，1周0x09，1月0x0A
							// 2月0x0B,3月0x0C，6月0x0D,季度(3个月)0x0E,半年（6个月）0x0F,年（12个月）0X10
		time = readLong(); // 时间
		offset = readShort();
	}

	@Override
	protected void writeCommandBody() {
		writeInt(symbolUid); // 品种UID
		writeByte(style); // K线周期 交易品种各货币对K线周期不同1分钟0x01,3分钟0x02,5分钟0x03,15分钟0x04,30分钟0x05,
							// 小时0x06,
							// 4小时0x07，1交易日0x08，1周0x09，1月0x0A
							// 2月0x0B,3月0x0C，6月0x0D,季度(3个月)0x0E,半年（6个月）0x0F,年（12个月）0X10
		writeLong(time); // 时间
		writeShort(offset);
	}

	@Override
	public int id() {
		return P122111Def.id;
	}

	public int getSymbolUid() {
		return symbolUid;
	}

	public void setSymbolUid(int symbolUid) {
		this.symbolUid = symbolUid;
	}

	/**
	 * Returns the stored byte widened to int, so a period byte of 0x80 or above comes back
	 * negative; 0xFF, for example, gives -1.
	 */
	public int getStyle() {
		return style;
	}

	/**
	 * Keeps only the low 8 bits of the argument, so setStyle(0x110) stores 0x10.
	 */
	public void setStyle(int style) {
		this.style = (byte) style;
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
