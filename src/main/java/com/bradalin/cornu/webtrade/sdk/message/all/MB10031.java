/*
 * Message 10031 whose body is one string, the login name, read and written at the same position.
 * It implements UnloginAble and can be built empty for reading or with a name for sending.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;
import com.bradalin.cornu.webtrade.sdk.message.UnloginAble;

public class MB10031 extends BaseWebTraderField implements UnloginAble {
    String loginName;

    @Override
    protected void readCommandBody() {
        loginName= readString();
    }

    @Override
    protected void writeCommandBody() {
        writeString(loginName);
    }

    @Override
    public int getCommandCode() {
        return 10031;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    /**
     * Leaves loginName null until readCommandBody or setLoginName fills it.
     */
    public MB10031(){

    }

    public MB10031(String loginName) {
        this.loginName = loginName;
    }
}
