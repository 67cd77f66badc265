package com.braronex.phoenix.cornu;

import org.apache.mina.core.session.IoSession;

/**
 * Cornu消息处理器
 */
public interface CornuMessageHandler {

	/**
	 * 收到消息时由该方法处理
	 */
	void recvMessage(IoSession session, CornuMessage message) throws Exception;

	/**
	 * 发出消息时由该方法处理
	 */
	void sentMessage(IoSession session, CornuMessage message) throws Exception;

}
