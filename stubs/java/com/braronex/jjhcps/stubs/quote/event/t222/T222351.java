/*
 * Quote-server stand-in: ending the quote pushes of the listed symbols (222351).
 */
package com.braronex.jjhcps.stubs.quote.event.t222;

import com.braronex.jjhcps.common.massage.msg.p120.P120992;
import com.braronex.jjhcps.common.massage.msg.p122.P122311;
import com.braronex.jjhcps.stubs.quote.event.QuoteEvent;

public class T222351 extends QuoteEvent {

	@Override
	protected void doBiz() throws Exception {
		market().unsubscribe(msgSource.getOnlineUid(), ((P122311) field).getSyms());
		reply(new P120992(0));
	}
}
