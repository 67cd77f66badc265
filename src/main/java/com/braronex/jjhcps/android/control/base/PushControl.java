/*
 * Base class for quote controls. It turns lists of symbol ids into subscription requests for the
 * service layer and filters the rows that come back. openPush, getQuoteData and closePush each
 * wrap every id in a Sym that carries the same column list, then hand the batch to
 * ServiceAPIManager. After sending, openPush registers this control as a push callback and
 * getQuoteData unregisters it, so whichever of the two ran last decides whether pushes keep
 * arriving. The column getters supply the field lists, and filterQuoteData drops rows that lack a
 * usable 1003 value.
 */
package com.braronex.jjhcps.android.control.base;

import android.util.SparseArray;

import com.braronex.jjhcps.android.serviceapi.ServiceAPIManager;
import com.braronex.jjhcps.android.utils.ExceptionUtil;
import com.braronex.jjhcps.common.massage.msg.p122.P122311.Sym;

import java.util.ArrayList;
import java.util.List;

public abstract class PushControl extends BaseControl {

    public static final String TAG = PushControl.class.getSimpleName();

    /**
     * 向tcp发送打开某个品种推送包
     *
     * @param ids
     * @param columns 注：具体的推送字段在具体的control中实现
     */
    public final void openPush(List<Integer> ids, List<Short> columns) {
        // A null ids or columns list sends nothing and leaves callback registration unchanged. An
        // empty ids list still sends an empty batch, and a null element in ids throws
        // NullPointerException when it is unboxed into commId.
        if (ids == null || columns == null) {
            return;
        }
        List<Sym> symP = new ArrayList<Sym>();
        int commId;
        for (Integer integer : ids) {
            commId = integer;
            Sym s = new Sym();
            s.setColumnList(columns);
            s.setSymbolId(commId);
            symP.add(s);
        }
        ServiceAPIManager.getInstance().openSymbolsT222341(symP, this);  //向tcp打开某个品种合约推送
        // Registering after the request means a control that earlier ran getQuoteData, which
        // unregisters, receives pushes again.
        ServiceAPIManager.getInstance().regPushCallback(this);  //注册推送回调
    }

    /**
     * 获取行情数据
     *
     * @param ids
     * @param columns 注：具体的推送字段在具体的control中实现
     */
    public final void getQuoteData(List<Integer> ids, List<Short> columns) {
        if (ids == null || columns == null) {
            return;
        }
        List<Sym> symP = new ArrayList<Sym>();
        int commId;
        for (Integer integer : ids) {
            commId = integer;
            Sym s = new Sym();
            s.setColumnList(columns);
            s.setSymbolId(commId);
            symP.add(s);
        }
        // Sends the same Sym batch as openPush through a different request, then removes this
        // control from push callbacks until openPush registers it again.
        ServiceAPIManager.getInstance().openSymbolsT222431(symP, this);
        ServiceAPIManager.getInstance().unregPushCallback(this);  //注销推送回调
    }

    /**
     * 向服务器TCP发送关闭品种合约包
     *
     * @param ids
     * @param columns 注：具体的推送字段在具体的control中实现
     */
    public final void closePush(List<Integer> ids, List<Short> columns) {
        if (ids == null || columns == null) {
            return;
        }
        List<Sym> symClose = new ArrayList<Sym>();
        int commId;
        for (Integer integer : ids) {
            commId = integer;
            Sym s = new Sym();
            s.setColumnList(columns);
            s.setSymbolId(commId);
            symClose.add(s);
        }
        // Closing leaves callback registration as it was, so a control registered by openPush
        // stays registered.
        ServiceAPIManager.getInstance().closeOpenSymbolsT222351(symClose, this);
    }

    /**
     * 获取详情列表自选字段
     *
     * @return
     */
    public List<Short> getDetailColumns() {
        // Each call builds a new list, so callers may change it. These 15 ids are the
        // getColumnsAll ids minus 1004, 1024, 1057, 1034–1038 and 1044–1048, kept in the same
        // relative order.
        List<Short> columns = new ArrayList<Short>();
        columns.add((short) 1005);
        columns.add((short) 1006);
        columns.add((short) 1007);
        columns.add((short) 1008);
        columns.add((short) 1020);
        columns.add((short) 1021);
        columns.add((short) 1016);
        columns.add((short) 1013);
        columns.add((short) 1022);
        columns.add((short) 1018);
        columns.add((short) 1012);
        columns.add((short) 1009);
        columns.add((short) 1010);
        columns.add((short) 1011);
        columns.add((short) 1014);
        return columns;
    }

    /**
     * 获取列表自选字段
     *
     * @return
     */
    public List<Short> getColumns() {
        // A four-id subset of the detail columns; QuoteFacade picks this set when a control's
        // detail flag is off.
        List<Short> columns = new ArrayList<Short>();
        columns.add((short) 1005);
        columns.add((short) 1014);
        columns.add((short) 1012);
        columns.add((short) 1013);
        return columns;
    }

    /**
     * 获取所有推送字段
     *
     * @return
     */
    public List<Short> getColumnsAll() {
        // The widest set: 28 ids, containing every detail-column id plus 1004, 1024, 1057,
        // 1034–1038 and 1044–1048.
        List<Short> columns = new ArrayList<Short>();
        columns.add((short) 1004);
        columns.add((short) 1005);
        columns.add((short) 1006);
        columns.add((short) 1007);
        columns.add((short) 1008);
        columns.add((short) 1020);
        columns.add((short) 1021);
        columns.add((short) 1016);
        columns.add((short) 1013);
        columns.add((short) 1022);
        columns.add((short) 1018);
        columns.add((short) 1012);
        columns.add((short) 1009);
        columns.add((short) 1010);
        columns.add((short) 1011);
        columns.add((short) 1024);
        columns.add((short) 1014);
        columns.add((short) 1057);
        columns.add((short) 1034);
        columns.add((short) 1035);
        columns.add((short) 1036);
        columns.add((short) 1037);
        columns.add((short) 1038);
        columns.add((short) 1044);
        columns.add((short) 1045);
        columns.add((short) 1046);
        columns.add((short) 1047);
        columns.add((short) 1048);
        return columns;
    }

    /**
     * 根据指定参数获取推送字段
     *
     * @param columes
     * @return
     */
    protected List<Short> getColumns(int... columes) {
        // For null or empty input the error helper is called, and if it returns instead of
        // throwing, the result is null. Each int is narrowed to short, so values outside
        // -32768..32767 wrap; for example, 70000 becomes 4464.
        List<Short> columns = null;
        if (columes != null && columes.length != 0) {
            columns = new ArrayList<Short>();
            for (int i : columes) {
                columns.add((short) i);
            }
        } else {
            ExceptionUtil.throwIllegalStateExceptionError("PushControl -> getColumns(int... columes), columes is empty! ");
        }
        return columns;
    }

    /**
     * 过滤tcp未返回1003字段有效值的数据
     *
     * @param mList
     * @return
     */
    protected List<SparseArray<Object>> filterQuoteData(List<SparseArray<Object>> mList) {
        // Always returns a new list, never null, and keeps rows in input order. Null or empty
        // input yields an empty list.
        List<SparseArray<Object>> quoteList = new ArrayList<SparseArray<Object>>();
        if (mList != null && mList.size() > 0) {
            for (SparseArray<Object> item : mList) {
                if (item != null) {
                    if (item.get(1002) != null && !item.get(1002).equals("---")) {
                    }
                    // "---" 表示无有效值
                    boolean isValid = item.get(1003) != null && !item.get(1003).equals("---");
                    // Example: rows {1003:"12.5"}, {1003:"---"}, a null row and a row without key
                    // 1003 leave only the first. The test uses equals, so a non-String value is
                    // kept unless it equals "---".
                    if (isValid) {
                        quoteList.add(item);
                    }
                }
            }
        } else {
            quoteList = new ArrayList<SparseArray<Object>>();
        }
        return quoteList;
    }
}
