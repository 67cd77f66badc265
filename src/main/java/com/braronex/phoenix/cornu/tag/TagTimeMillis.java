/*
 * Header tag carrying an eight-byte millisecond timestamp, written with putLong in the buffer's
 * byte order. A new tag is stamped with the local clock, and decoding replaces that value.
 */
package com.braronex.phoenix.cornu.tag;

import org.apache.mina.core.buffer.IoBuffer;

/**
 * 表示时间戳的隐码
 * 
 */
public class TagTimeMillis extends BaseHeaderTag {

	long millis;
	
	public TagTimeMillis() {
		millis = System.currentTimeMillis();
	}
	
	public byte len() {
		return 8;
	}

	public byte id() {
		return HeaderTag.TimeMillis;
	}
	
	public long getTime() {
		return millis;
	}

	public void setTime(long time) {
		this.millis = time;
	}

	void decodeValue(IoBuffer buf) {
		millis = buf.getLong();
	}

	void encodeValue(IoBuffer buf) {
		buf.putLong(this.millis);
	}

}
