/*
 * Carries a passport reply: a return code, a token, a passport id, an extend string and a user id.
 * Both body methods handle them in the same order, int, string, int, string, int. toString prints
 * them all, with the token shown under the label rtnKey.
 */
package com.braronex.jjhcps.common.massage.msg.p120;

import com.braronex.jjhcps.common.massage.BaseJjhField;

/**
 * 用户passport属性回复P120222
 */
public class P120222 extends BaseJjhField {

    private int rtnCode;
    private String token; // Token数据 
    private String extend;
    private int passportId;
    private int userId;

    @Override
    protected void readCommandBody() {
        // The wire order is rtnCode, token, passportId, extend, userId. This differs from the
        // order the fields are declared in, so keep it in step with writeCommandBody rather than
        // with the declarations.
        this.rtnCode = this.readInt();
        this.token = this.readUTF8String();
        this.passportId = this.readInt();
        this.extend = this.readUTF8String();
        this.userId = this.readInt();
    }

    @Override
    protected void writeCommandBody() {
        this.writeInt(rtnCode);
        this.writeUTF8String(token);
        // passportId is written before extend, matching the read at the same position.
        this.writeInt(passportId);
        this.writeUTF8String(extend);
        this.writeInt(userId);
    }

    @Override
    public int id() {
        return 120222;
    }

    public int getRtnCode() {
        return rtnCode;
    }

    public void setRtnCode(int rtnCode) {
        this.rtnCode = rtnCode;
    }

	public String getExtend() {
		return extend;
	}

	public void setExtend(String extend) {
		this.extend = extend;
	}

	public int getPassportId() {
		return passportId;
	}

	public void setPassportId(int passportId) {
		this.passportId = passportId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		return "P120222 [extend=" + extend + ", passportId=" + passportId
				+ ", rtnCode=" + rtnCode + ", rtnKey=" + token + ", userId="
				+ userId + "]";
	}
}
