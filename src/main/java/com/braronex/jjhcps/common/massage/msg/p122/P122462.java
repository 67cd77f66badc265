/*
 * Push message that carries a setting type, an id and a push time, followed by three lists of
 * trading-time changes: added entries, modified entries and deleted ids. Each list travels as a
 * short count followed by its items. An added or modified entry is a weekday byte and twelve ints,
 * the overall begin and end and five begin/end segment pairs. readCommandBody fills the lists
 * through the add helpers, and writeCommandBody emits the same layout in the same order.
 */
package com.braronex.jjhcps.common.massage.msg.p122;

import com.braronex.jjhcps.common.bean.JjhSetSymbolTime;
import com.braronex.jjhcps.common.massage.BaseJjhField;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务器通知修改交易时间组
 * 
 */
public class P122462 extends BaseJjhField {
    // 0品种组 1激活设置 2休市 3无效test 5新版本号
    private byte                setType;
    // 星期组
    private int                 setId;
    // 推送时间 毫秒
    private long                time;
    // 增加的交易时间组
    private List<JjhSetSymbolTime> addSymTimeList;
    // 修改的交易时间组
    private List<JjhSetSymbolTime> modifySymTimeList;
    // 删除的交易时间组
    private List<Integer>       delSymTimeList;

    /**
     * The three sections must be read in the order add, modify, delete, since the stream has no
     * markers between them.
     */
    @Override
    protected void readCommandBody() {
        setType = readByte();
        setId = readInt();
        time = readLong();

        // A count of zero, or a negative short, skips the loop and leaves that list null rather
        // than empty.
        int size = readShort();
        for (int i = 0; i < size; i++) {
            JjhSetSymbolTime symTime = new JjhSetSymbolTime();
            // The twelve ints after the weekday byte are read in the exact order writeCommandBody
            // writes them; a mismatch would mix up segment bounds without any error.
            symTime.setWeek_day(readByte());
            symTime.setTot_begin(readInt());
            symTime.setTot_end(readInt());
            symTime.setSegment1_begin(readInt());
            symTime.setSegment1_end(readInt());
            symTime.setSegment2_begin(readInt());
            symTime.setSegment2_end(readInt());
            symTime.setSegment3_begin(readInt());
            symTime.setSegment3_end(readInt());
            symTime.setSegment4_begin(readInt());
            symTime.setSegment4_end(readInt());
            symTime.setSegment5_begin(readInt());
            symTime.setSegment5_end(readInt());
            addSymTimeList(symTime);
        }

        // Same layout as the added entries, but stored in modifySymTimeList.
        size = readShort();
        for (int i = 0; i < size; i++) {
            JjhSetSymbolTime symTime = new JjhSetSymbolTime();
            symTime.setWeek_day(readByte());
            symTime.setTot_begin(readInt());
            symTime.setTot_end(readInt());
            symTime.setSegment1_begin(readInt());
            symTime.setSegment1_end(readInt());
            symTime.setSegment2_begin(readInt());
            symTime.setSegment2_end(readInt());
            symTime.setSegment3_begin(readInt());
            symTime.setSegment3_end(readInt());
            symTime.setSegment4_begin(readInt());
            symTime.setSegment4_end(readInt());
            symTime.setSegment5_begin(readInt());
            symTime.setSegment5_end(readInt());
            modifySymTimeList(symTime);
        }

        // Deleted entries are bare int ids, with no weekday or segment data.
        size = readShort();
        for (int i = 0; i < size; i++) {
            delSymTimeList(readInt());
        }
    }

    /**
     * null and empty lists are both written as a zero count, so after a round trip an empty list
     * comes back as null.
     */
    @Override
    protected void writeCommandBody() {
        writeByte(setType);
        writeInt(setId);
        writeLong(time);
        if (addSymTimeList == null || addSymTimeList.size() == 0) {
            writeShort((short) 0);
        } else {
            // The count is cast to short, so a list must stay within the short range for the
            // reader to get back the right count.
            writeShort((short) addSymTimeList.size());
            for (int i = 0; i < addSymTimeList.size(); i++) {
                JjhSetSymbolTime symTime = addSymTimeList.get(i);
                // The weekday is cast to a byte, so only its low eight bits are sent.
                writeByte((byte) symTime.getWeek_day());
                writeInt(symTime.getTot_begin());
                writeInt(symTime.getTot_end());
                writeInt(symTime.getSegment1_begin());
                writeInt(symTime.getSegment1_end());
                writeInt(symTime.getSegment2_begin());
                writeInt(symTime.getSegment2_end());
                writeInt(symTime.getSegment3_begin());
                writeInt(symTime.getSegment3_end());
                writeInt(symTime.getSegment4_begin());
                writeInt(symTime.getSegment4_end());
                writeInt(symTime.getSegment5_begin());
                writeInt(symTime.getSegment5_end());
            }
        }
        if (modifySymTimeList == null || modifySymTimeList.size() == 0) {
            writeShort((short) 0);
        } else {
            writeShort((short) modifySymTimeList.size());
            for (int i = 0; i < modifySymTimeList.size(); i++) {
                JjhSetSymbolTime symTime = modifySymTimeList.get(i);
                writeByte((byte) symTime.getWeek_day());
                writeInt(symTime.getTot_begin());
                writeInt(symTime.getTot_end());
                writeInt(symTime.getSegment1_begin());
                writeInt(symTime.getSegment1_end());
                writeInt(symTime.getSegment2_begin());
                writeInt(symTime.getSegment2_end());
                writeInt(symTime.getSegment3_begin());
                writeInt(symTime.getSegment3_end());
                writeInt(symTime.getSegment4_begin());
                writeInt(symTime.getSegment4_end());
                writeInt(symTime.getSegment5_begin());
                writeInt(symTime.getSegment5_end());
            }
        }

        // Ids are written as ints in list order, matching the reader's loop.
        if (delSymTimeList == null || delSymTimeList.size() == 0) {
            writeShort((short) 0);
        } else {
            writeShort((short) delSymTimeList.size());
            for (int i = 0; i < delSymTimeList.size(); i++) {
                writeInt(delSymTimeList.get(i));
            }
        }
    }

    @Override
    public int id() {
        return 122462;
    }

    public byte getSetType() {
        return setType;
    }

    public void setSetType(byte setType) {
        this.setType = setType;
    }

    public int getSetId() {
        return setId;
    }

    public void setSetId(int setId) {
        this.setId = setId;
    }

    /**
     * Creates the list on first use, so getAddSymTimeList returns null until an entry has been
     * added.
     */
    public void addSymTimeList(JjhSetSymbolTime symTime) {
        if (addSymTimeList == null) {
            addSymTimeList = new ArrayList<JjhSetSymbolTime>();
        }
        addSymTimeList.add(symTime);
    }

    public void modifySymTimeList(JjhSetSymbolTime symTime) {
        if (modifySymTimeList == null) {
            modifySymTimeList = new ArrayList<JjhSetSymbolTime>();
        }
        modifySymTimeList.add(symTime);
    }

    /**
     * The parameter is the id of an entry to delete, appended in call order.
     */
    public void delSymTimeList(int setId) {
        if (delSymTimeList == null) {
            delSymTimeList = new ArrayList<Integer>();
        }
        delSymTimeList.add(setId);
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Returns the stored list itself, so changes by the caller alter what writeCommandBody sends.
     */
    public List<JjhSetSymbolTime> getAddSymTimeList() {
        return addSymTimeList;
    }

    public void setAddSymTimeList(List<JjhSetSymbolTime> addSymTimeList) {
        this.addSymTimeList = addSymTimeList;
    }

    public List<JjhSetSymbolTime> getModifySymTimeList() {
        return modifySymTimeList;
    }

    public void setModifySymTimeList(List<JjhSetSymbolTime> modifySymTimeList) {
        this.modifySymTimeList = modifySymTimeList;
    }

    public List<Integer> getDelSymTimeList() {
        return delSymTimeList;
    }

    public void setDelSymTimeList(List<Integer> delSymTimeList) {
        this.delSymTimeList = delSymTimeList;
    }
}
