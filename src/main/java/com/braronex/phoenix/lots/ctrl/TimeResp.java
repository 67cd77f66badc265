/*
 * Time reply carrying one long, the responder's System.currentTimeMillis.
 */
package com.braronex.phoenix.lots.ctrl;

/**
 * 时间消息的响应消息
 */
public class TimeResp extends BinCtrlMessage {
	long curMills;  // 对时消息包含系统当前时间

	@Override
	public int getCommandCode() {
		return CtrlCodeConst.TimeResp;
	}

	@Override
	protected void writeData() {
		// Written as a single long and read back as one, so both sides see the same millisecond
		// value, for example 1000 stays 1000.
		writeLong(this.curMills);
	}

	@Override
	protected void readData() {
		this.curMills = readLong();
	}

	public long getCurMills() {
		return curMills;
	}

	public void setCurMills(long curMills) {
		this.curMills = curMills;
	}

}
