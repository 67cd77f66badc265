/*
 * Holds one monitor packet, which travels on the wire as a flag byte followed by the tid and
 * message shorts.
 */
package com.braronex.phoenix.monitor;

/**
 * 监控消息
 */
@Deprecated
public class MonitorMessage implements Cloneable {

    /**
     * Flag byte plus two 2-byte shorts: 1 + 2 + 2 = 5.
     */
    public static final int HEADER_LEN = 5;

    public static final byte PROTO_FLAG = 0x07;

    private short message;

    private short tid;

    public short getTid() {
        return tid;
    }

    public void setTid(short tid) {
        this.tid = tid;
    }

    public short getMessage() {
        return message;
    }

    public void setMessage(short message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "MonitorMessage [message=" + message + ", tid=" + tid + "]";
    }

    @Override
    public MonitorMessage clone() {
        MonitorMessage message = null;
        try {
            message = (MonitorMessage) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return message;
    }

}
