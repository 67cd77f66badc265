/*
 * Carries one symbol's series of fixed-size 44-byte points together with a header of ids, time,
 * offset, count, server time and a last-point flag. The body is the header in the order read below
 * followed by pointsCount * 44 raw bytes, and reading and writing use the same order. The copying
 * constructor can seed the header fields from a point, after which setPointList supplies the bytes
 * and keeps pointsCount in step with them.
 */
package com.braronex.jjhcps.common.massage.msg.p122;

import com.braronex.jjhcps.common.massage.BaseJjhField;
import com.braronex.jjhcps.common.util.JjhDoubleUtil;

/**
 * 分时数据<br>
 * 每个点占44字节，pointList按点依次排列。<br>
 */
public class P122372 extends BaseJjhField{
	
	private int symbolUid;
	private short style;
	private short clientValue;
	private long time;
	private short offset;
	private short pointsCount;
	private byte[] pointList;
	private byte lastPoint2File = 0;	// 为1,表示最后一条数据写进文件
	/**
	 * Defaults to the creation time; readCommandBody overwrites it with the value from the wire.
	 */
	private long serverTime = System.currentTimeMillis();

	public P122372() {}
	
	/**
	 * Copies only header fields from the P122101; pointList and pointsCount stay unset until
	 * setPointList is called.
	 */
	public P122372(P122101 point) {
		this.setSymbolUid(point.getSymbolUid());
		this.setStyle(point.getStyle());
		this.setClientValue(point.getClientValue());
		this.setTime(point.getTime());
		this.setOffset(point.getOffset());
	}
	
	@Override
	public int id() {
		return 122372;
	}

	@Override
	protected void readCommandBody() {
		symbolUid = this.readInt();
		style = this.readShort();
		clientValue = this.readShort();
		time = this.readLong();
		offset = this.readShort();
		pointsCount = this.readShort();
		serverTime = this.readLong();
		lastPoint2File = this.readByte();
		
		// A negative count is rejected here before it can size the array; for example a count of 3
		// allocates and reads 132 bytes.
		if(pointsCount < 0) {
			throw new IllegalArgumentException("P122372 pointsCount error: [" + pointsCount + "]");
		}
		int byteSize = pointsCount * 44;
		pointList = new byte[byteSize];
		for(int i=0; i<byteSize; i++) {
			pointList[i] = this.readByte();
		}
	}

	@Override
	protected void writeCommandBody() {
		this.writeInt(symbolUid);
		this.writeShort(style);
		this.writeShort(clientValue);
		this.writeLong(time);
		this.writeShort(offset);
		this.writeShort(pointsCount);
		this.writeLong(serverTime);
		this.writeByte(lastPoint2File);
		
		// The byte count comes from pointsCount, not from pointList.length, so both must agree; a
		// count of zero writes no point bytes even when pointList is null.
		int byteSize = pointsCount * 44;
		for(int i=0; i < byteSize; ++i) {
			this.writeByte(pointList[i]);
		}
	}
	
	/**
	 * @return the symbolUid
	 */
	public int getSymbolUid() {
		return symbolUid;
	}

	/**
	 * @param symbolUid the symbolUid to set
	 */
	public void setSymbolUid(int symbolUid) {
		this.symbolUid = symbolUid;
	}

	/**
	 * @return the style
	 */
	public short getStyle() {
		return style;
	}

	/**
	 * @param style the style to set
	 */
	public void setStyle(short style) {
		this.style = style;
	}

	/**
	 * @return the clientValue
	 */
	public short getClientValue() {
		return clientValue;
	}

	/**
	 * @param clientValue the clientValue to set
	 */
	public void setClientValue(short clientValue) {
		this.clientValue = clientValue;
	}

	/**
	 * @return the time
	 */
	public long getTime() {
		return time;
	}

	/**
	 * @param time the time to set
	 */
	public void setTime(long time) {
		this.time = time;
	}
	
	public short getOffset() {
		return offset;
	}

	public void setOffset(short offset) {
		this.offset = offset;
	}

	/**
	 * @return the pointsCount
	 */
	public short getPointsCount() {
		return pointsCount;
	}

	/**
	 * 可以不使用该方法，使用setPointList会替代之。
	 * @param pointsCount the pointsCount to set
	 */
	public void setPointsCount(short pointsCount) {
		this.pointsCount = pointsCount;
	}

	/**
	 * @return the pointList
	 */
	public byte[] getPointList() {
		return pointList;
	}
	
	public byte getLastPoint2File() {
		return lastPoint2File;
	}

	public void setLastPoint2File(byte lastPoint2File) {
		this.lastPoint2File = lastPoint2File;
	}
	
	
	public long getServerTime() {
		return serverTime;
	}

	public void setServerTime(long serverTime) {
		this.serverTime = serverTime;
	}

	public void setPointList(byte[] pointList) {
		this.pointList = pointList;
		// Lengths must be whole multiples of 44: 88 bytes gives a count of 2, while 90 bytes
		// throws.
		if(!JjhDoubleUtil.remainIsZero(pointList.length, 44)){
			throw new IllegalArgumentException("P122102 bytearray length error: array length[" + pointList.length + "]need size[" + 44 + "]");
		}
		this.pointsCount = (short)(pointList.length / 44);
	}
}
