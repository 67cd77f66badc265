/*
 * Wraps one outbound connection, built over a connector shared per key, and routes traffic in both
 * directions. init must run before connect, and connect binds this object to the session so the
 * session-level handlers can find it. Incoming messages with seqSeries 0 go synchronously to the
 * dialog handler, and those with seqSeries 1 are queued on the private-message pool. The outgoing
 * sendMsg variants build a CornuMessage, stamp a sequence number taken from a shared counter, and
 * return that number to the caller. disconnect marks the session so isForceClose can tell a
 * requested close from any other close.
 */
package com.braronex.jjhcps.common.serverbase.client.pheonix.impl;

import com.braronex.jjhcps.common.massage.BaseJjhField;
import com.braronex.jjhcps.common.massage.msg.p125.P125011;
import com.braronex.jjhcps.common.serverbase.client.pheonix.DefaultClientConfig;
import com.braronex.jjhcps.common.serverbase.client.pheonix.base.DialogMsgHandler;
import com.braronex.jjhcps.common.serverbase.client.pheonix.base.NoticeMsgHandler;
import com.braronex.jjhcps.common.serverbase.client.pheonix.base.NoticeSessionCloseHandler;
import com.braronex.jjhcps.common.serverbase.client.pheonix.notice.PrivateMsgTask;
import com.braronex.jjhcps.common.serverbase.client.pheonix.notice.PrivateMsgTheadPool;
import com.braronex.jjhcps.common.serverbase.server.online.OnlineUid;
import com.braronex.phoenix.client.PhoenixClient2;
import com.braronex.phoenix.cornu.CornuFieldFactory;
import com.braronex.phoenix.cornu.CornuMessage;
import com.braronex.phoenix.cornu.field.BaseDataField;
import com.braronex.phoenix.cornu.field.DataField;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.mina.core.session.IoSession;

public class ComminicationClient {
	/**
	 * Session attribute key that disconnect writes and isForceClose reads.
	 */
	private static final String FORCE_CLOSE_SESSION = "Cornu.common.OnlineSession.FORCE_CLOSE_SESSION";
	/**
	 * client 与 session 绑定
	 */
	public static String BOUND_CLIENT = "Cornu.common.OnlineSession.bindClient";
	/**
	 * Incremented before use, so the first allocated dialog sequence number is 1.
	 */
	private AtomicLong lastDialogSeqNo = new AtomicLong(0);
	private long lastPrivateSeqNo;
	private PhoenixClient2 client;
	private DefaultClientConfig config;
	private NoticeMsgHandler noticeMsgHandler;
	private NoticeSessionCloseHandler noticeSessionCloseHandler;
	private DialogMsgHandler dialogMsgHandler;
	private PrivateMsgTheadPool privateMsgTheadPool;
	private String clientName;
	private int disConnectMode;
	/**
	 * Created lazily on the first setAttr and not synchronized.
	 */
	private Map<String, Object> attrs;
	
	public void setAttr(String key, Object v) {
		if (attrs == null) {
			attrs = new HashMap<String, Object>();
		}
		attrs.put(key, v);
	}
	public Object getAttr(String key) {
		return getAttr(key, null);
	}

	/**
	 * Returns the default both when the key is absent and when it maps to null.
	 */
	public Object getAttr(String key, Object o) {
		return ((attrs != null && attrs.get(key) != null) ? attrs.get(key) : o);

	}

	public ComminicationClient(DefaultClientConfig clientConfig, DialogMsgHandler dialogMsgHandler,
			NoticeMsgHandler noticeMsgHandler, NoticeSessionCloseHandler noticeSessionCloseHandler,
			PrivateMsgTheadPool privateMsgTheadPool) {
		config = clientConfig;
		this.dialogMsgHandler = dialogMsgHandler;
		this.noticeMsgHandler = noticeMsgHandler;
		this.noticeSessionCloseHandler = noticeSessionCloseHandler;
		this.privateMsgTheadPool = privateMsgTheadPool;
	}

	public void init(String key, CornuFieldFactory cornuFieldFactory,
			DefaultClientMessageHandler clientCornuMessageHandler,
			DefaultClientSessionEventHandler clientSessionEventHandler) {
		// Clients created with the same key share one connector, and only the first call's config
		// and handlers shape it.
		client = new PhoenixClient2(SingleScFectory.getInstance().createSc(key, config, cornuFieldFactory, clientCornuMessageHandler,
				clientSessionEventHandler));
		// Automatic reconnection is off, so reconnecting is up to the caller of connect.
		client.setAutoConn(false);
		List<PhoenixClient2.RemoteHost> loginInfo = config.getRemoteHosts();
		if (loginInfo != null) {
			for (PhoenixClient2.RemoteHost remoteHost : loginInfo) {
				// Each configured remote host is passed to setLoginInfo in list order.
				client.setLoginInfo(remoteHost);
			}
		}

	}

	/**
	 * 连接
	 */
	public void connect() {
		client.connect();
		// The binding happens only when the connection succeeded. Without it,
		// DefaultClientMessageHandler finds no client and drops incoming messages.
		if (client.haveConnected()) {
			client.getSession().setAttribute(BOUND_CLIENT, this);
		}
	}

	/**
	 * 发送消息
	 * 
	 * @param msg
	 */
	public void sendMsg(CornuMessage msg) {
		// Every outgoing message gets zip flag 2, overwriting whatever the caller set.
		msg.setZipFlag(2);
		client.getSession().write(msg);
	}

	/**
	 * 正常断开
	 */
	public void disconnect() {
		if (client != null) {
			IoSession session = client.getSession();
			if (session != null) {
				// The flag is set before disconnecting so the close notification can see it
				// through isForceClose.
				session.setAttribute(FORCE_CLOSE_SESSION, true);
				client.disconnect();
			}
		}
	}

	public boolean haveConnected() {
		return client.haveConnected();
	}

	/**
	 * 接收消息
	 * 
	 * @param msg
	 * @throws Exception
	 */
	public void receiveMsg(CornuMessage msg) throws Exception {
		// Series 0 runs on the calling thread and series 1 runs on the pool. Any other series
		// value is ignored.
		if (msg.getSeqSeries() == 0) {// 多轮会话 0
			dialogMsgHandler.receiveMsg(this, msg);

		} else if (msg.getSeqSeries() == 1) {
			// 单向会话 1 private 消息会话
			PrivateMsgTask task = new PrivateMsgTask(this, msg);
			privateMsgTheadPool.addPrivateMsgTask(task);
		}
	}

	public NoticeMsgHandler getNoticeMsgHandler() {
		return noticeMsgHandler;
	}

	public void setNoticeMsgHandler(NoticeMsgHandler noticeMsgHandler) {
		this.noticeMsgHandler = noticeMsgHandler;
	}

	/**
	 * 调用过 disconnect 时为 true
	 * 
	 * @return
	 */
	public boolean isForceClose() {
		// Reports false when disconnect never set the attribute on the current session.
		return (Boolean) client.getSession().getAttribute(FORCE_CLOSE_SESSION,false);
	}

	/**
	 * session 被关闭
	 */
	public void sesseionClosed() {
		noticeSessionCloseHandler.beClosed(this);
	}

	public void sesseionIdle() {
		noticeSessionCloseHandler.idle(this);
	}

	/**
	 * @return the clientName
	 */
	public String getClientName() {
		return clientName;
	}

	/**
	 * @param clientName
	 *            the clientName to set
	 */
	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public int sendMsg(int tid, BaseJjhField bwtf) {
		CornuMessage msg = new CornuMessage();
		msg.setTid(tid);
		msg.setSeqSeries(0);
		msg.addField(bwtf);
		// The returned number lets the caller match a reply to this request.
		int seqTemp = nextDialogSeqNo();
		msg.setSeqNo(seqTemp);
		sendMsg(msg);
		return seqTemp;
	}
	
	public int sendMsgWithChain(int tid, BaseJjhField bwtf,byte chain,int seqno) {
		CornuMessage msg = new CornuMessage();
		msg.setTid(tid);
		msg.setSeqSeries(0);
		msg.addField(bwtf);
		msg.setChain(chain);
		int seqTemp = 0;
		// A seqno of 0 allocates a fresh number; any other value is reused as is. For example,
		// seqno 0 gives counter+1, while seqno 57 sends and returns 57 and leaves the counter
		// unchanged.
		if(seqno == 0){
			seqTemp = nextDialogSeqNo();
		}else{
			seqTemp = seqno;
		}
		msg.setSeqNo(seqTemp);
		sendMsg(msg);
		return seqTemp;
	}
	
	public int sendMsg(int tid, DataField[] bwtf) {
		CornuMessage msg = new CornuMessage();
		msg.setTid(tid);
		msg.setSeqSeries(0);
		msg.setFields(bwtf);
		int seqTemp = nextDialogSeqNo();
		msg.setSeqNo(seqTemp);
		sendMsg(msg);
		return seqTemp;
	}
	public int sendMsg(int tid, DataField[] bwtf,OnlineUid uid) {
		CornuMessage msg = new CornuMessage();
		msg.setTid(tid);
		msg.setSeqSeries(0);
		msg.setFields(bwtf);
		if(uid != null){
			// A non-null uid is appended as an extra P125011 field after the caller's fields.
			P125011 p125011 = new P125011();
			p125011.addUid(uid);
			msg.addField(p125011);
		}
		// Locking on clientName makes allocation and write happen together, so numbers leave in
		// order among the methods that take this lock. clientName must be set first, because
		// synchronizing on null throws a NullPointerException.
		synchronized (this.clientName) {
			int seqTemp = nextDialogSeqNo();
			msg.setSeqNo(seqTemp);
			sendMsg(msg);
			return seqTemp;
		}
	}
	public int sendMsgWithChain(int tid, DataField[] bwtf,OnlineUid uid, byte chain,int seqno) {
		CornuMessage msg = new CornuMessage();
		msg.setTid(tid);
		msg.setSeqSeries(0);
		msg.setFields(bwtf);
		msg.setChain(chain);
		if(uid != null){
			P125011 p125011 = new P125011();
			p125011.addUid(uid);
			msg.addField(p125011);
		}
		synchronized (this.clientName) {
			int seqTemp  = 0;
			if(seqno == 0){
				seqTemp = nextDialogSeqNo();
			}else{
				seqTemp = seqno;
			}
			msg.setSeqNo(seqTemp);
			sendMsg(msg);
			return seqTemp;
		}
	}
	
	public int sendMsgClient(int tid, DataField[] bwtf) {
		CornuMessage msg = new CornuMessage();
		msg.setTid(tid);
		msg.setSeqSeries(0);
		msg.setFields(bwtf);
		synchronized (this.clientName) {
			int seqTemp = nextDialogSeqNo();
			msg.setSeqNo(seqTemp);
			sendMsg(msg);
			return seqTemp;
		}
	}

	private int nextDialogSeqNo() {
		// The int literal 0xFFFFFFFF is -1 and widens to a long -1, so the mask keeps every bit.
		// The int cast keeps the low 32 bits, so a counter value of 2147483648 yields -2147483648.
		return (int) (lastDialogSeqNo.incrementAndGet() &0xFFFFFFFF);
	}

	/**
	 * @return the lastDialogSeqNo
	 */
	public int getLastDialogSeqNo() {
		// intValue keeps only the low 32 bits of the counter.
		return lastDialogSeqNo.intValue();
	}

	/**
	 * @param lastSeq
	 *            the lastDialogSeqNo to set
	 */
	public void setLastDialogSeqNo(int lastSeq){
		// The int is sign-extended into the long, so the next allocated number is lastSeq+1. For
		// example, setting 100 makes the next one 101.
		lastDialogSeqNo.set(lastSeq&0xFFFFFFFF);
	}

	/**
	 * @return the lastPrivateSeqNo
	 */
	public long getLastPrivateSeqNo() {
		return lastPrivateSeqNo;
	}

	/**
	 * @param lastPrivateSeqNo
	 *            the lastPrivateSeqNo to set
	 */
	public void setLastPrivateSeqNo(long lastPrivateSeqNo) {
		this.lastPrivateSeqNo = lastPrivateSeqNo;
	}

	/**
	 * Only stored and returned here.
	 */
	public int getDisConnectMode() {
		return disConnectMode;
	}

	public void setDisConnectMode(int disConnectMode) {
		this.disConnectMode = disConnectMode;
	}
	/**
	 * 发送不带 hostUid 的消息
	 * @param tid
	 * @param bwtf
	 */
	public void sendUnloginMsg(int tid, BaseJjhField bwtf,int seqNo){
		CornuMessage msg = new CornuMessage();
		msg.setTid(tid);
		// The caller supplies the sequence number, and the shared counter is left untouched.
		msg.setSeqNo(seqNo);
		msg.setSeqSeries(0);
		msg.addField(bwtf);
		sendMsg(msg);
	}
	public void sendUnloginMsg(int tid, BaseDataField bwtf,int seqNo){
		CornuMessage msg = new CornuMessage();
		msg.setTid(tid);
		msg.setSeqNo(seqNo);
		msg.setSeqSeries(0);
		msg.addField(bwtf);
		sendMsg(msg);
	}

	public int sendMsg(int tid, BaseDataField bwtf) {
		CornuMessage msg = new CornuMessage();
		msg.setTid(tid);
		msg.setSeqSeries(0);
		msg.addField(bwtf);
		int seqTemp = nextDialogSeqNo();
		msg.setSeqNo(seqTemp);
		sendMsg(msg);
		return seqTemp;
	}
}
