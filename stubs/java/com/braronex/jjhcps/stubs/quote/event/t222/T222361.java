/*
 * Quote-server stand-in: the home-screen widget's quotes (222361); the widget does not log in.
 */
package com.braronex.jjhcps.stubs.quote.event.t222;

import com.braronex.jjhcps.common.massage.msg.p122.P122063;
import com.braronex.jjhcps.common.massage.msg.p122.P122311;
import com.braronex.jjhcps.stubs.quote.event.QuoteUnloginEvent;

public class T222361 extends QuoteUnloginEvent {

	@Override
	protected void doBiz() throws Exception {
		P122063 reply = new P122063();
		reply.setQuoteList(market().quotes(((P122311) field).getSyms()));
		reply(reply);
	}
}
