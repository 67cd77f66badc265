/*
 * Maps one row of jjh_user_user_info, holding a user's mcrm_ name, password hash, status, OS and
 * browser versions, plus group, machine and passport ids and a cache expiry. The row is keyed by
 * mcrm_name alone, so two instances with the same name produce the same key.
 */
package com.braronex.jjhcps.common.bean;

import com.braronex.storehouse.db.BaseTimeDbEntity;

public class JjhUserUserInfo extends BaseTimeDbEntity
{
	String mcrm_ieversion;
	String mcrm_name;
	String mcrm_osversion;
	String mcrm_password_md5;
	/**
	 * Primitive int status, so an unset value reads 0 and cannot be told apart from an explicit 0.
	 */
	int mcrm_status;
	String real_name;
	int group_id;
	int mcode_id;
	/**
	 * Primitive long, so an unset expiry reads 0.
	 */
	long cache_expired;
	int passport_userid;
	
	public String getTableName()
	{
		return "jjh_user_user_info";	
	}

	public String getMcrm_ieversion() {
		return mcrm_ieversion;
	}

	public void setMcrm_ieversion(String mcrm_ieversion) {
		this.mcrm_ieversion = mcrm_ieversion;
	}

	public String getMcrm_name() {
		return mcrm_name;
	}

	public void setMcrm_name(String mcrm_name) {
		this.mcrm_name = mcrm_name;
	}

	public String getMcrm_osversion() {
		return mcrm_osversion;
	}

	public void setMcrm_osversion(String mcrm_osversion) {
		this.mcrm_osversion = mcrm_osversion;
	}

	public String getMcrm_password_md5() {
		return mcrm_password_md5;
	}

	public void setMcrm_password_md5(String mcrm_password_md5) {
		this.mcrm_password_md5 = mcrm_password_md5;
	}

	public int getMcrm_status() {
		return mcrm_status;
	}

	public void setMcrm_status(int mcrm_status) {
		this.mcrm_status = mcrm_status;
	}

	public String getReal_name() {
		return real_name;
	}

	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}

	public int getGroup_id() {
		return group_id;
	}

	public void setGroup_id(int group_id) {
		this.group_id = group_id;
	}

	public int getMcode_id() {
		return mcode_id;
	}

	public void setMcode_id(int mcode_id) {
		this.mcode_id = mcode_id;
	}

	public long getCache_expired() {
		return cache_expired;
	}

	public void setCache_expired(long cache_expired) {
		this.cache_expired = cache_expired;
	}
	
	/**
	 * Returns the name string; null when mcrm_name was never set.
	 */
	@Override
	public Object getKey()
	{
		return mcrm_name;
	}
	
	/**
	 * Returns the same name value as getKey, unlike JjhUserTerminalInfo, which returns a field
	 * name: a user named "u1" gives "u1" from both methods.
	 */
	@Override
	public String getKeyString()
	{
		return mcrm_name;
	}

	public int getPassport_userid() {
		return passport_userid;
	}

	public void setPassport_userid(int passport_userid) {
		this.passport_userid = passport_userid;
	}
	
}
