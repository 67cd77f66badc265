/*
 * Quote-server stand-in: one page of a board, tag or optional list without a subscription (222411).
 */
package com.braronex.jjhcps.stubs.quote.event.t222;

import com.braronex.jjhcps.common.massage.msg.p122.P122031;
import com.braronex.jjhcps.stubs.quote.event.QuoteEvent;

public class T222411 extends QuoteEvent {

	@Override
	protected void doBiz() throws Exception {
		reply(market().view((P122031) field, userId()));
	}
}
