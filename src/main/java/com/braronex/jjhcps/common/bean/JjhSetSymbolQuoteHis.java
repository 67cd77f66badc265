/*
 * Holds a history copy of a symbol's quote: the summary prices, volumes, amounts, day and receive
 * time of JjhSetSymbolQuote, without its order-book depth fields. JjhSetSymbolQuote.getQuoteHis
 * builds instances by copying each field here except need_change. The overrides give the table
 * name and use symbol_id as the key column.
 */
package com.braronex.jjhcps.common.bean;

import com.braronex.storehouse.db.BaseTimeDbEntity;

/**
 * 品种行情历史表实体
 *
 */
public class JjhSetSymbolQuoteHis extends BaseTimeDbEntity {

	private int symbol_id;
	private String symbol_code;
	/**
	 * Price and volume fields are boxed Double, so null means no value, and getQuoteHis copies a
	 * null through unchanged.
	 */
	private Double close_price;
	private Double open_price;
	private Double high_price;
	private Double low_price;
	private Double yesterday_close;
	private Double now_price;
	private Double buy_price;
	private Double sell_price;
	private Double raise_down;
	private Double now_vol;
	private Double now_amount;
	private Double total_vol;
	private Double total_amount;
	/**
	 * Not set by JjhSetSymbolQuote.getQuoteHis, so copies made there keep the default false.
	 */
	private boolean need_change;
	/**
	 * The long day and receive-time values arrive unchanged from the live quote; when unset they
	 * default to 0.
	 */
	private long bill_day;
	private long recv_time;
	private boolean update_db;
	
	/**
	 * Returns symbol_id boxed as an Integer, the same key column that the live quote entity
	 * reports.
	 */
	@Override
	public Object getKey() {
		return this.symbol_id;
	}

	@Override
	public String getKeyString() {
		return "symbol_id";
	}

	@Override
	public String getTableName() {
		return "jjh_set_symbol_quote_his";
	}

	public int getSymbol_id() {
		return symbol_id;
	}

	public void setSymbol_id(int symbol_id) {
		this.symbol_id = symbol_id;
	}

	public String getSymbol_code() {
		return symbol_code;
	}

	public void setSymbol_code(String symbol_code) {
		this.symbol_code = symbol_code;
	}

	public Double getClose_price() {
		return close_price;
	}

	public void setClose_price(Double close_price) {
		this.close_price = close_price;
	}

	public Double getOpen_price() {
		return open_price;
	}

	public void setOpen_price(Double open_price) {
		this.open_price = open_price;
	}

	public Double getHigh_price() {
		return high_price;
	}

	public void setHigh_price(Double high_price) {
		this.high_price = high_price;
	}

	public Double getLow_price() {
		return low_price;
	}

	public void setLow_price(Double low_price) {
		this.low_price = low_price;
	}

	public Double getYesterday_close() {
		return yesterday_close;
	}

	public void setYesterday_close(Double yesterday_close) {
		this.yesterday_close = yesterday_close;
	}

	public Double getNow_price() {
		return now_price;
	}

	public void setNow_price(Double now_price) {
		this.now_price = now_price;
	}

	public Double getBuy_price() {
		return buy_price;
	}

	public void setBuy_price(Double buy_price) {
		this.buy_price = buy_price;
	}

	public Double getSell_price() {
		return sell_price;
	}

	public void setSell_price(Double sell_price) {
		this.sell_price = sell_price;
	}

	public Double getRaise_down() {
		return raise_down;
	}

	public void setRaise_down(Double raise_down) {
		this.raise_down = raise_down;
	}

	public Double getNow_vol() {
		return now_vol;
	}

	public void setNow_vol(Double now_vol) {
		this.now_vol = now_vol;
	}

	public Double getNow_amount() {
		return now_amount;
	}

	public void setNow_amount(Double now_amount) {
		this.now_amount = now_amount;
	}

	public Double getTotal_vol() {
		return total_vol;
	}

	public void setTotal_vol(Double total_vol) {
		this.total_vol = total_vol;
	}

	public Double getTotal_amount() {
		return total_amount;
	}

	public void setTotal_amount(Double total_amount) {
		this.total_amount = total_amount;
	}

	public boolean isNeed_change() {
		return need_change;
	}

	public void setNeed_change(boolean need_change) {
		this.need_change = need_change;
	}

	public long getBill_day() {
		return bill_day;
	}

	public void setBill_day(long bill_day) {
		this.bill_day = bill_day;
	}

	public long getRecv_time() {
		return recv_time;
	}

	public void setRecv_time(long recv_time) {
		this.recv_time = recv_time;
	}

	public boolean isUpdate_db() {
		return update_db;
	}

	public void setUpdate_db(boolean update_db) {
		this.update_db = update_db;
	}
}
