/*
 * Models a customer's funding account: balance, credit, used and frozen margin, plus net value and
 * floating profit or loss, with string forms formatted through DoubleUtil. parseMbToMem turns
 * MB13312 messages into instances and adds them to a GlobalDateProvider, keyed by id. The messages
 * fill only the stored balances, so net value and floating profit stay 0 until their setters run.
 * Available margin and the margin rate are derived from these fields on each call.
 */
package com.braronex.jjhcps.android.trader.data.bean;

import com.bradalin.cornu.webtrade.sdk.message.all.MB13312;
import com.braronex.jjhcps.android.trader.data.BaseDataProvider;
import com.braronex.jjhcps.android.trader.data.GlobalDateProvider;
import com.braronex.jjhcps.android.utils.DoubleUtil;
import com.braronex.jjhcps.android.utils.ExceptionUtil;

import java.io.Serializable;
import java.util.List;

/**
 * <b>概要说明：</b><br>
 * 用户资金账户，可取出用户的净值及实时浮动盈亏。
 * 
 */
public class TradeAccnts implements BaseDataProvider.IDatable, Serializable,Cloneable{

	private String accnt_name;// 客户名称
	private String accnt_no;// 客户编号
	private double balance;// 资金余额
	private String curr_code;
	private String bank_name;// 银行名称
	private double credit;// 信用额度
	private double margin;// 已用保证金
	private double frozen_margin;// 预占保证金
	int id;
	
	private double couldUseMargin;//可用保证金
	private double netValue;// 净值
	private double prefitLoss;// 浮动盈亏

	public void setAccnt_name(String accnt_name) {
		this.accnt_name = accnt_name;
	}

	public void setAccnt_no(String accnt_no) {
		this.accnt_no = accnt_no;
	}

	public double getBalance() {
		return balance;
	}
	
	public String getBalanceStr(){
		return DoubleUtil.format(balance);
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}

	public void setCredit(double credit) {
		this.credit = credit;
	}

	public String getCurr_code() {
		return curr_code;
	}

	public void setCurr_code(String curr_code) {
		this.curr_code = curr_code;
	}

	public double getFrozen_margin() {
		return frozen_margin;
	}
	
	public String getFrozen_marginStr() {
		return DoubleUtil.format(frozen_margin);
	}

	public void setFrozen_margin(double frozen_margin) {
		this.frozen_margin = frozen_margin;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public double getMargin() {
		return margin;
	}
	
	public String getMarginStr(){
		return DoubleUtil.format(margin);
	}

	public void setMargin(double margin) {
		this.margin = margin;
	}

	@Override
	public Object getKey() {
		return id;
	}

	/**
	 * Computed on each call from net value, margin, frozen margin and credit through DoubleUtil;
	 * the getter does not read the couldUseMargin field set by the setter. If the helpers subtract
	 * and then add as named, net 1000, margin 300, frozen 100 and credit 50 give 650.
	 */
	public double getCouldUseMargin() {
		return DoubleUtil.add(DoubleUtil.subtract(netValue, margin,frozen_margin),credit);
	}
	
	public String getCouldUseMarginStr(){
		return DoubleUtil.format(getCouldUseMargin(), 2);
	}

	public void setCouldUseMargin(double couldUseMargin) {
		this.couldUseMargin = couldUseMargin;
	}

	public double getNetValue() {
		return netValue;
	}
	
	public String getNetValueStr(){
		return DoubleUtil.format(netValue);
	}

	public void setNetValue(double netValue) {
		this.netValue = netValue;
	}

	public double getPrefitLoss() {
		return prefitLoss;
	}
	
	public String getPrefitLossStr() {
		return DoubleUtil.format(prefitLoss);
	}

	public void setPrefitLoss(double prefitLoss) {
		this.prefitLoss = prefitLoss;
	}
	
	/**
	 * Rate is net value plus credit, divided by margin, times 100, formatted to two places. For
	 * example, net 900, credit 100 and margin 500 give 200. When DoubleUtil reports margin equal
	 * to 0, the rate stays 0.
	 */
	public String getRate(){
		double rate = 0;
		//保证金为0时避免除数为0
		if(!DoubleUtil.equals(0, getMargin()))
			rate = DoubleUtil.divide(DoubleUtil.add(netValue, credit), getMargin()) * 100;
		return DoubleUtil.format(rate, 2);
	}

	/**
	 * A null or empty list adds nothing; otherwise each message is converted and added in list
	 * order.
	 */
	public static void parseMbToMem(List<MB13312> list,GlobalDateProvider cacheManager){
		if(list != null && !list.isEmpty()){
			for(MB13312 mb : list){
				cacheManager.addIData(MbToTradeAccnts(mb));
			}
		}
	}
	
	public static TradeAccnts MbToTradeAccnts(MB13312 mb){
		TradeAccnts tradeAccnts = new TradeAccnts();
		tradeAccnts.setId(mb.getId());
		tradeAccnts.setBalance(mb.getBalance());
		tradeAccnts.setCurr_code(mb.getCurr_code());
		tradeAccnts.setBank_name(mb.getBank_name());
		tradeAccnts.setAccnt_name(mb.getAccnt_name());
		tradeAccnts.setAccnt_no(mb.getAccnt_no());
		tradeAccnts.setCredit(mb.getCredit());
		tradeAccnts.setMargin(mb.getMargin());
		tradeAccnts.setFrozen_margin(mb.getFrozen_margin());
		return tradeAccnts;
		
	}
	
	/**
	 * Makes a shallow field copy through Object.clone. Since the class implements Cloneable, the
	 * catch branch is not expected to run; if it did, the method would return null.
	 */
	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			ExceptionUtil.printStackTrace(e);
		}
		return o;
	}
}
