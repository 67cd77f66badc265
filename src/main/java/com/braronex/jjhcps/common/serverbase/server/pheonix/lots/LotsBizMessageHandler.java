/*
 * Implements the phoenix lots BizMessageHandler callbacks for messages received and sent on a MINA
 * session; both callbacks leave the session and message untouched.
 */
package com.braronex.jjhcps.common.serverbase.server.pheonix.lots;

import com.braronex.phoenix.lots.LotsMessage;
import com.braronex.phoenix.lots.biz.BizMessageHandler;

import org.apache.mina.core.session.IoSession;

public class LotsBizMessageHandler implements BizMessageHandler {
	
	@Override
	public void recvMessage(IoSession session, LotsMessage message)
			throws Exception {
	}

	@Override
	public void sentMessage(IoSession session, LotsMessage message)
			throws Exception {
	}

}
