/*
 * Transfers symbol definition changes as three short-count-prefixed sections in the fixed order
 * add, modify, delete. Add and modify entries are full JjhSetSymbol records with seven fields,
 * while deletions are bare int symbol ids. readCommandBody replaces all three lists with new ones
 * on every call. writeCommandBody writes a 0 count for any null list, so the reader still finds
 * every section in place.
 */
package com.braronex.jjhcps.common.massage.msg.p122;

import com.braronex.jjhcps.common.bean.JjhSetSymbol;
import com.braronex.jjhcps.common.massage.BaseJjhField;
import com.braronex.storehouse.Storeable;

import java.util.ArrayList;
import java.util.List;

public class P122282 extends BaseJjhField {

	/**
	 * Elements here and in modifyList must be JjhSetSymbol, because writeCommandBody casts each
	 * one.
	 */
	private List<Storeable> addList;

	private List<Storeable> modifyList;

	/**
	 * Holds ids only. A null element would throw NullPointerException when it is unboxed for
	 * writeInt.
	 */
	private List<Integer> delList;

	@Override
	protected void readCommandBody() {
		// len is reused for all three counts, and a count of zero or less skips that section's
		// loop.
		int len = readShort();
		this.addList = new ArrayList<Storeable>();

		for (int i = 0; i < len; i++) {
			JjhSetSymbol item = new JjhSetSymbol();

			item.setId(readInt()); // 商品id
			item.setSymbol_code(readUTF8String()); // 商品代码
			item.setSymbol_name(readUTF8String()); // 商品名
			// The decimal place count arrives as a single byte; writeCommandBody narrows it back
			// with a byte cast.
			item.setDec_point(readByte()); // 小数位数
			item.setSymbol_board_id(readInt()); // 板块id
			item.setContract_size(readFloatD()); // 合约大小
			item.setSymbol_unit(readUTF8String()); // 单位

			this.addList.add(item);
		}

		len = readShort();
		this.modifyList = new ArrayList<Storeable>();
		for (int i = 0; i < len; i++) {
			JjhSetSymbol item = new JjhSetSymbol();

			item.setId(readInt()); // 商品id
			item.setSymbol_code(readUTF8String()); // 商品代码
			item.setSymbol_name(readUTF8String()); // 商品名
			item.setDec_point(readByte()); // 小数位数
			item.setSymbol_board_id(readInt()); // 板块id
			item.setContract_size(readFloatD()); // 合约大小
			item.setSymbol_unit(readUTF8String()); // 单位

			this.modifyList.add(item);
		}

		len = readShort();
		// Deletions read only an int per entry, with no count of other fields.
		this.delList = new ArrayList<Integer>();
		for (int i = 0; i < len; i++) {
			this.delList.add(readInt());
		}
	}

	@Override
	protected void writeCommandBody() {

		// The short cast keeps only the low 16 bits of each section size.
		int len = (this.addList == null) ? 0 : this.addList.size();
		writeShort((short) len);

		for (int i = 0; i < len; i++) {
			JjhSetSymbol item = (JjhSetSymbol) this.addList.get(i);

			writeInt(item.getId()); // 商品id
			writeUTF8String(item.getSymbol_code()); // 商品代码
			writeUTF8String(item.getSymbol_name()); // 商品名

			writeByte((byte) item.getDec_point()); // 小数点
			writeInt(item.getSymbol_board_id()); // 板块id
			writeFloatD(item.getContract_size()); // 合约大小
			writeUTF8String(item.getSymbol_unit()); // 单位
		}

		len = (this.modifyList == null) ? 0 : this.modifyList.size();
		writeShort((short) len);
		for (int i = 0; i < len; i++) {
			JjhSetSymbol item = (JjhSetSymbol) this.modifyList.get(i);

			writeInt(item.getId()); // 商品id
			writeUTF8String(item.getSymbol_code()); // 商品代码
			writeUTF8String(item.getSymbol_name()); // 商品名

			writeByte((byte) item.getDec_point()); // 小数点
			writeInt(item.getSymbol_board_id()); // 板块id
			writeFloatD(item.getContract_size()); // 合约大小
			writeUTF8String(item.getSymbol_unit()); // 单位
		}

		// The delete section is written last, matching the order in which readCommandBody consumes
		// it.
		len = (this.delList == null) ? 0 : this.delList.size();
		writeShort((short) len);

		for (int i = 0; i < len; i++) {

			writeInt(this.delList.get(i));
		}
	}

	@Override
	public int id() {
		return 122282;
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
