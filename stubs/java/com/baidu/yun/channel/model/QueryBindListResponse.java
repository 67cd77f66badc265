/*
 * Stand-in for the Baidu channel SDK (com.baidu.yun.channel), the server-side push client that
 * com.braronex.jjhcps.common.sdk.BaiduPushSdkAssistant uses. Only the members that code calls;
 * see BaiduChannelClient for what the stand-in does.
 */
package com.baidu.yun.channel.model;

import java.util.List;

public class QueryBindListResponse {

	private List<BindInfo> binds;

	public QueryBindListResponse(List<BindInfo> binds) {
		this.binds = binds;
	}

	public List<BindInfo> getBinds() {
		return binds;
	}
}
