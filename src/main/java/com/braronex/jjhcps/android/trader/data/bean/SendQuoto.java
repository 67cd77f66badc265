/*
 * Bundles one quote push: the new quotes, the positions whose profit changed, and the account
 * data.
 */
package com.braronex.jjhcps.android.trader.data.bean;

import java.util.ArrayList;
import java.util.List;

/**
 *         新报价，存放报价、仓位变化及账户信息。
 */
public class SendQuoto {

	private List<WebQuoto> quotoes;
	/**
	 * 仓位盈亏变化
	 */
	private List<TradeOrders> changedHoldings;
	private List<TradeAccnts> tradeAccnts;

	/**
	 * Null arguments become empty lists, so the two list getters never return null.
	 */
	public SendQuoto(List<WebQuoto> quotoes, List<TradeOrders> changedHoldings, List<TradeAccnts> tradeAccnt) {
		super();
		this.quotoes = quotoes == null ? new ArrayList<WebQuoto>() : quotoes;
		this.changedHoldings = changedHoldings == null ? new ArrayList<TradeOrders>() : changedHoldings;
		this.tradeAccnts = tradeAccnt == null ? new ArrayList<TradeAccnts>() : tradeAccnt;
	}

	public List<WebQuoto> getQuotoes() {
		return quotoes;
	}

	public List<TradeOrders> getChangedHoldings() {
		return changedHoldings;
	}

	/**
	 * Only the first account is returned, and an empty list yields null.
	 */
	public TradeAccnts getTradeAccnts() {
		return tradeAccnts.size() == 0 ? null : tradeAccnts.get(0);
	}
}
