/*
 * Holds a request address string together with an integer count of requests. The constructor sets
 * both values, and the plain accessors can replace either one later.
 */
package com.braronex.jjhcps.common.massage.msg.p122.bean;

public class AskTask {

	/**
	 * 地址
	 */
	private String askUrl;
	/**
	 * 请求次数 
	 */
	private int askTimes;
	
	/**
	 * 构造器
	 * @param askUrl
	 * @param askTimes
	 */
	public AskTask(String askUrl, int askTimes) {
		this.askUrl = askUrl;
		this.askTimes = askTimes;
	}
	
	public String getAskUrl() {
		return askUrl;
	}

	public void setAskUrl(String askUrl) {
		this.askUrl = askUrl;
	}

	public int getAskTimes() {
		return askTimes;
	}

	public void setAskTimes(int askTimes) {
		this.askTimes = askTimes;
	}
	
	
}
