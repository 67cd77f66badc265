package com.braronex.storehouse.db;

import java.util.Date;

/**
 * A BaseDbEntity whose table also has the audit columns created_at, creator, modifier and
 * updated_at. The DB stores write and read these through the getters and setters below.
 */
@SuppressWarnings("serial")
public abstract class BaseTimeDbEntity extends BaseDbEntity {

	protected Date created_at;

	protected String creator;

	protected String modifier;

	protected Date updated_at;

	public Date getCreated_at() {
		return created_at;
	}

	public void setCreated_at(Date created_at) {
		this.created_at = created_at;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getModifier() {
		return modifier;
	}

	public void setModifier(String modifier) {
		this.modifier = modifier;
	}

	public Date getUpdated_at() {
		return updated_at;
	}

	public void setUpdated_at(Date updated_at) {
		this.updated_at = updated_at;
	}
}
