/*
 * Carries three batches of tag relation changes, read and written as count-prefixed sections in
 * the fixed order add, modify, delete. Add and modify entries have five fields, ending in a UTF-8
 * name and a short index. Delete entries stop after the parent id, with no name or index.
 * readCommandBody replaces all three lists with new ones on every call, while writeCommandBody
 * treats a null list as an empty section. The field order inside each loop must match between the
 * two methods, or every later section is misread.
 */
package com.braronex.jjhcps.common.massage.msg.p122;

import com.braronex.jjhcps.common.bean.JjhSetTagRelation;
import com.braronex.jjhcps.common.massage.BaseJjhField;
import com.braronex.storehouse.Storeable;

import java.util.ArrayList;
import java.util.List;

public class P122212 extends BaseJjhField {

    /**
     * Elements must be JjhSetTagRelation, because writeCommandBody casts each one to that type;
     * the same holds for the other two lists.
     */
    private List<Storeable> addList;

    private List<Storeable> modifyList;

    private List<Storeable> delList;

    @Override
    protected void readCommandBody() {
        // The same len variable is reused for all three section counts. A count of zero or less
        // makes that section's loop read nothing.
        int len = this.readShort();
        this.addList = new ArrayList<>();

        for (int i = 0; i < len; i++) {
            JjhSetTagRelation item = new JjhSetTagRelation();

            item.setItem_type(this.readByte()); // 1.子分组;2.商品
            item.setId(this.readInt()); // 如果item_type为子分组：表示子分组id;如果item_type为商品:表示商品id
            item.setParent_id(this.readInt()); // 上级分组id
            item.setItem_name(this.readUTF8String()); // 分组名或商品名
            // index_num is the fifth field only in the add and modify sections.
            item.setIndex_num(this.readShort());

            this.addList.add(item);
        }

        len = this.readShort();
        this.modifyList = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            JjhSetTagRelation item = new JjhSetTagRelation();

            item.setItem_type(this.readByte()); // 1.子分组;2.商品
            item.setId(this.readInt()); // 如果item_type为子分组：表示子分组id;如果item_type为商品:表示商品id
            item.setParent_id(this.readInt()); // 上级分组id
            item.setItem_name(this.readUTF8String()); // 分组名或商品名
            item.setIndex_num(this.readShort());

            this.modifyList.add(item);
        }

        len = this.readShort();
        this.delList = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            // Deleted entries leave item_name and index_num unset, since their wire form holds
            // just type, id and parent id.
            JjhSetTagRelation item = new JjhSetTagRelation();

            item.setItem_type(this.readByte()); // 1.子分组;2.商品
            item.setId(this.readInt()); // 如果item_type为子分组：表示子分组id;如果item_type为商品:表示商品id
            item.setParent_id(this.readInt()); // 上级分组id

            this.delList.add(item);
        }
    }

    @Override
    protected void writeCommandBody() {
        // A null list still writes a 0 count so the reader finds all three sections. The short
        // cast keeps only the low 16 bits, so 40000 entries would go out as -25536.
        int len = (this.addList == null) ? 0 : this.addList.size();
        this.writeShort((short) len);

        for (int i = 0; i < len; i++) {
            JjhSetTagRelation item = (JjhSetTagRelation) this.addList.get(i);

            this.writeByte(item.getItem_type()); // 1.子分组;2.商品
            this.writeInt(item.getId()); // 如果item_type为子分组：表示子分组id;如果item_type为商品:表示商品id
            this.writeInt(item.getParent_id()); // 上级分组id
            this.writeUTF8String(item.getItem_name()); // 分组名或商品名
            // index_num is narrowed to a short to match the two-byte readShort on the reading
            // side.
            this.writeShort((short) item.getIndex_num());
        }

        len = (this.modifyList == null) ? 0 : this.modifyList.size();
        this.writeShort((short) len);
        for (int i = 0; i < len; i++) {
            JjhSetTagRelation item = (JjhSetTagRelation) this.modifyList.get(i);

            this.writeByte(item.getItem_type()); // 1.子分组;2.商品
            this.writeInt(item.getId()); // 如果item_type为子分组：表示子分组id;如果item_type为商品:表示商品id
            this.writeInt(item.getParent_id()); // 上级分组id
            this.writeUTF8String(item.getItem_name()); // 分组名或商品名
            this.writeShort((short) item.getIndex_num());
        }

        // The delete section is written last and without name or index, mirroring the third loop
        // of readCommandBody.
        len = (this.delList != null) ? this.delList.size() : 0;
        this.writeShort((short) len);
        for (int i = 0; i < len; i++) {
            JjhSetTagRelation item = (JjhSetTagRelation) this.delList.get(i);

            this.writeByte(item.getItem_type()); // 1.子分组;2.商品
            this.writeInt(item.getId()); // 如果item_type为子分组：表示子分组id;如果item_type为商品:表示商品id
            this.writeInt(item.getParent_id()); // 上级分组id
        }
    }

    @Override
    public int id() {
        return 122212;
    }

    public List<Storeable> getAddList() {
        return this.addList;
    }

    public void setAddList(List<Storeable> addList) {
        this.addList = addList;
    }

    public List<Storeable> getModifyList() {
        return this.modifyList;
    }

    public void setModifyList(List<Storeable> modifyList) {
        this.modifyList = modifyList;
    }

    public List<Storeable> getDelList() {
        return this.delList;
    }

    public void setDelList(List<Storeable> delList) {
        this.delList = delList;
    }
}
