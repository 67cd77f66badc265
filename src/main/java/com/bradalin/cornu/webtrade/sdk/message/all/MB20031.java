/*
 * Builds a 20031 request to open a position at a pending limit price held for a time span, with
 * profit and loss prices, a side and a memo. The constructor sets all fields. writeCommandBody
 * writes them in its own order, which differs from both the field list and the constructor's
 * parameters. readCommandBody is empty, so the message is send-only.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;

public class MB20031 extends BaseWebTraderField {
	
	int askId;//请求编号
	int accntId;//帐户号
	int symbolId;//标的
	double lots;//开仓手数
	double profitPrice;//盈利价格
	double lossPrice;//亏损价格
	int draftPoint;//类型：买入为0 卖出为1
	double pendingPrice;//限价格
	String Memo;//备注
	long pendingTime;//限时长
	
	@Override
	protected void readCommandBody() {

	}

	@Override
	protected void writeCommandBody() {
		writeInt(askId);
		writeInt(accntId);
		writeInt(symbolId);
		writeFloatD(lots);
		// pendingPrice and pendingTime follow lots directly, ahead of the profit and loss prices,
		// whereas in the constructor they come last; keep both lists in mind when adding a field.
		writeFloatD(pendingPrice);
		writeLong(pendingTime);
		writeFloatD(profitPrice);
		writeFloatD(lossPrice);
		// The side is cast to short, keeping only its low 16 bits; 0 for buy and 1 for sell fit
		// unchanged.
		writeShort((short) draftPoint);
		writeString(Memo);
	}
	
	@Override
	public int getCommandCode() {
		return 20031;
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

	public String getMemo() {
		return Memo;
	}

	public void setMemo(String memo) {
		Memo = memo;
	}

	public double getPendingPrice() {
		return pendingPrice;
	}

	public void setPendingPrice(double pendingPrice) {
		this.pendingPrice = pendingPrice;
	}

	public long getPendingTime() {
		return pendingTime;
	}

	public void setPendingTime(long pendingTime) {
		this.pendingTime = pendingTime;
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
	 * Several double parameters sit close together (lots, profitPrice, lossPrice, pendingPrice),
	 * so a call with two prices swapped still compiles; check positions when calling.
	 */
	public MB20031(int askId, int accntId, int symbolId, double lots,
			double profitPrice, double lossPrice, int draftPoint,
			double pendingPrice, String memo, long pendingTime) {
		super();
		this.askId = askId;
		this.accntId = accntId;
		this.symbolId = symbolId;
		this.lots = lots;
		this.profitPrice = profitPrice;
		this.lossPrice = lossPrice;
		this.draftPoint = draftPoint;
		this.pendingPrice = pendingPrice;
		Memo = memo;
		this.pendingTime = pendingTime;
	}
}
