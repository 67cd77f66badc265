/*
 * Adapts a MonitorMessageHandler to MINA's demux MessageHandler: each MonitorMessage dispatched
 * here goes to the wrapped handler's recvMessage, mirroring MoniterMessageSentHandler, which calls
 * sentMessage instead.
 */
package com.braronex.phoenix.monitor;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.handler.demux.MessageHandler;

@Deprecated
public class MonitorMessageRecvHandler implements MessageHandler<MonitorMessage>{
    private MonitorMessageHandler moniterMessageHandler;
    public MonitorMessageRecvHandler(MonitorMessageHandler moniterMessageHandler) {
        this.moniterMessageHandler = moniterMessageHandler;
    }
    @Override
    public void handleMessage(IoSession session, MonitorMessage message) throws Exception {
        moniterMessageHandler.recvMessage(session, message);
    }
}
