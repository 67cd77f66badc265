/*
 * Holds message 127021, which describes indicator data over a time range: symbol id, indicator id,
 * period byte, start and end times, and a parameter string, kept in that order on the wire. A
 * P127032 takes its symbol, indicator, period and start time from it.
 */
package com.braronex.jjhcps.common.massage.msg.p127;

import com.braronex.jjhcps.common.massage.BaseJjhField;

public class P127021 extends BaseJjhField
{
	//symbol id
	private int symbolId;
		
	//指标id
	private int indicatorId;
			
	//k线周期
	private byte period;
			
	//	开始时间
	private long startTime;
	
	//结束时间
	private long endTime;
	
	//用户指标参数
	private String parameter;

	@Override
	protected void readCommandBody()
	{
		// Field order and widths here must match writeCommandBody exactly: int, int, byte, long,
		// long, then string.
		this.symbolId = this.readInt();
		this.indicatorId = this.readInt();
		this.period = this.readByte();
		this.startTime = this.readLong();
		this.endTime = this.readLong();
		this.parameter = this.readString();
	}

	@Override
	protected void writeCommandBody()
	{
		this.writeInt(symbolId);
		this.writeInt(indicatorId);
		this.writeByte(this.period);
		this.writeLong(startTime);
		this.writeLong(endTime);
		this.writeString(parameter);
	}

	@Override
	public int id()
	{
		return 127021;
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

	public long getStartTime()
	{
		return startTime;
	}

	public void setStartTime(long startTime)
	{
		this.startTime = startTime;
	}

	public long getEndTime()
	{
		return endTime;
	}

	public void setEndTime(long endTime)
	{
		this.endTime = endTime;
	}

	public String getParameter()
	{
		return parameter;
	}

	public void setParameter(String parameter)
	{
		this.parameter = parameter;
	}

	@Override
	public String toString()
	{
		// The order of fields in this text differs from the wire order and has no effect on
		// encoding.
		return "P127021 [indicatorId=" + indicatorId + ", parameter="
				+ parameter + ", period=" + period + ", symbolId=" + symbolId
				+ ", startTime=" + startTime + ", endTime=" + endTime + "]";
	}
	
	
	
	
}
