/*
 * Quote-server stand-in: deleting one of the user's price warnings (226021); rtId is the deleted id, 0 when none was.
 */
package com.braronex.jjhcps.stubs.quote.event.t226;

import com.braronex.jjhcps.common.bean.JjhQuotoEarlyWarning;
import com.braronex.jjhcps.common.massage.msg.p120.P120992;
import com.braronex.jjhcps.common.massage.msg.p126.P126021;
import com.braronex.jjhcps.stubs.quote.event.QuoteEvent;

public class T226021 extends QuoteEvent {

	@Override
	protected void doBiz() throws Exception {
		int warningId = ((P126021) field).getWarningId();
		JjhQuotoEarlyWarning warning = (JjhQuotoEarlyWarning) getDbstore().queryOne(JjhQuotoEarlyWarning.class, warningId);
		P120992 reply = new P120992(0);
		if (warning != null && warning.getUser_id() == userId()) {
			getDbstore().remove(warning);
			reply.setRtId(warningId);
		}
		reply(reply);
	}
}
