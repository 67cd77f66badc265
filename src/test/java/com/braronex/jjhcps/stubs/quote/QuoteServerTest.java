/*
 * Starts QuoteServerMain once per class on a free loopback port, after dropping the test database.
 * Push delivery is pointed at a relay socket through the BaiduChannelClient property. Each test
 * opens its own App connections, which queue dialog replies apart from server pushes, and sends
 * tid-numbered requests. Tests that need a user log in first through App.login. All tests share
 * one server and one database, so tags, warnings and sessions left by one test remain for the
 * next.
 */
package com.braronex.jjhcps.stubs.quote;

import static org.junit.Assert.*;

import com.baidu.yun.channel.client.BaiduChannelClient;
import com.braronex.jjhcps.common.bean.JjhQuotoEarlyWarning;
import com.braronex.jjhcps.common.bean.JjhSetSymbolTag;
import com.braronex.jjhcps.common.epc.Epc;
import com.braronex.jjhcps.common.epc.EventFactory;
import com.braronex.jjhcps.common.epc.impl.EpcFactory;
import com.braronex.jjhcps.common.history.unit.HisDataUnit;
import com.braronex.jjhcps.common.massage.BaseJjhField;
import com.braronex.jjhcps.common.massage.DefaultFieldFactory;
import com.braronex.jjhcps.common.massage.bean.OnlineInfo;
import com.braronex.jjhcps.common.massage.msg.p120.*;
import com.braronex.jjhcps.common.massage.msg.p120.bean.TerminalItem;
import com.braronex.jjhcps.common.massage.msg.p122.*;
import com.braronex.jjhcps.common.massage.msg.p125.P125051;
import com.braronex.jjhcps.common.massage.msg.p126.*;
import com.braronex.jjhcps.common.massage.msg.p130.P130121;
import com.braronex.jjhcps.common.sdk.CommunicationAssistant;
import com.braronex.jjhcps.common.sdk.handler.SdkNoticeCloseImpl;
import com.braronex.jjhcps.common.sdk.handler.SdkNoticeImpl;
import com.braronex.jjhcps.common.serverbase.client.BaseClientManager;
import com.braronex.jjhcps.common.serverbase.client.pheonix.ComminicationClientFactory;
import com.braronex.jjhcps.common.serverbase.client.pheonix.DefaultClientConfig;
import com.braronex.jjhcps.common.serverbase.client.pheonix.base.DialogMsgHandler;
import com.braronex.jjhcps.common.serverbase.client.pheonix.base.NoticeMsgHandler;
import com.braronex.jjhcps.common.serverbase.client.pheonix.event.JjhLoginChallenge;
import com.braronex.jjhcps.common.serverbase.client.pheonix.impl.BaseDialogMsgHandler;
import com.braronex.jjhcps.common.serverbase.client.pheonix.impl.ComminicationClient;
import com.braronex.jjhcps.common.serverbase.client.pheonix.notice.PrivateMsgTheadPool;
import com.braronex.jjhcps.common.serverbase.event.BaseEvent;
import com.braronex.jjhcps.common.serverbase.server.online.base.BaseOnlineManager;
import com.braronex.jjhcps.common.util.JjhClientEncrypter;
import com.braronex.phoenix.cornu.CornuMessage;
import com.braronex.storehouse.Storeable;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The quote-server stand-in on a free loopback port and database jjhcps_quote_test (laid anew),
 * driven through the project's Cornu client code.
 */
public class QuoteServerTest {

	/**
	 * Free port found in start() and read by every App and by the server test's client config.
	 */
	static int port;
	/**
	 * Stays open for the whole class so the warning test can accept the server's push connection;
	 * closed in stop().
	 */
	static ServerSocket relay;

	@BeforeClass
	public static void start() throws Exception {
		// Connects without a database name, since the test database may not exist yet.
		Connection db = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/", "jjh", "jjh");
		db.createStatement().execute("drop database if exists jjhcps_quote_test");
		db.close();
		relay = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		System.setProperty(BaiduChannelClient.RELAY_PROPERTY, "127.0.0.1:" + relay.getLocalPort());
		// Binds port 0 and closes it again only to learn a free port number for the server.
		ServerSocket free = new ServerSocket(0);
		port = free.getLocalPort();
		free.close();
		// Only getPort is overridden; the other settings come from QuoteServerConfig as it stands.
		new QuoteServerMain(new QuoteServerConfig() {
			@Override
			public int getPort() {
				return port;
			}
		}).start();
	}

	@AfterClass
	public static void stop() throws Exception {
		// Clears the property so later classes in the same JVM do not push to the closed relay.
		relay.close();
		System.clearProperty(BaiduChannelClient.RELAY_PROPERTY);
	}

	/** An app connection: replies and pushes each in their queue. */
	static class App implements DialogMsgHandler, NoticeMsgHandler {
		/**
		 * receiveMsg and noticeMsg fill separate queues, so ask() never consumes a push and push()
		 * never consumes a reply.
		 */
		BlockingQueue<CornuMessage> replies = new LinkedBlockingQueue<CornuMessage>();
		BlockingQueue<CornuMessage> pushes = new LinkedBlockingQueue<CornuMessage>();
		ComminicationClient client;

		App() {
			// The App is passed as both the dialog and the notice handler; connect() runs here, so
			// a new App is ready to send.
			client = ComminicationClientFactory.createComminicationClient("client.test", new DefaultFieldFactory(),
					new DefaultClientConfig(port, "127.0.0.1"), this, this, new SdkNoticeCloseImpl(), PrivateMsgTheadPool.getInstance());
			client.connect();
		}

		public void receiveMsg(ComminicationClient c, CornuMessage msg) {
			replies.add(msg);
		}

		public void noticeMsg(ComminicationClient c, CornuMessage msg) {
			pushes.add(msg);
		}

		@SuppressWarnings("unchecked")
		<T> T ask(int tid, BaseJjhField request) throws Exception {
			client.sendMsg(tid, request);
			// Waits up to 10 s for the next reply and returns its first field, unchecked-cast to
			// T. If no reply comes, poll returns null and the call throws. A wrong type surfaces
			// as ClassCastException at the caller's assignment.
			return (T) replies.poll(10, TimeUnit.SECONDS).getFields()[0];
		}

		@SuppressWarnings("unchecked")
		<T> T push(int tid) throws Exception {
			// Discards pushes of other tids until one matches. It gives up with null only after a
			// 10 s wait in which nothing arrives, so a steady stream of other pushes keeps it
			// waiting longer.
			for (CornuMessage msg = pushes.poll(10, TimeUnit.SECONDS); msg != null; msg = pushes.poll(10, TimeUnit.SECONDS)) {
				if (msg.getTid() == tid) {
					return (T) msg.getFields()[0];
				}
			}
			return null;
		}

		/** As the app: challenge, then the password encrypted with the challenge's tenth character. */
		P120222 login(String name, String password, String mcode) throws Exception {
			client.sendUnloginMsg(220011, new P120051(System.currentTimeMillis()), 0);
			// The challenge is read from the reply queue directly because it is a P120022, not the
			// P120222 that ask() would be used for.
			P120022 challenge = (P120022) replies.poll(10, TimeUnit.SECONDS).getFields()[0];
			P120011 login = new P120011();
			login.setClientType(13);
			login.setLoginName(name);
			login.setPassword(JjhClientEncrypter.Encrypt(password, challenge.getReturnStr().charAt(9)));
			login.setmCode(mcode);
			// 220221 answers the login with a P120222 carrying a return code, a user id and a
			// token.
			return ask(220221, login);
		}
	}

	/**
	 * Builds a one-symbol list with each column code narrowed to short. With no columns given, as
	 * in syms(4), the symbol asks for none.
	 */
	static List<P122311.Sym> syms(int symbolId, int... columns) {
		P122311.Sym sym = new P122311.Sym();
		sym.setSymbolId(symbolId);
		for (int c : columns) {
			sym.addColumn((short) c);
		}
		return Arrays.asList(sym);
	}

	/**
	 * Opens a new connection for each call and returns the first column of the first row, which
	 * suits count(*) since it always yields one row.
	 */
	static int rows(String sql) throws Exception {
		Connection db = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/jjhcps_quote_test", "jjh", "jjh");
		ResultSet rs = db.createStatement().executeQuery(sql);
		rs.next();
		int n = rs.getInt(1);
		db.close();
		return n;
	}

	@Test
	public void loginChecksUserAndPasswordAndTokenReloginKicksTheOldSession() throws Exception {
		App app = new App();
		// The same connection survives two failed logins and then succeeds: 10004 for a wrong
		// password and 10006 for an unknown user.
		assertEquals(10004, app.login("demo", "wrong", "m-1").getRtnCode());
		assertEquals(10006, app.login("nobody", "demo123", "m-1").getRtnCode());
		P120222 ok = app.login("demo", "demo123", "m-1");
		assertEquals(0, ok.getRtnCode());
		assertEquals(2, ok.getUserId());

		P120231 relogin = new P120231();
		relogin.setToken(ok.getToken());
		// A second connection logs in with the first session's token through 220231. The first App
		// then receives a kick push whose code is 90003.
		assertEquals(0, ((P120222) new App().ask(220231, relogin)).getRtnCode());
		assertEquals(90003, ((P120992) app.push(QuoteOnlineManager.TID_KICK)).getRtCode());
	}

	@Test
	public void widgetAsksWithoutLoginOtherRequestsNeedOne() throws Exception {
		App widget = new App();
		// Without a login, 222341 answers with 10001, while 222361 still returns the quote of
		// symbol 4.
		assertEquals(10001, ((P120992) widget.ask(222341, new P122311())).getRtCode());
		P122311 query = new P122311();
		query.setSyms(syms(4));
		assertEquals(4, ((P122063) widget.ask(222361, query)).getQuoteList().get(0).getSymbolUid());
	}

	@Test
	public void subscribedQuotesArePushedWithTheAskedColumns() throws Exception {
		App app = new App();
		app.login("jjh", "GUEST_PASSWORD", "m-2");
		P122311 query = new P122311();
		query.setSyms(syms(1172, 1005));
		// The reply carries the asked price type 1005. The later push for symbol 1172 holds
		// exactly one item, the one asked column.
		P122063 reply = app.ask(222341, query);
		assertEquals(1005, reply.getQuoteList().get(0).getItemList().get(0).getPriceType());
		P122063 pushed = app.push(QuoteMarket.TID_QUOTE_PUSH);
		assertEquals(1172, pushed.getQuoteList().get(0).getSymbolUid());
		assertEquals(1, pushed.getQuoteList().get(0).getItemList().size());
	}

	@Test
	public void optionalListEditsAreStored() throws Exception {
		App app = new App();
		app.login("test", "test123", "m-3");
		P122151 query = new P122151();
		query.setIdType((byte) 4);
		// Asking 222211 with idType 4 returns the user's tag id, expected at 1000 or above.
		int tagId = ((P122222) app.ask(222211, query)).getTagId();
		assertTrue(tagId >= 1000);

		P122071 add = new P122071();
		add.setMySymbolTagId(tagId);
		add.setSymbolList(new ArrayList<Storeable>(Arrays.asList(tag(4, 0), tag(1172, 0))));
		// Adding symbols 4 and 1172 returns one id per added entry.
		assertEquals(2, ((P120092) app.ask(222071, add)).getIds().size());
		assertEquals(1172, ((JjhSetSymbolTag) ((P122222) app.ask(222211, query)).getTagList().get(0)).getSymbol_id());
		P122071 order = new P122071();
		order.setSymbolList(new ArrayList<Storeable>(Arrays.asList(tag(4, 1), tag(1172, 9))));
		app.ask(222121, order);
		// 1172 is first in the list both after the add, where both indexes are 0, and after the
		// 222121 reorder that gives 4 index 1 and 1172 index 9. The reorder request sets no tag
		// id.
		assertEquals(1172, ((JjhSetSymbolTag) ((P122222) app.ask(222211, query)).getTagList().get(0)).getSymbol_id());

		P122081 remove = new P122081();
		remove.setMySymbolTagId(tagId);
		remove.setSymbolList(Arrays.asList(4));
		app.ask(222081, remove);
		// After symbol 4 is removed, the row count in jjh_set_symbol_tag shows one symbol left on
		// the tag.
		assertEquals(1, rows("select count(*) from jjh_set_symbol_tag where tag_id=" + tagId));
	}

	static JjhSetSymbolTag tag(int symbolId, int index) {
		JjhSetSymbolTag tag = new JjhSetSymbolTag();
		tag.setSymbol_id(symbolId);
		tag.setIndex_value(index);
		return tag;
	}

	@Test
	public void crossedWarningIsPushedToTheReportedChannel() throws Exception {
		App app = new App();
		app.login("demo", "demo123", "m-4");
		P120061 terminal = new P120061();
		// Reports two terminals of types 4 and 5. The type-4 channel id is the one the relay must
		// later see.
		terminal.setTerminalList(Arrays.asList(new TerminalItem((short) 4, "4000000000168727821"),
				new TerminalItem((short) 5, "600000000168727821")));
		assertEquals(0, ((P120992) app.ask(220171, terminal)).getRtCode());

		JjhQuotoEarlyWarning warning = new JjhQuotoEarlyWarning();
		warning.setSymbol_id(4);
		warning.setPrice_field(1005);
		warning.setWarn_type1(1);
		warning.setPrice1(1);
		P126081 add = new P126081();
		add.setWarnList(Arrays.asList(warning));
		// The new warning's id is kept to match the wid inside the pushed message.
		int id = ((P126012) app.ask(226041, add)).getWarningIdList().get(0);

		relay.setSoTimeout(10000);
		// Waits up to 10 s for the server to connect to the relay with the push triggered by the
		// new warning.
		Socket pushed = relay.accept();
		String line = new BufferedReader(new InputStreamReader(pushed.getInputStream(), "UTF-8")).readLine();
		pushed.close();
		// The line is passed as the failure message so a mismatch shows what arrived. The wid is
		// matched with escaped quotes because the message sits inside the JSON as a string.
		assertTrue(line, line.contains("\"channelId\":4000000000168727821") && line.contains("\\\"wid\\\":" + id));
		// Querying 226051 afterwards shows the warning with a positive warn_time.
		assertTrue(((P126082) app.ask(226051, new P126031())).getwarnList().get(0).getWarn_time() > 0);
	}

	@Test
	public void dayKLineComesFromTheStoredDays() throws Exception {
		App app = new App();
		app.login("test", "test123", "m-5");
		P122101 query = new P122101();
		query.setSymbolUid(1);
		query.setStyle((short) 3);
		query.setOffset((short) -10);
		P122372 reply = app.ask(222371, query);
		// Style 3 with offset -10 asks for ten points. The point list is raw bytes,
		// HisDataUnit.SIZE per point.
		assertEquals(10, reply.getPointsCount());
		HisDataUnit last = new HisDataUnit();
		// The last point is decoded from bytes 9*SIZE to 10*SIZE, and its high and low are checked
		// for sanity.
		last.disassemble(Arrays.copyOfRange(reply.getPointList(), 9 * HisDataUnit.SIZE, 10 * HisDataUnit.SIZE));
		assertTrue(last.getHigh() >= last.getLow() && last.getLow() > 0);
	}

	/** A server of type 7, id 5, logging in through the bases' client events. */
	@Test
	public void serverLoginAndCommunicationAssistantCalls() throws Exception {
		final Epc epc = EpcFactory.createThreadPoolEpc();
		final BaseOnlineManager self = new BaseOnlineManager() {
			public int getSrvType() {
				return 7;
			}

			public int getSrvId() {
				return 5;
			}

			public String getSrvName() {
				return "test";
			}

			public String getSrvVersion() {
				return "1";
			}
		};
		// Of the handler's hooks, only getOnlineManager and getEpc supply values; the event
		// factory and client manager are null and eventSetSpacilEntity does nothing.
		ComminicationClient server = ComminicationClientFactory.createComminicationClient("client.server",
				new DefaultFieldFactory(), new DefaultClientConfig(port, "127.0.0.1"), new BaseDialogMsgHandler() {
					protected void eventSetSpacilEntity(BaseEvent be, CornuMessage msg) {
					}

					public EventFactory getEventFactory() {
						return null;
					}

					protected BaseOnlineManager getOnlineManager() {
						return self;
					}

					protected Epc getEpc() {
						return epc;
					}

					public BaseClientManager getClientManager() {
						return null;
					}
				}, new SdkNoticeImpl(), new SdkNoticeCloseImpl(), PrivateMsgTheadPool.getInstance());
		// The login is started by pushing JjhLoginChallenge onto the pool-backed Epc and is not
		// awaited, so the loop below polls for the result.
		epc.pushEvent(new JjhLoginChallenge(server), null);

		CommunicationAssistant sdk = new CommunicationAssistant("127.0.0.1", port, "sdk");
		sdk.connect();
		boolean online = false;
		// Asks 320081 up to 50 times, sleeping 100 ms after each check (about 5 s), until some
		// entry has user type 7 and user id 5.
		for (int i = 0; i < 50 && !online; i++, Thread.sleep(100)) {
			for (OnlineInfo info : sdk.t320081().getOnlineInfo()) {
				online |= info.getUserType() == 7 && info.getUserId() == 5;
			}
		}
		assertTrue(online);
		assertNotNull(sdk.sortMemorySnapshot());
		assertEquals(0, sdk.t325021(new P125051()).getRtCode());

		P122102 bars = new P122102();
		bars.setSymbolUid(1);
		bars.setStyle((short) 0);
		bars.setPointList(new HisDataUnit(60000, 1, 3, 0.5f, 2, 7, 0).assemble());
		// A bar stored with 325091 at time 60000 is read back by asking 322101 for one point at
		// that time with offset -1.
		assertEquals(0, sdk.t325091(bars).getRtCode());
		P122101 query = new P122101();
		query.setSymbolUid(1);
		query.setTime(60000);
		query.setOffset((short) -1);
		assertEquals(1, sdk.t322101(query).getPointsCount());
		P130121 scope = new P130121();
		scope.setIpaddress("192.0.2.1");
		scope.setExpiredtime(System.currentTimeMillis() + 60000);
		assertNotNull(sdk.t330121(scope));
	}
}
