/*
 * Row of table jjh_quoto_early_warning describing one price alert for a user on a symbol: two
 * warning types each paired with a price, which price field to watch, how to notify, warning and
 * expiry times, a parent warning id, and warn, raise and benchmark prices as doubles. Fields are
 * package-private with plain getters and setters. Identity comes from the base entity's id rather
 * than from these fields; equals relies on it, and toString prints every field of this class but
 * not the id.
 */
package com.braronex.jjhcps.common.bean;

import com.braronex.storehouse.db.BaseTimeDbEntity;

@SuppressWarnings("serial")
public class JjhQuotoEarlyWarning extends BaseTimeDbEntity {
	int user_id;
	long mcode_id;
	int symbol_id;
	String symbol_code;
	String symbol_name;
	int warn_type1;
	double price1;
	int warn_type2;
	double price2;
	int price_field;
	int notice_mode;
	/**
	 * warn_time and expire_time are longs, unlike the Date fields used for times in some other
	 * entities here.
	 */
	long warn_time;
	long expire_time;
	int parent_warning_id;
	double warn_price;
	double raise;
	double benchmark_price;
	
	@Override
	public String getTableName() {
		return "jjh_quoto_early_warning";
	}

	/**
	 * Two warnings are equal when the other object is this class or a subclass and getId returns
	 * the same value for both; prices, user and symbol are ignored, so two alerts with identical
	 * settings but different ids are unequal, and two with the same id but different prices are
	 * equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else if (obj == null) {
			return false;
		} else if (obj instanceof JjhQuotoEarlyWarning) {
			JjhQuotoEarlyWarning otherObj = (JjhQuotoEarlyWarning) obj;
			if (otherObj.getId() == getId()) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int userId) {
		user_id = userId;
	}

	public long getMcode_id() {
		return mcode_id;
	}

	public void setMcode_id(long mcodeId) {
		mcode_id = mcodeId;
	}

	public int getWarn_type1() {
		return warn_type1;
	}

	public void setWarn_type1(int warnType1) {
		warn_type1 = warnType1;
	}

	public double getPrice1() {
		return price1;
	}

	public void setPrice1(double price1) {
		this.price1 = price1;
	}

	public int getWarn_type2() {
		return warn_type2;
	}

	public void setWarn_type2(int warnType2) {
		warn_type2 = warnType2;
	}

	public double getPrice2() {
		return price2;
	}

	public void setPrice2(double price2) {
		this.price2 = price2;
	}

	public int getNotice_mode() {
		return notice_mode;
	}

	public void setNotice_mode(int noticeMode) {
		notice_mode = noticeMode;
	}

	public int getSymbol_id() {
		return symbol_id;
	}

	public void setSymbol_id(int symbolId) {
		symbol_id = symbolId;
	}

	public long getWarn_time() {
		return warn_time;
	}

	public void setWarn_time(long warnTime) {
		warn_time = warnTime;
	}

	public long getExpire_time() {
		return expire_time;
	}

	public void setExpire_time(long expireTime) {
		expire_time = expireTime;
	}

	public int getPrice_field() {
		return price_field;
	}

	public void setPrice_field(int priceField) {
		price_field = priceField;
	}

	public double getWarn_price() {
		return warn_price;
	}

	public void setWarn_price(double warnPrice) {
		warn_price = warnPrice;
	}

	public String getSymbol_name() {
		return symbol_name;
	}

	public void setSymbol_name(String symbolName) {
		symbol_name = symbolName;
	}

	public String getSymbol_code() {
		return symbol_code;
	}

	public void setSymbol_code(String symbolCode) {
		symbol_code = symbolCode;
	}

	public double getRaise() {
		return raise;
	}

	public void setRaise(double raise) {
		this.raise = raise;
	}

	public int getParent_warning_id() {
		return parent_warning_id;
	}

	public void setParent_warning_id(int parentWarningId) {
		parent_warning_id = parentWarningId;
	}

	public double getBenchmark_price() {
		return benchmark_price;
	}

	public void setBenchmark_price(double benchmarkPrice) {
		benchmark_price = benchmarkPrice;
	}

	/**
	 * Prints all seventeen fields of this class in alphabetical order as name=value pairs inside
	 * brackets, e.g. JjhQuotoEarlyWarning [benchmark_price=0.0, expire_time=0, ...]; null strings
	 * print as null, and the id is left out, so warnings differing only by id print the same.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("JjhQuotoEarlyWarning [benchmark_price=");
		builder.append(benchmark_price);
		builder.append(", expire_time=");
		builder.append(expire_time);
		builder.append(", mcode_id=");
		builder.append(mcode_id);
		builder.append(", notice_mode=");
		builder.append(notice_mode);
		builder.append(", parent_warning_id=");
		builder.append(parent_warning_id);
		builder.append(", price1=");
		builder.append(price1);
		builder.append(", price2=");
		builder.append(price2);
		builder.append(", price_field=");
		builder.append(price_field);
		builder.append(", raise=");
		builder.append(raise);
		builder.append(", symbol_code=");
		builder.append(symbol_code);
		builder.append(", symbol_id=");
		builder.append(symbol_id);
		builder.append(", symbol_name=");
		builder.append(symbol_name);
		builder.append(", user_id=");
		builder.append(user_id);
		builder.append(", warn_price=");
		builder.append(warn_price);
		builder.append(", warn_time=");
		builder.append(warn_time);
		builder.append(", warn_type1=");
		builder.append(warn_type1);
		builder.append(", warn_type2=");
		builder.append(warn_type2);
		builder.append("]");
		return builder.toString();
	}
}
