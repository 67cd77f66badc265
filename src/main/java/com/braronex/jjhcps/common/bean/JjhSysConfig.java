/*
 * Maps one row of the jjh_sys_config table: an attribute name and value with a memo and three
 * flags. The flags are held as ints, not booleans, so any nonzero value can be stored and read
 * back unchanged.
 */
package com.braronex.jjhcps.common.bean;

import com.braronex.storehouse.db.BaseTimeDbEntity;

public class JjhSysConfig extends BaseTimeDbEntity {
	private String attr_name;
	private String attr_value;
	private String memo;
	/**
	 * The flags stay at 0 until their setters are called, so a freshly built object persists with
	 * all three flags as 0.
	 */
	private int active_flag;
	private int delete_flag;
	private int read_only_flag;

	@Override
	public String getTableName() {
		return "jjh_sys_config";
	}

	public int getActive_flag() {
		return active_flag;
	}

	public void setActive_flag(int activeFlag) {
		active_flag = activeFlag;
	}

	public String getAttr_name() {
		return attr_name;
	}

	public void setAttr_name(String attrName) {
		attr_name = attrName;
	}

	public String getAttr_value() {
		return attr_value;
	}

	public void setAttr_value(String attrValue) {
		attr_value = attrValue;
	}

	public int getDelete_flag() {
		return delete_flag;
	}

	public void setDelete_flag(int deleteFlag) {
		delete_flag = deleteFlag;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public int getRead_only_flag() {
		return read_only_flag;
	}

	public void setRead_only_flag(int readOnlyFlag) {
		read_only_flag = readOnlyFlag;
	}
}
