/*
 * Contract for self-framing fields, each identified by an id and owning its encoded buffer.
 */
package com.braronex.phoenix.cornu.field;

import org.apache.mina.core.buffer.IoBuffer;

public interface DataField extends Cloneable {
	
	/**
	 * 字段头长度
	 */
	short FIELD_HEADER_LEN = 6;
	
	/**
	 * 字段唯一标识id
	 */
	int id();
	
	void decode(IoBuffer buff) throws Exception;

	IoBuffer encode() throws Exception;
	
	IoBuffer forceEncode() throws Exception;
	
	int dataLength();
}
