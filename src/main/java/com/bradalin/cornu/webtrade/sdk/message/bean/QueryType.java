/*
 * Pairs a query type code with a condition string.
 */
package com.bradalin.cornu.webtrade.sdk.message.bean;

public class QueryType {
	int queryType;
	String queryCondition;

	public String getQueryCondition() {
		return queryCondition;
	}

	public void setQueryCondition(String queryCondition) {
		this.queryCondition = queryCondition;
	}

	public int getQueryType() {
		return queryType;
	}

	public void setQueryType(int queryType) {
		this.queryType = queryType;
	}

	/**
	 * This is the only constructor and it takes both values, so there is no no-argument way to
	 * create one. Nothing rejects a null condition.
	 */
	public QueryType(int queryType, String queryCondition) {
		super();
		this.queryType = queryType;
		this.queryCondition = queryCondition;
	}
	
	

}
