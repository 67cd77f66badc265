/*
 * Holds one frame's header fields and body while it passes between the codec and message objects.
 * It also defines the wire constants: a 12-byte header with the body length at offset 10, a
 * compression type in the high nibble and a data format in the low nibble of one shared byte. The
 * setters mask their input so each field keeps only its own nibble.
 */
package com.braronex.phoenix.lots;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.mina.core.buffer.IoBuffer;

/**
 * lots protocol structure.
 */
public class LotsProto {

	public static final byte PROTO_FLAG = (byte) 0x08;

	public static final short SOURCE_FLAG = (short) 0;

	public static final byte COMPRESSION_TYPE_PLAIN = (byte) (0x00 & 0xf0);

	public static final byte COMPRESSION_TYPE_ZIP = (byte) (0x10 & 0xf0);

	public static final byte DATA_FORMAT_BIN = 0x00;

	public static final byte DATA_FORMAT_XML = 0x01;

	/**
	 * Layout: flag 1, source 2, format 1, command 4, seq 2, body length 2 bytes, i.e. 12.
	 */
	public static final int HEADER_LEN = 12;

	public static final int BODY_LEN_POS = 10;

	/**
	 * Upper limit checked on both the receive side and the send side, below the 65535 an unsigned
	 * 16-bit length could carry.
	 */
	public static final int MAX_BODY_LEN = 64000;
	
	/**
	 * Command codes below this value are control messages; all others are business messages.
	 */
	public static final int MAX_CTRL_CODE = 1000;

	byte flag = PROTO_FLAG;

	byte compression = COMPRESSION_TYPE_PLAIN;

	byte dataFormat = DATA_FORMAT_BIN;

	int commandCode;

	short seq;

	short source;

	/**
	 * The body length starts at the header size until a setter replaces it.
	 */
	int bodyLen = HEADER_LEN;

	IoBuffer body;

	public byte getFlag() {
		return flag;
	}

	public void setFlag(byte flag) {
		this.flag = flag;
	}

	public byte getCompressionType() {
		return compression;
	}

	public void setCompressionType(byte encode) {
		// Keeps only the high nibble, so 0x11 stores 0x10 (ZIP).
		this.compression = (byte) (encode & 0xf0);
	}

	public byte getDataFormat() {
		return dataFormat;
	}

	public void setDataFormat(byte dataFormat) {
		// Keeps only the low nibble, so 0x11 stores 0x01 (XML).
		this.dataFormat = (byte) (dataFormat & 0x0f);
	}

	public int getCommandCode() {
		return commandCode;
	}

	public void setCommandCode(int commandCode) {
		this.commandCode = commandCode;
	}

	public int getBodyLen() {
		return bodyLen;
	}

	public void setBodyLen(int len) {
		this.bodyLen = len;
	}

	public short getSeq() {
		return seq;
	}

	public void setSeq(short seq) {
		this.seq = seq;
	}

	public short getSource() {
		return source;
	}

	public void setSource(short source) {
		this.source = source;
	}
	
	public IoBuffer getBody(){
		return this.body;
	}

	public void setBody(IoBuffer body) {
		this.body = body;
	}
	
	@Override
	public String toString(){
		// Reflection prints every field, including the body buffer, for the codecs' log messages.
		return ToStringBuilder.reflectionToString(this);
	}
}
