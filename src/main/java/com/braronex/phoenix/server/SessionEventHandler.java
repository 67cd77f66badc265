/*
 * Callbacks for the four MINA session lifecycle events; each receives the session and may throw,
 * and the idle callback also gets the idle status.
 */
package com.braronex.phoenix.server;

import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

/**
 * 会话事件处理器，由PhoenixServerHandler/PhoenixClientHandler在各会话事件时调用。
 */
public interface SessionEventHandler {

	void sessionCreated(IoSession session) throws Exception;

	void sessionOpened(IoSession session) throws Exception;

	void sessionClosed(IoSession session) throws Exception;

	void sessionIdle(IoSession session, IdleStatus status) throws Exception;

}
