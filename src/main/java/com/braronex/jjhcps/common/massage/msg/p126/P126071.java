/*
 * Message 1260_71 requests user profile attributes by name. Its body is a short count followed by
 * one UTF-8 string per attribute name, and a null or empty list is written as a count of 0. userId
 * is kept only in memory, because neither the read method nor the write method handles it.
 */
package com.braronex.jjhcps.common.massage.msg.p126;

import com.braronex.jjhcps.common.massage.BaseJjhField;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取用户资料
 */
public class P126071 extends BaseJjhField {
	
	/**
	 * Not part of the wire body, so after a read it stays 0 unless set.
	 */
	private int userId;
	
	/**
	 * 属性名称列表
	 */
	private List<String> attrNameList;

	@Override
	protected void readCommandBody() {
		// Names are appended through the private addAttrNameList, so a repeated read adds to the
		// existing list.
		int size = this.readShort();
		for (int i=0; i<size; i++)
			this.addAttrNameList(this.readUTF8String());
	}

	@Override
	protected void writeCommandBody() {
		// The count is always written, even for no names, so the reader can rely on it.
		if (attrNameList == null || attrNameList.size() == 0) {
			this.writeShort((short) 0);
			return;
		}

		// 属性名称个数
		this.writeShort((short) attrNameList.size());

		// 属性名称列表
		for (int i=0; i<attrNameList.size(); i++)
			this.writeUTF8String(attrNameList.get(i));
	}

	@Override
	public int id() {
		return 1260_71;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public List<String> getAttrNameList() {
		return attrNameList;
	}

	public void setAttrNameList(List<String> attrNameList) {
		this.attrNameList = attrNameList;
	}

	/**
	 * 
	 * 功能描述:新增属性名称
	 *
	 * @param attrName
	 *
	 */
	private void addAttrNameList(String attrName) {
		// Creates the list on first use.
		if (attrNameList == null)
			attrNameList = new ArrayList<String>();
		attrNameList.add(attrName);
	}

}
