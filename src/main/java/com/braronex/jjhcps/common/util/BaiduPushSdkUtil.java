/*
 * Provides two static helpers. One builds a new push client from the given key pair on every call,
 * with no caching. The other returns the fixed start index 0 for fetching offline messages.
 */
package com.braronex.jjhcps.common.util;

import com.baidu.yun.channel.client.BaiduChannelClient;

/**
 * 百度推送SDK的工具方法
 */
public class BaiduPushSdkUtil {

	/**
	 * 用应用的apiKey和secretKey创建推送客户端
	 */
	public static BaiduChannelClient getBaiduChannelClient(String apiKey, String secretKey) {
		return new BaiduChannelClient(apiKey, secretKey);
	}

	/**
	 * 离线消息默认从第一条开始取
	 */
	public static long getOffmsgDefStart() {
		return 0;
	}
}
