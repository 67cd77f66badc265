/*
 * Logs in a server connection that answers the challenge issued by T320011 on the same IoSession.
 * checkParam reads the stored challenge and its expiry. It rejects a late reply with 10003 and a
 * wrong response with 10004. doBiz creates and registers an OnlineSession and replies with a
 * P120012 that carries the session uid and user id. Failures and exceptions reply with a P120022
 * in the same form that T320011 uses.
 */
package com.braronex.jjhcps.common.serverbase.server.event;

import com.braronex.jjhcps.common.constant.JjhOnlineConstant;
import com.braronex.jjhcps.common.event.Unloginable;
import com.braronex.jjhcps.common.massage.msg.p120.P120011;
import com.braronex.jjhcps.common.massage.msg.p120.P120012;
import com.braronex.jjhcps.common.massage.msg.p120.P120022;
import com.braronex.jjhcps.common.serverbase.event.BaseCommonEvent;
import com.braronex.jjhcps.common.serverbase.event.JjhEventParam;
import com.braronex.jjhcps.common.serverbase.server.online.base.OnlineSession;
import com.braronex.jjhcps.common.util.JjhLoginUtil;
import com.braronex.phoenix.cornu.field.DataField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.mina.core.session.IoSession;

public class T320071  extends BaseCommonEvent implements Unloginable {
	
	private static final Log log = LogFactory.getLog(T320071.class);
	
	IoSession ioSession;
	
	P120011 p120011;
	
	@Override
	protected int checkParam(JjhEventParam param) throws Exception {
		int result = 0;
		DataField df= param.getDataField();
		if (df != null) {
			p120011 = (P120011) df;
			// Both attributes are written by T320011, so that request must come first on this
			// session.
			String uid = ioSession.getAttribute("IOSESSION.LOGIN.CHALLENGE", null).toString();
			long challengeValidity = (Long) ioSession.getAttribute("IOSESSION.LOGIN.CHALLENGE.VALIDITY", null);
			// Example: a challenge stored at time t is valid until t+180000; a reply checked at
			// t+180001 gets 10003.
			if(System.currentTimeMillis() > challengeValidity){
				result = 10003;
			}else{
				// The expected response is computed from the challenge and the MD5 of the shared
				// constant password. equals is case-sensitive, so the client must send the
				// upper-case form.
				String pwd = JjhLoginUtil.compute(uid, JjhLoginUtil.md5(JjhOnlineConstant.PASS_WORD));
				if(p120011.getPassword().equals(pwd.toUpperCase())){
					result = 0;
				}else{
					result = 10004;
				}
			}
		} else {
			result = 2301;
		}
		return result;
	}

	@Override
	protected void doBiz() throws Exception {
		// The login name must be a decimal integer, because parseInt turns it into the user id and
		// throws NumberFormatException otherwise.
		OnlineSession os = this.userOnlineManager.createOnlineSession(ioSession, p120011.getClientType(), Integer.parseInt(p120011.getLoginName()), JjhOnlineConstant.SERVER_ALL_COMM_MODE);
		userOnlineManager.addOnlineSession(os);
		os.setLoginIp(JjhLoginUtil.getIp(ioSession));
		P120012 p120012 =new P120012();
		p120012.setExtend("");
		p120012.setLoginType((byte)3);
		p120012.setUid(os.uid().toString());
		p120012.setUserId(os.getUserId());
		//直接向客户端返回
		userOnlineManager.respMsgForUnlogin(this.getIoSession(), msgSource.getTid(), p120012);
		if (log.isDebugEnabled()) {
			log.debug("Server Login,loginIp:" + os.getLoginIp() + ",ServerType[" + os.getUserType() + "]ServerId[" + os.getUserId() + "]");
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
		this.userOnlineManager.respMsgForUnlogin(this.getIoSession(), msgSource.getTid(), mb);
		if (log.isDebugEnabled()) {
			log.debug("challenge send,loginIp:" + JjhLoginUtil.getIp(ioSession));
		}
	}

}
