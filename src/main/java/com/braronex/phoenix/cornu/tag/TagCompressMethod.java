/*
 * Header tag holding a one-byte code for how the message body is compressed, read and written as a
 * single raw byte. A new tag holds 0, which is PLAIN.
 */
package com.braronex.phoenix.cornu.tag;

import org.apache.mina.core.buffer.IoBuffer;

/**
 * 表示消息体的压缩方式
 * 
 */
public class TagCompressMethod extends BaseHeaderTag {
	
	public static final byte PLAIN  = 0;
	
	public static final byte LZ     = 1;	
	
	public static final byte ZLIB   = 2;
	
	public static final byte ZLIB2  = 3;
	
	byte compress;
	
	public byte len() {
		return 1;
	}

	public byte id() {
		return HeaderTag.CompressMethod;
	}
	
	public byte getCompress() {
		return compress;
	}
	
	public void setCompress(byte compress) {
		this.compress = compress;
	}
	
	/**
	 * Any byte is accepted here, including values that match none of the constants.
	 */
	void decodeValue(IoBuffer buf) {
		compress = buf.get();
	}

	void encodeValue(IoBuffer buf) {
		buf.put(this.compress);
	}

}
