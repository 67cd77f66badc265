package com.bradalin.cornu.webtrade.sdk.client2.phoenix;

import com.braronex.phoenix.server.SessionEventHandlerAdapter;

import org.apache.mina.core.session.IoSession;

/**
 * Tells the ComminicationClient bound to a session (see ComminicationClient.connect) that the
 * session closed, so its close handler runs.
 */
public class WebTraderSessionEventHandler extends SessionEventHandlerAdapter {

	@Override
	public void sessionClosed(IoSession session) throws Exception {
		ComminicationClient client = (ComminicationClient) session.getAttribute(ComminicationClient.BOUND_CLIENT, null);
		if (client != null) {
			client.sesseionClosed();
		}
	}
}
