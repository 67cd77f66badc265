package com.braronex.jjhcps.android.service.callback;

public interface ServiceCallback {
	
	/**
	 * 服务器推送
	 * @param pushType 推送类型
	 * @param obj 推送内容
	 */
	public void onPush(int pushType,Object obj);	
	
	/**
	 * 请求响应方法
	 * @param obj 响应内容
	 * @param tid 交易码
	 * @param seq 唯一编号
	 */
	public void onResult(Object obj,int tid,int seq);
	
	
}
