/*
 * Quote-server stand-in: turns each Cornu request into the T<tid> event of QuoteEventFactory.
 */
package com.braronex.jjhcps.stubs.quote;

import com.braronex.jjhcps.common.epc.EventFactory;
import com.braronex.jjhcps.common.serverbase.control.BaseServerMain;
import com.braronex.jjhcps.common.serverbase.event.BaseEvent;
import com.braronex.jjhcps.common.serverbase.server.pheonix.BaseServerMsgHandler;
import com.braronex.jjhcps.stubs.quote.event.QuoteEventFactory;
import com.braronex.phoenix.cornu.CornuMessage;

import org.apache.mina.core.session.IoSession;

public class QuoteMsgHandler extends BaseServerMsgHandler {

	private QuoteServerMain main;

	private QuoteEventFactory eventFactory = new QuoteEventFactory();

	public QuoteMsgHandler(QuoteServerMain main) {
		this.main = main;
	}

	/**
	 * The base already hands each event the server main, its stores and the online manager.
	 */
	@Override
	protected void eventSetSpacilEntity(BaseEvent be, CornuMessage message) {
	}

	@Override
	public EventFactory getEventFactory() {
		return eventFactory;
	}

	@Override
	public BaseServerMain getServerMain() {
		return main;
	}

	@Override
	public void sentMessage(IoSession session, CornuMessage message) throws Exception {
	}
}
