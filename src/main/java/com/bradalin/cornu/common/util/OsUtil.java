/*
 * Reports process and JVM figures: CPU usage sampled by a background timer, processor count, heap
 * sizes in megabytes, and free space on Windows drive letters in gigabytes. getCpuUsage starts the
 * sampler the first time it is called. Each half-second tick snapshots wall-clock nanos and
 * process CPU nanos. Usage is the CPU time spent between two snapshots, divided by the elapsed
 * time and by the processor count.
 */
package com.bradalin.cornu.common.util;

import com.sun.management.OperatingSystemMXBean;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.util.Timer;
import java.util.TimerTask;

/**
 * os info
 */
public class OsUtil {
	final static OperatingSystemMXBean lsmxb = (OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();

	static CpuSnapshot snapshot = null;
	/**
	 * -1.0 marks that sampling has never been started; the timer thread overwrites it with each
	 * new reading.
	 */
	static double cpuUsage = -1.0;
	static Timer timer = null;

	/**
	 * 获取cpu使用率<br>
	 * 首次调用该方法时，将自动开启{@link #enableCpuUsage(boolean)},并返回0
	 */
	public static double getCpuUsage() {
		if (CcDoubleUtil.equals(-1.0, cpuUsage)) {
			enableCpuUsage(true);
			cpuUsage = 0.0;
		}
		return CcDoubleUtil.round(cpuUsage, 3);
	}

	public static int getCpuNum() {
		return lsmxb.getAvailableProcessors();
	}

	/**
	 * 开启、关闭cpu使用率调度 <br>
	 * cpu使用率调度默认间隔时间为0.5秒
	 * @param enable
	 * <ul>
	 * <li>{@code true}开启 </li>
	 * <li>{@code false}关闭 </li>
	 * </ul>
	 */
	public static void enableCpuUsage(boolean enable) {
		if (enable) {
			if (timer == null) {
				// new Timer(true) runs a daemon thread, so it does not keep the JVM alive.
				timer = new Timer(true);
				// Zero delay makes the first tick run at once; with no earlier snapshot that tick
				// reports 0.0.
				timer.scheduleAtFixedRate(new CpuSnapshotMaker(), 0, 500);
			}
		} else {
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
		}
	}

	/** cpu快照，默认获取当前系统时间和cpu时间 */
	final static class CpuSnapshot {
		long sysNano;
		long cpuTime;

		public CpuSnapshot() {
			sysNano = System.nanoTime();
			cpuTime = lsmxb.getProcessCpuTime();
		}

		public CpuSnapshot(long sysnano, long cputime) {
			sysNano = sysnano;
			cpuTime = cputime;
		}
	}

	final static CpuSnapshot makeCpuSnapshot() {
		return new CpuSnapshot();
	}

	final static class CpuSnapshotMaker extends TimerTask {

		@Override
		public void run() {
			CpuSnapshot cur = makeCpuSnapshot();
			cpuUsage = snapshot == null ? 0.0 : calcProcessCpuUsage(snapshot, cur);
			snapshot = cur;
		}
	}

	static double calcProcessCpuUsage(CpuSnapshot start, CpuSnapshot end) {
		// Example: with 2 processors, 500,000,000 ns elapsed and 500,000,000 ns of CPU time give
		// 1.0 / 2 = 0.5.
		return (double) (end.cpuTime - start.cpuTime) / (end.sysNano - start.sysNano) / OsUtil.getCpuNum();
	}

	public static double getFreeMem() {
		return b2Mb(Runtime.getRuntime().freeMemory());
	}

	public static double getUsedMem() {
		return b2Mb(Runtime.getRuntime().totalMemory());
	}

	public static double getHoldMem() {
		// Heap currently occupied: the allocated heap minus its free part.
		return b2Mb(Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory());
	}

	public static double getMaxMem() {
		return b2Mb(Runtime.getRuntime().maxMemory());
	}

	
	/**
	 * Windows磁盘
	 */
	public static enum WinDisk{
		C, D, E, F, G, H, I, J, K, L, M, N, O, P, Q, R, S, T, U, V, W, X, Y, Z
	}
	
	public static double getDiskUsableSpace(WinDisk disk) {
		// File.getUsableSpace returns 0 when the drive letter names no partition.
		return b2Gb(new File(disk.name() + ":").getUsableSpace());
	}
	
	public static double b2Kb(long byteNum) {
		return CcDoubleUtil.round(byteNum / 1024.0, 2);
	}

	public static double b2Mb(long byteNum) {
		// Example: 1,572,864 bytes / 1,048,576 = 1.5.
		return CcDoubleUtil.round(byteNum / (1024.0 * 1024), 2);
	}

	public static double b2Gb(long byteNum) {
		return CcDoubleUtil.round(byteNum / (1024.0 * 1024 * 1024), 2);
	}
}
