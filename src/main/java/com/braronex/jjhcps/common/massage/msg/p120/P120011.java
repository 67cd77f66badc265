/*
 * Carries a login request with one int and four strings, used for client logins, logins between
 * servers and opening trading accounts. readCommandBody fills the fields from an incoming body and
 * writeCommandBody emits them in the same fixed order, so a change to one method has to be made in
 * the other or every later field is misread. id returns the constant command number 120011.
 */
package com.braronex.jjhcps.common.massage.msg.p120;

import com.braronex.jjhcps.common.massage.BaseJjhField;

/**
 * 登录请求P120011（客户端登录、服务器之间登录、开通交易帐号）
 */
public class P120011 extends BaseJjhField {

	private int clientType;// 客户端类型
	private String loginName;// 登录名
	private String password;// 密码
	private String clientVersion;// 客户端版本
	private String mCode;// 机器码

	/**
	 * Wire order is clientType, loginName, password, clientVersion, mCode.
	 */
	@Override
	protected void readCommandBody() {
		this.clientType = this.readInt();
		this.loginName = this.readUTF8String();
		this.password = this.readUTF8String();
		this.clientVersion = this.readUTF8String();
		this.mCode = this.readUTF8String();
	}

	@Override
	protected void writeCommandBody() {
		// The int goes first, exactly as readCommandBody reads it; strings that were never set are
		// handed to writeUTF8String as null.
		this.writeInt(clientType);
		this.writeUTF8String(loginName);
		this.writeUTF8String(password);
		this.writeUTF8String(clientVersion);
		this.writeUTF8String(mCode);
	}

	@Override
	public int id() {
		return 120011;
	}

	public int getClientType() {
		return clientType;
	}

	public void setClientType(int clientType) {
		this.clientType = clientType;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getClientVersion() {
		return clientVersion;
	}

	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}

	public String getmCode() {
		return mCode;
	}

	public void setmCode(String mCode) {
		this.mCode = mCode;
	}

}
