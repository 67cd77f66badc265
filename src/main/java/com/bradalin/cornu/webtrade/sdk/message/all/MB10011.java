/*
 * Message with command code 10011 that carries no body, since reading and writing the command body
 * both do nothing.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;

public class MB10011 extends BaseWebTraderField {
    @Override
    protected void readCommandBody() {
    }

    @Override
    protected void writeCommandBody() {
    }

    @Override
    public int getCommandCode() {
        return 10011;
    }
}
