/*
 * Holds the server's default settings as fixed values: the network bind, IP lists, logging
 * switches, throughput, SSL, JMX and live-update options. Every getter returns a constant and
 * reads no state, so overriding a getter is the only way to change a value.
 */
package com.braronex.phoenix.server;

import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

public class ServerConfig {

	public boolean isReusePort() {
		// we allow socket reuse for the regular socket
		return true;
	}

	public String getBindAddress() {
		return "0.0.0.0";
	}

	public int getPort() {
		return 12008;
	}

	public String getServerName() {
		return "Phoenix II Server";
	}

	public String getConsolePasswd() {
		return "CONSOLE_PASSWORD";
	}

	public boolean enableLogBeforeDecodec() {
		return false;
	}

	public boolean enableLogAfterDecodec() {
		return false;
	}

	public boolean isCloseSessionWhenRecvInvalidMsg() {
		return false;
	}

	public boolean enableProfilerTimer() {
		return true;
	}

	public int getMaxReadThroughputPerSession() {
		return 0;
	}

	public int getMaxWriteThroughputPerSession() {
		return 0;
	}

	/**
	 * A new set is built on each call, so a caller that changes it does not affect later calls;
	 * the blacklist and monitor-list getters do the same.
	 */
	public Set<String> getRedlist() {
		Set<String> ips = new HashSet<String>();
		ips.add("127.0.0.1");
		return ips;
	}

	public Set<String> getBlacklist() {
		return new HashSet<String>();
	}

	public Set<String> getMoniterlist() {
		Set<String> ips = new HashSet<String>();
		ips.add("127.0.0.1");
		return ips;
	}

	public long getConnectionThrottleMills() {
		return 0;
	}

	public boolean enableSsl() {
		return false;
	}

	public int getJmxPort() {
		return 12009;
	}

	public String getJmxPath() {
		return "/phoenix2";
	}

	public boolean enableRemoteJmx() {
		return true;
	}

	/**
	 * Returns null, and getJmxAccess does too, so callers must accept a missing JMX password or
	 * access table.
	 */
	public Properties getJmxPassword() {
		return null;
	}

	public Properties getJmxAccess() {
		return null;
	}

	/**
	 * A relative path, so it is resolved against the process working directory.
	 */
	public String getLiveUpdateRootDir() {
		return "./LIVE_UPDATE/";
	}

	public boolean isExceptionCloseSession() {
		return false;
	}

	public boolean isIoExceptionLogErr() {
		return true;
	}
	
}
