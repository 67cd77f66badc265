/*
 * Synchronous request and reply client for the trading server, built on
 * BaseSkyfallCommonBizClient. Each query method holds dialogLock, sends one request, and waits up
 * to TIME_OUT_TIME seconds on sending. It then casts nowCornuMessage to the expected reply type
 * and clears it in finally, so a timeout or any exception yields null (or false). Server-pushed
 * messages arrive through noticeMsg and are forwarded to commHandler with the online session's
 * uid, so setServerClientOnlineSession must be called before pushes or close notices reach the
 * handler.
 */
package com.bradalin.cornu.webtrade.sdk.serverclinet;

import com.bradalin.cornu.webtrade.sdk.ServerClient;
import com.bradalin.cornu.webtrade.sdk.ServerClinetOnlineSession;
import com.bradalin.cornu.webtrade.sdk.client2.BaseSkyfallCommonBizClient;
import com.bradalin.cornu.webtrade.sdk.config.WebTraderConfig;
import com.bradalin.cornu.webtrade.sdk.message.all.MB10041;
import com.bradalin.cornu.webtrade.sdk.message.all.MB10042;
import com.bradalin.cornu.webtrade.sdk.message.all.MB10992;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13031;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13032;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13531;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13532;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13541;
import com.braronex.phoenix.cornu.CornuMessage;

import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DefaultServerClient extends BaseSkyfallCommonBizClient implements
		ServerClient {
	private static final Log log = LogFactory.getLog(DefaultServerClient.class);
	/**
	 * Null until setServerClientOnlineSession is called; while it is null, beClosed and noticeMsg
	 * do nothing.
	 */
	private ServerClinetOnlineSession serverOnlineSession;

	public DefaultServerClient(WebTraderConfig config) {
		super(config);
	}

	@Override
	public synchronized MB10042 login(String loginName, String password,
			String ip) {
		dialogLock.lock();
		MB10042 mb10042 = null;
		try {
			MB10041 mb10041 = new MB10041(loginName, password, "AAAAAAAAAAAAA",
					12, comminicationClient.getConfig().getServerVersion(),
					"IP:" + ip);
			// Login runs before a session exists, so it goes through sendUnloginMsg with the
			// dialog sequence reset to 0.
			nowDialogSeq = 0;
			sendUnloginMsg(10261, mb10041, nowDialogSeq);
			// The await's return value is ignored; a timeout shows up only as nowCornuMessage
			// still being null, which makes the method return null.
			sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);
			if (nowCornuMessage != null) {
				mb10042 = (MB10042) nowCornuMessage;
			}
		} catch (Exception e) {
			log.error("error", e);
		} finally {
			// Clearing the reply here keeps one dialog's reply from being read as the answer to
			// the next dialog.
			nowCornuMessage = null;
			dialogLock.unlock();
		}
		return mb10042;
	}

	@Override
	public void beClosed() {
		if (commHandler != null && serverOnlineSession != null)
			commHandler.noticeSessionClose(serverOnlineSession.uid());
	}

	@Override
	public void noticeMsg(CornuMessage message) {
		if (commHandler != null && serverOnlineSession != null) {
			// Messages reach the base class only when both a handler and a session are set;
			// otherwise they are dropped without any dispatch or warning.
			super.noticeMsg(message);
		} else {
			return;
		}

		switch (message.getTid()) {

		case 13543:
			// The trade log payload is the first field of the message, cast to MB13532 and handed
			// to the handler under the session uid.
			MB13532 mb13532 = (MB13532) message.getFields()[0];
			commHandler.noticeTradeLog(serverOnlineSession.uid(),
					mb13532.getTradeLogList());
			break;

		default:
			log.warn("通知事件没有处理: Tid: " + message.getTid());
		}
	}

	@Override
	public void setServerClientOnlineSession(
			ServerClinetOnlineSession serverClientOnlineSession) {
		serverOnlineSession = serverClientOnlineSession;
	}

	@Override
	public ServerClinetOnlineSession getServerClientOnlineSession() {
		return serverOnlineSession;
	}

	@Override
	public MB13032 querySymbols(int symbolId) {
		dialogLock.lock();
		MB13032 mb13032 = null;
		try {
			MB13031 mb13031 = new MB13031(symbolId);
			// Symbol queries use the unlogged send path with sequence 0, unlike the two queries
			// below, which use sendMsgAndSetNoSeq.
			nowDialogSeq = 0;
			sendUnloginMsg(13031, mb13031, nowDialogSeq);
			sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);
			if (nowCornuMessage != null) {
				mb13032 = (MB13032) nowCornuMessage;
			}
		} catch (Exception e) {
			log.error("error", e);
		} finally {
			nowCornuMessage = null;
			dialogLock.unlock();
		}
		return mb13032;
	}

	@Override
	public boolean isConnected() {
		return comminicationClient.haveConnected();
	}

	@Override
	public boolean queryNoticeSwitchOn() {
		dialogLock.lock();
		MB10992 mb10992 = null;
		try {
			MB13541 mb13541 = new MB13541(true);
			sendMsgAndSetNoSeq(13541, mb13541);
			sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);
			if (nowCornuMessage != null) {
				mb10992 = (MB10992) nowCornuMessage;
			}
		} catch (Exception e) {
			log.error("error", e);
		} finally {
			nowCornuMessage = null;
			dialogLock.unlock();
		}

		// True only when a reply arrived and its return code is 0; a timeout, an exception or any
		// nonzero code gives false.
		return mb10992 == null ? false : mb10992.getRtnCode() == 0;
	}

	@Override
	public MB13532 queryTradeLogAfterId(long id) {
		dialogLock.lock();
		MB13532 mb13532 = null;
		try {
			MB13531 mb13531 = new MB13531(id);
			sendMsgAndSetNoSeq(13531, mb13531);
			sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);
			if (nowCornuMessage != null) {
				mb13532 = (MB13532) nowCornuMessage;
			}
		} catch (Exception e) {
			log.error("error", e);
		} finally {
			nowCornuMessage = null;
			dialogLock.unlock();
		}
		return mb13532;
	}

}
