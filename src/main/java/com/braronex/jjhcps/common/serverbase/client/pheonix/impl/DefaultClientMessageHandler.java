/*
 * Session-level receiver that forwards each decoded message to the client bound to the session,
 * and drops it when none is bound yet.
 */
package com.braronex.jjhcps.common.serverbase.client.pheonix.impl;

import com.braronex.phoenix.cornu.CornuMessage;
import com.braronex.phoenix.cornu.CornuMessageHandler;

import org.apache.mina.core.session.IoSession;

public class DefaultClientMessageHandler implements CornuMessageHandler {

	@Override
	public void recvMessage(IoSession session, CornuMessage message) throws Exception {
		// 从 session 中获取绑定的 client
		ComminicationClient client = (ComminicationClient)session.getAttribute(ComminicationClient.BOUND_CLIENT, null);
		if (client != null) {
			client.receiveMsg(message);
		}
	}

	@Override
	public void sentMessage(IoSession session, CornuMessage message) throws Exception {

	}

}
