/*
 * Request 13531 asking for operation history from a starting sequence; it writes only startseq as
 * a long and decodes nothing.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;

//当数据发生变化时，提供操作历史记录
public class MB13531  extends BaseWebTraderField {

	long startseq;

	public MB13531(long startseq){
		this.startseq=startseq;
	}

	
	@Override
	public int getCommandCode() {
		return 13531;
	}

	@Override
	protected void readCommandBody() {
	}

	@Override
	protected void writeCommandBody() {
		this.writeLong(startseq);
	}

}
