/*
 * Adapts a MonitorMessageHandler to MINA's demux MessageHandler, so that each MonitorMessage
 * dispatched here is forwarded to the wrapped handler's sentMessage; MonitorMessageRecvHandler is
 * the received-side counterpart.
 */
package com.braronex.phoenix.monitor;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.handler.demux.MessageHandler;

@Deprecated
public class MoniterMessageSentHandler implements MessageHandler<MonitorMessage>{
    private MonitorMessageHandler moniterMessageHandler;
    public MoniterMessageSentHandler(MonitorMessageHandler moniterMessageHandler) {
        this.moniterMessageHandler = moniterMessageHandler;
    }
    @Override
    public void handleMessage(IoSession session, MonitorMessage message) throws Exception {
        moniterMessageHandler.sentMessage(session, message);
    }
}
