/*
 * Trade-server stand-in: the layout of each reply and push body of the webtrade server, written in
 * the order the SDK's reply class of that code reads it (the SDK's reply classes only read). The
 * records are the SDK's own beans, as TradeBook keeps them.
 */
package com.braronex.jjhcps.stubs.trade;

import com.bradalin.cornu.webtrade.sdk.message.all.MB12062;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13012;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13032;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13082;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13102;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13312;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13332;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13522;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class TradeEncoder {

	/**
	 * Most orders one part of a 13332 reply carries; a longer list goes in parts (MB13332 is a
	 * MutiPackage).
	 */
	public static final int ORDERS_PER_PART = 20;

	private TradeEncoder() {
	}

	private static long time(Date d) {
		return d == null ? 0L : d.getTime();
	}

	private static short count(Collection<?> c) {
		return (short) c.size();
	}

	/**
	 * MB10042: the login reply. extend carries "UID:" and the session's OnlineUid.
	 */
	public static TradeReply loginReply(int rtnCode, int userId, int loginType, String extend) {
		return new TradeReply(10042).add(rtnCode, userId, (byte) loginType, extend);
	}

	/**
	 * MB10113: logged in elsewhere, or reset.
	 */
	public static TradeReply kick(int rtnCode) {
		return new TradeReply(10113).add(rtnCode);
	}

	/**
	 * MB13102: customers (the reader keeps one).
	 */
	public static TradeReply custInfo(List<MB13102> custs) {
		TradeReply r = new TradeReply(13102).add(count(custs));
		for (MB13102 c : custs) {
			r.add(0, null, c.getId(), c.getLogin_name(), null, null, null, null, c.getUser_id(), c.getManager_name(),
					c.getAgent_id(), c.getAgent_name(), c.getGroup_id(), c.getGroup_name(), c.getReal_name(),
					c.getProvince(), c.getCity(), c.getAddr(), time(c.getBirthday()), c.getZip_code(), c.getPhone(),
					c.getMobil(), c.getE_mail(), c.getCard_id(), (byte) c.getStatus(), c.getBg_color(), c.getMemo(),
					c.getLeverage(), c.getTax_percent(), c.getAgent_accnt(), c.isChange_pwd(), c.isReadable(),
					time(c.getCreate_on()));
		}
		return r;
	}

	/**
	 * MB13522: customer groups.
	 */
	public static TradeReply custGroup(List<MB13522> groups) {
		TradeReply r = new TradeReply(13522).add(count(groups));
		for (MB13522 g : groups) {
			r.add(g.getId(), g.isActive_flag(), g.getGroup_name(), g.isAdvanced_safe(), g.getComp_name(),
					g.getCurr_code(), g.getInitial_money(), g.getReal_percentage(), g.getInterest_rate(),
					g.getWait_time(), g.getNews_mode(), g.getSmbl_number(), g.getMax_trade(), g.isMail_flag(),
					g.isProfetional_flag(), g.isInterest_flag(), g.isHang_flag(), g.isTrackloss_flag(),
					g.isOrder_valid_flag(), g.getAccnt_frozen(), g.getMax_balance(), g.isMinus_can_lock(),
					g.getAlert_threshold(), g.getForce_threshold(), (byte) g.getForce_mode(),
					(byte) g.getIdletick_mode(), g.getCredit_line(), g.isIgnore_lockaccnt(), g.isFinancial_flag(),
					g.getSmtp_addr(), g.getFb_ctl(), g.getLogin_accnt(), null, g.getSupport_mail(),
					g.isCopy_mailto_mailbox(), g.getMemo(), Short.valueOf(g.getExtend1()), g.isIs_open_seft_reg(),
					(byte) g.getExpired_handle_type(), g.isCalc_point_flag(), g.isCust_reset_permit_flag());
		}
		return r;
	}

	/**
	 * MB13082: the markets of a group.
	 */
	public static TradeReply groupMarkets(List<MB13082> mkts) {
		TradeReply r = new TradeReply(13082).add(count(mkts));
		for (MB13082 m : mkts) {
			r.add(0, m.getGroup_id(), m.getGroup_name(), m.getMarket_id(), m.getMarket_name(),
					(byte) m.getMarket_type(), m.isActive_flag(), m.isTrade_flag(), m.isAsk_trade_flag(),
					(byte) m.getTrade_mode(), m.getMargin_adjust(), m.getMax_deviation(), m.isCheck_ava_tick(),
					m.isCheck_immediately(), m.isLock_enable_flag(), m.isMutily_close_flag(),
					(byte) m.getAuto_close_mode(), m.isSyn_create_flag(), m.getMin_quantity(), m.getMax_quantity(),
					m.getStep_length(), m.getShow_step(), m.getAudit_type());
		}
		return r;
	}

	/**
	 * MB13012: system settings.
	 */
	public static TradeReply sysConfig(List<MB13012> configs) {
		TradeReply r = new TradeReply(13012).add(count(configs));
		for (MB13012 c : configs) {
			r.add(false, c.getConfigKey(), c.getConfigValue(), false, c.getComment());
		}
		return r;
	}

	/**
	 * MB13312: trade accounts, as the 13321 reply and the 20203 and 20213 pushes.
	 */
	public static TradeReply accnts(List<MB13312> accnts) {
		TradeReply r = new TradeReply(13312).add(count(accnts));
		for (MB13312 a : accnts) {
			r.add(a.getId(), a.getBalance(), a.getCurr_code(), a.getBank_name(), a.getAccnt_name(), a.getAccnt_no(),
					a.getCredit(), a.getMargin(), a.getFrozen_margin());
		}
		return r;
	}

	/**
	 * MB13032, or with the point settings of MB13512 (the 13511 reply).
	 */
	public static TradeReply symbols(List<MB13032> symbols, boolean for13512) {
		TradeReply r = new TradeReply(for13512 ? 13512 : 13032).add(count(symbols));
		for (MB13032 s : symbols) {
			r.add(s.getId(), s.getSmbl_name(), s.getTs_code(), s.getCode_id(), s.getDetails(), s.getMarket_id(),
					s.getMarket_name(), s.getMarket_type(), (byte) s.getTrada_mode(), s.getProfitloss_curr(),
					s.getMargin_curr(), (byte) s.getPermit(), s.getBg_color(), (short) s.getSpread(),
					s.getSpread_scale(), s.getFliter_level(), s.getAuto_restrict(), s.getFliter_count(),
					s.getAbanded_second(), s.getAlert_time(), s.getContract_size(), s.getHang_mode(), s.getMargin(),
					s.getLock_margin(), s.getFrozen_margin(), s.getHigh_order_spread_value(),
					(byte) s.getHigh_order_spread_type(), s.getLower_order_spread_value(),
					(byte) s.getLower_order_spread_type(), s.getHigh_loss_spread_value(),
					(byte) s.getHigh_loss_spread_type(), s.getLower_loss_spread_value(),
					(byte) s.getLower_loss_spread_type(), s.getHigh_profit_spread_value(),
					(byte) s.getHigh_profit_spread_type(), s.getLower_profit_spread_value(),
					(byte) s.getLower_profit_spread_type(), (short) s.getCal_intst_mode(),
					(short) s.getCal_charge_mode(), s.getBuy_cease_diff(), s.getSail_cease_diff(), s.getFund_charge(),
					s.getClose_charge(), s.getThree_interest(), time(s.getBegin_time()), time(s.getEnd_time()),
					s.getSort_index(), s.getCal_formula(), s.getMemo(), s.getBalance_time(), s.getDec_point(),
					s.getTime_effective_cycle(), s.getExtension_type(), s.getDelivery_charge(),
					s.getExtension_charge(), s.isMem_quo_protected());
			if (for13512) {
				r.add(s.getCalc_profit_point(), s.getCalc_point_rate());
			}
		}
		return r;
	}

	/**
	 * MB12062: the quotes, one entry per symbol and quote type.
	 */
	public static TradeReply quotes(List<MB12062> quotes) {
		TradeReply r = new TradeReply(12062).add(count(quotes));
		for (MB12062 q : quotes) {
			r.add(q.getSmblId(), (byte) q.getQuotoType(), q.getPrice());
		}
		return r;
	}

	/**
	 * MB12123: a quote push.
	 */
	public static TradeReply quotePush(long time, List<MB12062> quotes) {
		TradeReply r = new TradeReply(12123).add(time, count(quotes));
		for (MB12062 q : quotes) {
			r.add(q.getSmblId(), (byte) q.getQuotoType(), q.getPrice());
		}
		return r;
	}

	/**
	 * MB12052: the quote switch reply.
	 */
	public static TradeReply switchReply(int rtnCode) {
		return new TradeReply(12052).add(rtnCode, 0);
	}

	/**
	 * MB13332: orders, as the 13361 reply (in parts of ORDERS_PER_PART, at least one) and the
	 * 20193 push.
	 */
	public static List<TradeReply> orders(List<MB13332> orders) {
		List<TradeReply> parts = new ArrayList<TradeReply>();
		for (int from = 0; from == 0 || from < orders.size(); from += ORDERS_PER_PART) {
			List<MB13332> part = orders.subList(from, Math.min(orders.size(), from + ORDERS_PER_PART));
			TradeReply r = new TradeReply(13332).add(count(part));
			for (MB13332 o : part) {
				r.add(o.getId(), o.getAccnt_id(), null, null, (byte) o.getOrder_type(), (byte) o.getOrder_status(),
						o.getLots(), o.getSmbl_id(), o.getSymbol_name(), time(o.getOpen_time()),
						time(o.getClose_time()), o.getOpen_prc(), o.getClose_prc(), o.getLoss_prc(), o.getProfit_prc(),
						(double) o.getTick_level(), o.getCommission(), o.getAgent_cms(), o.getInterest(),
						o.getProfit_loss(), o.getMemo(), time(o.getExpire_day()), o.getDraft_prc(),
						(short) o.getDraft_point(), (byte) o.getClose_type(), time(o.getTime_effective()));
			}
			parts.add(r);
		}
		return parts;
	}

	/**
	 * MB20012: an order request taken (1) or refused (its code).
	 */
	public static TradeReply orderReply(int returnCode, int askId, int accntId, int orderId) {
		return new TradeReply(20012).add(returnCode, askId, accntId, orderId);
	}

	/**
	 * MB20183: how a taken order request ended (0 done, 5 price moved), with the prices then.
	 */
	public static TradeReply tradeResult(int returnCode, int askId, int accntId, int orderId, double ask, double bid) {
		return new TradeReply(20183).add(returnCode, askId, accntId, orderId, ask, bid);
	}

	/**
	 * MB15992: the account reset reply.
	 */
	public static TradeReply resetReply(int opCode, int rtnCode, int queryId) {
		return new TradeReply(15992).add(opCode, rtnCode, queryId);
	}

	/**
	 * MB15702: a customer added.
	 */
	public static TradeReply custAdded(int opCode, MB13312 accnt, MB13102 cust) {
		return new TradeReply(15702).add(opCode, 0, accnt.getBalance(), time(cust.getCreate_on()), cust.getId(),
				accnt.getId());
	}
}
