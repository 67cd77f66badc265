/*
 * Relays connection lifecycle events from the session to the bound client. Close and idle events
 * are forwarded to the client's close handler, and opening a session sets a 60-second writer idle
 * time.
 */
package com.braronex.jjhcps.common.serverbase.client.pheonix.impl;

import com.braronex.phoenix.server.SessionEventHandler;

import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

public class DefaultClientSessionEventHandler implements SessionEventHandler{

	@Override
	public void sessionClosed(IoSession session) throws Exception {
		// 通知 client 状态
		ComminicationClient client = (ComminicationClient)session.getAttribute(ComminicationClient.BOUND_CLIENT, null);
		if (client != null) {
			client.sesseionClosed();
		}
		// The binding is removed only after the client is notified, so later events on this
		// session find no client.
		session.removeAttribute(ComminicationClient.BOUND_CLIENT);
	}

	@Override
	public void sessionCreated(IoSession session) throws Exception {

	}

	@Override
	public void sessionIdle(IoSession session, IdleStatus status) throws Exception {
		// 通知 client 状态
		ComminicationClient client = (ComminicationClient)session.getAttribute(ComminicationClient.BOUND_CLIENT, null);
		if (client != null) {
			client.sesseionIdle();
		}
	}

	@Override
	public void sessionOpened(IoSession session) throws Exception {
		// 设置 IDLE 时间
		session.getConfig().setIdleTime(IdleStatus.WRITER_IDLE, 60);
	}
}
