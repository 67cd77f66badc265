/*
 * Builds TLS SSLContexts from the JKS keystore resource next to this class, lazily and once per
 * role. The server context uses the keystore's keys as its key managers, while the client context
 * uses the keystore only as its trust store. Both contexts are cached in static fields, and the
 * synchronized getter makes concurrent first calls build just one of each.
 */
package com.braronex.phoenix.filter.ssl;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * 用随包的自签名证书(bogus.cert, 与本类同目录)创建SSLContext：<br>
 * 服务端以它为自己的证书，客户端只信任它。
 */
public class BogusSslContextFactory {

	private static final String PROTOCOL = "TLS";

	private static final String BOGUS_KEYSTORE = "bogus.cert";

	private static final char[] BOGUS_PW = "boguspw".toCharArray();

	private static SSLContext serverInstance = null;

	private static SSLContext clientInstance = null;

	public static synchronized SSLContext getInstance(boolean server) throws GeneralSecurityException, IOException {
		if (server) {
			if (serverInstance == null) {
				KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
				// The same password opens both the keystore and its private key.
				kmf.init(loadKeyStore(), BOGUS_PW);
				SSLContext context = SSLContext.getInstance(PROTOCOL);
				// Null trust managers and a null random source make init fall back to the platform
				// defaults.
				context.init(kmf.getKeyManagers(), null, null);
				serverInstance = context;
			}
			return serverInstance;
		} else {
			if (clientInstance == null) {
				TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				tmf.init(loadKeyStore());
				SSLContext context = SSLContext.getInstance(PROTOCOL);
				context.init(null, tmf.getTrustManagers(), null);
				clientInstance = context;
			}
			return clientInstance;
		}
	}

	private static KeyStore loadKeyStore() throws GeneralSecurityException, IOException {
		// The resource path is relative to this class's package; a missing resource is reported as
		// an IOException naming the keystore.
		InputStream in = BogusSslContextFactory.class.getResourceAsStream(BOGUS_KEYSTORE);
		if (in == null) {
			throw new IOException("keystore not found: " + BOGUS_KEYSTORE);
		}
		try {
			KeyStore ks = KeyStore.getInstance("JKS");
			ks.load(in, BOGUS_PW);
			return ks;
		} finally {
			in.close();
		}
	}
}
