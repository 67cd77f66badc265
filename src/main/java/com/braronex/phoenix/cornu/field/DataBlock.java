/*
 * Contract for deprecated blocks that encode and decode directly inside a buffer supplied by the
 * caller.
 */
package com.braronex.phoenix.cornu.field;

import org.apache.mina.core.buffer.IoBuffer;

@Deprecated
public interface DataBlock extends Cloneable {
	
	/**
	 * 块头长度
	 */
	short BLOCK_HEADER_LEN = 0;
	
	DataBlock clone();

	/**
	 * 块类型
	 */
	int id();
	
	void decode(IoBuffer buff) throws Exception;

	void encode(IoBuffer buff) throws Exception;
}
