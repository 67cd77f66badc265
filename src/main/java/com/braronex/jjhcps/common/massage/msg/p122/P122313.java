/*
 * Reads and writes a list of SymbolStatus entries as a short count followed, per entry, by an int
 * symbol id and a long bill day. Reading rebuilds statusList from scratch each time, and writing
 * emits the same field order, so a written body reads back into entries with the same values.
 */
package com.braronex.jjhcps.common.massage.msg.p122;

import com.braronex.jjhcps.common.massage.BaseJjhField;
import com.braronex.jjhcps.common.massage.msg.p122.bean.SymbolStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * List of symbol ids with their bill day.
 *
 */
public class P122313 extends BaseJjhField {

    private List<SymbolStatus> statusList;

    @Override
    public int id() {
        return 122313;
    }

    @Override
    protected void readCommandBody() {
        statusList = new ArrayList<SymbolStatus>();
        int size = this.readShort();
        for (int i = 0; i < size; i++) {
            int symbolId = this.readInt();
            long billDay = this.readLong();
            SymbolStatus status = new SymbolStatus();
            status.setBillDay(billDay);
            status.setSymbolId(symbolId);
            statusList.add(status);
        }
    }

    @Override
    protected void writeCommandBody() {
        // A null or empty list becomes a lone zero count, which reads back as an empty list rather
        // than null.
        if (statusList == null || statusList.size() == 0) {
            this.writeShort((short) 0);
        } else {
            this.writeShort((short) statusList.size());
            SymbolStatus status;
            for (int i = 0; i < statusList.size(); ++i) {
                status = statusList.get(i);
                this.writeInt(status.getSymbolId());
                this.writeLong(status.getBillDay());
            }
        }
    }

    public List<SymbolStatus> getStatusList() {
        return statusList;
    }

    public void setStatusList(List<SymbolStatus> statusList) {
        this.statusList = statusList;
    }

}
