/*
 * Dispatches received packages. A package with a body goes to a message handler chosen by tid. A
 * package with only tags goes to the tag handler when one is configured, and a package with
 * neither is ignored.
 */
package com.braronex.phoenix.cornu.pkg;

import com.braronex.phoenix.cornu.CornuHeaderTagHandler;
import com.braronex.phoenix.cornu.CornuMessage;
import com.braronex.phoenix.cornu.CornuMessageHandler;
import com.braronex.phoenix.cornu.commbiz.CommBizMessageHandler;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.handler.demux.MessageHandler;

public class CornuPackageRecvHandler implements MessageHandler<CornuPackage> {

	CornuMessageHandler cmHandler;
	
	CornuHeaderTagHandler tagHeandler;
	
	CommBizMessageHandler commBizHandler;
	
	public CornuPackageRecvHandler(CornuMessageHandler sgftdHandler,
			CornuHeaderTagHandler tagHeandler, CommBizMessageHandler commBizHandler) {
		this.cmHandler = sgftdHandler;
		this.tagHeandler = tagHeandler;
		this.commBizHandler = commBizHandler;
	}
	
	@Override
	public void handleMessage(IoSession session, CornuPackage message) throws Exception {
		if(message.getBody() != null){
			CornuMessage msg  = message.getBody();
			// Tids up to 9999 go to the commBiz handler, and larger tids go to cmHandler.
			if(msg.getTid() <= 9999){
				commBizHandler.recvMessage(session, msg);
			}
			else{
				cmHandler.recvMessage(session, msg);
			}
		}
		else if(message.getHeaderTags() != null && tagHeandler != null){
			tagHeandler.recvHeaderTag(session, message.getHeaderTags());
		}
	}

}
