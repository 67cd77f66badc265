/*
 * Replies to a P122111 request with that period's price points. The copying constructor takes the
 * request's symbol, period, time and offset; setPointList fills the points and derives
 * pointsCount; writeCommandBody sends them. Each point is held as 44 bytes in pointList, but only
 * the positions outside SKIP_POS travel on the wire, so the reader and the writer walk the same
 * 44-byte layout and must share SKIP_POS. The period travels here as an int, where the request
 * carries it as a byte.
 */
package com.braronex.jjhcps.common.massage.msg.p122;

import com.braronex.jjhcps.common.massage.BaseJjhField;
import com.braronex.jjhcps.common.util.JjhDoubleUtil;

import java.util.HashSet;
import java.util.Set;

public class P122112 extends BaseJjhField {

	interface P122112Def {
		int id = 122112;
	}

	private int symbolUid; // 品种UID
	private int style; // K线周期 交易品种各货币对K线周期不同1分钟0x01,3分钟0x02,5分钟0x03,15分钟0x04,30分钟0x05,
						// 小时0x06,
						// 4小时0x07，1交易日0x08，1周0x09，1月0x0A
						// 2月0x0B,3月0x0C，6月0x0D,季度(3个月)0x0E,半年（6个月）0x0F,年（12个月）0X10
	private long time; // 时间
	private short offset;// 偏移（去掉一个报价的个数）
	/**
	 * Derived from pointList by setPointList, since no setter sets it directly, and
	 * writeCommandBody relies on it to bound its walk over pointList.
	 */
	private short pointsCount; // 整个报价组数
	private byte[] pointList; // 组成报价的单个报价点
	
	// byte positions within each 44-byte point that are not transmitted
	private static Set<Integer> SKIP_POS = new HashSet<Integer>();
	static {
		SKIP_POS.add(12);
		SKIP_POS.add(13);
		SKIP_POS.add(14);
		SKIP_POS.add(15);
		SKIP_POS.add(16);
		SKIP_POS.add(17);
		SKIP_POS.add(18);
		SKIP_POS.add(19);
		SKIP_POS.add(20);
		SKIP_POS.add(21);
		SKIP_POS.add(22);
		SKIP_POS.add(23);
		SKIP_POS.add(28);
		SKIP_POS.add(29);
		SKIP_POS.add(30);
		SKIP_POS.add(31);
		SKIP_POS.add(32);
		SKIP_POS.add(33);
		SKIP_POS.add(34);
		SKIP_POS.add(35);
		SKIP_POS.add(36);
		SKIP_POS.add(37);
		SKIP_POS.add(38);
		SKIP_POS.add(39);
		SKIP_POS.add(40);
		SKIP_POS.add(41);
		SKIP_POS.add(42);
		SKIP_POS.add(43);
	}

	public P122112() {
	}

	public P122112(P122111 msg) {
		setSymbolUid(msg.getSymbolUid());
		setStyle(msg.getStyle());
		setTime(msg.getTime());
		setOffset(msg.getOffset());
	}

	@Override
	protected void readCommandBody() {
		symbolUid = readInt(); // 品种UID
		style = readInt(); // K线周期 交易品种各货币对K线周期不同1分钟0x01,3分钟0x02,5分钟0x03,15分钟0x04,30分钟0x05,
							// 小时0x06,
							// 4小时0x07，1交易日0x08，1周0x09，1月0x0A
							// 2月0x0B,3月0x0C，6月0x0D,季度(3个月)0x0E,半年（6个月）0x0F,年（12个月）0X10
		time = readLong(); // 时间
		offset = readShort();
		pointsCount = readShort();
		if (pointsCount < 0) {
			throw new IllegalArgumentException("P122112 points count error: count[" + pointsCount + "]");
		}
		// Only 16 of each 44 bytes are on the wire, positions 0 to 11 and 24 to 27. For
		// pointsCount 3 the array is 132 bytes and 48 are read, while the 28 skipped positions of
		// each point stay zero.
		int byteSize = pointsCount * 44;
		pointList = new byte[byteSize];
		int posIdx;
		for (int i = 0; i < byteSize; ++i) {
			posIdx = i % 44;
			if (SKIP_POS.contains(posIdx)) {
				continue;
			} else {
				pointList[i] = readByte();
			}
		}
	}

	@Override
	protected void writeCommandBody() {
		writeInt(symbolUid); // 品种UID
		writeInt(style); // K线周期 交易品种各货币对K线周期不同1分钟0x01,3分钟0x02,5分钟0x03,15分钟0x04,30分钟0x05,
							// 小时0x06,
							// 4小时0x07，1交易日0x08，1周0x09，1月0x0A
							// 2月0x0B,3月0x0C，6月0x0D,季度(3个月)0x0E,半年（6个月）0x0F,年（12个月）0X10
		writeLong(time); // 时间
		writeShort(offset);
		writeShort(pointsCount);
		// pointList must hold at least pointsCount * 44 bytes. Bytes at skipped positions are
		// ignored here, so whatever they hold is not sent.
		int byteSize = pointsCount * 44;
		int posIdx;
		for (int i = 0; i < byteSize; ++i) {
			posIdx = i % 44;
			if (SKIP_POS.contains(posIdx)) {
				continue;
			} else {
				writeByte(pointList[i]);
			}
		}
	}

	@Override
	public int id() {
		return P122112Def.id;
	}

	public int getSymbolUid() {
		return symbolUid;
	}

	public void setSymbolUid(int symbolUid) {
		this.symbolUid = symbolUid;
	}

	public int getStyle() {
		return style;
	}

	public void setStyle(int style) {
		this.style = style;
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

	public short getPointsCount() {
		return pointsCount;
	}

	public byte[] getPointList() {
		return pointList;
	}

	public void setPointList(byte[] pointList) {
		this.pointList = pointList;
		// The array is stored before this check, so a rejected length still replaces pointList
		// while pointsCount keeps its old value. An accepted 88-byte array gives pointsCount 2.
		if (!JjhDoubleUtil.remainIsZero(pointList.length, 44)) {
			throw new IllegalArgumentException("P122102 bytearray length error: array length[" + pointList.length
					+ "]need size[" + 44 + "]");
		}
		this.pointsCount = (short) (pointList.length / 44);
	}

}
