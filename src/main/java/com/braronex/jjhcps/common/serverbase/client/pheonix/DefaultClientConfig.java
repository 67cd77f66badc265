package com.braronex.jjhcps.common.serverbase.client.pheonix;

import com.braronex.phoenix.client.ClientConfig;
import com.braronex.phoenix.client.PhoenixClient2;

import java.util.ArrayList;
import java.util.List;

public class DefaultClientConfig extends ClientConfig {

	PhoenixClient2.RemoteHost remoteHost = null;
	List<PhoenixClient2.RemoteHost> remoteHostList = null;
	private String ip;
	private int port;

	public DefaultClientConfig() {
		this.ip = "127.0.0.1";
		this.port = 38810;
		reSetRemote();
	}

	public DefaultClientConfig(int port, String ip) {
		this.ip = ip;
		this.port = port;
		reSetRemote();
	}

	/**
	 * Builds a new RemoteHost object each time, so setRemote replaces the host instead of changing
	 * the old object.
	 */
	private void reSetRemote() {
		this.remoteHost = new PhoenixClient2.RemoteHost();
		this.remoteHost.setServIp(this.ip);
		this.remoteHost.setServPort(this.port);
		this.remoteHost.setLoginName(null);
		this.remoteHost.setLoginPwd(null);
	}

	public void setRemote(int port, String ip) {
		this.ip = ip;
		this.port = port;
		reSetRemote();
	}

	/**
	 * Appends to a list created on first use. The single remoteHost is not copied into this list.
	 */
	public void addRemote(int port, String ip) {
		PhoenixClient2.RemoteHost add = new PhoenixClient2.RemoteHost();
		add.setServIp(ip);
		add.setServPort(port);
		add.setLoginName(null);
		add.setLoginPwd(null);
		if (remoteHostList == null) {
            remoteHostList = new ArrayList<PhoenixClient2.RemoteHost>();
		}
		remoteHostList.add(add);
	}

	public PhoenixClient2.RemoteHost getRemoteHost() {
		return remoteHost;
	}

	/**
	 * Once any host has been added, only the added list is returned and remoteHost is ignored.
	 * Otherwise a new one-element list wraps remoteHost. Example: after addRemote(38811, ip), only
	 * that host comes back, not the default one.
	 */
	public List<PhoenixClient2.RemoteHost> getRemoteHosts() {
		if (remoteHostList == null) {
			List<PhoenixClient2.RemoteHost> list = new ArrayList<PhoenixClient2.RemoteHost>();
			if (remoteHost == null) {
				throw new IllegalAccessError("ni mei ");
			}
			list.add(remoteHost);
			return list;
		} else {
			return remoteHostList;
		}
	}

}
