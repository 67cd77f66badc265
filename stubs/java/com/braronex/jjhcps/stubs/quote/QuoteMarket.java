/*
 * Quote-server stand-in: the market. Prices (jjh_set_symbol_quote) move on each tick while a
 * symbol's trade time (jjh_set_symbol_time, TradeTime2Util) says it trades; ticks and minute bars
 * accumulate in memory and each closed bill day is kept in jjh_set_symbol_quote_his. It pushes
 * quotes (222363) to subscribers, changed view lists (222043) and status changes (222323 trade
 * status, 222313 a new bill day), and fires crossed price warnings through Baidu push.
 */
package com.braronex.jjhcps.stubs.quote;

import com.braronex.jjhcps.common.bean.JjhQuotoEarlyWarning;
import com.braronex.jjhcps.common.bean.JjhSetSymbol;
import com.braronex.jjhcps.common.bean.JjhSetSymbolQuote;
import com.braronex.jjhcps.common.bean.JjhSetSymbolQuoteHis;
import com.braronex.jjhcps.common.bean.JjhSetSymbolTime;
import com.braronex.jjhcps.common.bean.JjhUserMcodeInfo;
import com.braronex.jjhcps.common.constant.JjhConstant;
import com.braronex.jjhcps.common.constant.TradeStatusConstant;
import com.braronex.jjhcps.common.history.unit.HisDataUnit;
import com.braronex.jjhcps.common.history.unit.QuotoDataUnit;
import com.braronex.jjhcps.common.massage.BaseJjhField;
import com.braronex.jjhcps.common.massage.msg.p122.P122031;
import com.braronex.jjhcps.common.massage.msg.p122.P122043;
import com.braronex.jjhcps.common.massage.msg.p122.P122063;
import com.braronex.jjhcps.common.massage.msg.p122.P122311;
import com.braronex.jjhcps.common.massage.msg.p122.bean.Quote;
import com.braronex.jjhcps.common.massage.msg.p122.bean.QuoteItem;
import com.braronex.jjhcps.common.massage.msg.p125.P125032;
import com.braronex.jjhcps.common.massage.msg.p126.P126032;
import com.braronex.jjhcps.common.sdk.BaiduPushSdkAssistant;
import com.braronex.jjhcps.common.serverbase.server.online.MsgTarget;
import com.braronex.jjhcps.common.serverbase.server.online.OnlineUid;
import com.braronex.jjhcps.common.tradetime2.bean.SymbolTradeWeek;
import com.braronex.jjhcps.common.tradetime2.result.SymbolTimeResult;
import com.braronex.jjhcps.common.tradetime2.util.TradeTime2Util;
import com.braronex.storehouse.DbStore;
import com.braronex.storehouse.DbStoreSession;
import com.braronex.storehouse.StoreQuery;
import com.braronex.storehouse.Storeable;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class QuoteMarket {

	private static final Log log = LogFactory.getLog(QuoteMarket.class);

	public static final int TID_QUOTE_PUSH = 222363;
	public static final int TID_VIEW_PUSH = 222043;
	public static final int TID_DAY_PUSH = 222313;
	public static final int TID_STATUS_PUSH = 222323;

	private static final long MINUTE = 60 * 1000L;
	private static final long DAY = 24 * 60 * MINUTE;
	/** a week of minute bars and the last ticks are kept per symbol */
	private static final int MAX_BARS = 7 * 24 * 60;
	private static final int MAX_TICKS = 500;
	/** most bars one k-line reply carries */
	private static final int MAX_POINTS = 500;
	/** daily bars laid for a symbol that has none */
	private static final int SEED_DAYS = 120;

	private static final String SAVE_DAY_SQL = "replace into jjh_set_symbol_quote_his (symbol_id, symbol_code, close_price,"
			+ " open_price, high_price, low_price, yesterday_close, now_price, total_vol, total_amount, bill_day, recv_time)"
			+ " values (?,?,?,?,?,?,?,?,?,?,?,?)";

	private final QuoteServerMain main;
	private final DbStore store;
	private final java.util.Random random = new java.util.Random();
	private final Map<Integer, JjhSetSymbolQuote> quotes = new HashMap<Integer, JjhSetSymbolQuote>();
	private final Map<Integer, SymbolTradeWeek> weeks = new HashMap<Integer, SymbolTradeWeek>();
	private final Map<Integer, Integer> status = new HashMap<Integer, Integer>();
	private final Map<Integer, LinkedList<HisDataUnit>> bars = new HashMap<Integer, LinkedList<HisDataUnit>>();
	private final Map<Integer, LinkedList<QuotoDataUnit>> ticks = new HashMap<Integer, LinkedList<QuotoDataUnit>>();
	/** per session: subscribed symbol -> the price types it wants (empty: all) */
	private final Map<OnlineUid, Map<Integer, List<Short>>> subscriptions = new ConcurrentHashMap<OnlineUid, Map<Integer, List<Short>>>();
	/** per session: open views by chooseType:chooseId */
	private final Map<OnlineUid, Map<String, View>> views = new ConcurrentHashMap<OnlineUid, Map<String, View>>();
	/** set when the server goes down: ticks do nothing from then on */
	private volatile boolean stopped;

	public QuoteMarket(QuoteServerMain main) throws Exception {
		this.main = main;
		this.store = main.getDbStore();
		Map<Integer, Map<Integer, JjhSetSymbolTime>> times = new HashMap<Integer, Map<Integer, JjhSetSymbolTime>>();
		for (Storeable s : store.queryAll(JjhSetSymbolTime.class)) {
			JjhSetSymbolTime time = (JjhSetSymbolTime) s;
			if (!times.containsKey(time.getSet_id())) {
				times.put(time.getSet_id(), new HashMap<Integer, JjhSetSymbolTime>());
			}
			times.get(time.getSet_id()).put(time.getWeek_day(), time);
		}
		for (Map.Entry<Integer, Map<Integer, JjhSetSymbolTime>> e : times.entrySet()) {
			weeks.put(e.getKey(), SymbolTradeWeek.getInstance(e.getValue(), e.getKey(), e.getValue().values().iterator().next().getSet_type()));
		}
		long now = System.currentTimeMillis();
		for (Storeable s : store.queryAll(JjhSetSymbolQuote.class)) {
			JjhSetSymbolQuote quote = (JjhSetSymbolQuote) s;
			int symbolId = quote.getSymbol_id();
			quotes.put(symbolId, quote);
			bars.put(symbolId, new LinkedList<HisDataUnit>());
			ticks.put(symbolId, new LinkedList<QuotoDataUnit>());
			SymbolTimeResult time = TradeTime2Util.getTradeTime(week(symbolId), now);
			status.put(symbolId, time.getTimeStatus());
			if (quote.getBill_day() != time.getBillDayTime()) {
				rollDay(quote, time.getBillDayTime());
			}
			if (store.queryDbList("select id from jjh_set_symbol_quote_his where symbol_id=?", new Object[] { symbolId },
					JjhSetSymbolQuoteHis.class).isEmpty()) {
				seedDays(quote);
			}
		}
	}

	public JjhSetSymbol symbol(int symbolId) {
		return (JjhSetSymbol) store.queryOne(JjhSetSymbol.class, symbolId);
	}

	/**
	 * The quotes of the listed symbols with the price types each asks for; unknown ids are left out.
	 */
	public synchronized List<Quote> quotes(List<P122311.Sym> syms) {
		List<Quote> list = new ArrayList<Quote>();
		for (P122311.Sym sym : syms) {
			if (quotes.containsKey(sym.getSymbolId())) {
				list.add(quote(sym.getSymbolId(), sym.getColumnList()));
			}
		}
		return list;
	}

	private Quote quote(int symbolId, List<Short> columns) {
		JjhSetSymbolQuote quote = quotes.get(symbolId);
		List<QuoteItem> items = new ArrayList<QuoteItem>();
		for (QuoteItem item : quote.getQuoteItemList()) {
			if (columns == null || columns.isEmpty() || columns.contains(item.getPriceType())) {
				items.add(item);
			}
		}
		Quote q = new Quote(quote.getRecv_time(), symbolId, items);
		q.setBillDay(quote.getBill_day());
		q.setSymbolStatus(status.get(symbolId));
		return q;
	}

	public void subscribe(OnlineUid uid, List<P122311.Sym> syms) {
		if (!subscriptions.containsKey(uid)) {
			subscriptions.put(uid, new ConcurrentHashMap<Integer, List<Short>>());
		}
		for (P122311.Sym sym : syms) {
			subscriptions.get(uid).put(sym.getSymbolId(), sym.getColumnList());
		}
	}

	public void unsubscribe(OnlineUid uid, List<P122311.Sym> syms) {
		Map<Integer, List<Short>> subscribed = subscriptions.get(uid);
		for (int i = 0; subscribed != null && i < syms.size(); i++) {
			subscribed.remove(syms.get(i).getSymbolId());
		}
	}

	public void unsubscribeAll(OnlineUid uid) {
		subscriptions.remove(uid);
		views.remove(uid);
	}

	/**
	 * One page of a board, tag or optional list, ordered by sortType (0: the list's own order,
	 * otherwise that price type's value) and order.
	 */
	public synchronized P122043 view(P122031 req, int userId) throws Exception {
		List<Integer> ids = main.getLists().members(req.getChooseType(), req.getQueryId(), userId);
		sort(ids, req.getSortType(), req.getOrder());
		int from = Math.min(Math.max(req.getNowPageStart(), 0), ids.size());
		int to = req.getQueryCount() <= 0 ? ids.size() : Math.min(ids.size(), from + req.getQueryCount());
		P122043 page = new P122043();
		page.setAllCount(ids.size());
		page.setNowPageStart(req.getNowPageStart());
		page.setChooseType(req.getChooseType());
		page.setChooseId(req.getQueryId());
		page.setOperType(req.getOperType());
		page.setSortType(req.getSortType());
		page.setOrder(req.getOrder());
		page.setIdList(new ArrayList<Integer>(ids.subList(from, to)));
		return page;
	}

	/**
	 * operType 1 opens the view for changed-list pushes, 0 closes it.
	 */
	public void subscribeView(OnlineUid uid, P122031 req, int userId, P122043 page) {
		String key = req.getChooseType() + ":" + req.getQueryId();
		if (req.getOperType() == 0) {
			if (views.containsKey(uid)) {
				views.get(uid).remove(key);
			}
			return;
		}
		if (!views.containsKey(uid)) {
			views.put(uid, new ConcurrentHashMap<String, View>());
		}
		views.get(uid).put(key, new View(req, userId, page.getIdList()));
	}

	private void sort(List<Integer> ids, final short sortType, byte order) {
		if (sortType != 0) {
			Collections.sort(ids, new Comparator<Integer>() {
				public int compare(Integer a, Integer b) {
					return Double.compare(value(a, sortType), value(b, sortType));
				}
			});
		}
		if (order == JjhConstant.Order.DESC.getValue()) {
			Collections.reverse(ids);
		}
	}

	/**
	 * A symbol's value of one price type; lowest when it has none.
	 */
	private double value(int symbolId, int priceType) {
		if (quotes.containsKey(symbolId)) {
			for (QuoteItem item : quotes.get(symbolId).getQuoteItemList()) {
				if (item.getPriceType() == priceType && item.getPrice() != null) {
					return item.getPrice();
				}
			}
		}
		return -Double.MAX_VALUE;
	}

	/**
	 * Each symbol's trade status, for P125032.
	 */
	public synchronized List<Quote> statuses() {
		List<Quote> list = new ArrayList<Quote>();
		for (Integer symbolId : quotes.keySet()) {
			list.add(statusOf(symbolId));
		}
		return list;
	}

	private Quote statusOf(int symbolId) {
		Quote q = new Quote(0, symbolId, null);
		q.setSymbolStatus(status.get(symbolId));
		return q;
	}

	public synchronized long billDayTime(int symbolId) {
		return quotes.get(symbolId).getBill_day();
	}

	public synchronized double closePrice(int symbolId) {
		return quotes.get(symbolId).getClose_price();
	}

	public synchronized boolean has(int symbolId) {
		return quotes.containsKey(symbolId);
	}

	/**
	 * The last ticks up to time (0: now), at most |offset| of them (40 when 0).
	 */
	public synchronized List<QuotoDataUnit> ticks(int symbolId, long time, int offset) {
		List<QuotoDataUnit> list = new ArrayList<QuotoDataUnit>();
		for (QuotoDataUnit tick : ticks.get(symbolId)) {
			if (time == 0 || tick.getTime() <= time) {
				list.add(tick);
			}
		}
		int count = offset == 0 ? 40 : Math.abs(offset);
		return list.subList(Math.max(0, list.size() - count), list.size());
	}

	/**
	 * The minute bars of the current bill day after time.
	 */
	public synchronized List<HisDataUnit> timeShare(int symbolId, long time) {
		long billDay = quotes.get(symbolId).getBill_day();
		List<HisDataUnit> list = new ArrayList<HisDataUnit>();
		for (HisDataUnit bar : bars.get(symbolId)) {
			if (bar.getTime() >= billDay && bar.getTime() > time) {
				list.add(bar);
			}
		}
		return list;
	}

	/**
	 * K-line bars of a period (the app's Period types: 0 1m, 1 5m, 6 15m, 7 30m, 2 60m, 8 4h from
	 * the minute bars; 3 day, 4 week, 5 month from the stored days and today). A negative or zero
	 * offset gives the last |offset| (100 when 0) bars up to time, a positive one the first bars
	 * after it; time 0 is now. Null for an unknown period.
	 */
	public synchronized List<HisDataUnit> kLine(int symbolId, int style, long time, int offset) throws Exception {
		List<HisDataUnit> all;
		switch (style) {
		case 0:
			all = aggregate(bars.get(symbolId), MINUTE);
			break;
		case 1:
			all = aggregate(bars.get(symbolId), 5 * MINUTE);
			break;
		case 6:
			all = aggregate(bars.get(symbolId), 15 * MINUTE);
			break;
		case 7:
			all = aggregate(bars.get(symbolId), 30 * MINUTE);
			break;
		case 2:
			all = aggregate(bars.get(symbolId), 60 * MINUTE);
			break;
		case 8:
			all = aggregate(bars.get(symbolId), 240 * MINUTE);
			break;
		case 3:
			all = days(symbolId);
			break;
		case 4:
			all = aggregate(days(symbolId), Calendar.WEEK_OF_YEAR);
			break;
		case 5:
			all = aggregate(days(symbolId), Calendar.MONTH);
			break;
		default:
			return null;
		}
		int count = Math.min(offset == 0 ? 100 : Math.abs(offset), MAX_POINTS);
		List<HisDataUnit> list = new ArrayList<HisDataUnit>();
		for (HisDataUnit bar : all) {
			if (offset > 0 ? bar.getTime() > time : (time == 0 || bar.getTime() <= time)) {
				list.add(bar);
			}
		}
		return offset > 0 ? list.subList(0, Math.min(count, list.size())) : list.subList(Math.max(0, list.size() - count), list.size());
	}

	private List<HisDataUnit> days(int symbolId) throws Exception {
		List<HisDataUnit> list = new ArrayList<HisDataUnit>();
		JjhSetSymbolQuote quote = quotes.get(symbolId);
		Map<String, Object> query = new HashMap<String, Object>();
		query.put("symbolId", symbolId);
		query.put("billDay", quote.getBill_day());
		for (Object o : store.getDbList("Quote", "days", query)) {
			JjhSetSymbolQuoteHis day = (JjhSetSymbolQuoteHis) o;
			list.add(new HisDataUnit(day.getBill_day(), f(day.getOpen_price()), f(day.getHigh_price()), f(day.getLow_price()),
					f(day.getNow_price()), f(day.getTotal_vol()), 0));
		}
		list.add(new HisDataUnit(quote.getBill_day(), f(quote.getOpen_price()), f(quote.getHigh_price()), f(quote.getLow_price()),
				f(quote.getNow_price()), f(quote.getTotal_vol()), 0));
		return list;
	}

	/**
	 * Bars merged into periods of the given length, aligned to local time.
	 */
	private List<HisDataUnit> aggregate(List<HisDataUnit> source, long period) {
		List<HisDataUnit> list = new ArrayList<HisDataUnit>();
		for (HisDataUnit bar : source) {
			long offset = TimeZone.getDefault().getOffset(bar.getTime());
			merge(list, (bar.getTime() + offset) / period * period - offset, bar);
		}
		return list;
	}

	/**
	 * Daily bars merged into calendar weeks or months.
	 */
	private List<HisDataUnit> aggregate(List<HisDataUnit> source, int calendarField) {
		List<HisDataUnit> list = new ArrayList<HisDataUnit>();
		Calendar c = Calendar.getInstance();
		for (HisDataUnit bar : source) {
			c.setTimeInMillis(bar.getTime());
			if (calendarField == Calendar.MONTH) {
				c.set(Calendar.DAY_OF_MONTH, 1);
			} else {
				c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
			}
			merge(list, c.getTimeInMillis(), bar);
		}
		return list;
	}

	private void merge(List<HisDataUnit> list, long time, HisDataUnit bar) {
		HisDataUnit last = list.isEmpty() ? null : list.get(list.size() - 1);
		if (last == null || last.getTime() != time) {
			list.add(new HisDataUnit(time, bar.getOpen(), bar.getHigh(), bar.getLow(), bar.getClose(), bar.getVolume(), bar.getHolding()));
		} else {
			last.setHigh(Math.max(last.getHigh(), bar.getHigh()));
			last.setLow(Math.min(last.getLow(), bar.getLow()));
			last.setClose(bar.getClose());
			last.addVolume(bar.getVolume());
		}
	}

	/**
	 * Takes bars handed in by another server: minute bars (style 0) join the accumulated ones,
	 * daily bars (style 3) are stored as closed days. False for another period.
	 */
	public synchronized boolean storeBars(int symbolId, int style, List<HisDataUnit> units) throws Exception {
		JjhSetSymbolQuote quote = quotes.get(symbolId);
		if (style == 0) {
			LinkedList<HisDataUnit> minuteBars = bars.get(symbolId);
			for (HisDataUnit unit : units) {
				int i = 0;
				while (i < minuteBars.size() && minuteBars.get(i).getTime() < unit.getTime()) {
					i++;
				}
				if (i < minuteBars.size() && minuteBars.get(i).getTime() == unit.getTime()) {
					minuteBars.set(i, unit);
				} else {
					minuteBars.add(i, unit);
				}
			}
			return true;
		} else if (style == 3) {
			List<Object[]> days = new ArrayList<Object[]>();
			for (HisDataUnit unit : units) {
				days.add(new Object[] { symbolId, quote.getSymbol_code(), null, (double) unit.getOpen(), (double) unit.getHigh(),
						(double) unit.getLow(), null, (double) unit.getClose(), (double) unit.getVolume(), null, unit.getTime(), unit.getTime() });
			}
			saveDays(days);
			return true;
		}
		return false;
	}

	/**
	 * One price move: statuses and bill days first, then prices of the symbols that trade, the
	 * pushes, and the warnings the new prices cross.
	 */
	public void tick() throws Exception {
		if (stopped) {
			return;
		}
		long now = System.currentTimeMillis();
		List<JjhQuotoEarlyWarning> fired = new ArrayList<JjhQuotoEarlyWarning>();
		synchronized (this) {
			List<Integer> moved = new ArrayList<Integer>();
			List<Quote> changed = new ArrayList<Quote>();
			List<Quote> newDay = new ArrayList<Quote>();
			for (JjhSetSymbolQuote quote : quotes.values()) {
				int symbolId = quote.getSymbol_id();
				SymbolTimeResult time = TradeTime2Util.getTradeTime(week(symbolId), now);
				if (time.isResult() && quote.getBill_day() != time.getBillDayTime()) {
					rollDay(quote, time.getBillDayTime());
					newDay.add(statusOf(symbolId));
				}
				if (status.get(symbolId) != time.getTimeStatus()) {
					status.put(symbolId, time.getTimeStatus());
					changed.add(statusOf(symbolId));
				}
				if (time.getTimeStatus() == TradeStatusConstant.STATUS_SYMBOL_OPEN) {
					move(quote, now);
					moved.add(symbolId);
				}
			}
			broadcast(TID_DAY_PUSH, newDay);
			broadcast(TID_STATUS_PUSH, changed);
			pushQuotes(moved);
			pushViews();
			for (Integer symbolId : moved) {
				fired.addAll(fire(symbolId, now));
			}
		}
		for (JjhQuotoEarlyWarning warning : fired) {
			pushWarning(warning);
		}
	}

	public void stop() {
		stopped = true;
	}

	private SymbolTradeWeek week(int symbolId) {
		JjhSetSymbol symbol = symbol(symbolId);
		SymbolTradeWeek week = symbol == null ? null : weeks.get(symbol.getSymbol_board_id());
		return week == null ? weeks.get(0) : week;
	}

	private void move(JjhSetSymbolQuote quote, long now) throws Exception {
		JjhSetSymbol symbol = symbol(quote.getSymbol_id());
		int dec = symbol.getDec_point();
		double step = Math.max(Math.pow(10, -dec), symbol.getSpread() / 2);
		double price = round(quote.getNow_price() * (1 + random.nextGaussian() * 0.0005), dec);
		if (price <= 0) {
			price = quote.getNow_price();
		}
		double buy = round(price - symbol.getSpread() / 2, dec);
		double sell = round(price + symbol.getSpread() / 2, dec);
		double vol = 1 + random.nextInt(20);
		quote.setNow_price(price);
		quote.setBuy_price(buy);
		quote.setSell_price(sell);
		quote.setOpen_price(quote.getOpen_price() == null || quote.getOpen_price() == 0 ? price : quote.getOpen_price());
		quote.setHigh_price(quote.getHigh_price() == null ? price : Math.max(quote.getHigh_price(), price));
		quote.setLow_price(quote.getLow_price() == null || quote.getLow_price() == 0 ? price : Math.min(quote.getLow_price(), price));
		quote.setRaise_down(round(price - quote.getClose_price(), dec));
		quote.setNow_vol(vol);
		quote.setNow_amount(price * vol * symbol.getContract_size());
		quote.setTotal_vol((quote.getTotal_vol() == null ? 0 : quote.getTotal_vol()) + vol);
		quote.setTotal_amount((quote.getTotal_amount() == null ? 0 : quote.getTotal_amount()) + quote.getNow_amount());
		quote.setBuy_vol((double) 1 + random.nextInt(50));
		quote.setSell_vol((double) 1 + random.nextInt(50));
		quote.setBuy_price1(buy);
		quote.setBuy_price2(round(buy - step, dec));
		quote.setBuy_price3(round(buy - 2 * step, dec));
		quote.setBuy_price4(round(buy - 3 * step, dec));
		quote.setBuy_price5(round(buy - 4 * step, dec));
		quote.setSell_price1(sell);
		quote.setSell_price2(round(sell + step, dec));
		quote.setSell_price3(round(sell + 2 * step, dec));
		quote.setSell_price4(round(sell + 3 * step, dec));
		quote.setSell_price5(round(sell + 4 * step, dec));
		quote.setBuy_vol1(quote.getBuy_vol());
		quote.setBuy_vol2((double) 1 + random.nextInt(50));
		quote.setBuy_vol3((double) 1 + random.nextInt(50));
		quote.setBuy_vol4((double) 1 + random.nextInt(50));
		quote.setBuy_vol5((double) 1 + random.nextInt(50));
		quote.setSell_vol1(quote.getSell_vol());
		quote.setSell_vol2((double) 1 + random.nextInt(50));
		quote.setSell_vol3((double) 1 + random.nextInt(50));
		quote.setSell_vol4((double) 1 + random.nextInt(50));
		quote.setSell_vol5((double) 1 + random.nextInt(50));
		quote.setRecv_time(now);

		LinkedList<HisDataUnit> minuteBars = bars.get(quote.getSymbol_id());
		long minute = now / MINUTE * MINUTE;
		if (minuteBars.isEmpty() || minuteBars.getLast().getTime() != minute) {
			if (!minuteBars.isEmpty()) {
				// a minute closed: the quote row follows
				store.update(quote);
			}
			minuteBars.add(new HisDataUnit(minute, 0, 0, 0, 0, 0, 0));
			if (minuteBars.size() > MAX_BARS) {
				minuteBars.removeFirst();
			}
		}
		minuteBars.getLast().changeNowPrice((float) price);
		minuteBars.getLast().addVolume((float) vol);
		minuteBars.getLast().setHolding((float) (double) quote.getTotal_amount());

		QuotoDataUnit tick = new QuotoDataUnit();
		tick.setTime(now);
		tick.setBid((float) buy);
		tick.setAsk((float) sell);
		tick.setOrig((float) price);
		tick.setReserved1((float) vol);
		LinkedList<QuotoDataUnit> symbolTicks = ticks.get(quote.getSymbol_id());
		symbolTicks.add(tick);
		if (symbolTicks.size() > MAX_TICKS) {
			symbolTicks.removeFirst();
		}
	}

	/**
	 * A new bill day: the closed day is kept, its last price becomes the settlement the day starts
	 * from.
	 */
	private void rollDay(JjhSetSymbolQuote quote, long billDay) throws Exception {
		if (quote.getBill_day() != 0) {
			saveDays(Collections.singletonList(new Object[] { quote.getSymbol_id(), quote.getSymbol_code(), quote.getClose_price(),
					quote.getOpen_price(), quote.getHigh_price(), quote.getLow_price(), quote.getYesterday_close(),
					quote.getNow_price(), quote.getTotal_vol(), quote.getTotal_amount(), quote.getBill_day(), quote.getRecv_time() }));
		}
		quote.setYesterday_close(quote.getClose_price());
		quote.setClose_price(quote.getNow_price());
		quote.setOpen_price(quote.getNow_price());
		quote.setHigh_price(quote.getNow_price());
		quote.setLow_price(quote.getNow_price());
		quote.setTotal_vol(0.0);
		quote.setTotal_amount(0.0);
		quote.setBill_day(billDay);
		store.update(quote);
	}

	/**
	 * Lays daily bars before the current bill day for a symbol that has none, walking back from
	 * its settlement price.
	 */
	private void seedDays(JjhSetSymbolQuote quote) throws Exception {
		int dec = symbol(quote.getSymbol_id()).getDec_point();
		java.util.Random walk = new java.util.Random(quote.getSymbol_id());
		double close = quote.getClose_price();
		List<Object[]> days = new ArrayList<Object[]>();
		for (int d = 1; d <= SEED_DAYS; d++) {
			double open = round(close * (1 + walk.nextGaussian() * 0.008), dec);
			double high = round(Math.max(open, close) * (1 + walk.nextDouble() * 0.004), dec);
			double low = round(Math.min(open, close) * (1 - walk.nextDouble() * 0.004), dec);
			long billDay = quote.getBill_day() - d * DAY;
			days.add(new Object[] { quote.getSymbol_id(), quote.getSymbol_code(), null, open, high, low, null, close,
					(double) (1000 + walk.nextInt(9000)), null, billDay, billDay });
			close = open;
		}
		saveDays(days);
	}

	private void saveDays(List<Object[]> days) throws Exception {
		DbStoreSession session = store.getDbStoreSession();
		try {
			session.beginTransaction();
			PreparedStatement ps = session.getConnection().prepareStatement(SAVE_DAY_SQL);
			try {
				for (Object[] day : days) {
					for (int i = 0; i < day.length; i++) {
						ps.setObject(i + 1, day[i]);
					}
					ps.execute();
				}
			} finally {
				ps.close();
			}
			session.commit();
		} finally {
			session.closeTransaction();
		}
	}

	private void broadcast(int tid, List<Quote> list) {
		if (!list.isEmpty()) {
			P125032 p125032 = new P125032();
			p125032.setQuoteList(list);
			main.getOnlineManager().broadcastMsg(tid, p125032);
		}
	}

	private void pushQuotes(List<Integer> moved) {
		for (Map.Entry<OnlineUid, Map<Integer, List<Short>>> e : subscriptions.entrySet()) {
			List<Quote> list = new ArrayList<Quote>();
			for (Map.Entry<Integer, List<Short>> sub : e.getValue().entrySet()) {
				if (moved.contains(sub.getKey())) {
					list.add(quote(sub.getKey(), sub.getValue()));
				}
			}
			if (!list.isEmpty()) {
				P122063 p122063 = new P122063();
				p122063.setQuoteList(list);
				push(e.getKey(), TID_QUOTE_PUSH, p122063);
			}
		}
	}

	/**
	 * An open view whose page now holds other ids gets the new page.
	 */
	private void pushViews() throws Exception {
		for (Map.Entry<OnlineUid, Map<String, View>> e : views.entrySet()) {
			for (View v : e.getValue().values()) {
				P122043 page = view(v.req, v.userId);
				if (!page.getIdList().equals(v.ids)) {
					v.ids = page.getIdList();
					push(e.getKey(), TID_VIEW_PUSH, page);
				}
			}
		}
	}

	private void push(OnlineUid uid, int tid, BaseJjhField field) {
		MsgTarget target = new MsgTarget();
		target.setOnlyUid(uid);
		target.setTid(tid);
		main.getOnlineManager().sendPrivateMsg(target, field);
	}

	/**
	 * Running warnings of the symbol whose price (price_field, 1005 when unset) reached price1:
	 * at or above it for warn_type1 GREATER, at or below for LESS. They are marked fired.
	 */
	private List<JjhQuotoEarlyWarning> fire(final int symbolId, final long now) throws Exception {
		List<JjhQuotoEarlyWarning> fired = new ArrayList<JjhQuotoEarlyWarning>();
		for (Storeable s : store.queryList(new StoreQuery() {
			public Class<? extends Storeable> getStoreClass() {
				return JjhQuotoEarlyWarning.class;
			}

			public boolean accept(Storeable s) {
				JjhQuotoEarlyWarning w = (JjhQuotoEarlyWarning) s;
				return w.getSymbol_id() == symbolId && w.getWarn_time() == 0 && (w.getExpire_time() == 0 || w.getExpire_time() > now);
			}
		})) {
			JjhQuotoEarlyWarning w = (JjhQuotoEarlyWarning) s;
			double price = value(symbolId, w.getPrice_field() == 0 ? 1005 : w.getPrice_field());
			if (w.getWarn_type1() == JjhConstant.WarnCompare.GREATER.getType() ? price >= w.getPrice1()
					: w.getWarn_type1() == JjhConstant.WarnCompare.LESS.getType() && price <= w.getPrice1()) {
				w.setWarn_time(now);
				w.setWarn_price(price);
				w.setRaise(value(symbolId, 1014));
				store.update(w);
				fired.add(w);
			}
		}
		return fired;
	}

	/**
	 * To the Baidu channel the warning's device (mcode) reported in terminal 220171, as the app's
	 * receiver reads it: P126032's JSON, whose second entry carries the symbol's decimals.
	 */
	private void pushWarning(final JjhQuotoEarlyWarning warning) {
		JjhUserMcodeInfo mcode = (JjhUserMcodeInfo) store.queryFirst(new StoreQuery() {
			public Class<? extends Storeable> getStoreClass() {
				return JjhUserMcodeInfo.class;
			}

			public boolean accept(Storeable s) {
				return ((JjhUserMcodeInfo) s).getId() == warning.getMcode_id();
			}
		});
		if (mcode == null || mcode.getBaidu_channel_id() == null) {
			log.info("warning " + warning.getId() + " fired, no push channel");
			return;
		}
		JjhQuotoEarlyWarning point = new JjhQuotoEarlyWarning();
		point.setSymbol_id(symbol(warning.getSymbol_id()).getDec_point());
		P126032 p126032 = new P126032();
		p126032.setwarnList(Arrays.asList(warning, point));
		QuoteServerConfig config = main.getConfig();
		BaiduPushSdkAssistant.pushMsgByAndroid(config.getBaiduApiKey(), config.getBaiduSecretKey(),
				Long.parseLong(mcode.getBaidu_channel_id()), mcode.getBaidu_user_id(), p126032.toJSONString());
	}

	private static double round(double value, int dec) {
		return new BigDecimal(value).setScale(dec, RoundingMode.HALF_UP).doubleValue();
	}

	private static float f(Double value) {
		return value == null ? 0 : value.floatValue();
	}

	/**
	 * An open view and the page last sent for it.
	 */
	static class View {
		P122031 req;
		int userId;
		List<Integer> ids;

		View(P122031 req, int userId, List<Integer> ids) {
			this.req = req;
			this.userId = userId;
			this.ids = ids;
		}
	}
}
