/*
 * Carries one studio's statistics plus its category id and name as a Serializable object with
 * paired getters and setters. Every count is kept as a String that defaults to empty, so a caller
 * doing arithmetic must parse it itself and handle the empty default, which Integer.parseInt
 * rejects with NumberFormatException.
 */
package com.braronex.jjhcps.android.entity.news.direct;

import java.io.Serializable;

public class DirectStudioStatistics implements Serializable {
	private String studioId = "";
	private String onlineCount = "";
	private String interactionCount = "";
	private String analyzeCount = "";
	private String complexCount = "";
	/**
	 * nowOnlineCount is held apart from onlineCount; nothing here links the two, so each must be
	 * set on its own.
	 */
	private String nowOnlineCount = "";
	private String categoryId = "";
	private String categoryName = "";

	public String getStudioId() {
		return studioId;
	}

	public void setStudioId(String studioId) {
		this.studioId = studioId;
	}

	public String getOnlineCount() {
		return onlineCount;
	}

	public void setOnlineCount(String onlineCount) {
		this.onlineCount = onlineCount;
	}

	public String getInteractionCount() {
		return interactionCount;
	}

	public void setInteractionCount(String interactionCount) {
		this.interactionCount = interactionCount;
	}

	public String getAnalyzeCount() {
		return analyzeCount;
	}

	public void setAnalyzeCount(String analyzeCount) {
		this.analyzeCount = analyzeCount;
	}

	public String getComplexCount() {
		return complexCount;
	}

	public void setComplexCount(String complexCount) {
		this.complexCount = complexCount;
	}

	public String getNowOnlineCount() {
		return nowOnlineCount;
	}

	public void setNowOnlineCount(String nowOnlineCount) {
		this.nowOnlineCount = nowOnlineCount;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
}
