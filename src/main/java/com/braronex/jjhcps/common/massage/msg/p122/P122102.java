/*
 * Carries a timer header like P122101 together with a packed array of points, 44 bytes per point,
 * and packageing can merge several such messages into one. Instances are created empty, copied
 * from a P122101 or P122451, or decoded. setPointList keeps pointsCount in step with the array.
 * writeCommandBody writes pointsCount times 44 bytes from pointList, so the two must agree before
 * writing.
 */
package com.braronex.jjhcps.common.massage.msg.p122;

import com.braronex.jjhcps.common.massage.BaseJjhField;
import com.braronex.jjhcps.common.massage.MutiJjhField;
import com.braronex.jjhcps.common.util.JjhDoubleUtil;

import java.util.List;

/***
 * 点数据推送
 */
public class P122102 extends BaseJjhField implements MutiJjhField{
	public P122102() {
		super();
	}
	
	/**
	 * Copies the five header fields only. pointList stays null and pointsCount stays 0, which
	 * writeCommandBody accepts because a zero count writes no point bytes.
	 */
	public P122102(P122101 p122101) {
		super();
		this.setSymbolUid(p122101.getSymbolUid());
		this.setStyle(p122101.getStyle());
		this.setClientValue(p122101.getClientValue());
		this.setTime(p122101.getTime());
		this.setOffset(p122101.getOffset());
	}
	
	/**
	 * Maps the start time to the timer time and sets the offset to 0.
	 */
	public P122102(P122451 p122101) {
		super();
		this.setSymbolUid(p122101.getSymbolUid());
		this.setStyle(p122101.getStyle());
		this.setClientValue(p122101.getClientValue());
		this.setTime(p122101.getStartTime());
		this.setOffset((short)0);
	}

	/***
	 * symbolUid
	 */
	private int symbolUid;
	/***
	 * 样式
	 */
	private short style;
	/***
	 * 定时器内容
	 */
	private short clientValue;
	/***
	 * 定时器时间
	 */
	private long time;
	/***
	 * 偏移时间
	 */
	private short offset;
	/***
	 * 点数量
	 */
	private short pointsCount;
	/***
	 * 点数组，每个点占44字节
	 */
	private byte[] pointList;
	
	@Override
	protected void readCommandBody() {
		this.symbolUid=readInt();
		this.style=readShort();
		this.clientValue=readShort();
		this.time=readLong();
		this.offset=readShort();
		this.pointsCount = readShort();
		// A negative count is rejected before allocation, because 44 times it would give a
		// negative array size.
		if(this.pointsCount < 0){
			throw new IllegalArgumentException("P122102 points count error: count["+this.pointsCount+"]");
		}
		// For example, a count of 3 reads 132 bytes. The largest short, 32767, needs 1441748
		// bytes, which fits in an int.
		int length = 44 * pointsCount;
		this.pointList = new byte[length];
		for(int i=0;i<length;i++){
			this.pointList[i] = readByte();
		}
	}

	@Override
	protected void writeCommandBody() {
		writeInt(this.symbolUid);
		writeShort(this.style);
		writeShort(this.clientValue);
		writeLong(this.time);
		writeShort(this.offset);
		writeShort(this.pointsCount);
		// This uses pointsCount, not pointList.length, so pointList must hold at least 44 times
		// pointsCount bytes.
		int length = 44 * pointsCount;
		for(int i=0;i<length;i++){
			this.writeByte(this.pointList[i]);
		}
	}

	@Override
	public int id() {
		return 122102;
	}

	public int getSymbolUid() {
		return symbolUid;
	}

	public void setSymbolUid(int symbolUid) {
		this.symbolUid = symbolUid;
	}

	public short getStyle() {
		return style;
	}

	public void setStyle(short style) {
		this.style = style;
	}

	public short getClientValue() {
		return clientValue;
	}

	public void setClientValue(short clientValue) {
		this.clientValue = clientValue;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public short getOffset() {
		return offset;
	}

	public void setOffset(short offset) {
		this.offset = offset;
	}

	public short getPointsCount() {
		return pointsCount;
	}

	public byte[] getPointList() {
		return pointList;
	}

	/***
	 * 设置点列表
	 * @param pointList
	 */
	public void setPointList(byte[] pointList) {
		this.pointList = pointList;
		/*pointList为44的倍数*/
		if(JjhDoubleUtil.remainIsZero(pointList.length, 44)){
			this.pointsCount = (short)(pointList.length/44);
		}else{
			throw new IllegalArgumentException("P122102 bytearray length error: array length["+pointList.length+"]need size[44]");
		}
	}


	@Override
	public BaseJjhField packageing(List<BaseJjhField> packages) {
		// packages must be non-empty and hold only P122102 instances. The point arrays are joined
		// in list order, and the header fields come from the first element. For example, arrays of
		// 44 and 88 bytes give a 132-byte array and a pointsCount of 3.
		P122102 rt = new P122102();
		/*计算点列表长度*/
		int size = 0;
		for(BaseJjhField baseJjhField : packages){
			size+=((P122102)baseJjhField).getPointList().length;
		}
		/*组建点列表*/
		byte[] rtBytes = new byte[size];
		int idx = 0;
		for(BaseJjhField baseJjhField : packages){
			System.arraycopy(((P122102)baseJjhField).getPointList(), 0, rtBytes, idx, ((P122102)baseJjhField).getPointList().length);
			idx+=((P122102)baseJjhField).getPointList().length;
		}
		rt.setPointList(rtBytes);
		rt.setSymbolUid(((P122102)packages.get(0)).getSymbolUid());
		rt.setTime(((P122102)packages.get(0)).getTime());
		rt.setClientValue(((P122102)packages.get(0)).getClientValue());
		rt.setOffset(((P122102)packages.get(0)).getOffset());
		rt.setStyle(((P122102)packages.get(0)).getStyle());
		return rt;
	}
}
