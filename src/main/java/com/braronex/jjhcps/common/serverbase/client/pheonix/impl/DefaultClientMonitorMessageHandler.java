/*
 * Deprecated handler that only logs received monitor messages at debug level and ignores sent
 * ones.
 */
package com.braronex.jjhcps.common.serverbase.client.pheonix.impl;

import com.braronex.phoenix.monitor.MonitorMessage;
import com.braronex.phoenix.monitor.MonitorMessageHandler;

import org.apache.log4j.Logger;
import org.apache.mina.core.session.IoSession;

@Deprecated
public class DefaultClientMonitorMessageHandler implements MonitorMessageHandler{

	private static Logger log = Logger.getLogger(DefaultClientMonitorMessageHandler.class);
	
	@Override
	public void recvMessage(IoSession session, MonitorMessage message) throws Exception {
		// The check avoids building the message's log text when debug output is off.
		if(log.isDebugEnabled()){
			log.debug(message);
		}
	}

	@Override
	public void sentMessage(IoSession session, MonitorMessage message) throws Exception {

	}

}
