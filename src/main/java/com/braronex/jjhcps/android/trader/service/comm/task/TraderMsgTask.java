/*
 * Runnable wrapping one pushed CornuMessage for a thread pool: run hands it to the client's notice
 * handler. enterTime stays 0 until setEnterTime is called, and the task itself never reads it.
 */
package com.braronex.jjhcps.android.trader.service.comm.task;

import com.braronex.jjhcps.android.trader.service.comm.TraderComminicationClient;
import com.braronex.phoenix.cornu.CornuMessage;

public class TraderMsgTask implements Runnable {

	TraderComminicationClient client = null;

	CornuMessage msg = null;
	
	/** 入队列时间 */
	long enterTime = 0; 

	public TraderMsgTask(TraderComminicationClient client, CornuMessage msg) {
		this.client = client;
		this.msg = msg;
	}

	@Override
	public void run() {
		
		client.getNoticeMsgHandler().noticeMsg(msg);
		
	}

	public long getEnterTime() {
		return enterTime;
	}

	public void setEnterTime(long enterTime) {
		this.enterTime = enterTime;
	}



	public CornuMessage getMsg() {
		return msg;
	}

}
