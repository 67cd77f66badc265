/*
 * Carries one intraday reply together with the two numbers sent with its request, so both reach
 * the merge step as a single message.
 */
package com.braronex.jjhcps.android.entity;

/**
 * 分时应答及其请求附带的数据, 交给P122442Filter合并
 */
public class TsEntity {

	// 请求附带的数据: [0]日期目录, [1]本地数据的截止时间
	private long[] accData;

	// 分时应答消息
	private Object object;

	public long[] getAccData() {
		return accData;
	}

	public void setAccData(long[] accData) {
		this.accData = accData;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}
}
