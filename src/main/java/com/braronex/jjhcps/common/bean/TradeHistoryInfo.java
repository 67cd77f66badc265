/*
 * Maps one row of the trade_history table: a trade's account, symbol and order references, lot
 * size, fund change, operation type, profit and loss prices, remark, commission, profit or loss
 * and interest. Reference ids are boxed Integers, while amounts are primitive doubles that default
 * to 0. needSynMem is overridden to return false for every instance.
 */
package com.braronex.jjhcps.common.bean;

import com.braronex.storehouse.db.BaseDbEntity;

import java.util.Date;

public class TradeHistoryInfo  extends BaseDbEntity 
{
	private Integer accnt_id;					//用户周期账户表主键
	private Integer smbl_id;					//用户标的关系表主键
	private Integer order_id;				//用户订单表主键
	private double lots;							//手数
	private double fund_price;   				//用户资金变动
	private int oper_type;						//交易类型
	private double profit_price;					//止盈
	private double loss_price;					//止损
	private String remark;						//备注
	private Date created_at;
	/**
	 * skyfall_user_id and cngold_id are primitive ints, so unlike the Integer ids they read 0
	 * rather than null when unset.
	 */
	private int skyfall_user_id;				//customer id
	private int cngold_id;		
	private Integer skyfall_trade_log_id;
	private double commission;					//佣金收取
	private double profit_loss;						//盈亏
	private double interest;						//利息
	
	/**
	 * The table name differs from the class name; rows go to trade_history.
	 */
	public String getTableName()
	{
		return "trade_history";	
	}

	
	
	
	
	/**
	 * Like smbl_id and order_id, passes a null accnt_id through.
	 */
	public Integer getAccnt_id() {
		return accnt_id;
	}

	/**
	 * Takes a primitive, so any int argument autoboxes into the Integer field; a literal null
	 * resolves to the Integer overload further down instead.
	 */
	public void setAccnt_id(int accnt_id) {
		this.accnt_id = accnt_id;
	}

	public Integer getSmbl_id() {
		return smbl_id;
	}

	public void setSmbl_id(Integer smbl_id) {
		this.smbl_id = smbl_id;
	}

	public Integer getOrder_id() {
		return order_id;
	}

	public void setOrder_id(Integer order_id) {
		this.order_id = order_id;
	}

	public double getLots() {
		return lots;
	}

	public void setLots(double lots) {
		this.lots = lots;
	}

	public double getFund_price() {
		return fund_price;
	}



	public void setFund_price(double fund_price) {
		this.fund_price = fund_price;
	}



	public int getOper_type() {
		return oper_type;
	}

	public void setOper_type(int oper_type) {
		this.oper_type = oper_type;
	}


	public double getProfit_price() {
		return profit_price;
	}

	public void setProfit_price(double profit_price) {
		this.profit_price = profit_price;
	}

	public double getLoss_price() {
		return loss_price;
	}

	public void setLoss_price(double loss_price) {
		this.loss_price = loss_price;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Overload that accepts null: setAccnt_id(5) picks the int version above, while
	 * setAccnt_id(null) picks this one.
	 */
	public void setAccnt_id(Integer accnt_id) {
		this.accnt_id = accnt_id;
	}

	public Date getCreated_at() {
		return created_at;
	}

	public void setCreated_at(Date created_at) {
		this.created_at = created_at;
	}

	

	/**
	 * Answers false for every trade history row, replacing whatever BaseDbEntity would return.
	 */
	@Override
	public boolean needSynMem()
	{
		return false;
	}

	public double getProfit_loss() {
		return profit_loss;
	}

	public void setProfit_loss(double profit_loss) {
		this.profit_loss = profit_loss;
	}

	public double getCommission() {
		return commission;
	}

	public void setCommission(double commission) {
		this.commission = commission;
	}

	public double getInterest() {
		return interest;
	}

	public void setInterest(double interest) {
		this.interest = interest;
	}

	public int getSkyfall_user_id() {
		return skyfall_user_id;
	}

	public void setSkyfall_user_id(int skyfall_user_id) {
		this.skyfall_user_id = skyfall_user_id;
	}

	public int getCngold_id() {
		return cngold_id;
	}

	public void setCngold_id(int cngold_id) {
		this.cngold_id = cngold_id;
	}

	/**
	 * Returns the boxed value, so a caller that unboxes it into an int gets NullPointerException
	 * when it was never set.
	 */
	public Integer getSkyfall_trade_log_id() {
		return skyfall_trade_log_id;
	}

	public void setSkyfall_trade_log_id(Integer skyfall_trade_log_id) {
		this.skyfall_trade_log_id = skyfall_trade_log_id;
	}

	
}
