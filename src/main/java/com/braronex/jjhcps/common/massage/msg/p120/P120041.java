/*
 * Message 120041 describes a client: a guid, an int client type and then four UTF-8 strings. The
 * wire order differs from the declaration order, because clientVersion comes right after
 * clientType and before osVersion. The reader and the writer follow that same order.
 */
package com.braronex.jjhcps.common.massage.msg.p120;

import com.braronex.jjhcps.common.massage.BaseJjhField;

public class P120041 extends BaseJjhField{
	
	private String guid;//	客户端生成的用户guid
	private int clientType;//  1-手机 2-PC 3-H5 4-平板电脑  默认为2
	private String osVersion;//	设备操作系统版本号
	private String ieVersion;//	IE浏览器版本号
	private String ipAddress;//	终端IP地址
	private String clientVersion;//	终端带版本信息
	

	@Override
	protected void readCommandBody() {
		guid = readUTF8String();
		clientType = readInt();
		// clientVersion is read third. Moving it to match the field declarations would break the
		// stream for peers that use this layout.
		clientVersion = readUTF8String();
		osVersion = readUTF8String();
		ieVersion = readUTF8String(); 
		ipAddress = readUTF8String();
				
	}

	@Override
	protected void writeCommandBody() {
	
		writeUTF8String(guid);
		writeInt(clientType);			
		// This mirrors the read order, with clientVersion before osVersion.
		writeUTF8String(clientVersion);
		writeUTF8String(osVersion);    	
		writeUTF8String(ieVersion); 
		writeUTF8String(ipAddress);
		
		
	}

	@Override
	public int id() {
		return 120041;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public int getClientType() {
		return clientType;
	}

	public void setClientType(int clientType) {
		this.clientType = clientType;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public String getIeVersion() {
		return ieVersion;
	}

	public void setIeVersion(String ieVersion) {
		this.ieVersion = ieVersion;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getClientVersion() {
		return clientVersion;
	}

	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}

	@Override
	public String toString() {
		// Lists the fields alphabetically, not in wire order.
		return "P120041 [clientType=" + clientType + ", clientVersion="
				+ clientVersion + ", guid=" + guid + ", ieVersion=" + ieVersion
				+ ", ipAddress=" + ipAddress + ", osVersion=" + osVersion + "]";
	}

}
