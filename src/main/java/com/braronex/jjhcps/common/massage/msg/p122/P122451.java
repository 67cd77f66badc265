/*
 * Request message with a symbol id, two shorts named style and clientValue, and a start and end
 * time. readCommandBody and writeCommandBody use one fixed order, an int, two shorts and then two
 * longs, which the peer must share because fields are read by position.
 */
package com.braronex.jjhcps.common.massage.msg.p122;

import com.braronex.jjhcps.common.massage.BaseJjhField;

/**
 * 查询K线请求
 * 
 */
public class P122451 extends BaseJjhField {
    private int   symbolUid;
    private short style;
    private short clientValue;
    private long  startTime;
    private long  endTime;

    /**
     * Must read in exactly the order writeCommandBody writes; swapping style and clientValue would
     * still parse but give each other's values.
     */
    @Override
    protected void readCommandBody() {
        symbolUid = readInt();
        style = readShort();
        clientValue = readShort();
        startTime = readLong();
        endTime = readLong();
    }

    @Override
    protected void writeCommandBody() {
        writeInt(symbolUid);
        writeShort(style);
        writeShort(clientValue);
        writeLong(startTime);
        writeLong(endTime);
    }

    @Override
    public int id() {
        return 122451;
    }

    public int getSymbolUid() {
        return symbolUid;
    }

    public void setSymbolUid(int symbolUid) {
        this.symbolUid = symbolUid;
    }

    public short getStyle() {
        return style;
    }

    public void setStyle(short style) {
        this.style = style;
    }

    public short getClientValue() {
        return clientValue;
    }

    public void setClientValue(short clientValue) {
        this.clientValue = clientValue;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
