/*
 * Stand-in for the Baidu channel SDK (com.baidu.yun.channel), the server-side push client that
 * com.braronex.jjhcps.common.sdk.BaiduPushSdkAssistant uses. Only the members that code calls;
 * see BaiduChannelClient for what the stand-in does.
 */
package com.baidu.yun.channel.model;

/**
 * One device (channel) bound to a user.
 */
public class BindInfo {

	private long channelId;

	public BindInfo(long channelId) {
		this.channelId = channelId;
	}

	public long getChannelId() {
		return channelId;
	}
}
