/*
 * Result of a real-account check or binding: a success flag plus the server's message, which
 * starts as "" rather than null.
 */
package com.braronex.jjhcps.android.entity.news.direct;

/**
 * 实盘用户验证或绑定结果
 */
public class CheckUserVipStatus {
	/** true为实盘用户或绑定成功 **/
	private boolean flag;
	/** 服务端提示 **/
	private String msg = "";

	public boolean getFlag() {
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
