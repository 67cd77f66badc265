/*
 * Maps one row of jjh_user_terminal_info, recording a terminal's client type, OS and browser
 * versions, IP address and client version, and identifies it by its guid.
 */
package com.braronex.jjhcps.common.bean;

import com.braronex.storehouse.db.BaseTimeDbEntity;

public class JjhUserTerminalInfo extends BaseTimeDbEntity
{
	/**
	 * Unlike the private fields below, guid is package-private, so classes in this package can
	 * read it without the getter.
	 */
	String guid;
	private int clienttype;
	private String osversion;
	private String ieversion;
	private String ipaddress;
	private String clientversion;
	
	public String getTableName()
	{
		return "jjh_user_terminal_info";	
	}
	
	public String getGuid() {
		return guid;
	}
	public void setGuid(String guid) {
		this.guid = guid;
	}
	public int getClienttype() {
		return clienttype;
	}
	public void setClienttype(int clienttype) {
		this.clienttype = clienttype;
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
	public String getClientversion() {
		return clientversion;
	}
	public void setClientversion(String clientversion) {
		this.clientversion = clientversion;
	}
	
	/**
	 * Returns the guid value itself; an instance with no guid set returns null.
	 */
	@Override
	public Object getKey()
	{
		return guid;
	}
	
	/**
	 * Returns the literal name "guid", not the value, so a terminal with guid "g1" gives "g1" from
	 * getKey and "guid" here.
	 */
	@Override
	public String getKeyString()
	{
		return "guid";
	}
	
}
