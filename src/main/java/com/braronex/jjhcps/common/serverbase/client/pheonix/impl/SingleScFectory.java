/*
 * Lazily creates a singleton that builds and caches one configured NIO connector per key. createSc
 * returns the cached connector, or builds one under a lock using double-checked lookup, so
 * concurrent callers with the same key share one instance. Each connector gets a fixed filter
 * chain, with optional logging and SSL filters, and a handler that wires in the given session and
 * message handlers.
 */
package com.braronex.jjhcps.common.serverbase.client.pheonix.impl;

import com.braronex.jjhcps.common.serverbase.client.pheonix.DefaultClientConfig;
import com.braronex.jjhcps.common.serverbase.server.pheonix.lots.LotsBizMessageFactory;
import com.braronex.jjhcps.common.serverbase.server.pheonix.lots.LotsBizMessageHandler;
import com.braronex.phoenix.client.ClientConfig;
import com.braronex.phoenix.client.PhoenixClient2;
import com.braronex.phoenix.client.PhoenixClientHandler;
import com.braronex.phoenix.codec.PhoenixProtocolCodecFactory;
import com.braronex.phoenix.cornu.CornuFieldFactory;
import com.braronex.phoenix.filter.DealExceptionFilter;
import com.braronex.phoenix.filter.LogAfterCodec;
import com.braronex.phoenix.filter.LogBeforeCodec;
import com.braronex.phoenix.filter.StatisticFilter;
import com.braronex.phoenix.filter.ssl.BogusSslContextFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.mina.core.filterchain.DefaultIoFilterChainBuilder;
import org.apache.mina.core.service.IoConnector;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.ssl.SslFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

public class SingleScFectory {
	private static SingleScFectory self;
	/**
	 * The log is named after PhoenixClient2, so these messages appear under that client's
	 * category.
	 */
	private static final Log log = LogFactory.getLog(PhoenixClient2.class);
	/**
	 * Connectors by key; only the first config and handlers given for a key are used.
	 */
	Map<String, IoConnector> sces = new ConcurrentHashMap<String, IoConnector>();
	private SingleScFectory() {
	}

	private IoConnector _createSc(DefaultClientConfig clientConfig, CornuFieldFactory cornuFieldFactory,
			DefaultClientMessageHandler clientCornuMessageHandler,
			DefaultClientSessionEventHandler clientSessionEventHandler) {
		ClientConfig config = clientConfig;
		IoConnector sc = new NioSocketConnector();
		// Filters run in insertion order for incoming data. The order is statistics, optional raw
		// logging, optional SSL, codec, exception handling, then optional decoded logging.
		sc.getFilterChain().addLast("Stat.", new StatisticFilter());
		if (config.enableLogBeforeDecodec()) {
			sc.getFilterChain().addLast("DEBUG", new LogBeforeCodec());
			log.info("LogBeforeDecodec is enabled ......");
		}

		if (config.enableSsl()) {
			// SSL is added ahead of the codec so incoming bytes are decrypted before they are
			// decoded.
			addSSLSupport(sc.getFilterChain());
		}
		sc.getFilterChain().addLast("codec",
				new ProtocolCodecFilter(new PhoenixProtocolCodecFactory(new LotsBizMessageFactory(), cornuFieldFactory)));

		sc.getFilterChain().addLast("dealException", new DealExceptionFilter());
		if (config.enableLogAfterDecodec()) {
			sc.getFilterChain().addLast("logger", new LogAfterCodec());
			log.info("LogAfterDecodec is enabled ......");
		}

		sc.setHandler(new PhoenixClientHandler(new LotsBizMessageHandler(), clientSessionEventHandler, clientCornuMessageHandler));
		return sc;
	}

	private void addSSLSupport(DefaultIoFilterChainBuilder filterChain) {
		try {
			SSLContext sslContext = BogusSslContextFactory.getInstance(false);
			SslFilter sslFilter = new SslFilter(sslContext);
			// Client mode makes this side start the TLS handshake.
			sslFilter.setUseClientMode(true);

			filterChain.addLast("sslFilter", sslFilter);
			log.info("SSL is enabled.....");
		} catch (Exception ex) {
			log.warn("SSL enable failed, cause:", ex);
			// A failure aborts connector creation, so nothing is cached for the key.
			throw new IllegalStateException("SSL enable failed", ex);
		}
	}

	public static synchronized SingleScFectory getInstance() {
		if (self == null) {
			self = new SingleScFectory();
		}
		return self;
	}

	public IoConnector getSc(String key) {
		return sces.get(key);
	}

	public IoConnector createSc(String key, DefaultClientConfig clientConfig, CornuFieldFactory cornuFieldFactory,
			DefaultClientMessageHandler clientCornuMessageHandler,
			DefaultClientSessionEventHandler clientSessionEventHandler) {
		IoConnector sc = sces.get(key);
		if (sc == null) {
			// self is non-null here because this instance is reached through getInstance. The
			// second lookup inside the lock stops two threads from both building a connector for
			// one key.
			synchronized (self) {
				sc = sces.get(key);
				if (sc == null) {
					sc = _createSc(clientConfig, cornuFieldFactory, clientCornuMessageHandler, clientSessionEventHandler);
					sces.put(key, sc);
				}
			}
		}
		return sc;
	}

}
