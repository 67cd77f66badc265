/*
 * Holds message 127012: the same header as P127011 (symbol, indicator, style, time, offset), then
 * a short count of fixed 29-byte point records and their raw bytes. A reply can be seeded from a
 * P127011 and filled through setPointList, which keeps pointsCount in step with the array.
 * packageing merges several such messages into one by joining their point bytes in list order.
 */
package com.braronex.jjhcps.common.massage.msg.p127;

import com.braronex.jjhcps.common.massage.BaseJjhField;
import com.braronex.jjhcps.common.massage.MutiJjhField;
import com.braronex.jjhcps.common.util.JjhDoubleUtil;

import java.util.List;

public class P127012 extends BaseJjhField implements MutiJjhField
{
	//symbol id
	private int symbolId;
	
	//指标id
	private int indicatorId;
	
	//k线周期
	private byte style;
	
	//	时间
	private long time;
	
	//偏移量
	private short offset;
	
	//分时点数量
	private short pointsCount;
	
	//分时点，每点29字节
	private byte[] pointList;

	public P127012()
	{
	}
	
	/**
	 * Copies only the header, so pointsCount stays 0 and pointList stays null. writeCommandBody
	 * therefore emits no point bytes until setPointList is called.
	 */
	public P127012(P127011 p)
	{
		this.symbolId = p.getSymbolId();
		this.indicatorId = p.getIndicatorId();
		this.style = p.getPeriod();
		this.time = p.getTime();
		this.offset = p.getOffset();
	}
	
	
	@Override
	protected void readCommandBody()
	{
		this.symbolId = this.readInt();
		this.indicatorId = this.readInt();
		this.style = this.readByte();
		this.time = this.readLong();
		this.offset = this.readShort();
	
		this.pointsCount = this.readShort();
		
		// A negative short count would give a negative array size, so it is rejected here with its
		// value in the message.
		if(this.pointsCount < 0) {
			throw new IllegalArgumentException("P127012 points count error: count["
					+ this.pointsCount + "]");
		}
		
		// For example, 3 points need 3 * 29 = 87 bytes. The largest short, 32767, gives 950243,
		// which still fits an int.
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
		this.writeShort(offset);
		// The written count, not pointList.length, decides how many bytes follow, which is why
		// setPointList derives the count from the array.
		this.writeShort(pointsCount);
		
		int byteSize = this.pointsCount * 29;
		for(int i = 0; i < byteSize; i++) {
			this.writeByte(pointList[i]);
		}
	}

	@Override
	public int id()
	{
		return 127012;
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

	public short getOffset()
	{
		return offset;
	}

	public void setOffset(short offset)
	{
		this.offset = offset;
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
		P127012 rt = new P127012();
		
		int size = 0;
		for(BaseJjhField field:packages) {
			size += ((P127012)field).getPointList().length;
		}
		
		byte[] rtBytes = new byte[size];
		size = 0;
		for(BaseJjhField field:packages) {
			System.arraycopy(((P127012)field).getPointList(), 0
					, rtBytes, size, ((P127012)field).getPointList().length);
			size += ((P127012)field).getPointList().length;
		}
		
		rt.setPointList(rtBytes);
		rt.setIndicatorId(((P127012)packages.get(0)).getIndicatorId());
		rt.setOffset(((P127012)packages.get(0)).getOffset());
		rt.setStyle(((P127012)packages.get(0)).getStyle());
		rt.setSymbolId(((P127012)packages.get(0)).getSymbolId());
		rt.setTime(((P127012)packages.get(0)).getTime());
		
		return rt;
	}

	public void setPointList(byte[] pointList)
	{
		this.pointList = pointList;
		
		// The length must be a whole number of 29-byte points before pointsCount is derived from
		// it.
		if(!JjhDoubleUtil.remainIsZero(pointList.length, 29.0)) {
			throw new IllegalArgumentException("P127021 bytearray length error: array length["
					+ pointList.length + "]need size[29]");
		}
		
		this.pointsCount = (short) (pointList.length / 29);
	}
	
	
	
}
