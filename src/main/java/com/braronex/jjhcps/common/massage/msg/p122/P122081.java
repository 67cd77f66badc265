/*
 * Carries a combination tag id and a list of symbol ids. It is encoded as the int tag id followed
 * by a short count and one int per symbol, and read and write use that same order.
 */
package com.braronex.jjhcps.common.massage.msg.p122;

import com.braronex.jjhcps.common.massage.BaseJjhField;

import java.util.ArrayList;
import java.util.List;

/***
 * 删除单一品种组合数据
 */
public class P122081 extends BaseJjhField {
	/***
	 * 组合Id
	 */
	private int mySymbolTagId;
	/***
	 * 品种列表
	 */
	private List<Integer> symbolList;
	
	@Override
	protected void readCommandBody() {
		this.mySymbolTagId = readInt();
		int count = readShort();
		this.symbolList = new ArrayList<Integer>();
		for(int i=0;i<count;i++){
			this.symbolList.add(readInt());
		}
	}

	@Override
	protected void writeCommandBody() {
		writeInt(this.mySymbolTagId);
		// A null list is written as count 0 and decodes as an empty list. For example, [7, 8] goes
		// out as 2, 7, 8.
		writeShort(this.symbolList==null?(short)0:(short)this.symbolList.size());
		if(this.symbolList!=null){
			for(int i=0;i<this.symbolList.size();i++){
				writeInt(this.symbolList.get(i));
			}
		}
	}

	@Override
	public int id() {
		return 122081;
	}

	public int getMySymbolTagId() {
		return mySymbolTagId;
	}

	public void setMySymbolTagId(int mySymbolTagId) {
		this.mySymbolTagId = mySymbolTagId;
	}

	public List<Integer> getSymbolList() {
		return symbolList;
	}

	public void setSymbolList(List<Integer> symbolList) {
		this.symbolList = symbolList;
	}


}
