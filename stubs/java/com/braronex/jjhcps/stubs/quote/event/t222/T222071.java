/*
 * Quote-server stand-in: adding symbols to the user's optional list (222071), at its end.
 */
package com.braronex.jjhcps.stubs.quote.event.t222;

import com.braronex.jjhcps.common.bean.JjhSetSymbolTag;
import com.braronex.jjhcps.common.massage.msg.p120.P120092;
import com.braronex.jjhcps.common.massage.msg.p122.P122071;
import com.braronex.jjhcps.stubs.quote.event.QuoteEvent;
import com.braronex.storehouse.Storeable;
import java.util.ArrayList;
import java.util.List;

public class T222071 extends QuoteEvent {

	/**
	 * The reply lists the symbols added, each with its index in the list.
	 */
	@Override
	protected void doBiz() throws Exception {
		List<Integer> symbolIds = new ArrayList<Integer>();
		for (Storeable s : ((P122071) field).getSymbolList()) {
			symbolIds.add(((JjhSetSymbolTag) s).getSymbol_id());
		}
		P120092 reply = new P120092(0);
		reply.setIds(main().getLists().addOptional(userId(), symbolIds));
		reply.setRtId(main().getLists().optionalTag(userId()).getId());
		reply(reply);
	}
}
