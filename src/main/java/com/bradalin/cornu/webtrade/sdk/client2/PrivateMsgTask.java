/*
 * Wraps one pushed CornuMessage so a pool worker can hand it to the client's notice handler;
 * enterTime records when it was queued, so the pool can measure wait time.
 */
package com.bradalin.cornu.webtrade.sdk.client2;

import com.bradalin.cornu.webtrade.sdk.client2.phoenix.ComminicationClient;
import com.braronex.phoenix.cornu.CornuMessage;

/**
 * 主动通知消息处理任务
 *
 */
public class PrivateMsgTask implements Runnable{

	long	enterTime;
	ComminicationClient	client;
	CornuMessage msg;
	
	public PrivateMsgTask(ComminicationClient client ,CornuMessage msg){
		this.client	=client;
		this.msg	=msg;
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

}
