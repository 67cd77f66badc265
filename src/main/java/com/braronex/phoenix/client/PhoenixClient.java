/*
 * Maintains one Apache MINA NIO connection to a server chosen from an ordered host list, in which
 * the first host added acts as master. Handlers and factories are injected first and hosts are
 * appended with setLoginInfo. Then connect builds the filter chain, tries each host up to its
 * connCount, and can start the AutoReconnector thread. That thread reconnects with rising sleeps
 * whenever the session drops. While on a backup host it probes the master with a raw socket
 * request and switches back when the master answers. session, hostpos and reconnecting are shared
 * between callers and that thread.
 */
package com.braronex.phoenix.client;

import com.google.inject.Inject;
import com.braronex.phoenix.codec.PhoenixProtocolCodecFactory;
import com.braronex.phoenix.cornu.CornuFieldFactory;
import com.braronex.phoenix.cornu.CornuMessageHandler;
import com.braronex.phoenix.cornu.pkg.CornuPackage;
import com.braronex.phoenix.cornu.tag.HeaderTag;
import com.braronex.phoenix.filter.DealExceptionFilter;
import com.braronex.phoenix.filter.LogAfterCodec;
import com.braronex.phoenix.filter.LogBeforeCodec;
import com.braronex.phoenix.filter.StatisticFilter;
import com.braronex.phoenix.filter.ssl.BogusSslContextFactory;
import com.braronex.phoenix.lots.biz.BizMessageFactory;
import com.braronex.phoenix.lots.biz.BizMessageHandler;
import com.braronex.phoenix.server.SessionEventHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.mina.core.filterchain.DefaultIoFilterChainBuilder;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoConnector;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.ssl.SslFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

/**
 * 基于Apache MINA的客户端通讯类
 *
 */
public class PhoenixClient {

	private static final Log log = LogFactory.getLog(PhoenixClient.class);

	/**
	 * A static counter bumped once per instance, giving ids "MC-1: ", "MC-2: " and so on.
	 */
	private static int _id = 0;

	private volatile boolean isAutoConn = true; // 是否需要自动重连

	/**
	 * Index into hosts that getHost and getLoginInfo read, so it names the host currently in use.
	 */
	private int hostpos; // 连接列表中的位置

	private boolean reconnecting = false;

	private AutoReconnector reconnector;

	private IoConnector sc;

	private IoSession session;

	private SessionEventHandler sessionEventHandler;

	private BizMessageFactory bizFactory;

	private BizMessageHandler  bizHandler;
	
	CornuMessageHandler cmHandler;
	
	CornuFieldFactory cfFactory;
	
	private String id = generateId();

	private ClientConfig config;
	
	private List<RemoteHost> hosts;
	
	public PhoenixClient(ClientConfig config) {
		super();
		this.config = config;
		this.hosts = new ArrayList<RemoteHost>();
	}
	
	public PhoenixClient(){
		this(new ClientConfig());
	}
	
	public BizMessageFactory getBizMessageFactory() {
		return bizFactory;
	}

	@Inject
	public void setBizMessageFactory(BizMessageFactory bizFactory) {
		this.bizFactory = bizFactory;
	}

	public BizMessageHandler getBizMessageHandler() {
		return bizHandler;
	}
	
	@Inject
	public void setBizMessageHandler(BizMessageHandler bizHandler) {
		this.bizHandler = bizHandler;
	}

	public SessionEventHandler getSessionEventHandler() {
		return sessionEventHandler;
	}
	
	public CornuMessageHandler getCornuMessageHandler() {
		return cmHandler;
	}
	
	@Inject
	public void setCornuMessageHandler(CornuMessageHandler cmHandler) {
		this.cmHandler = cmHandler;
	}
	
	
	@Inject
	public void setCornuFieldFactory(CornuFieldFactory cfFactory) {
		this.cfFactory = cfFactory;
	}

	@Inject
	public void setSessionEventHandler(SessionEventHandler sessionEventHandler) {
		this.sessionEventHandler = sessionEventHandler;
	}
	
	public ClientConfig getConfig() {
		return config;
	}

	/**
	 * Disposes any earlier connector before building a new one. Filters run in the order added:
	 * statistics, optional raw logging, SSL before the codec so the codec sees decrypted bytes,
	 * then exception handling and optional decoded logging.
	 */
	private void init() {
		if (sc != null) {
			sc.dispose();
		}
		sc = new NioSocketConnector();
		sc.getFilterChain().addLast("Stat.", new StatisticFilter());
		//根据配置启用解码前的日志信息。
		if (config.enableLogBeforeDecodec()) {
			sc.getFilterChain().addLast("DEBUG", new LogBeforeCodec());
			log.info("LogBeforeDecodec is enabled ......");
		}
		
		if(config.enableSsl()) {
			addSSLSupport(sc.getFilterChain());
		}
		
		sc.getFilterChain().addLast("codec", new ProtocolCodecFilter(new PhoenixProtocolCodecFactory(bizFactory, cfFactory)));
		sc.getFilterChain().addLast("dealException", new DealExceptionFilter());

		//根据配置启用解码后的日志信息。
		if (config.enableLogAfterDecodec()) {
			sc.getFilterChain().addLast("logger", new LogAfterCodec());
			log.info("LogAfterDecodec is enabled ......");
		}

		sc.setHandler(new PhoenixClientHandler(bizHandler, sessionEventHandler, cmHandler));
	}
	
	private void addSSLSupport(DefaultIoFilterChainBuilder filterChain) {
        try {
            SSLContext sslContext = BogusSslContextFactory.getInstance(false);
            SslFilter sslFilter = new SslFilter(sslContext);
            sslFilter.setUseClientMode(true);
            filterChain.addLast("sslFilter", sslFilter);
            log.info("SSL is enabled.....");
        } catch (Exception ex) {
            log.warn("SSL enable failed, cause:", ex);
            // A failed SSL setup is rethrown so that connect fails instead of going on without
            // SSL.
            throw new IllegalStateException("SSL enable failed", ex);
        }
	}
	

	/**
	 * Blocks until the attempt ends and leaves session null when it fails.
	 */
	private void _connect() {
		ConnectFuture cf = sc.connect(getHost());
		cf.awaitUninterruptibly();
		session = cf.isConnected() ? cf.getSession() : null;
	}

	public SocketAddress getHost() {
		return new InetSocketAddress(getLoginInfo().getServIp(), getLoginInfo().getServPort());
	}
	
	/**
	 * hosts must hold at least one entry, because getHost indexes it. If every host fails, hostpos
	 * is left at the last index tried.
	 */
	public void connect() {
		init();
		for (int i = 0; i < hosts.size(); i++) {
			hostpos = i;
			
			reconnectCount();

			if (session != null && session.isConnected()) {
				log.info(getId() + "Connected successfully to " + getHost());
				break;
			} else {
				log.info(getId() + "Connected failed to " + getHost());
			}
		}
		
		if (config.isAutoReconnect() && (reconnector == null || !reconnector.isAlive())) {
			reconnector = new AutoReconnector("AutoReconnectorWorker");
			reconnector.start();
		}
		
	} 

	public void disconnect() {
		log.info(getId() + "Disconnect to " + getHost());
		// Marks the session with an attribute before closing, so the handler can tell a requested
		// close from a drop. close(true) closes at once and waits.
		if (session != null && !session.isClosing() && haveConnected()) {
			log.info("disconnect session" + session.getReaderIdleCount());
			session.setAttribute("MinaCommunicator.disconnect", true);
			session.close(true).awaitUninterruptibly();
		}
	}

	public boolean isReconnecting() {
		return reconnecting;
	}

	/**
	 * hostpos is reassigned on each attempt, so the skip compares against the host just tried.
	 * With three hosts and hostpos 0 it tries hosts 1 and 2. With hostpos 2 it tries 0, 1 and 2.
	 */
	private synchronized void _reconnect() {
		disconnect();
		for (int i = 0; i < hosts.size(); i++) {
			if(hosts.size() > 1 && hostpos == i){
				continue;
			}

			hostpos = i;
			
			reconnectCount();

			if (session != null && session.isConnected()) {
				log.info(getId() + "Reconnected successfully to " + getHost());
				return;
			} else {
				log.info(getId() + "Connected failed to " + getHost());
			}
		}
	}
	
	private void reconnectCount() {
		// Makes up to connCount attempts. A connCount of 0 makes none and leaves session as it
		// was.
		for (int count = 0; count < getLoginInfo().getConnCount(); count++) {
			_connect();
			
			if (session != null && session.isConnected()) {
				return;
			}
		}
	}

	public boolean haveConnected() {
		return session == null ? false : session.isConnected();
	}

	private String generateId() {
		return "MC-" + (++_id) + ": ";
	}

	public String getId() {
		return this.id;
	}

	public boolean isAutoReconnect() {
		// Returns true whatever the config says.
		return true;
	}

	public RemoteHost getLoginInfo() {
		return hosts.get(hostpos);
	}

	public void setLoginInfo(RemoteHost loginInfo) {
		// Appends rather than replaces, so the first host added becomes index 0, the master probed
		// by the reconnector.
		hosts.add(loginInfo);
	}
	
	public List<RemoteHost> getLoginInfoList() {
		return hosts;
	}
	
	private String getMcId() {
		return getId();
	}
	
	// 自动连接
	public boolean isAutoConn() {
		return isAutoConn;
	}

	public void setAutoConn(boolean isAutoConn) {
		this.isAutoConn = isAutoConn;
	}

	// 自动重连
	class AutoReconnector extends Thread {
		public AutoReconnector(String threadName) {
			super(threadName);
		}
		public void run() {
			log.info(getMcId() + "Auto Reconnector running..........");
			int count = 0;
			int connMasterCount = 0;
			// Runs until setAutoConn(false). Each pass ends with a sleep of the current host's
			// gapTime.
			while (isAutoConn) {
				// The reconnecting flag is set while reconn runs, and callers can read it through
				// isReconnecting.
				if (!reconnecting && !haveConnected()) {
					count++;
					if (count % 600 == 0) {
						log.info(getMcId() + "Preparing for reconnection《" + count + "》 ..........");
					}
					reconnecting = true;
					reconn();
					if (count % 600 == 0) {
						log.info(getMcId() + "reconnected 《" + count + " successfully!...........");
					}
					reconnecting = false;
				}
				
				// When on a backup host, a successful probe of host 0 moves back to it with a
				// single _connect. init is not repeated, so the existing connector is reused.
				if(hostpos > 0) {
					try {
						boolean status = connMasterHost();
						if (!status) {
							if (connMasterCount % 50 == 0) {
								log.info("master host's connect is unsuccessful...");
							}
							connMasterCount++;
						}

						if (status) {
							hostpos = 0;
							disconnect();
							_connect();
							log.debug("master host's connect is successful...");
						}
					} catch (IOException e) {
					}
				}
				
				try {
					Thread.sleep(getLoginInfo().getGapTime()); // 按配置的间隔时间休息
				} catch (Exception e) {
				}
			}
		}

		private void reconn() {
			int count = 0;
			do {
				count++;
				try {
					// Sleeps 1 s before the first attempt, 2 s before the second, and so on up to
					// 10 s, then holds at 10 s.
					Thread.sleep(Math.min(count, 10) * 1000); // 递增休息时长,1~10秒
				} catch (Exception e) {
				}
				if (count % 60 == 0) {
					log.info(getMcId() + "Reconnecting【" + count + "】 ..................");
				}
				_reconnect();
			} while (!haveConnected() && isAutoConn);
		}
	}
	
	/**
	 * 判断master通道是否连通
	 * @throws IOException 
	 */
	private boolean connMasterHost() throws IOException {
		RemoteHost host = hosts.get(0);
		return checkOnline(host.getServIp(), host.getServPort());
	}
	
	public static byte[] getTimeMillisReq() {
		// Layout is 1+1+2+1+1+8 = 14 bytes in little-endian order, ending in the current time in
		// milliseconds.
		ByteBuffer buf = ByteBuffer.allocate(14);
		buf.order(ByteOrder.LITTLE_ENDIAN);
		buf.put(CornuPackage.PROTO_FLAG);	//0x09
		buf.put((byte)10);	//0x0a
		buf.putShort((short)0);
		buf.put(HeaderTag.TimeMillis);	//0x03
		buf.put((byte)8);	//0x08
		buf.putLong(System.currentTimeMillis());
		((Buffer) buf).flip();
		// array() returns the whole backing array, so the flip does not change what is sent.
		return buf.array();
	}
	
	/**
	 * Uses a plain socket outside MINA. After sending the request it waits 400 ms and reports
	 * online only if some reply bytes are ready to read. A connect or write failure returns false,
	 * but a failure while closing is thrown to the caller.
	 */
	public static boolean checkOnline(String ip, int port) throws IOException {
		boolean online = false;
		Socket socket = null;
		BufferedReader in = null;
		try {
			socket = new Socket(ip, port);
			socket.getOutputStream().write(getTimeMillisReq());
			 in = new BufferedReader(new InputStreamReader(
						socket.getInputStream()));
			try {
				Thread.sleep(400L);
			} catch (InterruptedException e) {
			}
			if (socket.isConnected() && in.ready()) {
				online = true;
			} else {
				online = false;
			}
		} catch (IOException e) {
			// 连接或读写失败时返回当前状态
		} finally {
				if (in != null) {
					in.close();
				}
				if (socket != null) {
					socket.close();
				}
		}
		return online;
	}
	
	public static void main(String[] args) throws IOException {
		// Prints the probe result for one fixed address and port.
		System.err.println(checkOnline("192.168.0.21", 28820));
	}
	
	public IoSession getSession() {
		return session;
	}

	public static class RemoteHost {
		private int ServPort;
		private String loginName;
		private String loginPwd;
		private String servIp;
		/**
		 * Milliseconds the reconnector sleeps between passes.
		 */
		private int gapTime = 2000;
		/**
		 * Connection attempts made against this host on each try.
		 */
		private int connCount = 1;

		public RemoteHost() {
		}

		public RemoteHost(int ServPort, String loginName, String loginPwd, String servIp, int connCount, int gapTime) {
			this.ServPort = ServPort;
			this.loginName = loginName;
			this.loginPwd = loginPwd;
			this.servIp = servIp;
			this.connCount = connCount;
			this.gapTime = gapTime;
		}

		public String getServIp() {
			return servIp;
		}

		public void setServIp(String servIp) {
			this.servIp = servIp;
		}

		public int getServPort() {
			return ServPort;
		}

		public void setServPort(int ServPort) {
			this.ServPort = ServPort;
		}

		public String getLoginName() {
			return loginName;
		}

		public void setLoginName(String loginName) {
			this.loginName = loginName;
		}

		public String getLoginPwd() {
			return loginPwd;
		}

		public void setLoginPwd(String loginPwd) {
			this.loginPwd = loginPwd;
		}

		public void setGapTime(int gapTime) {
			this.gapTime = gapTime;
		}

		public int getGapTime() {
			return this.gapTime;
		}

		public void setConnCount(int connCount) {
			this.connCount = connCount;
		}

		public int getConnCount() {
			return connCount;
		}
	}

}
