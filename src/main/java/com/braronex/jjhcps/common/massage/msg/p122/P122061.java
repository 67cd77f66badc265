/*
 * Carries the quote bar column settings as short values and the quote bar symbol uids as ints.
 * Each list is encoded as a short count followed by its elements, columns first.
 */
package com.braronex.jjhcps.common.massage.msg.p122;

import com.braronex.jjhcps.common.massage.BaseJjhField;

import java.util.ArrayList;
import java.util.List;

/***
 * 返回报价栏设置表列、以及报价栏品种
 */
public class P122061 extends BaseJjhField {
	/***
	 * 列设置表,由可控报价字段表的值为基础
	 */
	private List<Short> columnList;
	/***
	 * 报价栏品种列表(排序与在数据库中顺序一致)
	 */
	private List<Integer> switchList;
	
	@Override
	protected void readCommandBody() {
		int count = (int)readShort();
		columnList = new ArrayList<Short>();
		for(int i=0;i<count;i++){
			short tid=readShort();
			columnList.add(tid);
		}
		// count is overwritten with the length of the second list, read from the stream.
		count = (int)readShort();
		switchList = new ArrayList<Integer>();
		for(int i=0;i<count;i++){
			int uid=readInt();
			switchList.add(uid);
		}
	}

	@Override
	protected void writeCommandBody() {
		// Null lists go out as count 0 and come back from readCommandBody as empty lists, so a
		// round trip never yields null. The reader depends on columns coming before symbols.
		writeShort(this.columnList==null ? (short)0 : (short)this.columnList.size());
		if(this.columnList!=null){
			for(int i=0;i<this.columnList.size();i++){
				writeShort(this.columnList.get(i));
			}
		}
		writeShort(this.switchList==null ? (short)0 : (short)this.switchList.size());
		if(this.switchList!=null){
			for(int i=0;i<this.switchList.size();i++){
				writeInt(this.switchList.get(i));
			}
		}
	}

	@Override
	public int id() {
		return 122061;
	}

	public List<Short> getColumnList() {
		return columnList;
	}

	public void setColumnList(List<Short> columnList) {
		this.columnList = columnList;
	}

	public List<Integer> getSwitchList() {
		return switchList;
	}

	public void setSwitchList(List<Integer> switchList) {
		this.switchList = switchList;
	}
}
