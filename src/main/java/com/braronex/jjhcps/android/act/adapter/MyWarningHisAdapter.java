/*
 * Lists triggered price warnings from mList, one row per WarningEntity, showing a label for the
 * warning kind and direction, the threshold value and the warn time. Decimal places come from key
 * 2 of the quote map that DefaultQuoteMemory returns for the warning's symbol, and fall back to 2
 * when the map or the key is absent. The label and precision depend on the warning's price field:
 * 0 and 1005 give the price above/below labels, while 1088 and 1013 each use their own label pair
 * and at least 2 decimal places.
 */
package com.braronex.jjhcps.android.act.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.control.memory.DefaultQuoteMemory;
import com.braronex.jjhcps.android.entity.WarningEntity;
import com.braronex.jjhcps.common.constant.JjhConstant;
import com.braronex.jjhcps.common.util.JjhDoubleUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 历史预警信息提示类
 */
public class MyWarningHisAdapter extends BaseWarnAdapter<WarningEntity> {
    private LayoutInflater mLayoutInflater;
    private Context context;

    public MyWarningHisAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused without a holder, so the three views are looked up on every bind through
        // the base adapter's get.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.listview_my_warning_history_item, null);
        }
        TextView typeName = get(convertView, R.id.tv_my_warn_his_typename);
        TextView typePrice = get(convertView, R.id.tv_my_warn_his_typeprice);
        TextView time = get(convertView, R.id.tv_my_warn_his_time);
        // Default precision, used when no quote data is cached for the symbol.
        int decPoint = 2;
        SparseArray<Object> valueMap = DefaultQuoteMemory.getInstance().find(
                mList.get(position).getJjhQuotoEarlyWarning().getSymbol_id());
        if (valueMap != null) {
            Object point = valueMap.get(2);
            if (point != null) {
                decPoint = (Integer) point;
            }
        }
        time.setText(formatDate(mList.get(position).getJjhQuotoEarlyWarning().getWarn_time()));
        // Fields 0 and 1005 share labels and formatting. In every branch, a warn_type1 equal to
        // GREATER picks the "up" label and any other value picks "down". Any other field value
        // leaves the label and price as a recycled row last set them, although the time is always
        // updated.
        if (mList.get(position).getJjhQuotoEarlyWarning().getPrice_field() == 0) {
            // 价格预警
            if (mList.get(position).getJjhQuotoEarlyWarning().getWarn_type1() == JjhConstant.WarnCompare.GREATER.getType()) {
                typeName.setText(context.getResources().getString(R.string.warning_add_price_up)); // 报价高于
            } else {
                typeName.setText(context.getResources().getString(R.string.warning_add_price_down));
            }
            typePrice.setText(JjhDoubleUtil.format(mList.get(position).getJjhQuotoEarlyWarning().getPrice1(),
                    decPoint));
        } else if (mList.get(position).getJjhQuotoEarlyWarning().getPrice_field() == 1005) {
            if (mList.get(position).getJjhQuotoEarlyWarning().getWarn_type1() == JjhConstant.WarnCompare.GREATER.getType()) {
                typeName.setText(context.getResources().getString(R.string.warning_add_price_up)); // 报价高于
            } else {
                typeName.setText(context.getResources().getString(R.string.warning_add_price_down));
            }
            typePrice.setText(JjhDoubleUtil.format(mList.get(position).getJjhQuotoEarlyWarning().getPrice1(),
                    decPoint));
        } else if (mList.get(position).getJjhQuotoEarlyWarning().getPrice_field() == 1088) {
            // Precision never drops below 2 here: a decPoint of 0 or 1 still formats with 2
            // places, while a decPoint of 4 keeps 4 places.
            if (decPoint <= 2) {
                typePrice.setText(JjhDoubleUtil.format(mList.get(position).getJjhQuotoEarlyWarning().getPrice1(), 2));
            } else {
                typePrice.setText(JjhDoubleUtil.format(mList.get(position).getJjhQuotoEarlyWarning().getPrice1(),
                        decPoint));
            }
            if (mList.get(position).getJjhQuotoEarlyWarning().getWarn_type1() == JjhConstant.WarnCompare.GREATER.getType()) {
                typeName.setText(context.getResources().getString(R.string.warning_add_price_five_raise_exceed_up));
            } else {
                typeName.setText(context.getResources().getString(R.string.warning_add_price_five_raise_exceed_down));
            }
        } else if (mList.get(position).getJjhQuotoEarlyWarning().getPrice_field() == 1013) {
            if (decPoint <= 2) {
                typePrice.setText(JjhDoubleUtil.format(mList.get(position).getJjhQuotoEarlyWarning().getPrice1(), 2));
            } else {
                typePrice.setText(JjhDoubleUtil.format(mList.get(position).getJjhQuotoEarlyWarning().getPrice1(),
                        decPoint));
            }
            if (mList.get(position).getJjhQuotoEarlyWarning().getWarn_type1() == JjhConstant.WarnCompare.GREATER.getType()) {
                typeName.setText(context.getResources().getString(R.string.warning_add_price_raise_exceed_up));
            } else {
                typeName.setText(context.getResources().getString(R.string.warning_add_price_raise_exceed_down));
            }
        }
        return convertView;
    }

    /**
     * 格式化日期
     */
    @SuppressLint("SimpleDateFormat")
    private String formatDate(long time) {
        // A new formatter is built on each call, using the default time zone; the year is dropped,
        // so warnings from different years with the same month, day and time display identically.
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        return mSimpleDateFormat.format(new Date(time));
    }
}
