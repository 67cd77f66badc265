/*
 * Encodes and decodes message 127022, a short-prefixed list of indicator descriptions. Each entry
 * is written as an id, several strings and a short placement value in one fixed order. Some text
 * fields go through the UTF-8 string calls and the rest through the plain string calls, and the
 * reader and writer must use the same call for each field.
 */
package com.braronex.jjhcps.common.massage.msg.p127;

import com.braronex.jjhcps.common.bean.JjhIndicatorInfo;
import com.braronex.jjhcps.common.massage.BaseJjhField;

import java.util.ArrayList;
import java.util.List;

public class P127022 extends BaseJjhField
{
	private List<JjhIndicatorInfo> indicatorList;

	@Override
	protected void readCommandBody()
	{
		// A count of 0 or a negative count reads no entries, which leaves indicatorList null
		// rather than empty.
		int size = this.readShort();
		
		for(int i = 0; i < size; i++) {
			JjhIndicatorInfo indicator = new JjhIndicatorInfo();
			indicator.setId(this.readInt());
			indicator.setIndicatorcode(this.readString());
			indicator.setIndicatorname(this.readUTF8String());
			indicator.setIndicatortype(this.readUTF8String());
			indicator.setResult(this.readString());
			indicator.setFuncparams(this.readString());
			indicator.setInputparams(this.readString());
			indicator.setDrawlinetype(this.readString());
			indicator.setIndicatorstatement(this.readUTF8String());
			indicator.setDrawlineplace(this.readShort());
			indicator.setParamrestrict(this.readString());
			this.addIndicatorList(indicator);
		}
	}

	@Override
	protected void writeCommandBody()
	{
		// A null list and an empty list are written the same way: a count of 0 with no entries.
		if(this.indicatorList == null || indicatorList.size() == 0) {
			this.writeShort((short) 0);
			return;
		}
		
		this.writeShort((short) indicatorList.size());
		
		for(int i = 0; i < indicatorList.size(); i++) {
			JjhIndicatorInfo indictor = indicatorList.get(i);
			this.writeInt(indictor.getId());
			this.writeString(indictor.getIndicatorcode());
			this.writeUTF8String(indictor.getIndicatorname());
			this.writeUTF8String(indictor.getIndicatortype());
			this.writeString(indictor.getResult());
			this.writeString(indictor.getFuncparams());
			this.writeString(indictor.getInputparams());
			this.writeString(indictor.getDrawlinetype());
			this.writeUTF8String(indictor.getIndicatorstatement());
			// The placement value is narrowed to short here and read back with readShort.
			this.writeShort((short)indictor.getDrawlineplace());
			this.writeString(indictor.getParamrestrict());
		}
	}

	@Override
	public int id()
	{
		return 127022;
	}

	public List<JjhIndicatorInfo> getIndicatorList()
	{
		return indicatorList;
	}

	public void setIndicatorList(List<JjhIndicatorInfo> indicatorList)
	{
		this.indicatorList = indicatorList;
	}
	
	/**
	 * Creates the list lazily when the first entry is decoded.
	 */
	private void addIndicatorList(JjhIndicatorInfo p)
	{
		if(indicatorList == null) {
			indicatorList = new ArrayList<JjhIndicatorInfo>();
		}
		indicatorList.add(p);
	}
}
