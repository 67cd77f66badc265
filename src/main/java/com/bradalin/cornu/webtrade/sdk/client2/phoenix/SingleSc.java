/*
 * Builds, once per JVM, the socket connector that every ComminicationClient shares, with its
 * filter chain and message handler fixed at construction. Filters are appended with addLast, so
 * inbound data meets them in this order: statistics, optional raw logging, optional SSL, codec,
 * exception filter, optional decoded-message logging. The feature flags come from a fresh
 * ClientConfig, not from WebTraderConfig.
 */
package com.bradalin.cornu.webtrade.sdk.client2.phoenix;

import com.bradalin.cornu.webtrade.sdk.message.WebTraderFieldFactory;
import com.braronex.phoenix.client.ClientConfig;
import com.braronex.phoenix.client.PhoenixClient2;
import com.braronex.phoenix.client.PhoenixClientHandler;
import com.braronex.phoenix.codec.PhoenixProtocolCodecFactory;
import com.braronex.phoenix.filter.DealExceptionFilter;
import com.braronex.phoenix.filter.LogAfterCodec;
import com.braronex.phoenix.filter.LogBeforeCodec;
import com.braronex.phoenix.filter.StatisticFilter;

import javax.net.ssl.SSLContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.mina.core.filterchain.DefaultIoFilterChainBuilder;
import org.apache.mina.core.service.IoConnector;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.ssl.SslFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

public class SingleSc {
	/**
	 * Log output is filed under the PhoenixClient2 category, not under this class.
	 */
	private static final Log log = LogFactory.getLog(PhoenixClient2.class);
	IoConnector sc;
	private static SingleSc self;

	@SuppressWarnings("unused")
	private SingleSc() {
		ClientConfig config = new ClientConfig();
		sc = new NioSocketConnector();
		StatisticFilter stsFilter = new StatisticFilter();
		sc.getFilterChain().addLast("Stat.", stsFilter);

		if (config.enableLogBeforeDecodec()) {
			// Placed ahead of the SSL and codec filters, this logger sees bytes as they cross the
			// socket, still encrypted when SSL is on.
			sc.getFilterChain().addLast("DEBUG", new LogBeforeCodec());
			log.info("LogBeforeDecodec is enabled ......");
		}

		if (config.enableSsl()) {
			this.addSSLSupport(sc.getFilterChain());
		}
	
		sc.getFilterChain().addLast("codec",
				new ProtocolCodecFilter(new PhoenixProtocolCodecFactory(
						new WebTraderMessageFactory(), new WebTraderFieldFactory())));
		
		sc.getFilterChain().addLast("dealException", new DealExceptionFilter());

		if (config.enableLogAfterDecodec()) {
			sc.getFilterChain().addLast("logger", new LogAfterCodec());
			log.info("LogAfterDecodec is enabled ......");
		}
		
		// Inbound Cornu messages reach WebTraderMessageHandler, which forwards them to the client
		// bound to the session.
		sc.setHandler(new PhoenixClientHandler(new WebTraderBizMessageHandler(),
				new WebTraderSessionEventHandler(), new WebTraderMessageHandler()));
	}
	
	/**
	 * A failure here is logged and rethrown, so the chain is never built without SSL.
	 */
	private void addSSLSupport(DefaultIoFilterChainBuilder filterChain) {
		try {
			// Initialize SSLContext.
			SSLContext sslContext = SSLContext.getDefault();

			final SslFilter sslFilter = new SslFilter(sslContext);
			// Client mode makes this side act as the connecting peer in the TLS handshake.
			sslFilter.setUseClientMode(true);

			// Add SSL filter ahead of the codec.
			filterChain.addLast("sslFilter", sslFilter);
			log.info("SSL is enabled.....");
		} catch (Exception ex) {
			log.warn("SSL enable failed, cause:", ex);
			throw new IllegalStateException("SSL enable failed", ex);
		}
	}
	
	/**
	 * Synchronized so that concurrent first calls still construct only one connector.
	 */
	public static synchronized SingleSc getInstance(){
		if(self == null){
			self = new SingleSc();
		}
		return self;
	}
	
	public IoConnector getSc(){
		return sc;
	}
}
