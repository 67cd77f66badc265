/*
 * Carries two single bytes, serverId then status, read and written in that order, under message id
 * 130141.
 */
package com.braronex.jjhcps.common.massage.msg.p130;

import com.braronex.jjhcps.common.massage.BaseJjhField;

public class P130141 extends BaseJjhField {

    private byte serverId;

    private byte status;

    /**
     * Must read in the same order writeCommandBody writes, since the two bytes have no tags.
     */
    protected void readCommandBody() {
        this.serverId = readByte();
        this.status = readByte();
    }

    protected void writeCommandBody() {
        writeByte(this.serverId);
        writeByte(this.status);
    }

    public int id() {
        return 130141;
    }

    public byte getServerId() {
        return this.serverId;
    }

    public void setServerId(byte serverId) {
        this.serverId = serverId;
    }

    public byte getStatus() {
        return this.status;
    }

    public void setStatus(byte status) {
        this.status = status;
    }

    public String toString() {
        return "P130141 [serverId=" + this.serverId + ", status=" + this.status
                + "]";
    }
}
