/*
 * Holds the web trader's server address, feature switches, company details and chart size, and
 * overrides ClientConfig's logging, SSL and reconnect flags. getInstance lazily builds one shared
 * instance from web-trader.xml through loadConfigXml. The public constructor fills only ip, port
 * and version and leaves every other field at its Java default, including a null blacklist.
 * Log-before-decode is fixed on, log-after-decode and auto-reconnect fixed off; only the SSL flag
 * follows the file.
 */
package com.bradalin.cornu.webtrade.sdk.config;

import com.braronex.phoenix.client.ClientConfig;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.configuration.XMLConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WebTraderConfig extends ClientConfig {
	private static final Log log = LogFactory.getLog(WebTraderConfig.class);
	private String serverIp;
	private String serverVersion;
	private int serverType;
	private int serverPort;
	
	private boolean enablessl;
	private boolean enableReg;
	private String systemType;
	private int languageType;
	private boolean needMoveSl;
	private Set<String> blacklist;
	private String companyName;
	private String telphone;
	private String systemName;
	private String siteUtl;
	
	private int chartWidth;
	private int chartHeight;
	
	/**
	 * Shared instance created by getInstance; instances made with the public constructor are
	 * separate and never stored here.
	 */
	private static WebTraderConfig webTraderConfig;
	
	private WebTraderConfig() {
		loadConfigXml();
	}
	
	public WebTraderConfig(String ip, int port, String version) {
		this.serverIp = ip;
		this.serverPort = port;
		this.serverVersion = version;
	}
	
	public static WebTraderConfig getInstance(){
		if(webTraderConfig == null){
			webTraderConfig = new WebTraderConfig();
		}
		return webTraderConfig;
	}
	
    protected void loadConfigXml() {
        try {
            // Missing string keys come back null, while getInt and getBoolean throw on a missing
            // key, which lands in the catch below.
            XMLConfiguration config = new XMLConfiguration("web-trader.xml");
            System.out.println("Loaded config from '" + config.getURL() + "'.");
            this.serverVersion = config.getString("client.server-version");
            this.serverType  = config.getInt("client.server-type");
            this.serverPort  = config.getInt("client.server-port");
            this.serverIp = config.getString("client.server-ip");
            this.enablessl = config.getBoolean("client.enable-ssl");
            this.enableReg = config.getBoolean("client.enable-reg");
            this.systemType = config.getString("client.system-type");
            this.languageType = config.getInt("client.language-type");
            this.needMoveSl = config.getBoolean("client.needMoveSl");
            // Every repeated ip element under the blacklist path is returned; the set built below
            // keeps each value once, so entries a, b, a give a two-element set.
            String[] bl = config.getStringArray("server.access-address.blacklist.ip");
            
            this.companyName = config.getString("company.company-name");
            this.telphone = config.getString("company.telphone");
            this.systemName = config.getString("company.system-name");
            this.siteUtl = config.getString("company.site-url");
            
            this.chartWidth = config.getInt("chart.chart-width");
            this.chartHeight = config.getInt("chart.chart-height");
            
            // Assigned only after every other key has been read, so it is set only when all
            // earlier reads succeed.
            blacklist = new HashSet<String>();
            if(bl != null){
                for(int i=0;i<bl.length;i++){
                	blacklist.add(bl[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            log.error("Load config error.", e);
            // Any load failure ends the JVM with a failure status.
            System.exit(1);
        }
    }

    public String getServerVersion() {
        return serverVersion;
    }
    
    public int getServerType(){
    	return this.serverType;
    }

	public int getChartWidth() {
		return chartWidth;
	}

	public void setChartWidth(int chartWidth) {
		this.chartWidth = chartWidth;
	}

	public int getChartHeight() {
		return chartHeight;
	}

	public String getSiteUtl() {
		return siteUtl;
	}

	public int getLanguageType() {
		return languageType;
	}

	public String getSystemType() {
		return systemType;
	}

	public String getServerIp() {
		return serverIp;
	}

	public int getServerPort() {
		return serverPort;
	}

	@Override
	public boolean enableLogBeforeDecodec() {
		return true;
	}

	@Override
	public boolean enableLogAfterDecodec() {
		return false;
	}

	/**
	 * Returns false for instances made with the public constructor, which never sets enablessl.
	 */
	@Override
	public boolean enableSsl() {
		return enablessl;
	}

	@Override
	public boolean isAutoReconnect() {
		return false;
	}

	/**
	 * Null for instances made with the public constructor; otherwise the same mutable set this
	 * object holds, not a copy.
	 */
	public Set<String> getBlacklist() {
		return blacklist;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getTelphone() {
		return telphone;
	}

	public String getSystemName() {
		return systemName;
	}
	
	public boolean isEnableReg(){
		return this.enableReg;
	}
	
	public boolean isNeedMoveSl(){
		return this.needMoveSl;
	}
}
