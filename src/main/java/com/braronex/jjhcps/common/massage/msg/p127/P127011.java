/*
 * Holds one message of type 127011: a symbol id, an indicator id, a period byte, a time, a short
 * offset and a parameter string, written to and read from the message body in that fixed order.
 * Its header fields seed the P127012 that is built from it.
 */
package com.braronex.jjhcps.common.massage.msg.p127;

import com.braronex.jjhcps.common.massage.BaseJjhField;

public class P127011 extends BaseJjhField
{
	//symbol id
	private int symbolId;
	
	//指标id
	private int indicatorId;
	
	//分时线，k线周期。
	private byte period;
	
	//	主图业时间
	private long time;
	
	//	偏移量
	private short offset;
	
	//用户指标参数
	private String parameter;
	
	
	@Override
	protected void readCommandBody()
	{
		// Reads must follow the same order and widths as writeCommandBody: int, int, byte, long,
		// short, then string. Changing one side alone shifts every later field.
		this.symbolId = this.readInt();
		this.indicatorId = this.readInt();
		
		this.period = this.readByte();
		this.time = this.readLong();
		this.offset = this.readShort();
		
		
		this.parameter = this.readString();
		
	}

	@Override
	protected void writeCommandBody()
	{
		this.writeInt(symbolId);
		this.writeInt(indicatorId);
		this.writeByte(period);
		this.writeLong(time);
		this.writeShort(offset);
		this.writeString(parameter);
	}

	@Override
	public int id()
	{
		return 127011;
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

	public byte getPeriod()
	{
		return period;
	}

	public void setPeriod(byte period)
	{
		this.period = period;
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

	public String getParameter()
	{
		return parameter;
	}

	public void setParameter(String parameter)
	{
		this.parameter = parameter;
	}
	
	
	
	
}
