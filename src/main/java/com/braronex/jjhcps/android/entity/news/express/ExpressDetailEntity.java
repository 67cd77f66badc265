/*
 * Wrapper for the detail reply; data stays null until set, so check it before reading.
 */
package com.braronex.jjhcps.android.entity.news.express;

/**
 * 快讯详情应答
 */
public class ExpressDetailEntity {

	private ExpressDetailChildEntity data;

	public ExpressDetailChildEntity getData() {
		return data;
	}

	public void setData(ExpressDetailChildEntity data) {
		this.data = data;
	}
}
