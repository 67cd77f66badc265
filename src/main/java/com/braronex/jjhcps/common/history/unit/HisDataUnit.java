/*
 * Holds one bar of price history (time, open, high, low, close, volume, holding and three reserved
 * floats) and converts it to and from a 44-byte big-endian record. A bar starts all zero, from the
 * no-arg constructor or clean(); changeNowPrice then folds in each new price, treating zero as
 * unset for open and low, while addVolume and addHolding accumulate. assemble writes the fields in
 * declaration order, disassemble reads them back in that order, and id() returns time.
 */
package com.braronex.jjhcps.common.history.unit;

import com.braronex.jjhcps.common.util.JjhDateUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.apache.commons.lang3.builder.ToStringBuilder;

@SuppressWarnings("unused")
public class HisDataUnit implements DataUnit {

    public HisDataUnit() {
    }

    public HisDataUnit(long time, float open, float high, float low, float close, float volume, float holding) {
        super();
        this.time = time;
        this.open = open;
        this.high = high;
        this.low = low;
        this.close = close;
        this.volume = volume;
        this.holding = holding;
    }

    public void clean() {
        time = 0;
        open = 0;
        high = 0;
        low = 0;
        close = 0;
        volume = 0;
        holding = 0;
        reserved1 = 0;
        reserved2 = 0;
        reserved3 = 0;
    }

    //e.g. 增加tt0.1+ tt0.1+ x
    public void addVolume(float vol) {
        volume = volume + vol;
    }

    //e.g. holding + 0.8 - 0.8 - 
    public void addHolding(float holding) {
        // The parameter shadows the field, so this.holding is needed; a negative argument lowers
        // the total, e.g. 10 plus -0.8 gives about 9.2.
        this.holding = this.holding + holding;
    }

    /**
     * 1.直接变更实时最新价格 
     * 2.各个时刻价格是覆盖的
     * 3.open：如果在第一次则赋值，在之后的改动则在本时间点不起作用 
     * 4.close：直接覆盖回来的最新价
     * @param p
     */
    public void changeNowPrice(float p) {
        // Zero means no open has been seen, so the first price after clean() becomes open and
        // later prices leave it.
        if(open == 0) {
            open = p;
        }
        close = p;

        if(high < p) {
            high = p;
        }

        if(low > p) {
            low = p;
        }

        // After clean(), low is 0 and the check above never fires for positive prices, so this
        // seeds it; e.g. prices 5.2 then 5.0 give open 5.2, high 5.2, low 5.0, close 5.0.
        if(low == 0) {
            low = p;
        }
    }

    public float getClose() {
        return close;
    }

    public void setClose(float close) {
        this.close = close;
    }

    public float getHigh() {
        return high;
    }

    public void setHigh(float high) {
        this.high = high;
    }

    public float getHolding() {
        return holding;
    }

    public void setHolding(float holding) {
        this.holding = holding;
    }

    public float getLow() {
        return low;
    }

    public void setLow(float low) {
        this.low = low;
    }

    public float getOpen() {
        return open;
    }

    public void setOpen(float open) {
        this.open = open;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public byte[] assemble() {
        // Sized to SIZE, 44 bytes, so the ten puts fill it exactly and array() returns no spare
        // space.
        ByteBuffer buf = ByteBuffer.allocate(len());
        buf.order(ByteOrder.BIG_ENDIAN);
        buf.putLong(time);
        buf.putFloat(open);
        buf.putFloat(high);
        buf.putFloat(low);
        buf.putFloat(close);
        buf.putFloat(volume);
        buf.putFloat(holding);
        buf.putFloat(reserved1);
        buf.putFloat(reserved2);
        buf.putFloat(reserved3);
        return buf.array();
    }

    public void disassemble(byte[] bin) {
        // Null leaves the fields unchanged; input under 44 bytes makes a getter throw
        // BufferUnderflowException after the earlier fields were already overwritten, and bytes
        // past 44 are ignored.
        if(bin != null) {
            ByteBuffer buf = ByteBuffer.wrap(bin);
            buf.order(ByteOrder.BIG_ENDIAN);
            time = buf.getLong();
            open = buf.getFloat();
            high = buf.getFloat();
            low = buf.getFloat();
            close = buf.getFloat();
            volume = buf.getFloat();
            holding = buf.getFloat();
            reserved1 = buf.getFloat();
            reserved2 = buf.getFloat();
            reserved3 = buf.getFloat();
        }
    }

    public long id() {
        return getTime();
    }

    public int len() {
        return SIZE;
    }

    @Override
	public String toString() {
        return ToStringBuilder.reflectionToString(this).replace(getClass().getName(), getClass().getName()+"["+JjhDateUtil.getSecondDateStr(time)+"]");
    }

    /**
     * 本地缓存的时间
     */
    long time;

    /**
     * 开盘价 
     */
    float open;
    /**
     * 最高价
     */
    float high;
    /*
     * 最低价
     */
    float low;
    /**
     * 收盘价
     */
    float close;
    /**
     * 成交量
     */
    float volume;
    /**
     * 总持仓
     */
    float holding;

    /**
     * The reserved floats have no accessors; only disassemble gives them nonzero values, and
     * assemble writes them back out.
     */
    float reserved1;

    float reserved2;

    float reserved3;

    /**
     * One 8-byte long plus nine 4-byte floats: 8 + 36 = 44, matching what assemble writes.
     */
    public static final int SIZE = 8 + 4 * 9;
}
