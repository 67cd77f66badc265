/*
 * Forwards sent-message events to one of two handlers, chosen by the message's tid.
 */
package com.braronex.phoenix.cornu.pkg;

import com.braronex.phoenix.cornu.CornuMessage;
import com.braronex.phoenix.cornu.CornuMessageHandler;
import com.braronex.phoenix.cornu.commbiz.CommBizMessageHandler;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.handler.demux.MessageHandler;

public class CornuMessageSentHandler implements MessageHandler<CornuMessage> {

	CornuMessageHandler cmHandler;
	
	CommBizMessageHandler commBizHandler;
	
	public CornuMessageSentHandler(CornuMessageHandler cmHandler, CommBizMessageHandler commBizHandler){
		this.cmHandler = cmHandler;
		this.commBizHandler = commBizHandler;
	}
	
	@Override
	public void handleMessage(IoSession session, CornuMessage message) throws Exception {
		// Tids up to 9999 go to the commBiz handler. For example, tid 9999 goes there and tid
		// 10000 goes to cmHandler.
		if(message.getTid() <= 9999){
			commBizHandler.sentMessage(session, message);
		}
		else{
			cmHandler.sentMessage(session, message);
		}
	}
}
