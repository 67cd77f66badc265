/*
 * Quote-server stand-in: k-line bars for CommunicationAssistant.t322101 (325061), as P122102.
 */
package com.braronex.jjhcps.stubs.quote.event.t325;

import com.braronex.jjhcps.common.constant.JjhErrCode;
import com.braronex.jjhcps.common.massage.msg.p120.P120992;
import com.braronex.jjhcps.common.massage.msg.p122.P122101;
import com.braronex.jjhcps.common.massage.msg.p122.P122102;
import com.braronex.jjhcps.stubs.quote.event.QuoteUnloginEvent;

public class T325061 extends QuoteUnloginEvent {

	@Override
	protected void doBiz() throws Exception {
		P122101 query = (P122101) field;
		byte[] points = kLinePoints(query);
		if (points == null) {
			reply(new P120992(JjhErrCode.INVALID_PARAM));
			return;
		}
		P122102 reply = new P122102(query);
		reply.setPointList(points);
		reply(reply);
	}
}
