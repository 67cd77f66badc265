/*
 * Carries a logged-in account record of 22 fields: credentials, client details, verification
 * flags, an auth token with its expiry, and role identifiers. readCommandBody fills every field
 * from the message stream and writeCommandBody emits the same fields with the same types in the
 * same order, so the two must be edited together. A field added to one method but not the other
 * shifts every later value. The getters and setters only store and return the fields, and toString
 * prints all of them.
 */
package com.braronex.jjhcps.common.massage.msg.p120;

import com.braronex.jjhcps.common.massage.BaseJjhField;

/**
 * 登录后的账号信息返回P120111
 */
public class P120111 extends BaseJjhField {

	private String loginName;// 用户名
	private String password;// 密码
	private String mCode;// 手机验证码
	private int clientType;// 客户端类型
	private String clientVersion;// 客户端版本号
	private String extend;// 延伸信息
	private int userId;
	private String ip;
	private int userSessionId;

	private int mcodeId; // 验证码id
	private boolean mobileVerifyFlag;// 手机号认证标示位，true：手机号认证，false：非手机号认证
	private boolean emailVerifyFlag;// 邮箱认证标识位
	private boolean passwordChange;
	private int rtnCode;
	private String token; // 鉴权令牌
	private long expiredTime; // 鉴权令牌失效时间
	private int tokenId; // 鉴权令牌ID
	private int passportId; // 用户唯一注册ID
	private int roleId; // 角色ID
	private String uid; // 角色uid
	private String challengeUid; // 挑战uid

	private int tid;
	
	@Override
	protected void readCommandBody() {
		this.loginName = this.readUTF8String();
		this.password = this.readUTF8String();
		this.mCode = this.readUTF8String();
		this.clientType = this.readInt();
		this.clientVersion = this.readUTF8String();
		this.extend = this.readUTF8String();
		this.userId = this.readInt();
		this.ip = this.readUTF8String();
		this.userSessionId = this.readInt();
		this.mcodeId = this.readInt();
		this.mobileVerifyFlag = this.readBoolean();
		this.emailVerifyFlag = this.readBoolean();
		this.passwordChange = this.readBoolean();
		this.rtnCode = this.readInt();
		this.token = this.readUTF8String();
		// expiredTime is the only 8-byte field, so it must stay paired with writeLong in
		// writeCommandBody.
		this.expiredTime = this.readLong();
		this.tokenId = this.readInt();
		this.passportId = this.readInt();
		this.roleId = this.readInt();
		this.uid = this.readUTF8String();
		this.challengeUid = this.readUTF8String();
		// tid is the last value on the wire in both methods, so a new field placed after it keeps
		// the position of every earlier field.
		this.tid = this.readInt();
	}

	@Override
	protected void writeCommandBody() {
		this.writeUTF8String(loginName);
		this.writeUTF8String(password);
		this.writeUTF8String(mCode);
		this.writeInt(clientType);
		this.writeUTF8String(clientVersion);
		this.writeUTF8String(extend);
		this.writeInt(userId);
		this.writeUTF8String(ip);
		this.writeInt(userSessionId);
		this.writeInt(mcodeId);
		this.writeBoolean(mobileVerifyFlag);
		this.writeBoolean(emailVerifyFlag);
		this.writeBoolean(passwordChange);
		this.writeInt(rtnCode);
		this.writeUTF8String(token);
		this.writeLong(expiredTime);
		this.writeInt(tokenId);
		this.writeInt(passportId);
		this.writeInt(roleId);
		this.writeUTF8String(uid);
		this.writeUTF8String(challengeUid);
		this.writeInt(tid);
	}

	@Override
	public int id() {
		return 120111;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getmCode() {
		return mCode;
	}

	public void setmCode(String mCode) {
		this.mCode = mCode;
	}

	public int getClientType() {
		return clientType;
	}

	public void setClientType(int clientType) {
		this.clientType = clientType;
	}

	public String getClientVersion() {
		return clientVersion;
	}

	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}

	public String getExtend() {
		return extend;
	}

	public void setExtend(String extend) {
		this.extend = extend;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public int getUserSessionId() {
		return userSessionId;
	}

	public void setUserSessionId(int userSessionId) {
		this.userSessionId = userSessionId;
	}

	public int getMcodeId() {
		return mcodeId;
	}

	public void setMcodeId(int mcodeId) {
		this.mcodeId = mcodeId;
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

	public boolean isPasswordChange() {
		return passwordChange;
	}

	public void setPasswordChange(boolean passwordChange) {
		this.passwordChange = passwordChange;
	}

	public int getRtnCode() {
		return rtnCode;
	}

	public void setRtnCode(int rtnCode) {
		this.rtnCode = rtnCode;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public long getExpiredTime() {
		return expiredTime;
	}

	public void setExpiredTime(long expiredTime) {
		this.expiredTime = expiredTime;
	}

	public int getTokenId() {
		return tokenId;
	}

	public void setTokenId(int tokenId) {
		this.tokenId = tokenId;
	}

	public int getPassportId() {
		return passportId;
	}

	public void setPassportId(int passportId) {
		this.passportId = passportId;
	}

	public int getRoleId() {
		return roleId;
	}

	public void setRoleId(int roleId) {
		this.roleId = roleId;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getChallengeUid() {
		return challengeUid;
	}

	public void setChallengeUid(String challengeUid) {
		this.challengeUid = challengeUid;
	}
	

	public int getTid() {
		return tid;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	@Override
	public String toString() {
		return "P120111 [challengeUid=" + challengeUid + ", clientType="
				+ clientType + ", clientVersion=" + clientVersion + ", emailVerifyFlag="
				+ emailVerifyFlag + ", expiredTime=" + expiredTime + ", extend=" + extend
				+ ", ip=" + ip + ", loginName=" + loginName + ", mCode=" + mCode
				+ ", mcodeId=" + mcodeId + ", mobileVerifyFlag=" + mobileVerifyFlag
				+ ", passportId=" + passportId + ", password=" + password
				+ ", passwordChange=" + passwordChange + ", roleId=" + roleId
				+ ", rtnCode=" + rtnCode + ", token=" + token + ", tokenId=" + tokenId
				+ ", uid=" + uid + ", userId=" + userId + ", userSessionId="
				+ userSessionId + ", tid=" + tid + "]";
	}
	
}
