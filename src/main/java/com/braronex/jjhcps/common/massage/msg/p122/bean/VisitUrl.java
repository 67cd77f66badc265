/*
 * Holds two loop settings: a repeat count (circleTimes) and a loop time (circleTime), whose unit
 * the code does not give. The constructor sets both values.
 */
package com.braronex.jjhcps.common.massage.msg.p122.bean;

public class VisitUrl {

	/**
	 * 循环次数
	 */
	private int circleTimes;
	/**
	 * 循环时间
	 */
	private int circleTime;
	
	
	
	public VisitUrl(int circleTimes, int circleTime) {
		this.circleTimes = circleTimes;
		// The two fields differ by one letter, and the constructor takes the count first and the
		// time second.
		this.circleTime=circleTime;
	}
	public int getCircleTimes() {
		return circleTimes;
	}
	public void setCircleTimes(int circleTimes) {
		this.circleTimes = circleTimes;
	}
	public int getCircleTime() {
		return circleTime;
	}
	public void setCircleTime(int circleTime) {
		this.circleTime = circleTime;
	}
	
	
	
}
