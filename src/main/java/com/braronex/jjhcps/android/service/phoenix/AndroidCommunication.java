/*
 * Wraps one PhoenixClient2 connection for Android: it builds the client on a connector shared per
 * key, connects, sends CornuMessages and routes received messages and session events to pluggable
 * handlers. connect() binds this object to the MINA session under BOUND_CLIENT, and the shared
 * message and session event handlers read that attribute to call back into receiveMsg,
 * sesseionClosed and sesseionIdle. Each write's outcome is reported with its tid to
 * PhoenixCallback.onRequestStatus. The order of use is construct, connect, then send; sends made
 * while unconnected are skipped.
 */
package com.braronex.jjhcps.android.service.phoenix;

import com.braronex.jjhcps.android.service.phoenix.callback.PhoenixCallback;
import com.braronex.jjhcps.android.service.phoenix.notice.AndroidClientMessageHandler;
import com.braronex.jjhcps.android.service.phoenix.notice.AndroidClientSessionEventHandler;
import com.braronex.jjhcps.android.service.phoenix.notice.AndroidMsgHandler;
import com.braronex.jjhcps.android.service.phoenix.notice.AndroidNoticeMsgHandler;
import com.braronex.jjhcps.android.service.phoenix.notice.AndroidSessionClose;
import com.braronex.jjhcps.android.service.phoenix.notice.AndroidSingleScFectory;
import com.braronex.jjhcps.android.service.phoenix.task.AndroidMsgTask;
import com.braronex.jjhcps.android.service.phoenix.task.AndroidMsgTheadPool;
import com.braronex.jjhcps.common.massage.BaseJjhField;
import com.braronex.jjhcps.common.serverbase.client.pheonix.DefaultClientConfig;
import com.braronex.phoenix.client.PhoenixClient2;
import com.braronex.phoenix.cornu.CornuFieldFactory;
import com.braronex.phoenix.cornu.CornuMessage;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.mina.core.future.IoFuture;
import org.apache.mina.core.future.IoFutureListener;
import org.apache.mina.core.future.WriteFuture;
import org.apache.mina.core.session.IoSession;

/**
 * Android通信层。
 * 
 */
public class AndroidCommunication {
	public static final String TAG = AndroidCommunication.class.getSimpleName();
	
	/**
	 * One instance is shared by every AndroidCommunication; it keeps no per-instance state and
	 * finds its target through the session attribute.
	 */
	private static AndroidClientMessageHandler defaultClientMessageHandler;
	static {
		defaultClientMessageHandler = new AndroidClientMessageHandler();
	}

	/**
	 * Session attribute key under which connect() stores this instance; both notice handlers read
	 * it, and it is removed when the session closes.
	 */
	public static String BOUND_CLIENT = "Cornu.common.OnlineSession.bindClient";

	private PhoenixClient2 client;
	private AndroidMsgHandler mAndroidMsgHandler;
	private AndroidNoticeMsgHandler noticeMsgHandler;
	private AndroidSessionClose mAndroidSessionClose;
	private PhoenixCallback mCallback;
	private DefaultClientConfig config;
	/**
	 * Read by the session-close handler: 1 reports 10012 and any other value, including the
	 * default 0, reports 9999.
	 */
	private int disConnectMode;
	private String clientName;// 客户端名称
	/**
	 * Starts at 0, so the first dialog sequence number handed out is 1.
	 */
	private final AtomicLong lastDialogSeqNo = new AtomicLong(0);
	/**
	 * Receives the messages whose sequence series is 1, instead of handling them on the receiving
	 * thread.
	 */
	private AndroidMsgTheadPool privateMsgTheadPool;// 专用线程池
	
	public AndroidCommunication(String key, CornuFieldFactory cornuFieldFactory,
			DefaultClientConfig clientConfig,
			AndroidMsgHandler dialogMsgHandler,
			AndroidNoticeMsgHandler noticeMsgHandler,
			AndroidSessionClose noticeSessionCloseHandler,
			AndroidMsgTheadPool privateMsgTheadPool,
			PhoenixCallback c) {
		this.mCallback = c;
		this.config = clientConfig;
		this.mAndroidMsgHandler = dialogMsgHandler;
		this.noticeMsgHandler = noticeMsgHandler;
		this.mAndroidSessionClose = noticeSessionCloseHandler;
		this.privateMsgTheadPool = privateMsgTheadPool;
		// A fresh session event handler is passed each time, but the connector is cached per key,
		// so only the handlers from the first instance created with that key are installed.
		init(key, cornuFieldFactory, defaultClientMessageHandler,
				new AndroidClientSessionEventHandler());
	}

	public void init(String key, CornuFieldFactory cornuFieldFactory,
			AndroidClientMessageHandler clientCornuMessageHandler,
			AndroidClientSessionEventHandler clientSessionEventHandler) {
		this.client = new PhoenixClient2(AndroidSingleScFectory.getInstance().createSc(key, config,
				cornuFieldFactory, clientCornuMessageHandler,
				clientSessionEventHandler));
		// With auto-connect off, nothing connects until connect() is called.
		this.client.setAutoConn(false); // 不要自动连接
		List<PhoenixClient2.RemoteHost> loginInfo = config.getRemoteHosts();
		// A null host list leaves the client with no login info, and each listed host is passed to
		// setLoginInfo in list order.
		if (loginInfo != null) {
			for (PhoenixClient2.RemoteHost remoteHost : loginInfo) {
				client.setLoginInfo(remoteHost);
			}
		}
	}

	/**
	* 作用：连接操作
	 */
	public void connect() {
		this.client.connect();
		// The binding is made only if the client reports itself connected once connect() returns;
		// without it, incoming messages and session events for this session are dropped by the
		// handlers.
		if (client.haveConnected()) {
			client.getSession().setAttribute(BOUND_CLIENT, this);
		}
	}

	public void sendMsg(CornuMessage msg) {
		if(haveConnected()){
			// The zip flag of every message sent through here is overwritten with 2, including
			// messages built by the two helper senders.
			msg.setZipFlag(2);
			WriteFuture future = client.getSession().write(msg);
			// The listener reports the write result only when a write was attempted, so
			// unconnected sends produce no onRequestStatus call.
			future.addListener(new AndroidIoFutureListener(msg));
		}
	}

	/**
	* 作用：断开操作
	 */
	public void disconnect() {
		if(client != null){
			IoSession session = client.getSession();
			if(session != null){
				// The flag is set before client.disconnect(), so it is already on the session when
				// the close is processed; with no session, nothing happens.
				session.setAttribute("Cornu.common.OnlineSession.FORCE_CLOSE_SESSION", Boolean.valueOf(true));//设置为主动模式
				client.disconnect();
			}
		}
	}

	/**
	* 作用：判断是否成功连接
	 */
	public boolean haveConnected() {
		return this.client.haveConnected();
	}

	/**
	 * Series 0 runs on the thread that delivered the message, series 1 is queued as an
	 * AndroidMsgTask, and any other series is dropped without a handler call.
	 */
	public void receiveMsg(CornuMessage msg) throws Exception {
		// 序列系列为0时直接处理，为1时放入专用线程池执行
		if(msg.getSeqSeries() == 0){
			mAndroidMsgHandler.receiveMsg(this,msg);
		}else if(msg.getSeqSeries() == 1){
			AndroidMsgTask task = new AndroidMsgTask(this, msg);
			privateMsgTheadPool.addPrivateMsgTask(task);
		}
	}

	public AndroidNoticeMsgHandler getNoticeMsgHandler() {
		return noticeMsgHandler;
	}

	public void sesseionClosed() {
		mAndroidSessionClose.beClosed(this);
	}

	public void sesseionIdle() {
		mAndroidSessionClose.idle(this);
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}
	
	/**
	 * 组包发送消息
	 * @param tid
	 * @param bwtf
	 * @return 消息序列号，未连接时为-1
	 */
	public int sendMsg(int tid,BaseJjhField bwtf){
		// Stays -1 when unconnected, so callers can tell a skipped send from a real sequence
		// number.
		int seqTemp=-1;
		if (this.haveConnected()) {
			CornuMessage msg = new CornuMessage();
			msg.setTid(tid);
			msg.setSeqSeries(0);
			msg.addField(bwtf);
			seqTemp=this.nextDialogSeqNo();
			msg.setSeqNo(seqTemp);
			this.sendMsg(msg);
		}
		return seqTemp;
	}
	
	// 生成对话消息的序列号
	private int nextDialogSeqNo() {
		// The counter is a long and only its low 32 bits are kept; for example a count of
		// 2147483648 comes out as -2147483648, and values repeat after 2^32 calls.
		return (int) (0xFFFFFFFFL & this.lastDialogSeqNo.incrementAndGet());
	}

	public int getDisConnectMode() {
		return disConnectMode;
	}

	public void setDisConnectMode(int disConnectMode) {
		this.disConnectMode = disConnectMode;
	}

	/**
	 * 发送非登录态消息
	 * 
	 * @param tid
	 * @param bwtf
	 * @param seq
	 */
	public void sendUnloginMsg(int tid, BaseJjhField bwtf, int seq) {
		// The caller supplies the sequence number, so the dialog counter is not advanced by these
		// messages.
		if (this.haveConnected()) {
			CornuMessage msg = new CornuMessage();
			msg.setTid(tid);
			msg.setSeqNo(seq);
			msg.setSeqSeries(0);
			msg.addField(bwtf);
			this.sendMsg(msg);
		}
	}
	
	/**
	 * Holds the sent message so that the write result can be reported with its tid.
	 */
	class AndroidIoFutureListener implements IoFutureListener<IoFuture>{
		private CornuMessage mMsg;
		public AndroidIoFutureListener(CornuMessage msg) {
			mMsg = msg;
		}
		@Override
		public void operationComplete(IoFuture future) {
			// The cast holds because this listener is registered only on the WriteFuture returned
			// by session.write in sendMsg.
			WriteFuture w = ((WriteFuture) future);
			mCallback.onRequestStatus(w.isWritten(), mMsg.getTid());
		}
		
	}
}
