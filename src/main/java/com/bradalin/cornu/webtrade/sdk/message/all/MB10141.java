/*
 * Message with command code 10141 that carries no body, since reading and writing the command body
 * both do nothing.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;

public class MB10141 extends BaseWebTraderField {
    @Override
    protected void readCommandBody() {
    }

    @Override
    protected void writeCommandBody() {
    }

    @Override
    public int getCommandCode() {
        return 10141;
    }
}
