/*
 * Carries an operation type with two lists, switch type bytes and symbol uids. It encodes them as
 * the operation byte, then each list as a short count followed by its elements. readCommandBody
 * and writeCommandBody handle the lists in the same order, types first, so that order must not
 * change on only one side.
 */
package com.braronex.jjhcps.common.massage.msg.p122;

import com.braronex.jjhcps.common.massage.BaseJjhField;

import java.util.ArrayList;
import java.util.List;

/***
 * 返回全局开关列表信息
 */
public class P122051 extends BaseJjhField {
	/***
	 * 操作类型   0：添加，1删除，2，复位
	 */
	private byte operType;
	/***
	 * 全局开关类型列表
	 */
	private List<Byte> switchTypeList;
	/***
	 * 排除的品种uid列表
	 */
	private List<Integer> switchList;

	@Override
	protected void readCommandBody() {
		operType = readByte();
		int count = (int)readShort();
		switchTypeList = new ArrayList<Byte>();
		for(int i=0;i<count;i++){
			byte tid=readByte();
			switchTypeList.add(tid);
		}
		// The same count variable is reused for the second list, and its value is read fresh from
		// the stream.
		count = (int)readShort();
		switchList = new ArrayList<Integer>();
		for(int i=0;i<count;i++){
			int uid=readInt();
			switchList.add(uid);
		}
	}

	@Override
	protected void writeCommandBody() {
		writeByte(this.operType);
		writeShort(this.switchTypeList==null? (short)0 : (short)this.switchTypeList.size());
		if(this.switchTypeList!=null && this.switchTypeList.size()!=0){
			for(int i=0;i<this.switchTypeList.size();i++){
				byte tid=this.switchTypeList.get(i);
				writeByte(tid);
			}
		}
		writeShort(this.switchList==null ? (short)0 : (short)this.switchList.size());
		if(this.switchList!=null && this.switchList.size()!=0){
			for(int i=0;i<this.switchList.size();i++){
				writeInt(this.switchList.get(i));
			}
		}
	}

	@Override
	public int id() {
		return 122051;
	}
	
	public List<Byte> getSwitchTypeList() {
		return switchTypeList;
	}

	public void setSwitchTypeList(List<Byte> switchTypeList) {
		this.switchTypeList = switchTypeList;
	}

	public List<Integer> getSwitchList() {
		return switchList;
	}

	public void setSwitchList(List<Integer> switchList) {
		this.switchList = switchList;
	}

	/**
	 * Creates the uid list on first use, so callers can add symbols without calling setSwitchList
	 * first. Duplicate uids are kept.
	 */
	public void addSwitch(int symbol_id){
		if(null == switchList){
			switchList = new ArrayList<Integer>();
		}
		switchList.add(symbol_id);
	}

	public byte getOperType() {
		return operType;
	}

	

	public void setOperType(byte operType) {
		this.operType = operType;
	}
}
