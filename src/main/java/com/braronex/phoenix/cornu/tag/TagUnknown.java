/*
 * Keeps the id, the length and the raw value bytes of a tag whose id is not one of the known ones.
 * len must be set before decodeValue, which reads exactly that many bytes.
 */
package com.braronex.phoenix.cornu.tag;

import org.apache.mina.core.buffer.IoBuffer;

/**
 * 未知类型的隐码
 * 
 */
public class TagUnknown extends BaseHeaderTag {

	byte len;
	byte _id;
	byte[] data;

	public byte len() {
		return len;
	}

	public byte id() {
		return _id;
	}

	public void setId(byte _id) {
		this._id = _id;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public void setLen(byte len) {
		this.len = len;
	}

	void decodeValue(IoBuffer buf) {
		// A negative len byte makes this array creation throw NegativeArraySizeException. A len of
		// 0 reads nothing.
		data = new byte[len];
		buf.get(data);
	}

	void encodeValue(IoBuffer buf) {
		if (data != null) {
			buf.put(data);
		}
	}

}
