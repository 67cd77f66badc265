/*
 * Carries a paged result header (total rows, page start), a choose type and id selecting a group,
 * symbol or exchange, an operation with sort settings, and a list of related ids. The body is the
 * header fields in declared order, then a short count, then one int per id. readCommandBody and
 * writeCommandBody must keep that order in step.
 */
package com.braronex.jjhcps.common.massage.msg.p122;

import com.braronex.jjhcps.common.massage.BaseJjhField;

import java.util.ArrayList;
import java.util.List;

/***
 * 返回品种条件;
 * 该消息用来排除某些品种
 */
public class P122043 extends BaseJjhField {
	/***
	 * 行总数
	 */
	private int allCount;
	/***
	 * 分页行首
	 */
	private int nowPageStart;
	/***
	 * 选择类型（1：GroupType,2:品种，3交易所）
	 */
	private byte chooseType;
	/***
	 * Grouptypetid或symbol_id或exchangeId
	 */
	private int chooseId;
	/***
	 * 0：添加，1删除，2，复位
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
	 * 相关品种uid
	 */
	private List<Integer> idList;
	
	@Override
	protected void readCommandBody() {
		// allCount comes first here, where P122031 starts with its query id and also carries a row
		// count, so the two layouts are not interchangeable.
		this.allCount = readInt();
		this.nowPageStart = readInt();
		this.chooseType = readByte();
		this.chooseId = readInt();
		this.operType = readByte();
		this.sortType = readShort();
		this.order = readByte();
		// The list is always replaced with a new one here, so any id list set before decoding is
		// discarded.
		this.idList = new ArrayList<Integer>();
		int count = (int)readShort();
		for(int i=0;i<count;i++){
			idList.add(readInt());
		}
	}

	@Override
	protected void writeCommandBody() {
		writeInt(this.allCount);
		writeInt(this.nowPageStart);
		writeByte(this.chooseType);
		writeInt(this.chooseId);
		writeByte(this.operType);
		writeShort(this.sortType);
		writeByte(this.order);
		// A null list is sent as count 0, which the reader turns into an empty list. The size is
		// cast to short, so the list length must fit in a short.
		writeShort(this.idList==null?(short)0:(short)this.idList.size());
		if(this.idList!=null){
			for(int i=0;i<this.idList.size();i++){
				writeInt(this.idList.get(i));
			}
		}
	}

	@Override
	public int id() {
		return 122043;
	}

	public int getAllCount() {
		return allCount;
	}

	public void setAllCount(int allCount) {
		this.allCount = allCount;
	}

	public int getNowPageStart() {
		return nowPageStart;
	}

	public void setNowPageStart(int nowPageStart) {
		this.nowPageStart = nowPageStart;
	}

	public List<Integer> getIdList() {
		return idList;
	}

	public void setIdList(List<Integer> idList) {
		this.idList = idList;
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
}
