package com.braronex.jjhcps.common.bean;

import com.braronex.storehouse.db.BaseTimeDbEntity;

/**
 * Row of table jjh_set_symbol_board naming a group of symbols by name and code, with a sort index.
 * timezone is a byte and so holds only -128 to 127; a larger int cast to fit wraps, e.g. 200
 * becomes -56.
 */
@SuppressWarnings("serial")
public class JjhSetSymbolBoard extends BaseTimeDbEntity {
	private String board_name;
	private String board_code;
	private byte timezone;
	private int index_num;
	@Override
	public String getTableName() {
		return "jjh_set_symbol_board";
	}
	public String getBoard_name() {
		return board_name;
	}
	public void setBoard_name(String boardName) {
		board_name = boardName;
	}
	public String getBoard_code() {
		return board_code;
	}
	public void setBoard_code(String boardCode) {
		board_code = boardCode;
	}
	public byte getTimezone() {
		return timezone;
	}
	public void setTimezone(byte timezone) {
		this.timezone = timezone;
	}
	public int getIndex_num() {
		return index_num;
	}
	public void setIndex_num(int indexNum) {
		index_num = indexNum;
	}
}
