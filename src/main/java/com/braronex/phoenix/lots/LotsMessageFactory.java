/*
 * Creates an empty binary or XML message object for a given command id.
 */
package com.braronex.phoenix.lots;

public interface LotsMessageFactory {

	public BinLotsMessage createBinMsg(int commandId) throws Exception;
	
	public XmlLotsMessage createXmlMsg(int commandId) throws Exception;

}
