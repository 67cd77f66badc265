/*
 * Routes each received message to one of two required handlers by command code: codes below 1000
 * go to the control handler and all others to the business handler. The decoder uses the same
 * boundary to choose its factory, so each message reaches the side that built it.
 */
package com.braronex.phoenix.lots;

import com.braronex.phoenix.lots.biz.BizMessageHandler;
import com.braronex.phoenix.lots.ctrl.CtrlMessageHandler;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.handler.demux.MessageHandler;

public class LotsMessageRecvHandler implements MessageHandler<LotsMessage> {

	BizMessageHandler bizHandler;
	
	CtrlMessageHandler ctrlHandler;
	
	public LotsMessageRecvHandler(BizMessageHandler bmHandler, CtrlMessageHandler ctrlHandler){
		if(bmHandler == null)
			throw new IllegalArgumentException("BizMessageHandler is null...");
		this.bizHandler = bmHandler;
		if(ctrlHandler == null)
			throw new IllegalArgumentException("CtrlMessageHandler is null...");
		this.ctrlHandler = ctrlHandler;
	}

	/* 控制消息与业务消息按命令代码分发 */
	@Override
	public void handleMessage(IoSession session, LotsMessage message)
			throws Exception {
		// A negative command code also falls below 1000 and goes to the control handler.
		if (message.getCommandCode() < LotsProto.MAX_CTRL_CODE){
			ctrlHandler.recvMessage(session, message);
		}
		else{
			bizHandler.recvMessage(session, message);
		}
	}
}
