/*
 * Turns a running PhoenixServer's state into readable text and numbers. Every method reads the
 * server's package-visible profilerTimer or statFilter at call time, so the results follow the
 * live state rather than a snapshot. Profiler output has one block per profiled IoEventType. The
 * service summary puts together the launch time, the current time, the uptime and the session
 * counters from the StatReport.
 */
package com.braronex.phoenix.server;

import com.braronex.phoenix.filter.StatReport;
import com.braronex.phoenix.util.SGStringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import org.apache.mina.core.session.IoEventType;
import org.apache.mina.filter.statistic.ProfilerTimerFilter;

public class ServerInfo {

	public static final String LINE_SEP = PhoenixServer.LINE_SEP;

	/**
	 * Set once by the package-private constructor; statFilter must be non-null for every method
	 * except the profiler ones.
	 */
	PhoenixServer server;

	ServerInfo(PhoenixServer ps) {
		this.server = ps;
	}

	public String getProfilerTimerInfo() {
		ProfilerTimerFilter profilerTimer = server.profilerTimer;
		StringBuilder sb = new StringBuilder();
		// The timer is null when profiling was not enabled, and then only a notice is returned.
		if (profilerTimer == null) {
			sb.append("ProfilerTimer no started...");
		} else {
			// Each profiled event type gets a block: a header, then calls/total/average/max/min on
			// one line ending in ";\r\n".
			Iterator<IoEventType> itr = profilerTimer.getEventsToProfile()
					.iterator();
			while (itr.hasNext()) {
				IoEventType iet = itr.next();
				sb.append("IoEventType:");
				sb.append(iet);
				sb.append(
						" \r\nTotalCalls/TotalTime/AvgTime/MaxTime/MinTime(ms): \r\n");
				sb.append(profilerTimer.getTotalCalls(iet));
				sb.append("/");
				sb.append(profilerTimer.getTotalTime(iet));
				sb.append("/");
				// With zero calls, 0.0 is printed in place of asking for an average of no samples.
				sb.append(profilerTimer.getTotalCalls(iet) == 0 ? 0.0
						: profilerTimer.getAverageTime(iet));
				sb.append("/");
				sb.append(profilerTimer.getMaximumTime(iet));
				sb.append("/");
				sb.append(profilerTimer.getMinimumTime(iet));
				sb.append(";\r\n");
			}
		}
		return sb.toString();
	}

	/**
	 * Same text as getProfilerTimerInfo.
	 */
	public String printProfilerTimerInfo() {
		return getProfilerTimerInfo();
	}

	public String printServiceInfo() {
		StatReport stat = server.statFilter.getStatReport();
		// Uptime is the current millis minus the launch millis, passed to toFriendlyTime; for
		// example, 90061000 ms prints "1day 1h 1m 1s 0ms". Lines here end with
		// PhoenixServer.LINE_SEP, while the profiler text uses "\r\n".
		return server + "系统启动时间： "
				+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z")
						.format(new Date(stat.getLunchTime()))
				+ LINE_SEP + "系统当前时间： "
				+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z")
						.format(new Date())
				+ LINE_SEP + "系统已稳定运行： "
				+ SGStringUtil
						.toFriendlyTime(System.currentTimeMillis()
								- stat.getLunchTime())
				+ LINE_SEP + "Session Alived/Opened/Closed/Idled： "
				+ stat.getAlivedSession() + "/" + stat.getOpenedSession() + "/"
				+ stat.getClosedSession() + "/" + stat.getIdledSession()
				+ LINE_SEP;
	}

	public String getVersion() {
		return PhoenixServer.VERSION;
	}

	/**
	 * The same uptime sum as in printServiceInfo, returned alone.
	 */
	public String getRunningTime() {
		return SGStringUtil.toFriendlyTime(System.currentTimeMillis()
				- server.statFilter.getStatReport().getLunchTime());
	}

	public String getSysCurTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z").format(new Date());
	}

	public String getLunchTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z")
				.format(new Date(server.statFilter.getStatReport().getLunchTime()));
	}

	/**
	 * Reads the StatReport again on every call; these four counters are separate reads, not one
	 * consistent snapshot.
	 */
	public long getAlivedSession() {
		return server.statFilter.getStatReport().getAlivedSession();
	}

	public long getOpenedSession() {
		return server.statFilter.getStatReport().getOpenedSession();
	}

	public long getClosedSession() {
		return server.statFilter.getStatReport().getClosedSession();
	}

	public long getIdledSession() {
		return server.statFilter.getStatReport().getIdledSession();
	}

	public String printStatReport() {
		return server.statFilter.getStatReport().printout();
	}

}
