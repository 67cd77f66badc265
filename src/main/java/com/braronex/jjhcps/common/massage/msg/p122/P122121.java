/*
 * Carries a favourites request. readCommandBody and writeCommandBody move chooseType, chooseId,
 * sortType, order and swapValue in that fixed order as byte, int, short, byte, short, 10 bytes in
 * all, and id() returns 122121. Types and order must match on both sides, since nothing else
 * delimits the fields.
 */
package com.braronex.jjhcps.common.massage.msg.p122;

import com.braronex.jjhcps.common.massage.BaseJjhField;

public class P122121 extends BaseJjhField {

    interface P122121Def {
        int id = 122121;
    }

    private byte chooseType; // 收藏类型 0:所有 1：取消 2:品种类表收藏 3：我的选种收藏
    private int chooseId; // 品种uid；当 只是0时为获取收藏列表
    private short sortType; // 选种列表排序 0：收藏排常量，1：报价时间，2：品种UID，3：名称，4：现价涨幅百分比，5：买入，6：卖出，7：最高，8：最低，9：成交量，10：振幅，11：前收，
                            // 100:降序;101升序 12:收藏排序
    private byte order; // 排序顺序 0:降序 1:升序
    /**
     * Sent as a plain 16-bit value; this class only stores and transmits it and gives it no
     * further meaning.
     */
    private short swapValue; // 交换顺序

    @Override
    protected void readCommandBody() {
        chooseType = readByte();
        chooseId = readInt();
        sortType = readShort();
        order = readByte();
        swapValue = readShort();
    }

    @Override
    protected void writeCommandBody() {
        writeByte(chooseType);
        writeInt(chooseId);
        writeShort(sortType);
        writeByte(order);
        writeShort(swapValue);
    }

    @Override
    public int id() {
        return P122121Def.id;
    }

    public byte getChooseType() {
        return chooseType;
    }

    /**
     * The setters take the exact wire types, so callers narrow wider values themselves before
     * setting them.
     */
    public void setChooseType(byte chooseType) {
        this.chooseType = chooseType;
    }

    public int getChooseId() {
        return chooseId;
    }

    public void setChooseId(int chooseId) {
        this.chooseId = chooseId;
    }

    public short getSwapValue() {
        return swapValue;
    }

    public void setSwapValue(short swapValue) {
        this.swapValue = swapValue;
    }

    public short getSortType() {
        return sortType;
    }

    public void setSortType(short sortType) {
        this.sortType = sortType;
    }

    public byte getOrder() {
        return order;
    }

    public void setOrder(byte order) {
        this.order = order;
    }
}
