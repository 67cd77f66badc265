/*
 * One news item from the feed. The text fields start as "" and flag starts false until setFlag
 * marks the item as opened.
 */
package com.braronex.jjhcps.android.entity.news.express;

/**
 * 新闻源中的一条新闻
 */
public class CngoldNewsEntity {

	/** 标题 **/
	private String title = "";
	/** 发布时间，yyyy-MM-dd HH:mm:ss **/
	private String pubDate = "";
	/** 正文HTML **/
	private String htmlContent = "";
	/** 正文纯文本 **/
	private String content = "";
	/** 封面图片地址 **/
	private String url = "";
	/** 已点击查看 **/
	private boolean flag;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * The time comes back as the raw formatted string; parse it with the pattern given in the
	 * field comment before comparing times.
	 */
	public String getPubDate() {
		return pubDate;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public String getHtmlContent() {
		return htmlContent;
	}

	public void setHtmlContent(String htmlContent) {
		this.htmlContent = htmlContent;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}
