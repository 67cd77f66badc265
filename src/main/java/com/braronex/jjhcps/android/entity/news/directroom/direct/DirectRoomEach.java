/*
 * Models one message in a studio room's message list, with ids for the message, studio, sender,
 * receiver and a referenced comment, plus text, flags, an image path, a time and a nested
 * DirectRoomEachComment. All string fields start empty while commentDto starts null, so a message
 * with no nested comment returns null from getCommentDto and callers must check it. The class is
 * not Serializable.
 */
package com.braronex.jjhcps.android.entity.news.directroom.direct;

public class DirectRoomEach {
	private String id = "";
	private String studioId = "";
	private String senderId = "";
	private String receiveId = "";
	/**
	 * replayCommentId is an id string kept alongside commentDto; this class does not check that it
	 * matches commentDto's id, and either may be set without the other.
	 */
	private String replayCommentId = "";
	private String type = "";
	private String content = "";
	private String replyFlag = "";
	private String senderNickname = "";
	private String receiveNickname = "";
	private String ignoreFlag = "";
	private String replyType = "";
	private String publicFlag = "";
	/**
	 * The property is imagUrl, as in the other room message classes, so name-based mapping must
	 * use that spelling.
	 */
	private String imagUrl = "";
	private String deleteFlag = "";
	private String createdAt = "";

	/**
	 * Its type has the same sender, receiver, content and flag fields as this class but no
	 * studioId or replayCommentId.
	 */
	private DirectRoomEachComment commentDto;

	public String getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public DirectRoomEachComment getCommentDto() {
		return commentDto;
	}

	public void setCommentDto(DirectRoomEachComment commentDto) {
		this.commentDto = commentDto;
	}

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

	public String getReplayCommentId() {
		return replayCommentId;
	}

	public void setReplayCommentId(String replayCommentId) {
		this.replayCommentId = replayCommentId;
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

	public String getDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(String deleteFlag) {
		this.deleteFlag = deleteFlag;
	}
}
