/*
 * Builds request 17031 from ten values given at construction and writes them as the body; no reply
 * body is decoded here. The setters can change any value until the body is written, because
 * writeCommandBody reads the current fields each time.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;

//请求当前明细信息(包括账户组信息、账户信息、持仓信息、挂单信息),用于开平仓操作前，获得开平仓需要的计算数据。
public class MB17031  extends BaseWebTraderField {
	
	int agentId;
	int userId;
	int custId;
	long beginTime;
	long endTime;
	int symbolId;
	byte queryView;
	boolean deepQuery;
	byte custStatus;
	String currency;

	@Override
	public int getCommandCode() {
		return 17031;
	}

	@Override
	protected void readCommandBody() {
		
	}

	/**
	 * Fixed layout: agentId, userId and custId as ints, beginTime and endTime as longs, symbolId
	 * as an int, then queryView as a byte, deepQuery as a boolean, custStatus as a byte and
	 * currency as a string. Reordering these lines changes the bytes sent.
	 */
	@Override
	protected void writeCommandBody() {
		this.writeInt(this.agentId);
		this.writeInt(this.userId);
		this.writeInt(this.custId);
		this.writeLong(this.beginTime);
		this.writeLong(this.endTime);
		this.writeInt(this.symbolId);
		this.writeByte(this.queryView);
		this.writeBoolean(this.deepQuery);
		this.writeByte(this.custStatus);
		this.writeString(this.currency);
	}

	/**
	 * Sole constructor, so every field has a value before writing. No range checks are made; a
	 * beginTime later than endTime is sent as it is.
	 */
	public MB17031(int agentId, int userId, int custId, long beginTime,
			long endTime, int symbolId, byte queryView, boolean deepQuery,
			byte custStatus, String currency) {
		super();
		this.agentId = agentId;
		this.userId = userId;
		this.custId = custId;
		this.beginTime = beginTime;
		this.endTime = endTime;
		this.symbolId = symbolId;
		this.queryView = queryView;
		this.deepQuery = deepQuery;
		this.custStatus = custStatus;
		this.currency = currency;
	}

	public int getAgentId() {
		return agentId;
	}

	public void setAgentId(int agentId) {
		this.agentId = agentId;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getCustId() {
		return custId;
	}

	public void setCustId(int custId) {
		this.custId = custId;
	}

	public long getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public int getSymbolId() {
		return symbolId;
	}

	public void setSymbolId(int symbolId) {
		this.symbolId = symbolId;
	}

	public byte getQueryView() {
		return queryView;
	}

	public void setQueryView(byte queryView) {
		this.queryView = queryView;
	}

	public boolean isDeepQuery() {
		return deepQuery;
	}

	public void setDeepQuery(boolean deepQuery) {
		this.deepQuery = deepQuery;
	}

	public byte getCustStatus() {
		return custStatus;
	}

	public void setCustStatus(byte custStatus) {
		this.custStatus = custStatus;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

}
