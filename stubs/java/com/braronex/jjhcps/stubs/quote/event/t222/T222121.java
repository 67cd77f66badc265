/*
 * Quote-server stand-in: reordering the user's optional list (222121): each symbol with its new index.
 */
package com.braronex.jjhcps.stubs.quote.event.t222;

import com.braronex.jjhcps.common.massage.msg.p120.P120992;
import com.braronex.jjhcps.common.massage.msg.p122.P122071;
import com.braronex.jjhcps.stubs.quote.event.QuoteEvent;

public class T222121 extends QuoteEvent {

	@Override
	protected void doBiz() throws Exception {
		main().getLists().reorderOptional(userId(), ((P122071) field).getSymbolList());
		reply(new P120992(0));
	}
}
