/*
 * Models one post in a room's direct feed: text, three image URL strings, several flags, a linked
 * DirectRoomDirectComment and a TradeAdvise. String fields start empty and are read and written
 * only through plain accessors, with no checks. Unlike the classes in the direct package, this
 * class is not Serializable, so it cannot pass through Java serialization as is.
 */
package com.braronex.jjhcps.android.entity.news.directroom.direct;

public class DirectRoomDirect {
	private String id = "";
	private String expertId = "";
	private String studioId = "";
	private String studioName = "";
	private String expertNickname = "";
	private String analyzeContent = "";
	private String imageUrl = "";
	/**
	 * imageUrl, minImageUrl and middImageUrl are independent strings; setting one does not fill in
	 * the others.
	 */
	private String minImageUrl = "";
	private String middImageUrl = "";
	private String topFlag = "";
	private String indexFlag = "";
	private String createdAt = "";
	/**
	 * adviseId is a plain string kept apart from tradeAdvise; this class does not check that the
	 * two agree.
	 */
	private String adviseId = "";
	private String tradeFlag = "";
	/**
	 * comment and tradeAdvise are the only fields with no initializer, so a new DirectRoomDirect
	 * returns null from getComment and getTradeAdvise until their setters run, and readers must
	 * null-check both.
	 */
	private DirectRoomDirectComment comment;
	private TradeAdvise tradeAdvise;
	private String cssType = "";
	private String deleteFlag = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getExpertId() {
		return expertId;
	}

	public void setExpertId(String expertId) {
		this.expertId = expertId;
	}

	public String getStudioId() {
		return studioId;
	}

	public void setStudioId(String studioId) {
		this.studioId = studioId;
	}

	public String getStudioName() {
		return studioName;
	}

	public void setStudioName(String studioName) {
		this.studioName = studioName;
	}

	public String getExpertNickname() {
		return expertNickname;
	}

	public void setExpertNickname(String expertNickname) {
		this.expertNickname = expertNickname;
	}

	public String getAnalyzeContent() {
		return analyzeContent;
	}

	public void setAnalyzeContent(String analyzeContent) {
		this.analyzeContent = analyzeContent;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getMinImageUrl() {
		return minImageUrl;
	}

	public void setMinImageUrl(String minImageUrl) {
		this.minImageUrl = minImageUrl;
	}

	public String getMiddImageUrl() {
		return middImageUrl;
	}

	public void setMiddImageUrl(String middImageUrl) {
		this.middImageUrl = middImageUrl;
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

	public String getAdviseId() {
		return adviseId;
	}

	public void setAdviseId(String adviseId) {
		this.adviseId = adviseId;
	}

	public String getTradeFlag() {
		return tradeFlag;
	}

	public void setTradeFlag(String tradeFlag) {
		this.tradeFlag = tradeFlag;
	}

	public String getCssType() {
		return cssType;
	}

	public void setCssType(String cssType) {
		this.cssType = cssType;
	}

	public String getDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(String deleteFlag) {
		this.deleteFlag = deleteFlag;
	}

	public DirectRoomDirectComment getComment() {
		return comment;
	}

	public void setComment(DirectRoomDirectComment comment) {
		this.comment = comment;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public TradeAdvise getTradeAdvise() {
		return tradeAdvise;
	}

	public void setTradeAdvise(TradeAdvise tradeAdvise) {
		this.tradeAdvise = tradeAdvise;
	}

	/**
	 * 交易建议，hideFlag为"1"时被隐藏
	 */
	public static class TradeAdvise {
		/**
		 * hideFlag defaults to an empty string, so a TradeAdvise whose flag was never set does not
		 * equal "1".
		 */
		private String hideFlag = "";

		public String getHideFlag() {
			return hideFlag;
		}

		public void setHideFlag(String hideFlag) {
			this.hideFlag = hideFlag;
		}
	}
}
