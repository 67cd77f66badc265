/*
 * Maps one row of jjh_user_service_channel, linking a service key and a channel key to a user id
 * with a state value.
 */
package com.braronex.jjhcps.common.bean;

import com.braronex.storehouse.db.BaseTimeDbEntity;

public class JjhUserServiceChannel extends BaseTimeDbEntity
{
	private String service_key;
	private String channel_key;
	/**
	 * Boxed Integer fields default to null, so unboxing an unset user id or state into an int
	 * throws NullPointerException.
	 */
	private Integer jjh_user_id;
	private Integer state;
	
	public String getService_key() {
		return service_key;
	}
	/**
	 * Setter parameters use camelCase names while the fields keep underscores, which is why no
	 * this. prefix is needed.
	 */
	public void setService_key(String serviceKey) {
		service_key = serviceKey;
	}
	public String getChannel_key() {
		return channel_key;
	}
	public void setChannel_key(String channelKey) {
		channel_key = channelKey;
	}
	public Integer getJjh_user_id() {
		return jjh_user_id;
	}
	public void setJjh_user_id(Integer jjhUserId) {
		jjh_user_id = jjhUserId;
	}
	public Integer getState() {
		return state;
	}
	public void setState(Integer state) {
		this.state = state;
	}
	public String getTableName()
	{
		return "jjh_user_service_channel";	
	}
}
