/*
 * Builds and caches one MINA NioSocketConnector per key, so every AndroidCommunication created
 * with the same key shares one connector. The filter chain is assembled in this order: statistics,
 * optional pre-codec logging, optional client-mode SSL, the Phoenix protocol codec, exception
 * handling and optional post-codec logging. A PhoenixClientHandler combines the given session
 * event and message handlers. Only the config, field factory and handlers from the first request
 * for a key take effect, and later requests for that key get the cached connector unchanged.
 */
package com.braronex.jjhcps.android.service.phoenix.notice;

import com.braronex.jjhcps.common.serverbase.client.pheonix.DefaultClientConfig;
import com.braronex.jjhcps.common.serverbase.server.pheonix.lots.LotsBizMessageFactory;
import com.braronex.jjhcps.common.serverbase.server.pheonix.lots.LotsBizMessageHandler;
import com.braronex.phoenix.client.ClientConfig;
import com.braronex.phoenix.client.PhoenixClientHandler;
import com.braronex.phoenix.codec.PhoenixProtocolCodecFactory;
import com.braronex.phoenix.cornu.CornuFieldFactory;
import com.braronex.phoenix.filter.DealExceptionFilter;
import com.braronex.phoenix.filter.LogAfterCodec;
import com.braronex.phoenix.filter.LogBeforeCodec;
import com.braronex.phoenix.filter.StatisticFilter;


import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLContext;

import org.apache.mina.core.filterchain.DefaultIoFilterChainBuilder;
import org.apache.mina.core.service.IoConnector;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.ssl.SslFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

public class AndroidSingleScFectory {
	private static AndroidSingleScFectory self;
	/**
	 * A concurrent map lets the unlocked first lookup in createSc run safely alongside a put made
	 * under the lock.
	 */
	Map<String, IoConnector> sces = new ConcurrentHashMap<String, IoConnector>();
	
	private AndroidSingleScFectory() { };
	
    private IoConnector _createSc(DefaultClientConfig clientConfig, CornuFieldFactory cornuFieldFactory, 
    		AndroidClientMessageHandler clientCornuMessageHandler, AndroidClientSessionEventHandler clientSessionEventHandler) {
		ClientConfig config = clientConfig;
		IoConnector sc = new NioSocketConnector();
		sc.getFilterChain().addLast("Stat.", new StatisticFilter());

		// Added ahead of the SSL and codec filters, so on receive it runs on data that has not yet
		// been decrypted or decoded.
		if (config.enableLogBeforeDecodec()) {
			sc.getFilterChain().addLast("DEBUG", new LogBeforeCodec());
		}
		
		// SSL sits ahead of the codec, so received bytes are decrypted before decoding and encoded
		// output is encrypted after encoding.
		if (config.enableSsl()) {
			this.addSSLSupport(sc.getFilterChain());
		}
		
		// The codec is built with the caller's field factory, which means the factory from the
		// first request for a key is the one fixed into that connector.
		sc.getFilterChain().addLast("codec", 
				new ProtocolCodecFilter(new PhoenixProtocolCodecFactory(new LotsBizMessageFactory(), cornuFieldFactory)));
		
		sc.getFilterChain().addLast("dealException", new DealExceptionFilter());
		// Added after the codec, so on receive it sees decoded messages.
		if (config.enableLogAfterDecodec()) {
			sc.getFilterChain().addLast("logger", new LogAfterCodec());
		}
		
		sc.setHandler(new PhoenixClientHandler(new LotsBizMessageHandler(), clientSessionEventHandler, clientCornuMessageHandler));
		
		return sc;
	}
	
	private void addSSLSupport(DefaultIoFilterChainBuilder chain) {
        try {
            // 以客户端模式加入SSL过滤器
            SSLContext sslContext = SSLContext.getDefault();
            SslFilter sslFilter = new SslFilter(sslContext);
            sslFilter.setUseClientMode(true);
            chain.addLast("sslFilter", sslFilter);
        } catch (Exception e) {
            // Any setup failure surfaces from createSc as an IllegalStateException, and no
            // connector is cached for that key.
            throw new IllegalStateException("SSL enable failed", e);
        }
    }
    
    /**
     * The singleton is created lazily, and the synchronized method ensures that concurrent first
     * calls create only one instance.
     */
    public static synchronized AndroidSingleScFectory getInstance() {
    	if (self == null) {
    		self = new AndroidSingleScFectory();
    	}
    	return self;
    }

	public IoConnector createSc(String key, DefaultClientConfig clientConfig, CornuFieldFactory cornuFieldFactory, 
			AndroidClientMessageHandler clientCornuMessageHandler, AndroidClientSessionEventHandler clientSessionEventHandler) {
		// An unlocked lookup serves the common case; the re-check under the singleton's lock
		// ensures that two threads racing on a new key build only one connector.
		IoConnector sc = sces.get(key);
		if (sc == null) {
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
