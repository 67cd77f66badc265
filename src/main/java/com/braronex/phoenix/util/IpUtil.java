/*
 * Returns the textual IP of a session's remote end, or an empty string when the session, its
 * address or its resolved host is missing.
 */
package com.braronex.phoenix.util;

import java.net.InetSocketAddress;

import org.apache.mina.core.session.IoSession;

public class IpUtil {

	/**
	 * 取会话对方的ip，取不到时返回空串
	 */
	public static String getIp(IoSession session) {
		if (session == null) {
			return "";
		}
		// The cast assumes a socket-based session; any other address type throws
		// ClassCastException.
		InetSocketAddress addr = (InetSocketAddress) session.getRemoteAddress();
		if (addr == null || addr.getAddress() == null) {
			return "";
		}
		return addr.getAddress().getHostAddress();
	}
}
