/*
 * Message 12052 whose body is read as a return code followed by a query id, the reverse of the
 * order the fields are declared in. Writing adds no body bytes.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;

public class MB12052 extends BaseWebTraderField  {
    int queryId;
    int rtnCode;

    @Override
    protected void readCommandBody() {
        rtnCode=readInt();
        queryId=readInt();
    }

    @Override
    protected void writeCommandBody() {
    }

    @Override
    public int getCommandCode() {
        return 12052;
    }

    public int getQueryId() {
        return queryId;
    }

    public void setQueryId(int queryId) {
        this.queryId = queryId;
    }

    public int getRtnCode() {
        return rtnCode;
    }

    public void setRtnCode(int rtnCode) {
        this.rtnCode = rtnCode;
    }
}
