/*
 * Gives fixed server settings: port 38810, JMX port one above it (38811), the JMX path and the
 * server name.
 */
package com.braronex.jjhcps.common.serverbase.server.pheonix;

import com.braronex.phoenix.server.ServerConfig;

public class BaseServerConfig extends ServerConfig {
	@Override
	public int getPort() {
		return 38810;
	}

	@Override
	public int getJmxPort() {
		return getPort() + 1;
	}

	@Override
	public String getJmxPath() {
		return "/phoenix4";
	}

	@Override
	public String getServerName() {
		return "JjhCps Server V1.0";
	}
}
