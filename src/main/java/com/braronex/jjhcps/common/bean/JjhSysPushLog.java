/*
 * Maps one row of the jjh_sys_push_log table. It holds service and channel keys, the pushed
 * message, the target user id and the push time, and extends BaseDbEntity rather than the timed
 * base.
 */
package com.braronex.jjhcps.common.bean;

import com.braronex.storehouse.db.BaseDbEntity;

import java.util.Date;

public class JjhSysPushLog extends BaseDbEntity{
	private String service_key;
	private String channel_key; 
	private String push_msg;
	/**
	 * The user id is a boxed Integer, so it can be null. Assigning a null result of getJjh_user_id
	 * to an int throws NullPointerException.
	 */
	private Integer jjh_user_id;
	private Date push_time;
	
	
	@Override
	public String getTableName() {
		return "jjh_sys_push_log";
	}

	public String getService_key() {
		return service_key;
	}

	public void setService_key(String service_key) {
		this.service_key = service_key;
	}

	public String getChannel_key() {
		return channel_key;
	}

	public void setChannel_key(String channel_key) {
		this.channel_key = channel_key;
	}

	public String getPush_msg() {
		return push_msg;
	}

	public void setPush_msg(String push_msg) {
		this.push_msg = push_msg;
	}

	public Integer getJjh_user_id() {
		return jjh_user_id;
	}

	public void setJjh_user_id(Integer jjh_user_id) {
		this.jjh_user_id = jjh_user_id;
	}

	public Date getPush_time() {
		return push_time;
	}

	public void setPush_time(Date push_time) {
		this.push_time = push_time;
	}

}
