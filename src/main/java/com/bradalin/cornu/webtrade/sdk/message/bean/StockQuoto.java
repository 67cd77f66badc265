/*
 * Holds a list of QuotoItem entries with the Date they were noticed; the setters store the
 * references as given and the getters return them unchanged, both null until set.
 */
package com.bradalin.cornu.webtrade.sdk.message.bean;

import java.util.Date;
import java.util.List;

public class StockQuoto {

	 protected Date noticeTime;

	 private List<QuotoItem> quotoItems;

	public Date getNoticeTime() {
		return noticeTime;
	}

	public void setNoticeTime(Date noticeTime) {
		this.noticeTime = noticeTime;
	}

	public List<QuotoItem> getQuotoItems() {
		return quotoItems;
	}

	public void setQuotoItems(List<QuotoItem> quotoItems) {
		this.quotoItems = quotoItems;
	}

 
 
}
