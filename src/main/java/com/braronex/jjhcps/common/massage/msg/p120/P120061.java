package com.braronex.jjhcps.common.massage.msg.p120;

import com.braronex.jjhcps.common.massage.BaseJjhField;
import com.braronex.jjhcps.common.massage.msg.p120.bean.TerminalItem;

import java.util.ArrayList;
import java.util.List;

/**
 * N	short  -	设备类型	P
 * N	varbyte（utf-8） -	设备版本号，可以通过后面的data区包含更多信息	S
 * N	short				序列Array
 * 类型short			设备类型 P
 * 1N	varbyte（utf-8） 设备独立ID	S
 * 多N	varbyte（utf-8） data 区，灵活扩充数据内容	S
 * 类型说明
 * A
识别编号
             类型	意义
0
              UTF8	ANDROID id	
              UTF8	ANDROID GID	
              UTF8	ANDROID imei	
              UTF8	ANDROID imsi	
              UTF8	ANDROID serial	
              UTF8 	ANDROID 序列号	
1
              UTF8	BlackBerry	 
              UTF8	BlackBerry Dev id	
2
              UTF8	IOS   UDID	
              UTF8	IOS IDFA	
3
              UTF8	WP mac 	
99
              UTF8  	其它
 */
public class P120061 extends BaseJjhField{

	private String guid;// 客户端生成的用户guid
	private int clientType;// 1-手机 2-PC 3-H5 4-平板电脑 默认为2
	private String clientVersion;// 终端带版本信息
	private List<TerminalItem> terminalList;// 终端序列号

	@Override
	protected void readCommandBody() {
		guid = readUTF8String();
		clientType = readInt();
		clientVersion = readUTF8String();
		// The count is a signed short. A negative count gives an empty list, and reading always
		// leaves a non-null list.
		int size = readShort();
		terminalList = new ArrayList<TerminalItem>();
		for(int i = 0; i< size;i++){
			// Each item is a short type followed by one UTF-8 value, in that order.
			terminalList.add(new TerminalItem(readShort(),readUTF8String()));
		}
	}

	@Override
	protected void writeCommandBody() {

		writeUTF8String(guid);
		writeInt(clientType);
		writeUTF8String(clientVersion);
		// A null list is written as count 0. The list must hold at most 32767 items to fit the
		// short count.
		writeShort((terminalList==null?0:(short)terminalList.size()));
		// Items are written in list order, type before value, matching readCommandBody.
		for(int i = 0;terminalList!=null&&i<terminalList.size();i++){
			TerminalItem terminal = terminalList.get(i);
			writeShort(terminal.getTerminalType());
			writeUTF8String(terminal.getTerminalValue());
		}
	}

	@Override
	public int id() {
		return 120061;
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

	public String getClientVersion() {
		return clientVersion;
	}

	public List<TerminalItem> getTerminalList() {
		return terminalList;
	}

	public void setTerminalList(List<TerminalItem> terminalList) {
		this.terminalList = terminalList;
	}

	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}

	@Override
	public String toString() {
		return "P120061 [clientType=" + clientType + ", clientVersion="
				+ clientVersion + ", guid=" + guid + ", terminalList="
				+ terminalList + "]";
	}

}
