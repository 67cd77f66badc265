/*
 * Message 10112 whose body is a single boolean read into exist. Writing adds nothing, and exist
 * stays false until it is read or set.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;

public class MB10112 extends BaseWebTraderField {
    boolean exist;

    @Override
    protected void readCommandBody() {
        exist=readBoolean();
    }

    @Override
    protected void writeCommandBody() {
    }

    @Override
    public int getCommandCode() {
        return 10112;
    }

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }
}
