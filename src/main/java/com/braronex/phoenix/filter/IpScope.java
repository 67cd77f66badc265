/*
 * Parses an IPv4 pattern such as "192.168.1-10.*" into inclusive lower and upper bounds for each
 * octet, then tests addresses against those bounds. It also holds an optional expiry time in
 * milliseconds. Each dot-separated part is a number, a range "a-b", or "*". A "*" covers 1 to 254
 * in the first and last parts, and 0 to 254 in the middle two. Equality compares only the bounds,
 * so the original string and the expiry are ignored.
 */
package com.braronex.phoenix.filter;

import java.net.InetAddress;
import java.util.Date;

/**
 * IP 段
 * 
 */
public class IpScope {

	public final static long NEVER_EXPIRED = -1;

	/**
	 * Per-octet bounds stored as signed bytes. Comparisons first convert them to unsigned values
	 * through byte2Short.
	 */
	private byte[] begin = new byte[4];

	private byte[] end = new byte[4];

	/** 原始串 */
	private String scope;

	private long expiredTime;

	public IpScope(String scope, long expiredTime) {
		if (scope == null) {
			throw new NullPointerException("ip scope is null");
		}
		this.scope = scope;
		this.expiredTime = expiredTime;
		init(scope);
	}

	public IpScope(String scope) {
		this(scope, NEVER_EXPIRED);
	}

	/**
	 * 是否包含于
	 */
	public boolean contains(InetAddress addr) {
		byte[] ip = addr.getAddress();
		for (int i = 0; i < ip.length; i++) {
			// Octets are compared as unsigned values. For example, 200 is stored as byte -56, so a
			// signed comparison would wrongly rank it below 10.
			if (byte2Short(ip[i]) < byte2Short(begin[i])
					|| byte2Short(ip[i]) > byte2Short(end[i])) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 检查是否超时过期
	 */
	public boolean isExpired() {
		return isExpired(System.currentTimeMillis());
	}

	public boolean isExpired(long currentTime) {
		// NEVER_EXPIRED (-1) must be excluded explicitly, because any real current time is greater
		// than -1.
		return (currentTime > expiredTime && expiredTime != NEVER_EXPIRED);
	}

	public long getExpiredTime() {
		return expiredTime;
	}

	public String getScope() {
		return scope;
	}

	public boolean equals(Object obj) {
		return (obj instanceof IpScope)
				&& (readInt(((IpScope) obj).begin, 0) == readInt(begin, 0))
				&& (readInt(((IpScope) obj).end, 0) == readInt(end, 0));
	}

	public String toString() {
		return new StringBuilder().append("ip:[").append(scope).append(
				"], scope[").append(toIp(begin)).append("-")
				.append(toIp(end)).append("]").append(", expiredAt[").append(
						expiredTime == NEVER_EXPIRED ? null
								: new Date(expiredTime)).append("]")
				.toString();
	}

	private String toIp(byte[] b) {
		return byte2Short(b[0]) + "." + byte2Short(b[1]) + "."
				+ byte2Short(b[2]) + "." + byte2Short(b[3]);
	}

	private void init(String ip) {
		// Splitting "10.0.*.5" gives four parts. Any other number of parts is rejected.
		String[] addr = ip.trim().split("\\.");
		if (addr == null || addr.length != 4) {
			throw new IllegalArgumentException("Illegal IP address:" + ip);
		}
		int b, e;
		for (int i = 0; i < 4; i++) {
			// A non-numeric part makes parseInt throw NumberFormatException, which is itself an
			// IllegalArgumentException, so it surfaces as the same type as the range checks.
			if (addr[i].equals("*")) {
				begin[i] = (byte) ((i == 0 || i == 3) ? 1 : 0);
				end[i] = (byte) 254;
			} else if (addr[i].contains("-")) {
				int n = addr[i].indexOf('-');
				// 边界处理去除符号位//
				b = Integer.parseInt(addr[i].substring(0, n));
				check(i, b);
				// The byte cast keeps the low eight bits, so 200 is stored as -56 and turned back
				// into 200 by byte2Short.
				begin[i] = (byte) b;
				e = Integer.parseInt(addr[i].substring(n + 1));
				check(i, e);
				end[i] = (byte) e;
			} else {
				// 处理单个网段.
				b = Integer.parseInt(addr[i]);
				check(i, b);
				end[i] = begin[i] = (byte) b;
			}
		}
	}

	private void check(int idx, int field) {
		// 第2,3段的边界可扩展为0超全网关.
		if (idx == 0 || idx == 3) {
			if (field <= 0 || field > 255) {
				illegal();
			}
		} else {
			if (field < 0 || field > 255) {
				illegal();
			}
		}
	}

	private void illegal() {
		throw new IllegalArgumentException("Illegal IP address.");
	}

	/**
	 * 从buf里面的pos位置读取二个字节,处理前导零
	 * 
	 * @param buf
	 *            字节数据
	 * @param pos
	 *            开始读的位置
	 */
	public static short readShort(byte buf[], int pos) {
		int pos1 = pos;
		// 数据推移符号位处理.
		short s = 0;
		// Little-endian: buf[pos] is the low byte, so {0x34, 0x12} gives 0x1234.
		s |= byte2Short(buf[pos1++]);
		s |= byte2Short(buf[pos1++]) << 8;
		return s;
	}

	/**
	 * 从buf里面的pos位置读取四个字节，处理前导零
	 */
	public static int readInt(byte buf[], int pos) {
		int pos1 = pos;
		int l = 0;
		// Packs four unsigned bytes little-endian, so {192,168,1,1} becomes 0x0101A8C0. equals
		// uses this to compare all four bound bytes at once.
		l |= byte2Short(buf[pos1++]);
		l |= byte2Short(buf[pos1++]) << 8;
		l |= byte2Short(buf[pos1++]) << 16;
		l |= byte2Short(buf[pos1++]) << 24;
		return l;
	}

	public static short byte2Short(byte b) {
		// Maps a signed byte to the range 0 to 255: -56 becomes 200, and non-negative values are
		// unchanged.
		return b >= 0 ? (short)b : (short)((short)b + 256);
	}

}
