/*
 * Body of a news-flash detail reply. Title and HTML content default to "", and pubTime stays 0
 * until it is set.
 */
package com.braronex.jjhcps.android.entity.news.express;

/**
 * 快讯详情
 */
public class ExpressDetailChildEntity {

	/** 标题 **/
	private String title = "";
	/** 正文，HTML **/
	private String content = "";
	/** 发布时间，毫秒 **/
	private long pubTime;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getPubTime() {
		return pubTime;
	}

	public void setPubTime(long pubTime) {
		this.pubTime = pubTime;
	}
}
