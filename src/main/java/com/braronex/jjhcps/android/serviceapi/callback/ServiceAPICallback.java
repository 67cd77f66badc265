package com.braronex.jjhcps.android.serviceapi.callback;

/***
 * API层回调接口
 */
public interface ServiceAPICallback {
	
	/***
	 * 主动推送信息
	 * @param pushWhat	推消息编码
	 * @param object	传送数据对象
	 */
	public void onPush(int pushWhat, Object object);

	/***
	 * 错误消息
	 * @param errorCode  错误码
	 */
	public void onError(int errorCode);
	
	/***
	 * 返回结果
	 * @param object 结果对象
	 * @param action 行为码
	 */
	public void onResult(Object object,int action );

}
