/*
 * Guards monitor access by client IP. recvMessage passes a message to the wrapped handler only if
 * the session's IP is in the allowed set, while sentMessage is forwarded without any check.
 */
package com.braronex.phoenix.monitor;

import com.braronex.phoenix.util.IpUtil;

import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.mina.core.session.IoSession;

@Deprecated
public class PhoenixMonitorMessageHandler implements MonitorMessageHandler{
    
    private static final Log LOG = LogFactory.getLog(PhoenixMonitorMessageHandler.class);
    
    private MonitorMessageHandler moniterMessageHandler;
    
    private Set<String> moniterList;
    
    public PhoenixMonitorMessageHandler(MonitorMessageHandler moniterMessageHandler,Set<String> moniterList) {
        // With no handler given, the echoing BaseMonitorMessageHandler is used, which replies with
        // status 0.
        this.moniterMessageHandler = moniterMessageHandler == null ? new BaseMonitorMessageHandler():moniterMessageHandler;
        this.moniterList = moniterList;
    }

    @Override
    public void recvMessage(IoSession session, MonitorMessage message) throws Exception {
        String ip = IpUtil.getIp(session);
        // A null set rejects every client, and the session is closed at once without waiting for
        // pending writes.
        if(moniterList == null || !moniterList.contains(ip)){
            LOG.warn("此IP["+ip+"]不允许接入监控，redlist="+moniterList);
            session.close(true);
            return;
        }
        moniterMessageHandler.recvMessage(session, message);
    }

    @Override
    public void sentMessage(IoSession session, MonitorMessage message) throws Exception {
        moniterMessageHandler.sentMessage(session, message);
    }

}
