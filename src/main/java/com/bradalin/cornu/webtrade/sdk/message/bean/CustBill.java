/*
 * Holds one account's bill: who it belongs to (agent, user, customer and account), money figures,
 * lot counts, and lists of holdings, closings and prices. It is a plain bean with no logic, and
 * every value is set and read on its own. No figure is derived from another, so nothing here keeps
 * the figures consistent with each other; a caller that changes one must update any others itself.
 */
package com.bradalin.cornu.webtrade.sdk.message.bean;

import java.util.Date;
import java.util.List;

public class CustBill {
    /**
     * billDate as a long and date as a Date are two separate fields. Neither setter updates the
     * other, so both must be set if both are read.
     */
    private long billDate;
	private int agentId;
	private String agentName;
	/**
	 * Ids default to 0 and names to null until they are set.
	 */
	private int userId;
	private String userName;
	private String userLoginName;
	private int custId;
	private String custName;
	private String custLoginName;
	private int accntId;
	private String currency;
	private String address;
	/**
	 * Money figures default to 0.0, so an unset figure reads the same as a real zero.
	 */
	private double lastBalance;
	private double ioMoney;
	private double profitLoss;
	private double draftProfitLoss;
	private double overNight;
	private double charge;
	private double clearFund;
	private double avaFund;
	private double orderFund;
	/**
	 * Lot counts are doubles, so fractional lots can be stored.
	 */
	private double todayLots;//成交手数
	private double monthLots;//本月手数
	private double todayKeepLots;//隔夜单手数
	/**
	 * The accessors are named getAdjust_money and setAdjust_money, so tools that map accessor
	 * names to bean properties see this property as adjust_money.
	 */
	private double adjust_money;  
	private double credit; // 信用额度
	/**
	 * The three lists are null until set. Their getters return the stored list itself, so changes
	 * a caller makes to it show up in this bill.
	 */
	private List<CustBillHolding> holdings;
	private List<CustBillClosing> closing;
	private List<CustBillPrice> prices;
	/**
	 * Stored as given, with no range check.
	 */
	private int weekDay;
	/**
	 * The Date is kept by reference, so changing that object after setDate also changes this
	 * bill's date.
	 */
	private Date date;

	public long getBillDate() {
		return billDate;
	}

	public void setBillDate(long billDate) {
		this.billDate = billDate;
	}

	public int getAgentId() {
		return agentId;
	}

	public void setAgentId(int agentId) {
		this.agentId = agentId;
	}

	public String getAgentName() {
		return agentName;
	}

	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserLoginName() {
		return userLoginName;
	}

	public void setUserLoginName(String userLoginName) {
		this.userLoginName = userLoginName;
	}

	public int getCustId() {
		return custId;
	}

	public void setCustId(int custId) {
		this.custId = custId;
	}

	public String getCustName() {
		return custName;
	}

	public void setCustName(String custName) {
		this.custName = custName;
	}

	public String getCustLoginName() {
		return custLoginName;
	}

	public void setCustLoginName(String custLoginName) {
		this.custLoginName = custLoginName;
	}

	public int getAccntId() {
		return accntId;
	}

	public void setAccntId(int accntId) {
		this.accntId = accntId;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public double getLastBalance() {
		return lastBalance;
	}

	public void setLastBalance(double lastBalance) {
		this.lastBalance = lastBalance;
	}

	public double getIoMoney() {
		return ioMoney;
	}

	public void setIoMoney(double ioMoney) {
		this.ioMoney = ioMoney;
	}

	public double getProfitLoss() {
		return profitLoss;
	}

	public void setProfitLoss(double profitLoss) {
		this.profitLoss = profitLoss;
	}

	public double getOverNight() {
		return overNight;
	}

	public void setOverNight(double overNight) {
		this.overNight = overNight;
	}

	public double getCharge() {
		return charge;
	}

	public void setCharge(double charge) {
		this.charge = charge;
	}

	public double getDraftProfitLoss() {
		return draftProfitLoss;
	}

	public void setDraftProfitLoss(double draftProfitLoss) {
		this.draftProfitLoss = draftProfitLoss;
	}

	public double getClearFund() {
		return clearFund;
	}

	public void setClearFund(double clearFund) {
		this.clearFund = clearFund;
	}

	public double getOrderFund() {
		return orderFund;
	}

	public void setOrderFund(double orderFund) {
		this.orderFund = orderFund;
	}

	public double getAvaFund() {
		return avaFund;
	}

	public void setAvaFund(double avaFund) {
		this.avaFund = avaFund;
	}

	public List<CustBillHolding> getHoldings() {
		return holdings;
	}

	public void setHoldings(List<CustBillHolding> holdings) {
		this.holdings = holdings;
	}

	public List<CustBillClosing> getClosing() {
		return closing;
	}

	public void setClosing(List<CustBillClosing> closing) {
		this.closing = closing;
	}

	public List<CustBillPrice> getPrices() {
		return prices;
	}

	public void setPrices(List<CustBillPrice> prices) {
		this.prices = prices;
	}

	public double getAdjust_money() {
		return adjust_money;
	}

	public void setAdjust_money(double adjust_money) {
		this.adjust_money = adjust_money;
	}

	public double getCredit() {
		return credit;
	}

	public void setCredit(double credit) {
		this.credit = credit;
	}

	public double getTodayLots() {
		return todayLots;
	}

	public void setTodayLots(double todayLots) {
		this.todayLots = todayLots;
	}

	public double getMonthLots() {
		return monthLots;
	}

	public void setMonthLots(double monthLots) {
		this.monthLots = monthLots;
	}

	public double getTodayKeepLots() {
		return todayKeepLots;
	}

	public void setTodayKeepLots(double todayKeepLots) {
		this.todayKeepLots = todayKeepLots;
	}

	/**
	 * Returns the int last set, or 0 if none was set.
	 */
	public int getWeekDay() {
		return weekDay;
	}

	public void setWeekDay(int weekDay) {
		this.weekDay = weekDay;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

 

	
}
