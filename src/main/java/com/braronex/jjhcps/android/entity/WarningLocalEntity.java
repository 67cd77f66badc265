/*
 * Flat value holder for one warning as written to the local running or history files. It has six
 * primitive fields with getters and setters and no checks, so any value, including zero ids, is
 * stored as given.
 */
package com.braronex.jjhcps.android.entity;

/**
 * 用来保存历史、运行中的提醒的本地数据对象
 * 
 * */
public class WarningLocalEntity {
	private int priceField;
	private int waringId;// 预警ID
	private int symbolId;// 品种ID
	private double waringPrice;// 预警价格
	private int flag;// 顶置标记
	private long warningTime;// 提醒时间

	public WarningLocalEntity() {

	}

	/**
	 * Arguments are assigned in field declaration order, so priceField comes first and warningTime
	 * last. The no-argument constructor leaves every field at zero.
	 */
	public WarningLocalEntity(int priceField, int waringId, int symbolId,
			double waringPrice, int flag, long warningTime) {
		super();
		this.priceField = priceField;
		this.waringId = waringId;
		this.symbolId = symbolId;
		this.waringPrice = waringPrice;
		this.flag = flag;
		this.warningTime = warningTime;
	}

	public int getWaringId() {
		return waringId;
	}

	public void setWaringId(int waringId) {
		this.waringId = waringId;
	}

	public int getSymbolId() {
		return symbolId;
	}

	public void setSymbolId(int symbolId) {
		this.symbolId = symbolId;
	}

	public double getWaringPrice() {
		return waringPrice;
	}

	public void setWaringPrice(double waringPrice) {
		this.waringPrice = waringPrice;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public long getWarningTime() {
		return warningTime;
	}

	public void setWarningTime(long warningTime) {
		this.warningTime = warningTime;
	}

	public int getPriceField() {
		return priceField;
	}

	public void setPriceField(int priceField) {
		this.priceField = priceField;
	}

}
