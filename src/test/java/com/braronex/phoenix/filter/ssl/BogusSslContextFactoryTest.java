/*
 * Checks that an SSL-enabled client completes a handshake with an SSL-enabled loopback server.
 * Both configs override enableSsl, and the test waits until the client's filter named sslFilter
 * holds an SSL session.
 */
package com.braronex.phoenix.filter.ssl;

import com.braronex.phoenix.client.ClientConfig;
import com.braronex.phoenix.client.PhoenixClient;
import com.braronex.phoenix.server.Loopback;

import org.apache.mina.filter.ssl.SslFilter;
import org.junit.Test;

public class BogusSslContextFactoryTest {

	@Test
	public void clientTrustsTheServersCertificate() throws Exception {
		Loopback lb = new Loopback(null, null, null, null) {
			public boolean enableSsl() {
				return true;
			}
		};
		lb.server.startServer(lb);
		PhoenixClient c = new PhoenixClient(new ClientConfig() {
			public boolean enableSsl() {
				return true;
			}

			// Auto reconnect is off so the disconnect below does not start a new connection.
			public boolean isAutoReconnect() {
				return false;
			}
		});
		c.setBizMessageFactory(Loopback.NO_BIZ);
		c.setBizMessageHandler(Loopback.NO_BIZ_HANDLER);
		c.setLoginInfo(new PhoenixClient.RemoteHost(lb.port, null, null, "127.0.0.1", 1, 100));
		c.connect();
		try {
			SslFilter ssl = (SslFilter) c.getSession().getFilterChain().get("sslFilter");
			// getSslSession returns null until the handshake finishes; the wait fails after 5 s.
			Loopback.await(() -> ssl.getSslSession(c.getSession()) != null, 5000);
		} finally {
			c.disconnect();
			lb.server.stopServer();
		}
	}
}
