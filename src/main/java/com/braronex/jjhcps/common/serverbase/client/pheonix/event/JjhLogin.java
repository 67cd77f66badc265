/*
 * Event that answers the server's reply to the login challenge. checkParam takes the P120022 from
 * the event parameter. doBiz then hashes the password string with md5, combines the hash with the
 * server's returned string, logs timing figures, and sends a P120011 login with tid 320071 through
 * the not-logged-in path. The login fields come from userOnlineManager, which is inherited from
 * the base event.
 */
package com.braronex.jjhcps.common.serverbase.client.pheonix.event;

import com.braronex.jjhcps.common.constant.JjhErrCode;
import com.braronex.jjhcps.common.massage.msg.p120.P120011;
import com.braronex.jjhcps.common.massage.msg.p120.P120022;
import com.braronex.jjhcps.common.serverbase.client.pheonix.impl.ComminicationClient;
import com.braronex.jjhcps.common.serverbase.event.BaseCommonEvent;
import com.braronex.jjhcps.common.serverbase.event.JjhEventParam;
import com.braronex.jjhcps.common.util.JjhDateUtil;
import com.braronex.jjhcps.common.util.JjhLoginUtil;
import com.braronex.phoenix.cornu.field.DataField;

import org.apache.log4j.Logger;

/**
 * 发送消息的事件
 */
public class JjhLogin extends BaseCommonEvent {

	private static Logger log = Logger.getLogger(JjhLogin.class);
	
	/**
	 * Only checkParam sets this field and doBiz reads it, so checkParam must run first.
	 */
	private P120022 p120022;
	private ComminicationClient client;
	
	public JjhLogin(ComminicationClient client){
		this.client = client;
	}
	

	@Override
	protected void doBiz() throws Exception {
		String passwordMd5 =  JjhLoginUtil.md5("PASSWORD_PLACEHOLDER");
		// The value sent as the password is computed from the server's returned string and the
		// hash, not the hash alone.
		String rt = JjhLoginUtil.compute(p120022.getReturnStr(), passwordMd5);
		long currentTime = p120022.getCurrentTime();
		
		if(log.isInfoEnabled()){
			log.info("服务器时间: ["+JjhDateUtil.getMinuteStr(currentTime)+"]本地时间["+JjhDateUtil.getMinuteStr(System.currentTimeMillis()) +"]");
			// Ping is the local time minus the client time echoed back in P120022. Example: sent
			// at 1000 ms and read at 1030 ms gives 30.
			log.info("ping 值: ["+(System.currentTimeMillis() - p120022.getClientTime())+"]服务器在线人数["+p120022.getBusyStatus()+"]");
		}
		P120011 loginMsg = new P120011();
		loginMsg.setClientType(userOnlineManager.getSrvType());
		loginMsg.setClientVersion(userOnlineManager.getSrvVersion());
		loginMsg.setLoginName(""+userOnlineManager.getSrvId());
		loginMsg.setmCode(userOnlineManager.getSrvName());
		loginMsg.setPassword(rt);
		// sendUnloginMsg is used because the session is not logged in yet. The last argument is 0.
		client.sendUnloginMsg(320071, loginMsg,0);
	}
	
	@Override
	protected int checkParam(JjhEventParam param) throws Exception{
		if(client == null){
			throw new IllegalAccessError("JjhLogin is null ~!~!~!~");
		}
		// A null field returns INVALID_PARAM instead of 0. A field that is not a P120022 fails
		// here with ClassCastException.
		DataField df  = param.getDataField();
		if(df != null){
		  p120022 = (P120022)df;
		}else{
			return JjhErrCode.INVALID_PARAM;
		}
		return 0;
	}

	public ComminicationClient getClient() {
		return client;
	}

	public void setClient(ComminicationClient client) {
		this.client = client;
	}
	
}
