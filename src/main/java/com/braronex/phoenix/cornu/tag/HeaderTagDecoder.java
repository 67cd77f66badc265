/*
 * Reads a tag's value by delegating to the tag, which the caller chooses beforehand.
 */
package com.braronex.phoenix.cornu.tag;

import org.apache.mina.core.buffer.IoBuffer;

/**
 * 隐码解码器
 * 
 */
public class HeaderTagDecoder {

	/**
	 * 解码器需要指定解析的隐码
	 */
	public void decode(IoBuffer buf, BaseHeaderTag tag) {
		tag.decodeValue(buf);
	}
}
