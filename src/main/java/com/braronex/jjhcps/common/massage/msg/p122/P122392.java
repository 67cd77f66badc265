/*
 * Carries one symbol's series of 44-byte points for a bill day, with a header of uid, bill day
 * time and offset, time, point count, yesterday's close, server time and a last-point flag, and
 * supports merging parts via packageing. The header begins with the same four fields, in the same
 * order, that P122391 carries, and the copying constructor takes those four from a P122391. Of
 * each 44-byte point only offsets 0-11 and 24-27, 16 bytes in all, go over the wire, and skipped
 * offsets read back as zero. packageing joins the point bytes of several parts and takes every
 * header field from the first.
 */
package com.braronex.jjhcps.common.massage.msg.p122;

import com.braronex.jjhcps.common.massage.BaseJjhField;
import com.braronex.jjhcps.common.massage.MutiJjhField;
import com.braronex.jjhcps.common.util.JjhDoubleUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class P122392 extends BaseJjhField implements MutiJjhField{
	
	// 每个44字节的点中不参与传输的字节位置
	private static Set<Integer> SKIP_POS = new HashSet<Integer>();

	private int symbolUid;
	private long time;
	private short pointsCount;
	private byte[] pointList;
	private double yersterdayClose;
	private byte lastPoint2File = 0;	// 为1,表示最后一条数据写进文件
	/**
	 * Defaults to the creation time and is replaced on read; packageing carries over the first
	 * part's value instead.
	 */
	private long serverTime = System.currentTimeMillis();
	private long billDayTime;
	private short billDayOffset;

	
	static{
		SKIP_POS.add(12);
		SKIP_POS.add(13);
		SKIP_POS.add(14);
		SKIP_POS.add(15);
		SKIP_POS.add(16);
		SKIP_POS.add(17);
		SKIP_POS.add(18);
		SKIP_POS.add(19);
		SKIP_POS.add(20);
		SKIP_POS.add(21);
		SKIP_POS.add(22);
		SKIP_POS.add(23);
		SKIP_POS.add(28);
		SKIP_POS.add(29);
		SKIP_POS.add(30);
		SKIP_POS.add(31);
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
	
	public P122392(){
		
	}

	/**
	 * Leaves pointList, yersterdayClose, serverTime and lastPoint2File at their defaults; set them
	 * before writing.
	 */
	public P122392(P122391 point){
		this.setSymbolUid(point.getSymbolUid());
		this.setTime(point.getTime());
		this.setBillDayTime(point.getBillDayTime());
		this.setBillDayOffset(point.getBillDayOffset());
	}
	
	@Override
	public int id() {
		return 122392;
	}

	@Override
	protected void readCommandBody() {
		symbolUid = this.readInt();
		billDayTime = this.readLong();
		billDayOffset = this.readShort();
		time = this.readLong();
		pointsCount = this.readShort();
		yersterdayClose = this.readFloatD();	
		serverTime = this.readLong();
		lastPoint2File = this.readByte();
		
		if(pointsCount < 0) {
			throw new IllegalArgumentException("P122392 pointsCount error: [" + pointsCount + "]");
		}
		// Example: 3 points allocate 132 bytes and consume 48 of them from the stream, 16 per
		// point.
		int byteSize = pointsCount * 44;
		pointList = new byte[byteSize];
		for(int i=0; i<byteSize; i++) {
			if(SKIP_POS.contains(i % 44)){
				continue;
			}
			pointList[i] = this.readByte();
		}
	}

	@Override
	protected void writeCommandBody() {
		this.writeInt(symbolUid);
		this.writeLong(billDayTime);
		this.writeShort(billDayOffset);
		this.writeLong(time);
		this.writeShort(pointsCount);
		this.writeFloatD(yersterdayClose);
		this.writeLong(serverTime);
		this.writeByte(lastPoint2File);
		
		// pointsCount, not pointList.length, sets the loop bound, so the two must match;
		// setPointList keeps them aligned.
		int byteSize = pointsCount * 44;
		for(int i=0; i < byteSize; ++i) {
			if(SKIP_POS.contains(i % 44)){
				continue;
			}
			this.writeByte(pointList[i]);
		}
	}
	
	/**
	 * @return the symbolUid
	 */
	public int getSymbolUid() {
		return symbolUid;
	}

	/**
	 * @param symbolUid the symbolUid to set
	 */
	public void setSymbolUid(int symbolUid) {
		this.symbolUid = symbolUid;
	}

	/**
	 * 可以不使用该方法，使用setPointList会替代之。
	 * @param pointsCount the pointsCount to set
	 */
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

	/**
	 * @return the time
	 */
	public long getTime() {
		return time;
	}

	/**
	 * @param time the time to set
	 */
	public void setTime(long time) {
		this.time = time;
	}

	/**
	 * @return the pointsCount
	 */
	public short getPointsCount() {
		return pointsCount;
	}
	
	/**
	 * @return the pointList
	 */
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
		// The length must divide by 44; 132 bytes sets pointsCount to 3, while 130 throws.
		if(!JjhDoubleUtil.remainIsZero(pointList.length, 44)){
			throw new IllegalArgumentException("P122392 bytearray length error: array length[" + pointList.length + "]need size[" + 44 + "]");
		}
		this.pointsCount = (short)(pointList.length / 44);
	}

	@Override
	public BaseJjhField packageing(List<BaseJjhField> packages) {
		P122392 rt = new P122392();
		byte[] rtBytes;
		// Totals all part lengths first so one array is allocated, then copies each part at the
		// running offset; two parts of 44 and 88 bytes give 132 bytes and a count of 3.
		int size = 0;
		for(BaseJjhField baseJjhField : packages){
			size += ((P122392)baseJjhField).getPointList().length;
		}
		rtBytes = new byte[size];
		size = 0;
		for(BaseJjhField baseJjhField : packages){
			System.arraycopy(((P122392)baseJjhField).getPointList(), 0, rtBytes, size, ((P122392)baseJjhField).getPointList().length);
			size += ((P122392)baseJjhField).getPointList().length;
		}
		rt.setPointList(rtBytes);
		// Requires at least one part, each a P122392; header values of the later parts are
		// discarded.
		rt.setSymbolUid(((P122392)packages.get(0)).getSymbolUid());
		rt.setBillDayTime(((P122392)packages.get(0)).getBillDayTime());
		rt.setBillDayOffset(((P122392)packages.get(0)).getBillDayOffset());
		rt.setTime(((P122392)packages.get(0)).getTime());
		rt.setYersterdayClose(((P122392)packages.get(0)).getYersterdayClose());
		rt.setLastPoint2File(((P122392)packages.get(0)).getLastPoint2File());
		rt.setServerTime(((P122392)packages.get(0)).getServerTime());
		
		return rt;
	}
	
}
