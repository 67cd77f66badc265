/*
 * Message 12071 that writes a short count and then, for each SymbolSwitch, its int symbol id
 * followed by its on/off boolean. Reading consumes no body.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;
import com.bradalin.cornu.webtrade.sdk.message.bean.SymbolSwitch;

import java.util.List;

public class MB12071 extends BaseWebTraderField {
    List<SymbolSwitch> switchList =null;


    public MB12071(List<SymbolSwitch> switchList) {
        this.switchList = switchList;
    }

    @Override
    protected void readCommandBody() {
    }

    @Override
    protected void writeCommandBody() {
        // The size is cast to short, so a list of 32768 entries writes a count of -32768 while the
        // loop still writes every entry. A null list throws here.
        writeShort((short) switchList.size());
        for (int i = 0; i < switchList.size(); i++) {
            writeInt(switchList.get(i).getSymbolId());
            writeBoolean(switchList.get(i).isOnOff());
        }
    }

    @Override
    public int getCommandCode() {
        return 12071;
    }

    public List<SymbolSwitch> getSwitchList() {
        return switchList;
    }

    public void setSwitchList(List<SymbolSwitch> switchList) {
        this.switchList = switchList;
    }
}
