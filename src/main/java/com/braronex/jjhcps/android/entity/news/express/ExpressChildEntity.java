/*
 * A single news-flash list row. It is serializable with a fixed version id, only title has a
 * non-null default, and the numeric fields stay 0 until they are set.
 */
package com.braronex.jjhcps.android.entity.news.express;

import java.io.Serializable;

/**
 * 一条快讯
 */
public class ExpressChildEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 快讯ID，详情按此查询 **/
	private int id;
	/** 标题 **/
	private String title = "";
	/** 发布时间，毫秒 **/
	private long pubTime;
	/** 0为无图 **/
	private int imgFlag;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * The value is in milliseconds, so it can go straight into new Date(pubTime) for the
	 * formatters in DateUtil.
	 */
	public long getPubTime() {
		return pubTime;
	}

	public void setPubTime(long pubTime) {
		this.pubTime = pubTime;
	}

	public int getImgFlag() {
		return imgFlag;
	}

	public void setImgFlag(int imgFlag) {
		this.imgFlag = imgFlag;
	}
}
