/*
 * Accepts the biz-message receive and send callbacks that PhoenixClientHandler is built with, and
 * does nothing with either.
 */
package com.bradalin.cornu.webtrade.sdk.client2.phoenix;

import com.braronex.phoenix.lots.LotsMessage;
import com.braronex.phoenix.lots.biz.BizMessageHandler;

import org.apache.mina.core.session.IoSession;

public class WebTraderBizMessageHandler implements BizMessageHandler {
	
	public void recvMessage(IoSession session, LotsMessage message)
			throws Exception {
	}

	public void sentMessage(IoSession session, LotsMessage message)
			throws Exception {
	}

}
