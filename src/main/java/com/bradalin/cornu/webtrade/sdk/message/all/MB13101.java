/*
 * Builds request 13101, which writes the short 1 and then one QueryType made from the type value 1
 * and the customer id as text.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;
import com.bradalin.cornu.webtrade.sdk.message.bean.QueryType;

public class MB13101 extends BaseWebTraderField {
    int custId;
    @Override
    protected void readCommandBody() {

    }

    @Override
    protected void writeCommandBody() {
        this.writeShort((short) 1);
        // custId + "" turns the int into decimal text, e.g. 42 becomes "42".
        QueryType qt = new QueryType(1, custId + "");
        writeQueryType(qt);
    }

    @Override
    public int getCommandCode() {
        return 13101;
    }

    public int getCustId() {
        return custId;
    }

    public void setCustId(int custId) {
        this.custId = custId;
    }

    public MB13101(int custId) {
        this.custId = custId;
    }
}
