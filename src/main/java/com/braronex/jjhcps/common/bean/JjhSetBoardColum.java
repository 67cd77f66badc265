/*
 * Row of table jjh_set_board_colum that places one column, described by board_colum_info_id, on
 * the board identified by board_id, with an optional alias, a sort position and a show-by-default
 * switch.
 */
package com.braronex.jjhcps.common.bean;

import com.braronex.storehouse.db.BaseTimeDbEntity;

@SuppressWarnings("serial")
public class JjhSetBoardColum extends BaseTimeDbEntity {
	private int board_id;
	private int board_colum_info_id;
	private int data_block_type;
	private String colum_alias;
	private byte index_num; // 表示顺序，有数多的在前
	private byte default_show; // 0 不显示，1 显示

	@Override
	public String getTableName() {
		return "jjh_set_board_colum";
	}

	public int getBoard_id() {
		return board_id;
	}

	public void setBoard_id(int boardId) {
		board_id = boardId;
	}

	public int getBoard_colum_info_id() {
		return board_colum_info_id;
	}

	public void setBoard_colum_info_id(int boardColumInfoId) {
		board_colum_info_id = boardColumInfoId;
	}

	public int getData_block_type() {
		return data_block_type;
	}

	public void setData_block_type(int dataBlockType) {
		data_block_type = dataBlockType;
	}

	public String getColum_alias() {
		return colum_alias;
	}

	public void setColum_alias(String columAlias) {
		colum_alias = columAlias;
	}

	public byte getIndex_num() {
		return index_num;
	}

	/**
	 * index_num and default_show are bytes, so they range from -128 to 127; a larger index_num
	 * sorts first, and default_show uses 0 for hidden and 1 for shown.
	 */
	public void setIndex_num(byte indexNum) {
		index_num = indexNum;
	}

	public byte getDefault_show() {
		return default_show;
	}

	public void setDefault_show(byte defaultShow) {
		default_show = defaultShow;
	}
}
