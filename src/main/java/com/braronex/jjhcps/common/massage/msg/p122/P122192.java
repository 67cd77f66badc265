/*
 * Carries symbol changes as three tables. Added and modified symbols are full records in the
 * P122172 layout, and deleted symbols are bare int ids; id() returns 122192. Each table starts
 * with a short count, and the tables are read and written in the fixed order add, modify, delete.
 * The class is marked deprecated.
 */
package com.braronex.jjhcps.common.massage.msg.p122;

import com.braronex.jjhcps.common.bean.JjhSetSymbol;
import com.braronex.jjhcps.common.massage.BaseJjhField;
import com.braronex.storehouse.Storeable;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class P122192 extends BaseJjhField {

	interface P122192Def {
		int id = 122192;
	}

	private List<Storeable> addList; // 新增列

	private List<Storeable> modifyList; // 修改列

	private List<Integer> delList; // 删除列

	@Override
	protected void readCommandBody() {
		// A negative count gives an empty list. The record read here must stay field for field in
		// step with the add and modify write loops below.
		int count = readShort();
		addList = new ArrayList<Storeable>();
		for (int i = 0; i < count; ++i) {
			JjhSetSymbol item = new JjhSetSymbol();
			item.setId(readInt());
			item.setSymbol_code(readUTF8String());
			item.setSymbol_name(readUTF8String());
			item.setDec_point(readByte());
			item.setSymbol_board_id(readInt());
			item.setContract_size(readFloatD());

			addList.add(item);
		}
		count = readShort();
		modifyList = new ArrayList<Storeable>();
		for (int i = 0; i < count; ++i) {
			JjhSetSymbol item = new JjhSetSymbol();
			item.setId(readInt());
			item.setSymbol_code(readUTF8String());
			item.setSymbol_name(readUTF8String());
			item.setDec_point(readByte());
			item.setSymbol_board_id(readInt());
			item.setContract_size(readFloatD());

			modifyList.add(item);
		}
		// Deleted symbols are plain int ids of 4 bytes each, so a count of 3 consumes 12 bytes
		// after the count.
		count = readShort();
		delList = new ArrayList<Integer>();
		for (int i = 0; i < count; ++i) {
			delList.add(readInt());
		}
	}

	@Override
	protected void writeCommandBody() {
		// A null addList or modifyList is sent as count 0, and each element must be a
		// JjhSetSymbol.
		writeShort(addList == null ? 0 : (short) addList.size());
		for (int i = 0; addList != null && i < addList.size(); ++i) {
			JjhSetSymbol item = (JjhSetSymbol) addList.get(i);
			writeInt(item.getId());
			writeUTF8String(item.getSymbol_code());
			writeUTF8String(item.getSymbol_name());
			// Only the low byte of dec_point goes on the wire.
			writeByte((byte) item.getDec_point());
			writeInt(item.getSymbol_board_id());
			writeFloatD(item.getContract_size());
		}
		writeShort(modifyList == null ? 0 : (short) modifyList.size());
		for (int i = 0; modifyList != null && i < modifyList.size(); ++i) {
			JjhSetSymbol item = (JjhSetSymbol) modifyList.get(i);
			writeInt(item.getId());
			writeUTF8String(item.getSymbol_code());
			writeUTF8String(item.getSymbol_name());
			writeByte((byte) item.getDec_point());
			writeInt(item.getSymbol_board_id());
			writeFloatD(item.getContract_size());
		}
		// A null list is sent as count 0. Each Integer is unboxed, so a null element throws
		// NullPointerException.
		writeShort(delList == null ? 0 : (short) delList.size());
		for (int i = 0; delList != null && i < delList.size(); ++i) {
			writeInt((int) delList.get(i));
		}
	}

	@Override
	public int id() {
		return P122192Def.id;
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

	public List<Integer> getDelList() {
		return delList;
	}

	public void setDelList(List<Integer> delList) {
		this.delList = delList;
	}

}
