/*
 * Answers a challenge request on a connection that has not logged in yet. checkParam keeps the
 * request as a P120051 and returns 2301 if it is missing. doBiz makes a random challenge string
 * and stores it on the MINA session with an expiry time, where T320071 later reads both values. It
 * then replies with a P120022 that carries code 0, the challenge and the client's own timestamp.
 * The error paths send the same message type with a non-zero code and a null string. setIoSession
 * must be called before doBiz runs.
 */
package com.braronex.jjhcps.common.serverbase.server.event;

import com.braronex.jjhcps.common.event.Unloginable;
import com.braronex.jjhcps.common.massage.msg.p120.P120022;
import com.braronex.jjhcps.common.massage.msg.p120.P120051;
import com.braronex.jjhcps.common.serverbase.event.BaseCommonEvent;
import com.braronex.jjhcps.common.serverbase.event.JjhEventParam;
import com.braronex.jjhcps.common.util.JjhLoginUtil;
import com.braronex.phoenix.cornu.field.DataField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.mina.core.session.IoSession;

public class T320011 extends BaseCommonEvent implements Unloginable {
	
	private static final Log log = LogFactory.getLog(T320011.class);
	
	IoSession ioSession;
	
	P120051 p120051;
	
	@Override
	protected int checkParam(JjhEventParam param) throws Exception {
		int result = 0;
		DataField df= param.getDataField();
		if (df != null) {
			p120051 = (P120051) df;
		} else {
			result = 2301;
		}
		return result;
	}

	@Override
	protected void doBiz() throws Exception {
		String uid = JjhLoginUtil.crateUid();
		if (log.isDebugEnabled()) {
			log.debug("生成挑战串，uid="+uid);
		}
		ioSession.setAttribute("IOSESSION.LOGIN.CHALLENGE", uid);
		// The expiry is an absolute time: the time now plus 3*60*1000 = 180000 ms, which is three
		// minutes.
		ioSession.setAttribute("IOSESSION.LOGIN.CHALLENGE.VALIDITY", Long.valueOf(System.currentTimeMillis() + 3 * 60 * 1000L));
		// The client's timestamp from the request is sent back as the client time, so the client
		// can match the reply to its request and time the round trip.
		respondT10032(0, uid, p120051.getTimeCurrent());
		if (log.isDebugEnabled()) {
			log.debug("challenge receive,loginIp:" + JjhLoginUtil.getIp(ioSession) + ",challenge str:" + uid);
		}
	}

	@Override
	public IoSession getIoSession() {
		return ioSession;
	}

	@Override
	public void setIoSession(IoSession ioSession) {
		this.ioSession = ioSession;
	}
	
	@Override
	protected void doParamError(int FsErrCode) throws Exception {
		this.respondT10032(FsErrCode, null);
	}

	@Override
	protected void handleExecption(Exception ex) {
		log.error("挑战异常:",ex);
		respondT10032(9999, null);
	}
	void respondT10032(int fsErrCode, String challengeValidity) {
		// Used on error paths, where the request may be missing, so the server's current time
		// stands in for the client time.
		this.respondT10032(fsErrCode, challengeValidity, System.currentTimeMillis());
	}
	void respondT10032(int fsErrCode, String challengeValidity, long fromPing) {
		P120022 mb = new P120022();
		mb.setErrCode(fsErrCode);
		mb.setReturnStr(challengeValidity);
		mb.setClientTime(fromPing);
		mb.setCurrentTime(System.currentTimeMillis());
		// 这里后期不能这么写，有繁忙条件的
		mb.setBusyStatus(userOnlineManager.getCount());
		// Replies straight to the raw IoSession under the request's tid, because this connection
		// has no online session yet.
		this.userOnlineManager.respMsgForUnlogin(this.getIoSession(), msgSource.getTid(), mb);
		if (log.isDebugEnabled()) {
			log.debug("challenge send,loginIp:" + JjhLoginUtil.getIp(ioSession));
		}
	}

}
