/*
 * Maps one row of jjh_user_online_statistics, a snapshot for a given time and node of online
 * counts split into pc, ios and android, with a parallel set of in-prefixed counts for the same
 * three platforms. The class only carries values; nothing here computes total or checks it against
 * the per-platform counts.
 */
package com.braronex.jjhcps.common.bean;

import com.braronex.storehouse.db.BaseTimeDbEntity;

import java.util.Date;

public class JjhUserOnlineStatistics extends BaseTimeDbEntity
{
	private Date time;
	private String node;
	private int total;
	/**
	 * Each platform count here has an in-prefixed partner below, and all of them are primitive
	 * ints that read 0 when unset.
	 */
	private int pc;
	private int ios;
	private int android;
	private int internal;
	
	private int inpc;
	private int inios;
	private int inandroid;
	
	public String getTableName()
	{
		return "jjh_user_online_statistics";	
	}
	
	
	public Date getTime() {
		return time;
	}
	public void setTime(Date time) {
		this.time = time;
	}
	public String getNode() {
		return node;
	}
	public void setNode(String node) {
		this.node = node;
	}
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public int getPc() {
		return pc;
	}
	public void setPc(int pc) {
		this.pc = pc;
	}
	public int getIos() {
		return ios;
	}
	public void setIos(int ios) {
		this.ios = ios;
	}
	public int getAndroid() {
		return android;
	}
	public void setAndroid(int android) {
		this.android = android;
	}
	public int getInternal() {
		return internal;
	}
	public void setInternal(int internal) {
		this.internal = internal;
	}

	public int getInpc() {
		return inpc;
	}

	public void setInpc(int inpc) {
		this.inpc = inpc;
	}

	public int getInios() {
		return inios;
	}

	public void setInios(int inios) {
		this.inios = inios;
	}

	public int getInandroid() {
		return inandroid;
	}

	public void setInandroid(int inandroid) {
		this.inandroid = inandroid;
	}
	
	/**
	 * Lists every field in declaration order; a new field must be added here by hand to show up in
	 * logged output.
	 */
	@Override
	public String toString() {
		return "JjhUserOnlineStatistics [time=" + time + ", node=" + node
				+ ", total=" + total + ", pc=" + pc + ", ios=" + ios
				+ ", android=" + android + ", internal=" + internal 
				+ ", inpc=" + inpc+ ", inios=" + inios + ", inandroid="
				+ inandroid + "]";
	}
	
}
