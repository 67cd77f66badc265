/*
 * Trade-server stand-in: one request field as the webtrade server reads it. The body is kept as it
 * came, and the handler reads it in the order the SDK's request class of the code writes it.
 */
package com.braronex.jjhcps.stubs.trade;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;
import com.bradalin.cornu.webtrade.sdk.message.bean.QueryTimeType;
import com.bradalin.cornu.webtrade.sdk.message.bean.QueryType;

import java.util.ArrayList;
import java.util.List;

import org.apache.mina.core.buffer.IoBuffer;

public class TradeRequest extends BaseWebTraderField {

	private int code;

	private boolean unloginAble;

	private IoBuffer body;

	public TradeRequest(int code, boolean unloginAble) {
		this.code = code;
		this.unloginAble = unloginAble;
	}

	@Override
	public int getCommandCode() {
		return code;
	}

	/**
	 * Whether the request may come before a login (the SDK marks those with UnloginAble).
	 */
	public boolean isUnloginAble() {
		return unloginAble;
	}

	@Override
	public void decode(IoBuffer in) throws Exception {
		super.decode(in);
		// the reads below go on the kept body
		this.buff = body;
	}

	@Override
	protected void readCommandBody() {
		byte[] b = new byte[dataLen];
		buff.get(b);
		body = IoBuffer.wrap(b);
	}

	@Override
	protected void writeCommandBody() {
	}

	@Override
	public byte readByte() {
		return super.readByte();
	}

	@Override
	public boolean readBoolean() {
		return super.readBoolean();
	}

	@Override
	public short readShort() {
		return super.readShort();
	}

	@Override
	public int readInt() {
		return super.readInt();
	}

	@Override
	public long readLong() {
		return super.readLong();
	}

	@Override
	public double readFloatD() {
		return super.readFloatD();
	}

	@Override
	public String readString() {
		return super.readString();
	}

	/**
	 * A short count of QueryType, each written by BaseWebTraderField.writeQueryType.
	 */
	public List<QueryType> readQueryTypes() {
		List<QueryType> types = new ArrayList<QueryType>();
		for (int i = 0, n = readShort(); i < n; i++) {
			int type = readByte();
			types.add(new QueryType(type, readString()));
		}
		return types;
	}

	/**
	 * As BaseWebTraderField.writeQueryTimeType writes it.
	 */
	public QueryTimeType readQueryTimeType() {
		int type = readInt();
		long begin = readLong();
		return new QueryTimeType(type, begin, readLong());
	}
}
