/*
 * Holds one bid and ask record (time, bid, ask, orig and a reserved float) and converts it to and
 * from a 24-byte big-endian form. assemble writes time, bid, ask, orig and reserved1 in that
 * order, disassemble reads them back in that order, and id() returns time. clean() zeroes every
 * field.
 */
package com.braronex.jjhcps.common.history.unit;

import com.braronex.jjhcps.common.util.JjhDateUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.apache.commons.lang3.builder.ToStringBuilder;

@SuppressWarnings("unused")
public class QuotoDataUnit implements DataUnit {

    /**
     * Unlike the reserved fields of HisDataUnit, this reserved float has a getter and setter.
     */
    public float getReserved1() {
        return reserved1;
    }

    public void setReserved1(float reserved1) {
        this.reserved1 = reserved1;
    }

    public void clean() {
        time = 0;
        bid = 0;
        ask = 0;
        orig = 0;
        reserved1 = 0;
    }

    public float getAsk() {
        return ask;
    }

    public void setAsk(float ask) {
        this.ask = ask;
    }

    public float getBid() {
        return bid;
    }

    public void setBid(float bid) {
        this.bid = bid;
    }

    public float getOrig() {
        return orig;
    }

    public void setOrig(float orig) {
        this.orig = orig;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public byte[] assemble() {
        ByteBuffer buf = ByteBuffer.allocate(len());
        buf.order(ByteOrder.BIG_ENDIAN);

        buf.putLong(time);

        buf.putFloat(bid);
        buf.putFloat(ask);
        buf.putFloat(orig);
        buf.putFloat(reserved1);

        return buf.array();
    }

    @Override
    public void disassemble(byte[] bin) {
        // Only null is skipped; an array under 24 bytes throws BufferUnderflowException after the
        // fields before the shortfall are overwritten, and bytes past 24 are ignored.
        if(bin != null) {
            ByteBuffer buf = ByteBuffer.wrap(bin);
            buf.order(ByteOrder.BIG_ENDIAN);
            time = buf.getLong();

            bid = buf.getFloat();
            ask = buf.getFloat();
            orig = buf.getFloat();
            reserved1 = buf.getFloat();
        }
    }

    @Override
    public long id() {
        return getTime();
    }

    @Override
    public int len() {
        return SIZE;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this).replace(getClass().getName(), getClass().getName() + "[" + JjhDateUtil.getSecondDateStr(time) + "]");
    }

    /**
     * 本地缓存的时间
     */
    long time;

    /**
     * bid
     */
    float bid;
    /**
     * Ask
     */
    float ask;
    /**
     * orig
     */
    float orig;

    float reserved1;

    /**
     * 8 bytes of time plus four 4-byte floats: 8 + 16 = 24.
     */
    public static final int SIZE = 4 * 4 + 8;
}
