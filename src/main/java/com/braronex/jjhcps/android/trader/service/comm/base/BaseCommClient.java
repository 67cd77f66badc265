/*
 * Keeps the per-connection sequencing state for trader clients: an outgoing dialog counter, the
 * last pushed sequence number and the last activity time. sendMsg wraps one field in a
 * CornuMessage with the caller's tid, the next counter value and series 0, then passes it to
 * comminicationClient. It returns that number so the reply can be matched to the request.
 * noticeMsg records each pushed message's sequence number.
 */
package com.braronex.jjhcps.android.trader.service.comm.base;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;
import com.braronex.jjhcps.android.trader.service.comm.TraderComminicationClient;
import com.braronex.jjhcps.android.trader.service.comm.base.handler.TraderMsgHandler;
import com.braronex.jjhcps.android.trader.service.comm.base.handler.TraderNoticeMsgHandler;
import com.braronex.jjhcps.android.trader.service.comm.base.handler.TraderNoticeSessionCloseHandler;
import com.braronex.phoenix.cornu.CornuMessage;

import java.util.concurrent.atomic.AtomicLong;

public abstract class BaseCommClient implements TraderMsgHandler,
		TraderNoticeMsgHandler, TraderNoticeSessionCloseHandler {

	/**
	 * Assigned by subclasses; sendMsg needs it set first.
	 */
	protected TraderComminicationClient comminicationClient;

	/**
	 * 记录上一次收到服务器主动推送的最大 消息序号
	 */
	private long lastPrivateSeqNo;

	/**
	 * 记录上一次 客户端与服务器最后一次通信、握手、心跳的时间(毫秒数)
	 */
	private long lastAliveMills;

	/**
	 * 发往服务器的 消息序号
	 */
	private AtomicLong lastDialogSeqNo = new AtomicLong(0);

	/**
	 * 发送消息，并根据规则设置消息序号(如果有)
	 */
	protected int sendMsg(int tid, BaseWebTraderField bwtf) {

		CornuMessage msg = new CornuMessage();

		int seqTemp = nextDialogSeqNo();

		msg.setTid(tid);
		msg.setSeqNo(seqTemp);
		msg.setSeqSeries(0);
		msg.addField(bwtf);

		comminicationClient.sendMsg(msg);

		return seqTemp;
	}

	public void noticeMsg(CornuMessage message) {
		setLastPrivateSeqNo(message.getSeqNo());
	}

	/**
	 * 获取服务器端期望的消息序号
	 */
	protected int nextDialogSeqNo() {
		// The counter starts at 0 with the object, so the first number sent is 1.
		long l = lastDialogSeqNo.incrementAndGet();
		
		// The mask keeps the low 32 bits, so after 2147483647 sends the value turns negative, e.g.
		// counter 2147483648 gives -2147483648.
		return (int) (l & 0xFFFFFFFFL);
	}

	public void setLastPrivateSeqNo(long lastPrivateSeqNo) {
		this.lastPrivateSeqNo = lastPrivateSeqNo;
	}

	public void setLastAliveMills(long lastAliveMills) {
		this.lastAliveMills = lastAliveMills;
	}
}
