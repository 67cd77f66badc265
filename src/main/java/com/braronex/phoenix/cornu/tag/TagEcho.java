/*
 * Header tag carrying one 4-byte int echo value; len reports that size, and encodeValue and
 * decodeValue write and read just that int on the given buffer.
 */
package com.braronex.phoenix.cornu.tag;

import org.apache.mina.core.buffer.IoBuffer;

/**
 * 回送隐码：收到方把同一个隐码(连同其值)原样返回
 */
public class TagEcho extends BaseHeaderTag {

	int echo;

	public byte len() {
		return 4;
	}

	public byte id() {
		return HeaderTag.Echo;
	}

	public int getEcho() {
		return echo;
	}

	public void setEcho(int echo) {
		this.echo = echo;
	}

	void decodeValue(IoBuffer buf) {
		echo = buf.getInt();
	}

	void encodeValue(IoBuffer buf) {
		buf.putInt(this.echo);
	}

}
