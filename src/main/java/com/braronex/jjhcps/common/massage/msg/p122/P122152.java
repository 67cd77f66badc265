/*
 * Carries the details of one symbol board; id() returns 122152. The wire order is boardId,
 * boardName, boardCode, timeZone, showType, lastUpdateTime, which differs from the order the
 * fields are declared in, so a new field must be placed by the read and write methods, not by the
 * declarations.
 */
package com.braronex.jjhcps.common.massage.msg.p122;

import com.braronex.jjhcps.common.massage.BaseJjhField;

public class P122152 extends BaseJjhField {

	interface P122152Def {
		int id = 122152;
	}

	// ...........字段定义.......开始///////////

	private int boardId; // 品种板块id
	private String boardName; // 板块名称
	private byte timeZone; // 所属时区
	/**
	 * Starts at 0x15, so a message built without setShowType sends 0x15; readCommandBody
	 * overwrites it.
	 */
	private byte showType = 0x15; // 选种是否显示的方式 如0x01：表示0x0015：星期一；0x0115：星期二...;

	private String boardCode; // 所属板块code
	private long lastUpdateTime; // 品种板块最后一次更新时间

	@Override
	protected void readCommandBody() {
		boardId = readInt();
		boardName = readUTF8String();
		// boardCode follows boardName and comes before timeZone. Both strings go through the UTF-8
		// helpers, so the fields after them have no fixed offset.
		boardCode = readUTF8String();
		timeZone = readByte();
		showType = readByte();
		lastUpdateTime = readLong();
	}

	@Override
	protected void writeCommandBody() {
		writeInt(boardId);
		writeUTF8String(boardName);
		writeUTF8String(boardCode);
		writeByte(timeZone);
		writeByte(showType);
		writeLong(lastUpdateTime);
	}

	@Override
	public int id() {
		return P122152Def.id;
	}

	public int getBoardId() {
		return boardId;
	}

	public void setBoardId(int boardId) {
		this.boardId = boardId;
	}

	public String getBoardName() {
		return boardName;
	}

	public void setBoardName(String boardName) {
		this.boardName = boardName;
	}

	public byte getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(byte timeZone) {
		this.timeZone = timeZone;
	}

	public byte getShowType() {
		return showType;
	}

	public void setShowType(byte showType) {
		this.showType = showType;
	}

	public String getBoardCode() {
		return boardCode;
	}

	public void setBoardCode(String boardCode) {
		this.boardCode = boardCode;
	}

	public long getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

}
