/*
 * Quote-server stand-in: a symbol's last ticks (222381), 24 bytes (QuotoDataUnit) a point.
 */
package com.braronex.jjhcps.stubs.quote.event.t222;

import com.braronex.jjhcps.common.constant.JjhErrCode;
import com.braronex.jjhcps.common.history.unit.QuotoDataUnit;
import com.braronex.jjhcps.common.massage.msg.p120.P120992;
import com.braronex.jjhcps.common.massage.msg.p122.P122111;
import com.braronex.jjhcps.common.massage.msg.p122.P122382;
import com.braronex.jjhcps.stubs.quote.event.QuoteEvent;
import java.io.ByteArrayOutputStream;

public class T222381 extends QuoteEvent {

	@Override
	protected void doBiz() throws Exception {
		P122111 query = (P122111) field;
		if (!market().has(query.getSymbolUid())) {
			reply(new P120992(JjhErrCode.INVALID_PARAM));
			return;
		}
		ByteArrayOutputStream points = new ByteArrayOutputStream();
		for (QuotoDataUnit tick : market().ticks(query.getSymbolUid(), query.getTime(), query.getOffset())) {
			points.write(tick.assemble());
		}
		P122382 reply = new P122382(query);
		reply.setPointList(points.toByteArray());
		reply(reply);
	}
}
