package com.braronex.phoenix.lots.ctrl;

import com.braronex.phoenix.lots.LotsMessage;
import com.braronex.phoenix.lots.LotsMessageHandler;

import org.apache.mina.core.session.IoSession;

/**
 * 消息接收处理接口
 */
public interface CtrlMessageHandler extends LotsMessageHandler<LotsMessage> {

	// 接收消息后要处理的事情
	public void recvMessage(IoSession session, LotsMessage message) throws Exception;

	// 发送消息后要处理的事情
	public void sentMessage(IoSession session, LotsMessage message) throws Exception;

}
