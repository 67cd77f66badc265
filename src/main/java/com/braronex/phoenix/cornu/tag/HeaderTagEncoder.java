/*
 * Writes only the tag's value bytes, by delegating to the tag itself.
 */
package com.braronex.phoenix.cornu.tag;

import org.apache.mina.core.buffer.IoBuffer;

/**
 * 隐码编码器
 * 
 */
public class HeaderTagEncoder {

	/**
	 * 编码隐码数据
	 */
	public void encode(IoBuffer buf, BaseHeaderTag tag) {
		tag.encodeValue(buf);
	}

}
