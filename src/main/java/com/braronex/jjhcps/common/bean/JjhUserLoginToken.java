/*
 * Maps one row of the jjh_user_login_token table to a mutable bean that the BaseDbEntity layer
 * reads through getTableName, getKey and getKeyString. Rows are identified by the pair of user id
 * and machine id rather than by the token string, so records for the same user on different
 * machines get distinct keys.
 */
package com.braronex.jjhcps.common.bean;

import com.braronex.storehouse.db.BaseDbEntity;

import java.util.Date;

public class JjhUserLoginToken extends BaseDbEntity {
	
	private String client_version;	// 客户端版本
	private Date created_at;		// 创建时间
	/**
	 * Stored as a primitive long, so an instance whose expiry was never set reads 0 rather than
	 * null.
	 */
	private long expired_time;		// 过期时间
	private int mcode_id;		// 机器ID
	private int passport_id;		// 通行证主键
	private int role_id;		// 角色
	private String token;
	private Date updated_at;		// 更新时间
	private int user_id;	// 用户ID
	
	public String getTableName()
	{
		return "jjh_user_login_token";	
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public int getMcode_id() {
		return mcode_id;
	}

	public void setMcode_id(int mcode_id) {
		this.mcode_id = mcode_id;
	}

	public int getPassport_id() {
		return passport_id;
	}

	public void setPassport_id(int passport_id) {
		this.passport_id = passport_id;
	}

	public long getExpired_time() {
		return expired_time;
	}

	public void setExpired_time(long expired_time) {
		this.expired_time = expired_time;
	}

	public Date getCreated_at() {
		return created_at;
	}

	public void setCreated_at(Date created_at) {
		this.created_at = created_at;
	}

	public Date getUpdated_at() {
		return updated_at;
	}

	public void setUpdated_at(Date updated_at) {
		this.updated_at = updated_at;
	}

	public int getRole_id() {
		return role_id;
	}

	public void setRole_id(int role_id) {
		this.role_id = role_id;
	}

	public String getClient_version() {
		return client_version;
	}

	public void setClient_version(String client_version) {
		this.client_version = client_version;
	}

	/**
	 * Prints every field, token included, in declaration order; a newly added field only appears
	 * here if it is added by hand.
	 */
	@Override
	public String toString() {
		return "JjhUserLoginToken [client_version=" + client_version
				+ ", created_at=" + created_at + ", expired_time="
				+ expired_time + ", mcode_id=" + mcode_id + ", passport_id="
				+ passport_id + ", role_id=" + role_id + ", token=" + token
				+ ", updated_at=" + updated_at + ", user_id=" + user_id + "]";
	}
	
	/**
	 * Builds the key as user_id, a colon, then mcode_id; user 42 on machine 7 gives "42:7", and an
	 * instance with neither id set gives "0:0".
	 */
	@Override
	public Object getKey()
	{
		return this.user_id + ":" + this.mcode_id;
	}
	
	/**
	 * Returns the same composite string as getKey, so both key lookups agree for any instance.
	 */
	@Override
	public String getKeyString()
	{
		return this.user_id + ":" + this.mcode_id;
	}
	
}
