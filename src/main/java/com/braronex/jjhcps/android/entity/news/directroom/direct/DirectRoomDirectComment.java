/*
 * Holds one chat message in a room: sender and receiver ids and nicknames, type, content, reply
 * and visibility flags, an image path and a time. Unlike the sibling entity classes, no field has
 * an initializer, so every getter returns null until its setter runs, and callers must null-check
 * before calling string methods such as equals on a value. The class is not Serializable and has
 * no id field.
 */
package com.braronex.jjhcps.android.entity.news.directroom.direct;

public class DirectRoomDirectComment {
	private String senderId;// 发言者id
	private String receiveId;// 接收者ID
	private String type;// 发言类型
	private String content;// 发言内容
	private String replyFlag;// 是否回复
	private String senderNickname;// 发言人昵称
	private String receiveNickname;// 接收者昵称
	private String ignoreFlag;// 是否忽略
	private String replyType;// 回复类型
	private String publicFlag;// 是否公开回复
	private String imagUrl;// 图片路径
	/**
	 * The property is spelled createAt, not createdAt as in DirectRoomDirect and
	 * DirectRoomEachComment, so code that maps by property name must use this spelling.
	 */
	private String createAt;// 发言时间
	/**
	 * deleteFlag, the only field without a descriptive comment, is likewise null by default.
	 */
	private String deleteFlag;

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

	public String getCreateAt() {
		return createAt;
	}

	public void setCreateAt(String createAt) {
		this.createAt = createAt;
	}

	public String getDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(String deleteFlag) {
		this.deleteFlag = deleteFlag;
	}
}
