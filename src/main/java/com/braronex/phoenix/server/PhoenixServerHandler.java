/*
 * Routes each MINA session message by its class to a receive or send handler, and forwards session
 * lifecycle events to a SessionEventHandler. The constructor builds one control handler, one
 * header-tag handler and one common-business handler, and passes the same instances to both the
 * receive and the send handlers of a protocol, so those handlers share any state they keep.
 * InvalidMessage objects get their own receive handler, and exceptions are sent to a single
 * CodecExceptionHander. Each session-event override runs the superclass version first and then the
 * configured SessionEventHandler.
 */
package com.braronex.phoenix.server;

import com.braronex.phoenix.codec.invalid.InvalidMessage;
import com.braronex.phoenix.codec.invalid.InvalidMessageRecvHandler;
import com.braronex.phoenix.cornu.CornuHeaderTagHandler;
import com.braronex.phoenix.cornu.CornuMessage;
import com.braronex.phoenix.cornu.CornuMessageHandler;
import com.braronex.phoenix.cornu.commbiz.CommBizMessageHandler;
import com.braronex.phoenix.cornu.commbiz.DefaultCommBizMessageHandler;
import com.braronex.phoenix.cornu.pkg.CornuMessageSentHandler;
import com.braronex.phoenix.cornu.pkg.CornuPackage;
import com.braronex.phoenix.cornu.pkg.CornuPackageRecvHandler;
import com.braronex.phoenix.cornu.pkg.CornuPackageSentHandler;
import com.braronex.phoenix.cornu.pkg.DefaultHeaderTagHandler;
import com.braronex.phoenix.exception.ExceptionListener;
import com.braronex.phoenix.lots.LotsMessage;
import com.braronex.phoenix.lots.LotsMessageRecvHandler;
import com.braronex.phoenix.lots.LotsMessageSentHandler;
import com.braronex.phoenix.lots.biz.BizMessageHandler;
import com.braronex.phoenix.lots.ctrl.CtrlMessageHandler;
import com.braronex.phoenix.lots.ctrl.DefaultCtrlMessageHandler;

import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.handler.demux.DemuxingIoHandler;
import org.apache.mina.handler.demux.ExceptionHandler;
import org.apache.mina.handler.demux.MessageHandler;

public class PhoenixServerHandler extends DemuxingIoHandler {

	public static final String MESSAGE_TYPE_CLASS = "MESSAGE_TYPE_CLASS";

	/**
	 * Never null after construction, because a missing handler is replaced by an adapter, so the
	 * event overrides need no null checks.
	 */
	private SessionEventHandler sessionEventHandler;

	/**
	 * Convenience form with no session event handler, no Cornu message handler and no exception
	 * listener.
	 */
	public PhoenixServerHandler(BizMessageHandler bmHandler,
			String liveUpdateRoot) {
		this(bmHandler, null, liveUpdateRoot);
	}

	/**
	 * Passes null for the Cornu message handler and the exception listener; both are handed on to
	 * the handlers below as they are.
	 */
	public PhoenixServerHandler(BizMessageHandler bmHandler,
			SessionEventHandler sessionEventHandler, String liveUpdateRoot) {
		this(bmHandler, sessionEventHandler, liveUpdateRoot, null,
				null);
	}

	public PhoenixServerHandler(BizMessageHandler bmHandler,
			SessionEventHandler sessionEventHandler, String liveUpdateRoot,
			CornuMessageHandler cmHandler, ExceptionListener exceptionListener) {
		super();
		this.sessionEventHandler = sessionEventHandler;
		if (this.sessionEventHandler == null)
			this.sessionEventHandler = new SessionEventHandlerAdapter();
		// Built from the live-update root and shared by LotsMessageRecvHandler and
		// LotsMessageSentHandler.
		CtrlMessageHandler ctrlHandler = new DefaultCtrlMessageHandler(
				liveUpdateRoot);

		// tagHandler and commBizHandler are each shared by the Cornu receive and send handlers
		// below.
		CornuHeaderTagHandler tagHandler = new DefaultHeaderTagHandler();
		CommBizMessageHandler commBizHandler = new DefaultCommBizMessageHandler(
				liveUpdateRoot);

		// DemuxingIoHandler picks the handler that matches the class of the decoded message.
		addReceivedMessageHandler(LotsMessage.class, new LotsMessageRecvHandler(
				bmHandler, ctrlHandler));
		addReceivedMessageHandler(CornuPackage.class,
				new CornuPackageRecvHandler(cmHandler, tagHandler,
						commBizHandler));

		// The exception listener is optional; without it the handler is built with its no-argument
		// constructor.
		MessageHandler<InvalidMessage> errorMsghandler;
		if (exceptionListener != null) {
			errorMsghandler = new InvalidMessageRecvHandler(exceptionListener);
		} else {
			errorMsghandler = new InvalidMessageRecvHandler();
		}
		addReceivedMessageHandler(InvalidMessage.class, errorMsghandler);

		addSentMessageHandler(LotsMessage.class, new LotsMessageSentHandler(
				bmHandler, ctrlHandler));
		addSentMessageHandler(CornuPackage.class, new CornuPackageSentHandler(
				cmHandler, tagHandler, commBizHandler));
		// CornuMessage has a send handler but no receive handler; incoming Cornu traffic is
		// registered only as CornuPackage.
		addSentMessageHandler(CornuMessage.class, new CornuMessageSentHandler(
				cmHandler, commBizHandler));

		// Registered under Exception, so it serves as the handler for exceptions that have no more
		// specific registration.
		ExceptionHandler<Exception> severExHandler;
		if (exceptionListener != null) {
			severExHandler = new CodecExceptionHander(exceptionListener);
		} else {
			severExHandler = new CodecExceptionHander();
		}
		addExceptionHandler(Exception.class, severExHandler);
	}

	/**
	 * The superclass runs first, then the configured handler; the other three session events keep
	 * the same order.
	 */
	public void sessionCreated(IoSession session) throws Exception {
		super.sessionCreated(session);
		sessionEventHandler.sessionCreated(session);
	}

	public void sessionClosed(IoSession session) throws Exception {
		super.sessionClosed(session);
		sessionEventHandler.sessionClosed(session);
	}

	public void sessionIdle(IoSession session, IdleStatus status)
			throws Exception {
		super.sessionIdle(session, status);
		sessionEventHandler.sessionIdle(session, status);
	}

	public void sessionOpened(IoSession session) throws Exception {
		super.sessionOpened(session);
		sessionEventHandler.sessionOpened(session);
	}
}
