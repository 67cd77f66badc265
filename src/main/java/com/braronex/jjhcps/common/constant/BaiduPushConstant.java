package com.braronex.jjhcps.common.constant;

/**
 * 百度推送常量
 */
public class BaiduPushConstant {

	/**
	 * 每次取离线消息的最大条数
	 */
	public static final int OFFMESSAGE_LIMIT = 20;

	/**
	 * 推送的终端类型(3:Android)
	 */
	public static enum DeviceType {
		ANDROID(3);

		int value;

		DeviceType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}
}
