/*
 * Defines the operations list screens use to open, poll and close quote pushes, pick ids in a
 * visible range, refresh and save data, and set the detail and idle flags.
 */
package com.braronex.jjhcps.android.control.facade;

import android.util.SparseArray;

import com.braronex.jjhcps.common.constant.JjhConstant.Order;
import com.braronex.jjhcps.common.constant.JjhConstant.UiType;

import java.util.List;

/**
 * Several methods share six paging arguments: a choose id, a UiType, a start index, a query count,
 * a sort type and an Order. QuoteFacade forwards these to its controls.
 */
public interface Facade {

    /**
     * 打开推送
     */
    void openPush(int chooseId, UiType uiType, int mStartIndex, short queryCount, short sortType, Order order);

    /**
     * 循环获取推送数据
     */
    public void loopPush(int chooseId, UiType uiType, int mStartIndex, short queryCount, short sortType, Order order);

    /**
     * 关闭推送
     */
    public void closePushT222331(int chooseId, UiType uiType, int mStartIndex, short queryCount, short sortType, Order order);
    
    
    /**
     * Unlike closePushT222331, this close request takes no arguments.
     */
    public void closePushT222351();

    /**
     * 获取可见ids
     */
    public List<Integer> getVisibleIds(boolean isPortrait, int mStartIndex, int mEndIndex);

    /**
     * 打开可见ids
     */
    public void openPushT222341Visible(boolean isPortrait, int mStartIndex, int mEndIndex);

    /**
     * 获取可见ids数据
     */
    public void loopPushT222431Visible(boolean isPortrait, int mStartIndex, int mEndIndex);

    /**
     * 更新ui上数据
     */
    public void updateUIData();

    /**
     * 保存数据
     *
     * @param uiType
     */
    public void saveData(UiType uiType, int moduleId);

    /**
     * 获取默认数据
     *
     */
    public List<SparseArray<Object>> getDefaultData(int productId, UiType uiType);

    /**
     * 是否详情列表
     */
    public void setmIsDetail(boolean isDetail);

    /**
     * 打开指定ids推送
     */
    public void openPushT222341(List<Integer> commIds);

    /**
     * 获取指定ids数据
     */
    public void loopPushT222431(List<Integer> commIds);

    /**
     * 设置空闲状态
     */
    public void setIdle(boolean isIdle);
}
