/*
 * Message 10221 that writes only the loginKey string passed to its constructor. It implements
 * UnloginAble and reads no body, so loginKey is set only at construction.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;
import com.bradalin.cornu.webtrade.sdk.message.UnloginAble;

public class MB10221 extends BaseWebTraderField implements UnloginAble {
    String loginKey;

    @Override
    protected void readCommandBody() {
    }

    @Override
    protected void writeCommandBody() {
        writeString(loginKey);
    }

    @Override
    public int getCommandCode() {
        return 10221;
    }

    public MB10221(String loginKey){
        this.loginKey=loginKey;
    }
}
