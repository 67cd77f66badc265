/*
 * Carries a user's profile in reply to P126071, as sixteen UTF-8 strings followed by five
 * booleans. readCommandBody and writeCommandBody walk the fields in the same declared order. The
 * two methods must change together, because the body has no per-field tags: a moved or added field
 * shifts every value after it. On a new object that was never read, unset strings are null and
 * unset flags are false, and they are written that way. id returns 126072.
 */
package com.braronex.jjhcps.common.massage.msg.p126;

import com.braronex.jjhcps.common.massage.BaseJjhField;

/**
 * 用户资料（回复P126071）。An attribute that was not asked for stays null or false.
 */
public class P126072 extends BaseJjhField {

	private String loginName;
	private String nickname;
	private String realName;
	private String sex;
	private String headPortrait;
	private String attentionVariety;
	/**
	 * Money travels as text, not as a number, so no rounding or number format is applied to it in
	 * this body.
	 */
	private String money;
	private String operationStyle;
	private String operationTime;
	private String registerType;
	private String registerIp;
	private String fromType;
	private String fromUrl;
	private String custId;
	private String province;
	private String city;
	/**
	 * The five flags are plain booleans with no null state, so a flag that was not asked for can't
	 * be told apart from a real false.
	 */
	private boolean mobileVerifyFlag;
	private boolean emailVerifyFlag;
	private boolean disableFlag;
	private boolean activeFlag;
	private boolean deleteFlag;

	/**
	 * Wire order is the sixteen strings, then the five flags, each in the order declared above.
	 */
	@Override
	protected void readCommandBody() {
		// Every string here uses readUTF8String, unlike the address fields of P126051, which use
		// readString; the writer has to use the same variant for each field.
		this.loginName = this.readUTF8String();
		this.nickname = this.readUTF8String();
		this.realName = this.readUTF8String();
		this.sex = this.readUTF8String();
		this.headPortrait = this.readUTF8String();
		this.attentionVariety = this.readUTF8String();
		this.money = this.readUTF8String();
		this.operationStyle = this.readUTF8String();
		this.operationTime = this.readUTF8String();
		this.registerType = this.readUTF8String();
		this.registerIp = this.readUTF8String();
		this.fromType = this.readUTF8String();
		this.fromUrl = this.readUTF8String();
		this.custId = this.readUTF8String();
		this.province = this.readUTF8String();
		this.city = this.readUTF8String();
		// The flags start directly after city. Reading a flag before all sixteen strings are
		// consumed would interpret string bytes as booleans.
		this.mobileVerifyFlag = this.readBoolean();
		this.emailVerifyFlag = this.readBoolean();
		this.disableFlag = this.readBoolean();
		this.activeFlag = this.readBoolean();
		this.deleteFlag = this.readBoolean();
	}

	@Override
	protected void writeCommandBody() {
		// This mirrors readCommandBody line for line; the order of the two lists has to stay
		// identical.
		this.writeUTF8String(loginName);
		this.writeUTF8String(nickname);
		this.writeUTF8String(realName);
		this.writeUTF8String(sex);
		this.writeUTF8String(headPortrait);
		this.writeUTF8String(attentionVariety);
		this.writeUTF8String(money);
		this.writeUTF8String(operationStyle);
		this.writeUTF8String(operationTime);
		this.writeUTF8String(registerType);
		this.writeUTF8String(registerIp);
		this.writeUTF8String(fromType);
		this.writeUTF8String(fromUrl);
		this.writeUTF8String(custId);
		this.writeUTF8String(province);
		this.writeUTF8String(city);
		// writeBoolean pairs with readBoolean on the peer, one call per flag in the same order.
		this.writeBoolean(mobileVerifyFlag);
		this.writeBoolean(emailVerifyFlag);
		this.writeBoolean(disableFlag);
		this.writeBoolean(activeFlag);
		this.writeBoolean(deleteFlag);
	}

	@Override
	public int id() {
		return 1260_72;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getHeadPortrait() {
		return headPortrait;
	}

	public void setHeadPortrait(String headPortrait) {
		this.headPortrait = headPortrait;
	}

	public String getAttentionVariety() {
		return attentionVariety;
	}

	public void setAttentionVariety(String attentionVariety) {
		this.attentionVariety = attentionVariety;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getOperationStyle() {
		return operationStyle;
	}

	public void setOperationStyle(String operationStyle) {
		this.operationStyle = operationStyle;
	}

	public String getOperationTime() {
		return operationTime;
	}

	public void setOperationTime(String operationTime) {
		this.operationTime = operationTime;
	}

	public String getRegisterType() {
		return registerType;
	}

	public void setRegisterType(String registerType) {
		this.registerType = registerType;
	}

	public String getRegisterIp() {
		return registerIp;
	}

	public void setRegisterIp(String registerIp) {
		this.registerIp = registerIp;
	}

	public String getFromType() {
		return fromType;
	}

	public void setFromType(String fromType) {
		this.fromType = fromType;
	}

	public String getFromUrl() {
		return fromUrl;
	}

	public void setFromUrl(String fromUrl) {
		this.fromUrl = fromUrl;
	}

	public String getCustId() {
		return custId;
	}

	public void setCustId(String custId) {
		this.custId = custId;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * Boolean getters use the "is" prefix, so bean tools see these five as properties named like
	 * the fields.
	 */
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

	public boolean isDisableFlag() {
		return disableFlag;
	}

	public void setDisableFlag(boolean disableFlag) {
		this.disableFlag = disableFlag;
	}

	public boolean isActiveFlag() {
		return activeFlag;
	}

	public void setActiveFlag(boolean activeFlag) {
		this.activeFlag = activeFlag;
	}

	public boolean isDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(boolean deleteFlag) {
		this.deleteFlag = deleteFlag;
	}

}
