/*
 * Carries a server memory snapshot as one UTF-8 string. Because it implements MutiJjhField, a
 * snapshot that arrives in several messages is rebuilt by packageing into a single new P125041. id
 * returns 125041.
 */
package com.braronex.jjhcps.common.massage.msg.p125;

import com.braronex.jjhcps.common.massage.BaseJjhField;
import com.braronex.jjhcps.common.massage.MutiJjhField;

import java.util.List;

/**
 * 服务器内存快照。A long snapshot is sent in several parts; packageing joins them in order.
 */
public class P125041 extends BaseJjhField implements MutiJjhField {

	private String snapshot;

	@Override
	protected void readCommandBody() {
		this.snapshot = this.readUTF8String();
	}

	@Override
	protected void writeCommandBody() {
		this.writeUTF8String(snapshot);
	}

	@Override
	public int id() {
		return 1250_41;
	}

	@Override
	public BaseJjhField packageing(List<BaseJjhField> packages) {
		// Joins the parts in list order, so parts "ab" then "cd" give "abcd" and an empty list
		// gives "". Every element is cast to P125041, and a part whose snapshot is null adds the
		// text "null". The parts are left unchanged.
		StringBuilder sb = new StringBuilder();
		for (BaseJjhField baseJjhField : packages) {
			sb.append(((P125041) baseJjhField).getSnapshot());
		}
		P125041 rt = new P125041();
		rt.setSnapshot(sb.toString());
		return rt;
	}

	public String getSnapshot() {
		return snapshot;
	}

	public void setSnapshot(String snapshot) {
		this.snapshot = snapshot;
	}

}
