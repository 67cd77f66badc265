/*
 * The body is a single UTF-8 guid. The no-argument constructor leaves guid null until setGuid or a
 * read fills it.
 */
package com.braronex.jjhcps.common.massage.msg.p120;

import com.braronex.jjhcps.common.massage.BaseJjhField;

public class P120072 extends BaseJjhField {

	private String guid;// guid不能为空

	public P120072() {
	}

	@Override
	protected void readCommandBody() {
		guid = readUTF8String();
	}

	@Override
	protected void writeCommandBody() {
		writeUTF8String(guid);
	}

	@Override
	public int id() {
		return 120072;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

}
