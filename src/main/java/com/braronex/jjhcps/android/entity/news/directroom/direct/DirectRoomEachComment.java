/*
 * Holds a comment nested inside a DirectRoomEach through its commentDto field, with the same
 * message fields as DirectRoomEach except studioId and replayCommentId. Every field starts as an
 * empty string, so an unset value reads as "" rather than null, unlike DirectRoomDirectComment,
 * whose fields start null. The class is not Serializable and has plain getters and setters.
 */
package com.braronex.jjhcps.android.entity.news.directroom.direct;

public class DirectRoomEachComment {
	private String senderId = "";
	/**
	 * This class carries its own id, which DirectRoomDirectComment lacks.
	 */
	private String id = "";
	private String receiveId = "";
	private String type = "";
	private String content = "";
	private String replyFlag = "";
	private String senderNickname = "";
	private String receiveNickname = "";
	private String ignoreFlag = "";
	private String replyType = "";
	private String publicFlag = "";
	private String imagUrl = "";
	/**
	 * Named createdAt here, while DirectRoomDirectComment uses createAt, so code copying between
	 * the two comment types must map this field by hand.
	 */
	private String createdAt = "";
	/**
	 * deleteFlag is a string like the other flags; nothing here interprets its value.
	 */
	private String deleteFlag = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSenderId() {
		return senderId;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	public String getReceiveId() {
		return receiveId;
	}

	public void setReceiveId(String receiveId) {
		this.receiveId = receiveId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getReplyFlag() {
		return replyFlag;
	}

	public void setReplyFlag(String replyFlag) {
		this.replyFlag = replyFlag;
	}

	public String getSenderNickname() {
		return senderNickname;
	}

	public void setSenderNickname(String senderNickname) {
		this.senderNickname = senderNickname;
	}

	public String getReceiveNickname() {
		return receiveNickname;
	}

	public void setReceiveNickname(String receiveNickname) {
		this.receiveNickname = receiveNickname;
	}

	public String getIgnoreFlag() {
		return ignoreFlag;
	}

	public void setIgnoreFlag(String ignoreFlag) {
		this.ignoreFlag = ignoreFlag;
	}

	public String getReplyType() {
		return replyType;
	}

	public void setReplyType(String replyType) {
		this.replyType = replyType;
	}

	public String getPublicFlag() {
		return publicFlag;
	}

	public void setPublicFlag(String publicFlag) {
		this.publicFlag = publicFlag;
	}

	public String getImagUrl() {
		return imagUrl;
	}

	public void setImagUrl(String imagUrl) {
		this.imagUrl = imagUrl;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public String getDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(String deleteFlag) {
		this.deleteFlag = deleteFlag;
	}
}
