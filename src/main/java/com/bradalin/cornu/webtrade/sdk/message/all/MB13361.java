/*
 * Builds a request that writes a customer id, a short count followed by that many query types, and
 * then one time type, in that order. The constructor holds the values, and writeCommandBody
 * serializes them; nothing is read back.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;
import com.bradalin.cornu.webtrade.sdk.message.bean.QueryTimeType;
import com.bradalin.cornu.webtrade.sdk.message.bean.QueryType;

import java.util.List;

public class MB13361 extends BaseWebTraderField {

	@Override
	protected void readCommandBody() {

	}

	/**
	 * Codes for order-type and time-type queries; writeCommandBody does not refer to them, so they
	 * reach the wire only through the values passed in.
	 */
	public static int TYPE_OF_ORDER_TYPE = 1;

	public static int ORDER_TYPE_ALL = 0;

	public static int ORDER_TYPE_HOLDING = 1;

	public static int ORDER_TYPE_PENDING = 2;

	public static int ORDER_TYPE_CLOSED = 3;

	public static int ORDER_TYPE_BALANCE = 4;

	public static int ORDER_TYPE_CREATE = 5;

	public static int ORDER_TYPE_ADJUST = 6;

	public static int TIME_TYPE_ALL = 1;

	public static int TIME_TYPE_OPEN = 2;

	public static int TIME_TYPE_CLOSE = 3;

	@Override
	protected void writeCommandBody() {
		writeInt(custId);
		// queryTypes must be non-null. Its size is cast to short, so a size of 32768 would be
		// written as -32768.
		writeShort((short) queryTypes.size());
		for (int i = 0; i < queryTypes.size(); i++) {
			writeQueryType(queryTypes.get(i));
		}

		writeQueryTimeType(queryTimeType);
	}

	@Override
	public int getCommandCode() {
		return 13361;
	}

	int custId;

	List<QueryType> queryTypes;

	QueryTimeType queryTimeType;

	public MB13361(int custId, List<QueryType> queryTypes, QueryTimeType queryTimeType) {
		super();
		this.custId = custId;
		this.queryTypes = queryTypes;
		this.queryTimeType = queryTimeType;
	}

}
