/*
 * Quote-server stand-in: opening (operType 1) or closing (0) a view of a board, tag or optional list (222331); an open view gets 222043 when its page changes.
 */
package com.braronex.jjhcps.stubs.quote.event.t222;

import com.braronex.jjhcps.common.massage.msg.p122.P122031;
import com.braronex.jjhcps.common.massage.msg.p122.P122043;
import com.braronex.jjhcps.stubs.quote.event.QuoteEvent;

public class T222331 extends QuoteEvent {

	@Override
	protected void doBiz() throws Exception {
		P122031 query = (P122031) field;
		P122043 page = market().view(query, userId());
		market().subscribeView(msgSource.getOnlineUid(), query, userId(), page);
		reply(page);
	}
}
