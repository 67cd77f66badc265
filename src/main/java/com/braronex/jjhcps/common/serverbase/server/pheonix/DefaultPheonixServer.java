/*
 * Wraps a PhoenixServer, wiring in the message factories, handlers, IP filter and an optional
 * invalid-message listener, then starts it with the given configuration. startServer runs init
 * before starting, so every component is in place before the server starts listening. Once
 * running, the blacklist and redlist methods change the live IP filter, and isStarted reports the
 * server state.
 */
package com.braronex.jjhcps.common.serverbase.server.pheonix;

import com.braronex.jjhcps.common.config.BaseXmlServerConfig;
import com.braronex.jjhcps.common.serverbase.server.pheonix.lots.LotsBizMessageFactory;
import com.braronex.jjhcps.common.serverbase.server.pheonix.lots.LotsBizMessageHandler;
import com.braronex.phoenix.blacklist.BlackConfig;
import com.braronex.phoenix.cornu.CornuFieldFactory;
import com.braronex.phoenix.exception.InvalidMsgListener;
import com.braronex.phoenix.filter.IpFilter;
import com.braronex.phoenix.filter.IpScope;
import com.braronex.phoenix.server.PhoenixServer;

public class DefaultPheonixServer {
	PhoenixServer server = new PhoenixServer();

	/**
	 * Uses the default IP filter and, when auto-ban is on, the default listener.
	 */
	public void startServer(CornuFieldFactory cff,
			BaseServerSessionEventHandler bsseh, BaseXmlServerConfig bsc)
			throws Exception {
		startServer(cff, bsseh, bsc, null, null);
	}

	public void startServer(CornuFieldFactory cff,
			BaseServerSessionEventHandler bsseh, BaseXmlServerConfig bsc,
			InvalidMsgListener invalidMsgListener, IpFilter ipFilter)
			throws Exception {
		init(cff, bsseh, bsc, invalidMsgListener, ipFilter);
		startServer0(bsc);

	}

	private void init(CornuFieldFactory cff,
			BaseServerSessionEventHandler bsseh, BaseXmlServerConfig bsc,
			InvalidMsgListener invalidMsgListener, IpFilter ipFilter) {
		server.setBizMessageFactory(new LotsBizMessageFactory());
		server.setBizMessageHandler(new LotsBizMessageHandler());

		server.setSessionEventHandler(bsseh);
		server.setCornuFieldFactory(cff);
		server.setCornuMessageHandler(bsseh.getMsgHandler());
		// A supplied filter replaces the one built from the config's red and black lists.
		IpFilter filter = ipFilter == null ? new IpFilter(bsc.getRedlist(),
				bsc.getBlacklist()) : ipFilter;

		server.setIpFilter(filter);

		// The listener is installed only when auto-ban is enabled. It is built after setIpFilter
		// so it receives the filter in use, with the config's IpTime, IpTimes and CloseTime values
		// in its BlackConfig.
		if (bsc.isAuotBan()) {
			BlackConfig bc = new BlackConfig();
			bc.setIpTime(bsc.getIpTime());
			bc.setIpTimes(bsc.getIpTimes());
			bc.setCloseTime(bsc.getCloseTime());
			InvalidMsgListener listener = invalidMsgListener == null ? new InvalidMsgListener(
					server.getIpFilter(), bc) : invalidMsgListener;
			server.setInvalidMsgListener(listener);
		}
	}

	private void startServer0(BaseServerConfig bsc) throws Exception {
		server.startServer(bsc);
	}

	public boolean addBlacklist(String address, long expiredTime) {
		return server.getIpFilter().addBlacklist(address, expiredTime);
	}

	public boolean removeBlacklist(String address) {
		// Removal wraps the address in an IpScope, while adding passes the string itself.
		return server.getIpFilter().removeBlacklist(new IpScope(address));
	}

	public boolean addRedlist(String address, long expiredTime) {
		return server.getIpFilter().addRedlist(address, expiredTime);
	}

	public boolean removeRedlist(String address) {
		return server.getIpFilter().removeRedlist(new IpScope(address));
	}

	public boolean isStarted() {
		return server.isStarted();
	}
}
