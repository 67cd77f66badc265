/*
 * Maps one row of the jjh_sys_ipscope_log table. It shares the address, expiry, monitor type and
 * extend fields of JjhSysIpScopeInfo and adds a log message and an inportip string. It has no
 * modifytype or ipaddresstype, so copying from an info object drops those two codes.
 */
package com.braronex.jjhcps.common.bean;

import com.braronex.storehouse.db.BaseTimeDbEntity;

import java.util.Date;

/**
 * IP地址域操作日志
 */
public class JjhSysIpScopeLog extends BaseTimeDbEntity {
	private String ipaddress;// ip地址标识

	/**
	 * Like the info bean, this field keeps the exact Date reference passed to the setter, so later
	 * changes by a caller show through.
	 */
	private Date expiredtime;// 失效时间
	private int monitortype;// 监视类型

	private String extend1;
	private String extend2;
	private String extend3;
	private String logmsg;
	private String inportip;

	@Override
	public String getTableName() {
		return "jjh_sys_ipscope_log";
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

	public String getLogmsg() {
		return logmsg;
	}

	public void setLogmsg(String logmsg) {
		this.logmsg = logmsg;
	}

	public String getInportip() {
		return inportip;
	}

	public void setInportip(String inportip) {
		this.inportip = inportip;
	}

	/**
	 * Fields are printed in alphabetical order under the class name; null strings and dates print
	 * as "null".
	 */
	@Override
	public String toString() {
		return "JjhSysIpScopeLog [expiredtime=" + expiredtime + ", extend1=" + extend1 + ", extend2=" + extend2 + ", extend3=" + extend3 + ", inportip=" + inportip + ", ipaddress=" + ipaddress
				+ ", logmsg=" + logmsg + ", monitortype=" + monitortype + "]";
	}

}
