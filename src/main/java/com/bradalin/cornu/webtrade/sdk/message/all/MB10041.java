/*
 * Holds the login request fields and serializes them as the body of command 10041. readCommandBody
 * and writeCommandBody walk the fields in the same order, so a field that is added or moved must
 * change in both. The no-argument constructor leaves every field unset until readCommandBody fills
 * it.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;
import com.bradalin.cornu.webtrade.sdk.message.UnloginAble;

/**
 * 登录请求, 应答为MB10042(回带loginType及extend)
 */
public class MB10041 extends BaseWebTraderField implements UnloginAble {
	/**
	 * 登录名					string
	 */
	String loginName;
	/**
	 * 密码					string
	 */
	String password;
	/**
	 * 机器码					string
	 */
	String mac;
	/**
	 * 登录类型(15客户,12管理)	byte
	 */
	int loginType;
	/**
	 * 版本					string
	 */
	String version;
	/**
	 * 扩展(如"IP:ip")			string
	 */
	String extend;

	public MB10041() {
	}

	public MB10041(String loginName, String password, String mac, int loginType, String version, String extend) {
		this.loginName = loginName;
		this.password = password;
		this.mac = mac;
		this.loginType = loginType;
		this.version = version;
		this.extend = extend;
	}

	@Override
	protected void readCommandBody() {
		loginName = readString();
		password = readString();
		mac = readString();
		// The login type is read as one byte and widened to int.
		loginType = readByte();
		version = readString();
		extend = readString();
	}

	/**
	 * 顺序: 登录名, 密码, 机器码, 登录类型(1字节, 与MB10042一致), 版本, 扩展
	 */
	@Override
	protected void writeCommandBody() {
		writeString(loginName);
		writeString(password);
		writeString(mac);
		// The cast keeps only the low eight bits, so loginType must fit in a byte; the documented
		// values 15 and 12 do.
		writeByte((byte) loginType);
		writeString(version);
		writeString(extend);
	}

	@Override
	public int getCommandCode() {
		return 10041;
	}
}
