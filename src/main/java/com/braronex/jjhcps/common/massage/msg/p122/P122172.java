/*
 * Carries a full list of symbols as a short count followed, for each symbol, by an int id, UTF-8
 * code and name, a byte dec_point, an int board id and a contract size moved through readFloatD
 * and writeFloatD; id() returns 122172. The class is marked deprecated. P122192 uses the same
 * record layout for added and modified symbols.
 */
package com.braronex.jjhcps.common.massage.msg.p122;

import com.braronex.jjhcps.common.bean.JjhSetSymbol;
import com.braronex.jjhcps.common.massage.BaseJjhField;
import com.braronex.storehouse.Storeable;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class P122172 extends BaseJjhField {

	interface P122172Def {
		int id = 122172;
	}

	private List<Storeable> symbolList; // 品种列表

	@Override
	protected void readCommandBody() {
		int symbolCount = readShort();
		symbolList = new ArrayList<Storeable>();
		for (int i = 0; i < symbolCount; i++) {
			JjhSetSymbol item = new JjhSetSymbol();
			item.setId(readInt());
			item.setSymbol_code(readUTF8String());
			item.setSymbol_name(readUTF8String());
			item.setDec_point(readByte());
			item.setSymbol_board_id(readInt());
			item.setContract_size(readFloatD());
			symbolList.add(item);
		}
	}

	@Override
	protected void writeCommandBody() {
		writeShort(symbolList == null ? 0 : (short) symbolList.size());
		for (int i = 0; symbolList != null && i < symbolList.size(); i++) {
			JjhSetSymbol item = (JjhSetSymbol) symbolList.get(i);
			writeInt(item.getId());
			writeUTF8String(item.getSymbol_code());
			writeUTF8String(item.getSymbol_name());
			// dec_point is narrowed to its low byte, so a value of 256 would be sent as 0.
			writeByte((byte) item.getDec_point());
			writeInt(item.getSymbol_board_id());
			writeFloatD(item.getContract_size());
		}
	}

	@Override
	public int id() {
		return P122172Def.id;
	}

	public List<Storeable> getSymbolList() {
		return symbolList;
	}

	public void setSymbolList(List<Storeable> symbolList) {
		this.symbolList = symbolList;
	}

}
