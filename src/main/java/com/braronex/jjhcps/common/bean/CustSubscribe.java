/*
 * Database row for table cust_subscribe that ties one subscription to three user identifiers, one
 * per user system named in the field comments, plus a creation time. The base entity supplies
 * everything else, and getTableName is the only override. The ids are primitive ints, so an unset
 * id reads as 0, while created_at stays null until set.
 */
package com.braronex.jjhcps.common.bean;

import com.braronex.storehouse.db.BaseDbEntity;

import java.util.Date;

@SuppressWarnings("serial")
public class CustSubscribe extends BaseDbEntity {
	/**
	 * 天启用户标识
	 */
	private int skyfall_user_id;
	/**
	 * CN-Gold用户标识
	 */
	private int cngold_id;
	/**
	 * 行情版用户标识
	 */
	private int jjh_user_id;
	/**
	 * 创建时间
	 */
	private Date created_at;

	public int getSkyfall_user_id() {
		return skyfall_user_id;
	}

	public void setSkyfall_user_id(int skyfall_user_id) {
		this.skyfall_user_id = skyfall_user_id;
	}

	public int getCngold_id() {
		return cngold_id;
	}

	public void setCngold_id(int cngold_id) {
		this.cngold_id = cngold_id;
	}

	public int getJjh_user_id() {
		return jjh_user_id;
	}

	public void setJjh_user_id(int jjh_user_id) {
		this.jjh_user_id = jjh_user_id;
	}

	public Date getCreated_at() {
		return created_at;
	}

	public void setCreated_at(Date created_at) {
		this.created_at = created_at;
	}

	@Override
	public String getTableName() {
		return "cust_subscribe";
	}

}
