/*
 * Echoes each received monitor message back on its session, keeping the tid and replacing the
 * message field with getStatus().
 */
package com.braronex.phoenix.monitor;

import org.apache.mina.core.session.IoSession;

@Deprecated
public class BaseMonitorMessageHandler implements MonitorMessageHandler{
    @Override
    public void recvMessage(IoSession session, MonitorMessage message) throws Exception {
        message.setMessage(getStatus());
        session.write(message);
    }
    @Override
    public void sentMessage(IoSession session, MonitorMessage message) throws Exception {
    }

    /**
     * Always 0 here; a subclass can override it.
     */
    public short getStatus() {
        return 0;
    }
}
