/*
 * Quote-server stand-in: token relogin (220231): a token from login (JjhLoginUtil.encryptToken) binds the connection again.
 */
package com.braronex.jjhcps.stubs.quote.event.t220;

import com.braronex.jjhcps.common.bean.JjhUserUserInfo;
import com.braronex.jjhcps.common.constant.JjhErrCode;
import com.braronex.jjhcps.common.massage.msg.p120.P120222;
import com.braronex.jjhcps.common.massage.msg.p120.P120231;
import com.braronex.jjhcps.common.util.JjhLoginUtil;
import com.braronex.jjhcps.stubs.quote.QuoteOnlineManager;
import com.braronex.jjhcps.stubs.quote.event.QuoteUnloginEvent;

public class T220231 extends QuoteUnloginEvent {

	/**
	 * The token holds user id, mcode id, passport id and expiry time.
	 */
	@Override
	protected void doBiz() throws Exception {
		P120231 relogin = (P120231) field;
		Object[] token = JjhLoginUtil.decryptToken(relogin.getToken());
		JjhUserUserInfo user = token == null ? null : userById(Integer.parseInt(token[0].toString()));
		P120222 reply = new P120222();
		reply.setToken("");
		reply.setExtend("");
		if (user == null) {
			reply.setRtnCode(JjhErrCode.LOGIN_TOKEN_ILLEGAL);
		} else if (Long.parseLong(token[3].toString()) < System.currentTimeMillis()) {
			reply.setRtnCode(JjhErrCode.LOGIN_TOKEN_EXPIRED);
		} else if (((QuoteOnlineManager) userOnlineManager).login(ioSession, user, Integer.parseInt(token[1].toString()),
				msgSource.getSeqNo()) == null) {
			reply.setRtnCode(JjhErrCode.LOGIN_LOGGED_IN);
		} else {
			reply.setToken(relogin.getToken());
			reply.setPassportId(user.getPassport_userid());
			reply.setUserId(user.getId());
		}
		reply(reply);
	}
}
