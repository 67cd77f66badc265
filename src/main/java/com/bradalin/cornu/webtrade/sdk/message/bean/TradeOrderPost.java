package com.bradalin.cornu.webtrade.sdk.message.bean;

import java.util.Date;

/**
 * Plain holder for one order's fields. Nothing is checked or derived, and every setter stores the
 * value exactly as given.
 */
public class TradeOrderPost{
	
	/**
	 * id has package access, so code in this package can change it without going through setId.
	 */
	int id;
	
	private int accnt_id;
	/**
	 * smbl_id is an Integer, unlike the other ids, so it stays null until set. Unboxing
	 * getSmbl_id() into an int then throws NullPointerException.
	 */
	private Integer smbl_id;
	
	private int order_type;
	private int order_status;
	
	/**
	 * lots is a double, so a value like 0.1 is held only approximately. Compare it with a
	 * tolerance rather than ==.
	 */
	private double lots;
	/**
	 * The setters keep the caller's Date object itself, not a copy. Changing that Date later
	 * changes the time this order reports; the same holds for close_time, expire_day and
	 * time_effective.
	 */
	private Date open_time;
	private Date close_time;
	
	/**
	 * Unset prices and amounts read as 0.0. A value that was never set cannot be told apart from a
	 * real zero.
	 */
	private double open_prc;
	private double close_prc;
	
	private int close_type;
	
	private double profit_prc;
	private double loss_prc;
	
	private double draft_prc;
	private int draft_point;
	
	/**
	 * left_draft_point is stored separately from draft_point. Nothing here keeps the two in step
	 * or bounds one by the other.
	 */
	private int left_draft_point;
	
	private int maxWarp;
	
	private double profit_loss;
	
	private int tick_level;
	private double commission;
	private double agent_cms;
	
	private double interest;
	private Date expire_day;
	private String memo;
	
	private double first_con_rate;
	private double second_con_rate;
	private Date time_effective;
	
	private String symbol_name;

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

	/**
	 * @return the order_type
	 */
	public int getOrder_type() {
		return order_type;
	}

	/**
	 * @param order_type the order_type to set
	 */
	public void setOrder_type(int order_type) {
		this.order_type = order_type;
	}
 
	public int getOrder_status() {
		return order_status;
	}

	public void setOrder_status(int order_status) {
		this.order_status = order_status;
	}

	/**
	 * @return the lots
	 */
	public double getLots() {
		return lots;
	}

	/**
	 * @param lots the lots to set
	 */
	public void setLots(double lots) {
		this.lots = lots;
	}

	/**
	 * @return the open_time
	 */
	public Date getOpen_time() {
		return open_time;
	}

	/**
	 * @param open_time the open_time to set
	 */
	public void setOpen_time(Date open_time) {
		this.open_time = open_time;
	}

	/**
	 * @return the close_time
	 */
	public Date getClose_time() {
		return close_time;
	}

	/**
	 * @param close_time the close_time to set
	 */
	public void setClose_time(Date close_time) {
		this.close_time = close_time;
	}

	/**
	 * @return the open_prc
	 */
	public double getOpen_prc() {
		return open_prc;
	}

	/**
	 * @param open_prc the open_prc to set
	 */
	public void setOpen_prc(double open_prc) {
		this.open_prc = open_prc;
	}

	/**
	 * @return the close_prc
	 */
	public double getClose_prc() {
		return close_prc;
	}

	/**
	 * @param close_prc the close_prc to set
	 */
	public void setClose_prc(double close_prc) {
		this.close_prc = close_prc;
	}

	/**
	 * @return the close_type
	 */
	public int getClose_type() {
		return close_type;
	}

	/**
	 * @param close_type the close_type to set
	 */
	public void setClose_type(int close_type) {
		this.close_type = close_type;
	}

	/**
	 * @return the profit_prc
	 */
	public double getProfit_prc() {
		return profit_prc;
	}

	/**
	 * @param profit_prc the profit_prc to set
	 */
	public void setProfit_prc(double profit_prc) {
		this.profit_prc = profit_prc;
	}

	/**
	 * @return the loss_prc
	 */
	public double getLoss_prc() {
		return loss_prc;
	}

	/**
	 * @param loss_prc the loss_prc to set
	 */
	public void setLoss_prc(double loss_prc) {
		this.loss_prc = loss_prc;
	}

	/**
	 * @return the draft_prc
	 */
	public double getDraft_prc() {
		return draft_prc;
	}

	/**
	 * @param draft_prc the draft_prc to set
	 */
	public void setDraft_prc(double draft_prc) {
		this.draft_prc = draft_prc;
	}

	/**
	 * @return the draft_point
	 */
	public int getDraft_point() {
		return draft_point;
	}

	/**
	 * @param draft_point the draft_point to set
	 */
	public void setDraft_point(int draft_point) {
		this.draft_point = draft_point;
	}

	/**
	 * @return the profit_loss
	 */
	public double getProfit_loss() {
		return profit_loss;
	}

	/**
	 * @param profit_loss the profit_loss to set
	 */
	public void setProfit_loss(double profit_loss) {
		this.profit_loss = profit_loss;
	}

	/**
	 * @return the tick_level
	 */
	public int getTick_level() {
		return tick_level;
	}

	/**
	 * @param tick_level the tick_level to set
	 */
	public void setTick_level(int tick_level) {
		this.tick_level = tick_level;
	}

	/**
	 * @return the commission
	 */
	public double getCommission() {
		return commission;
	}

	/**
	 * @param commission the commission to set
	 */
	public void setCommission(double commission) {
		this.commission = commission;
	}

	/**
	 * @return the agent_cms
	 */
	public double getAgent_cms() {
		return agent_cms;
	}

	/**
	 * @param agent_cms the agent_cms to set
	 */
	public void setAgent_cms(double agent_cms) {
		this.agent_cms = agent_cms;
	}

	/**
	 * @return the interest
	 */
	public double getInterest() {
		return interest;
	}

	/**
	 * @param interest the interest to set
	 */
	public void setInterest(double interest) {
		this.interest = interest;
	}

	/**
	 * @return the expire_day
	 */
	public Date getExpire_day() {
		return expire_day;
	}

	/**
	 * @param expire_day the expire_day to set
	 */
	public void setExpire_day(Date expire_day) {
		this.expire_day = expire_day;
	}

	/**
	 * @return the memo
	 */
	public String getMemo() {
		return memo;
	}

	/**
	 * @param memo the memo to set
	 */
	public void setMemo(String memo) {
		this.memo = memo;
	}

	/**
	 * @return the first_con_rate
	 */
	public double getFirst_con_rate() {
		return first_con_rate;
	}

	/**
	 * @param first_con_rate the first_con_rate to set
	 */
	public void setFirst_con_rate(double first_con_rate) {
		this.first_con_rate = first_con_rate;
	}

	/**
	 * @return the second_con_rate
	 */
	public double getSecond_con_rate() {
		return second_con_rate;
	}

	/**
	 * @param second_con_rate the second_con_rate to set
	 */
	public void setSecond_con_rate(double second_con_rate) {
		this.second_con_rate = second_con_rate;
	}

	/**
	 * @return the time_effective
	 */
	public Date getTime_effective() {
		return time_effective;
	}

	/**
	 * @param time_effective the time_effective to set
	 */
	public void setTime_effective(Date time_effective) {
		this.time_effective = time_effective;
	}

	/**
	 * @return the symbol_name
	 */
	public String getSymbol_name() {
		return symbol_name;
	}

	/**
	 * @param symbol_name the symbol_name to set
	 */
	public void setSymbol_name(String symbol_name) {
		this.symbol_name = symbol_name;
	}

	/**
	 * @return the maxWarp
	 */
	public int getMaxWarp() {
		return maxWarp;
	}

	/**
	 * @param maxWarp the maxWarp to set
	 */
	public void setMaxWarp(int maxWarp) {
		this.maxWarp = maxWarp;
	}

	public int getLeft_draft_point() {
		return left_draft_point;
	}

	public void setLeft_draft_point(int left_draft_point) {
		this.left_draft_point = left_draft_point;
	}
	
	
	
	
}
