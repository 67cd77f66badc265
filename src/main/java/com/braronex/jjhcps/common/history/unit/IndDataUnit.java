/*
 * Holds one record of a time, five float points and a one-byte type, and converts it to and from a
 * 29-byte big-endian form. assemble writes time, point1 to point5 and type in that order,
 * disassemble reads the same order back, and id() returns time. With no explicit constructor a new
 * unit starts at zero, the state clean() restores. toString shows the time through
 * DataFileUtil.formatMin.
 */
package com.braronex.jjhcps.common.history.unit;

import com.braronex.jjhcps.common.history.util.DataFileUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.apache.commons.lang3.builder.ToStringBuilder;

@SuppressWarnings("unused")
public class IndDataUnit implements DataUnit {

    public void clean() {
        time = 0;

        point1 = 0;
        point2 = 0;
        point3 = 0;
        point4 = 0;
        point5 = 0;
        type = 0;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public byte[] assemble() {
        ByteBuffer buf = ByteBuffer.allocate(len());
        buf.order(ByteOrder.BIG_ENDIAN);

        buf.putLong(time);

        buf.putFloat(point1);
        buf.putFloat(point2);
        buf.putFloat(point3);
        buf.putFloat(point4);
        buf.putFloat(point5);

        // The type byte goes last, at offset 28, after 8 bytes of time and 20 of points.
        buf.put(type);
        return buf.array();
    }

    public void disassemble(byte[] bin) {
        // Only an array of exactly 29 bytes is read; null, 28 or 30 bytes leave every field as it
        // was, with no error.
        if(bin != null && bin.length == SIZE) {
            ByteBuffer buf = ByteBuffer.wrap(bin);
            buf.order(ByteOrder.BIG_ENDIAN);
            time = buf.getLong();

            point1 = buf.getFloat();
            point2 = buf.getFloat();
            point3 = buf.getFloat();
            point4 = buf.getFloat();
            point5 = buf.getFloat();
            type = buf.get();
        }
    }

    public long id() {
        return getTime();
    }

    public int len() {
        return SIZE;
    }

    public float getPoint1() {
        return point1;
    }

    public void setPoint1(float point1) {
        this.point1 = point1;
    }

    public float getPoint2() {
        return point2;
    }

    public void setPoint2(float point2) {
        this.point2 = point2;
    }

    public float getPoint3() {
        return point3;
    }

    public void setPoint3(float point3) {
        this.point3 = point3;
    }

    public float getPoint4() {
        return point4;
    }

    public void setPoint4(float point4) {
        this.point4 = point4;
    }

    public float getPoint5() {
        return point5;
    }

    public void setPoint5(float point5) {
        this.point5 = point5;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    @Override
	public String toString(){
        return ToStringBuilder.reflectionToString(this).replace(getClass().getName(), getClass().getName()+"["+DataFileUtil.formatMin(time)+"]");
    }

    /**
     * 本地缓存的时间
     */
    long time;

    float point1;

    float point2;

    float point3;

    float point4;

    float point5;

    byte type;

    /**
     * 8 bytes of time plus five 4-byte floats make 28, plus 1 for the type byte.
     */
    public static final int SIZE = 28 + 1;
}
