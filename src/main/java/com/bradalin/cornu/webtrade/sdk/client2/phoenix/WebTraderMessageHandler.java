/*
 * Passes each received Cornu message to the ComminicationClient stored on its session under
 * BOUND_CLIENT, dropping it when none is bound; sent-message callbacks do nothing.
 */
package com.bradalin.cornu.webtrade.sdk.client2.phoenix;

import com.braronex.phoenix.cornu.CornuMessage;
import com.braronex.phoenix.cornu.CornuMessageHandler;

import org.apache.mina.core.session.IoSession;

public class WebTraderMessageHandler implements CornuMessageHandler {

	public void recvMessage(IoSession session, CornuMessage message) throws Exception {
		ComminicationClient client = (ComminicationClient)session.getAttribute(ComminicationClient.BOUND_CLIENT, null);
		if(client != null){
			client.receiveMsg(message);
		}
	}
	

	public void sentMessage(IoSession session, CornuMessage message) throws Exception {
	}

}
