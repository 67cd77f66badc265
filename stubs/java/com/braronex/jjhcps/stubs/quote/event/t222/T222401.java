/*
 * Quote-server stand-in: every symbol's trade status (222401).
 */
package com.braronex.jjhcps.stubs.quote.event.t222;

import com.braronex.jjhcps.common.massage.msg.p125.P125032;
import com.braronex.jjhcps.stubs.quote.event.QuoteEvent;

public class T222401 extends QuoteEvent {

	@Override
	protected void doBiz() throws Exception {
		P125032 reply = new P125032();
		reply.setQuoteList(market().statuses());
		reply(reply);
	}
}
