/*
 * Maps one row of jjh_user_mcode_info, which gathers per-machine login counters and timestamps,
 * mcrm_ machine attributes, client and OS details, and a block of baidu_ binding and online-status
 * fields. Every field is a plain value with a getter and setter, and the only logic is the key
 * pair, which identifies the row by its mcrm_mac field. Times come in two forms: Date fields for
 * login and offline moments and long fields for the baidu_ timestamps, and no conversion between
 * them is done here.
 */
package com.braronex.jjhcps.common.bean;

import com.braronex.storehouse.db.BaseTimeDbEntity;

import java.util.Date;

public class JjhUserMcodeInfo extends BaseTimeDbEntity {

	String client_version;		//客户端版本
	Date first_off_time;		//第一次离线的时间
	Date first_time;			//第一次登录的时间
	Date last_off_time;			//上次离线的时间
	/**
	 * Primitive int counters start at 0 on a new instance, so a fresh record reads as zero logins
	 * rather than unknown.
	 */
	int login_count;			//登录次数
	int mac_login_count;		//登录过的用户数
	Date login_on;				//上次登录时间
	String mcrm_ip;
	String mcrm_mac;
	String mcrm_name;
	String mcrm_remark;
	/**
	 * Held as a byte, so only values from -128 to 127 fit; passing a wider int to the setter needs
	 * an explicit cast.
	 */
	byte mcrm_status;
	int mcrm_usertype;
	int mcrm_wheline;
	int macgroup_id;
	String server_name;
	
	/**
	 * guid, client_type and user_id are package-private like the other fields and have matching
	 * accessors below.
	 */
	String guid;
	int client_type;
	int user_id;
	
	/**
	 * osversion, ieversion and ipaddress are separate from the mcrm_ fields; setting one never
	 * updates the other.
	 */
	String osversion;
	
	String ieversion;
	
	String ipaddress;
	
	/**
	 * The baidu_ group mixes types: strings for names, ids, info and online status, ints for
	 * device type and bind status, and longs for bind time, online timestamp and expiry.
	 */
	String baidu_bind_name;
	long baidu_bind_time;
	String baidu_channel_id;
	String baidu_device_id;
	int baidu_device_type;
	String baidu_info;
	int baidu_bind_status;
	String baidu_online_status;
	/**
	 * Raw long with no unit fixed in this class; it reads 0 when never set.
	 */
	long baidu_online_timestamp;
	long baidu_online_expires;			//登录过期
	String baidu_user_id;
	
	/**
	 * Fixed table name used by the storage layer for every instance of this bean.
	 */
	public String getTableName()
	{
		return "jjh_user_mcode_info";	
	}

	public String getClient_version() {
		return client_version;
	}

	public void setClient_version(String client_version) {
		this.client_version = client_version;
	}

	public Date getFirst_off_time() {
		return first_off_time;
	}

	public void setFirst_off_time(Date first_off_time) {
		this.first_off_time = first_off_time;
	}

	public Date getFirst_time() {
		return first_time;
	}

	public void setFirst_time(Date first_time) {
		this.first_time = first_time;
	}

	public Date getLast_off_time() {
		return last_off_time;
	}

	public void setLast_off_time(Date last_off_time) {
		this.last_off_time = last_off_time;
	}

	public int getLogin_count() {
		return login_count;
	}

	public void setLogin_count(int login_count) {
		this.login_count = login_count;
	}

	public int getMac_login_count() {
		return mac_login_count;
	}

	public void setMac_login_count(int mac_login_count) {
		this.mac_login_count = mac_login_count;
	}

	public Date getLogin_on() {
		return login_on;
	}

	public void setLogin_on(Date login_on) {
		this.login_on = login_on;
	}

	public String getMcrm_ip() {
		return mcrm_ip;
	}

	public void setMcrm_ip(String mcrm_ip) {
		this.mcrm_ip = mcrm_ip;
	}

	public String getMcrm_mac() {
		return mcrm_mac;
	}

	public void setMcrm_mac(String mcrm_mac) {
		this.mcrm_mac = mcrm_mac;
	}

	public String getMcrm_name() {
		return mcrm_name;
	}

	public void setMcrm_name(String mcrm_name) {
		this.mcrm_name = mcrm_name;
	}

	public String getMcrm_remark() {
		return mcrm_remark;
	}

	public void setMcrm_remark(String mcrm_remark) {
		this.mcrm_remark = mcrm_remark;
	}

	public byte getMcrm_status() {
		return mcrm_status;
	}

	public void setMcrm_status(byte mcrm_status) {
		this.mcrm_status = mcrm_status;
	}

	public int getMcrm_usertype() {
		return mcrm_usertype;
	}

	public void setMcrm_usertype(int mcrm_usertype) {
		this.mcrm_usertype = mcrm_usertype;
	}

	public int getMcrm_wheline() {
		return mcrm_wheline;
	}

	public void setMcrm_wheline(int mcrm_wheline) {
		this.mcrm_wheline = mcrm_wheline;
	}

	public String getServer_name() {
		return server_name;
	}

	public void setServer_name(String server_name) {
		this.server_name = server_name;
	}

	public int getMacgroup_id() {
		return macgroup_id;
	}

	public void setMacgroup_id(int macgroup_id) {
		this.macgroup_id = macgroup_id;
	}

	public int getClient_type() {
		return client_type;
	}

	public void setClient_type(int client_type) {
		this.client_type = client_type;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getOsversion() {
		return osversion;
	}

	public void setOsversion(String osversion) {
		this.osversion = osversion;
	}

	public String getIeversion() {
		return ieversion;
	}

	public void setIeversion(String ieversion) {
		this.ieversion = ieversion;
	}

	public String getIpaddress() {
		return ipaddress;
	}

	public void setIpaddress(String ipaddress) {
		this.ipaddress = ipaddress;
	}

	public String getBaidu_channel_id() {
		return baidu_channel_id;
	}

	public void setBaidu_channel_id(String baidu_channel_id) {
		this.baidu_channel_id = baidu_channel_id;
	}

	public String getBaidu_user_id() {
		return baidu_user_id;
	}

	public void setBaidu_user_id(String baidu_user_id) {
		this.baidu_user_id = baidu_user_id;
	}

	public String getBaidu_device_id() {
		return baidu_device_id;
	}

	public void setBaidu_device_id(String baidu_device_id) {
		this.baidu_device_id = baidu_device_id;
	}

	public int getBaidu_device_type() {
		return baidu_device_type;
	}

	public void setBaidu_device_type(int baidu_device_type) {
		this.baidu_device_type = baidu_device_type;
	}

	public String getBaidu_bind_name() {
		return baidu_bind_name;
	}

	public void setBaidu_bind_name(String baidu_bind_name) {
		this.baidu_bind_name = baidu_bind_name;
	}

	public long getBaidu_bind_time() {
		return baidu_bind_time;
	}

	public void setBaidu_bind_time(long baidu_bind_time) {
		this.baidu_bind_time = baidu_bind_time;
	}

	public String getBaidu_info() {
		return baidu_info;
	}

	public void setBaidu_info(String baidu_info) {
		this.baidu_info = baidu_info;
	}

	public int getBaidu_bind_status() {
		return baidu_bind_status;
	}

	public void setBaidu_bind_status(int baidu_bind_status) {
		this.baidu_bind_status = baidu_bind_status;
	}

	public String getBaidu_online_status() {
		return baidu_online_status;
	}

	public void setBaidu_online_status(String baidu_online_status) {
		this.baidu_online_status = baidu_online_status;
	}

	public long getBaidu_online_timestamp() {
		return baidu_online_timestamp;
	}

	public void setBaidu_online_timestamp(long baidu_online_timestamp) {
		this.baidu_online_timestamp = baidu_online_timestamp;
	}

	public long getBaidu_online_expires() {
		return baidu_online_expires;
	}

	public void setBaidu_online_expires(long baidu_online_expires) {
		this.baidu_online_expires = baidu_online_expires;
	}
	
	/**
	 * Returns the MAC string itself, so two records with the same MAC share a key, and an instance
	 * with no MAC set yields null.
	 */
	@Override
	public Object getKey()
	{
		return mcrm_mac;
	}
	
	/**
	 * Unlike getKey, returns the literal field name "mcrm_mac" rather than its value: for a MAC of
	 * "AA-BB", getKey gives "AA-BB" while this gives "mcrm_mac". JjhUserTerminalInfo follows the
	 * same pattern with "guid".
	 */
	@Override
	public String getKeyString()
	{
		return "mcrm_mac";
	}
	
	
}
