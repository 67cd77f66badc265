/*
 * Placeholder tag with id 0 and an empty value. Reading and writing it leave the buffer unchanged.
 */
package com.braronex.phoenix.cornu.tag;

import org.apache.mina.core.buffer.IoBuffer;

/**
 * 空隐码（仅仅是占位，无具体物理意义）
 * 
 */
public class TagNone extends BaseHeaderTag {

	public byte len() {
		return 0;
	}

	public byte id() {
		return HeaderTag.None;
	}

	void decodeValue(IoBuffer buf) {

	}

	void encodeValue(IoBuffer buf) {

	}

}
