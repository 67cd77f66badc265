/*
 * Maps one row of the jjh_set_tag_relation table, holding two int ids (cur_id and parent_id), a
 * byte item type, an item name and an int index number.
 */
package com.braronex.jjhcps.common.bean;

import com.braronex.storehouse.db.BaseTimeDbEntity;

public class JjhSetTagRelation extends BaseTimeDbEntity {
	private int cur_id;
	private int parent_id;
	/**
	 * The byte item type limits stored codes to -128 to 127.
	 */
	private byte item_type;
	private String item_name;
	private int index_num;

	@Override
	public String getTableName() {
		return "jjh_set_tag_relation";
	}

	public int getCur_id() {
		return cur_id;
	}

	public void setCur_id(int curId) {
		cur_id = curId;
	}

	public int getParent_id() {
		return parent_id;
	}

	public void setParent_id(int parentId) {
		parent_id = parentId;
	}

	public byte getItem_type() {
		return item_type;
	}

	public void setItem_type(byte itemType) {
		item_type = itemType;
	}

	public String getItem_name() {
		return item_name;
	}

	public void setItem_name(String itemName) {
		item_name = itemName;
	}

	public int getIndex_num() {
		return index_num;
	}

	public void setIndex_num(int indexNum) {
		index_num = indexNum;
	}

}
