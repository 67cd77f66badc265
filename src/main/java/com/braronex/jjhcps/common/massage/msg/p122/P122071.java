/*
 * Carries one symbol combination: its group index, tag id, name, owner id and owner type, plus the
 * symbols it holds as JjhSetSymbolTag entries. The body is those five header fields in order, then
 * a short count, then for each symbol a short index value and an int symbol id. readCommandBody
 * and writeCommandBody must keep the same order.
 */
package com.braronex.jjhcps.common.massage.msg.p122;

import com.braronex.jjhcps.common.bean.JjhSetSymbolTag;
import com.braronex.jjhcps.common.massage.BaseJjhField;
import com.braronex.storehouse.Storeable;

import java.util.ArrayList;
import java.util.List;

/***
 * 返回单一品种组合数据
 */
public class P122071 extends BaseJjhField {
	/***
	 * 品种组合分组(1自选数据分组)(2特殊品种池分组不再使用)
	 */
	private byte mySymbolTagIndex;
	/***
	 * 组合Id
	 */
	private int mySymbolTagId;
	/***
	 * 组合名称
	 */
	private String mySymbolName;
	/***
	 * 用户id
	 */
	private int myId;
	/***
	 * 租户id索引号(1：用户id)
	 */
	private byte myType;
	/***
	 * 品种列表
	 */
	private List<Storeable> symbolList;
	
	@Override
	protected void readCommandBody() {
		this.mySymbolTagIndex = readByte();
		this.mySymbolTagId = readInt();
		this.mySymbolName = readUTF8String();
		this.myId = readInt();
		this.myType = readByte();
		// The short count widens to int; a negative count leaves symbolList empty.
		int count = readShort();
		this.symbolList = new ArrayList<Storeable>();
		for(int i=0;i<count;i++){
			JjhSetSymbolTag tag = new JjhSetSymbolTag();
			tag.setIndex_value(readShort());
			tag.setSymbol_id(readInt());
			this.symbolList.add(tag);
		}
	}

	@Override
	protected void writeCommandBody() {
		// mySymbolTagIndex has no setter here, so unless readCommandBody filled it, this writes
		// the default 0.
		writeByte(this.mySymbolTagIndex);
		writeInt(this.mySymbolTagId);
		writeUTF8String(this.mySymbolName);
		writeInt(this.myId);
		writeByte(this.myType);
		writeShort(this.symbolList==null?(short)0:(short)this.symbolList.size());
		if(this.symbolList!=null){
			for(int i=0;i<this.symbolList.size();i++){
				// Every element must be a JjhSetSymbolTag or this cast throws. The index value is
				// narrowed to short to match the slot that readShort reads back.
				JjhSetSymbolTag tag = (JjhSetSymbolTag)this.symbolList.get(i);
				writeShort((short)tag.getIndex_value());
				writeInt(tag.getSymbol_id());
			}
		}
	}

	@Override
	public int id() {
		return 122071;
	}

	public byte getMySymbolTagIndex() {
		return mySymbolTagIndex;
	}

	public int getMySymbolTagId() {
		return mySymbolTagId;
	}

	public void setMySymbolTagId(int mySymbolTagId) {
		this.mySymbolTagId = mySymbolTagId;
	}

	public String getMySymbolName() {
		return mySymbolName;
	}

	public void setMySymbolName(String mySymbolName) {
		this.mySymbolName = mySymbolName;
	}

	public List<Storeable> getSymbolList() {
		return symbolList;
	}

	public void setSymbolList(List<Storeable> symbolList) {
		this.symbolList = symbolList;
	}

	public int getMyId() {
		return myId;
	}

	public void setMyId(int myId) {
		this.myId = myId;
	}

	public byte getMyType() {
		return myType;
	}

	public void setMyType(byte myType) {
		this.myType = myType;
	}

}
