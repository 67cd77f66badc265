/*
 * Message 10202 that reads a list of group records: a short count, then for each entry an int id,
 * two strings and a double read by readFloatD. Each entry becomes a fresh MB10202 stored in
 * regCustGroups, so the outer instance acts as the container and its own scalar fields keep their
 * defaults. Writing adds no body bytes.
 */
package com.bradalin.cornu.webtrade.sdk.message.all;

import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;

import java.util.ArrayList;
import java.util.List;

public class MB10202 extends BaseWebTraderField {
    /**
     * 客户组id				int
     */
    int groupId;

    /**
     * 客户组名称			  string
     */
    String groupName="";
    /**
     * 基本货币				string
     */
    String currCode="";


    /**
     * 初始资金			  float
     */
    double initialMoney;


    /**
     * 注册分组列表			RegCustGroup[]
     */
    List<MB10202> regCustGroups=new ArrayList<>();
    @Override
    protected void readCommandBody() {
        // A count of zero or less skips the loop and leaves the list unchanged.
        int size=readShort();
        for (int i = 0; i <size ; i++) {
            // Each entry is a nested instance of this class whose own regCustGroups list stays
            // empty.
            MB10202 temp=new MB10202();
            temp.setGroupId(readInt());
            temp.setGroupName(readString());
            temp.setCurrCode(readString());
            temp.setInitialMoney(readFloatD());
            // Entries are appended, so a second read on the same instance adds to the earlier ones
            // rather than replacing them.
            regCustGroups.add(temp);
        }
    }

    @Override
    protected void writeCommandBody() {
    }

    @Override
    public int getCommandCode() {
        return 10202;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getCurrCode() {
        return currCode;
    }

    public void setCurrCode(String currCode) {
        this.currCode = currCode;
    }

    public double getInitialMoney() {
        return initialMoney;
    }

    public void setInitialMoney(double initialMoney) {
        this.initialMoney = initialMoney;
    }

    public List<MB10202> getRegCustGroups() {
        return regCustGroups;
    }

    public void setRegCustGroups(List<MB10202> regCustGroups) {
        this.regCustGroups = regCustGroups;
    }
}
