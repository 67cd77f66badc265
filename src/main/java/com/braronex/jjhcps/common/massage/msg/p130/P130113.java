/*
 * Encodes a list of table-update records as a short count followed by each record's fields in a
 * fixed order. The fields are two ints, two bytes, then creator and creation time, then modifier
 * and update time. Dates travel as epoch milliseconds with 0 standing for null. Read and write
 * must keep this order field for field.
 */
package com.braronex.jjhcps.common.massage.msg.p130;

import com.braronex.jjhcps.common.bean.JjhSetTableUpdate;
import com.braronex.jjhcps.common.massage.BaseJjhField;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class P130113 extends BaseJjhField {

	List<JjhSetTableUpdate> tabTypeList;
	
	@Override
	protected void readCommandBody() {
		// A count of zero or less runs no iterations.
		int size = readShort();
		for(int i =0; i < size ;i++){
			JjhSetTableUpdate tableUpdate = new JjhSetTableUpdate();
			tableUpdate.setId(readInt());
			tableUpdate.setTable_id(readInt());
			tableUpdate.setTable_type(readByte());
			tableUpdate.setChange_type(readByte());
			tableUpdate.setCreator(readUTF8String());
			long created_at = readLong();
			// 0 maps back to null, so a date exactly at epoch zero comes back as null.
			tableUpdate.setCreated_at(created_at == 0?null:new Date(created_at));
			tableUpdate.setModifier(readUTF8String());
			long updated_at = readLong();
			tableUpdate.setUpdated_at(updated_at == 0?null:new Date(updated_at));
			// Appends to any list already present, because the read never clears tabTypeList
			// first.
			addTabTypeList(tableUpdate);
		} 
	}
    
	@Override
	protected void writeCommandBody() {
		// Null and empty both go out as count 0, and a reader then leaves tabTypeList null, not
		// empty.
		if(tabTypeList == null || tabTypeList.size() == 0){
			writeShort((short)0);
		}else{
			// The cast keeps only the low 16 bits, so the count matches the list size only up to
			// 32767.
			writeShort((short)tabTypeList.size());
			for(int i=0;i < tabTypeList.size();i++){
				JjhSetTableUpdate tableUpdate = tabTypeList.get(i);
				writeInt(tableUpdate.getId());
				writeInt(tableUpdate.getTable_id());
				writeByte(tableUpdate.getTable_type());
				writeByte(tableUpdate.getChange_type());
				writeUTF8String(tableUpdate.getCreator());
				writeLong(tableUpdate.getCreated_at() == null ?0L:tableUpdate.getCreated_at().getTime());
				writeUTF8String(tableUpdate.getModifier());
				writeLong(tableUpdate.getUpdated_at() == null?0L:tableUpdate.getUpdated_at().getTime());
			}
		}
	}

	@Override
	public int id() {
		return 130113;
	}
	
	
	public List<JjhSetTableUpdate> getTabTypeList() {
		return tabTypeList;
	}

	public void setTabTypeList(List<JjhSetTableUpdate> tabTypeList) {
		this.tabTypeList = tabTypeList;
	}

	private void addTabTypeList(JjhSetTableUpdate tableUpdate){
		if(tabTypeList == null){
			tabTypeList = new ArrayList<JjhSetTableUpdate>();
		}
		tabTypeList.add(tableUpdate);
	}

}
