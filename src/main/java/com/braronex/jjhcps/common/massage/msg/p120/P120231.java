/*
 * Carries a verification request made of a token, an SMS code, a client type and an extend string.
 * readCommandBody and writeCommandBody use the same order, string, string, int, string. toString
 * prints all four values.
 */
package com.braronex.jjhcps.common.massage.msg.p120;

import com.braronex.jjhcps.common.massage.BaseJjhField;

/**
 * 请求校验P120231
 */
public class P120231 extends BaseJjhField {

	private String token;// Token
	private String mCode;// 手机短信验证码
	private int clientType;// 客户端类型
	private String extend;// 扩展字段

	@Override
	protected void readCommandBody() {
		this.token = this.readUTF8String();
		this.mCode = this.readUTF8String();
		// clientType is the only int and sits third, between the SMS code and extend.
		this.clientType = this.readInt();
		this.extend = this.readUTF8String();
	}

	@Override
	protected void writeCommandBody() {
		this.writeUTF8String(token);
		this.writeUTF8String(mCode);
		this.writeInt(clientType);
		this.writeUTF8String(extend);
	}

	@Override
	public int id() {
		return 120231;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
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

	public String getExtend() {
		return extend;
	}

	public void setExtend(String extend) {
		this.extend = extend;
	}

	@Override
	public String toString() {
		return "P120231 [clientType=" + clientType + ", extend=" + extend
				+ ", mCode=" + mCode + ", token=" + token + "]";
	}
	
}
