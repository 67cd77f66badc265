/*
 * Carries a paged query state plus an operation on a list of ids. It is serialized as a fixed
 * header (query id, page start, row count, choose type, operation, sort type, order) followed by a
 * short count and that many ints. readCommandBody and writeCommandBody walk the fields in exactly
 * the same order. A field added to one method must be added to the other at the same position, or
 * every later value is misread.
 */
package com.braronex.jjhcps.common.massage.msg.p122;

import com.braronex.jjhcps.common.massage.BaseJjhField;

import java.util.ArrayList;
import java.util.List;

/***
 * 查询范围变更（大、中、小不行、品种）
 * 
 */
public class P122031 extends BaseJjhField {
	/***
	 * 分页查询ID
	 */
	private int queryId;
	/***
	 * 分页行首
	 */
	private int nowPageStart;
	/***
	 * 查询行数
	 */
	private short queryCount;
	/***
	 * 选择类型；（1：GroupType,2:品种，3交易所）
	 */
	private byte chooseType;
	/***
	 * 0：添加，1删除，2，复位，9排序,3插入
	 */
	private byte operType;
	/***
	 * 排序类型
	 */
	private short sortType;
	/***
	 * 排列顺序
	 */
	private byte order;
	/***
	 * ID列表
	 * 或symbol对照表
	 * key-symbol_id,value插入位置之前的id
	 */
	private List<Integer> idList;
	
	@Override
	protected void readCommandBody() {
		this.queryId=readInt();
		this.nowPageStart=readInt();
		this.queryCount=readShort();
		this.chooseType=readByte();
		this.operType = readByte();
		this.sortType = readShort();
		this.order = readByte();
		// If the count reads as a negative short, the loop runs zero times and the list stays
		// empty.
		int count=(int)readShort();
		this.idList = new ArrayList<Integer>();
		for(int i=0;i<count;i++){
			int idValue=readInt();
			this.idList.add(idValue);
		}
	}

	@Override
	protected void writeCommandBody() {
		writeInt(this.queryId);
		writeInt(this.nowPageStart);
		writeShort(this.queryCount);
		writeByte(this.chooseType);
		writeByte(this.operType);
		writeShort(this.sortType);
		writeByte(this.order);
		// A null list is written as count 0, so it reads back as an empty list rather than null.
		// For example, ids [5, 9] go out as count 2, then 5, then 9.
		writeShort(this.idList==null?(short)0:(short)this.idList.size());
		if(this.idList!=null){
			for(int i=0;i<this.idList.size();i++){
				writeInt(this.idList.get(i));
			}
		}
	}

	@Override
	public int id() {
		return 122031;
	}

	
	public int getQueryId() {
		return queryId;
	}

	public void setQueryId(int queryId) {
		this.queryId = queryId;
	}

	public int getNowPageStart() {
		return nowPageStart;
	}

	public void setNowPageStart(int nowPageStart) {
		this.nowPageStart = nowPageStart;
	}

	public short getQueryCount() {
		return queryCount;
	}

	public void setQueryCount(short queryCount) {
		this.queryCount = queryCount;
	}

	public byte getChooseType() {
		return chooseType;
	}

	public void setChooseType(byte chooseType) {
		this.chooseType = chooseType;
	}

	public byte getOperType() {
		return operType;
	}

	public void setOperType(byte operType) {
		this.operType = operType;
	}

	public short getSortType() {
		return sortType;
	}

	public void setSortType(short sortType) {
		this.sortType = sortType;
	}

	public byte getOrder() {
		return order;
	}

	public void setOrder(byte order) {
		this.order = order;
	}

	public List<Integer> getIdList() {
		return idList;
	}

	public void setIdList(List<Integer> idList) {
		this.idList = idList;
	}
}
