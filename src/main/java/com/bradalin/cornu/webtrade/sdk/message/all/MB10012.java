/*
 * Carries the notice text as a single string, the whole message body under command code 10012,
 * read and written through the base class helpers.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;

/**
 * 系统公告应答(请求为MB10011): 公告内容
 */
public class MB10012 extends BaseWebTraderField {
	/**
	 * 公告					string
	 */
	String notice;

	@Override
	protected void readCommandBody() {
		notice = readString();
	}

	@Override
	protected void writeCommandBody() {
		writeString(notice);
	}

	@Override
	public int getCommandCode() {
		return 10012;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}
}
