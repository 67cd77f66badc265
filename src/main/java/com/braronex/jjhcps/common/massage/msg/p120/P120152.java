/*
 * Carries a server reply made of a return code, a login token and a server address. Both body
 * methods use the order int, string, string. toString prints all three values for logging.
 */
package com.braronex.jjhcps.common.massage.msg.p120;

import com.braronex.jjhcps.common.massage.BaseJjhField;

/**
 * 服务器返回登录验证通过发送的server信息P120152
 */
public class P120152 extends BaseJjhField {

	private String loginToken; // 登录令牌
	private int rtnCode;
	private String serverAddress; // 服务器地址

	@Override
	protected void readCommandBody() {
		// rtnCode comes first on the wire even though loginToken is declared first. The wire order
		// is set by these read and write calls, not by the order of the fields.
		this.rtnCode = this.readInt();
		this.loginToken = this.readUTF8String();
		this.serverAddress = this.readUTF8String();
	}

	@Override
	protected void writeCommandBody() {
		// Mirrors the read order: the int code, then the token, then the address.
		this.writeInt(rtnCode);
		this.writeUTF8String(loginToken);
		this.writeUTF8String(serverAddress);
	}

	@Override
	public int id() {
		return 120152;
	}

	public int getRtnCode() {
		return rtnCode;
	}

	public void setRtnCode(int rtnCode) {
		this.rtnCode = rtnCode;
	}

	public String getLoginToken() {
		return loginToken;
	}

	public void setLoginToken(String loginToken) {
		this.loginToken = loginToken;
	}

	public String getServerAddress() {
		return serverAddress;
	}

	public void setServerAddress(String serverAddress) {
		this.serverAddress = serverAddress;
	}

	@Override
	public String toString() {
		return "P120152 [loginToken=" + loginToken + ", rtnCode=" + rtnCode
				+ ", serverAddress=" + serverAddress + "]";
	}

}
