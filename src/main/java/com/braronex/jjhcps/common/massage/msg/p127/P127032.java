/*
 * Holds message 127032: symbol id, indicator id, style byte and time, then a short count of
 * 29-byte point records and their raw bytes; unlike P127012, it carries no offset. It can be
 * seeded from a P127021, whose start time becomes its time, and filled through setPointList, which
 * sets pointsCount from the array length. packageing merges several parts into one by joining
 * their point bytes in list order.
 */
package com.braronex.jjhcps.common.massage.msg.p127;

import com.braronex.jjhcps.common.massage.BaseJjhField;
import com.braronex.jjhcps.common.massage.MutiJjhField;
import com.braronex.jjhcps.common.util.JjhDoubleUtil;

import java.util.List;

public class P127032 extends BaseJjhField implements MutiJjhField
{
	//symbol id
	private int symbolId;
		
	//指标id
	private int indicatorId;
			
	//k线周期
	private byte style;
			
	//	时间
	private long time;
	
	
	//分时点数量
	private short pointsCount;
	
	//分时点，每点29字节
	private byte[] pointList;

	public P127032()
	{
	}
	
	/**
	 * The end time and parameter of the P127021 are not carried over. pointsCount stays 0, so
	 * writing before setPointList emits no point bytes.
	 */
	public P127032(P127021 p)
	{
		this.symbolId = p.getSymbolId();
		this.indicatorId = p.getIndicatorId();
		this.style = p.getPeriod();
		this.time = p.getStartTime();
	}
	@Override
	protected void readCommandBody()
	{
		this.symbolId = this.readInt();
		this.indicatorId = this.readInt();
		this.style = this.readByte();
		this.time = this.readLong();
		
		this.pointsCount = this.readShort();
		
		// Rejected here because a negative count would give a negative array size.
		if(this.pointsCount < 0) {
			throw new IllegalArgumentException("P127032 points count error: count["
					+ this.pointsCount + "]");
		}
		
		int byteSize = this.pointsCount * 29;
		this.pointList = new byte[byteSize];
		for(int i = 0; i < byteSize; i++) {
			pointList[i] = this.readByte();
		}
		
	}

	@Override
	protected void writeCommandBody()
	{
		this.writeInt(symbolId);
		this.writeInt(indicatorId);
		this.writeByte(style);
		this.writeLong(time);
		this.writeShort(pointsCount);
		
		// The count written above drives this loop, so pointList must hold at least pointsCount *
		// 29 bytes, for example 116 for 4 points.
		int byteSize = this.pointsCount * 29;
		for(int i = 0; i < byteSize; i++) {
			this.writeByte(pointList[i]);
		}
	}

	@Override
	public int id()
	{
		return 127032;
	}

	public int getSymbolId()
	{
		return symbolId;
	}

	public void setSymbolId(int symbolId)
	{
		this.symbolId = symbolId;
	}

	public int getIndicatorId()
	{
		return indicatorId;
	}

	public void setIndicatorId(int indicatorId)
	{
		this.indicatorId = indicatorId;
	}

	public byte getStyle()
	{
		return style;
	}

	public void setStyle(byte style)
	{
		this.style = style;
	}

	public long getTime()
	{
		return time;
	}

	public void setTime(long time)
	{
		this.time = time;
	}

	public short getPointsCount()
	{
		return pointsCount;
	}

	public byte[] getPointList()
	{
		return pointList;
	}

	@Override
	public BaseJjhField packageing(List<BaseJjhField> packages)
	{
		P127032 rt = new P127032();
		
		int size = 0;
		for(BaseJjhField field:packages) {
			size += ((P127032)field).getPointList().length;
		}
		
		byte[] rtBytes = new byte[size];
		size = 0;
		for(BaseJjhField field:packages) {
			System.arraycopy(((P127032)field).getPointList(), 0
					, rtBytes, size, ((P127032)field).getPointList().length);
			size += ((P127032)field).getPointList().length;
		}
		
		rt.setPointList(rtBytes);
		rt.setIndicatorId(((P127032)packages.get(0)).getIndicatorId());
		rt.setStyle(((P127032)packages.get(0)).getStyle());
		rt.setSymbolId(((P127032)packages.get(0)).getSymbolId());
		rt.setTime(((P127032)packages.get(0)).getTime());
		
		return rt;
	}

	public void setPointList(byte[] pointList)
	{
		this.pointList = pointList;
		
		if(!JjhDoubleUtil.remainIsZero(pointList.length, 29.0)) {
			throw new IllegalArgumentException("P127021 bytearray length error: array length["
					+ pointList.length + "]need size[29]");
		}
		
		// For a 58-byte array, this gives 2 points.
		this.pointsCount = (short) (pointList.length / 29);
	}
}
