/*
 * Builds request 13081 from a group id; no reply body is parsed.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;

public class MB13081 extends BaseWebTraderField {

    int groupId;

    @Override
    protected void readCommandBody() {

    }

    @Override
    protected void writeCommandBody() {
        // The body is two ints: the group id, then a constant 0, e.g. id 7 sends 7 then 0.
        writeInt(groupId);
        writeInt(0);
    }

    @Override
    public int getCommandCode() {
        return 13081;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public MB13081(int groupId) {
        this.groupId = groupId;
    }
}
