/*
 * Builds a 20071 request that carries only a request number and an account number, written as two
 * ints in that order; nothing is decoded.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;

public class MB20071 extends BaseWebTraderField {
	
	int askId;//请求编号
	int accntId;//帐户号
	
	@Override
	protected void readCommandBody() {}

	@Override
	protected void writeCommandBody() {
		// askId comes first, as in the other requests in this package.
		writeInt(askId);
		writeInt(accntId);
	}
	
	@Override
	public int getCommandCode() {
		return 20071;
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
	
	public MB20071(int askId, int accntId) {
		super();
		this.askId = askId;
		this.accntId = accntId;
	}
}
