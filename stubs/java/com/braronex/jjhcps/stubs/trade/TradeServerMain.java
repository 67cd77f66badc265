/*
 * Trade-server stand-in: the webtrade server that the app's TraderService and the SDK clients
 * (DefaultCommClient2, DefaultManagerClient, DefaultServerClient) connect to over Cornu, on the
 * project's PhoenixServer with the SDK's message factories. The quote server stand-in hands its
 * address out (P120152, trade-server-address in quote-server.xml) with a login token it accepts.
 * Start it with
 *   mvn -q exec:java -Dexec.mainClass=com.braronex.jjhcps.stubs.trade.TradeServerMain [-Dexec.args="PORT"]
 * It listens on 127.0.0.1:20020 unless a port is given; prices move every two seconds. The book
 * (TradeBook) starts with the customer demo/demo123 and the manager admin/admin123.
 */
package com.braronex.jjhcps.stubs.trade;

import com.bradalin.cornu.webtrade.sdk.client2.phoenix.WebTraderBizMessageHandler;
import com.bradalin.cornu.webtrade.sdk.client2.phoenix.WebTraderMessageFactory;
import com.braronex.phoenix.server.PhoenixServer;
import com.braronex.phoenix.server.ServerConfig;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TradeServerMain {

	private static final Log log = LogFactory.getLog(TradeServerMain.class);

	public static final int PORT = 20020;

	private int port;

	private long tickMillis;

	private TradeOnlineManager online = new TradeOnlineManager();

	private TradeBook book = new TradeBook(online);

	private PhoenixServer server;

	private ScheduledExecutorService ticker;

	public TradeServerMain(int port, long tickMillis) {
		this.port = port;
		this.tickMillis = tickMillis;
	}

	public static void main(String[] args) throws Exception {
		new TradeServerMain(args.length > 0 ? Integer.parseInt(args[0]) : PORT, 2000).start();
	}

	public void start() throws Exception {
		TradeMsgHandler handler = new TradeMsgHandler(book, online);
		server = new PhoenixServer();
		server.setBizMessageFactory(new WebTraderMessageFactory());
		server.setBizMessageHandler(new WebTraderBizMessageHandler());
		server.setCornuFieldFactory(new TradeFieldFactory());
		server.setCornuMessageHandler(handler);
		server.setSessionEventHandler(handler);
		server.startServer(new Config(port));
		ticker = Executors.newSingleThreadScheduledExecutor();
		ticker.scheduleAtFixedRate(new Runnable() {
			public void run() {
				try {
					synchronized (book) {
						book.tick();
					}
				} catch (Exception e) {
					log.error("tick failed", e);
				}
			}
		}, tickMillis, tickMillis, TimeUnit.MILLISECONDS);
	}

	/**
	 * Moves a symbol's sell price at once, as a tick would (fills, stops, stop-outs and pushes
	 * follow).
	 */
	public void moveTo(int symbolId, double bid) {
		synchronized (book) {
			book.moveTo(symbolId, bid);
		}
	}

	public void stop() {
		ticker.shutdownNow();
		server.stopServer();
	}

	/**
	 * Loopback only, no remote JMX.
	 */
	static class Config extends ServerConfig {

		private int port;

		Config(int port) {
			this.port = port;
		}

		@Override
		public String getBindAddress() {
			return "127.0.0.1";
		}

		@Override
		public int getPort() {
			return port;
		}

		@Override
		public String getServerName() {
			return "Webtrade Server (stand-in)";
		}

		@Override
		public boolean enableRemoteJmx() {
			return false;
		}
	}
}
