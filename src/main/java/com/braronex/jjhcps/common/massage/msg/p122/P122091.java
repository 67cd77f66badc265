/*
 * Carries a selection, made of a choose type and its id, with a list of item type codes. It is
 * encoded as the type byte, the int id, a short count and one short per code.
 */
package com.braronex.jjhcps.common.massage.msg.p122;

import com.braronex.jjhcps.common.massage.BaseJjhField;

import java.util.ArrayList;
import java.util.List;

/***
 * 审核合法报价子项
 */
public class P122091 extends BaseJjhField {
	/***
	 * 选择类型（1：GroupType,2:品种，3交易所）
	 */
	private byte chooseType;
	/***
	 * Grouptypetid或symbol_id或exchangeId
	 */
	private int chooseId;
	/***
	 * 需增添字段，1买   2卖   4均盘(9待定) 16序盘  17尾盘    23昨日全盘  24收盘 32 风险报价  64报价开关
	 */
	private List<Short> itemTypeList;
	
	@Override
	protected void readCommandBody() {
		this.chooseType = readByte();
		this.chooseId = readInt();
		// readCommandBody always builds a new list, so a count of 0 or less yields an empty list
		// rather than null.
		int count = (int)readShort();
		this.itemTypeList = new ArrayList<Short>();
		for(int i=0;i<count;i++){
			this.itemTypeList.add(readShort());
		}
	}

	@Override
	protected void writeCommandBody() {
		writeByte(this.chooseType);
		writeInt(this.chooseId);
		// A null list is sent as count 0. For example, codes [1, 2] go out as count 2, then 1 and
		// 2.
		writeShort(this.itemTypeList==null?(short)0:(short)this.itemTypeList.size());
		if(this.itemTypeList!=null){
			for(int i=0;i<this.itemTypeList.size();i++){
				writeShort(this.itemTypeList.get(i));
			}
		}
	}

	@Override
	public int id() {
		return 122091;
	}

	public byte getChooseType() {
		return chooseType;
	}

	public void setChooseType(byte chooseType) {
		this.chooseType = chooseType;
	}

	public int getChooseId() {
		return chooseId;
	}

	public void setChooseId(int chooseId) {
		this.chooseId = chooseId;
	}

	public List<Short> getItemTypeList() {
		return itemTypeList;
	}

	public void setItemTypeList(List<Short> itemTypeList) {
		this.itemTypeList = itemTypeList;
	}
}
