/*
 * Handler for server-initiated notices; TraderMsgTask invokes it per queued message.
 */
package com.braronex.jjhcps.android.trader.service.comm.base.handler;

import com.braronex.phoenix.cornu.CornuMessage;

public interface TraderNoticeMsgHandler {

	/**
	 * 接收服务器主动推送的通知消息
	 */
	public void noticeMsg(CornuMessage msg);

}
