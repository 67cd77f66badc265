/*
 * Rate-limits requests per IP: allow counts hits inside a window of config.getIpTime() seconds and
 * refuses once the count passes config.getIpTimes(), while clean drops over-limit and stale
 * entries from the shared map.
 */
package com.braronex.phoenix.blacklist;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class IpMemory
{
	//1天后,若没有超过次数,则自动清除
	static final long CLEAN_INTERVAL = 1000 * 60 * 60 * 24l;
	

	/**
	 * key:ip value:ip统计信息
	 */
	Map<String, IpMemoryInfo> ipInfos = new ConcurrentHashMap<String, IpMemoryInfo>();
	
	/**
	 * ip黑名单配置
	 */
	private BlackConfig config;
	
	public IpMemory(BlackConfig config)
	{
		this.config = config;
	}

	/**
	 * Synchronized on the whole object so the lookup, insert and count update of an entry cannot
	 * interleave between callers. E.g. with ipTime 60 and ipTimes 3, the fourth call within the
	 * window returns false, and later calls keep counting and stay refused until the window
	 * expires.
	 */
	public boolean allow(String ip)
	{
		boolean allowed = true ;
		synchronized(this)
		{
		IpMemoryInfo info = ipInfos.get(ip);
		if(info == null)
		{
			info = new IpMemoryInfo(ip);
			ipInfos.put(ip, info);
		}
		else
		{
			long nowTime = System.currentTimeMillis();
			long lastTime = info.getTime();
			
			// Integer division truncates: 60.9 s elapsed counts as 60, which does not exceed an
			// ipTime of 60, so the window is still open.
			if((nowTime - lastTime)/1000 > config.getIpTime())
			{
				info.setTime(System.currentTimeMillis());
				info.setTimes(1);			
			}
			else
			{				
				info.setTimes(info.getTimes() + 1);
				if(info.getTimes() > config.getIpTimes())
				{
					allowed = false;
				}
			}
		}
		
		}
		return allowed;
	}
	
	/**
	 * 清理时间周期过长的ip统计信息
	 */
	public void clean()
	{
		clean(CLEAN_INTERVAL);
	}
	
	/**
	 * 清理时间周期过长的ip统计信息
	 * @param interval 清理间隔
	 */
	public void clean(long interval)
	{
		Iterator<Map.Entry<String,IpMemoryInfo>> it = ipInfos.entrySet().iterator();
		while(it.hasNext())
		{
			IpMemoryInfo info = it.next().getValue();
			
			// Over-limit entries are removed too, so after a clean a refused IP starts again from
			// a count of 1.
			if(info.getTimes() > config.getIpTimes())//已进入黑名单?
			{
				it.remove();
			}
			else if(info.getTime() < (System.currentTimeMillis() - interval))
			{
				it.remove();
			}
		}
	}
	
	@Override
	public String toString()
	{
		return "IpMemory [ipInfos=" + ipInfos + ", config=" + config + "]";
	}
	
	class IpMemoryInfo
	{
		private String ip;
		
		private long time;
		
		private int times;
		
		public IpMemoryInfo(String ip)
		{
			this.ip = ip;
			this.time = System.currentTimeMillis();
			this.times = 1;
		}

		public String getIp()
		{
			return ip;
		}

		public void setIp(String ip)
		{
			this.ip = ip;
		}

		public long getTime()
		{
			return time;
		}

		public void setTime(long time)
		{
			this.time = time;
		}

		public int getTimes()
		{
			return times;
		}

		public void setTimes(int times)
		{
			this.times = times;
		}

		@Override
		public String toString()
		{
			return "IpMemoryInfo [ip=" + ip + ", time=" + time + ", times="
					+ times + "]";
		}
	}
}
