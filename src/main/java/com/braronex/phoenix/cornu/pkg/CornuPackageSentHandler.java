/*
 * Mirrors the receive dispatcher for sent packages. Bodies are routed by tid to the commBiz or the
 * general message handler. Tag-only packages go to the tag handler when it is not null.
 */
package com.braronex.phoenix.cornu.pkg;

import com.braronex.phoenix.cornu.CornuHeaderTagHandler;
import com.braronex.phoenix.cornu.CornuMessage;
import com.braronex.phoenix.cornu.CornuMessageHandler;
import com.braronex.phoenix.cornu.commbiz.CommBizMessageHandler;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.handler.demux.MessageHandler;

public class CornuPackageSentHandler implements MessageHandler<CornuPackage> {
	
	CornuMessageHandler cmHandler;
	
	CornuHeaderTagHandler tagHeandler;
	
	CommBizMessageHandler commBizHandler;
	
	public CornuPackageSentHandler(CornuMessageHandler sgftdHandler,
			CornuHeaderTagHandler tagHeandler, CommBizMessageHandler commBizHandler) {
		this.cmHandler = sgftdHandler;
		this.tagHeandler = tagHeandler;
		this.commBizHandler = commBizHandler;
	}

	@Override
	public void handleMessage(IoSession session, CornuPackage message) throws Exception {
		if(message.getBody() != null){
			CornuMessage msg  = message.getBody();
			// The tid threshold matches the receive path, so a message is handled by the same
			// handler in both directions.
			if(msg.getTid() <= 9999){
				commBizHandler.sentMessage(session, msg);
			}
			else{
				cmHandler.sentMessage(session, msg);
			}
		}
		else if(message.getHeaderTags() != null && tagHeandler != null){
			tagHeandler.sentHeaderTag(session, message.getHeaderTags());
		}
	}

}
