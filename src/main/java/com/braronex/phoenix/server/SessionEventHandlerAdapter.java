/*
 * Every method body is empty, so a subclass that does not override a callback simply ignores that
 * event.
 */
package com.braronex.phoenix.server;

import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

/**
 * 不处理任何事件的SessionEventHandler，子类只覆盖关心的事件。
 */
public class SessionEventHandlerAdapter implements SessionEventHandler {

	@Override
	public void sessionCreated(IoSession session) throws Exception {
	}

	@Override
	public void sessionOpened(IoSession session) throws Exception {
	}

	@Override
	public void sessionClosed(IoSession session) throws Exception {
	}

	/**
	 * Idle events are ignored for every idle status.
	 */
	@Override
	public void sessionIdle(IoSession session, IdleStatus status) throws Exception {
	}

}
