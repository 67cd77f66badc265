/*
 * Maps one row of the jjh_sys_ipscope_info table. Each row holds an address string with an expiry
 * date, three int type codes and three free-form extend strings. toString prints these eight
 * fields for logging.
 */
package com.braronex.jjhcps.common.bean;

import com.braronex.storehouse.db.BaseTimeDbEntity;

import java.util.Date;

/**
 * ip合法请求配置信息
 */
public class JjhSysIpScopeInfo extends BaseTimeDbEntity {
	private String ipaddress;// ip地址标识

	/**
	 * The setter stores the Date reference it is given and the getter returns that same reference.
	 * A caller that mutates the Date later also changes this object's expiry.
	 */
	private Date expiredtime;// 失效时间
	private int monitortype;// 监视类型

	/**
	 * The extend strings have no fixed meaning here and stay null until set.
	 */
	private String extend1;
	private String extend2;
	private String extend3;
	private int modifytype;// 提供者
	private int ipaddresstype;// ip段类型

	@Override
	public String getTableName() {
		return "jjh_sys_ipscope_info";
	}

	public String getIpaddress() {
		return ipaddress;
	}

	public void setIpaddress(String ipaddress) {
		this.ipaddress = ipaddress;
	}

	public Date getExpiredtime() {
		return expiredtime;
	}

	public void setExpiredtime(Date expiredtime) {
		this.expiredtime = expiredtime;
	}

	public int getMonitortype() {
		return monitortype;
	}

	public void setMonitortype(int monitortype) {
		this.monitortype = monitortype;
	}

	public String getExtend1() {
		return extend1;
	}

	public void setExtend1(String extend1) {
		this.extend1 = extend1;
	}

	public String getExtend2() {
		return extend2;
	}

	public void setExtend2(String extend2) {
		this.extend2 = extend2;
	}

	public String getExtend3() {
		return extend3;
	}

	public void setExtend3(String extend3) {
		this.extend3 = extend3;
	}

	public int getModifytype() {
		return modifytype;
	}

	public void setModifytype(int modifytype) {
		this.modifytype = modifytype;
	}

	public int getIpaddresstype() {
		return ipaddresstype;
	}

	public void setIpaddresstype(int ipaddresstype) {
		this.ipaddresstype = ipaddresstype;
	}

	/**
	 * The output starts with the label JjhSysMonitorIpaddress and lists the fields alphabetically.
	 * Unset strings and the date print as "null".
	 */
	@Override
	public String toString() {
		return "JjhSysMonitorIpaddress [expiredtime=" + expiredtime + ", extend1=" + extend1 + ", extend2=" + extend2 + ", extend3=" + extend3 + ", ipaddress=" + ipaddress + ", ipaddresstype="
				+ ipaddresstype + ", modifytype=" + modifytype + ", monitortype=" + monitortype + "]";
	}
}
