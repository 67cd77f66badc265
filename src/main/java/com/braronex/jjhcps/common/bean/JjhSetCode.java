/*
 * Row of table jjh_set_code mapping a source_id to a named code. This entity is keyed by
 * source_code: getKey returns that value and getKeyString names the same column, so the two
 * overrides must change together. delete_flag is stored, but unlike JjhSetSymbol no load condition
 * filters on it.
 */
package com.braronex.jjhcps.common.bean;

import com.braronex.storehouse.db.BaseTimeDbEntity;

@SuppressWarnings("serial")
public class JjhSetCode extends BaseTimeDbEntity {
	private int source_id;
	private String source_name;
	private String source_code;
	private boolean delete_flag;

	@Override
	public String getTableName() {
		return "jjh_set_code";
	}

	@Override
	public Object getKey() {
		return this.source_code;
	}

	@Override
	public String getKeyString() {
		return "source_code";
	}

	public int getSource_id() {
		return source_id;
	}

	public void setSource_id(int sourceId) {
		source_id = sourceId;
	}

	public String getSource_name() {
		return source_name;
	}

	public void setSource_name(String sourceName) {
		source_name = sourceName;
	}

	public String getSource_code() {
		return source_code;
	}

	public void setSource_code(String sourceCode) {
		source_code = sourceCode;
	}

	public boolean isDelete_flag() {
		return delete_flag;
	}

	public void setDelete_flag(boolean deleteFlag) {
		delete_flag = deleteFlag;
	}
}
