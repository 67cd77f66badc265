/*
 * The constructor sets up a PhoenixServer with the given field factory and message handler and
 * with no LOTS business messages. Its exception listener appends to errors, and its session event
 * handler keeps open current. Tests pass the Loopback itself to startServer, and port, bind
 * address, JMX and lists then come from the overrides below.
 */
package com.braronex.phoenix.server;

import static org.junit.Assert.assertTrue;

import com.braronex.phoenix.cornu.CornuFieldFactory;
import com.braronex.phoenix.cornu.CornuMessageHandler;
import com.braronex.phoenix.lots.biz.BinBizMessage;
import com.braronex.phoenix.lots.LotsMessage;
import com.braronex.phoenix.lots.biz.BizMessageFactory;
import com.braronex.phoenix.lots.biz.BizMessageHandler;
import com.braronex.phoenix.lots.biz.XmlBizMessage;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

/**
 * Test config of a PhoenixServer on a free port of 127.0.0.1, without remote JMX, with the given
 * red and black lists; it keeps the server's open sessions (an idle one is closed) and the
 * errors its exception listener was told.
 */
public class Loopback extends ServerConfig {

	/** no LOTS business messages */
	public static final BizMessageFactory NO_BIZ = new BizMessageFactory() {
		public BinBizMessage createBinMsg(int code) {
			return null;
		}

		public XmlBizMessage createXmlMsg(int code) {
			return null;
		}
	};

	/**
	 * Ignores every LOTS business message in both directions.
	 */
	public static final BizMessageHandler NO_BIZ_HANDLER = new BizMessageHandler() {
		public void recvMessage(IoSession session, LotsMessage message) {
		}

		public void sentMessage(IoSession session, LotsMessage message) {
		}
	};

	public final int port;

	public final PhoenixServer server = new PhoenixServer();

	/**
	 * A concurrent set, because session events arrive on server threads while tests read the set.
	 */
	public final Set<IoSession> open = ConcurrentHashMap.newKeySet();

	/**
	 * Copy-on-write, because the listener adds from server threads while a test reads the list.
	 */
	public final List<Exception> errors = new CopyOnWriteArrayList<Exception>();

	private final Set<String> red, black;

	public Loopback(Set<String> red, Set<String> black, CornuFieldFactory fields, CornuMessageHandler handler)
			throws Exception {
		this.red = red;
		this.black = black;
		// Port 0 lets the OS pick a free port. The socket is closed at once so the server can bind
		// that port.
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = s.getLocalPort();
		}
		server.setBizMessageFactory(NO_BIZ);
		server.setBizMessageHandler(NO_BIZ_HANDLER);
		server.setCornuFieldFactory(fields);
		server.setCornuMessageHandler(handler);
		server.setExceptionListener((desc, session, e) -> errors.add(e));
		server.setSessionEventHandler(new SessionEventHandlerAdapter() {
			public void sessionOpened(IoSession session) {
				open.add(session);
			}

			public void sessionClosed(IoSession session) {
				open.remove(session);
			}

			public void sessionIdle(IoSession session, IdleStatus status) {
				// close(true) closes at once without waiting for pending writes.
				session.close(true);
			}
		});
	}

	public int getPort() {
		return port;
	}

	public String getBindAddress() {
		return "127.0.0.1";
	}

	public boolean enableRemoteJmx() {
		return false;
	}

	public Set<String> getRedlist() {
		return red;
	}

	public Set<String> getBlacklist() {
		return black;
	}

	/** waits up to millis for the condition, failing past that */
	public static void await(BooleanSupplier condition, long millis) throws InterruptedException {
		// Polls every 20 ms. The condition is checked before the deadline, so a condition that is
		// true at the deadline still passes.
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}
}
