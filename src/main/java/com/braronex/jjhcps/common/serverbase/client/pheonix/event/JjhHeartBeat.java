/*
 * Event that connects its client and then sends a new P120021 message on it with tid 320051.
 */
package com.braronex.jjhcps.common.serverbase.client.pheonix.event;

import com.braronex.jjhcps.common.massage.msg.p120.P120021;
import com.braronex.jjhcps.common.serverbase.client.pheonix.impl.ComminicationClient;
import com.braronex.jjhcps.common.serverbase.event.BaseCommonEvent;
import com.braronex.jjhcps.common.serverbase.event.JjhEventParam;

/**
 * 发送消息的事件
 */
public class JjhHeartBeat extends BaseCommonEvent  {
	
	private ComminicationClient client;
	
	public JjhHeartBeat(ComminicationClient client){
		this.client = client;
	}
	

	@Override
	protected void doBiz() throws Exception{
		// connect is called before the send on every run of the event.
		client.connect();
		P120021 heartBeatMsg = new P120021();
		client.sendMsg(320051, heartBeatMsg);
	}
	
	@Override
	protected int checkParam(JjhEventParam param) throws Exception{
		if(client == null){
			throw new IllegalAccessError("JjhHeartBeat client is null ~!~!~!~");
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
