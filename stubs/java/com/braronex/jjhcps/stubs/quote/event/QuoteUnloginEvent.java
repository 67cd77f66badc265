/*
 * Quote-server stand-in: events answered before (or without) a login; replies go straight to the
 * connection with the request's sequence number.
 */
package com.braronex.jjhcps.stubs.quote.event;

import com.braronex.jjhcps.common.constant.JjhErrCode;
import com.braronex.jjhcps.common.event.Unloginable;
import com.braronex.jjhcps.common.massage.BaseJjhField;
import com.braronex.jjhcps.common.massage.msg.p120.P120992;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.mina.core.session.IoSession;

public abstract class QuoteUnloginEvent extends QuoteEvent implements Unloginable {

	private static final Log log = LogFactory.getLog(QuoteUnloginEvent.class);

	protected IoSession ioSession;

	@Override
	protected void reply(BaseJjhField reply) {
		userOnlineManager.respMsgForUnlogin(ioSession, msgSource.getTid(), reply, msgSource.getSeqNo());
	}

	@Override
	protected void doParamError(int errCode) throws Exception {
		reply(new P120992(errCode));
	}

	@Override
	protected void handleExecption(Exception ex) {
		log.error("event[" + msgSource.getTid() + "] error:", ex);
		reply(new P120992(JjhErrCode.UNKNOWN_ERR));
	}

	@Override
	public IoSession getIoSession() {
		return ioSession;
	}

	@Override
	public void setIoSession(IoSession ioSession) {
		this.ioSession = ioSession;
	}
}
