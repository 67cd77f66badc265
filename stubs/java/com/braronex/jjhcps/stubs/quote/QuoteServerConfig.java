/*
 * Quote-server stand-in: the configuration of the market-data server the app, its widget and
 * CommunicationAssistant connect to, read from quote-server.xml beside this class.
 */
package com.braronex.jjhcps.stubs.quote;

import com.braronex.jjhcps.common.config.BaseXmlServerConfig;

import org.apache.commons.configuration.XMLConfiguration;

public class QuoteServerConfig extends BaseXmlServerConfig {

	/**
	 * No initializers: loadOthers runs from the base constructor, before field initializers would.
	 */
	private String bindAddress;
	private int priceTickSeconds;
	private String tradeServerAddress;
	private int tokenValidDays;
	private String baiduApiKey;
	private String baiduSecretKey;

	@Override
	public String getConfigFileName() {
		return "quote-server.xml";
	}

	@Override
	public void loadOthers(XMLConfiguration config) {
		this.bindAddress = config.getString("bind-address");
		this.priceTickSeconds = config.getInt("price-tick-seconds");
		this.tradeServerAddress = config.getString("trade-server-address");
		this.tokenValidDays = config.getInt("token-valid-days");
		this.baiduApiKey = config.getString("baidu-api-key");
		this.baiduSecretKey = config.getString("baidu-secret-key");
	}

	@Override
	public String getBindAddress() {
		return bindAddress;
	}

	/**
	 * The stand-in opens no JMX registry; jmx-port is only read by the base config.
	 */
	@Override
	public boolean enableRemoteJmx() {
		return false;
	}

	public int getPriceTickSeconds() {
		return priceTickSeconds;
	}

	public String getTradeServerAddress() {
		return tradeServerAddress;
	}

	public int getTokenValidDays() {
		return tokenValidDays;
	}

	public String getBaiduApiKey() {
		return baiduApiKey;
	}

	public String getBaiduSecretKey() {
		return baiduSecretKey;
	}
}
