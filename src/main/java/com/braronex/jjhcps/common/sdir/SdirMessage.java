/*
 * Holds a version byte and a text message, both with getters and setters. ver starts at 0x01, so a
 * new message already has the required value, and msg starts as null.
 */
package com.braronex.jjhcps.common.sdir;

/**
 * 服务目录的请求与应答: 版本(标志位, 须为0x01)与GBK文本
 */
public class SdirMessage {
	private byte ver = 0x01;
	private String msg;

	public byte getVer() {
		return ver;
	}

	public void setVer(byte ver) {
		this.ver = ver;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
