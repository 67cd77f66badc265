/*
 * Builds request 13321, whose body is only the customer id written as an int; no reply body is
 * parsed here.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;

public class MB13321 extends BaseWebTraderField {
    int custId;

    @Override
    protected void readCommandBody() {

    }

    @Override
    protected void writeCommandBody() {
        // Written at full 32-bit width, unlike the short used for 13071.
        writeInt(custId);
    }

    @Override
    public int getCommandCode() {
        return 13321;
    }

    public int getCustId() {
        return custId;
    }

    public void setCustId(int custId) {
        this.custId = custId;
    }

    public MB13321(int custId) {
        this.custId = custId;
    }

}
