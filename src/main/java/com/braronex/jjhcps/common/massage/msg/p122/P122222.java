/*
 * Encodes and decodes an ordered list of symbol positions under one tag. The body is a tag id int,
 * then a short count, then a symbol id int and a short index value per entry. readCommandBody
 * rebuilds tagList as JjhSetSymbolTag beans, and writeCommandBody mirrors that layout.
 */
package com.braronex.jjhcps.common.massage.msg.p122;

import com.braronex.jjhcps.common.bean.JjhSetSymbolTag;
import com.braronex.jjhcps.common.massage.BaseJjhField;
import com.braronex.storehouse.Storeable;

import java.util.ArrayList;
import java.util.List;

public class P122222 extends BaseJjhField {

	private int tagId;

	/**
	 * Elements must be JjhSetSymbolTag, since writeCommandBody casts each one.
	 */
	private List<Storeable> tagList;

	@Override
	protected void readCommandBody() {
		this.tagId = readInt();
		final int len = readShort();
		this.tagList = new ArrayList<Storeable>();

		for (int i = 0; i < len; i++) {
			JjhSetSymbolTag item = new JjhSetSymbolTag();

			item.setSymbol_id(readInt()); // 商品id
			item.setIndex_value(readShort()); // 索引值

			this.tagList.add(item);
		}
	}

	@Override
	protected void writeCommandBody() {
		// tagId always leads the body, even when the list that follows is empty.
		writeInt(tagId);

		// A null list is written as a 0 count right after tagId.
		final int len = (this.tagList == null) ? 0 : this.tagList.size();
		writeShort((short) len);

		for (int i = 0; i < len; i++) {
			JjhSetSymbolTag item = (JjhSetSymbolTag) this.tagList.get(i);

			writeInt(item.getSymbol_id()); // 商品id
			// index_value is narrowed to a short to match readShort in readCommandBody.
			writeShort((short) item.getIndex_value()); // 索引值
		}
	}

	@Override
	public int id() {
		return 122222;
	}

	public List<Storeable> getTagList() {
		return this.tagList;
	}

	public void setTagList(List<Storeable> tagList) {
		this.tagList = tagList;
	}

	public int getTagId() {
		return tagId;
	}

	public void setTagId(int tagId) {
		this.tagId = tagId;
	}
	

}
