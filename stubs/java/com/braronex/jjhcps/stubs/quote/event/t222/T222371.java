/*
 * Quote-server stand-in: k-line bars of a period (222371), 44 bytes (HisDataUnit) a point.
 */
package com.braronex.jjhcps.stubs.quote.event.t222;

import com.braronex.jjhcps.common.constant.JjhErrCode;
import com.braronex.jjhcps.common.history.unit.HisDataUnit;
import com.braronex.jjhcps.common.massage.msg.p120.P120992;
import com.braronex.jjhcps.common.massage.msg.p122.P122101;
import com.braronex.jjhcps.common.massage.msg.p122.P122372;
import com.braronex.jjhcps.stubs.quote.event.QuoteEvent;
import java.io.ByteArrayOutputStream;
import java.util.List;

public class T222371 extends QuoteEvent {

	@Override
	protected void doBiz() throws Exception {
		P122101 query = (P122101) field;
		List<HisDataUnit> bars = market().has(query.getSymbolUid())
				? market().kLine(query.getSymbolUid(), query.getStyle(), query.getTime(), query.getOffset()) : null;
		if (bars == null) {
			reply(new P120992(JjhErrCode.INVALID_PARAM));
			return;
		}
		ByteArrayOutputStream points = new ByteArrayOutputStream();
		for (HisDataUnit bar : bars) {
			points.write(bar.assemble());
		}
		P122372 reply = new P122372(query);
		reply.setPointList(points.toByteArray());
		reply(reply);
	}
}
