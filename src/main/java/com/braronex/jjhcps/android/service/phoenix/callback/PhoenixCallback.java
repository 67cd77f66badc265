package com.braronex.jjhcps.android.service.phoenix.callback;

/**
 * onRequestStatus is called once per written message, with whether the write succeeded.
 */
public interface PhoenixCallback {
	/**
	 * 响应请求状态
	 * 
	 * @param status
	 * @param tid
	 */
	void onRequestStatus(boolean status, int tid);

	/**
	 * 返回结果
	 * 
	 * @param object
	 * @param tid
	 * @param seq
	 */
	void onResult(Object object, int tid, int seq);

	/**
	 * 推送处理
	 * 
	 * @param tid
	 * @param object
	 */
	void onPush(int tid, Object object);

	/**
	 * 断开连接
	 */
	void onDisconnect(int reason);
}
