/*
 * Event that reconnects a client and starts the login challenge. If connect succeeds, it sends a
 * P120051 stamped with the current time, tid 320011, through the not-logged-in path. Otherwise it
 * starts a thread that waits and then pushes this same event back into the event processor. The
 * cycle repeats until a connect succeeds.
 */
package com.braronex.jjhcps.common.serverbase.client.pheonix.event;

import com.braronex.jjhcps.common.massage.msg.p120.P120051;
import com.braronex.jjhcps.common.serverbase.client.pheonix.impl.ComminicationClient;
import com.braronex.jjhcps.common.serverbase.event.BaseCommonEvent;
import com.braronex.jjhcps.common.serverbase.event.JjhEventParam;

import org.apache.log4j.Logger;

/**
 * 发送消息的事件
 */
public class JjhLoginChallenge extends BaseCommonEvent {

	private static Logger log = Logger.getLogger(JjhLoginChallenge.class);
	
	/**
	 * Only Delay's constructor changes this field, adding one for each scheduled retry.
	 */
	private int reconnectCount;
	
	private ComminicationClient client;
	
	public JjhLoginChallenge(ComminicationClient client){
		this.client = client;
	}
	

	@Override
	protected void doBiz() throws Exception{
		client.connect();
		if(client.haveConnected()){
		P120051 challengeMsg = new P120051(System.currentTimeMillis());
		client.sendUnloginMsg(320011, challengeMsg,0);
		log.info(client.getClientName() + "自动重连成功");
		}else{
			doDelay();
		}
	}
	

    private void doDelay(){
    	// The wait runs on a new thread, not on the thread that called doBiz.
    	new Thread(new Delay(this)).start();
    }
    
    /**
     * 返回重连等待时间
     * @param times
     * @return
     */
    protected long getRetryTime(int times){
    	// Example waits: a count of 1 gives 10000 ms, 2 gives 20000 ms, and 3 or more gives 60000
    	// ms. A count of 0 would give 0.
    	return times >= 3 ? 60000l : times*10000;
    }
	
	@Override
	protected int checkParam(JjhEventParam param) throws Exception{
		if(client == null){
			throw new IllegalAccessError("JjhLoginChallenge client is null ~!~!~!~");
		}
		return 0;
	}

	public ComminicationClient getClient() {
		return client;
	}

	public void setClient(ComminicationClient client) {
		this.client = client;
	}
	
	static class Delay implements Runnable{
		JjhLoginChallenge challenge;
		public Delay(JjhLoginChallenge challenge){
			this.challenge = challenge;
			// The count goes up in the constructor, before run, so the first retry waits with a
			// count of 1, that is 10 s.
			this.challenge.reconnectCount++;
		}
		@Override
		public void run(){
			if(log.isDebugEnabled()){
			  log.debug(challenge.client.getClientName() + "连接失败["+(challenge.reconnectCount >= 3 ? 60 : challenge.reconnectCount*10)+"]秒后执行自动重连");
			}
			try {
				Thread.sleep(challenge.getRetryTime(challenge.reconnectCount));
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if(log.isDebugEnabled()){
			   log.debug(challenge.client.getClientName() + "执行自动重连["+challenge.reconnectCount+"]");
		    }
			// Pushes the same event object back with its collision key, so the next doBiz keeps
			// the same reconnectCount and client.
			challenge.getServermain().getEpc().pushEvent(challenge, challenge.getCollision());
		}
		
	}
}
