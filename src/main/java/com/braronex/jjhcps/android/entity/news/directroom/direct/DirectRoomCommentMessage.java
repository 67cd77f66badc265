/*
 * An outgoing comment. Every field starts as "" and the six-argument constructor fills them in;
 * afterwards only content and type have setters.
 */
package com.braronex.jjhcps.android.entity.news.directroom.direct;

/**
 * 待发送的评论：type "0"为新评论，"5"为回复id为commentId的评论
 */
public class DirectRoomCommentMessage {
	/** 被回复的发言者ID **/
	private String id = "";
	/** 被回复的发言者昵称 **/
	private String name = "";
	/** 内容 **/
	private String content = "";
	/** 被回复的评论ID **/
	private String commentId = "";
	/** 接收者ID **/
	private String receiveId = "";
	/** 发言类型 **/
	private String type = "";

	/**
	 * With this constructor every field stays "" and only content and type can be changed later.
	 */
	public DirectRoomCommentMessage() {
	}

	public DirectRoomCommentMessage(String id, String name, String content,
			String commentId, String receiveId, String type) {
		this.id = id;
		this.name = name;
		this.content = content;
		this.commentId = commentId;
		this.receiveId = receiveId;
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCommentId() {
		return commentId;
	}

	public String getReceiveId() {
		return receiveId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
