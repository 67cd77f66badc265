package com.braronex.jjhcps.common.massage.msg.p122;

import com.braronex.jjhcps.common.massage.BaseJjhField;

/**
 * Header of a symbol on a bill day. P122392 can be built from it and starts its own header with
 * these four fields in this order.
 */
public class P122391 extends BaseJjhField {
	
	private int symbolUid;
	private long billDayTime;
	private short billDayOffset;
	private long time;
	
	@Override
	public int id() {
		return 122391;
	}

	@Override
	protected void readCommandBody() {
		// Read and write order must stay identical: uid, bill-day time, bill-day offset, time.
		this.symbolUid = this.readInt();
		this.billDayTime = this.readLong();
		this.billDayOffset = this.readShort();
		this.time = this.readLong();
	}

	@Override
	protected void writeCommandBody() {
		this.writeInt(symbolUid);
		this.writeLong(billDayTime);
		this.writeShort(billDayOffset);
		this.writeLong(time);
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
	 * @return the billDayTime
	 */
	public long getBillDayTime() {
		return billDayTime;
	}

	/**
	 * @param billDayTime the billDayTime to set
	 */
	public void setBillDayTime(long billDayTime) {
		this.billDayTime = billDayTime;
	}

	/**
	 * @return the billDayOffset
	 */
	public short getBillDayOffset() {
		return billDayOffset;
	}

	/**
	 * @param billDayOffset the billDayOffset to set
	 */
	public void setBillDayOffset(short billDayOffset) {
		this.billDayOffset = billDayOffset;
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
	

}
