/*
 * Carries a user record of four numeric fields and a login name. readCommandBody and
 * writeCommandBody handle the values in the same fixed order and with the same types: three ints,
 * one UTF-8 string and one long.
 */
package com.braronex.jjhcps.common.massage.msg.p120;

import com.braronex.jjhcps.common.massage.BaseJjhField;

/**
 * 用户属性P120141
 */
public class P120141 extends BaseJjhField {
	
	private int cngoldId;
	private int groupId; 
	private int userId;  //用户id
	private String loginName;  //登录名称
	private long time;  //时间
	
	@Override
	protected void readCommandBody() {
		this.cngoldId = this.readInt();
		this.groupId = this.readInt();
		this.userId = this.readInt();
		this.loginName = this.readUTF8String();
		// time is the only long and is the last value in the body.
		this.time = this.readLong();
	}

	@Override
	protected void writeCommandBody() {
		this.writeInt(cngoldId);
		this.writeInt(groupId);
		this.writeInt(userId);
		this.writeUTF8String(loginName);
		this.writeLong(time);
	}

	@Override
	public int id() {
		return 120141;
	}

	public int getCngoldId() {
		return cngoldId;
	}

	public void setCngoldId(int cngoldId) {
		this.cngoldId = cngoldId;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

}
