/*
 * Routes each received CornuMessage to the AndroidCommunication bound to its session under
 * BOUND_CLIENT by calling receiveMsg, and ignores notifications of sent messages.
 */
package com.braronex.jjhcps.android.service.phoenix.notice;

import com.braronex.jjhcps.android.service.phoenix.AndroidCommunication;
import com.braronex.phoenix.cornu.CornuMessage;
import com.braronex.phoenix.cornu.CornuMessageHandler;

import org.apache.mina.core.session.IoSession;

/**
 * 管理客户端应答及推送消息。AndroidClientMessageHandler
 * 
 */
public class AndroidClientMessageHandler implements CornuMessageHandler {

	/**
	 * 收到应答和推送消息。
	 */
	@Override
	public void recvMessage(IoSession session, CornuMessage message)
			throws Exception {
		AndroidCommunication client = (AndroidCommunication) session.getAttribute(
				AndroidCommunication.BOUND_CLIENT, null);
		// No instance is bound before connect() sets the attribute or after a session close
		// removes it; such messages are dropped.
		if (client != null) {
			client.receiveMsg(message);
		}
	}

	/**
	 * 发送消息。
	 */
	@Override
	public void sentMessage(IoSession session, CornuMessage message)
			throws Exception {
	}

}
