/*
 * Builds a request made only of query types: writeCommandBody writes their count as a short and
 * then each one through writeQueryType.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;
import com.bradalin.cornu.webtrade.sdk.message.bean.QueryType;

import java.util.List;

public class MB13471 extends BaseWebTraderField {

	@Override
	protected void readCommandBody() {

	}

	/**
	 * Codes for what a query filters on; this class's own methods do not use them.
	 */
	public static int TYPE_OF_SYMBOL_ID = 1;

	public static int TYPE_OF_CUST_ID = 2;

	public static int TYPE_OF_CUST_GROUP_ID = 3;

	public static int TYPE_OF_CUST_GROUP_SYMBOL_ID = 4;

	@Override
	protected void writeCommandBody() {
		writeShort((short) queryTypes.size());
		for (int i = 0; i < queryTypes.size(); i++) {
			writeQueryType(queryTypes.get(i));
		}
	}

	@Override
	public int getCommandCode() {
		return 13471;
	}

	List<QueryType> queryTypes;

	public MB13471(List<QueryType> queryTypes) {
		super();
		this.queryTypes = queryTypes;
	}

}
