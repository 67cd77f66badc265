/*
 * Forwards session lifecycle events to the communication client bound to the session under
 * BOUND_CLIENT. Opening a session sets a 60-second writer-idle time. Each expiry of that time
 * reaches the client as sesseionIdle. Closing notifies the client and then removes the binding.
 */
package com.braronex.jjhcps.android.trader.service.comm;

import com.braronex.phoenix.server.SessionEventHandler;

import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

public class TraderSessionEventHandler implements SessionEventHandler {
	
	@Override
	public void sessionClosed(IoSession session) throws Exception {
		TraderComminicationClient client = (TraderComminicationClient) session.getAttribute(TraderComminicationClient.BOUND_CLIENT, null);
		if(client != null){
			client.sesseionClosed();
		}
		// The attribute is removed even when no client was bound; the client is notified first, so
		// it can still be reached during its close handling.
		session.removeAttribute(TraderComminicationClient.BOUND_CLIENT);
	}
	@Override
	public void sessionCreated(IoSession session) throws Exception {
		
	}
	@Override
	public void sessionIdle(IoSession session, IdleStatus status)
			throws Exception {
		TraderComminicationClient   client = (TraderComminicationClient) session.getAttribute(TraderComminicationClient.BOUND_CLIENT, null);
		if(client != null){
			client.sesseionIdle();
		}
	}
	@Override
	public void sessionOpened(IoSession session) throws Exception {
		// WRITER_IDLE fires after 60 seconds with no outgoing write, so the client is prompted
		// only when nothing has been sent, which is what lets its idle handling keep the link
		// alive.
		session.getConfig().setIdleTime(IdleStatus.WRITER_IDLE, 60);
	}

	
}
