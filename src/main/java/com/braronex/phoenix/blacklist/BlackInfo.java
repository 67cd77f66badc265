/*
 * Holds one blacklist entry: ip, block type, start and removal time. All four are set in the
 * constructor and only read afterwards.
 */
package com.braronex.phoenix.blacklist;

import java.util.Date;

/**
 * 一条黑名单信息：ip、屏蔽类型、开始时间与解除时间(毫秒)
 */
public class BlackInfo
{
	private String ip;

	private long startTime;

	private long revomeTime;

	private int blackType;

	public BlackInfo(String ip, long startTime, long revomeTime, int blackType)
	{
		this.ip = ip;
		this.startTime = startTime;
		this.revomeTime = revomeTime;
		this.blackType = blackType;
	}

	public String getIp()
	{
		return ip;
	}

	public long getStartTime()
	{
		return startTime;
	}

	public long getRevomeTime()
	{
		return revomeTime;
	}

	public int getBlackType()
	{
		return blackType;
	}

	@Override
	public String toString()
	{
		// The millisecond values are wrapped in Date, so they print through Date.toString in the
		// default time zone.
		return "BlackInfo [ip=" + ip + ", blackType=" + blackType
				+ ", startTime=" + new Date(startTime) + ", revomeTime="
				+ new Date(revomeTime) + "]";
	}
}
