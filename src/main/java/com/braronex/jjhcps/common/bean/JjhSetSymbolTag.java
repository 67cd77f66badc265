/*
 * Maps one row of the jjh_set_symbol_tag table, pairing a symbol id with a tag id plus two integer
 * ordering values; the key is built from both ids.
 */
package com.braronex.jjhcps.common.bean;

import com.braronex.storehouse.db.BaseTimeDbEntity;

/**
 * 标板标签信息
 * 
 */
public class JjhSetSymbolTag extends BaseTimeDbEntity {
	private int symbol_id;
	private int tag_id;
	private int index_value;
	private int tag_index;

	@Override
	public String getTableName() {
		return "jjh_set_symbol_tag";
	}

	/**
	 * The key joins the two ids as "tag_id:symbol_id", tag first. For example, tag_id 7 and
	 * symbol_id 3 give "7:3". Swapping the order would change every key, so it must stay in step
	 * with whatever stores or looks up these keys.
	 */
	@Override
	public Object getKey() {
		return tag_id + ":" + symbol_id;
	}

	public int getSymbol_id() {
		return symbol_id;
	}

	public void setSymbol_id(int symbolId) {
		symbol_id = symbolId;
	}

	public int getTag_id() {
		return tag_id;
	}

	public void setTag_id(int tagId) {
		tag_id = tagId;
	}

	public int getIndex_value() {
		return index_value;
	}

	public void setIndex_value(int indexValue) {
		index_value = indexValue;
	}

	public int getTag_index() {
		return tag_index;
	}

	public void setTag_index(int tagIndex) {
		tag_index = tagIndex;
	}

	@Override
	public String toString() {
		return "JjhSetSymbolTag [symbol_id=" + symbol_id + ", tag_id=" + tag_id + ", index_value=" + index_value + ", tag_index=" + tag_index + "]";
	}

}
