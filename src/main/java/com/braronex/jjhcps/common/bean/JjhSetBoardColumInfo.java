/*
 * Row of table jjh_set_board_colum_info defining one board column: its name and English name, a
 * type where 1 means computed and 2 means data, a memo, and a data_block_type that per its comment
 * matches the normal field_name values. Here data_block_type is a string, whereas JjhSetBoardColum
 * stores an int under the same name.
 */
package com.braronex.jjhcps.common.bean;

import com.braronex.storehouse.db.BaseTimeDbEntity;

@SuppressWarnings("serial")
public class JjhSetBoardColumInfo extends BaseTimeDbEntity {
	private String colum_name;
	private String colum_eng_name;
	private int colum_type; // 1 计算 2 数据
	private String memo;
	private String data_block_type; //跟normal  field_name的数据一样

	public String getColum_name() {
		return colum_name;
	}

	public void setColum_name(String columName) {
		colum_name = columName;
	}

	public String getColum_eng_name() {
		return colum_eng_name;
	}

	public void setColum_eng_name(String columEngName) {
		colum_eng_name = columEngName;
	}

	public int getColum_type() {
		return colum_type;
	}

	public void setColum_type(int columType) {
		colum_type = columType;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getData_block_type() {
		return data_block_type;
	}

	public void setData_block_type(String dataBlockType) {
		data_block_type = dataBlockType;
	}

	@Override
	public String getTableName() {
		return "jjh_set_board_colum_info";
	}
}
