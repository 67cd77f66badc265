/*
 * Encodes and decodes a full list of symbol definitions. Each JjhSetSymbol carries an id, code,
 * name, decimal places, board id, contract size and unit. readCommandBody replaces symbolList with
 * new beans, and writeCommandBody writes the same seven fields in the same order, so the two
 * methods must change together.
 */
package com.braronex.jjhcps.common.massage.msg.p122;

import com.braronex.jjhcps.common.bean.JjhSetSymbol;
import com.braronex.jjhcps.common.massage.BaseJjhField;
import com.braronex.storehouse.Storeable;

import java.util.ArrayList;
import java.util.List;

public class P122272 extends BaseJjhField{

	

	/**
	 * Must hold JjhSetSymbol instances, since writeCommandBody casts each element.
	 */
	private List<Storeable> symbolList;
	
	@Override
	protected void readCommandBody() {
		final int len = readShort();

		this.symbolList = new ArrayList<Storeable>();

		for (int i = 0; i < len; i++) {
			JjhSetSymbol sym = new JjhSetSymbol();

			sym.setId(readInt()); // 商品id
			sym.setSymbol_code(readUTF8String()); // 商品代码
			sym.setSymbol_name(readUTF8String()); // 商品名
			sym.setDec_point(readByte()); // 小数位数
			sym.setSymbol_board_id(readInt());//板块id
			sym.setContract_size(readFloatD());//合约大小
			sym.setSymbol_unit(readUTF8String());//单位

			symbolList.add(sym);

		}

	}

	@Override
	protected void writeCommandBody() {

		// A null list is written as a 0 count; the short cast keeps only the low 16 bits of the
		// size.
		final int len = (this.symbolList == null) ? 0 : this.symbolList.size();
		writeShort((short) len);

		for (int i = 0; i < len; i++) {
			JjhSetSymbol item=(JjhSetSymbol)this.symbolList.get(i);
			
			writeInt(item.getId());//商品id
			writeUTF8String(item.getSymbol_code()); // 商品代码
			writeUTF8String(item.getSymbol_name()); // 商品名

			// dec_point is narrowed to a byte to match the one-byte readByte in readCommandBody.
			writeByte((byte) item.getDec_point()); //小数点
			writeInt(item.getSymbol_board_id());//板块id
			writeFloatD(item.getContract_size());//合约大小
			writeUTF8String(item.getSymbol_unit());//单位
		}

	}

	@Override
	public int id() {
		return 122272;
	}

	public List<Storeable> getSymbolList() {
		return symbolList;
	}

	public void setSymbolList(List<Storeable> symbolList) {
		this.symbolList = symbolList;
	}



}
