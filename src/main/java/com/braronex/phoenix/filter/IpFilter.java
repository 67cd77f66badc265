/*
 * MINA filter that checks each session's remote IPv4 address against two lists of scopes that can
 * expire. An address covered by a live red-list scope is let through; otherwise an address covered
 * by a live blacklist scope is blocked. A session blocked at creation is tagged with a session
 * attribute and closed, and none of its later events reach the next filter. A session that becomes
 * blocked later is closed when its next message arrives. Both lists are copy-on-write, so they can
 * change while sessions are being checked.
 */
package com.braronex.phoenix.filter;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.mina.core.filterchain.IoFilterAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.core.write.WriteRequest;

/**
 * ip过滤：黑名单中的ip被拒绝，红名单中的ip不受黑名单限制。<br>
 * 被拒绝的会话立即关闭，它的事件不再往后传递。
 */
public class IpFilter extends IoFilterAdapter {

	private static final Log log = LogFactory.getLog(IpFilter.class);

	private static final String REJECTED = "phoenix.ipfilter.rejected";

	private CopyOnWriteArrayList<IpScope> redlist = new CopyOnWriteArrayList<IpScope>();

	private CopyOnWriteArrayList<IpScope> blacklist = new CopyOnWriteArrayList<IpScope>();

	public IpFilter(Set<String> redlist, Set<String> blacklist) {
		if (redlist != null) {
			for (String ip : redlist) {
				// Entries given to the constructor never expire.
				addRedlist(ip, IpScope.NEVER_EXPIRED);
			}
		}
		if (blacklist != null) {
			for (String ip : blacklist) {
				addBlacklist(ip, IpScope.NEVER_EXPIRED);
			}
		}
	}

	public boolean addBlacklist(String address, long expiredTime) {
		return addBlacklist(new IpScope(address, expiredTime));
	}

	public boolean addBlacklist(IpScope ipScope) {
		return add(blacklist, ipScope);
	}

	public boolean removeBlacklist(IpScope ipScope) {
		return blacklist.remove(ipScope);
	}

	public boolean addRedlist(String address, long expiredTime) {
		return add(redlist, new IpScope(address, expiredTime));
	}

	public boolean removeRedlist(IpScope ipScope) {
		return redlist.remove(ipScope);
	}

	/**
	 * 先清除过期的，已有相同ip段时不再加入
	 */
	private boolean add(CopyOnWriteArrayList<IpScope> list, IpScope ipScope) {
		// Removing inside the loop is allowed because the copy-on-write iterator walks a snapshot
		// of the list.
		for (IpScope scope : list) {
			if (scope.isExpired()) {
				list.remove(scope);
			}
		}
		// addIfAbsent compares with equals, so a scope equal to one already present returns false
		// and leaves the list unchanged.
		return list.addIfAbsent(ipScope);
	}

	private boolean contains(List<IpScope> list, InetAddress addr) {
		for (IpScope scope : list) {
			if (!scope.isExpired() && scope.contains(addr)) {
				return true;
			}
		}
		return false;
	}

	private boolean isBlocked(IoSession session) {
		SocketAddress remote = session.getRemoteAddress();
		// Sessions whose remote address is not a socket address are never blocked.
		if (!(remote instanceof InetSocketAddress)) {
			return false;
		}
		InetAddress addr = ((InetSocketAddress) remote).getAddress();
		// IpScope只描述IPv4
		if (!(addr instanceof Inet4Address)) {
			return false;
		}
		// The red list wins, so an address in both lists is allowed.
		return !contains(redlist, addr) && contains(blacklist, addr);
	}

	private boolean isRejected(IoSession session) {
		return session.containsAttribute(REJECTED);
	}

	private void reject(IoSession session) {
		if (log.isWarnEnabled()) {
			log.warn("ip in the blacklist, closing: " + session.getRemoteAddress());
		}
		// close(true) closes immediately without waiting for pending writes to flush.
		session.close(true);
	}

	@Override
	public void sessionCreated(NextFilter nextFilter, IoSession session) throws Exception {
		if (isBlocked(session)) {
			// The attribute is set before closing, so the close event and anything after it are
			// swallowed by the isRejected checks.
			session.setAttribute(REJECTED, true);
			reject(session);
			return;
		}
		nextFilter.sessionCreated(session);
	}

	@Override
	public void sessionOpened(NextFilter nextFilter, IoSession session) throws Exception {
		if (!isRejected(session)) {
			nextFilter.sessionOpened(session);
		}
	}

	@Override
	public void sessionClosed(NextFilter nextFilter, IoSession session) throws Exception {
		if (!isRejected(session)) {
			nextFilter.sessionClosed(session);
		}
	}

	@Override
	public void sessionIdle(NextFilter nextFilter, IoSession session, IdleStatus status) throws Exception {
		if (!isRejected(session)) {
			nextFilter.sessionIdle(session, status);
		}
	}

	/**
	 * 会话建立后才被加入黑名单的ip，在下一个数据包到达时关闭
	 */
	@Override
	public void messageReceived(NextFilter nextFilter, IoSession session, Object message) throws Exception {
		// Messages of a session rejected at creation are dropped without checking the lists again.
		if (isRejected(session)) {
			return;
		}
		// This path closes without setting the attribute, so the session's close event still goes
		// down the chain.
		if (isBlocked(session)) {
			reject(session);
			return;
		}
		nextFilter.messageReceived(session, message);
	}

	@Override
	public void messageSent(NextFilter nextFilter, IoSession session, WriteRequest writeRequest) throws Exception {
		if (!isRejected(session)) {
			nextFilter.messageSent(session, writeRequest);
		}
	}
}
