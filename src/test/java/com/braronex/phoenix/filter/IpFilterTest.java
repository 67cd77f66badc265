/*
 * Starts loopback servers to check IP filtering. A blacklisted address is refused until a redlist
 * pattern covering it is added. A client that keeps sending invalid packages is banned through
 * InvalidMsgListener, after which even new connections are refused.
 */
package com.braronex.phoenix.filter;

import static org.junit.Assert.*;

import com.braronex.phoenix.blacklist.BlackConfig;
import com.braronex.phoenix.client.PhoenixClient;
import com.braronex.phoenix.exception.InvalidMsgListener;
import com.braronex.phoenix.server.Loopback;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Collections;

import org.junit.Test;

public class IpFilterTest {

	@Test
	public void blacklistRefusesAndRedlistExempts() throws Exception {
		Loopback lb = new Loopback(null, Collections.singleton("127.0.0.1"), null, null);
		lb.server.startServer(lb);
		try {
			assertFalse(PhoenixClient.checkOnline("127.0.0.1", lb.port));
			// refused before the stats and the handler see it
			assertEquals(0, lb.server.getInfo().getOpenedSession());
			// The wildcard pattern with a scope that never expires lets the address in despite the
			// blacklist.
			assertTrue(lb.server.getIpFilter().addRedlist("127.0.0.*", IpScope.NEVER_EXPIRED));
			assertTrue(PhoenixClient.checkOnline("127.0.0.1", lb.port));
		} finally {
			lb.server.stopServer();
		}
	}

	@Test
	public void repeatedInvalidPackagesBanTheSender() throws Exception {
		Loopback lb = new Loopback(null, null, null, null);
		BlackConfig bc = new BlackConfig();
		bc.setIpTime(60);
		bc.setIpTimes(1);
		bc.setCloseTime(60);
		IpFilter filter = new IpFilter(null, null);
		lb.server.setIpFilter(filter);
		lb.server.setInvalidMsgListener(new InvalidMsgListener(filter, bc));
		lb.server.startServer(lb);
		try (Socket s = new Socket("127.0.0.1", lb.port)) {
			// The short timeout keeps read from blocking. A timeout only means no answer yet, and
			// the loop sends again.
			s.setSoTimeout(200);
			// the second invalid package bans the address, the next one finds the session closed
			boolean closed = false;
			for (int i = 0; i < 20 && !closed; i++) {
				try {
					// An HTTP request is not a valid package, so each one counts as invalid.
					s.getOutputStream().write("GET / HTTP/1.0\r\n\r\n".getBytes());
					// A read of -1 means the server closed the connection.
					closed = s.getInputStream().read() == -1;
				} catch (SocketTimeoutException e) {
				} catch (IOException e) {
					closed = true;
				}
			}
			assertTrue(closed);
			// The ban also covers new connections from the same address.
			assertFalse(PhoenixClient.checkOnline("127.0.0.1", lb.port));
		} finally {
			lb.server.stopServer();
		}
	}
}
