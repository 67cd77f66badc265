/*
 * Carries a list of online user uids, sent as a 16-bit count followed by that many UTF-8 strings.
 * writeCommandBody produces this layout and readCommandBody consumes it, adding each uid to the
 * list through addOnlineUidList.
 */
package com.braronex.jjhcps.common.massage.msg.p120;

import com.braronex.jjhcps.common.massage.BaseJjhField;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取&lt;全部&gt;在线用户的列表P120113
 */
public class P120113 extends BaseJjhField {

	/**
	 * Stays null after reading a count of zero, so callers of getOnlineUidList must handle null.
	 */
	private List<String> onlineUidList; // 在线用户Uid集合

	@Override
	protected void readCommandBody() {
        // The count is a short. A negative count makes the loop run zero times.
        int size = readShort();
        for (int i = 0; i < size; i++) {
            addOnlineUidList(readUTF8String());
        }
	}

	@Override
	protected void writeCommandBody() {
        // A null list and an empty list both go out as a count of 0.
        if (onlineUidList == null || onlineUidList.size() == 0) {
            writeShort((short)0);
        } else {
            // The cast keeps only 16 bits. For example, 40000 uids would be sent as -25536, and
            // the reader would then read none of them.
            writeShort((short)onlineUidList.size());
            for (int i = 0; i < onlineUidList.size(); i++) {
                String onlineUid = onlineUidList.get(i);
                writeUTF8String(onlineUid);
            }
        }
	}

	@Override
	public int id() {
		return 120113;
	}

	public List<String> getOnlineUidList() {
		return onlineUidList;
	}

	public void setOnlineUidList(List<String> onlineUidList) {
		this.onlineUidList = onlineUidList;
	}

	/**
	 * Creates the list on first use and then appends to it, so reading into an instance that
	 * already holds a list adds to the existing entries.
	 */
	private void addOnlineUidList(String onlineUid) {
		if (onlineUidList == null) {
			onlineUidList = new ArrayList<String>();
		}
		onlineUidList.add(onlineUid);
	}
}
