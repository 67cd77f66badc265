/*
 * Request 13541 whose whole body is the one boolean passed to the constructor; nothing is decoded
 * from a reply.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;

public class MB13541 extends BaseWebTraderField {
    boolean switchFlag;

    public MB13541(boolean switchFlag){
        this.switchFlag=switchFlag;
    }
    @Override
    public int getCommandCode() {
        return 13541;
    }

    @Override
    protected void readCommandBody() {
    }

    @Override
    protected void writeCommandBody() {
        this.writeBoolean(switchFlag);
    }

}
