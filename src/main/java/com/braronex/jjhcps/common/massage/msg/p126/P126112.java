/*
 * Plain holder for a login reply: a return code, user id, key string, session expire time, nick
 * name, message text and two flags for whether the mobile number and the email are verified. It
 * does not extend BaseJjhField and has no id or wire methods, so it is built and read only through
 * its accessors. toString prints every field.
 */
package com.braronex.jjhcps.common.massage.msg.p126;

/**
 * 登录返回消息体
 */
public class P126112 {

	/**
	 * 返回码
	 */
	private int rtnCode;
	
	/**
	 * 用户标识
	 */
	private int userId;
	
	/**
	 * 二次密码
	 */
	private String rtnKey;
	
	/**
	 * Session 到期时间
	 */
	private long expireTime;
	
	/**
	 * 别名
	 */
	private String nickName;
	
	/**
	 * 消息内容
	 */
	private String message;
	
	/**
	 * 手机号码是否验证
	 */
	private boolean mobileVerifyFlag;

	/**
	 * 邮箱是否验证
	 */
	private boolean emailVerifyFlag;
	
	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getRtnCode() {
		return rtnCode;
	}

	public void setRtnCode(int rtnCode) {
		this.rtnCode = rtnCode;
	}

	public String getRtnKey() {
		return rtnKey;
	}

	public void setRtnKey(String rtnKey) {
		this.rtnKey = rtnKey;
	}

	public long getExpireTime() {
		return expireTime;
	}

	public void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public boolean isMobileVerifyFlag() {
		return mobileVerifyFlag;
	}

	public void setMobileVerifyFlag(boolean mobileVerifyFlag) {
		this.mobileVerifyFlag = mobileVerifyFlag;
	}

	public boolean isEmailVerifyFlag() {
		return emailVerifyFlag;
	}

	public void setEmailVerifyFlag(boolean emailVerifyFlag) {
		this.emailVerifyFlag = emailVerifyFlag;
	}

	@Override
	public String toString() {
		// Fields are listed in alphabetical order of name, not in declaration order.
		return "P126112 [emailVerifyFlag=" + emailVerifyFlag + ", expireTime=" + expireTime + ", message=" + message + ", mobileVerifyFlag="
				+ mobileVerifyFlag + ", nickName=" + nickName + ", rtnCode=" + rtnCode + ", rtnKey=" + rtnKey + ", userId=" + userId + "]";
	}
	
	

}
