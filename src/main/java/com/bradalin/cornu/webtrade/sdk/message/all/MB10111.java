/*
 * Message 10111 that writes a userType byte, fixed at 1, followed by the login name passed to the
 * constructor, and reads no body.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;

public class MB10111 extends BaseWebTraderField {
    byte userType=1;
    String loginName;
    public MB10111(String userAccount) {
        this.loginName = userAccount;
    }

    @Override
    protected void readCommandBody() {
    }

    @Override
    protected void writeCommandBody() {
        writeByte(userType);
        writeString(loginName);
    }

    @Override
    public int getCommandCode() {
        return 10111;
    }
}
