package com.braronex.jjhcps.android.trader.serviceapi.callback;

/**
 * Receives replies matched by reqId, pushed messages, connection errors and disconnects.
 */
public interface TraderServiceAPICallback {
	/**
	 * 返回包处理回调
	 * @param response
	 * @param reqId
	 */
	public void onResult(Object response, int reqId);
	/**
	 * 上报报文处理回调
	 * @param pushId
	 * @param data
	 */
	public void onPush(int pushId, Object data);
	
	/**
	 * 连接异常回调
	 */
	public void onError(int errorId);
	
	/**
	 * 连接断开
	 */
	public void onDisconnect();

}
