/*
 * Serializable value holder for one watch-post record that links a post (id, time, content, image
 * URL, top and index flags, trend status) to its studio (id, name, status) and that studio's
 * expert (photo, nickname). Every field is a String initialised to an empty string, so a new
 * instance returns empty strings rather than null until a setter stores something else. Setters
 * store whatever they are given, null included.
 */
package com.braronex.jjhcps.android.entity.news.watch;

import java.io.Serializable;

/**
 * 观点内容
 */
public class WatchContent implements Serializable {

	/**
	 * This stays 1L when fields change, so deserialisation accepts streams written with a
	 * different field set. Fields missing from such a stream come back null, not empty, because
	 * Java serialisation does not run this class's field initialisers.
	 */
	private static final long serialVersionUID = 1L;

	/** 盯盘ID **/
	private String id = "";
	/** 工作室ID **/
	private String studioId = "";
	/** 时间 **/
	private String time = "";
	/** 内容 **/
	private String content = "";
	/** 图标url **/
	private String imgUrl = "";
	/** 置顶标志 **/
	private String topFlag = "";
	/** 主页flag **/
	private String indexFlag = "";
	/** 工作室名称 **/
	private String studioName = "";

	/** 专家照片 **/
	private String expertPhoto = "";
	/** 专家昵称 **/
	private String expertNickName = "";

	/**
	 * 盯盘状态
	 */
	private String trendStatus = "";

	/**
	 * 所属工作室状态
	 */
	private String studioStatus = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStudioId() {
		return studioId;
	}

	public void setStudioId(String studioId) {
		this.studioId = studioId;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getTopFlag() {
		return topFlag;
	}

	public void setTopFlag(String topFlag) {
		this.topFlag = topFlag;
	}

	public String getIndexFlag() {
		return indexFlag;
	}

	public void setIndexFlag(String indexFlag) {
		this.indexFlag = indexFlag;
	}

	public String getStudioName() {
		return studioName;
	}

	public void setStudioName(String studioName) {
		this.studioName = studioName;
	}

	public String getExpertPhoto() {
		return expertPhoto;
	}

	public void setExpertPhoto(String expertPhoto) {
		this.expertPhoto = expertPhoto;
	}

	public String getExpertNickName() {
		return expertNickName;
	}

	public void setExpertNickName(String expertNickName) {
		this.expertNickName = expertNickName;
	}

	public String getTrendStatus() {
		return trendStatus;
	}

	public void setTrendStatus(String trendStatus) {
		this.trendStatus = trendStatus;
	}

	public String getStudioStatus() {
		return studioStatus;
	}

	public void setStudioStatus(String studioStatus) {
		this.studioStatus = studioStatus;
	}

	@Override
	public String toString() {
		// Prints all twelve fields in declaration order. A field added to the class appears in
		// this output only if it is also added here.
		return "WatchContent [id=" + id + ", studioId=" + studioId + ", time="
				+ time + ", content=" + content + ", imgUrl=" + imgUrl
				+ ", topFlag=" + topFlag + ", indexFlag=" + indexFlag
				+ ", studioName=" + studioName + ", expertPhoto=" + expertPhoto
				+ ", expertNickName=" + expertNickName + ", trendStatus="
				+ trendStatus + ", studioStatus=" + studioStatus + "]";
	}

}
