/*
 * Maps one row of the jjh_set_tag table, holding a tag name and code, a byte type, an owner id and
 * a byte index.
 */
package com.braronex.jjhcps.common.bean;

import com.braronex.storehouse.db.BaseTimeDbEntity;

public class JjhSetTag extends BaseTimeDbEntity {
	private String tag_name;
	private byte tag_type;
	private int owner_id;
	/**
	 * tag_index is a byte here, but the field of the same name in JjhSetSymbolTag is an int.
	 * Copying from that class needs a cast, which keeps only the low 8 bits; for example, 200
	 * becomes -56.
	 */
	private byte tag_index;
	private String tag_code;

	@Override
	public String getTableName() {
		return "jjh_set_tag";
	}

	public String getTag_name() {
		return tag_name;
	}

	public void setTag_name(String tagName) {
		tag_name = tagName;
	}

	public byte getTag_type() {
		return tag_type;
	}

	public void setTag_type(byte tagType) {
		tag_type = tagType;
	}

	public int getOwner_id() {
		return owner_id;
	}

	public void setOwner_id(int ownerId) {
		owner_id = ownerId;
	}

	public byte getTag_index() {
		return tag_index;
	}

	public void setTag_index(byte tagIndex) {
		tag_index = tagIndex;
	}

	public String getTag_code() {
		return tag_code;
	}

	public void setTag_code(String tagCode) {
		tag_code = tagCode;
	}
}
