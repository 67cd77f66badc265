/*
 * Wraps the single status code returned when a user's studio access is checked.
 */
package com.braronex.jjhcps.android.entity.news.direct;

/**
 * 用户在直播室的状态：1检查密码，2禁言或踢出，3需绑定手机，其他可进入
 */
public class CheckUser {
	private int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
