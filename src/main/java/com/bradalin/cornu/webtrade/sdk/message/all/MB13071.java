/*
 * Builds request 13071, whose body is just the query id as a short; no body is read.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;

public class MB13071 extends BaseWebTraderField {
    private int queryId;
    public MB13071(int queryId) {
        this.queryId = queryId;
    }

    @Override
    protected void readCommandBody() {

    }

    @Override
    protected void writeCommandBody() {
        // The cast keeps the low 16 bits: 40000 is sent as -25536.
        this.writeShort((short) this.queryId);
    }

    @Override
    public int getCommandCode() {
        return 13071;
    }


}
