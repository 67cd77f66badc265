/*
 * Pairs a VIP level and its name with a list of int role codes. The list is sent as a 16-bit count
 * followed by one int per code. Objects can be built empty for reading or fully set through the
 * three-argument constructor for writing.
 */
package com.braronex.jjhcps.common.massage.msg.p120;

import com.braronex.jjhcps.common.massage.BaseJjhField;

import java.util.ArrayList;
import java.util.List;

/**
 * VIP等级和对应的角色编号
 */
public class P120212 extends BaseJjhField {

    private short vipLevel; //VIP等级
    private String vipLevelName;//VIP等级名称
    private List<Integer> roleCodeList; //角色编号集合

    public P120212(){}

    /**
     * Keeps the list reference that is passed in, so later changes the caller makes to that list
     * show up in the written message.
     */
    public P120212(short vipLevel, String vipLevelName, List<Integer> roleCodeList){
        this.vipLevel = vipLevel;
        this.vipLevelName = vipLevelName;
        this.roleCodeList = roleCodeList;
    }

    @Override
    protected void readCommandBody() {
        this.vipLevel = this.readShort();
        // Uses readString rather than readUTF8String, so writeCommandBody must keep using
        // writeString for this field.
        this.vipLevelName = this.readString();
        // The count is a short. A count of zero or less leaves roleCodeList untouched, which may
        // be null.
        int roleCodeSize = this.readShort();
        for(int i = 0; i < roleCodeSize; i++){
            // The list is created only when at least one code is read.
            if(roleCodeList == null){
                roleCodeList = new ArrayList<Integer>();
            }
            roleCodeList.add(this.readInt());
        }
    }

    @Override
    protected void writeCommandBody() {
        this.writeShort(vipLevel);
        this.writeString(vipLevelName);
        // A null list and an empty list both produce a count of 0.
        if (roleCodeList == null || roleCodeList.size() == 0) {
            this.writeShort((short)0);
        } else {
            // Only the low 16 bits of the size are sent. A list of more than 32767 codes would be
            // sent with a wrong count.
            this.writeShort((short) roleCodeList.size());
            for (int i = 0; i < roleCodeList.size(); i++) {
                this.writeInt(roleCodeList.get(i));
            }
        }
    }

    @Override
    public int id() {
        return 120212;
    }

    public short getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(short vipLevel) {
        this.vipLevel = vipLevel;
    }

    public List<Integer> getRoleCodeList() {
        return roleCodeList;
    }

    public void setRoleCodeList(List<Integer> roleCodeList) {
        this.roleCodeList = roleCodeList;
    }

    public String getVipLevelName() {
        return vipLevelName;
    }

    public void setVipLevelName(String vipLevelName) {
        this.vipLevelName = vipLevelName;
    }
}
