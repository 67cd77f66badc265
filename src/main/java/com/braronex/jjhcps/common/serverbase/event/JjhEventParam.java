/*
 * Event parameters that carry the message source and the current client under fixed string keys in
 * the inherited value store, beside the received protocol fields. setFields turns the field array
 * into a list under its own key and also sets the inherited dataField to the first field.
 * Instances come from createEventParam because the constructor is protected.
 */
package com.braronex.jjhcps.common.serverbase.event;

import com.braronex.jjhcps.common.epc.impl.EpcEventParam;
import com.braronex.jjhcps.common.serverbase.client.pheonix.impl.ComminicationClient;
import com.braronex.jjhcps.common.serverbase.server.online.MsgSource;
import com.braronex.phoenix.cornu.field.DataField;

import java.util.ArrayList;
import java.util.List;

/**
 * JjhEventParam派生于EpcEventParam类，给其父类一个extraParam， 用于描述源客户端。
 * 
 * 
 * 
 */
public class JjhEventParam extends EpcEventParam {

	private static final String MSG_SOURCE = "jjh.msgsource";

	public static JjhEventParam createEventParam() {
		return new JjhEventParam();
	}

	static final String FIELD_ID = "cornu.proto.field.id";

	static final String CURR_CLIENT = "current.client";

	protected JjhEventParam() {
	}

	/**
	 * 在接收到协议后，把协议体内容转为List
	 * 
	 * @param fields
	 *            bean数组
	 */
	public void setFields(DataField[] fields) {
		// A null array stores nothing. An empty array stores an empty list and leaves dataField
		// unchanged.
		if (fields != null) {
			List<DataField> list = new ArrayList<DataField>();
			for (int i = 0; i < fields.length; i++) {
				if (i == 0) {
					// 第一个字段同时作为dataField
					dataField = fields[i];
				}
				list.add(fields[i]);
			}
			this.setValue("EpcEventParam.field.list", list);
		}
	}

	public MsgSource getMsgSource() {
		return (MsgSource) this.getObjValue(MSG_SOURCE);
	}

	public void setMsgSource(MsgSource msgSource) {
		this.setValue(MSG_SOURCE, msgSource);
	}

	public void setCurrClient(ComminicationClient client) {
		this.setValue(CURR_CLIENT, client);
	}

	public ComminicationClient getCurrClient() {
		return (ComminicationClient) this.getObjValue(CURR_CLIENT);
	}
}
