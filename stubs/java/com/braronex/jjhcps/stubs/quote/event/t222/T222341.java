/*
 * Quote-server stand-in: the quotes of the listed symbols, which then get 222363 on each move (222341).
 */
package com.braronex.jjhcps.stubs.quote.event.t222;

import com.braronex.jjhcps.common.massage.msg.p122.P122063;
import com.braronex.jjhcps.common.massage.msg.p122.P122311;
import com.braronex.jjhcps.stubs.quote.event.QuoteEvent;

public class T222341 extends QuoteEvent {

	@Override
	protected void doBiz() throws Exception {
		P122311 syms = (P122311) field;
		market().subscribe(msgSource.getOnlineUid(), syms.getSyms());
		P122063 reply = new P122063();
		reply.setQuoteList(market().quotes(syms.getSyms()));
		reply(reply);
	}
}
