/*
 * Stand-in for the Baidu channel SDK (com.baidu.yun.channel), the server-side push client that
 * com.braronex.jjhcps.common.sdk.BaiduPushSdkAssistant uses. Only the members that code calls;
 * see BaiduChannelClient for what the stand-in does.
 */
package com.baidu.yun.channel.model;

public class PushBroadcastMessageResponse {

	private int successAmount;

	public PushBroadcastMessageResponse(int successAmount) {
		this.successAmount = successAmount;
	}

	/**
	 * How many pushes were handed on.
	 */
	public int getSuccessAmount() {
		return successAmount;
	}
}
