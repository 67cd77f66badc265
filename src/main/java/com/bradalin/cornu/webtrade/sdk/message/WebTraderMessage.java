/*
 * Exposes the command code that identifies a web-trader message.
 */
package com.bradalin.cornu.webtrade.sdk.message;

/**
 * 所有的WebTrader消息的基类<br>
 * 通过getCommandCode可以反解出包名和类名
 *
 */
public interface WebTraderMessage {
	
	public int getCommandCode();
}
