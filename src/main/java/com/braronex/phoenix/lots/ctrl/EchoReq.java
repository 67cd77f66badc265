/*
 * Echo request whose whole body is one byte array. The peer's handler copies it back unchanged in
 * an EchoResp.
 */
package com.braronex.phoenix.lots.ctrl;

/**
 * 回送消息的请求消息
 */
public class EchoReq extends BinCtrlMessage {
	byte[] echo;

	@Override
	protected void writeData() {
		// The write order here must match readData, which reads the same single array back.
		writeByteArray(this.echo);
	}

	@Override
	protected void readData() {
		this.echo = readByteArray();
	}

	@Override
	public int getCommandCode() {
		return CtrlCodeConst.EchoReq;
	}

	public byte[] getEcho() {
		return echo;
	}

	public void setEcho(byte[] echo) {
		this.echo = echo;
	}

}
