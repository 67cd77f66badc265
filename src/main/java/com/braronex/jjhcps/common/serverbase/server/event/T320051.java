/*
 * Answers a heartbeat from a logged-in peer. It accepts any request and replies to the sender
 * through msgSource2msgTarget with a P120052 that holds the server's current time in milliseconds.
 */
package com.braronex.jjhcps.common.serverbase.server.event;

import com.braronex.jjhcps.common.massage.msg.p120.P120052;
import com.braronex.jjhcps.common.serverbase.event.BaseCommonEvent;
import com.braronex.jjhcps.common.serverbase.event.JjhEventParam;

public class T320051 extends BaseCommonEvent {
	
	public T320051() {
	}

	@Override
	protected int checkParam(JjhEventParam param) throws Exception {
		return 0;
	}
	
	@Override
	protected void doBiz() throws Exception {
		// 心跳请求：返回当前系统时间
		this.userOnlineManager.respMsg(this.msgSource2msgTarget(msgSource), new P120052(System.currentTimeMillis()));
	}
}
