/*
 * Handles InvalidMessage on a session. It logs a warning, and if a listener was given, it reports
 * the message to that listener as an exception. With the no-argument constructor it only logs.
 */
package com.braronex.phoenix.codec.invalid;

import com.braronex.phoenix.exception.ExceptionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.handler.demux.MessageHandler;

/**
 * 收到非法包时记录日志，有监听器时通知监听器(例如InvalidMsgListener据此加入黑名单)。
 */
public class InvalidMessageRecvHandler implements MessageHandler<InvalidMessage> {

	private static final Log log = LogFactory.getLog(InvalidMessageRecvHandler.class);

	private ExceptionListener exceptionListener;

	public InvalidMessageRecvHandler() {
	}

	public InvalidMessageRecvHandler(ExceptionListener exceptionListener) {
		this.exceptionListener = exceptionListener;
	}

	@Override
	public void handleMessage(IoSession session, InvalidMessage message) throws Exception {
		if (log.isWarnEnabled()) {
			log.warn("Received invalid message: " + message);
		}
		if (exceptionListener != null) {
			// The Exception is created here, not thrown. Its message is the InvalidMessage text,
			// it has no cause, and its stack trace points into handleMessage.
			exceptionListener.exceptionThrown("Invalid message ", session, new Exception(message.toString()));
		}
	}
}
