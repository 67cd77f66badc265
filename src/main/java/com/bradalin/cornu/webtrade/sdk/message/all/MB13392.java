/*
 * Consumes a response by reading each record field by field and dropping every value, so the
 * message exposes nothing it decoded.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;

public class MB13392 extends BaseWebTraderField {

	@Override
	protected void readCommandBody() {

		int length = readShort();
		for (int i = 0; i < length; i++) {
			readString();
			readString();
			readLong();
			readLong();
			readString();
			readLong();
			readShort();
			readString();
			readInt();
			readString();
			readInt();
			readString();
			readInt();
			readString();
			readInt();
			readString();
			readByte();
			readString();

		}
	}

	@Override
	protected void writeCommandBody() {

	}

	@Override
	public int getCommandCode() {
		return 13392;
	}

}
