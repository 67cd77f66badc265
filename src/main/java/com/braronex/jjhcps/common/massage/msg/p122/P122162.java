/*
 * Carries four column tables for a board. Each table is sent as a short count followed, for each
 * column, by a short id, a UTF-8 alias and a byte default_show flag; id() returns 122162.
 * readCommandBody and writeCommandBody handle the tables in the fixed order itemList1 to
 * itemList4. Because aliases vary in length, a table's bytes can only be located after the
 * previous table has been read. Every list element must be a JjhSetBoardColum.
 */
package com.braronex.jjhcps.common.massage.msg.p122;

import com.braronex.jjhcps.common.bean.JjhSetBoardColum;
import com.braronex.jjhcps.common.massage.BaseJjhField;
import com.braronex.storehouse.Storeable;

import java.util.ArrayList;
import java.util.List;

public class P122162 extends BaseJjhField {

	interface P122162Def {
		int id = 122162;
	}

	private List<Storeable> itemList1; // 表格字段1

	private List<Storeable> itemList2; // 表格字段2

	private List<Storeable> itemList3; // 表格字段3

	private List<Storeable> itemList4; // 表格字段4

	@Override
	protected void readCommandBody() {
		// count is a signed short widened to int, so a negative value leaves this table empty and
		// reading goes straight on to the next count.
		int count = readShort();
		itemList1 = new ArrayList<Storeable>();
		for (int i = 0; i < count; ++i) {
			JjhSetBoardColum item = new JjhSetBoardColum();
			item.setId(readShort());
			item.setColum_alias(readUTF8String());
			item.setDefault_show(readByte());
			itemList1.add(item);
		}

		// The second to fourth tables repeat the first table's record layout exactly, so a change
		// to one block must be made in all four read blocks and in the matching write blocks.
		count = readShort();
		itemList2 = new ArrayList<Storeable>();
		for (int i = 0; i < count; ++i) {
			JjhSetBoardColum item = new JjhSetBoardColum();
			item.setId(readShort());
			item.setColum_alias(readUTF8String());
			item.setDefault_show(readByte());
			itemList2.add(item);
		}
		count = readShort();
		itemList3 = new ArrayList<Storeable>();
		for (int i = 0; i < count; ++i) {
			JjhSetBoardColum item = new JjhSetBoardColum();
			item.setId(readShort());
			item.setColum_alias(readUTF8String());
			item.setDefault_show(readByte());
			itemList3.add(item);
		}
		count = readShort();
		itemList4 = new ArrayList<Storeable>();
		for (int i = 0; i < count; ++i) {
			JjhSetBoardColum item = new JjhSetBoardColum();
			item.setId(readShort());
			item.setColum_alias(readUTF8String());
			item.setDefault_show(readByte());
			itemList4.add(item);
		}

	}

	@Override
	protected void writeCommandBody() {
		// A null list is sent as count 0 and the loop skips it. The cast keeps only the low 16
		// bits of the size, while the loop still writes every item.
		writeShort(itemList1 == null ? 0 : (short) itemList1.size());
		for (int i = 0; itemList1 != null && i < itemList1.size(); ++i) {
			JjhSetBoardColum item = (JjhSetBoardColum) itemList1.get(i);
			// id is narrowed to a short, so any higher bits are lost.
			writeShort((short) item.getId());
			writeUTF8String(item.getColum_alias());
			writeByte(item.getDefault_show());
		}

		// Same record layout as itemList1, with no leading data_block_type byte, unlike the column
		// records in P122182.
		writeShort(itemList2 == null ? 0 : (short) itemList2.size());
		for (int i = 0; itemList2 != null && i < itemList2.size(); ++i) {
			JjhSetBoardColum item = (JjhSetBoardColum) itemList2.get(i);
			writeShort((short) item.getId());
			writeUTF8String(item.getColum_alias());
			writeByte(item.getDefault_show());
		}

		writeShort(itemList3 == null ? 0 : (short) itemList3.size());
		for (int i = 0; itemList3 != null && i < itemList3.size(); ++i) {
			JjhSetBoardColum item = (JjhSetBoardColum) itemList3.get(i);
			writeShort((short) item.getId());
			writeUTF8String(item.getColum_alias());
			writeByte(item.getDefault_show());
		}

		writeShort(itemList4 == null ? 0 : (short) itemList4.size());
		for (int i = 0; itemList4 != null && i < itemList4.size(); ++i) {
			JjhSetBoardColum item = (JjhSetBoardColum) itemList4.get(i);
			writeShort((short) item.getId());
			writeUTF8String(item.getColum_alias());
			writeByte(item.getDefault_show());
		}

	}

	@Override
	public int id() {
		return P122162Def.id;
	}

	public List<Storeable> getItemList1() {
		return itemList1;
	}

	public void setItemList1(List<Storeable> itemList1) {
		this.itemList1 = itemList1;
	}

	public List<Storeable> getItemList2() {
		return itemList2;
	}

	public void setItemList2(List<Storeable> itemList2) {
		this.itemList2 = itemList2;
	}

	public List<Storeable> getItemList3() {
		return itemList3;
	}

	public void setItemList3(List<Storeable> itemList3) {
		this.itemList3 = itemList3;
	}

	public List<Storeable> getItemList4() {
		return itemList4;
	}

	public void setItemList4(List<Storeable> itemList4) {
		this.itemList4 = itemList4;
	}

}
