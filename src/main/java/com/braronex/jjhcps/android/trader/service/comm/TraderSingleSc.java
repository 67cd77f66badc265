/*
 * Builds one shared NIO socket connector for the trading protocol and exposes it through getSc.
 * The constructor assembles the MINA filter chain in order: statistics, optional raw logging,
 * optional TLS, the Phoenix codec with the web-trader message and field factories, exception
 * handling, and optional decoded-message logging. It then installs a PhoenixClientHandler that
 * passes business messages, session events and received messages to the supplied handlers.
 * ClientConfig flags decide which optional filters are added.
 */
package com.braronex.jjhcps.android.trader.service.comm;

import com.bradalin.cornu.webtrade.sdk.client2.phoenix.WebTraderBizMessageHandler;
import com.bradalin.cornu.webtrade.sdk.client2.phoenix.WebTraderMessageFactory;
import com.bradalin.cornu.webtrade.sdk.message.WebTraderFieldFactory;
import com.braronex.jjhcps.android.utils.ExceptionUtil;
import com.braronex.phoenix.client.ClientConfig;
import com.braronex.phoenix.client.PhoenixClientHandler;
import com.braronex.phoenix.codec.PhoenixProtocolCodecFactory;
import com.braronex.phoenix.filter.DealExceptionFilter;
import com.braronex.phoenix.filter.LogAfterCodec;
import com.braronex.phoenix.filter.LogBeforeCodec;
import com.braronex.phoenix.filter.StatisticFilter;


import javax.net.ssl.SSLContext;

import org.apache.mina.core.filterchain.DefaultIoFilterChainBuilder;
import org.apache.mina.core.service.IoConnector;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.ssl.SslFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

public class TraderSingleSc {

	private static TraderSingleSc instance;

	private IoConnector sc;

	private TraderSingleSc(TraderSessionEventHandler traderSessionEventHandler,TraderMessageHandler messageHandler) {
		
		ClientConfig config = new ClientConfig();
		
		sc = new NioSocketConnector();

		// 注册接收数据的拦截器
		sc.getFilterChain().addLast("Stat.", new StatisticFilter());
		// Filters run in insertion order, so this log sees bytes before TLS and decoding, while
		// the logger added after the codec sees decoded messages.
		if (config.enableLogBeforeDecodec()) {
			sc.getFilterChain().addLast("DEBUG", new LogBeforeCodec());
		}
		
		// TLS is added before the codec, so messages are encoded first and then encrypted on the
		// way out.
		if (config.enableSsl()) {
			addSSLSupport(sc.getFilterChain());
		}
		
		
		// 设置protocol解析工厂
		sc.getFilterChain().addLast(
		 		"codec",
		 		new ProtocolCodecFilter(new PhoenixProtocolCodecFactory(
		 			new WebTraderMessageFactory(), new WebTraderFieldFactory())));
		 // 捕获上面拦截器的所有异常
		 sc.getFilterChain().addLast("dealException", new DealExceptionFilter());
		       // 设置日志拦截器
		 if (config.enableLogAfterDecodec()) {
		    sc.getFilterChain().addLast("logger", new LogAfterCodec());
		 }

		 // 设置消息处理接口
		 sc.setHandler(new PhoenixClientHandler(new WebTraderBizMessageHandler(),
		   		traderSessionEventHandler, messageHandler));
		 
	}
	
	
	/**
	 * Only the first call builds the connector. Handlers passed on later calls are ignored and the
	 * first pair stays in place.
	 */
	public static TraderSingleSc getInstance(TraderSessionEventHandler traderSessionEventHandler,TraderMessageHandler messageHandler) {
		
		if (instance == null) {
			
			instance = new TraderSingleSc(traderSessionEventHandler,messageHandler);
			
		}

		return instance;
		
	}

	public IoConnector getSc() {
		
		return sc;
		
	}
	
	private void addSSLSupport(DefaultIoFilterChainBuilder filterChain) {
		try {
			SSLContext sslContext = SSLContext.getInstance("TLS");
			// Null key managers, trust managers and random source make SSLContext fall back to the
			// platform defaults.
			sslContext.init(null, null, null);
			SslFilter sslFilter = new SslFilter(sslContext);
			sslFilter.setUseClientMode(true);
			filterChain.addLast("sslFilter", sslFilter);
		} catch (Exception ex) {
			
			ExceptionUtil.printStackTrace(ex);
			// A TLS setup failure aborts the constructor, so no connector is created and the
			// singleton stays null for the next call.
			throw new IllegalStateException("SSL enable failed", ex);
		}
	}
	
}
