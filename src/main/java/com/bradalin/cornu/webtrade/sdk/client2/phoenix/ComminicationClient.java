/*
 * Wraps one PhoenixClient2 connection to the trade server, built on the shared connector from
 * SingleSc. init must run before any other method, since each of them reaches the client through
 * the field init sets. connect stores this object on the session under BOUND_CLIENT, which is how
 * WebTraderMessageHandler routes inbound messages back to receiveMsg. disconnect flags the session
 * as force-closed before closing it, so isForceClose can tell a local close from a remote one.
 */
package com.bradalin.cornu.webtrade.sdk.client2.phoenix;

import com.bradalin.cornu.common.online.OnlineConst;
import com.bradalin.cornu.webtrade.sdk.base.DialogMsgHandler;
import com.bradalin.cornu.webtrade.sdk.base.NoticeMsgHandler;
import com.bradalin.cornu.webtrade.sdk.base.NoticeSessionCloseHandler;
import com.bradalin.cornu.webtrade.sdk.client2.PrivateMsgTask;
import com.bradalin.cornu.webtrade.sdk.client2.PrivateMsgTheadPool;
import com.bradalin.cornu.webtrade.sdk.config.WebTraderConfig;
import com.braronex.phoenix.client.PhoenixClient2;
import com.braronex.phoenix.cornu.CornuMessage;

public class ComminicationClient {

	private WebTraderConfig config;
	
	private PhoenixClient2 client;
	
	private DialogMsgHandler dialogMsgHandler;
	
	private NoticeMsgHandler noticeMsgHandler;
	
	private NoticeSessionCloseHandler noticeSessionCloseHandler;
	
	private PrivateMsgTheadPool privateMsgTheadPool;
	
	/**
	 * Session attribute key set only by disconnect; isForceClose reads it with a default of false,
	 * so a session closed any other way reports false.
	 */
	private static final String FORCE_CLOSE_SESSION = "Cornu.common.OnlineSession.FORCE_CLOSE_SESSION";
	
	public static String BOUND_CLIENT = "Cornu.common.OnlineSession.bindClient";
	
	public ComminicationClient(WebTraderConfig tradeConfig, 
			DialogMsgHandler dialogMsgHandler, NoticeMsgHandler noticeMsgHandler, 
			NoticeSessionCloseHandler noticeSessionCloseHandler,
			PrivateMsgTheadPool privateMsgTheadPool){
		this.config = tradeConfig;
		this.dialogMsgHandler = dialogMsgHandler;
		this.noticeMsgHandler = noticeMsgHandler;
		this.noticeSessionCloseHandler = noticeSessionCloseHandler;
		this.privateMsgTheadPool = privateMsgTheadPool;
	}
	
	
	public void init(){
		// Host and port are copied from config into the login info here, so a later setConfig does
		// not change the address of an already initialised client.
		client = new PhoenixClient2(SingleSc.getInstance().getSc());
		client.setAutoConn(false);
		PhoenixClient2.RemoteHost loginInfo = new PhoenixClient2.RemoteHost();
		loginInfo.setServIp(config.getServerIp());
		loginInfo.setServPort(config.getServerPort());
		loginInfo.setLoginName(null);
		loginInfo.setLoginPwd(null);
		client.setLoginInfo(loginInfo);
	}
	
	public void connect(){
		client.connect();
		// Until this attribute is set, WebTraderMessageHandler finds no bound client on the
		// session and drops incoming messages.
		client.getSession().setAttribute(BOUND_CLIENT, this);
	}
	
	public void sendMsg(CornuMessage msg){
		client.getSession().write(msg);
	}
	
	public void disconnect(){
		client.getSession().setAttribute(FORCE_CLOSE_SESSION, true);
		client.disconnect();
	}
	

	public boolean haveConnected(){
		return client.haveConnected();
	}
	
	
	/**
	 * Dialog messages are handled on the calling thread, private ones on the pool; a message whose
	 * series is neither of the two checked values is dropped.
	 */
	public void receiveMsg(final CornuMessage msg){
		// series 0 goes straight to the dialog handler, series 1 is queued on the private message pool
		if(msg.getSeqSeries() == OnlineConst.COMM_MODE_DIALOG){
			this.dialogMsgHandler.receiveMsg(msg);
		}else if(msg.getSeqSeries() == OnlineConst.COMM_MODE_PRIVATE){
			PrivateMsgTask task = new PrivateMsgTask(this, msg);
			this.privateMsgTheadPool.addPrivateMsgTask(task);
		}
	}
	
	

	public NoticeMsgHandler getNoticeMsgHandler() {
		return noticeMsgHandler;
	}


	public void setNoticeMsgHandler(NoticeMsgHandler noticeMsgHandler) {
		this.noticeMsgHandler = noticeMsgHandler;
	}


	public boolean isForceClose(){
		return (Boolean)client.getSession().getAttribute(FORCE_CLOSE_SESSION,false);
	}
	
	public void sesseionClosed(){
		this.noticeSessionCloseHandler.beClosed();
	}


	public WebTraderConfig getConfig() {
		return config;
	}


	public void setConfig(WebTraderConfig config) {
		this.config = config;
	}
	
}
