/*
 * Builds a 20011 request to open a position on an account, carrying lots, profit and loss prices,
 * a side, a maximum jump in points, a reference price and a memo. The constructor fills every
 * field, and writeCommandBody serializes them in a fixed order: ints for the ids, floats for
 * amounts and prices, a short for the side and a string for the memo. readCommandBody is empty, so
 * nothing is decoded.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;

public class MB20011 extends BaseWebTraderField {
	
	int askId;//请求编号
	int accntId;//帐户号
	int symbolId;//标的
	double lots;//开仓手数
	double profitPrice;//盈利价格
	double lossPrice;//亏损价格
	/**
	 * Narrowed to a short when written, so only the low 16 bits are sent; 0 and 1 pass unchanged.
	 */
	int draftPoint;//类型：买入为0 卖出为1
	double maxWarp;//最大跳点数
	double nowPrice;//开仓参考价
	String Memo;//备注
	
	@Override
	protected void readCommandBody() {

	}

	@Override
	protected void writeCommandBody() {
		writeInt(askId);
		writeInt(accntId);
		writeInt(symbolId);
		writeFloatD(lots);
		writeFloatD(profitPrice);
		writeFloatD(lossPrice);
		// The side sits between lossPrice and maxWarp on the wire, not with the other ints.
		writeShort((short) draftPoint);
		writeFloatD(maxWarp);
		writeFloatD(nowPrice);
		writeString(Memo);
	}
	
	@Override
	public int getCommandCode() {
		return 20011;
	}

	public int getAccntId() {
		return accntId;
	}

	public void setAccntId(int accntId) {
		this.accntId = accntId;
	}

	public int getAskId() {
		return askId;
	}

	public void setAskId(int askId) {
		this.askId = askId;
	}

	public int getDraftPoint() {
		return draftPoint;
	}

	public void setDraftPoint(int draftPoint) {
		this.draftPoint = draftPoint;
	}

	public double getLossPrice() {
		return lossPrice;
	}

	public void setLossPrice(double lossPrice) {
		this.lossPrice = lossPrice;
	}

	public double getLots() {
		return lots;
	}

	public void setLots(double lots) {
		this.lots = lots;
	}

	public double getMaxWarp() {
		return maxWarp;
	}

	public void setMaxWarp(double maxWarp) {
		this.maxWarp = maxWarp;
	}

	public String getMemo() {
		return Memo;
	}

	public void setMemo(String memo) {
		Memo = memo;
	}

	public double getNowPrice() {
		return nowPrice;
	}

	public void setNowPrice(double nowPrice) {
		this.nowPrice = nowPrice;
	}

	public double getProfitPrice() {
		return profitPrice;
	}

	public void setProfitPrice(double profitPrice) {
		this.profitPrice = profitPrice;
	}

	public int getSymbolId() {
		return symbolId;
	}

	public void setSymbolId(int symbolId) {
		this.symbolId = symbolId;
	}

	/**
	 * The parameter order matches the write order in writeCommandBody one to one, so a new field
	 * belongs at the same position in both.
	 */
	public MB20011(int askId, int accntId, int symbolId, double lots,
			double profitPrice, double lossPrice, int draftPoint,
			double maxWarp, double nowPrice, String memo) {
		super();
		this.askId = askId;
		this.accntId = accntId;
		this.symbolId = symbolId;
		this.lots = lots;
		this.profitPrice = profitPrice;
		this.lossPrice = lossPrice;
		this.draftPoint = draftPoint;
		this.maxWarp = maxWarp;
		this.nowPrice = nowPrice;
		Memo = memo;
	}
}
