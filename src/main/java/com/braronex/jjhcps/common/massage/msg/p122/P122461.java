/*
 * Push message carrying a setting type byte, a group id and a push time, read and written in that
 * order by readCommandBody and writeCommandBody.
 */
package com.braronex.jjhcps.common.massage.msg.p122;

import com.braronex.jjhcps.common.massage.BaseJjhField;

/**
 * 服务器品种设置变化回推
 * 
 */
public class P122461 extends BaseJjhField {
    // 0品种组 1激活设置 2休市 3无效test 5新版本号
    private byte setType;
    // 品种组id
    private int  setId;
    // 推送时间 毫秒
    private long time;

    /**
     * Order is byte, int, long, the same order writeCommandBody writes.
     */
    @Override
    protected void readCommandBody() {
        setType = readByte();
        setId = readInt();
        time = readLong();
    }

    @Override
    protected void writeCommandBody() {
        writeByte(setType);
        writeInt(setId);
        writeLong(time);
    }

    @Override
    public int id() {
        return 122461;
    }

    public byte getSetType() {
        return setType;
    }

    public void setSetType(byte setType) {
        this.setType = setType;
    }

    public int getSetId() {
        return setId;
    }

    public void setSetId(int setId) {
        this.setId = setId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Lists setId before setType, unlike the wire order; it only formats the fields and is not
     * used for encoding.
     */
    @Override
    public String toString() {
        return "P122461 [setId=" + setId + ", setType=" + setType + ", time=" + time + "]";
    }
}
