/*
 * Sends a single configuration name string as the body of command 13011; the no-argument
 * constructor leaves key null until readCommandBody fills it.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;

/**
 * 取系统配置请求, 应答为MB13012
 */
public class MB13011 extends BaseWebTraderField {
	/**
	 * 配置名					string
	 */
	String key;

	public MB13011() {
	}

	public MB13011(String key) {
		this.key = key;
	}

	@Override
	protected void readCommandBody() {
		key = readString();
	}

	@Override
	protected void writeCommandBody() {
		writeString(key);
	}

	@Override
	public int getCommandCode() {
		return 13011;
	}
}
