/*
 * Quote-server stand-in: trader entry (220151): the trade server's address and a token it accepts, once the user opened trading.
 */
package com.braronex.jjhcps.stubs.quote.event.t220;

import com.braronex.jjhcps.common.bean.JjhUserUserInfo;
import com.braronex.jjhcps.common.constant.JjhErrCode;
import com.braronex.jjhcps.common.massage.msg.p120.P120152;
import com.braronex.jjhcps.stubs.quote.event.QuoteEvent;

public class T220151 extends QuoteEvent {

	@Override
	protected void doBiz() throws Exception {
		P120152 reply = new P120152();
		reply.setLoginToken("");
		reply.setServerAddress("");
		if (custSubscribe(userId()) == null) {
			reply.setRtnCode(JjhErrCode.LOGIN_USER_SKYFALL_ACCOUNT_NO_OPEN);
		} else {
			JjhUserUserInfo user = userById(userId());
			reply.setServerAddress(main().getConfig().getTradeServerAddress());
			reply.setLoginToken(token(user, session().getMcodeId()));
		}
		reply(reply);
	}
}
