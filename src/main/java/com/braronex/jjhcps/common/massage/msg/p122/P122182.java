/*
 * Carries column changes as three tables: added, modified and deleted. Each is a short count
 * followed by records of a byte data_block_type, a short id, a UTF-8 alias and a byte
 * default_show; id() returns 122182. Reading and writing go through the tables in that fixed
 * order, and deleted columns travel as full records, not just ids. Every element must be a
 * JjhSetBoardColum.
 */
package com.braronex.jjhcps.common.massage.msg.p122;

import com.braronex.jjhcps.common.bean.JjhSetBoardColum;
import com.braronex.jjhcps.common.massage.BaseJjhField;
import com.braronex.storehouse.Storeable;

import java.util.ArrayList;
import java.util.List;

public class P122182 extends BaseJjhField {

	interface P122182Def {
		int id = 122182;
	}

	private List<Storeable> addList; // 新增列

	private List<Storeable> modifyList; // 修改列

	private List<Storeable> delList; // 删除列

	@Override
	protected void readCommandBody() {
		// A negative count gives an empty list. Each item's data_block_type is read before its id,
		// matching the write order.
		int count = readShort();
		addList = new ArrayList<Storeable>();
		for (int i = 0; i < count; ++i) {
			JjhSetBoardColum item = new JjhSetBoardColum();
			item.setData_block_type(readByte());
			item.setId(readShort());
			item.setColum_alias(readUTF8String());
			item.setDefault_show(readByte());
			addList.add(item);
		}
		// modifyList and delList use the same record layout as addList, so a change to the record
		// must be made in all three read blocks and all three write blocks.
		count = readShort();
		modifyList = new ArrayList<Storeable>();
		for (int i = 0; i < count; ++i) {
			JjhSetBoardColum item = new JjhSetBoardColum();
			item.setData_block_type(readByte());
			item.setId(readShort());
			item.setColum_alias(readUTF8String());
			item.setDefault_show(readByte());
			modifyList.add(item);
		}
		count = readShort();
		delList = new ArrayList<Storeable>();
		for (int i = 0; i < count; ++i) {
			JjhSetBoardColum item = new JjhSetBoardColum();
			item.setData_block_type(readByte());
			item.setId(readShort());
			item.setColum_alias(readUTF8String());
			item.setDefault_show(readByte());
			delList.add(item);
		}
	}

	@Override
	protected void writeCommandBody() {
		// A null list is sent as count 0 and the loop skips it; the size is narrowed to a short.
		writeShort(addList == null ? 0 : (short) addList.size());
		for (int i = 0; addList != null && i < addList.size(); ++i) {
			JjhSetBoardColum item = (JjhSetBoardColum) addList.get(i);
			// data_block_type keeps only its low byte, and id keeps only its low
			// 16 bits.
			writeByte((byte) item.getData_block_type());
			writeShort((short) item.getId());
			writeUTF8String(item.getColum_alias());
			writeByte(item.getDefault_show());
		}
		writeShort(modifyList == null ? 0 : (short) modifyList.size());
		for (int i = 0; modifyList != null && i < modifyList.size(); ++i) {
			JjhSetBoardColum item = (JjhSetBoardColum) modifyList.get(i);
			writeByte((byte) item.getData_block_type());
			writeShort((short) item.getId());
			writeUTF8String(item.getColum_alias());
			writeByte(item.getDefault_show());
		}
		// Deleted entries carry the whole column record, unlike the bare ids in P122192, so the
		// receiver reads the same fields for every table.
		writeShort(delList == null ? 0 : (short) delList.size());
		for (int i = 0; delList != null && i < delList.size(); ++i) {
			JjhSetBoardColum item = (JjhSetBoardColum) delList.get(i);
			writeByte((byte) item.getData_block_type());
			writeShort((short) item.getId());
			writeUTF8String(item.getColum_alias());
			writeByte(item.getDefault_show());
		}
	}

	@Override
	public int id() {
		return P122182Def.id;
	}

	public List<Storeable> getAddList() {
		return addList;
	}

	public void setAddList(List<Storeable> addList) {
		this.addList = addList;
	}

	public List<Storeable> getModifyList() {
		return modifyList;
	}

	public void setModifyList(List<Storeable> modifyList) {
		this.modifyList = modifyList;
	}

	public List<Storeable> getDelList() {
		return delList;
	}

	public void setDelList(List<Storeable> delList) {
		this.delList = delList;
	}

}
