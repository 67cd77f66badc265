/*
 * Holds a time type from MB13361 with begin and end times as longs; the getters only return what a
 * constructor stored.
 */
package com.bradalin.cornu.webtrade.sdk.message.bean;

import com.bradalin.cornu.webtrade.sdk.message.all.MB13361;

/**
 * 查询的时间条件: 时间类型(MB13361.TIME_TYPE_*)及起止时间
 */
public class QueryTimeType {
	int queryType;
	long beginTime;
	long endTime;

	/**
	 * 不限时间
	 */
	public QueryTimeType() {
		// Passes zero for both times together with TIME_TYPE_ALL.
		this(MB13361.TIME_TYPE_ALL, 0, 0);
	}

	public QueryTimeType(int queryType, long beginTime, long endTime) {
		this.queryType = queryType;
		this.beginTime = beginTime;
		this.endTime = endTime;
	}

	public int getQueryType() {
		return queryType;
	}

	public long getBeginTime() {
		return beginTime;
	}

	public long getEndTime() {
		return endTime;
	}
}
