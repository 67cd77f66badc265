package com.braronex.phoenix.lots.biz;

import com.braronex.phoenix.lots.LotsMessage;
import com.braronex.phoenix.lots.LotsMessageHandler;

import org.apache.mina.core.session.IoSession;

/**
 * 定义接收，发送消息之后要做的事情
 */
public interface BizMessageHandler extends LotsMessageHandler<LotsMessage> {

	// 接收消息后要做的事情
	public void recvMessage(IoSession session, LotsMessage message) throws Exception;

	// 发送消息后要做的事情
	public void sentMessage(IoSession session, LotsMessage message) throws Exception;

}
