/*
 * Abstract base for blocks that read and write themselves inline within a caller's buffer. Each
 * decode or encode binds the inherited buff to the caller's buffer for the length of one readData
 * or writeData call. It then records how many bytes the call consumed or produced, and unbinds the
 * buffer again.
 */
package com.braronex.phoenix.cornu.field;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.mina.core.buffer.IoBuffer;

@Deprecated
public abstract class BaseDataBlock extends TypeOper implements DataBlock {

	/**
	 * 数据块长度（最近一次读写时数据内容所占的字节数）
	 */
	protected short dataLen = -1;

	protected abstract void readData();
	
	protected abstract void writeData();
	
	@Override
	public void decode(IoBuffer buff) throws Exception {
		// readData reads through this.buff, so the buffer must be bound before the call and
		// cleared afterwards so the block holds no reference to it.
		this.buff = buff;
		int pos = buff.position();
		readData();
		// Example: position 20 before and 32 after gives dataLen 12.
		dataLen = (short)(buff.position() - pos);
		this.buff = null;
	}

	@Override
	public void encode(IoBuffer buff) throws Exception {
		this.buff = buff;
		int pos = buff.position();
		writeData();
		dataLen = (short)(buff.position() - pos);
		this.buff = null;
	}
	
	@Override
	public BaseDataBlock clone() {
		BaseDataBlock copy = null;
		try {
			copy = (BaseDataBlock)super.clone();
			// The copy must not share the original's buffer binding.
			copy.buff = null;
		} catch (CloneNotSupportedException e) {
		}
		return copy;
	}
	
	/**
	 *  获取块长度信息
	 *  
	 * @return 块长度（block内容所占字节数）
	 */
	public int dataLength(){
		return dataLen;
	}
	
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
