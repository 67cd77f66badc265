/*
 * Carries three ordering change sets as short-count-prefixed blocks in the order add, modify,
 * delete. Added and modified entries are a current element id int plus a short index, and deleted
 * entries are bare int ids. readCommandBody builds new lists for all three blocks on every call.
 * writeCommandBody writes a 0 count for any null list, so the reader still sees all three blocks.
 */
package com.braronex.jjhcps.common.massage.msg.p122;

import com.braronex.jjhcps.common.bean.JjhSetTagRelation;
import com.braronex.jjhcps.common.massage.BaseJjhField;

import java.util.ArrayList;
import java.util.List;

public class P122232 extends BaseJjhField {

	/**
	 * Only cur_id and index_num of each JjhSetTagRelation travel on the wire; other bean fields
	 * stay unset after reading.
	 */
	private List<JjhSetTagRelation> addList;

	private List<JjhSetTagRelation> modifyList;

	/**
	 * Holds ids only. A null element would throw NullPointerException when it is unboxed for
	 * writeInt.
	 */
	private List<Integer> delList;

	@Override
	protected void readCommandBody() {
		// A count of zero or less skips the loop and leaves an empty list.
		final int len = readShort();
		this.addList = new ArrayList<JjhSetTagRelation>();

		for (int i = 0; i < len; i++) {
			JjhSetTagRelation item = new JjhSetTagRelation();

			item.setCur_id(readInt()); // 当前元素id
			item.setIndex_num(readShort()); // 当前索引值

			this.addList.add(item);
		}

		int len2 = readShort();
		this.modifyList = new ArrayList<JjhSetTagRelation>();

		for (int i = 0; i < len2; i++) {
			JjhSetTagRelation item = new JjhSetTagRelation();

			item.setCur_id(readInt()); // 当前元素id
			item.setIndex_num(readShort()); // 当前索引值

			this.modifyList.add(item);
		}

		int len3 = readShort();
		this.delList = new ArrayList<Integer>();

		for (int i = 0; i < len3; i++) {

			this.delList.add(readInt());
		}
	}

	@Override
	protected void writeCommandBody() {
		final int len = (this.addList == null) ? 0 : this.addList.size();
		writeShort((short) len);

		for (int i = 0; i < len; i++) {
			JjhSetTagRelation item = this.addList.get(i);

			writeInt(item.getCur_id()); // 当前元素id
			// index_num is narrowed to a short, matching the readShort used when decoding.
			writeShort((short) item.getIndex_num()); // 当前索引值
		}

		int len2 = (this.modifyList == null) ? 0 : this.modifyList.size();
		writeShort((short) len2);

		for (int i = 0; i < len2; i++) {
			JjhSetTagRelation item = this.modifyList.get(i);

			writeInt(item.getCur_id()); // 当前元素id
			writeShort((short) item.getIndex_num()); // 当前索引值
		}

		// The delete block is written last, as readCommandBody reads it last.
		int len3 = (this.delList == null) ? 0 : this.delList.size();
		writeShort((short) len3);

		for (int i = 0; i < len3; i++) {

			writeInt(this.delList.get(i));
		}
	}

	@Override
	public int id() {
		return 122232;
	}

	public List<JjhSetTagRelation> getAddList() {
		return addList;
	}

	public void setAddList(List<JjhSetTagRelation> addList) {
		this.addList = addList;
	}

	public List<JjhSetTagRelation> getModifyList() {
		return modifyList;
	}

	public void setModifyList(List<JjhSetTagRelation> modifyList) {
		this.modifyList = modifyList;
	}

	public List<Integer> getDelList() {
		return delList;
	}

	public void setDelList(List<Integer> delList) {
		this.delList = delList;
	}


}
