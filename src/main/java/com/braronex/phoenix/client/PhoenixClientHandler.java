/*
 * Routes each message that a MINA session receives or sends to a handler chosen by the message's
 * class, and passes session lifecycle events on to a SessionEventHandler. The constructor builds
 * the routing table once. Receive handlers cover monitor, Lots, Cornu package and invalid
 * messages. Send handlers cover monitor, Lots, Cornu package and Cornu messages, and a single
 * exception handler is also registered. Each lifecycle override lets the demuxing base class run
 * first and then calls the session event handler.
 */
package com.braronex.phoenix.client;

import com.braronex.phoenix.codec.invalid.InvalidMessage;
import com.braronex.phoenix.codec.invalid.InvalidMessageRecvHandler;
import com.braronex.phoenix.cornu.CornuMessage;
import com.braronex.phoenix.cornu.CornuMessageHandler;
import com.braronex.phoenix.cornu.pkg.CornuMessageSentHandler;
import com.braronex.phoenix.cornu.pkg.CornuPackage;
import com.braronex.phoenix.cornu.pkg.CornuPackageRecvHandler;
import com.braronex.phoenix.cornu.pkg.CornuPackageSentHandler;
import com.braronex.phoenix.lots.LotsMessage;
import com.braronex.phoenix.lots.LotsMessageRecvHandler;
import com.braronex.phoenix.lots.LotsMessageSentHandler;
import com.braronex.phoenix.lots.biz.BizMessageHandler;
import com.braronex.phoenix.lots.ctrl.CtrlMessageHandler;
import com.braronex.phoenix.lots.ctrl.DefaultCtrlMessageHandler;
import com.braronex.phoenix.monitor.MoniterMessageSentHandler;
import com.braronex.phoenix.monitor.MonitorMessage;
import com.braronex.phoenix.monitor.MonitorMessageHandler;
import com.braronex.phoenix.monitor.MonitorMessageRecvHandler;
import com.braronex.phoenix.server.CodecExceptionHander;
import com.braronex.phoenix.server.SessionEventHandler;
import com.braronex.phoenix.server.SessionEventHandlerAdapter;

import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.handler.demux.DemuxingIoHandler;

public class PhoenixClientHandler extends DemuxingIoHandler {
	public static final String MESSAGE_TYPE_CLASS = "MESSAGE_TYPE_CLASS";
	private SessionEventHandler sessionEventHandler;

	public PhoenixClientHandler(BizMessageHandler  bmHandler, CornuMessageHandler cmHandler) {
	    // Passes null for the session event handler, which the full constructor replaces with an
	    // adapter.
	    this(bmHandler, null, cmHandler);
	}
	
	public PhoenixClientHandler(BizMessageHandler  bmHandler, SessionEventHandler sessionEventHandler, CornuMessageHandler cmHandler) {
        // Passes null for the monitor message handler.
        this(bmHandler, sessionEventHandler, cmHandler, null);
    }

	public PhoenixClientHandler(BizMessageHandler  bmHandler, SessionEventHandler sessionEventHandler, CornuMessageHandler cmHandler, MonitorMessageHandler moniterMessageHandler) {
	    this.sessionEventHandler = sessionEventHandler;
	    // Replacing null with an adapter lets the lifecycle overrides call sessionEventHandler
	    // without a null check.
	    if (this.sessionEventHandler == null) {
            this.sessionEventHandler = new SessionEventHandlerAdapter();
        }
	    // The Lots receive handler and the Lots send handler share this one control handler
	    // instance.
	    CtrlMessageHandler ctrlHandler = new DefaultCtrlMessageHandler(null);

	    //接受处理器
		this.addReceivedMessageHandler(MonitorMessage.class, new MonitorMessageRecvHandler(moniterMessageHandler));
		this.addReceivedMessageHandler(LotsMessage.class, new LotsMessageRecvHandler(bmHandler, ctrlHandler));
		this.addReceivedMessageHandler(CornuPackage.class, new CornuPackageRecvHandler(cmHandler,null,null));
		this.addReceivedMessageHandler(InvalidMessage.class, new InvalidMessageRecvHandler());
		//发送处理器
		this.addSentMessageHandler(MonitorMessage.class, new MoniterMessageSentHandler(moniterMessageHandler));
        this.addSentMessageHandler(LotsMessage.class, new LotsMessageSentHandler(bmHandler, ctrlHandler));
		this.addSentMessageHandler(CornuPackage.class, new CornuPackageSentHandler(cmHandler,null,null));
		this.addSentMessageHandler(CornuMessage.class, new CornuMessageSentHandler(cmHandler, null));
		// Registered under Exception, so DemuxingIoHandler uses it for any exception subclass that
		// has no more specific handler.
		this.addExceptionHandler(Exception.class, new CodecExceptionHander());
	}

	/* (non-Javadoc)
	 * @see org.apache.mina.handler.demux.DemuxingIoHandler#sessionCreated(org.apache.mina.core.session.IoSession)
	 */
	@Override
	public void sessionCreated(IoSession session) throws Exception {
		// The base class handles the event before the session event handler sees it.
		super.sessionCreated(session);
		sessionEventHandler.sessionCreated(session);
	}

	/* (non-Javadoc)
	 * @see org.apache.mina.handler.demux.DemuxingIoHandler#sessionClosed(org.apache.mina.core.session.IoSession)
	 */
	@Override
	public void sessionClosed(IoSession session) throws Exception {
		super.sessionClosed(session);
		sessionEventHandler.sessionClosed(session);
	}

	/* (non-Javadoc)
	 * @see org.apache.mina.handler.demux.DemuxingIoHandler#sessionIdle(org.apache.mina.core.session.IoSession, org.apache.mina.core.session.IdleStatus)
	 */
	@Override
	public void sessionIdle(IoSession session, IdleStatus status) throws Exception {
		super.sessionIdle(session, status);
		sessionEventHandler.sessionIdle(session, status);
	}
	
	/* (non-Javadoc)
	 * @see org.apache.mina.handler.demux.DemuxingIoHandler#sessionOpened(org.apache.mina.core.session.IoSession)
	 */
	@Override
	public void sessionOpened(IoSession session) throws Exception {
	    super.sessionOpened(session);
	    sessionEventHandler.sessionOpened(session);
	}

}
