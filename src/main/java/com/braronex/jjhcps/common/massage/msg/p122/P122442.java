/*
 * Decodes and encodes a reply holding a header and a run of 44-byte points for one symbol, with
 * the same header fields and order as the 24-byte variant. readCommandBody and writeCommandBody
 * share the SKIP_POS table, which leaves only offsets 0–7 and 20–31 of each point on the wire, 20
 * bytes in all. packageing concatenates several replies into one, and setPointList derives
 * pointsCount from the buffer length.
 */
package com.braronex.jjhcps.common.massage.msg.p122;

import com.braronex.jjhcps.common.massage.BaseJjhField;
import com.braronex.jjhcps.common.massage.MutiJjhField;
import com.braronex.jjhcps.common.util.JjhDoubleUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 分时点回包(每点44字节)
 * 
 */
public class P122442 extends BaseJjhField implements MutiJjhField {
    private int    symbolUid;
    private long   billDayTime;
    private short  billDayOffset;
    private long   time;
    private short  pointsCount;
    private byte[] pointList;
    private double yersterdayClose;
    /**
     * Offsets inside each 44-byte point that are not carried: 8–19 and 32–43, 24 bytes in total.
     * On read they stay zero in pointList. Reading and writing must use the same set or the stream
     * shifts.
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
        SKIP_POS.add(16);
        SKIP_POS.add(17);
        SKIP_POS.add(18);
        SKIP_POS.add(19);

        SKIP_POS.add(32);
        SKIP_POS.add(33);
        SKIP_POS.add(34);
        SKIP_POS.add(35);
        SKIP_POS.add(36);
        SKIP_POS.add(37);
        SKIP_POS.add(38);
        SKIP_POS.add(39);
        SKIP_POS.add(40);
        SKIP_POS.add(41);
        SKIP_POS.add(42);
        SKIP_POS.add(43);
    }
    private byte lastPoint2File = 0;
    /**
     * Initialised to creation time in milliseconds and overwritten by readCommandBody.
     */
    private long serverTime = System.currentTimeMillis();

    public P122442() {
    }

    /**
     * Copies only the symbol, time and bill-day fields from the request; everything else keeps its
     * default.
     */
    public P122442(P122391 p) {
        setSymbolUid(p.getSymbolUid());
        setTime(p.getTime());
        setBillDayTime(p.getBillDayTime());
        setBillDayOffset(p.getBillDayOffset());
    }

    /**
     * Field order must mirror writeCommandBody, because the stream is read positionally.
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
        // For example 3 points give a 132-byte buffer, of which 60 bytes (20 per point) are read.
        int byteSize = pointsCount * 44;
        this.pointList = new byte[byteSize];
        for (int i = 0; i < byteSize; i++) {
            if (!SKIP_POS.contains(i % 44)) {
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
        // Indexes pointList up to pointsCount * 44, so the buffer must be at least that long;
        // setPointList keeps the count in step, setPointsCount alone does not.
        int byteSize = pointsCount * 44;
        for (int i = 0; i < byteSize; i++) {
            if (!SKIP_POS.contains(i % 44)) {
                writeByte(this.pointList[i]);
            }
        }
    }

    @Override
    public int id() {
        return 122442;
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
        // pointList is already replaced when this check throws.
        if (!JjhDoubleUtil.remainIsZero(pointList.length, 44)) {
            throw new IllegalArgumentException("P122441 bytearray length error: array length["
                    + pointList.length + "]need size[44]");
        }
        // Whole points only: an 88-byte buffer gives pointsCount 2.
        this.pointsCount = (short) (pointList.length / 44);
    }

    /**
     * Concatenates the point buffers in list order. Symbol, time, bill-day offset and time, and
     * yesterday's close come from the first element, while lastPoint2File and serverTime of the
     * result keep their defaults. Elements must all be P122442, and an empty list fails at
     * packages.get(0).
     */
    @Override
    public BaseJjhField packageing(List<BaseJjhField> packages) {
        P122442 rt = new P122442();
        int size = 0;

        for (BaseJjhField p : packages) {
            size += ((P122442) p).getPointList().length;
        }
        byte[] rtBytes = new byte[size];
        // From here size is the write offset into rtBytes; parts of 88 and 44 bytes start at 0 and
        // 88.
        size = 0;
        for (BaseJjhField p : packages) {
            System.arraycopy(((P122442) p).getPointList(), 0, rtBytes, size,
                    ((P122442) p).getPointList().length);
            size += ((P122442) p).getPointList().length;
        }

        // Gives the merged result a pointsCount equal to the sum of the parts' counts.
        rt.setPointList(rtBytes);
        rt.setSymbolUid(((P122442) packages.get(0)).getSymbolUid());
        rt.setTime(((P122442) packages.get(0)).getTime());
        rt.setBillDayOffset(((P122442) packages.get(0)).getBillDayOffset());
        rt.setBillDayTime(((P122442) packages.get(0)).getBillDayTime());
        rt.setYersterdayClose(((P122442) packages.get(0)).getYersterdayClose());
        return rt;
    }
}
