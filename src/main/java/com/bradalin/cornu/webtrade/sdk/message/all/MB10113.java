/*
 * Message 10113 whose body is a single int read into rtnCode. Writing adds no body bytes, and
 * rtnCode stays 0 until it is read or set.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;

public class MB10113 extends BaseWebTraderField {
    int rtnCode;

    @Override
    protected void readCommandBody() {
        rtnCode=readInt();
    }

    @Override
    protected void writeCommandBody() {
    }

    @Override
    public int getCommandCode() {
        return 10113;
    }

    public int getRtnCode() {
        return rtnCode;
    }

    public void setRtnCode(int rtnCode) {
        this.rtnCode = rtnCode;
    }
}
