/*
 * Forwards MINA session events to the AndroidCommunication bound under BOUND_CLIENT: a close calls
 * sesseionClosed and then clears the binding, an idle event calls sesseionIdle, and opening a
 * session arms the writer-idle timer that produces those idle events.
 */
package com.braronex.jjhcps.android.service.phoenix.notice;

import com.braronex.jjhcps.android.service.phoenix.AndroidCommunication;
import com.braronex.phoenix.server.SessionEventHandler;

import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

/**
 * 客户端会话事件处理类。AndroidClientSessionEventHandler
 * 
 */
public class AndroidClientSessionEventHandler implements SessionEventHandler {

	/**
	 * 会话关闭时回调方法。
	 */
	@Override
	public void sessionClosed(IoSession session) throws Exception {
		AndroidCommunication client = (AndroidCommunication) session.getAttribute(
				AndroidCommunication.BOUND_CLIENT, null);
		if (client != null) {
			client.sesseionClosed();
		}
		// The removal runs even when no instance was bound, so later events on this session find
		// nothing and are ignored.
		session.removeAttribute(AndroidCommunication.BOUND_CLIENT);
	}

	/**
	 * 会话创建时回调方法。
	 */
	@Override
	public void sessionCreated(IoSession session) throws Exception {
	}

	/**
	 * 会话空闲时回调方法(写空闲超过60s)。
	 */
	@Override
	public void sessionIdle(IoSession session, IdleStatus status)
			throws Exception {
		AndroidCommunication client = (AndroidCommunication) session.getAttribute(
				AndroidCommunication.BOUND_CLIENT, null);
		if (client != null) {
			client.sesseionIdle();
		}
	}

	/**
	 * 会话打开时回调方法。
	 */
	@Override
	public void sessionOpened(IoSession session) throws Exception {
		// The MINA idle time is in seconds, so sessionIdle fires after 60 seconds without a write.
		session.getConfig().setIdleTime(IdleStatus.WRITER_IDLE, 60);
	}

}
