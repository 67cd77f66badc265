/*
 * Contract for a protocol message: it decodes its body from a MINA buffer, encodes it back, and
 * exposes the header fields the codec fills in on receipt and reads when sending.
 */
package com.braronex.phoenix.lots;

import org.apache.mina.core.buffer.IoBuffer;

/**
 * lots protocol base interface.
 *
 *
 */
public interface LotsMessage {

	public void decode(IoBuffer binData) throws Exception;

	public IoBuffer encode() throws Exception;
	
	public byte getCompressionType();

	public byte getDataFormat();

	public int getCommandCode();
	
	public short getSourceFlag();

	public void setSourceFlag(short source);

	public short getTaskSeq();
	
	public void setTaskSeq(short seq);
}
