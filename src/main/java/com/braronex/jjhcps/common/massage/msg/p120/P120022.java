/*
 * Message 120022 is a server status reply. Its body is an int code, a UTF-8 string, the client
 * time and the server time as longs, and an int busy flag. The stream has no tags, so
 * readCommandBody and writeCommandBody must keep exactly the same order.
 */
package com.braronex.jjhcps.common.massage.msg.p120;

import com.braronex.jjhcps.common.massage.BaseJjhField;

public class P120022 extends BaseJjhField{
	private int errCode;//  服务器返回代码：200系统正常，2选项无进出，3受限时必须退出，4-199，系统繁忙，必须退出，大于200，为自定义错误码，-1服务器IP过期，切换cps服地址
	private String returnStr;
	private long clientTime;//	客户端当前时间
	private long currentTime;//	服务器当前时间
	private int busyStatus;//	0-闲，1-忙
	
	@Override
	protected void readCommandBody() {
		// Each read consumes the bytes written by the matching write in writeCommandBody.
		errCode = readInt();
		returnStr = readUTF8String();
		clientTime = readLong();
		currentTime = readLong();
		busyStatus = readInt();
	}

	@Override
	protected void writeCommandBody() {
		writeInt(errCode);
		writeUTF8String(returnStr);
		writeLong(clientTime);
		writeLong(currentTime);
		writeInt(busyStatus);
	}

	@Override
	public int id() {
		return 120022;
	}

	public int getErrCode() {
		return errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public String getReturnStr() {
		return returnStr;
	}

	public void setReturnStr(String returnStr) {
		this.returnStr = returnStr;
	}

	public long getClientTime() {
		return clientTime;
	}

	public void setClientTime(long clientTime) {
		this.clientTime = clientTime;
	}

	public long getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(long currentTime) {
		this.currentTime = currentTime;
	}

	public int getBusyStatus() {
		return busyStatus;
	}

	public void setBusyStatus(int busyStatus) {
		this.busyStatus = busyStatus;
	}

}
