/*
 * Binary lots message whose body is coded by the TypeOper helpers. decode and encode point buff at
 * a buffer, run the subclass's readData or writeData, and clear buff in finally, so no buffer
 * outlives one call. sourceFlag starts at LotsProto.SOURCE_FLAG and taskSeq starts at 0.
 */
package com.braronex.phoenix.lots;

import com.braronex.phoenix.cornu.field.TypeOper;

import java.nio.ByteOrder;

import org.apache.mina.core.buffer.IoBuffer;

/**
 * 二进制格式的lots消息：子类在readData/writeData中按顺序读写body的各字段(小端字节序)。
 * body默认要求压缩，编码器对不足100字节的body自动改为不压缩。
 */
public abstract class BinLotsMessage extends TypeOper implements LotsMessage {

	short sourceFlag = LotsProto.SOURCE_FLAG;

	short taskSeq;

	/**
	 * 具体的写数据操作
	 */
	protected abstract void writeData();

	/**
	 * 具体的读数据操作
	 */
	protected abstract void readData();

	@Override
	public void decode(IoBuffer binData) throws Exception {
		// The incoming buffer's byte order is used as is; only encode sets little-endian, and only
		// on its own buffer.
		this.buff = binData;
		try {
			readData();
		} finally {
			this.buff = null;
		}
	}

	@Override
	public IoBuffer encode() throws Exception {
		IoBuffer buf = IoBuffer.allocate(256);
		buf.setAutoExpand(true);
		buf.order(ByteOrder.LITTLE_ENDIAN);
		this.buff = buf;
		try {
			writeData();
		} finally {
			this.buff = null;
		}
		// flip sets the limit to the bytes written and the position to 0, so the buffer is ready
		// to be read.
		return buf.flip();
	}

	@Override
	public byte getCompressionType() {
		return LotsProto.COMPRESSION_TYPE_ZIP;
	}

	@Override
	public byte getDataFormat() {
		return LotsProto.DATA_FORMAT_BIN;
	}

	@Override
	public short getSourceFlag() {
		return sourceFlag;
	}

	@Override
	public void setSourceFlag(short source) {
		this.sourceFlag = source;
	}

	@Override
	public short getTaskSeq() {
		return taskSeq;
	}

	@Override
	public void setTaskSeq(short seq) {
		this.taskSeq = seq;
	}
}
