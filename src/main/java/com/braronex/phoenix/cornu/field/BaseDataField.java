/*
 * Abstract base for fields framed as a 4-byte id, a 2-byte data length, then subclass data. decode
 * reads that frame from a caller's buffer, calling readData while buff is bound. encode builds the
 * frame once in the field's own auto-expanding buffer and caches it, and forceEncode rebuilds it.
 * The deprecated helpers let subclasses write DataBlocks inline into the same buffer.
 */
package com.braronex.phoenix.cornu.field;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.mina.core.buffer.IoBuffer;

public abstract class BaseDataField extends TypeOper implements DataField{
	
	/**
	 * 字段数据长度（不包括块头长度）
	 */
	protected short dataLen = -1;
	
	@Override
	public void decode(IoBuffer buff) throws Exception {
		this.buff = buff;
		// The id is consumed but not checked here; the caller has already chosen this field by
		// that id.
		buff.getInt(); //skip field id
		this.dataLen = buff.getShort();
		readData();
		this.buff = null;
	}
	
	/**
	 * Returns the cached buffer if one exists, so field changes made after the first encode are
	 * not reflected until forceEncode is called.
	 */
	@Override
	public IoBuffer encode() throws Exception{
		if(this.buff == null){
			forceEncode();
		}
		return this.buff;
	}

	@Override
	public IoBuffer forceEncode() throws Exception {
		IoBuffer buff = IoBuffer.allocate(1024);
		buff.setAutoExpand(true);
		this.buff = buff;
		buff.putInt(this.id());
		// Placeholder value; the real length is patched at offset 4 after writeData, since the
		// data size is unknown beforehand.
		buff.putShort(dataLen);
		writeData(); //数据长度不确定，所以后面再添加datalen值
		buff.flip();
		// Example: writeData writes 10 bytes, so after flip remaining is 16 and dataLen becomes 16
		// - 6 = 10.
		dataLen = (short)(buff.remaining() - FIELD_HEADER_LEN);
		// Absolute put, so the flipped buffer's position stays at 0.
		buff.putShort(4, dataLen);
		return buff;
	}
	
	@Override
	public BaseDataField clone() {
		BaseDataField copy = null;
		try {
			copy = (BaseDataField)super.clone();
			copy.buff = null;
		} catch (CloneNotSupportedException e) {
		}
		return copy;
	}
	
	@Override
	public int dataLength(){
		return dataLen;
	}
	
	/**
	 * Gives subclasses the buffer bound during decode or forceEncode; it is null between calls.
	 */
	protected IoBuffer curBuff(){
		return buff;
	}
	
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
	
	@Deprecated
	protected void writeBlock(DataBlock db) throws Exception{
		db.encode(this.buff);
	}
	
	@Deprecated
	protected DataBlock readBlock(DataBlock db) throws Exception{
		db.decode(this.buff);
		return db;
	}
	
	@Deprecated
	protected void writeListBlock(List<DataBlock> list) throws Exception{
		if(list == null){
			this.buff.putShort((short)-1);
		}
		else{
			this.buff.putShort((short)list.size());
			for(int i=0;i<list.size();i++){
				writeBlock(list.get(i));
			}
		}
	}
	
	@Deprecated
	protected List<DataBlock> readListBlock(DataBlock db) throws Exception{
		// A count of -1 or less means null. Otherwise each element is decoded into a fresh clone
		// of the template db, so the template itself is never filled.
		int length = this.buff.getShort();
		if(length<=-1){
			return null;
		}
		else{
			List<DataBlock> list = new ArrayList<DataBlock>(length);
			for(int i=0;i<length; i++){
				list.add( readBlock(db.clone()) );
			}
			return list;
		}
	}

	/**
	 * 具体的读数据操作
	 */
	protected abstract void readData() throws Exception;
	
	/**
	 * 具体的写数据操作
	 */
	protected abstract void writeData() throws Exception;
}
