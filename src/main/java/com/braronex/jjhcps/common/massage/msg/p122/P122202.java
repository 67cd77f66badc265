/*
 * Decodes and encodes a body holding a flat list of tag relation records. Each record carries a
 * type byte, an id int, a parent id int and a UTF-8 name. readCommandBody replaces tagList with
 * new JjhSetTagRelation beans, and writeCommandBody emits the same four fields in the same order.
 */
package com.braronex.jjhcps.common.massage.msg.p122;

import com.braronex.jjhcps.common.bean.JjhSetTagRelation;
import com.braronex.jjhcps.common.massage.BaseJjhField;
import com.braronex.storehouse.Storeable;

import java.util.ArrayList;
import java.util.List;

public class P122202 extends BaseJjhField {

	/**
	 * Typed as Storeable, but writeCommandBody casts every element to JjhSetTagRelation, so only
	 * that type may be stored here.
	 */
	private List<Storeable> tagList;

	@Override
	protected void readCommandBody() {
		// A count of zero or less runs no iterations and leaves tagList empty, not null.
		final int len = readShort();
		this.tagList = new ArrayList<Storeable>();

		for (int i = 0; i < len; i++) {
			JjhSetTagRelation item = new JjhSetTagRelation();

			item.setItem_type(readByte()); // 1.子分组;2.商品
			item.setId(readInt()); // 如果item_type为子分组：表示子分组id;如果item_type为商品:表示商品id
			item.setParent_id(readInt()); // 上级分组id
			item.setItem_name(readUTF8String()); // 分组名或商品名

			this.tagList.add(item);
		}
	}

	@Override
	protected void writeCommandBody() {
		// A null list is written as a count of 0, so the reader still finds a valid empty list;
		// the short cast keeps only the low 16 bits of the size.
		final int len = (this.tagList == null) ? 0 : this.tagList.size();
		writeShort((short) len);

		for (int i = 0; i < len; i++) {
			JjhSetTagRelation item = (JjhSetTagRelation) this.tagList.get(i);

			writeByte(item.getItem_type()); // 1.子分组;2.商品
			writeInt(item.getId()); // 如果item_type为子分组：表示子分组id;如果item_type为商品:表示商品id
			writeInt(item.getParent_id()); // 上级分组id
			writeUTF8String(item.getItem_name()); // 分组名或商品名
		}
	}

	@Override
	public int id() {
		return 122202;
	}

	public List<Storeable> getTagList() {
		return this.tagList;
	}

	public void setTagList(List<Storeable> tagList) {
		this.tagList = tagList;
	}

}
