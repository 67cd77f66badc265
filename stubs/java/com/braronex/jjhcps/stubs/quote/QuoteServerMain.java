/*
 * Quote-server stand-in: the market-data server the app, its widget and CommunicationAssistant
 * connect to over Cornu, built on the project's server bases. Start it with
 *   mvn -q exec:java -Dexec.mainClass=com.braronex.jjhcps.stubs.quote.QuoteServerMain
 * It listens where quote-server.xml says and stores in MariaDB through /sql-map-config.xml; the
 * schema and seed beside this class are laid on start where missing.
 */
package com.braronex.jjhcps.stubs.quote;

import com.braronex.jjhcps.common.bean.CustSubscribe;
import com.braronex.jjhcps.common.bean.JjhQuotoEarlyWarning;
import com.braronex.jjhcps.common.bean.JjhSetSymbol;
import com.braronex.jjhcps.common.bean.JjhSetSymbolBoard;
import com.braronex.jjhcps.common.bean.JjhSetSymbolQuote;
import com.braronex.jjhcps.common.bean.JjhSetSymbolTag;
import com.braronex.jjhcps.common.bean.JjhSetSymbolTime;
import com.braronex.jjhcps.common.bean.JjhSetTag;
import com.braronex.jjhcps.common.bean.JjhUserMcodeInfo;
import com.braronex.jjhcps.common.bean.JjhUserUserInfo;
import com.braronex.jjhcps.common.epc.Epc;
import com.braronex.jjhcps.common.epc.impl.EpcFactory;
import com.braronex.jjhcps.common.massage.DefaultFieldFactory;
import com.braronex.jjhcps.common.serverbase.client.BaseClientManager;
import com.braronex.jjhcps.common.serverbase.control.BaseServerMain;
import com.braronex.jjhcps.common.serverbase.server.online.base.BaseOnlineManager;
import com.braronex.jjhcps.common.serverbase.server.pheonix.BaseServerSessionEventHandler;
import com.braronex.jjhcps.common.serverbase.server.pheonix.DefaultPheonixServer;
import com.braronex.phoenix.server.PhoenixServer;
import com.braronex.storehouse.DbStore;
import com.braronex.storehouse.DbStoreSession;
import com.braronex.storehouse.MemStore;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class QuoteServerMain extends BaseServerMain {

	private QuoteServerConfig config;

	private Epc epc;

	private QuoteOnlineManager onlineManager;

	private QuoteLists lists;

	private QuoteMarket market;

	private DefaultPheonixServer pheonixServer;

	public QuoteServerMain(QuoteServerConfig config) {
		this.config = config;
	}

	public static void main(String[] args) throws Exception {
		initTimeZone();
		initLog4J();
		new QuoteServerMain(new QuoteServerConfig()).start();
	}

	/**
	 * Stores first, then the market on them, then the listener; prices move from then on.
	 */
	public void start() throws Exception {
		epc = EpcFactory.createThreadPoolEpc();
		onlineManager = new QuoteOnlineManager(this);
		startDbStore();
		lists = new QuoteLists(dbStore);
		market = new QuoteMarket(this);
		pheonixServer = new DefaultPheonixServer();
		pheonixServer.startServer(new DefaultFieldFactory(),
				new BaseServerSessionEventHandler(new QuoteMsgHandler(this)), config);
		new QuotePriceScheduler(config.getPriceTickSeconds()).buildScheduler(market);
	}

	/**
	 * Goes down as a crashed server would: the listener closes with its connections, prices stop.
	 * DefaultPheonixServer keeps its PhoenixServer to itself, so it is reached through its field.
	 */
	public void stop() throws Exception {
		market.stop();
		Field server = DefaultPheonixServer.class.getDeclaredField("server");
		server.setAccessible(true);
		((PhoenixServer) server.get(pheonixServer)).stopServer();
	}

	@Override
	public String getServerName() {
		return "quote";
	}

	@Override
	public Epc getEpc() {
		return epc;
	}

	/**
	 * The quote server opens no connections of its own.
	 */
	@Override
	public BaseClientManager getClientManager() {
		return null;
	}

	@Override
	public BaseOnlineManager getOnlineManager() {
		return onlineManager;
	}

	public QuoteServerConfig getConfig() {
		return config;
	}

	public QuoteLists getLists() {
		return lists;
	}

	public QuoteMarket getMarket() {
		return market;
	}

	public DefaultPheonixServer getPheonixServer() {
		return pheonixServer;
	}

	/**
	 * Lays the schema and the seed where missing, then loads the tables the events read into the
	 * store's memory.
	 */
	@Override
	public void loadDbToStore(DbStore dbstore, MemStore memdbstore) throws Exception {
		DbStoreSession session = dbstore.getDbStoreSession();
		try {
			session.beginTransaction();
			createSchema(session.getConnection());
			seed(session.getConnection());
			session.commit();
		} finally {
			session.closeTransaction();
		}
		dbstore.load(JjhUserUserInfo.class);
		dbstore.load(JjhUserMcodeInfo.class);
		dbstore.load(JjhSetSymbolBoard.class);
		dbstore.load(JjhSetSymbol.class);
		dbstore.load(JjhSetTag.class);
		dbstore.load(JjhSetSymbolTag.class);
		dbstore.load(JjhSetSymbolTime.class);
		dbstore.load(JjhSetSymbolQuote.class);
		dbstore.load(JjhQuotoEarlyWarning.class);
		dbstore.load(CustSubscribe.class);
	}

	private void createSchema(Connection conn) throws Exception {
		StringBuilder sql = new StringBuilder();
		for (String line : readLines("schema.sql")) {
			if (!line.trim().startsWith("--")) {
				sql.append(line).append('\n');
			}
		}
		Statement st = conn.createStatement();
		try {
			for (String one : sql.toString().split(";")) {
				if (one.trim().length() > 0) {
					st.execute(one);
				}
			}
		} finally {
			st.close();
		}
	}

	/**
	 * Inserts each table's seed rows, as parameters, when the table holds no row yet.
	 */
	private void seed(Connection conn) throws Exception {
		String[] columns = null;
		boolean empty = false;
		for (String line : readLines("seed.tsv")) {
			if (line.trim().length() == 0 || line.startsWith("#")) {
				continue;
			}
			String[] values = line.split("\t");
			if (line.startsWith("@")) {
				columns = values;
				empty = isEmpty(conn, columns[0].substring(1));
				continue;
			}
			if (!empty) {
				continue;
			}
			StringBuilder sql = new StringBuilder("insert into ").append(columns[0].substring(1)).append(" (");
			StringBuilder marks = new StringBuilder();
			for (int i = 1; i < columns.length; i++) {
				sql.append(i > 1 ? "," : "").append(columns[i]);
				marks.append(i > 1 ? ",?" : "?");
			}
			PreparedStatement ps = conn.prepareStatement(sql.append(") values (").append(marks).append(")").toString());
			try {
				for (int i = 0; i < values.length; i++) {
					ps.setString(i + 1, values[i]);
				}
				ps.execute();
			} finally {
				ps.close();
			}
		}
	}

	private boolean isEmpty(Connection conn, String table) throws Exception {
		Statement st = conn.createStatement();
		try {
			ResultSet rs = st.executeQuery("select count(*) from " + table);
			rs.next();
			return rs.getInt(1) == 0;
		} finally {
			st.close();
		}
	}

	private List<String> readLines(String name) throws Exception {
		List<String> lines = new ArrayList<String>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream(name), "UTF-8"));
		try {
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				lines.add(line);
			}
		} finally {
			reader.close();
		}
		return lines;
	}
}
