/*
 * Holds one address record from a service directory reply: ip, port, an extra text field and a
 * usable flag. All four are set once in the constructor and only read afterwards, because the
 * class has no setters.
 */
package com.braronex.jjhcps.common.sdir;

/**
 * 服务目录应答中的一条地址记录
 */
public class IpUnit {
	private String ip;
	private int port;
	// 记录的第5段
	private String extra;
	private boolean usable;

	public IpUnit(String ip, int port, String extra, boolean usable) {
		this.ip = ip;
		this.port = port;
		this.extra = extra;
		this.usable = usable;
	}

	public String getIp() {
		return ip;
	}

	public int getPort() {
		return port;
	}

	public String getExtra() {
		return extra;
	}

	public boolean isUsable() {
		return usable;
	}
}
