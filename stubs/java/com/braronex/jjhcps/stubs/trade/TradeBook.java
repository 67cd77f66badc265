/*
 * Trade-server stand-in: the webtrade server's book, kept in memory in the SDK's own beans: customer
 * groups and their markets, symbols (priced by TradeMarket), settings, managers, customers with one
 * account each (the account id is the customer id), and orders: holdings (type 0 buy, 1 sell),
 * pending orders (2 buy limit, 3 sell limit, 4 buy stop, 5 sell stop) and balance entries (6), open
 * (status 0) or closed (1). Orders fill at the moving prices: a market order at the price now (or it
 * is requoted when the price moved against it by more than its maxWarp points), a pending order when
 * the price reaches it, a holding closes at its stop-loss or take-profit, and an account whose equity
 * falls to its group's force threshold of the margin is stopped out. A request's result goes to the
 * session that sent it (20183); the changed orders (20193) and the account (20203, or 20213 on a
 * stop-out) go to the account's sessions, a moment after a request's result. Callers hold the book's lock.
 */
package com.braronex.jjhcps.stubs.trade;

import com.bradalin.cornu.common.CcErrCode;
import com.bradalin.cornu.common.online.OnlineConst;
import com.bradalin.cornu.common.online.OnlineSession;
import com.bradalin.cornu.webtrade.sdk.base.DoubleUtil;
import com.bradalin.cornu.webtrade.sdk.message.all.MB12062;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13012;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13032;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13082;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13102;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13312;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13332;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13361;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13471;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13522;
import com.bradalin.cornu.webtrade.sdk.message.bean.QueryTimeType;
import com.bradalin.cornu.webtrade.sdk.message.bean.QueryType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

public class TradeBook {

	private TradeOnlineManager online;

	private TradeMarket market = new TradeMarket();

	private Map<Integer, MB13522> groups = new LinkedHashMap<Integer, MB13522>();

	private List<MB13082> groupMkts = new ArrayList<MB13082>();

	private Map<Integer, MB13032> symbols = new LinkedHashMap<Integer, MB13032>();

	private List<MB13012> configs = new ArrayList<MB13012>();

	private Map<String, String> managers = new HashMap<String, String>();

	private Map<Integer, MB13102> custs = new LinkedHashMap<Integer, MB13102>();

	private Map<Integer, MB13312> accnts = new HashMap<Integer, MB13312>();

	private Map<Integer, MB13332> orders = new LinkedHashMap<Integer, MB13332>();

	private int lastCustId = 1000;

	/** how long after a request's result its changed orders follow */
	private static final long BOOKING_MILLIS = 100;

	private ScheduledExecutorService booking = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "trade-booking");
			t.setDaemon(true);
			return t;
		}
	});

	private int lastOrderId;

	public TradeBook(TradeOnlineManager online) {
		this.online = online;
		seed();
	}

	/**
	 * One group trading one market of three metals, the setting the app reads
	 * (Not.Display.Quotation), the manager admin/admin123 and the customer demo/demo123.
	 */
	private void seed() {
		MB13522 g = new MB13522();
		g.setId(1);
		g.setActive_flag(true);
		g.setGroup_name("模拟交易组");
		g.setComp_name("stand-in");
		g.setCurr_code("USD");
		g.setInitial_money(100000);
		g.setReal_percentage(1);
		g.setMax_trade(50);
		g.setHang_flag(true);
		g.setTrackloss_flag(true);
		g.setOrder_valid_flag(true);
		g.setAlert_threshold(0.5);
		g.setForce_threshold(0.2);
		g.setExtend1("0");
		g.setCust_reset_permit_flag(true);
		groups.put(g.getId(), g);
		MB13082 m = new MB13082();
		m.setGroup_id(g.getId());
		m.setGroup_name(g.getGroup_name());
		m.setMarket_id(1);
		m.setMarket_name("贵金属");
		m.setActive_flag(true);
		m.setTrade_flag(true);
		m.setAsk_trade_flag(true);
		m.setMin_quantity(1);
		m.setMax_quantity(50);
		m.setStep_length(1);
		m.setShow_step(1);
		groupMkts.add(m);
		symbol(1, "XAUUSD", "现货黄金", 2, 50, 100, 1250);
		symbol(2, "XAGUSD", "现货白银", 3, 30, 5000, 17.5);
		symbol(3, "XPTUSD", "现货铂金", 2, 100, 50, 980);
		MB13012 c = new MB13012();
		c.setConfigKey("Not.Display.Quotation");
		c.setConfigValue("");
		c.setComment("不显示的报价");
		configs.add(c);
		managers.put("admin", "admin123");
		addCust(g.getId(), "demo", "demo123", 0);
	}

	private void symbol(int id, String code, String name, int dec, int spread, int contract, double bid) {
		MB13032 s = new MB13032();
		s.setId(id);
		s.setTs_code(code);
		s.setSmbl_name(name);
		s.setDec_point(dec);
		s.setSpread(spread);
		s.setContract_size(contract);
		s.setMargin(1000);
		s.setMarket_id(1);
		s.setMarket_name("贵金属");
		s.setProfitloss_curr("USD");
		s.setMargin_curr("USD");
		s.setPermit(1);
		s.setSort_index(id);
		// pending, stop-loss and take-profit prices stand 100 to 100000 points (type 3) off the price
		s.setLower_order_spread_type(3);
		s.setLower_order_spread_value(100);
		s.setHigh_order_spread_type(3);
		s.setHigh_order_spread_value(100000);
		s.setLower_loss_spread_type(3);
		s.setLower_loss_spread_value(100);
		s.setHigh_loss_spread_type(3);
		s.setHigh_loss_spread_value(100000);
		s.setLower_profit_spread_type(3);
		s.setLower_profit_spread_value(100);
		s.setHigh_profit_spread_type(3);
		s.setHigh_profit_spread_value(100000);
		symbols.put(id, s);
		market.add(s, bid);
	}

	/**
	 * A customer of the group and its account, funded with the group's initial money.
	 */
	public MB13102 addCust(int groupId, String loginName, String pwd, int userId) {
		MB13522 g = groups.get(groupId);
		MB13102 c = new MB13102();
		c.setId(++lastCustId);
		c.setLogin_name(loginName);
		c.setLogin_pwd(pwd);
		c.setUser_id(userId);
		c.setReal_name(loginName);
		c.setGroup_id(groupId);
		c.setGroup_name(g.getGroup_name());
		c.setLeverage(100);
		c.setCreate_on(new Date());
		custs.put(c.getId(), c);
		MB13312 a = new MB13312();
		a.setId(c.getId());
		a.setBalance(g.getInitial_money());
		a.setCurr_code(g.getCurr_code());
		a.setAccnt_name(loginName);
		a.setAccnt_no(String.valueOf(c.getId()));
		accnts.put(a.getId(), a);
		return c;
	}

	/**
	 * 0, or why a manager may not add a customer of that login name to the group.
	 */
	public int checkAddCust(OnlineSession os, int groupId, String loginName) {
		if (os.getUserType() != OnlineConst.USER_TYPE_MANAGER) {
			return CcErrCode.AUTH_FROBIDEN;
		}
		if (!groups.containsKey(groupId)) {
			return CcErrCode.CUST_GROUP_NOT_EXIST;
		}
		if (StringUtils.isBlank(loginName)) {
			return CcErrCode.CUST_NAME_WRONG;
		}
		return custByName(loginName) == null ? 0 : CcErrCode.CUST_NAME_IS_EXIST;
	}

	public MB13102 cust(int custId) {
		return custs.get(custId);
	}

	public MB13102 custByName(String loginName) {
		for (MB13102 c : custs.values()) {
			if (c.getLogin_name().equals(loginName)) {
				return c;
			}
		}
		return null;
	}

	/**
	 * The customer opened for an app user (MB15261's userId, the user id of a login token).
	 */
	public MB13102 custByUser(int userId) {
		for (MB13102 c : custs.values()) {
			if (c.getUser_id() == userId) {
				return c;
			}
		}
		return null;
	}

	public String managerPassword(String loginName) {
		return managers.get(loginName);
	}

	public MB13522 group(int groupId) {
		return groups.get(groupId);
	}

	public List<MB13082> groupMarkets(int groupId) {
		List<MB13082> list = new ArrayList<MB13082>();
		for (MB13082 m : groupMkts) {
			if (m.getGroup_id() == groupId) {
				list.add(m);
			}
		}
		return list;
	}

	/**
	 * The setting of the key, or all of them for none.
	 */
	public List<MB13012> configs(String key) {
		List<MB13012> list = new ArrayList<MB13012>();
		for (MB13012 c : configs) {
			if (StringUtils.isEmpty(key) || c.getConfigKey().equals(key)) {
				list.add(c);
			}
		}
		return list;
	}

	/**
	 * The symbols a group trades (every group for 0), or the one of symbolId.
	 */
	public List<MB13032> symbols(int groupId, int symbolId) {
		Set<Integer> mkts = new HashSet<Integer>();
		for (MB13082 m : groupMkts) {
			if (groupId == 0 || m.getGroup_id() == groupId) {
				mkts.add(m.getMarket_id());
			}
		}
		List<MB13032> list = new ArrayList<MB13032>();
		for (MB13032 s : symbols.values()) {
			if (mkts.contains(s.getMarket_id()) && (symbolId == 0 || s.getId() == symbolId)) {
				list.add(s);
			}
		}
		return list;
	}

	/**
	 * The symbols MB13471's query types ask for: of a symbol id, a group id or a customer's group.
	 */
	public List<MB13032> symbols(List<QueryType> types) {
		int groupId = 0;
		int symbolId = 0;
		for (QueryType t : types) {
			int id = Integer.parseInt(t.getQueryCondition());
			if (t.getQueryType() == MB13471.TYPE_OF_SYMBOL_ID) {
				symbolId = id;
			} else if (t.getQueryType() == MB13471.TYPE_OF_CUST_GROUP_ID) {
				groupId = id;
			} else if (t.getQueryType() == MB13471.TYPE_OF_CUST_ID && groupId == 0 && custs.containsKey(id)) {
				groupId = custs.get(id).getGroup_id();
			}
		}
		return symbols(groupId, symbolId);
	}

	public List<MB12062> quotes() {
		return market.quotes();
	}

	/**
	 * The account the session may see and use: its own for a customer, any for the others.
	 */
	public MB13312 accnt(OnlineSession os, int accntId) {
		boolean own = os.getUserType() != OnlineConst.USER_TYPE_CUSTOMER || os.getUserId() == accntId;
		return own ? accnts.get(accntId) : null;
	}

	/**
	 * The account's orders of the kinds asked (query type 1: 0 all, 1 holdings, 2 pending orders, 3
	 * closed holdings, 4 balance entries; the others hold none here), within the open (time type 2)
	 * or close (3) times asked.
	 */
	public List<MB13332> orders(int accntId, List<QueryType> types, QueryTimeType time) {
		Set<String> kinds = new HashSet<String>();
		for (QueryType t : types) {
			if (t.getQueryType() == MB13361.TYPE_OF_ORDER_TYPE) {
				kinds.add(t.getQueryCondition());
			}
		}
		List<MB13332> list = new ArrayList<MB13332>();
		for (MB13332 o : orders.values()) {
			Date at = time.getQueryType() == MB13361.TIME_TYPE_OPEN ? o.getOpen_time() : o.getClose_time();
			boolean inTime = time.getQueryType() == MB13361.TIME_TYPE_ALL || at != null
					&& at.getTime() >= time.getBeginTime() && at.getTime() <= time.getEndTime();
			if (o.getAccnt_id() == accntId && inTime && (kinds.contains("0") || kinds.contains(kind(o)))) {
				list.add(o);
			}
		}
		return list;
	}

	private static String kind(MB13332 o) {
		if (o.getOrder_type() == 6) {
			return "4";
		}
		if (o.getOrder_type() > 1) {
			return o.getOrder_status() == 0 ? "2" : "";
		}
		return o.getOrder_status() == 0 ? "1" : "3";
	}

	/**
	 * 0, or why the session may not order lots of the symbol on the account (the lots follow the
	 * group's market: least, most and step).
	 */
	public int checkOrder(OnlineSession os, int accntId, int symbolId, double lots) {
		if (accnt(os, accntId) == null) {
			return CcErrCode.CUST_ACCNT_NOT_EXIST;
		}
		MB13032 s = symbols.get(symbolId);
		MB13082 mkt = null;
		for (MB13082 m : groupMarkets(custs.get(accntId).getGroup_id())) {
			if (s != null && m.getMarket_id() == s.getMarket_id()) {
				mkt = m;
			}
		}
		if (mkt == null) {
			return CcErrCode.SBML_NONEXISTENT;
		}
		if (lots < mkt.getMin_quantity()) {
			return CcErrCode.ORDER_LOTS_LESS_THAN_MIN;
		}
		if (lots > mkt.getMax_quantity()) {
			return CcErrCode.ORDER_LOTS_GREATER_THAN_MAX;
		}
		double steps = lots / mkt.getStep_length();
		return Math.abs(steps - Math.rint(steps)) > 1e-6 ? CcErrCode.ORDER_LOTS_NOT_ALLOW : 0;
	}

	/**
	 * 0 when a pending order of the type may stand at the price, else PENDING_PRICE_WRONG. The range
	 * is the one the app shows (QuotoPriceUtil): from the symbol's lower to its high order spread off
	 * the buy price for a buy, the sell price for a sell; below it for a limit buy and a stop sell,
	 * above it for a stop buy and a limit sell.
	 */
	public int checkPending(int type, int symbolId, double price) {
		MB13032 s = symbols.get(symbolId);
		double ref = type == 2 || type == 4 ? market.ask(symbolId) : market.bid(symbolId);
		double near = offset(ref, s.getLower_order_spread_value(), s.getLower_order_spread_type(), s);
		double far = offset(ref, s.getHigh_order_spread_value(), s.getHigh_order_spread_type(), s);
		boolean below = type == 2 || type == 5;
		double low = DoubleUtil.round(below ? ref - far : ref + near, s.getDec_point());
		double high = DoubleUtil.round(below ? ref - near : ref + far, s.getDec_point());
		double p = DoubleUtil.round(price, s.getDec_point());
		return p < low || p > high ? CcErrCode.PENDING_PRICE_WRONG : 0;
	}

	/**
	 * A spread value by its type: 1 a share of the price, 2 an amount, 3 points.
	 */
	private static double offset(double ref, double value, int type, MB13032 s) {
		return type == 1 ? ref * value : type == 2 ? value : value * TradeMarket.point(s);
	}

	/**
	 * 0 when the session may close lots of the account's open buy (or sell) holding.
	 */
	public int checkClose(OnlineSession os, int accntId, int orderId, boolean buy, double lots) {
		MB13332 o = openOrder(os, accntId, orderId, false);
		if (o == null) {
			return CcErrCode.ORDER_NOT_EXIST;
		}
		if (o.getOrder_type() != (buy ? 0 : 1)) {
			return CcErrCode.ORDER_TYPE_WRONG;
		}
		return lots <= 0 || lots > o.getLots() ? CcErrCode.AMOUNT_WRONG : 0;
	}

	/**
	 * 0 when the session may change the account's open holding (or pending order).
	 */
	public int checkOpen(OnlineSession os, int accntId, int orderId, boolean pending) {
		return openOrder(os, accntId, orderId, pending) == null ? CcErrCode.ORDER_NOT_EXIST : 0;
	}

	/**
	 * As checkOpen for a pending order, which may then stand at the new price.
	 */
	public int checkMovePending(OnlineSession os, int accntId, int orderId, double price) {
		MB13332 o = openOrder(os, accntId, orderId, true);
		return o == null ? CcErrCode.ORDER_NOT_EXIST : checkPending(o.getOrder_type(), o.getSmbl_id(), price);
	}

	private MB13332 openOrder(OnlineSession os, int accntId, int orderId, boolean pending) {
		MB13332 o = orders.get(orderId);
		if (accnt(os, accntId) == null || o == null || o.getAccnt_id() != accntId || o.getOrder_status() != 0) {
			return null;
		}
		return o.getOrder_type() > 1 == pending ? o : null;
	}

	/**
	 * Opens a holding (type 0 buy at the buy price, 1 sell at the sell price).
	 */
	public void open(OnlineSession os, int askId, int accntId, int symbolId, int type, double lots, double nowPrice,
			double maxWarp, double profit, double loss, int draftPoint, String memo) {
		MB13032 s = symbols.get(symbolId);
		double price = type == 0 ? market.ask(symbolId) : market.bid(symbolId);
		if (moved(s, type == 0, price, nowPrice, maxWarp)) {
			result(os, 5, askId, accntId, 0, symbolId);
		} else if (free(accntId) < lots * s.getMargin()) {
			result(os, CcErrCode.NOT_ENOUGH_ACCNT_AVAILABLE, askId, accntId, 0, symbolId);
		} else {
			MB13332 o = newOrder(accntId, s, type, lots, price, profit, loss, draftPoint, memo);
			done(os, askId, o, o);
		}
	}

	/**
	 * Places a pending order of the type at the price, its margin held while it stands.
	 */
	public void place(OnlineSession os, int askId, int accntId, int symbolId, int type, double lots, double price,
			long expire, double profit, double loss, int draftPoint, String memo) {
		MB13032 s = symbols.get(symbolId);
		if (free(accntId) < lots * s.getMargin()) {
			result(os, CcErrCode.NOT_ENOUGH_ACCNT_AVAILABLE, askId, accntId, 0, symbolId);
		} else {
			MB13332 o = newOrder(accntId, s, type, lots, price, profit, loss, draftPoint, memo);
			o.setExpire_day(expire == 0 ? null : new Date(expire));
			done(os, askId, o, o);
		}
	}

	/**
	 * Closes lots of a holding; what is left stays open as a new holding.
	 */
	public void close(OnlineSession os, int askId, int orderId, double lots, double nowPrice, double maxWarp) {
		MB13332 o = orders.get(orderId);
		MB13032 s = symbols.get(o.getSmbl_id());
		double price = closePrice(o);
		if (moved(s, o.getOrder_type() == 1, price, nowPrice, maxWarp)) {
			result(os, 5, askId, o.getAccnt_id(), orderId, s.getId());
			return;
		}
		MB13332 rest = null;
		if (lots < o.getLots()) {
			rest = newOrder(o.getAccnt_id(), s, o.getOrder_type(), DoubleUtil.subtract(o.getLots(), lots),
					o.getOpen_prc(), o.getProfit_prc(), o.getLoss_prc(), o.getDraft_point(), o.getMemo());
			rest.setOpen_time(o.getOpen_time());
			o.setLots(lots);
		}
		closeOrder(o, price);
		done(os, askId, o, rest == null ? new MB13332[] { o } : new MB13332[] { o, rest });
	}

	public void modifyHolding(OnlineSession os, int askId, int orderId, double profit, double loss, double draftPrice,
			int draftPoint) {
		MB13332 o = orders.get(orderId);
		o.setProfit_prc(profit);
		o.setLoss_prc(loss);
		o.setDraft_prc(draftPrice);
		o.setDraft_point(draftPoint);
		done(os, askId, o, o);
	}

	public void modifyPending(OnlineSession os, int askId, int orderId, double price, double profit, double loss,
			long expire, int draftPoint) {
		MB13332 o = orders.get(orderId);
		o.setOpen_prc(price);
		o.setProfit_prc(profit);
		o.setLoss_prc(loss);
		o.setExpire_day(expire == 0 ? null : new Date(expire));
		o.setDraft_point(draftPoint);
		done(os, askId, o, o);
	}

	public void cancel(OnlineSession os, int askId, int orderId) {
		MB13332 o = orders.get(orderId);
		o.setOrder_status(1);
		o.setClose_time(new Date());
		done(os, askId, o, o);
	}

	/**
	 * Pays in (request type 0) or out (1) at once, kept as a balance entry; 0 or why not.
	 */
	public int balance(OnlineSession os, int custId, int accntId, int reqType, double amount, String reason) {
		MB13312 a = accnt(os, accntId);
		if (a == null || custId != accntId) {
			return CcErrCode.CUST_ACCNT_NOT_EXIST;
		}
		if (amount <= 0) {
			return CcErrCode.REQ_BALANCE_IS_ZERO;
		}
		if (reqType != 0 && reqType != 1) {
			return CcErrCode.BALANCE_APPLY_WRONG;
		}
		if (reqType == 1 && amount > free(accntId)) {
			return CcErrCode.ORDER_DRAWMONEY_WRONG;
		}
		double signed = reqType == 0 ? amount : -amount;
		a.setBalance(DoubleUtil.round(a.getBalance() + signed, 2));
		MB13332 o = new MB13332();
		o.setId(++lastOrderId);
		o.setAccnt_id(accntId);
		o.setSmbl_id(0);
		o.setOrder_type(6);
		o.setOrder_status(1);
		o.setOpen_time(new Date());
		o.setClose_time(o.getOpen_time());
		o.setProfit_loss(signed);
		o.setMemo(reason);
		orders.put(o.getId(), o);
		changed(os, accntId, Collections.singletonList(o), false);
		return 0;
	}

	/**
	 * 0, or why the session may not change the customer's password.
	 */
	public int password(OnlineSession os, int custId, String oldPwd, String newPwd) {
		MB13102 c = custs.get(custId);
		if (c == null || accnt(os, custId) == null) {
			return CcErrCode.CUST_ISNOT_EXIST;
		}
		if (!StringUtils.defaultString(c.getLogin_pwd()).equals(StringUtils.defaultString(oldPwd))) {
			return CcErrCode.USER_OLDPWD_WRONG;
		}
		if (StringUtils.isBlank(newPwd)) {
			return CcErrCode.CUST_PWD_WRONG;
		}
		c.setLogin_pwd(newPwd);
		return 0;
	}

	/**
	 * 0, or why the session may not reset the customer's account.
	 */
	public int checkReset(OnlineSession os, int custId) {
		MB13102 c = custs.get(custId);
		if (c == null || accnt(os, custId) == null) {
			return CcErrCode.CUST_ISNOT_EXIST;
		}
		return groups.get(c.getGroup_id()).isCust_reset_permit_flag() ? 0 : CcErrCode.AUTH_FROBIDEN;
	}

	/**
	 * Drops the account's orders and funds it anew with its group's initial money.
	 */
	public void reset(int custId) {
		orders.values().removeIf(o -> o.getAccnt_id() == custId);
		accnts.get(custId).setBalance(groups.get(custs.get(custId).getGroup_id()).getInitial_money());
		refresh(custId);
	}

	/**
	 * Moves the prices, fills, expires and stops orders at them, stops out accounts, then pushes the
	 * changes and the quotes.
	 */
	public void tick() {
		settle(market.move());
	}

	/**
	 * As tick, with only the symbol's sell price moved, to bid.
	 */
	public void moveTo(int symbolId, double bid) {
		settle(market.moveTo(symbolId, bid));
	}

	private void settle(List<MB12062> moved) {
		Map<Integer, List<MB13332>> changed = new LinkedHashMap<Integer, List<MB13332>>();
		Date now = new Date();
		for (MB13332 o : orders.values()) {
			int type = o.getOrder_type();
			if (o.getOrder_status() != 0) {
				continue;
			} else if (type > 1 && o.getExpire_day() != null && now.after(o.getExpire_day())) {
				o.setOrder_status(1);
				o.setClose_time(now);
			} else if (type > 1 && reached(o)) {
				o.setOrder_type(type % 2);
				o.setOpen_prc(type % 2 == 0 ? market.ask(o.getSmbl_id()) : market.bid(o.getSmbl_id()));
				o.setOpen_time(now);
			} else if (type < 2 && stopped(o)) {
				closeOrder(o, closePrice(o));
			} else {
				continue;
			}
			list(changed, o.getAccnt_id()).add(o);
		}
		Set<Integer> stoppedOut = new HashSet<Integer>();
		for (MB13312 a : accnts.values()) {
			refresh(a.getId());
			double equity = a.getBalance() + floating(a.getId());
			double force = groups.get(custs.get(a.getId()).getGroup_id()).getForce_threshold();
			if (a.getMargin() > 0 && equity <= a.getMargin() * force) {
				stoppedOut.add(a.getId());
				for (MB13332 o : orders.values()) {
					if (o.getAccnt_id() == a.getId() && o.getOrder_status() == 0 && o.getOrder_type() < 2) {
						closeOrder(o, closePrice(o));
						list(changed, a.getId()).add(o);
					}
				}
			}
		}
		for (Map.Entry<Integer, List<MB13332>> e : changed.entrySet()) {
			changed(null, e.getKey(), e.getValue(), stoppedOut.contains(e.getKey()));
		}
		online.pushQuotes(moved);
	}

	private static List<MB13332> list(Map<Integer, List<MB13332>> map, int accntId) {
		if (!map.containsKey(accntId)) {
			map.put(accntId, new ArrayList<MB13332>());
		}
		return map.get(accntId);
	}

	/**
	 * Whether the price reached a pending order: the buy price at or under a limit buy, at or over a
	 * stop buy; the sell price at or over a limit sell, at or under a stop sell.
	 */
	private boolean reached(MB13332 o) {
		double ask = market.ask(o.getSmbl_id());
		double bid = market.bid(o.getSmbl_id());
		switch (o.getOrder_type()) {
		case 2:
			return ask <= o.getOpen_prc();
		case 4:
			return ask >= o.getOpen_prc();
		case 3:
			return bid >= o.getOpen_prc();
		default:
			return bid <= o.getOpen_prc();
		}
	}

	/**
	 * Whether a holding's close price reached its stop-loss or take-profit (0 for none).
	 */
	private boolean stopped(MB13332 o) {
		double c = closePrice(o);
		boolean buy = o.getOrder_type() == 0;
		boolean loss = o.getLoss_prc() > 0 && (buy ? c <= o.getLoss_prc() : c >= o.getLoss_prc());
		return loss || o.getProfit_prc() > 0 && (buy ? c >= o.getProfit_prc() : c <= o.getProfit_prc());
	}

	/**
	 * Whether the price moved against the order by more than maxWarp points since the client's price
	 * (none given: 0).
	 */
	private static boolean moved(MB13032 s, boolean up, double price, double nowPrice, double maxWarp) {
		double worse = DoubleUtil.round(up ? price - nowPrice : nowPrice - price, s.getDec_point());
		return nowPrice > 0 && DoubleUtil.greatThan(worse, maxWarp * TradeMarket.point(s));
	}

	private MB13332 newOrder(int accntId, MB13032 s, int type, double lots, double price, double profit, double loss,
			int draftPoint, String memo) {
		MB13332 o = new MB13332();
		o.setId(++lastOrderId);
		o.setAccnt_id(accntId);
		o.setSmbl_id(s.getId());
		o.setSymbol_name(s.getSmbl_name());
		o.setOrder_type(type);
		o.setLots(lots);
		o.setOpen_prc(price);
		o.setOpen_time(new Date());
		o.setProfit_prc(profit);
		o.setLoss_prc(loss);
		o.setDraft_point(draftPoint);
		o.setMemo(memo);
		orders.put(o.getId(), o);
		return o;
	}

	/**
	 * A holding closes at the sell price for a buy, the buy price for a sell.
	 */
	private double closePrice(MB13332 o) {
		return o.getOrder_type() == 0 ? market.bid(o.getSmbl_id()) : market.ask(o.getSmbl_id());
	}

	private double profit(MB13332 o, double close) {
		double move = o.getOrder_type() == 0 ? close - o.getOpen_prc() : o.getOpen_prc() - close;
		return DoubleUtil.round(move * o.getLots() * symbols.get(o.getSmbl_id()).getContract_size(), 2);
	}

	private void closeOrder(MB13332 o, double price) {
		o.setOrder_status(1);
		o.setClose_prc(price);
		o.setClose_time(new Date());
		o.setProfit_loss(profit(o, price));
		MB13312 a = accnts.get(o.getAccnt_id());
		a.setBalance(DoubleUtil.round(a.getBalance() + o.getProfit_loss(), 2));
	}

	private double floating(int accntId) {
		double sum = 0;
		for (MB13332 o : orders.values()) {
			if (o.getAccnt_id() == accntId && o.getOrder_status() == 0 && o.getOrder_type() < 2) {
				sum += profit(o, closePrice(o));
			}
		}
		return sum;
	}

	/**
	 * The margin held by the account's holdings and its pending orders.
	 */
	private MB13312 refresh(int accntId) {
		double margin = 0;
		double frozen = 0;
		for (MB13332 o : orders.values()) {
			if (o.getAccnt_id() == accntId && o.getOrder_status() == 0 && o.getOrder_type() < 6) {
				double m = o.getLots() * symbols.get(o.getSmbl_id()).getMargin();
				margin += o.getOrder_type() < 2 ? m : 0;
				frozen += o.getOrder_type() < 2 ? 0 : m;
			}
		}
		MB13312 a = accnts.get(accntId);
		a.setMargin(margin);
		a.setFrozen_margin(frozen);
		return a;
	}

	/**
	 * What the account may still use: its equity less the margin held.
	 */
	private double free(int accntId) {
		MB13312 a = refresh(accntId);
		return a.getBalance() + floating(accntId) - a.getMargin() - a.getFrozen_margin();
	}

	/**
	 * Pushes the session how its order request ended, with the symbol's prices (0 for none).
	 */
	public void result(OnlineSession os, int code, int askId, int accntId, int orderId, int symbolId) {
		boolean known = symbols.containsKey(symbolId);
		online.push(os.uid(), 20183, TradeEncoder.tradeResult(code, askId, accntId, orderId,
				known ? market.ask(symbolId) : 0, known ? market.bid(symbolId) : 0));
	}

	/**
	 * Pushes the request's result now and the changed orders a moment later, as a server that
	 * books them after answering would: the app takes the new order's id from the result before
	 * it looks for the order among the changes, and handles what it receives on several threads.
	 */
	private void done(final OnlineSession os, int askId, MB13332 o, MB13332... changed) {
		result(os, 0, askId, o.getAccnt_id(), o.getId(), o.getSmbl_id());
		final int accntId = o.getAccnt_id();
		final List<MB13332> list = Arrays.asList(changed);
		booking.schedule(new Runnable() {
			public void run() {
				synchronized (TradeBook.this) {
					changed(os, accntId, list, false);
				}
			}
		}, BOOKING_MILLIS, TimeUnit.MILLISECONDS);
	}

	/**
	 * Pushes the account's changed orders, then the account, to its customer's sessions and to the
	 * session that asked for them when that is not the customer's (a manager's).
	 */
	private void changed(OnlineSession asker, int accntId, List<MB13332> list, boolean stoppedOut) {
		OnlineSession also = asker != null && asker.getUserType() != OnlineConst.USER_TYPE_CUSTOMER ? asker : null;
		for (TradeReply part : TradeEncoder.orders(list)) {
			online.pushCust(accntId, also, 20193, part);
		}
		online.pushCust(accntId, also, stoppedOut ? 20213 : 20203,
				TradeEncoder.accnts(Collections.singletonList(refresh(accntId))));
	}
}
