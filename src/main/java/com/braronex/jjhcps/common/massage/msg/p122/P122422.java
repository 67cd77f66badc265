/*
 * Decodes and encodes a reply holding a header and a run of 24-byte points for one symbol. The
 * header carries the symbol, bill-day time and offset, time, point count, previous close, server
 * time and a flag byte. readCommandBody and writeCommandBody walk these fields in the same order,
 * and both pass over the point buffer with the shared SKIP_POS table, so 16 of each 24 bytes go on
 * the wire. packageing joins several replies into one, and setPointList keeps pointsCount in step
 * with the buffer length.
 */
package com.braronex.jjhcps.common.massage.msg.p122;

import com.braronex.jjhcps.common.massage.BaseJjhField;
import com.braronex.jjhcps.common.massage.MutiJjhField;
import com.braronex.jjhcps.common.util.JjhDoubleUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 选择查询行情回包(分时)
 * 
 */
public class P122422 extends BaseJjhField implements MutiJjhField {
    private int    symbolUid;
    private long   billDayTime;
    private short  billDayOffset;
    private long   time;
    private short  pointsCount;
    private byte[] pointList;
    private double yersterdayClose;
    /**
     * Offsets inside each 24-byte point that are neither read nor written. After a read those
     * eight bytes stay zero in pointList, so each point keeps its 24-byte layout in memory while
     * only 16 bytes are sent. Reading and writing must use the same set, or every later byte in
     * the stream shifts.
     */
    private static Set<Integer> SKIP_POS = new HashSet<Integer>();
    static {
        SKIP_POS.add(8);
        SKIP_POS.add(9);
        SKIP_POS.add(10);
        SKIP_POS.add(11);
        SKIP_POS.add(12);
        SKIP_POS.add(13);
        SKIP_POS.add(14);
        SKIP_POS.add(15);
    }

    private byte lastPoint2File = 0;
    /**
     * Starts as the object's creation time in milliseconds; readCommandBody replaces it with the
     * value from the stream.
     */
    private long serverTime = System.currentTimeMillis();

    public P122422() {
    }

    /**
     * Copies only the symbol, time and bill-day fields from the request; the point buffer, count
     * and close stay at their defaults until set.
     */
    public P122422(P122391 p) {
        setSymbolUid(p.getSymbolUid());
        setTime(p.getTime());
        setBillDayTime(p.getBillDayTime());
        setBillDayOffset(p.getBillDayOffset());
    }

    /**
     * The read order must mirror writeCommandBody exactly, since the stream has no field tags.
     */
    @Override
    protected void readCommandBody() {
        symbolUid = readInt();
        billDayTime = readLong();
        billDayOffset = readShort();
        time = readLong();
        pointsCount = readShort();
        yersterdayClose = readFloatD();
        serverTime = readLong();
        lastPoint2File = readByte();

        // The buffer is sized for full points, but bytes are read only at offsets outside
        // SKIP_POS; for example 3 points give a 72-byte buffer and 48 bytes read from the stream.
        int byteSize = pointsCount * 24;
        this.pointList = new byte[byteSize];
        for (int i = 0; i < byteSize; i++) {
            if (!SKIP_POS.contains(i % 24)) {
                this.pointList[i] = readByte();
            }
        }
    }

    @Override
    protected void writeCommandBody() {
        writeInt(symbolUid);
        writeLong(billDayTime);
        writeShort(billDayOffset);
        writeLong(time);
        writeShort(pointsCount);
        writeFloatD(yersterdayClose);
        writeLong(serverTime);
        writeByte(lastPoint2File);
        // pointList must hold at least pointsCount * 24 bytes here. setPointList keeps the two in
        // step, but setPointsCount alone does not resize pointList.
        int byteSize = pointsCount * 24;
        for (int i = 0; i < byteSize; i++) {
            if (!SKIP_POS.contains(i % 24)) {
                writeByte(this.pointList[i]);
            }
        }
    }

    @Override
    public int id() {
        return 122422;
    }

    public int getSymbolUid() {
        return symbolUid;
    }

    public void setSymbolUid(int symbolUid) {
        this.symbolUid = symbolUid;
    }

    public void setPointsCount(short pointsCount) {
        this.pointsCount = pointsCount;
    }

    public long getBillDayTime() {
        return billDayTime;
    }

    public void setBillDayTime(long billDayTime) {
        this.billDayTime = billDayTime;
    }

    public short getBillDayOffset() {
        return billDayOffset;
    }

    public void setBillDayOffset(short billDayOffset) {
        this.billDayOffset = billDayOffset;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public short getPointsCount() {
        return pointsCount;
    }

    public byte[] getPointList() {
        return pointList;
    }

    public double getYersterdayClose() {
        return yersterdayClose;
    }

    public void setYersterdayClose(double yersterdayClose) {
        this.yersterdayClose = yersterdayClose;
    }

    public byte getLastPoint2File() {
        return lastPoint2File;
    }

    public void setLastPoint2File(byte lastPoint2File) {
        this.lastPoint2File = lastPoint2File;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public void setPointList(byte[] pointList) {
        this.pointList = pointList;
        // The array is stored before this check runs, so a rejected array has already replaced
        // pointList when the exception is thrown.
        if (!JjhDoubleUtil.remainIsZero(pointList.length, 24)) {
            throw new IllegalArgumentException("P122422 bytearray length error: array length["
                    + pointList.length + "]need size[24]");
        }
        // Integer division into whole points, so a 48-byte buffer gives pointsCount 2.
        this.pointsCount = (short) (pointList.length / 24);
    }

    /**
     * Merges replies in list order by concatenating their point buffers, and takes every header
     * field from the first element. Each element must be a P122422 or the cast throws
     * ClassCastException, and an empty list fails at packages.get(0).
     */
    @Override
    public BaseJjhField packageing(List<BaseJjhField> packages) {
        P122422 rt = new P122422();
        int size = 0;

        for (BaseJjhField p : packages) {
            size += ((P122422) p).getPointList().length;
        }
        byte[] rtBytes = new byte[size];
        // Reset so that size now tracks the write offset into rtBytes; buffers of 48 and 24 bytes
        // land at offsets 0 and 48.
        size = 0;
        for (BaseJjhField p : packages) {
            System.arraycopy(((P122422) p).getPointList(), 0, rtBytes, size,
                    ((P122422) p).getPointList().length);
            size += ((P122422) p).getPointList().length;
        }

        // Sets pointsCount from the merged length, so the result's count is the sum of the parts,
        // e.g. 2 + 1 = 3.
        rt.setPointList(rtBytes);
        rt.setSymbolUid(((P122422) packages.get(0)).getSymbolUid());
        rt.setBillDayTime(((P122422) packages.get(0)).getBillDayTime());
        rt.setBillDayOffset(((P122422) packages.get(0)).getBillDayOffset());
        rt.setTime(((P122422) packages.get(0)).getTime());
        rt.setYersterdayClose(((P122422) packages.get(0)).getYersterdayClose());
        rt.setLastPoint2File(((P122422) packages.get(0)).getLastPoint2File());
        rt.setServerTime(((P122422) packages.get(0)).getServerTime());
        return rt;
    }
}
