/*
 * Decodes a short count and that many int key/value pairs into rtMap.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;

import java.util.HashMap;
import java.util.Map;

public class MB13492 extends BaseWebTraderField {

	@Override
	protected void readCommandBody() {

		Map<Integer, Integer> rtMap = this.rtMap;
		int size = readShort();
		for (int i = 0; i < size; i++) {
			// Java evaluates the arguments left to right, so the key is read before the value; a
			// repeated key keeps the later value.
			rtMap.put(readInt(), readInt());
		}

	}

	@Override
	protected void writeCommandBody() {

	}

	@Override
	public int getCommandCode() {
		return 13492;
	}

	Map<Integer, Integer> rtMap = new HashMap<Integer, Integer>();

	public Map<Integer, Integer> getRtMap() {
		return rtMap;
	}

}
