package com.braronex.jjhcps.common.epc;

/**
 * 耗时统计(毫秒): 次数, 合计, 最大
 */
public class MillsCounter {
	private long times;
	private double total;
	private double max;

	public synchronized void count(double mills) {
		times++;
		total += mills;
		if (mills > max) {
			max = mills;
		}
	}

	@Override
	public synchronized String toString() {
		return "times=" + times + ", total=" + total + "ms, avg=" + (times == 0 ? 0 : total / times) + "ms, max=" + max
				+ "ms";
	}
}
