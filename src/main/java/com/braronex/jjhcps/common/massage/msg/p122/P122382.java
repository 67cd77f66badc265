/*
 * Carries one symbol's series of 24-byte points under a header of uid, style, time, offset and
 * point count, and implements the multi-part merge through packageing. Only 16 bytes of each point
 * travel: offsets 8 to 15 within every 24-byte slot are skipped on both write and read, and a read
 * leaves them zero because the array is freshly allocated. packageing concatenates the point
 * arrays of several parts into one instance whose header comes from the first part.
 */
package com.braronex.jjhcps.common.massage.msg.p122;

import com.braronex.jjhcps.common.massage.BaseJjhField;
import com.braronex.jjhcps.common.massage.MutiJjhField;
import com.braronex.jjhcps.common.util.JjhDoubleUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class P122382 extends BaseJjhField implements MutiJjhField{
	
	// 每个24字节的点中不参与传输的字节位置
	private static Set<Integer> SKIP_POS = new HashSet<Integer>();

	private int symbolUid;
	private int style;
	private long time;
	private short offset;
	private short pointsCount;
	private byte[] pointList;
	
	static{
		SKIP_POS.add(8);
		SKIP_POS.add(9);
		SKIP_POS.add(10);
		SKIP_POS.add(11);
		SKIP_POS.add(12);
		SKIP_POS.add(13);
		SKIP_POS.add(14);
		SKIP_POS.add(15);
	}
	
	public P122382(){
		
	}
	
	/**
	 * Copies header fields only; the points must be supplied with setPointList.
	 */
	public P122382(P122111 point){
		this.setSymbolUid(point.getSymbolUid());
		this.setStyle(point.getStyle());
		this.setTime(point.getTime());
		this.setOffset(point.getOffset());
	}
	
	@Override
	public int id() {
		return 122382;
	}

	@Override
	protected void readCommandBody() {
		symbolUid = readInt();
		style = readInt();
		time = readLong();
		offset = readShort();
		pointsCount = readShort();
		if(pointsCount < 0) {
			throw new IllegalArgumentException("P122382 pointsCount error: [" + pointsCount + "]");
		}
		// Example: 2 points give a 48-byte array, of which offsets 8-15 and 32-39 are skipped, so
		// 32 bytes are consumed from the stream.
		int byteSize = pointsCount * 24;
		pointList = new byte[byteSize];
		for(int i=0; i < byteSize; ++i) {
			if(SKIP_POS.contains(i % 24)){
				continue;
			}
			pointList[i] = readByte();
		}
	}

	@Override
	protected void writeCommandBody() {
		writeInt(symbolUid);
		writeInt(style);
		writeLong(time);
		writeShort(offset);
		writeShort(pointsCount);
		
		int byteSize = pointsCount * 24;
		for(int i=0; i < byteSize; ++i) {
			if(SKIP_POS.contains(i % 24)){
				continue;
			}
			writeByte(pointList[i]); 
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
	 * @return the style
	 */
	public int getStyle() {
		return style;
	}

	/**
	 * @param style the style to set
	 */
	public void setStyle(int style) {
		this.style = style;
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
	
	public short getOffset() {
		return offset;
	}

	public void setOffset(short offset) {
		this.offset = offset;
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

	public void setPointList(byte[] pointList) {
		this.pointList = pointList;
		if(!JjhDoubleUtil.remainIsZero(pointList.length, 24)){
			throw new IllegalArgumentException("P122102 bytearray length error: array length[" + pointList.length + "]need size[" + 24 + "]");
		}
		this.pointsCount = (short)(pointList.length / 24);
	}

	@Override
	public BaseJjhField packageing(List<BaseJjhField> packages) {
		P122382 rt = new P122382();
		byte[] rtBytes;
		// The first pass totals the lengths so the merged array is allocated once; the second pass
		// copies each part in at the running offset.
		int size = 0;
		for(BaseJjhField baseJjhField : packages){
			size += ((P122382)baseJjhField).getPointList().length;
		}
		rtBytes = new byte[size];
		size = 0;
		for(BaseJjhField baseJjhField : packages){
			System.arraycopy(((P122382)baseJjhField).getPointList(), 0, rtBytes, size, ((P122382)baseJjhField).getPointList().length);
			size += ((P122382)baseJjhField).getPointList().length;
		}
		rt.setPointList(rtBytes);
		// packages.get(0) requires a non-empty list, and every element must be a P122382 or the
		// casts fail.
		rt.setSymbolUid(((P122382)packages.get(0)).getSymbolUid());
		rt.setStyle(((P122382)packages.get(0)).getStyle());
		rt.setOffset(((P122382)packages.get(0)).getOffset());
		rt.setTime(((P122382)packages.get(0)).getTime());
		return rt;
	}
	
}
