/*
 * Quote-server stand-in: k-line bars of a period (222371), 44 bytes (HisDataUnit) a point.
 */
package com.braronex.jjhcps.stubs.quote.event.t222;

import com.braronex.jjhcps.common.constant.JjhErrCode;
import com.braronex.jjhcps.common.massage.msg.p120.P120992;
import com.braronex.jjhcps.common.massage.msg.p122.P122101;
import com.braronex.jjhcps.common.massage.msg.p122.P122372;
import com.braronex.jjhcps.stubs.quote.event.QuoteEvent;

public class T222371 extends QuoteEvent {

	@Override
	protected void doBiz() throws Exception {
		P122101 query = (P122101) field;
		byte[] points = kLinePoints(query);
		if (points == null) {
			reply(new P120992(JjhErrCode.INVALID_PARAM));
			return;
		}
		P122372 reply = new P122372(query);
		reply.setPointList(points);
		reply(reply);
	}
}
