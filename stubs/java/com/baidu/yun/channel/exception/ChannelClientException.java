/*
 * Stand-in for the Baidu channel SDK (com.baidu.yun.channel), the server-side push client that
 * com.braronex.jjhcps.common.sdk.BaiduPushSdkAssistant uses. Only the members that code calls;
 * see BaiduChannelClient for what the stand-in does.
 */
package com.baidu.yun.channel.exception;

/**
 * The client could not reach the push service (here: the loopback relay).
 */
public class ChannelClientException extends Exception {

	private static final long serialVersionUID = 1L;

	public ChannelClientException(String message, Throwable cause) {
		super(message, cause);
	}
}
