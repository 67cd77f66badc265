/*
 * Decodes reply 15992 as three ints read in a fixed order: op code, return code and query id. It
 * writes no body, and the setters change only this decoded instance.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;

//服务器执行坐席操作的反馈，对MB15991的应答
public class MB15992  extends BaseWebTraderField {
	public MB15992(){}
	
	int opCode;
	int rtnCode;
	int queryId;
	
	@Override
	public int getCommandCode() {
		return 15992;
	}

	@Override
	protected void readCommandBody() {
		this.opCode=this.readInt();
		this.rtnCode=this.readInt();
		this.queryId=this.readInt();
	}

	@Override
	protected void writeCommandBody() {
	}

	public int getOpCode() {
		return opCode;
	}

	public void setOpCode(int opCode) {
		this.opCode = opCode;
	}

	public int getRtnCode() {
		return rtnCode;
	}

	public void setRtnCode(int rtnCode) {
		this.rtnCode = rtnCode;
	}

	public int getQueryId() {
		return queryId;
	}

	public void setQueryId(int queryId) {
		this.queryId = queryId;
	}
}
