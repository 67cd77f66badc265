/*
 * Message 10042 whose body is read as a return code, a user id, a login type byte and then an
 * extend string. Writing adds no body bytes, and every field keeps its default until read or set.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;
import com.bradalin.cornu.webtrade.sdk.message.UnloginAble;

public class MB10042 extends BaseWebTraderField implements UnloginAble {
    byte loginType;
    int rtnCode;
    int userId;
    String extend;

    @Override
    protected void readCommandBody() {
        rtnCode=readInt();
        userId=readInt();
        // The loginType byte comes after userId on the wire even though the field is declared
        // first, and moving this read would shift every later value.
        loginType=readByte();
        extend=readString();
    }

    @Override
    protected void writeCommandBody() {
    }

    @Override
    public int getCommandCode() {
        return 10042;
    }

    public byte getLoginType() {
        return loginType;
    }

    public void setLoginType(byte loginType) {
        this.loginType = loginType;
    }

    public int getRtnCode() {
        return rtnCode;
    }

    public void setRtnCode(int rtnCode) {
        this.rtnCode = rtnCode;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }
}
