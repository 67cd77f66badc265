/*
 * Wraps a PhoenixClient2 connection to the configured server and routes incoming messages by their
 * sequence series. init must run before connect, sendMsg or disconnect, because it creates the
 * client. It builds that client over the shared TraderSingleSc instance, turns off automatic
 * connection, and sets host and port with null login credentials. After connect, the session holds
 * this object under BOUND_CLIENT. Series 0 messages go to the trade handler on the receiving
 * thread, series 1 messages are queued as tasks on the thread pool, and idle and close events go
 * to the session close handler.
 */
package com.braronex.jjhcps.android.trader.service.comm;

import com.bradalin.cornu.webtrade.sdk.config.WebTraderConfig;
import com.braronex.jjhcps.android.trader.service.comm.base.handler.TraderMsgHandler;
import com.braronex.jjhcps.android.trader.service.comm.base.handler.TraderNoticeMsgHandler;
import com.braronex.jjhcps.android.trader.service.comm.base.handler.TraderNoticeSessionCloseHandler;
import com.braronex.jjhcps.android.trader.service.comm.task.TraderMsgTask;
import com.braronex.phoenix.client.PhoenixClient2;
import com.braronex.phoenix.cornu.CornuMessage;

public class TraderComminicationClient {

	/**
	 * Session attribute key under which connect stores this client.
	 */
	public static String BOUND_CLIENT = "Cornu.common.OnlineSession.bindClient";

	private PhoenixClient2 client;
	private WebTraderConfig config;
	private TraderMsgHandler traderMsgHandler;
	private TraderNoticeMsgHandler noticeMsgHandler;
	private TraderNoticeSessionCloseHandler sessionCloseHandler;
	private TraderMsgTheadPool traderMsgTheadPool;

	public TraderComminicationClient(WebTraderConfig clientConfig,
			TraderMsgHandler traderMsgHandler,
			TraderNoticeMsgHandler noticeMsgHandler,
			TraderNoticeSessionCloseHandler sessionCloseHandler,
			TraderMsgTheadPool traderMsgTheadPool) {

		this.config = clientConfig;
		this.traderMsgHandler = traderMsgHandler;
		this.noticeMsgHandler = noticeMsgHandler;
		this.sessionCloseHandler = sessionCloseHandler;
		this.traderMsgTheadPool = traderMsgTheadPool;
	}

	public void init() {

		TraderSessionEventHandler sessionEventHandler = new TraderSessionEventHandler();
		TraderMessageHandler messageHandler = new TraderMessageHandler();
		// Each init passes fresh session and message handlers to TraderSingleSc.getInstance.
		client = new PhoenixClient2(TraderSingleSc.getInstance(
				sessionEventHandler, messageHandler).getSc());
		client.setAutoConn(false);

		PhoenixClient2.RemoteHost loginInfo = new PhoenixClient2.RemoteHost();
		loginInfo.setServIp(this.config.getServerIp());
		loginInfo.setServPort(this.config.getServerPort());
		loginInfo.setLoginName(null);
		loginInfo.setLoginPwd(null);

		client.setLoginInfo(loginInfo);
	}

	public void connect() {

		this.client.connect();

		// The attribute is set only when connect produced a session.
		if (this.client.getSession() != null) {
			this.client.getSession().setAttribute(BOUND_CLIENT, this);
		}
	}

	public void sendMsg(CornuMessage msg) {

		// Requires an open session; throws NullPointerException if connect left none.
		this.client.getSession().write(msg);
	}

	public void disconnect() {

		// Flags the session for forced close before disconnecting, so the session must still exist
		// here.
		this.client.getSession().setAttribute(
				"Cornu.common.OnlineSession.FORCE_CLOSE_SESSION", Boolean.valueOf(true));

		this.client.disconnect();
	}

	public boolean haveConnected() {

		return client == null ? false : client.haveConnected();
	}

	public void sesseionIdle() {

		this.sessionCloseHandler.idle();
	}

	public void sesseionClosed() {

		this.sessionCloseHandler.beClosed();
	}

	public void receiveMsg(CornuMessage msg) {

		// 私有流请求唯一,交易消息
		if (msg.getSeqSeries() == 0) {

			this.traderMsgHandler.receiveMsg(msg);
		}
		// 公有流请求，多个,网络连接消息,通知消息
		else if (msg.getSeqSeries() == 1) {

			TraderMsgTask traderMsgTask = new TraderMsgTask(this, msg);
			// Series 1 messages are handled asynchronously on pool threads, not on the receiving
			// thread.
			this.traderMsgTheadPool.addPrivateMsgTask(traderMsgTask);
		}
	}

	public TraderNoticeMsgHandler getNoticeMsgHandler() {
		return noticeMsgHandler;
	}
}
