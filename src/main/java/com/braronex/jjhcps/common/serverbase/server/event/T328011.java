/*
 * Sends the text returned by the server's epc dump() to a connection that need not be logged in.
 * JjhChainCalc splits the text into chunks of at most 16000 characters. Each chunk goes out as a
 * P125041 under the request's tid and sequence number, along with the chain value for that chunk.
 */
package com.braronex.jjhcps.common.serverbase.server.event;

import com.braronex.jjhcps.common.event.Unloginable;
import com.braronex.jjhcps.common.massage.msg.p125.P125041;
import com.braronex.jjhcps.common.serverbase.event.BaseCommonEvent;
import com.braronex.jjhcps.common.serverbase.event.JjhEventParam;
import com.braronex.jjhcps.common.util.JjhChainCalc;

import org.apache.mina.core.session.IoSession;

public class T328011 extends BaseCommonEvent implements Unloginable {
	
	IoSession ioSession;
	
	public T328011() {
	}

	@Override
	protected int checkParam(JjhEventParam param) throws Exception {
		return 0;
	}
	
	@Override
	protected void doBiz() throws Exception {
		StringBuilder sb = new StringBuilder(this.getServermain().getEpc().dump());
		JjhChainCalc chain = new JjhChainCalc(sb.length(), 16000);
		// Chunks are numbered from 1, and setCurrentSend must run before the start and end
		// positions are read for that chunk.
		for (int i = 1; i <= chain.getSendCounts(); i++) {
			chain.setCurrentSend(i);
			P125041 p041= new P125041();
			// substring's end index is exclusive, so the +1 treats getEndItem as the last included
			// character.
			p041.setSnapshot(sb.substring(chain.getStartItem(), chain.getEndItem() + 1));
			this.userOnlineManager.respMsgForUnlogin(this.getIoSession(), msgSource.getTid(), p041, msgSource.getSeqNo(), chain.getChain());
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
}
