/*
 * Carries a list of symbol boards as a short count followed, for each board, by an int id and a
 * UTF-8 name; id() returns 122142.
 */
package com.braronex.jjhcps.common.massage.msg.p122;

import com.braronex.jjhcps.common.bean.JjhSetSymbolBoard;
import com.braronex.jjhcps.common.massage.BaseJjhField;
import com.braronex.storehouse.Storeable;

import java.util.ArrayList;
import java.util.List;

public class P122142 extends BaseJjhField {

	interface P122142Def {
		int id = 122142;
	}

	private List<Storeable> boardList; // 品种板块

	@Override
	protected void readCommandBody() {
		short boardCount = readShort();
		boardList = new ArrayList<Storeable>();
		// A negative count leaves the loop unrun and gives an empty list.
		for (int i = 0; i < boardCount; i++) {
			JjhSetSymbolBoard item = new JjhSetSymbolBoard();
			item.setId(readInt());
			item.setBoard_name(readUTF8String());
			boardList.add(item);
		}
	}

	@Override
	protected void writeCommandBody() {
		// A null list is sent as count 0, and the cast keeps only the low 16 bits of the size.
		// Each element must be a JjhSetSymbolBoard, or the cast below throws.
		writeShort(boardList == null ? 0 : (short) boardList.size());
		for (int i = 0; boardList != null && i < boardList.size(); i++) {
			JjhSetSymbolBoard item = (JjhSetSymbolBoard) boardList.get(i);
			writeInt(item.getId());
			writeUTF8String(item.getBoard_name());
		}
	}

	@Override
	public int id() {
		return P122142Def.id;
	}

	public List<Storeable> getBoardList() {
		return boardList;
	}

	public void setBoardList(List<Storeable> boardList) {
		this.boardList = boardList;
	}

}
