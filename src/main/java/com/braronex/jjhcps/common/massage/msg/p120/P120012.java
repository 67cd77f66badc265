/*
 * Carries the reply to a successful login: the user id, a one-byte login type, the online uid and
 * an extension string. readCommandBody and writeCommandBody use the same order, so both change
 * together, and id returns 120012.
 */
package com.braronex.jjhcps.common.massage.msg.p120;

import com.braronex.jjhcps.common.massage.BaseJjhField;

/**
 * 登录成功回复P120012
 */
public class P120012 extends BaseJjhField {

	private int userId;// 用户标识
	private byte loginType;// 登录类型
	private String uid;// 在线uid
	private String extend;// 扩展字段

	/**
	 * Wire order is userId, loginType (one byte), uid, extend.
	 */
	@Override
	protected void readCommandBody() {
		this.userId = this.readInt();
		this.loginType = this.readByte();
		this.uid = this.readUTF8String();
		this.extend = this.readUTF8String();
	}

	@Override
	protected void writeCommandBody() {
		this.writeInt(userId);
		// writeByte must match readByte on the peer; writing loginType as an int would shift uid
		// and extend for the reader.
		this.writeByte(loginType);
		this.writeUTF8String(uid);
		this.writeUTF8String(extend);
	}

	@Override
	public int id() {
		return 120012;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public byte getLoginType() {
		return loginType;
	}

	public void setLoginType(byte loginType) {
		this.loginType = loginType;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getExtend() {
		return extend;
	}

	public void setExtend(String extend) {
		this.extend = extend;
	}

}
