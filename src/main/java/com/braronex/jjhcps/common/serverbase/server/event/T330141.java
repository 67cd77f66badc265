/*
 * Echoes a P130141 request back to its sender. checkParam keeps the request and returns
 * JjhErrCode.INVALID_PARAM when no data arrived. doBiz turns msgSource into a reply target and
 * sends the message.
 */
package com.braronex.jjhcps.common.serverbase.server.event;

import com.braronex.jjhcps.common.constant.JjhErrCode;
import com.braronex.jjhcps.common.massage.msg.p130.P130141;
import com.braronex.jjhcps.common.serverbase.event.BaseCommonEvent;
import com.braronex.jjhcps.common.serverbase.event.JjhEventParam;
import com.braronex.phoenix.cornu.field.DataField;

import org.apache.mina.core.session.IoSession;

public class T330141 extends BaseCommonEvent {
	
	IoSession ioSession;
	private P130141 p130141;

	@Override
	protected int checkParam(JjhEventParam param) throws Exception {
		int result = 0;
		DataField df = param.getDataField();
		if(df!=null){
			p130141 = (P130141)df;
		}else{
			result = JjhErrCode.INVALID_PARAM;
		}
		return result;
	}

	@Override
	protected void doBiz() throws Exception {

		// The reply is the same P130141 object that was received, with nothing changed.
		userOnlineManager.respMsg(msgSource2msgTarget(msgSource),p130141);
	}
}
