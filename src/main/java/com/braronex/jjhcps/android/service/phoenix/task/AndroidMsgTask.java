/*
 * Wraps one CornuMessage with the AndroidCommunication it arrived on, so a pool worker can pass
 * both to the client's notice-message handler. The enterTime field holds the submit time, which
 * the pool uses to measure queue wait.
 */
package com.braronex.jjhcps.android.service.phoenix.task;

import com.braronex.jjhcps.android.service.phoenix.AndroidCommunication;
import com.braronex.phoenix.cornu.CornuMessage;

public class AndroidMsgTask implements Runnable{

	long enterTime;
	
	AndroidCommunication client;
	CornuMessage msg;

	public AndroidMsgTask(AndroidCommunication client,CornuMessage msg){
		this.client = client;
		this.msg = msg;
	}
	
	@Override
	public void run() {
		try {
			// Any exception from the handler is printed here and goes no further, so the pool's
			// afterExecute still runs normally for this task.
			client.getNoticeMsgHandler().noticeMsg(client, msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public long getEnterTime() {
		return enterTime;
	}

	public void setEnterTime(long enterTime) {
		this.enterTime = enterTime;
	}


}
