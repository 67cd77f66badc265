package com.braronex.jjhcps.android.trader.service.comm.base.handler;

import com.braronex.phoenix.cornu.CornuMessage;

/**
 * <p>
 * 服务器对客户端请求的响应消息处理
 * </p>
 * 
 * 
 */
public interface TraderMsgHandler {
	
	/**
	 * 接收服务器的响应消息
	 * 
	 * @param msg 消息
	 */
	public void receiveMsg(CornuMessage msg);

}
