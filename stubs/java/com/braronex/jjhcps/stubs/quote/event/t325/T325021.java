/*
 * Quote-server stand-in: a CommunicationAssistant command with no body (325021); the tree gives it no further meaning, so it is acknowledged. T325031, T325041, T325051 and T325081 are the same.
 */
package com.braronex.jjhcps.stubs.quote.event.t325;

import com.braronex.jjhcps.common.massage.msg.p120.P120992;
import com.braronex.jjhcps.stubs.quote.event.QuoteUnloginEvent;

public class T325021 extends QuoteUnloginEvent {

	@Override
	protected void doBiz() throws Exception {
		reply(new P120992(0));
	}
}
