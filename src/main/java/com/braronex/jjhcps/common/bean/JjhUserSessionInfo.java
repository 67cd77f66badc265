/*
 * Maps one row of jjh_user_session_info, tying a user and machine pair to an IP, a password hash
 * string, a token and a cache expiry value.
 */
package com.braronex.jjhcps.common.bean;

import com.braronex.storehouse.db.BaseTimeDbEntity;

public class JjhUserSessionInfo extends BaseTimeDbEntity
{
	int user_id;
	int mcode_id;
	String ip;
	/**
	 * Stored exactly as the setter receives it; nothing in this class computes or checks the hash.
	 */
	String password_md5;
	/**
	 * Primitive long with no unit fixed here; an unset instance reads 0.
	 */
	long cache_expired;
	String token;
	
	public String getTableName()
	{
		return "jjh_user_session_info";	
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

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getPassword_md5() {
		return password_md5;
	}

	public void setPassword_md5(String password_md5) {
		this.password_md5 = password_md5;
	}

	public long getCache_expired() {
		return cache_expired;
	}

	public void setCache_expired(long cache_expired) {
		this.cache_expired = cache_expired;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
	
}
