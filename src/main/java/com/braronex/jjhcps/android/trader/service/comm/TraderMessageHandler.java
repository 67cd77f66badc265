/*
 * Routes decoded messages from the network session to the communication client stored on that
 * session under BOUND_CLIENT. Messages arriving on a session with no bound client are dropped
 * silently. Sent-message events are ignored.
 */
package com.braronex.jjhcps.android.trader.service.comm;

import com.braronex.phoenix.cornu.CornuMessage;
import com.braronex.phoenix.cornu.CornuMessageHandler;

import org.apache.mina.core.session.IoSession;

public class TraderMessageHandler implements CornuMessageHandler {

	@Override
	public void recvMessage(IoSession session, CornuMessage cornuMessage)
			throws Exception {
		TraderComminicationClient client = (TraderComminicationClient) session
				.getAttribute(TraderComminicationClient.BOUND_CLIENT, null);
		if (null != client) {
			client.receiveMsg(cornuMessage);
		}

	}

	@Override
	public void sentMessage(IoSession session, CornuMessage message) throws Exception {

	}

}
