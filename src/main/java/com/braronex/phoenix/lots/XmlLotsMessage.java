/*
 * XML lots message. decode turns every remaining byte of the buffer into one UTF-8 string for
 * readData, and encode wraps the UTF-8 bytes of writeData's result. sourceFlag starts at
 * LotsProto.SOURCE_FLAG and taskSeq starts at 0.
 */
package com.braronex.phoenix.lots;

import java.nio.charset.Charset;

import org.apache.mina.core.buffer.IoBuffer;

/**
 * XML格式的lots消息：body是UTF-8编码的XML文本，子类负责解析和生成该文本。
 * body默认要求压缩，编码器对不足100字节的body自动改为不压缩。
 */
public abstract class XmlLotsMessage implements LotsMessage {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	short sourceFlag = LotsProto.SOURCE_FLAG;

	short taskSeq;

	/**
	 * 由收到的XML文本读取消息内容
	 */
	protected abstract void readData(String xml) throws Exception;

	/**
	 * 生成要发送的XML文本
	 */
	protected abstract String writeData() throws Exception;

	@Override
	public void decode(IoBuffer binData) throws Exception {
		// This consumes the buffer up to its limit, so the body must be the only data left in it.
		byte[] b = new byte[binData.remaining()];
		binData.get(b);
		readData(new String(b, UTF8));
	}

	@Override
	public IoBuffer encode() throws Exception {
		String xml = writeData();
		// A null XML string becomes an empty body rather than an error.
		return IoBuffer.wrap(xml == null ? new byte[0] : xml.getBytes(UTF8));
	}

	@Override
	public byte getCompressionType() {
		return LotsProto.COMPRESSION_TYPE_ZIP;
	}

	@Override
	public byte getDataFormat() {
		return LotsProto.DATA_FORMAT_XML;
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
