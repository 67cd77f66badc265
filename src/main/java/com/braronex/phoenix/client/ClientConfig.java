/*
 * Provides client settings as overridable methods. By default both decode logs are off, SSL is off
 * and automatic reconnect is on. A subclass overrides only the methods whose value it needs to
 * change.
 */
package com.braronex.phoenix.client;

/**
 * 客户端配置，子类覆盖需要改变的项。
 */
public class ClientConfig {

	public boolean enableLogBeforeDecodec() {
		return false;
	}

	public boolean enableLogAfterDecodec() {
		return false;
	}

	public boolean enableSsl() {
		return false;
	}

	public boolean isAutoReconnect() {
		return true;
	}

}
