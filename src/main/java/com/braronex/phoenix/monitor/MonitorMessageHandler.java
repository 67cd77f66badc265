/*
 * The callback pair that the receive and send adapters forward monitor messages to, one method
 * each.
 */
package com.braronex.phoenix.monitor;

import org.apache.mina.core.session.IoSession;

@Deprecated
public interface MonitorMessageHandler{
    void recvMessage(IoSession session, MonitorMessage message) throws Exception;

    void sentMessage(IoSession session, MonitorMessage message) throws Exception;
}
