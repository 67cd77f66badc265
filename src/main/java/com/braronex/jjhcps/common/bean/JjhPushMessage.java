/*
 * Row of table jjh_push_message holding a message addressed by push_key, whose meaning is set by
 * key_type (1 means a user, the key then usually a user id), plus an expiry time. The fields are
 * package-private, so same-package code can set them without the setters. The explicit
 * serialVersionUID fixes the version of the serialized form.
 */
package com.braronex.jjhcps.common.bean;

import com.braronex.storehouse.db.BaseTimeDbEntity;

import java.util.Date;

public class JjhPushMessage extends BaseTimeDbEntity {
	private static final long serialVersionUID = -4533491527426116322L;
	/**
	 * 主键:
	 *             1: 一般为用户ID
	 */
	String push_key;
	/**
	 * 主键数据类型
	 * 		 1: 用户
	 */
	int key_type;
	/**
	 * 消息
	 */
	String message;
	/**
	 * 过期时间
	 */
	Date expired_at;

	@Override
	public String getTableName() {
		return "jjh_push_message";
	}

	public String getPush_key() {
		return push_key;
	}

	public void setPush_key(String push_key) {
		this.push_key = push_key;
	}

	public int getKey_type() {
		return key_type;
	}

	public void setKey_type(int key_type) {
		this.key_type = key_type;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Date getExpired_at() {
		return expired_at;
	}

	public void setExpired_at(Date expired_at) {
		this.expired_at = expired_at;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
