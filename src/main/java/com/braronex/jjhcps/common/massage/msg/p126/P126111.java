/*
 * Carries a third-party login request: login name, password and client ip, all UTF-8 strings in
 * that order in both body methods. id returns 126111.
 */
package com.braronex.jjhcps.common.massage.msg.p126;

import com.braronex.jjhcps.common.massage.BaseJjhField;

/**
 * 第三方登录请求，回复见P126112
 */
public class P126111 extends BaseJjhField {

	private String loginName;// 用户名
	private String pwd;// 密码
	private String ip;// 登录ip

	/**
	 * Wire order is loginName, pwd, ip.
	 */
	@Override
	protected void readCommandBody() {
		this.loginName = this.readUTF8String();
		this.pwd = this.readUTF8String();
		this.ip = this.readUTF8String();
	}

	@Override
	protected void writeCommandBody() {
		// This order must match readCommandBody exactly, since the body has no field tags.
		this.writeUTF8String(loginName);
		this.writeUTF8String(pwd);
		this.writeUTF8String(ip);
	}

	@Override
	public int id() {
		return 126111;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

}
