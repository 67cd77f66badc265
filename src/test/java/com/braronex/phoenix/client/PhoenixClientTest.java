/*
 * Tests a PhoenixClient against a loopback PhoenixServer in three steps: a round trip of a
 * one-string field, keep-alive packages holding a session open against a reader-idle timeout, and
 * the client rejoining after the server restarts. The handler made with a null queue is the
 * server's, and it writes each message back to its session. The client's handler puts what arrives
 * into got, and ask polls its reply from there.
 */
package com.braronex.phoenix.client;

import static org.junit.Assert.*;

import com.braronex.phoenix.cornu.CornuFieldFactory;
import com.braronex.phoenix.cornu.CornuMessage;
import com.braronex.phoenix.cornu.CornuMessageHandler;
import com.braronex.phoenix.cornu.field.BaseDataField;
import com.braronex.phoenix.cornu.pkg.CornuPackage;
import com.braronex.phoenix.cornu.tag.TagKeepAlive;
import com.braronex.phoenix.server.Loopback;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.mina.core.session.IoSession;
import org.junit.Test;

public class PhoenixClientTest {

	/** a field carrying one string */
	public static class Text extends BaseDataField {
		String text;

		public int id() {
			return 120001;
		}

		protected void writeData() {
			writeString(text);
		}

		protected void readData() {
			text = readString();
		}
	}

	/**
	 * Returns a Text for any field id, so both ends decode every business field of these messages
	 * as Text.
	 */
	static final CornuFieldFactory TEXT = fid -> new Text();

	/** what the client received */
	final BlockingQueue<CornuMessage> got = new LinkedBlockingQueue<CornuMessage>();

	/** the server answers each message with itself; the client keeps what it gets */
	static CornuMessageHandler handler(BlockingQueue<CornuMessage> got) {
		return new CornuMessageHandler() {
			public void recvMessage(IoSession session, CornuMessage message) {
				// A null queue marks the server side, which echoes the message back. A non-null
				// queue marks the client, which keeps the message.
				if (got == null) {
					session.write(message);
				} else {
					got.add(message);
				}
			}

			public void sentMessage(IoSession session, CornuMessage message) {
			}
		};
	}

	String ask(PhoenixClient c, String text) throws Exception {
		Text t = new Text();
		t.text = text;
		CornuMessage m = new CornuMessage();
		m.setTid(120001);
		m.addField(t);
		c.getSession().write(m);
		// If no reply arrives within 5 s, poll returns null and the next line throws, which fails
		// the test.
		CornuMessage r = got.poll(5, TimeUnit.SECONDS);
		return ((Text) r.getFields()[0]).text;
	}

	/**
	 * True only when the server lists a session whose remote address is the client's local
	 * address, so an earlier connection's session cannot satisfy the wait after a restart.
	 */
	static boolean joined(PhoenixClient c, Loopback lb) {
		IoSession s = c.getSession();
		return s != null && s.isConnected()
				&& lb.open.stream().anyMatch(p -> p.getRemoteAddress().equals(s.getLocalAddress()));
	}

	@Test
	public void talksKeepsAliveAndReconnectsAfterRestart() throws Exception {
		Loopback lb = new Loopback(null, null, TEXT, handler(null));
		lb.server.startServer(lb);
		PhoenixClient c = new PhoenixClient();
		c.setBizMessageFactory(Loopback.NO_BIZ);
		c.setBizMessageHandler(Loopback.NO_BIZ_HANDLER);
		c.setCornuFieldFactory(TEXT);
		c.setCornuMessageHandler(handler(got));
		c.setLoginInfo(new PhoenixClient.RemoteHost(lb.port, null, null, "127.0.0.1", 1, 100));
		c.connect();
		try {
			assertEquals("黄金", ask(c, "黄金"));

			// the server drops a session silent for 1 s; keep-alive packages hold it open
			IoSession peer = lb.open.iterator().next();
			// Loopback's sessionIdle closes the session, so one second without reads ends it.
			peer.getConfig().setReaderIdleTime(1);
			// Six writes 300 ms apart span about 1.8 s, longer than the 1 s idle time. The peer
			// can stay connected only if each keep-alive package resets its idle timer.
			for (int i = 0; i < 6; i++) {
				c.getSession().write(new CornuPackage() {
					{
						addHeaderTag(new TagKeepAlive());
					}
				});
				Thread.sleep(300);
			}
			assertTrue(peer.isConnected());
			// Once the writes stop, the idle rule should close the peer within 3 s.
			Loopback.await(() -> !peer.isConnected(), 3000);

			assertTrue(PhoenixClient.checkOnline("127.0.0.1", lb.port));
			lb.server.stopServer();
			assertFalse(PhoenixClient.checkOnline("127.0.0.1", lb.port));
			lb.server.startServer();
			// The client must reconnect on its own; nothing in the test calls connect again.
			Loopback.await(() -> joined(c, lb), 10000);
			assertEquals("白银", ask(c, "白银"));
			// The error list is the assertion message, so a failure shows which exceptions the
			// server reported.
			assertEquals(lb.errors.toString(), 0, lb.errors.size());
		} finally {
			// Auto reconnect is turned off first so the client does not dial again once the server
			// stops.
			c.setAutoConn(false);
			c.disconnect();
			lb.server.stopServer();
		}
	}
}
