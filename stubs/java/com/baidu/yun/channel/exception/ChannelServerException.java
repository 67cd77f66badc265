/*
 * Stand-in for the Baidu channel SDK (com.baidu.yun.channel), the server-side push client that
 * com.braronex.jjhcps.common.sdk.BaiduPushSdkAssistant uses. Only the members that code calls;
 * see BaiduChannelClient for what the stand-in does.
 */
package com.baidu.yun.channel.exception;

/**
 * The push service refused a request.
 */
public class ChannelServerException extends Exception {

	private static final long serialVersionUID = 1L;

	private long requestId;

	private int errorCode;

	private String errorMsg;

	public ChannelServerException(long requestId, int errorCode, String errorMsg) {
		super(errorMsg);
		this.requestId = requestId;
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
	}

	public long getRequestId() {
		return requestId;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}
}
