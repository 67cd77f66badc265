/*
 * Quote-server stand-in: removing symbols from the user's optional list (222081).
 */
package com.braronex.jjhcps.stubs.quote.event.t222;

import com.braronex.jjhcps.common.massage.msg.p120.P120992;
import com.braronex.jjhcps.common.massage.msg.p122.P122081;
import com.braronex.jjhcps.stubs.quote.event.QuoteEvent;

public class T222081 extends QuoteEvent {

	@Override
	protected void doBiz() throws Exception {
		main().getLists().removeOptional(userId(), ((P122081) field).getSymbolList());
		reply(new P120992(0));
	}
}
