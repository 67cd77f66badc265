/*
 * Trade-server stand-in: one reply or push field of the webtrade server. It writes its values in the
 * order they were added, each as the SDK's reply classes read it: Integer an int, Short a short, Byte
 * a byte, Boolean a boolean, Long a long, Double a float, and a String or
 * null a GBK string. TradeEncoder lays out each reply.
 */
package com.braronex.jjhcps.stubs.trade;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TradeReply extends BaseWebTraderField {

	private int code;

	private List<Object> values = new ArrayList<Object>();

	public TradeReply(int code) {
		this.code = code;
	}

	public TradeReply add(Object... vs) {
		Collections.addAll(values, vs);
		return this;
	}

	@Override
	public int getCommandCode() {
		return code;
	}

	@Override
	protected void readCommandBody() {
	}

	@Override
	protected void writeCommandBody() {
		for (Object v : values) {
			if (v instanceof Integer) {
				writeInt((Integer) v);
			} else if (v instanceof Short) {
				writeShort((Short) v);
			} else if (v instanceof Byte) {
				writeByte((Byte) v);
			} else if (v instanceof Boolean) {
				writeBoolean((Boolean) v);
			} else if (v instanceof Long) {
				writeLong((Long) v);
			} else if (v instanceof Double) {
				writeFloatD((Double) v);
			} else {
				writeString((String) v);
			}
		}
	}
}
