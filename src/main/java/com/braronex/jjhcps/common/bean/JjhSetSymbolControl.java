/*
 * Holds one row of per-symbol control settings, keyed by symbol_id: boolean switches and small
 * integer limits for one symbol. The BaseTimeDbEntity overrides supply the table name and the key
 * column. Beyond these, the class has only plain getters and setters, with no checks or derived
 * values.
 */
package com.braronex.jjhcps.common.bean;

import com.braronex.storehouse.db.BaseTimeDbEntity;

/**
 * 品种控制表实体
 *
 */
public class JjhSetSymbolControl extends BaseTimeDbEntity {

	/**
	 * Primary key. getKey returns it boxed as an Integer, and getKeyString names its column.
	 */
	private int symbol_id;
	private boolean cal_holc;
	private boolean cal_amount;
	private boolean middle_as_price;
	private boolean cal_now_vol_sub; // 当前手数是否需要用累计手数计算
	/**
	 * The int settings have no range check here, so an unset value reads as 0 and any int is
	 * accepted by the setters.
	 */
	private int filter_level; // 过滤级别
	private boolean not_calc_amout; // 不计算金额
	private int auto_restrict;
	private int max_error_num;// 最大错误行情数;
	
	/**
	 * The table name, key value and key column returned by these three overrides must match the
	 * stored table and column names.
	 */
	@Override
	public String getTableName() {
		return "jjh_set_symbol_control";
	}

	@Override
	public Object getKey() {
		return this.symbol_id;
	}

	@Override
	public String getKeyString() {
		return "symbol_id";
	}

	public int getSymbol_id() {
		return symbol_id;
	}

	public void setSymbol_id(int symbol_id) {
		this.symbol_id = symbol_id;
	}

	public boolean isCal_holc() {
		return cal_holc;
	}

	public void setCal_holc(boolean cal_holc) {
		this.cal_holc = cal_holc;
	}

	public boolean isCal_amount() {
		return cal_amount;
	}

	public void setCal_amount(boolean cal_amount) {
		this.cal_amount = cal_amount;
	}

	public boolean isMiddle_as_price() {
		return middle_as_price;
	}

	public void setMiddle_as_price(boolean middle_as_price) {
		this.middle_as_price = middle_as_price;
	}

	public boolean isCal_now_vol_sub() {
		return cal_now_vol_sub;
	}

	public void setCal_now_vol_sub(boolean cal_now_vol_sub) {
		this.cal_now_vol_sub = cal_now_vol_sub;
	}

	public boolean isNot_calc_amout() {
		return not_calc_amout;
	}

	public void setNot_calc_amout(boolean not_calc_amout) {
		this.not_calc_amout = not_calc_amout;
	}

	public int getFilter_level() {
		return filter_level;
	}

	public void setFilter_level(int filter_level) {
		this.filter_level = filter_level;
	}

	public int getAuto_restrict() {
		return auto_restrict;
	}

	public void setAuto_restrict(int auto_restrict) {
		this.auto_restrict = auto_restrict;
	}

	public int getMax_error_num() {
		return max_error_num;
	}

	public void setMax_error_num(int max_error_num) {
		this.max_error_num = max_error_num;
	}
	
}
