/*
 * Maps one row of jjh_user_machine_info, holding a client's type, OS name, browser version, inner
 * and outer IPs and client version. It adds no key override, so its identity comes from what
 * BaseTimeDbEntity provides.
 */
package com.braronex.jjhcps.common.bean;

import com.braronex.storehouse.db.BaseTimeDbEntity;

public class JjhUserMachineInfo extends BaseTimeDbEntity
{
	
	/**
	 * These fields are package-private, so classes in this package can read them directly as well
	 * as through the accessors.
	 */
	int client_type;		//客户端类型
	String os_name;
	String ie_version;
	String inner_ip;
	String outer_ip;
	int mcode_id;
	String client_version;
	
	public String getTableName()
	{
		return "jjh_user_machine_info";	
	}

	public int getClient_type() {
		return client_type;
	}

	public void setClient_type(int client_type) {
		this.client_type = client_type;
	}

	public String getOs_name() {
		return os_name;
	}

	public void setOs_name(String os_name) {
		this.os_name = os_name;
	}

	public String getIe_version() {
		return ie_version;
	}

	public void setIe_version(String ie_version) {
		this.ie_version = ie_version;
	}

	public String getInner_ip() {
		return inner_ip;
	}

	public void setInner_ip(String inner_ip) {
		this.inner_ip = inner_ip;
	}

	public String getOuter_ip() {
		return outer_ip;
	}

	public void setOuter_ip(String outer_ip) {
		this.outer_ip = outer_ip;
	}


	public String getClient_version() {
		return client_version;
	}

	public void setClient_version(String client_version) {
		this.client_version = client_version;
	}
	
}
