package com.braronex.phoenix.cornu.commbiz;

import com.braronex.phoenix.cornu.CornuMessage;
import com.braronex.phoenix.cornu.CornuMessageHandler;

import org.apache.mina.core.session.IoSession;

/**
 * 通用业务消息处理器
 */
public interface CommBizMessageHandler extends CornuMessageHandler {

	/**
	 * 收到消息时由该方法处理
	 */
	@Override
	void recvMessage(IoSession session, CornuMessage message) throws Exception;

	/**
	 * 发出消息时由该方法处理
	 */
	@Override
	void sentMessage(IoSession session, CornuMessage message) throws Exception;
	
}
