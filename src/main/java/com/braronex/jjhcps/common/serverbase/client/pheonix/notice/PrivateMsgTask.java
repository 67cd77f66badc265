/*
 * Runnable that passes one received message and its client to the client's notice handler on a
 * pool thread. Exceptions are printed rather than rethrown, so a failing message does not end the
 * worker.
 */
package com.braronex.jjhcps.common.serverbase.client.pheonix.notice;

import com.braronex.jjhcps.common.serverbase.client.pheonix.impl.ComminicationClient;
import com.braronex.phoenix.cornu.CornuMessage;

/**线程池消息处理类 */
public class PrivateMsgTask implements Runnable {
	
	/**
	 * Enqueue time in milliseconds. The pool sets it just before submission and uses it to measure
	 * queue wait.
	 */
	long enterTime;
	
	ComminicationClient client;

	CornuMessage msg;
	

	public PrivateMsgTask(ComminicationClient client, CornuMessage msg) {
		this.client = client;
		this.msg = msg;
	}

	@Override
	public void run() {
		try {
			
			this.client.getNoticeMsgHandler().noticeMsg(client, msg);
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
