/*
 * Carries a result made of an int code, an int error id and a UTF-8 message. Both body methods use
 * that order. The one-argument constructor sets only the code.
 */
package com.braronex.jjhcps.common.massage.msg.p120;

import com.braronex.jjhcps.common.massage.BaseJjhField;

/**
 * 返回结果P120992
 */
public class P120992 extends BaseJjhField {

	private int rtCode;
	private int rtId; // 错误ID
	private String utf8msg; // 错误message

    /**
     * Leaves every field at its default (0, 0, null) so the body can be filled by readCommandBody.
     */
    public P120992(){

    }

    /**
     * Sets only rtCode. rtId stays 0 and utf8msg stays null unless their setters are called before
     * writing.
     */
    public P120992(int rtCode){
        this.rtCode = rtCode;
    }

	@Override
	protected void readCommandBody() {
		this.rtCode = this.readInt();
		this.rtId = this.readInt();
		this.utf8msg = this.readUTF8String();
	}

	@Override
	protected void writeCommandBody() {
		this.writeInt(rtCode);
		this.writeInt(rtId);
		this.writeUTF8String(utf8msg);
	}

	@Override
	public int id() {
		return 120992;
	}

	public int getRtCode() {
		return rtCode;
	}

	public void setRtCode(int rtCode) {
		this.rtCode = rtCode;
	}

	public int getRtId() {
		return rtId;
	}

	public void setRtId(int rtId) {
		this.rtId = rtId;
	}

	public String getUtf8msg() {
		return utf8msg;
	}

	public void setUtf8msg(String utf8msg) {
		this.utf8msg = utf8msg;
	}

}
