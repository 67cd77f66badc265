/*
 * Carries two int ids and an ip string. readCommandBody and writeCommandBody handle them in the
 * same order, two ints followed by one UTF-8 string.
 */
package com.braronex.jjhcps.common.massage.msg.p120;

import com.braronex.jjhcps.common.massage.BaseJjhField;

/**
 * 登录验证通过，获取服务器信息P120151
 */
public class P120151 extends BaseJjhField {
	private int cngoldId;
	private int userId;
	private String ip;

	@Override
	protected void readCommandBody() {
		this.cngoldId = this.readInt();
		this.userId = this.readInt();
		this.ip = this.readUTF8String();
	}

	@Override
	protected void writeCommandBody() {
		this.writeInt(cngoldId);
		this.writeInt(userId);
		this.writeUTF8String(ip);
	}

	@Override
	public int id() {
		return 120151;
	}

	public int getCngoldId() {
		return cngoldId;
	}

	public void setCngoldId(int cngoldId) {
		this.cngoldId = cngoldId;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}
}
