/*
 * Quote-server stand-in: app login (220221): the password the app encrypts with the challenge (T320011), checked against the user's MD5.
 * A name it doesn't know is checked with the passport (CngoldLoginUtil), where the app registers users.
 */
package com.braronex.jjhcps.stubs.quote.event.t220;

import com.braronex.jjhcps.common.bean.JjhUserMcodeInfo;
import com.braronex.jjhcps.common.bean.JjhUserUserInfo;
import com.braronex.jjhcps.common.constant.JjhErrCode;
import com.braronex.jjhcps.common.massage.msg.p120.P120011;
import com.braronex.jjhcps.common.massage.msg.p120.P120222;
import com.braronex.jjhcps.common.massage.msg.p126.P126111;
import com.braronex.jjhcps.common.massage.msg.p126.P126112;
import com.braronex.jjhcps.common.serverbase.server.online.base.OnlineSession;
import com.braronex.jjhcps.common.util.JjhClientEncrypter;
import com.braronex.jjhcps.common.util.JjhLoginUtil;
import com.braronex.jjhcps.common.util.httpClitent.CngoldLoginUtil;
import com.braronex.jjhcps.stubs.quote.QuoteOnlineManager;
import com.braronex.jjhcps.stubs.quote.event.QuoteUnloginEvent;
import java.util.Date;

public class T220221 extends QuoteUnloginEvent {

	@Override
	protected void doBiz() throws Exception {
		P120011 login = (P120011) field;
		JjhUserUserInfo user = (JjhUserUserInfo) getDbstore().queryOne(JjhUserUserInfo.class, login.getLoginName());
		if (user == null) {
			user = fromPassport(login);
		}
		P120222 reply = new P120222();
		reply.setToken("");
		reply.setExtend("");
		reply.setRtnCode(check(login, user));
		if (reply.getRtnCode() == 0) {
			JjhUserMcodeInfo mcode = mcode(login, user);
			OnlineSession os = ((QuoteOnlineManager) userOnlineManager).login(ioSession, user, mcode.getId(), msgSource.getSeqNo());
			if (os == null) {
				reply.setRtnCode(JjhErrCode.LOGIN_LOGGED_IN);
			} else {
				os.setSource(login.getClientType());
				os.setSourceVersion(login.getClientVersion());
				reply.setToken(token(user, mcode.getId()));
				reply.setPassportId(user.getPassport_userid());
				reply.setUserId(user.getId());
			}
		}
		reply(reply);
	}

	/**
	 * The challenge must be there and valid (10003), the user known (10006) and the password,
	 * decrypted with the challenge's tenth character as the app encrypts it, the user's (10004).
	 */
	private int check(P120011 login, JjhUserUserInfo user) throws Exception {
		Object challenge = ioSession.getAttribute(IOSESSION_LOGIN_CHALLENGE);
		Long validity = (Long) ioSession.getAttribute(IOSESSION_LOGIN_CHALLENGE_VALIDITY);
		if (challenge == null || validity < System.currentTimeMillis()) {
			return JjhErrCode.LOGIN_TIMEOUT;
		}
		if (user == null) {
			return JjhErrCode.LOGIN_USER_NOT_EXIST;
		}
		String password = JjhClientEncrypter.Decrypt(login.getPassword(), challenge.toString().charAt(9));
		return JjhLoginUtil.md5(password).equals(user.getMcrm_password_md5()) ? 0 : JjhErrCode.LOGIN_PWD_WRONG;
	}

	/**
	 * A user the passport logs in (the password decrypted as check does) is added as a registered user
	 * with the passport's id; null when the passport refuses or can't be reached.
	 */
	private JjhUserUserInfo fromPassport(P120011 login) throws Exception {
		Object challenge = ioSession.getAttribute(IOSESSION_LOGIN_CHALLENGE);
		if (challenge == null) {
			return null;
		}
		P126111 request = new P126111();
		request.setLoginName(login.getLoginName());
		request.setPwd(JjhClientEncrypter.Decrypt(login.getPassword(), challenge.toString().charAt(9)));
		request.setIp(JjhLoginUtil.getIp(ioSession));
		P126112 passport = CngoldLoginUtil.cngoldLongin(request);
		if (passport.getRtnCode() != 0) {
			return null;
		}
		JjhUserUserInfo user = new JjhUserUserInfo();
		user.setMcrm_name(login.getLoginName());
		user.setMcrm_password_md5(JjhLoginUtil.md5(request.getPwd()));
		user.setReal_name(passport.getNickName());
		user.setGroup_id(103);
		user.setPassport_userid(passport.getUserId());
		getDbstore().save(user);
		return user;
	}

	/**
	 * The device (machine code) row, made on its first login.
	 */
	private JjhUserMcodeInfo mcode(P120011 login, JjhUserUserInfo user) throws Exception {
		JjhUserMcodeInfo mcode = (JjhUserMcodeInfo) getDbstore().queryOne(JjhUserMcodeInfo.class, login.getmCode());
		boolean isNew = mcode == null;
		if (isNew) {
			mcode = new JjhUserMcodeInfo();
			mcode.setMcrm_mac(login.getmCode());
			mcode.setGuid(login.getmCode());
			mcode.setFirst_time(new Date());
		}
		mcode.setMcrm_name(user.getMcrm_name());
		mcode.setUser_id(user.getId());
		mcode.setClient_type(login.getClientType());
		mcode.setClient_version(login.getClientVersion());
		mcode.setMcrm_ip(JjhLoginUtil.getIp(ioSession));
		mcode.setLogin_on(new Date());
		mcode.setLogin_count(mcode.getLogin_count() + 1);
		if (isNew) {
			getDbstore().save(mcode);
		} else {
			getDbstore().update(mcode);
		}
		return mcode;
	}
}
