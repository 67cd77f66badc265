/*
 * Quote-server stand-in: opening trading (220141): the user gets its trade subscription once.
 */
package com.braronex.jjhcps.stubs.quote.event.t220;

import com.braronex.jjhcps.common.bean.CustSubscribe;
import com.braronex.jjhcps.common.constant.JjhErrCode;
import com.braronex.jjhcps.common.massage.msg.p120.P120992;
import com.braronex.jjhcps.stubs.quote.event.QuoteEvent;
import java.util.Date;

public class T220141 extends QuoteEvent {

	/**
	 * The request carries the nickname; the trade account is the user itself.
	 */
	@Override
	protected void doBiz() throws Exception {
		if (custSubscribe(userId()) != null) {
			reply(new P120992(JjhErrCode.LOGIN_USER_SKYFALL_ACCOUNT_OPENED));
			return;
		}
		CustSubscribe cust = new CustSubscribe();
		cust.setJjh_user_id(userId());
		cust.setSkyfall_user_id(userId());
		cust.setCngold_id(userById(userId()).getPassport_userid());
		cust.setCreated_at(new Date());
		getDbstore().save(cust);
		reply(new P120992(0));
	}
}
