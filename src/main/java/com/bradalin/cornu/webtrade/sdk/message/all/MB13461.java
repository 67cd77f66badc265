/*
 * Message with command code 13461 whose read and write bodies are empty, so it carries no payload.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;

public class MB13461 extends BaseWebTraderField {

	@Override
	protected void readCommandBody() {

	}

	@Override
	protected void writeCommandBody() {

	}

	@Override
	public int getCommandCode() {
		return 13461;
	}

}
