/*
 * Result of posting a comment: a success flag read through isFlag and the server's message, which
 * defaults to "".
 */
package com.braronex.jjhcps.android.entity.news.directroom.direct;

/**
 * 发表评论的结果
 */
public class DirectRoomComment {
	/** true为发表成功 **/
	private boolean flag;
	/** 服务端提示 **/
	private String msg = "";

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
