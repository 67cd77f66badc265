/*
 * Connects to one server over TCP with Apache MINA and keeps the resulting session. Handlers and
 * factories arrive through the injected setters, and the first connect() builds a connector whose
 * filter chain and handler are made from them, so they must be set beforehand. connect() blocks
 * until the attempt ends. disconnect() marks the session as closed by this client, closes it,
 * disposes the connector and lets the next connect() rebuild everything. Nothing reconnects after
 * a drop.
 */
package com.braronex.phoenix.client;

import com.google.inject.Inject;
import com.braronex.phoenix.codec.PhoenixProtocolCodecFactory;
import com.braronex.phoenix.cornu.CornuFieldFactory;
import com.braronex.phoenix.cornu.CornuMessageHandler;
import com.braronex.phoenix.filter.DealExceptionFilter;
import com.braronex.phoenix.filter.LogAfterCodec;
import com.braronex.phoenix.filter.LogBeforeCodec;
import com.braronex.phoenix.filter.StatisticFilter;
import com.braronex.phoenix.filter.ssl.BogusSslContextFactory;
import com.braronex.phoenix.lots.biz.BizMessageFactory;
import com.braronex.phoenix.lots.biz.BizMessageHandler;
import com.braronex.phoenix.server.SessionEventHandler;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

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
 * Phoenix2客户端。<br>
 * 断开后不自动重连。<br>
 */
public class SimplePhoenixClient {

	/**
	 * Session attribute set by _disconnect so that isForceClose can tell a close started by this
	 * client from one caused by the peer or an error.
	 */
	private static final String FORCE_CLOSE = "PhoenixClient2.tag.FORCE_CLOSE";

	private static final Log log = LogFactory.getLog(SimplePhoenixClient.class);

	/**
	 * Shared by all instances; each constructor call takes the next value, starting at 1.
	 */
	private static AtomicInteger _id = new AtomicInteger(0);

	/**
	 * True once the connector exists; _disconnect resets it so the next connect builds a fresh
	 * connector.
	 */
	private boolean inited = false;

	private String id;

	private SocketAddress host;

	private IoConnector sc;

	/**
	 * Replaced on every connect attempt and null after a failed one.
	 */
	private IoSession session;

	private BizMessageFactory bizFactory;

	private BizMessageHandler bizHandler;

	private SessionEventHandler sessionEventHandler;

	private CornuFieldFactory cfFactory;

	private CornuMessageHandler cmHandler;

	private ClientConfig config;

	public SimplePhoenixClient(SocketAddress host, ClientConfig config) {
		this.id = generateId();
		this.host = host;
		this.config = config;
	}

	public SimplePhoenixClient(String ip, int port) {
		this(new InetSocketAddress(ip, port), new ClientConfig());
	}

	public SimplePhoenixClient(String ip, int port, ClientConfig config) {
		this(new InetSocketAddress(ip, port), config);
	}

	public SimplePhoenixClient(SocketAddress host) {
		this(host, new ClientConfig());
	}

	/**
	 * If init throws, inited stays false and the next call retries building the connector. Returns
	 * whether the new session is connected.
	 */
	public boolean connect() {
		if (!inited) {
			init();
			inited = true;
		}
		return _connect();
	}

	public void disconnect() {
		if (session == null || session.isClosing() || !isConnected()) {
			return;
		}
		_disconnect();
	}

	public boolean isConnected() {
		return session == null ? false : session.isConnected();
	}

	public String getId() {
		return id;
	}

	public IoSession getSession() {
		return session;
	}

	public BizMessageFactory getBizMessageFactory() {
		return bizFactory;
	}

	public @Inject
	void setBizMessageFactory(final BizMessageFactory bizFactory) {
		this.bizFactory = bizFactory;
	}

	public BizMessageHandler getBizMessageHandler() {
		return bizHandler;
	}

	public @Inject
	void setBizMessageHandler(final BizMessageHandler bizHandler) {
		this.bizHandler = bizHandler;
	}

	public SessionEventHandler getSessionEventHandler() {
		return sessionEventHandler;
	}

	public CornuMessageHandler getCornuMessageHandler() {
		return cmHandler;
	}

	public @Inject
	void setCornuMessageHandler(final CornuMessageHandler cmHandler) {
		this.cmHandler = cmHandler;
	}

	public @Inject
	void setCornuFieldFactory(CornuFieldFactory cfFactory) {
		this.cfFactory = cfFactory;
	}

	public @Inject
	void setSessionEventHandler(SessionEventHandler sessionEventHandler) {
		this.sessionEventHandler = sessionEventHandler;
	}

	public ClientConfig getConfig() {
		return config;
	}

	/**
	 * Returns false when the attribute was never set, because the two-argument getAttribute yields
	 * the given default.
	 */
	public static boolean isForceClose(IoSession ioSession) {
		return (Boolean) ioSession.getAttribute(FORCE_CLOSE, false);
	}

	/**
	 * Gives ids such as "PC2-1: ". The trailing colon and space let the id be prefixed directly to
	 * log text.
	 */
	private String generateId() {
		StringBuilder sb = new StringBuilder();
		sb.append("PC2").append("-");
		sb.append(_id.incrementAndGet());
		sb.append(": ");
		return sb.toString();
	}

	/**
	 * Reads the injected factories and handlers at this point, so setters called later only take
	 * effect after a disconnect and a new connect. Inbound data passes the filters in the order
	 * they are added. Statistics and the pre-codec logger see the bytes before any SSL step, SSL
	 * decrypts before the codec decodes, and the post-codec logger sees decoded messages. Outbound
	 * data passes them in reverse.
	 */
	private void init() {
		sc = new NioSocketConnector();
		sc.getFilterChain().addLast("Stat.", new StatisticFilter());

		if (config.enableLogBeforeDecodec()) {
			sc.getFilterChain().addLast("DEBUG", new LogBeforeCodec());
			log.info("LogBeforeDecodec is enabled ......");
		}

		if (config.enableSsl()) {
			addSSLSupport(sc.getFilterChain());
		}

		sc.getFilterChain().addLast("codec", new ProtocolCodecFilter(new PhoenixProtocolCodecFactory(bizFactory, cfFactory)));
		sc.getFilterChain().addLast("dealException", new DealExceptionFilter());
		if (config.enableLogAfterDecodec()) {
			sc.getFilterChain().addLast("logger", new LogAfterCodec());
			log.info("LogAfterDecodec is enabled ......");
		}
		sc.setHandler(new PhoenixClientHandler(bizHandler, sessionEventHandler, cmHandler));
	}

	/**
	 * Client mode makes this side start the handshake. Any failure becomes an
	 * IllegalStateException that propagates out of connect().
	 */
	private void addSSLSupport(DefaultIoFilterChainBuilder filterChain) {
		try {
			SslFilter sslFilter;
			SSLContext sslContext;
			sslContext = BogusSslContextFactory.getInstance(false);
			sslFilter = new SslFilter(sslContext);
			sslFilter.setUseClientMode(true); // connect as ssl client-mode

			filterChain.addLast("sslFilter", sslFilter);
			log.info("SSL is enabled.....");
		} catch (Exception ex) {
			log.warn("SSL enable failed, cause:", ex);
			throw new IllegalStateException("SSL enable failed", ex);
		}
	}

	/**
	 * Waits without honouring interrupts. A future that did not connect leaves session null, and
	 * the debug log records success or failure together with the client id.
	 */
	private boolean _connect() {
		ConnectFuture cf = sc.connect(host);
		cf.awaitUninterruptibly();

		session = cf.isConnected() ? cf.getSession() : null;
		boolean rs = (session != null && session.isConnected());
		if (rs) {
			log.debug(getId() + "Connected successfully to " + host);
		} else {
			log.debug(getId() + "Connected failed to " + host);
		}
		return rs;
	}

	/**
	 * The flag is set before close(true), so handlers already see it when the close event arrives;
	 * close(true) closes at once instead of flushing pending writes. Disposing releases the
	 * connector, which is why inited is cleared.
	 */
	private void _disconnect() {
		log.debug(getId() + "Disconnect to " + host);
		if (session != null && !isForceClose(session) && !session.isClosing()) {
			session.setAttribute(FORCE_CLOSE, true);
			session.close(true);
		}
		sc.dispose();
		inited = false;
	}

}
