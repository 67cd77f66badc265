/*
 * Header tag holding a one-byte body protocol version, read and written as a single raw byte. A
 * new tag starts at V_3_2, so it already announces that version before any decode.
 */
package com.braronex.phoenix.cornu.tag;

import org.apache.mina.core.buffer.IoBuffer;

/**
 * 协议版本号的隐码 				
 * 
 */
public class TagBodyVersion extends BaseHeaderTag {
	
	public static final byte V_3_1 = 0X10;
	
	public static final byte V_3_2 = 0X11;
	
	byte version;
	
	public TagBodyVersion() {
		version = V_3_2;
	}
	
	public byte len() {
		return 1;
	}

	public byte id() {
		return HeaderTag.BodyVersion;
	}

	public byte getVersion() {
		return version;
	}
	public void setVersion(byte version) {
		this.version = version;
	}
	
	void decodeValue(IoBuffer buf) {
		version = buf.get();
	}

	void encodeValue(IoBuffer buf) {
		buf.put(this.version);
	}

}
