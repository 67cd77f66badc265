/*
 * Holds the three auto-ban settings with getters, setters and a toString that prints them. It
 * applies no rule itself, and all three values stay 0 until set.
 */
package com.braronex.phoenix.blacklist;

/**
 * ip自动封禁配置：ipTime秒内收到超过ipTimes次非法包，封禁closeTime秒
 */
public class BlackConfig
{
	/**
	 * 统计周期(秒)
	 */
	private int ipTime;

	/**
	 * 周期内允许的次数
	 */
	private int ipTimes;

	/**
	 * 封禁时长(秒)
	 */
	private int closeTime;

	public int getIpTime()
	{
		return ipTime;
	}

	public void setIpTime(int ipTime)
	{
		this.ipTime = ipTime;
	}

	public int getIpTimes()
	{
		return ipTimes;
	}

	public void setIpTimes(int ipTimes)
	{
		this.ipTimes = ipTimes;
	}

	public int getCloseTime()
	{
		return closeTime;
	}

	public void setCloseTime(int closeTime)
	{
		this.closeTime = closeTime;
	}

	@Override
	public String toString()
	{
		return "BlackConfig [ipTime=" + ipTime + ", ipTimes=" + ipTimes
				+ ", closeTime=" + closeTime + "]";
	}
}
