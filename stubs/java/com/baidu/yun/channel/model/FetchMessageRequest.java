/*
 * Stand-in for the Baidu channel SDK (com.baidu.yun.channel), the server-side push client that
 * com.braronex.jjhcps.common.sdk.BaiduPushSdkAssistant uses. Only the members that code calls;
 * see BaiduChannelClient for what the stand-in does.
 */
package com.baidu.yun.channel.model;

/**
 * Asks for the messages held for one channel and user, from index start, at most limit of them.
 */
public class FetchMessageRequest {

	private long channelId;

	private String userId;

	private Integer start;

	private Integer limit;

	public long getChannelId() {
		return channelId;
	}

	public void setChannelId(long channelId) {
		this.channelId = channelId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public Integer getStart() {
		return start;
	}

	public void setStart(Integer start) {
		this.start = start;
	}

	public Integer getLimit() {
		return limit;
	}

	public void setLimit(Integer limit) {
		this.limit = limit;
	}
}
