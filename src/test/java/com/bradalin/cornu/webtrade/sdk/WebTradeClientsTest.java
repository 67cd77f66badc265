/*
 * Runs the SDK's trade, manager and server clients against a TradeServerMain on a free loopback
 * port, which the whole class shares. connect records each client so it is disconnected after the
 * test. It also queues every CommHandler call in pushes, which push later searches by handler
 * name. An order request answers at once with 1 when accepted, and later with a noticeTradeResult
 * push that holds the outcome.
 */
package com.bradalin.cornu.webtrade.sdk;

import static org.junit.Assert.*;

import com.bradalin.cornu.common.CcErrCode;
import com.bradalin.cornu.common.online.OnlineUid;
import com.bradalin.cornu.webtrade.sdk.client2.DefaultCommClient2;
import com.bradalin.cornu.webtrade.sdk.config.WebTraderConfig;
import com.bradalin.cornu.webtrade.sdk.managerclient.DefaultManagerClient;
import com.bradalin.cornu.webtrade.sdk.message.all.MB10042;
import com.bradalin.cornu.webtrade.sdk.message.all.MB10113;
import com.bradalin.cornu.webtrade.sdk.message.all.MB12062;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13312;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13332;
import com.bradalin.cornu.webtrade.sdk.message.all.MB15702;
import com.bradalin.cornu.webtrade.sdk.message.all.MB20183;
import com.bradalin.cornu.webtrade.sdk.message.bean.QueryTimeType;
import com.bradalin.cornu.webtrade.sdk.message.bean.QueryType;
import com.bradalin.cornu.webtrade.sdk.message.bean.SymbolSwitch;
import com.bradalin.cornu.webtrade.sdk.message.bean.TradeOrderPost;
import com.bradalin.cornu.webtrade.sdk.serverclinet.DefaultServerClient;
import com.braronex.jjhcps.common.util.JjhLoginUtil;
import com.braronex.jjhcps.stubs.trade.TradeMarket;
import com.braronex.jjhcps.stubs.trade.TradeServerMain;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The SDK clients against the trade-server stand-in; its prices stay put while the tests run.
 */
public class WebTradeClientsTest {

	static TradeServerMain server;

	static int port;

	List<IBaseSkyFallClient> clients = new ArrayList<IBaseSkyFallClient>();

	/**
	 * Concurrent, as handler calls come from the clients' threads while the test thread scans and
	 * removes entries.
	 */
	Queue<Object[]> pushes = new ConcurrentLinkedQueue<Object[]>();

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the system pick a free port; closing the socket frees that number for the
		// server.
		ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		port = s.getLocalPort();
		s.close();
		server = new TradeServerMain(port, 3600 * 1000);
		server.start();
	}

	@AfterClass
	public static void stop() {
		server.stop();
	}

	@After
	public void disconnect() throws Exception {
		for (IBaseSkyFallClient c : clients) {
			if (c.isConnected()) {
				c.disconnect();
			}
		}
	}

	<T extends IBaseSkyFallClient> T connect(T client) throws Exception {
		client.connect();
		clients.add(client);
		// A dynamic proxy over CommHandler: every call, of any method, is queued as its name and
		// second argument, and answers null.
		client.setCommHandler((CommHandler) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { CommHandler.class }, (p, m, a) -> {
					pushes.add(new Object[] { m.getName(), a != null && a.length > 1 ? a[1] : null });
					return null;
				}));
		return client;
	}

	/** a customer logged in with the token an app user gets from the quote server */
	DefaultCommClient2 trader(int userId) throws Exception {
		DefaultCommClient2 c = connect(new DefaultCommClient2(new WebTraderConfig("127.0.0.1", port, "t")));
		// The token expires one minute ahead; one already expired makes loginKey return null, as a
		// later test checks. The third value, 9000 plus the id, is the login name that a password
		// login uses.
		MB10042 r = c.loginKey(JjhLoginUtil.encryptToken(userId, 1, 9000 + userId, System.currentTimeMillis() + 60000));
		// The online uid is the reply's extend text after its first four characters; this session
		// supplies getWos().getUserId().
		c.setWebOnlineSession(new WebOnlineSession(c, new OnlineUid(r.getExtend().substring(4))));
		return c;
	}

	/** the first push to the handler method of that name; pushes of other names stay for later */
	Object push(String name) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
			for (Object[] p : pushes) {
				// remove returns true only for the call that took the entry, so each push is
				// handed out once; entries of other names stay queued.
				if (p[0].equals(name) && pushes.remove(p)) {
					return p[1];
				}
			}
		}
		throw new AssertionError("no " + name);
	}

	MB20183 result() throws InterruptedException {
		return (MB20183) push("noticeTradeResult");
	}

	static double quote(DefaultCommClient2 c, int symbolId, int type) {
		// TradeMarket.BUY selects the ask and SELL the bid; a missing quote fails the test.
		for (MB12062 q : c.queryAllQuoto().getQuotoList()) {
			if (q.getSmblId() == symbolId && q.getQuotoType() == type) {
				return q.getPrice();
			}
		}
		throw new AssertionError();
	}

	/**
	 * Always symbol 1, with one price as both open and close price, so a post serves an opening
	 * and a closing request alike; order id 0 is used when opening.
	 */
	static TradeOrderPost post(int accntId, int orderId, double lots, double price) {
		TradeOrderPost p = new TradeOrderPost();
		p.setAccnt_id(accntId);
		p.setSmbl_id(1);
		p.setId(orderId);
		p.setLots(lots);
		p.setOpen_prc(price);
		p.setClose_prc(price);
		return p;
	}

	@Test
	public void tokenLoginAndTheQueriesTheAppMakes() throws Exception {
		DefaultCommClient2 c = trader(101);
		int custId = c.getWos().getUserId();
		assertEquals(custId, c.getCustInfo(custId).getCustInfo().getId());
		assertEquals("USD", c.getCustGroup(1).getTradeSymbols().get(1).getCurr_code());
		assertEquals(1, c.getGroupMarkets(1).getCustGroupMkts().size());
		assertTrue(c.getSysConfig(null).getSysConfigs().containsKey("Not.Display.Quotation"));
		assertEquals(100000, c.getTradeAccnts(custId).getTradeAccnts().get(0).getBalance(), 0);
		assertEquals(3, c.getTradeSymbolsForSkyfall2(Arrays.asList(new QueryType(2, custId + ""))).getTradeSymbols().size());
		assertEquals(3, c.getTradeSymbols(1, custId).getTradeSymbols().size());
		assertEquals(18, c.queryAllQuoto().getQuotoList().size());
		assertEquals(0, c.symbolSwitch(Arrays.asList(new SymbolSwitch(1, true))).getRtnCode());
	}

	@Test
	public void marketOrderOpensAndClosesAtThePrices() throws Exception {
		DefaultCommClient2 c = trader(102);
		int custId = c.getWos().getUserId();
		double ask = quote(c, 1, TradeMarket.BUY), bid = quote(c, 1, TradeMarket.SELL);
		assertEquals(1, c.openBuyHolding(7, post(custId, 0, 2, ask)).getReturnCode());
		MB20183 done = result();
		assertEquals(0, done.getReturnCode());
		assertEquals(ask, ((List<MB13332>) push("noticeOrderChange")).get(0).getOpen_prc(), 0);
		// A margin of 2000 for 2 lots is 1000 a lot.
		assertEquals(2000, ((List<MB13312>) push("noticeAccntChange")).get(0).getMargin(), 0);
		// The close names the order by the id that its open's result carried.
		assertEquals(1, c.closeBuyHolding(8, post(custId, done.getToSendNewOrderId(), 2, bid)).getReturnCode());
		assertEquals(0, result().getReturnCode());
		// Profit is the move times lots times 100: with an ask 0.5 above the bid, 2 lots lose 100,
		// and the balance falls by the same amount.
		assertEquals((bid - ask) * 2 * 100, ((List<MB13332>) push("noticeOrderChange")).get(0).getProfit_loss(), 1e-6);
		assertEquals(100000 + (bid - ask) * 200, c.getTradeAccnts(custId).getTradeAccnts().get(0).getBalance(), 1e-6);
		// Type 1 with value 3 lists closed orders.
		List<QueryType> closed = Arrays.asList(new QueryType(1, "3"));
		assertEquals(1, c.getTradeOrders(custId, closed, new QueryTimeType()).getTradeOrders().size());
	}

	@Test
	public void ordersOutOfRangeOrMovedAreRefused() throws Exception {
		DefaultCommClient2 c = trader(103);
		int custId = c.getWos().getUserId();
		double ask = quote(c, 1, TradeMarket.BUY);
		// A pending buy above the ask is refused both in the reply and in the push; one below the
		// ask is accepted.
		assertEquals(CcErrCode.PENDING_PRICE_WRONG, c.openBuyPending(1, post(custId, 0, 1, ask + 10)).getReturnCode());
		assertEquals(CcErrCode.PENDING_PRICE_WRONG, result().getReturnCode());
		assertEquals(1, c.openBuyPending(2, post(custId, 0, 1, ask - 10)).getReturnCode());
		assertEquals(0, result().getReturnCode());
		assertEquals(CcErrCode.ORDER_LOTS_LESS_THAN_MIN, c.openBuyHolding(3, post(custId, 0, 0.5, ask)).getReturnCode());
		assertEquals(CcErrCode.ORDER_LOTS_LESS_THAN_MIN, result().getReturnCode());
		// A market price 1 off the ask gets result 5, with the current ask in the push.
		assertEquals(1, c.openBuyHolding(4, post(custId, 0, 1, ask - 1)).getReturnCode());
		MB20183 moved = result();
		assertEquals(5, moved.getReturnCode());
		assertEquals(ask, moved.getAskPrice(), 0);
		// This refusal comes only in the reply, so no push is awaited.
		assertEquals(CcErrCode.ORDER_NOT_EXIST, c.closeSellHolding(5, post(custId, 999, 1, ask)).getReturnCode());
		assertEquals(1, c.getTradeOrders(custId, Arrays.asList(new QueryType(1, "0")), new QueryTimeType()).getTradeOrders().size());
	}

	@Test
	public void managerAddsACustomerOnce() throws Exception {
		DefaultManagerClient m = connect(new DefaultManagerClient(new WebTraderConfig("127.0.0.1", port, "t")));
		assertEquals(0, m.login("admin", "admin123", "127.0.0.1").getRtnCode());
		// The last argument differs between the two adds, 77 and 78, so the second refusal rests
		// on the repeated login name.
		MB15702 added = m.addCust(1, "p-77", "", "", "", null, "", "", "", "", "", "", 77);
		assertEquals(0, added.getRtnCode());
		assertEquals(100000, added.getAccntInit(), 0);
		assertEquals("p-77", m.getCustInfo(added.getCustId()).getCustInfo().getLogin_name());
		MB15702 again = m.addCust(1, "p-77", "", "", "", null, "", "", "", "", "", "", 78);
		assertEquals(CcErrCode.CUST_NAME_IS_EXIST, again.getRtnCode());
	}

	@Test
	public void serverClientLogsInAndQueries() throws Exception {
		DefaultServerClient s = connect(new DefaultServerClient(new WebTraderConfig("127.0.0.1", port, "t")));
		assertEquals(CcErrCode.LOGIN_PWD_WRONG, s.login("admin", "nope", "127.0.0.1").getRtnCode());
		assertEquals(0, s.login("admin", "admin123", "127.0.0.1").getRtnCode());
		assertEquals("XAGUSD", s.querySymbols(2).getTradeSymbols().get(2).getTs_code());
		assertEquals(18, s.queryAllQuoto().getQuotoList().size());
	}

	@Test
	public void passwordAndBalanceThenAPasswordLoginKicksTheToken() throws Exception {
		DefaultCommClient2 c = trader(104);
		int custId = c.getWos().getUserId();
		// A customer made by token starts with an empty password, so "" is the old one.
		assertEquals(CcErrCode.USER_OLDPWD_WRONG, c.modifyPassword(custId, "bad", "pw").getRtnCode());
		assertEquals(0, c.modifyPassword(custId, "", "pw").getRtnCode());
		// Type 0 deposits 500; type 1 withdraws, and 1e7 is refused, leaving 100500.
		assertEquals(0, c.balanceReq(custId, custId, 0, 0, 500, "in").getRtnCode());
		assertEquals(CcErrCode.ORDER_DRAWMONEY_WRONG, c.balanceReq(custId, custId, 0, 1, 1e7, "out").getRtnCode());
		assertEquals(100500, c.getTradeAccnts(custId).getTradeAccnts().get(0).getBalance(), 0);
		// A password login as 9104, the name trader gave user 104, kicks the token session, which
		// then gets noticeBeKicked.
		DefaultCommClient2 d = connect(new DefaultCommClient2(new WebTraderConfig("127.0.0.1", port, "t")));
		assertEquals(CcErrCode.LOGIN_PWD_WRONG, d.login("9104", "bad", "127.0.0.1").getRtnCode());
		assertEquals(0, d.login("9104", "pw", "127.0.0.1").getRtnCode());
		assertEquals(CcErrCode.LOGIN_ANOTHER_LOGIN, ((MB10113) push("noticeBeKicked")).getRtnCode());
	}

	@Test
	public void requestsBeforeLoginAndExpiredTokensAreRefused() throws Exception {
		DefaultCommClient2 c = connect(new DefaultCommClient2(new WebTraderConfig("127.0.0.1", port, "t")));
		assertNull(c.getTradeAccnts(1001));
		// An expiry 1 ms in the past also answers null.
		assertNull(c.loginKey(JjhLoginUtil.encryptToken(105, 1, 9105, System.currentTimeMillis() - 1)));
		assertEquals(CcErrCode.LOGIN_NAME_NOT_EXISTED, c.login("nobody", "x", "127.0.0.1").getRtnCode());
	}

	@Test
	public void longOrderListsComeInParts() throws Exception {
		DefaultCommClient2 c = trader(106);
		int custId = c.getWos().getUserId();
		// Each deposit is listed under query type 4; the test counts all 45 across the parts in
		// which the list comes.
		for (int i = 0; i < 45; i++) {
			c.balanceReq(custId, custId, 0, 0, 1, "in");
		}
		assertEquals(45, c.getTradeOrders(custId, Arrays.asList(new QueryType(1, "4")), new QueryTimeType()).getTradeOrders().size());
	}

	@Test
	public void resetEmptiesTheAccountAndEndsTheSession() throws Exception {
		DefaultCommClient2 c = trader(107);
		int custId = c.getWos().getUserId();
		c.openSellHolding(1, post(custId, 0, 1, 0));
		assertEquals(0, c.custReset(custId).getRtnCode());
		// The reset ends the session; trader then logs the same user in anew and finds no orders
		// and a balance of 100000 again.
		push("noticeBeKicked");
		DefaultCommClient2 again = trader(107);
		assertEquals(custId, again.getWos().getUserId());
		assertTrue(again.getTradeOrders(custId, Arrays.asList(new QueryType(1, "0")), new QueryTimeType()).getTradeOrders().isEmpty());
		assertEquals(100000, again.getTradeAccnts(custId).getTradeAccnts().get(0).getBalance(), 0);
	}
}
