/*
 * Trade-server stand-in: the webtrade server's prices. Each symbol has a sell (bid) price that moves
 * a few points at random on each move, a buy (ask) price the symbol's spread above it, the day's
 * open, last close, high and low, as the quote types the app reads: 16 open, 17 close, 18 high,
 * 19 low, 20 buy, 21 sell.
 */
package com.braronex.jjhcps.stubs.trade;

import com.bradalin.cornu.webtrade.sdk.base.DoubleUtil;
import com.bradalin.cornu.webtrade.sdk.message.all.MB12062;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13032;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class TradeMarket {

	public static final int OPEN = 16;
	public static final int CLOSE = 17;
	public static final int HIGH = 18;
	public static final int LOW = 19;
	public static final int BUY = 20;
	public static final int SELL = 21;

	/** most points a price moves at once */
	private static final int MAX_STEP = 3;

	private Random random = new Random();

	private Map<Integer, Price> prices = new LinkedHashMap<Integer, Price>();

	private static class Price {
		MB13032 symbol;
		double open, close, high, low, bid;
	}

	/**
	 * A symbol trades from the given sell price on.
	 */
	public void add(MB13032 symbol, double bid) {
		Price p = new Price();
		p.symbol = symbol;
		p.open = p.close = p.high = p.low = p.bid = bid;
		prices.put(symbol.getId(), p);
	}

	public static double point(MB13032 symbol) {
		return Math.pow(10, -symbol.getDec_point());
	}

	public double bid(int symbolId) {
		return prices.get(symbolId).bid;
	}

	public double ask(int symbolId) {
		Price p = prices.get(symbolId);
		return DoubleUtil.round(p.bid + p.symbol.getSpread() * point(p.symbol), p.symbol.getDec_point());
	}

	/**
	 * Moves every price and returns the quotes that changed.
	 */
	public List<MB12062> move() {
		List<MB12062> changed = new ArrayList<MB12062>();
		for (Price p : prices.values()) {
			int step = random.nextInt(2 * MAX_STEP + 1) - MAX_STEP;
			double bid = DoubleUtil.round(p.bid + step * point(p.symbol), p.symbol.getDec_point());
			if (step == 0 || bid <= 0) {
				continue;
			}
			p.bid = bid;
			p.high = Math.max(p.high, bid);
			p.low = Math.min(p.low, bid);
			changed.addAll(quotes(p, HIGH, LOW, BUY, SELL));
		}
		return changed;
	}

	/**
	 * Moves the symbol's sell price to bid and returns the quotes that changed.
	 */
	public List<MB12062> moveTo(int symbolId, double bid) {
		Price p = prices.get(symbolId);
		p.bid = DoubleUtil.round(bid, p.symbol.getDec_point());
		p.high = Math.max(p.high, p.bid);
		p.low = Math.min(p.low, p.bid);
		return quotes(p, HIGH, LOW, BUY, SELL);
	}

	/**
	 * Every quote type of every symbol.
	 */
	public List<MB12062> quotes() {
		List<MB12062> all = new ArrayList<MB12062>();
		for (Price p : prices.values()) {
			all.addAll(quotes(p, OPEN, CLOSE, HIGH, LOW, BUY, SELL));
		}
		return all;
	}

	private List<MB12062> quotes(Price p, int... types) {
		List<MB12062> list = new ArrayList<MB12062>();
		for (int type : types) {
			MB12062 q = new MB12062();
			q.setSmblId(p.symbol.getId());
			q.setQuotoType(type);
			q.setPrice(type == OPEN ? p.open : type == CLOSE ? p.close : type == HIGH ? p.high
					: type == LOW ? p.low : type == BUY ? ask(p.symbol.getId()) : p.bid);
			list.add(q);
		}
		return list;
	}
}
