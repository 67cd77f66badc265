/*
 * Decodes a response that lists trade orders: readCommandBody reads a short record count and then,
 * for each record, a fixed run of typed values into a fresh MB13332, which it appends to
 * tradeOrders. The class therefore serves both as the message and as the type of each order in its
 * list, and only the outer instance's list holds what was read from the wire. When a reply arrives
 * split over several packages, packageing builds a new instance whose list joins the lists of all
 * the parts in their given order.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;
import com.bradalin.cornu.webtrade.sdk.message.MutiPackage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 查询订单列表的返回消息
 * 
 * 子命令 | 说明 -----|:-----| 13332 | 查询委托订单响应消息
 *
 */
public class MB13332 extends BaseWebTraderField implements MutiPackage {

	@Override
	protected void readCommandBody() {

		// A count of zero or below skips the loop and leaves tradeOrders as it was; records are
		// appended, so reading twice into one instance adds to the earlier list.
		int size = readShort();
		for (int i = 0; i < size; i++) {
			MB13332 traderOrder = new MB13332();
			// The reads must follow the exact wire layout: each call consumes the next value, so
			// reading one field out of turn or with the wrong width shifts every later field of
			// this record and of each record after it.
			traderOrder.setId(readInt());
			traderOrder.setAccnt_id(readInt());
			// Two string values sit here on the wire; they are read only to move past them and are
			// not stored.
			readString();
			readString();

			traderOrder.setOrder_type(readByte());
			traderOrder.setOrder_status(readByte());
			traderOrder.setLots(readFloatD());
			traderOrder.setSmbl_id(readInt());
			traderOrder.setSymbol_name(readString());
			// A timestamp of 0 means no time and is kept as null; any other value goes to the Date
			// constructor as epoch milliseconds, so 0 gives null while 1000 gives one second past
			// the epoch.
			long openTime = readLong();
			traderOrder.setOpen_time(openTime == 0 ? null : new Date(openTime));
			long closeTime = readLong();
			traderOrder.setClose_time(closeTime == 0 ? null : new Date(closeTime));
			traderOrder.setOpen_prc(readFloatD());
			traderOrder.setClose_prc(readFloatD());
			traderOrder.setLoss_prc(readFloatD());
			traderOrder.setProfit_prc(readFloatD());
			// If the value read has a fraction, the cast truncates toward zero, so 3.9 gives 3 and
			// -2.7 gives -2.
			traderOrder.setTick_level((int) readFloatD());
			traderOrder.setCommission(readFloatD());
			traderOrder.setAgent_cms(readFloatD());
			traderOrder.setInterest(readFloatD());
			traderOrder.setProfit_loss(readFloatD());
			traderOrder.setMemo(readString());
			long expirday = readLong();
			traderOrder.setExpire_day(expirday == 0 ? null : new Date(expirday));
			traderOrder.setDraft_prc(readFloatD());
			traderOrder.setDraft_point(readShort());
			traderOrder.setClose_type(readByte());
			long timeEffective = readLong();
			traderOrder.setTime_effective(timeEffective == 0 ? null : new Date(timeEffective));
			// Only the outer instance's list collects the decoded orders; each per-order object
			// keeps its own tradeOrders empty.
			tradeOrders.add(traderOrder);

		}
	}

	@Override
	protected void writeCommandBody() {

	}

	@Override
	public int getCommandCode() {
		return 13332;
	}

	/**
	 * Filled by readCommandBody or by packageing; the getter and setter hand over this same list
	 * object rather than a copy.
	 */
	List<MB13332> tradeOrders = new ArrayList<MB13332>();

	public List<MB13332> getTradeOrders() {
		return tradeOrders;
	}

	public void setTradeOrders(List<MB13332> tradeOrders) {
		this.tradeOrders = tradeOrders;
	}

	int id;

	private int accnt_id;

	/**
	 * Boxed, unlike the other ids, so it can hold null, though readCommandBody always sets it from
	 * an int.
	 */
	private Integer smbl_id;

	private String symbol_name;

	private int order_type;

	private int order_status;

	private double lots;

	private Date open_time;

	private Date close_time;

	private double open_prc;

	private double close_prc;

	private double loss_prc;

	private double profit_prc;

	private double draft_prc;

	private int draft_point;

	/**
	 * readCommandBody does not set maxWarp, left_draft_point or the two rate fields further down,
	 * so they keep their defaults unless a caller sets them.
	 */
	private int maxWarp;

	private double profit_loss;

	private int close_type;

	private int tick_level;

	private double commission;

	private double agent_cms;

	private double interest;

	private String memo;

	private Date expire_day;

	private Date time_effective;

	private int left_draft_point;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getAccnt_id() {
		return accnt_id;
	}

	public void setAccnt_id(int accnt_id) {
		this.accnt_id = accnt_id;
	}

	public Integer getSmbl_id() {
		return smbl_id;
	}

	public void setSmbl_id(Integer smbl_id) {
		this.smbl_id = smbl_id;
	}

	public int getOrder_type() {
		return order_type;
	}

	public void setOrder_type(int order_type) {
		this.order_type = order_type;
	}

	public int getOrder_status() {
		return order_status;
	}

	public void setOrder_status(int order_status) {
		this.order_status = order_status;
	}

	public double getLots() {
		return lots;
	}

	public void setLots(double lots) {
		this.lots = lots;
	}

	public Date getOpen_time() {
		return open_time;
	}

	public void setOpen_time(Date open_time) {
		this.open_time = open_time;
	}

	public Date getClose_time() {
		return close_time;
	}

	public void setClose_time(Date close_time) {
		this.close_time = close_time;
	}

	public double getOpen_prc() {
		return open_prc;
	}

	public void setOpen_prc(double open_prc) {
		this.open_prc = open_prc;
	}

	public double getClose_prc() {
		return close_prc;
	}

	public void setClose_prc(double close_prc) {
		this.close_prc = close_prc;
	}

	public int getClose_type() {
		return close_type;
	}

	public void setClose_type(int close_type) {
		this.close_type = close_type;
	}

	public double getProfit_prc() {
		return profit_prc;
	}

	public void setProfit_prc(double profit_prc) {
		this.profit_prc = profit_prc;
	}

	public double getLoss_prc() {
		return loss_prc;
	}

	public void setLoss_prc(double loss_prc) {
		this.loss_prc = loss_prc;
	}

	public double getDraft_prc() {
		return draft_prc;
	}

	public void setDraft_prc(double draft_prc) {
		this.draft_prc = draft_prc;
	}

	public int getDraft_point() {
		return draft_point;
	}

	public void setDraft_point(int draft_point) {
		this.draft_point = draft_point;
	}

	public double getProfit_loss() {
		return profit_loss;
	}

	public void setProfit_loss(double profit_loss) {
		this.profit_loss = profit_loss;
	}

	public int getTick_level() {
		return tick_level;
	}

	public void setTick_level(int tick_level) {
		this.tick_level = tick_level;
	}

	public double getCommission() {
		return commission;
	}

	public void setCommission(double commission) {
		this.commission = commission;
	}

	public double getAgent_cms() {
		return agent_cms;
	}

	public void setAgent_cms(double agent_cms) {
		this.agent_cms = agent_cms;
	}

	public double getInterest() {
		return interest;
	}

	public void setInterest(double interest) {
		this.interest = interest;
	}

	public Date getExpire_day() {
		return expire_day;
	}

	public void setExpire_day(Date expire_day) {
		this.expire_day = expire_day;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	private double first_con_rate;

	private double second_con_rate;

	public double getFirst_con_rate() {
		return first_con_rate;
	}

	public void setFirst_con_rate(double first_con_rate) {
		this.first_con_rate = first_con_rate;
	}

	public double getSecond_con_rate() {
		return second_con_rate;
	}

	public void setSecond_con_rate(double second_con_rate) {
		this.second_con_rate = second_con_rate;
	}

	public Date getTime_effective() {
		return time_effective;
	}

	public void setTime_effective(Date time_effective) {
		this.time_effective = time_effective;
	}

	public String getSymbol_name() {
		return symbol_name;
	}

	public void setSymbol_name(String symbol_name) {
		this.symbol_name = symbol_name;
	}

	public int getMaxWarp() {
		return maxWarp;
	}

	public void setMaxWarp(int maxWarp) {
		this.maxWarp = maxWarp;
	}

	public int getLeft_draft_point() {
		return left_draft_point;
	}

	public void setLeft_draft_point(int left_draft_point) {
		this.left_draft_point = left_draft_point;
	}

	@Override
	public BaseWebTraderField packageing(List<BaseWebTraderField> packages) {
		// The merge writes into a new instance and leaves the parts as they were; each part must
		// be an MB13332 or the cast throws ClassCastException. Parts holding 2 and then 3 orders
		// give a result of 5 orders, in part order.
		MB13332 rt = new MB13332();
		for (BaseWebTraderField baseWebTraderField : packages) {
			MB13332 temp = (MB13332) baseWebTraderField;
			rt.tradeOrders.addAll(temp.getTradeOrders());
		}
		return rt;
	}

}
