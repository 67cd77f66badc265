/*
 * Routes each sent message to one of two required handlers by command code: codes below 1000 go to
 * the control handler and all others to the business handler. This is the same split the receive
 * side and the decoder use.
 */
package com.braronex.phoenix.lots;

import com.braronex.phoenix.lots.biz.BizMessageHandler;
import com.braronex.phoenix.lots.ctrl.CtrlMessageHandler;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.handler.demux.MessageHandler;

public class LotsMessageSentHandler implements MessageHandler<LotsMessage> {

	BizMessageHandler bizHandler;
	
	CtrlMessageHandler ctrlHandler;
	
	public LotsMessageSentHandler(BizMessageHandler bmHandler, CtrlMessageHandler ctrlHandler){
		if(bmHandler == null)
			throw new IllegalArgumentException("BizMessageHandler is null...");
		this.bizHandler = bmHandler;
		if(ctrlHandler == null)
			throw new IllegalArgumentException("CtrlMessageHandler is null...");
		this.ctrlHandler = ctrlHandler;
	}

	@Override
	public void handleMessage(IoSession session, LotsMessage message)
			throws Exception {
		// The boundary is exclusive, so code 1000 goes to the business handler.
		if (message.getCommandCode() < LotsProto.MAX_CTRL_CODE)
			ctrlHandler.sentMessage(session, message);
		else
			bizHandler.sentMessage(session, message);
	}
}
