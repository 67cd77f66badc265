/*
 * LoggingFilter named after this class, which keeps raw-data logs apart from decoded ones.
 */
package com.braronex.phoenix.filter;

import org.apache.mina.filter.logging.LoggingFilter;

/**
 * 解码前的日志(原始数据)
 */
public class LogBeforeCodec extends LoggingFilter {

	public LogBeforeCodec() {
		super(LogBeforeCodec.class);
	}

}
