/*
 * Stand-in for the Baidu channel SDK (com.baidu.yun.channel), the server-side push client that
 * com.braronex.jjhcps.common.sdk.BaiduPushSdkAssistant uses. Only the members that code calls;
 * see BaiduChannelClient for what the stand-in does.
 */
package com.baidu.yun.channel.model;

/**
 * One message pushed to a channel.
 */
public class ChannelMessage {

	private String message;

	public ChannelMessage(String message) {
		this.message = message;
	}
}
