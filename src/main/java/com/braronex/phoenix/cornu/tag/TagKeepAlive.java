/*
 * Header tag with no value bytes, where the id alone carries the meaning. Encoding and decoding
 * leave the buffer untouched.
 */
package com.braronex.phoenix.cornu.tag;

import org.apache.mina.core.buffer.IoBuffer;

/**
 * 空心跳测试
 * 
 */
public class TagKeepAlive extends BaseHeaderTag {

	public byte len() {
		return 0;
	}

	public byte id() {
		return HeaderTag.KeepAlive;
	}

	void decodeValue(IoBuffer buf) {

	}

	void encodeValue(IoBuffer buf) {

	}

}
