/*
 * Sends a group id and a customer id as two ints, in that order, as the body of command 13091;
 * reading and writing must keep that order.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;

/**
 * 取交易产品请求, 应答为MB13032
 */
public class MB13091 extends BaseWebTraderField {
	/**
	 * 用户组					int
	 */
	int groupId;
	/**
	 * 客户ID					int
	 */
	int custId;

	public MB13091() {
	}

	public MB13091(int groupId, int custId) {
		this.groupId = groupId;
		this.custId = custId;
	}

	@Override
	protected void readCommandBody() {
		groupId = readInt();
		custId = readInt();
	}

	@Override
	protected void writeCommandBody() {
		writeInt(groupId);
		writeInt(custId);
	}

	@Override
	public int getCommandCode() {
		return 13091;
	}
}
