/*
 * Loads a server's settings from an XML resource when an instance is constructed, and serves them
 * through the getters that BaseServerConfig declares. The constructor calls loadConfigXml. That
 * method reads the fixed keys into fields and gathers the blacklist IPs into a set. It then passes
 * the same XMLConfiguration to loadOthers so a subclass can read its own keys. Any failure is
 * logged and ends the process with status 1. Because loading runs inside the superclass
 * constructor, a subclass's getConfigFileName and loadOthers run before that subclass's own field
 * initializers, and those initializers then overwrite anything loadOthers stored in such fields.
 */
package com.braronex.jjhcps.common.config;

import com.braronex.jjhcps.common.serverbase.server.pheonix.BaseServerConfig;

import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.configuration.XMLConfiguration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseXmlServerConfig extends BaseServerConfig  {
	private static final Logger LOG = LoggerFactory.getLogger(BaseXmlServerConfig.class);

	
	public BaseXmlServerConfig() {
		this.loadConfigXml();
	}

	private String name;
	private int listenPort;
	private int jmxPort;
	private Set<String> blacklist;
	private String liveUpdateRootDir;
	
	private boolean isAuotBan;
	private int ipTime;
	private int ipTimes;
	private int closeTime;

	protected void loadConfigXml() {
		try {
			// Class.getResource resolves a name without a leading slash relative to the package of
			// the runtime subclass, not this class.
			URL url = this.getClass().getResource(getConfigFileName());
			XMLConfiguration config = new XMLConfiguration(url);
			
			LOG.info("Loaded config from '" + url + "'.");

			this.name = config.getString("server-name");
			// getInt without a default throws when the key is missing, so a missing port ends the
			// process through the catch below; getString instead yields null.
			this.listenPort = config.getInt("listen-port");
			this.jmxPort = config.getInt("jmx-port");
			// These four keys are optional: a missing key gives false or 0 rather than an error.
			this.isAuotBan = config.getBoolean("isAuotBan", false);
			this.ipTime = config.getInt("ipTime", 0);
			this.ipTimes = config.getInt("ipTimes", 0);
			this.closeTime = config.getInt("closeTime", 0);
			this.liveUpdateRootDir = config.getString("live-update-root-dir");

			// Dots address nested elements, and each repeated ip element under
			// access-address/blacklist becomes one array entry; duplicates collapse in the set,
			// and no entries leaves an empty set.
			String[] bl = config.getStringArray("access-address.blacklist.ip");
			blacklist = new HashSet<String>();
			if (bl != null) {
				for (int i = 0; i < bl.length; i++) {
					blacklist.add(bl[i]);
				}
			}
			
			this.loadOthers(config);
		} catch (Exception e) {
			LOG.error("Load config error.", e);
			// The JVM exits here, so a failed load never yields a half-filled config object.
			System.exit(1);
		}
	}
	
	@Override
	public String getBindAddress() {
		return "0.0.0.0";
	}

	@Override
	public boolean enableLogBeforeDecodec() {
		return false;
	}

	@Override
	public boolean enableLogAfterDecodec() {
		return false;
	}

	@Override
	public String getServerName() {
		return name;
	}

	@Override
	public int getPort() {
		return listenPort;
	}

	@Override
	public int getJmxPort() {
		return jmxPort;
	}

	@Override
	public Set<String> getBlacklist() {
		// The field itself is returned, so changes a caller makes to this set are seen by every
		// later caller.
		return blacklist;
	}

	@Override
	public String getLiveUpdateRootDir() {
		return liveUpdateRootDir;
	}
	

	public boolean isAuotBan() {
		return isAuotBan;
	}

	public void setAuotBan(boolean isAuotBan) {
		this.isAuotBan = isAuotBan;
	}

	public int getIpTime() {
		return ipTime;
	}

	public void setIpTime(int ipTime) {
		this.ipTime = ipTime;
	}

	public int getIpTimes() {
		return ipTimes;
	}

	public void setIpTimes(int ipTimes) {
		this.ipTimes = ipTimes;
	}

	public int getCloseTime() {
		return closeTime;
	}

	public void setCloseTime(int closeTime) {
		this.closeTime = closeTime;
	}

	public abstract String getConfigFileName();
	public abstract void loadOthers(XMLConfiguration config);
}
