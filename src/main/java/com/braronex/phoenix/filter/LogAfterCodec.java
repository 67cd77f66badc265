/*
 * LoggingFilter whose log name is this class, so post-decoding logs can be configured on their
 * own.
 */
package com.braronex.phoenix.filter;

import org.apache.mina.filter.logging.LoggingFilter;

/**
 * 解码后的日志(消息对象)
 */
public class LogAfterCodec extends LoggingFilter {

	public LogAfterCodec() {
		super(LogAfterCodec.class);
	}

}
