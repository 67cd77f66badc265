/*
 * Describes one live studio as parsed from the server. Every text field starts as "", so readers
 * need no null checks on them, while statistics stays null until it is filled in. It implements
 * Serializable with a fixed version id.
 */
package com.braronex.jjhcps.android.entity.news.direct;

import java.io.Serializable;

/**
 * 直播室
 */
public class DirectContent implements Serializable {

	/**
	 * Changing this id makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/** 直播室ID **/
	private String id = "";
	/** 直播室名称 **/
	private String studioName = "";
	/** 分类ID **/
	private String categoryId = "";
	/** 专家照片 **/
	private String expertPhoto = "";
	/** 直播室类型，"1"为VIP直播室 **/
	private String studioType = "";
	/** 进入密码，""或"null"为无密码 **/
	private String password = "";
	/** 观点标签 **/
	private String trendStatus = "";
	/** 直播状态，"0"已结束 **/
	private String studioStatus = "";
	/** 排序，为空的直播室不显示 **/
	private String studioSequence = "";
	/** 公告 **/
	private String notic = "";
	/** 人气和互动次数，列表取得后另行查询 **/
	private DirectStudioStatistics statistics;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStudioName() {
		return studioName;
	}

	public void setStudioName(String studioName) {
		this.studioName = studioName;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getExpertPhoto() {
		return expertPhoto;
	}

	public void setExpertPhoto(String expertPhoto) {
		this.expertPhoto = expertPhoto;
	}

	public String getStudioType() {
		return studioType;
	}

	public void setStudioType(String studioType) {
		this.studioType = studioType;
	}

	/**
	 * Returns the raw string; callers must treat both "" and the text "null" as meaning no
	 * password.
	 */
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getTrendStatus() {
		return trendStatus;
	}

	public void setTrendStatus(String trendStatus) {
		this.trendStatus = trendStatus;
	}

	/**
	 * Compare as a string: "0" means the broadcast has ended, and any other value, including "",
	 * does not.
	 */
	public String getStudioStatus() {
		return studioStatus;
	}

	public void setStudioStatus(String studioStatus) {
		this.studioStatus = studioStatus;
	}

	public String getStudioSequence() {
		return studioSequence;
	}

	public void setStudioSequence(String studioSequence) {
		this.studioSequence = studioSequence;
	}

	public String getNotic() {
		return notic;
	}

	public void setNotic(String notic) {
		this.notic = notic;
	}

	/**
	 * May be null until the separate statistics query has filled it in.
	 */
	public DirectStudioStatistics getStatistics() {
		return statistics;
	}

	public void setStatistics(DirectStudioStatistics statistics) {
		this.statistics = statistics;
	}
}
