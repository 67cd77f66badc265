/*
 * Maps one row of the jjh_set_table_update table: a byte table type, an int table id and a byte
 * change type.
 */
package com.braronex.jjhcps.common.bean;

import com.braronex.storehouse.db.BaseTimeDbEntity;

/**
 * 开奖数据/基础数据 修改表
 * 
 */
public class JjhSetTableUpdate extends BaseTimeDbEntity {
	/**
	 * Both type fields are bytes, so stored codes must fit -128 to 127.
	 */
	private byte table_type;
	private int table_id;
	private byte change_type;

	@Override
	public String getTableName() {
		return "jjh_set_table_update";
	}

	public byte getTable_type() {
		return table_type;
	}

	public void setTable_type(byte tableType) {
		table_type = tableType;
	}

	public int getTable_id() {
		return table_id;
	}

	public void setTable_id(int tableId) {
		table_id = tableId;
	}

	public byte getChange_type() {
		return change_type;
	}

	public void setChange_type(byte changeType) {
		change_type = changeType;
	}
}
