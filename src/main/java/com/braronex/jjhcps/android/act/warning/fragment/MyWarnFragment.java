/*
 * Shows price warnings for one symbol in three parts: a header with the symbol's name, code and
 * latest price, a swipeable list of active warnings, and a list of past warnings. The symbol id
 * comes in through the arguments built by newInstance, and onCreateView reads it before the base
 * class runs its setup hooks. findUI, adapter and init fill the header and attach both adapters,
 * and init then starts the loads in WarningFileManager and MyWarningControl. onResume and the
 * updateAdapter and updateUI callbacks later refill the lists from the WarningManager and
 * WarningHisManager caches and redraw the header from DefaultQuoteMemory. onSlide closes the
 * previously opened row whenever another row slides.
 */
package com.braronex.jjhcps.android.act.warning.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.adapter.MyWarningHisAdapter;
import com.braronex.jjhcps.android.cache.WarningHisManager;
import com.braronex.jjhcps.android.cache.WarningManager;
import com.braronex.jjhcps.android.control.memory.DefaultQuoteMemory;
import com.braronex.jjhcps.android.control.warning.MyWarningControl;
import com.braronex.jjhcps.android.entity.WarningEntity;
import com.braronex.jjhcps.android.history.WarningFileManager;
import com.braronex.jjhcps.android.utils.DisplayUtil;
import com.braronex.jjhcps.android.utils.ToastUtil;
import com.braronex.jjhcps.android.widget.swipelistview.ListViewCompat;
import com.braronex.jjhcps.android.widget.swipelistview.SlideView;
import com.braronex.jjhcps.common.constant.JjhConstant;
import com.braronex.jjhcps.common.util.JjhDoubleUtil;

import java.util.ArrayList;
import java.util.List;

public class MyWarnFragment extends BaseWarnFragment implements SlideView.OnSlideListener {
    public final String TAG = this.getClass().getSimpleName();
    private TextView tvRunningNoData, tvNoData;

    /**
     * 商品名
     */
    private TextView symbolName;
    /**
     * 商品代码
     */
    private TextView symbolCode;
    /**
     * 商品价格
     */
    private TextView symbolPrice;

    /**
     * 正在运行预警
     */
    private ListViewCompat runningListView;
    /**
     * 历史预警
     */
    private ListView historyListView;
    /**
     * Key for every cache lookup in this class. It stays 0 until onCreateView reads it from the
     * arguments.
     */
    private Integer symbolId = 0;
    private String mSymbolCode, mSymbolName;
    /**
     * Header price text. It falls back to "0.00" when the quote has no value under key 1005.
     */
    private String warningPrice = "0.00";
    /**
     * String form of the quote's key 1012 value, or "0.00" when that key is absent.
     */
    private String yesterdayPrice = "0.00";
    private SlideAdapter mSlideAdapter;
    private MyWarningHisAdapter mMyWarningHisAdapter;
    /**
     * Row that last reported status 2 in onSlide, kept so it can be closed when a different row
     * slides.
     */
    private SlideView mLastSlideViewWithStatusOn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // This must run before super.onCreateView, because the hooks that call triggers all use
        // symbolId. getArguments() only carries this key when the fragment is built through
        // newInstance or given an equal bundle.
        symbolId = getArguments().getInt("my_warn_id");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Stores the symbol id under "my_warn_id", the same key onCreateView reads back.
     */
    public static MyWarnFragment newInstance(int symbol_id) {
        Bundle bundle = new Bundle();
        bundle.putInt("my_warn_id", symbol_id);
        MyWarnFragment myWarnFragment = new MyWarnFragment();
        myWarnFragment.setArguments(bundle);
        return myWarnFragment;
    }

    @Override
    public void commitWarning() {

    }

    /**
     * Returns null and loads nothing; in the asynchronous base path the worker thread has nothing
     * to do. Loading starts in init instead.
     */
    @Override
    public Object dataInit() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both lists are refreshed from the caches on every resume. Each refresh is skipped while
        // its adapter has not yet been created by adapter().
        updateRunningAdapter();
        updateHistoryAdapter();

    }

    /**
     * Replaces the adapter's rows with the cached active warnings for symbolId and notifies the
     * list. It then shows tvRunningNoData when the result has 0 entries and hides it otherwise.
     */
    private void updateRunningAdapter() {
        if (mSlideAdapter != null) {
            mSlideAdapter.mList.clear();
            mSlideAdapter.mList.addAll(WarningManager.getInstance().findCache(symbolId));
            mSlideAdapter.notifyDataSetChanged();
            if (null != mSlideAdapter.mList) {
                if (mSlideAdapter.mList.size() == 0) {
                    tvRunningNoData.setVisibility(View.VISIBLE);
                } else {
                    tvRunningNoData.setVisibility(View.GONE);
                }
            }
        }

    }

    /*
     * 更新我的预警记录列表
     */
    private void updateHistoryAdapter() {
        // Works the same way as updateRunningAdapter, but reads WarningHisManager and toggles
        // tvNoData.
        if (mMyWarningHisAdapter != null) {
            mMyWarningHisAdapter.getmList().clear();
            mMyWarningHisAdapter.getmList().addAll(WarningHisManager.getInstance().findCache(symbolId));
            mMyWarningHisAdapter.notifyDataSetChanged();
            if (null != mMyWarningHisAdapter.getmList()) {
                if (mMyWarningHisAdapter.getmList().size() == 0) {
                    tvNoData.setVisibility(View.VISIBLE);
                } else {
                    tvNoData.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void updateUI() {
        // Rereads the quote snapshot for symbolId. If nothing is cached, the header keeps whatever
        // text it showed before.
        SparseArray<Object> mSparseArray = DefaultQuoteMemory.getInstance().find(
                symbolId);
        if (mSparseArray != null) {

            Object mSymbolNameObj = mSparseArray
                    .get(1002);
            if (mSymbolNameObj != null)
                mSymbolName = (String) mSymbolNameObj;
            else
                mSymbolName = "---";

            Object mSymbolCodeObj = mSparseArray
                    .get(1003);
            if (mSymbolCodeObj != null)
                mSymbolCode = (String) mSymbolCodeObj;
            else
                mSymbolCode = "---";

            // Decimal places come from key 2 and default to 2 when the key is absent. A value
            // there that is not an Integer would fail the cast.
            int mDecPoint = (Integer) mSparseArray.get(
                    2, 2);

            Object yesterdayPriceObj = mSparseArray
                    .get(1012);
            Object price = mSparseArray.get(1005);

            if (price != null) {
                // The key 1005 value is cast to Double and formatted with mDecPoint decimal
                // places. For example, mDecPoint 3 yields three digits after the point.
                warningPrice = JjhDoubleUtil.format((Double) price, mDecPoint);
            } else {
                warningPrice = "0.00";
            }
            if (yesterdayPriceObj != null) {
                yesterdayPrice = String.valueOf(yesterdayPriceObj);
            } else {
                yesterdayPrice = "0.00";
            }
            symbolName.setText(mSymbolName);
            symbolCode.setText(mSymbolCode);

            symbolPrice.setText(warningPrice);
            // The color changes only when both the key 1005 and key 1012 values exist. Otherwise
            // the earlier text color stays.
            if (price != null && yesterdayPriceObj != null) {
                int type = DisplayUtil.getNormalColor(
                        (Double) price, (Double) yesterdayPriceObj);
                int textColor = getQuoteTextColor(type);
                symbolPrice.setTextColor(textColor);
            }
        }
    }

    /**
     * Maps DisplayUtil's result to a color: 1 gives quote_red, 0 gives black, and every other
     * value, such as -1, gives quote_green.
     */
    private int getQuoteTextColor(int type) {
        int color = 0;
        if (type == 1) {
            color = getResources().getColor(R.color.quote_red);
        } else if (type == 0) {
            color = Color.BLACK;
        } else {
            color = getResources().getColor(R.color.quote_green);
        }
        return color;
    }

    @Override
    public void updateAdapter() {
        // Refreshes both lists when the warning data changes. Each update does nothing while its
        // adapter is still null.
        updateHistoryAdapter();
        updateRunningAdapter();
    }

    @Override
    public void findUI() {
        // Every widget is looked up in the inflated view here. adapter() and init() use these
        // fields, so this must run first.
        tvRunningNoData = (TextView) view.findViewById(R.id.v_my_warning_running_no_data);
        tvNoData = (TextView) view.findViewById(R.id.v_my_warn_no_data);
        symbolName = (TextView) view.findViewById(R.id.tv_my_warning_symbol_name);
        symbolCode = (TextView) view.findViewById(R.id.tv_my_warning_symbol_code);
        symbolPrice = (TextView) view.findViewById(R.id.tv_my_warning_symbol_price);
        runningListView = (ListViewCompat) view.findViewById(R.id.lv_my_warning_list);
        historyListView = (ListView) view.findViewById(R.id.lv_my_warning_history);
    }

    @Override
    public void listener() {

    }

    @Override
    public void adapter() {
        // Adapters are created only once. Later calls keep the existing adapters and their rows
        // instead of replacing them.
        if (mSlideAdapter == null) {
            // SlideAdapter takes the activity's inflater when it is constructed, so this needs the
            // fragment to be attached.
            mSlideAdapter = new SlideAdapter();
            runningListView.setAdapter(mSlideAdapter);
        }
        if (mMyWarningHisAdapter == null) {
            mMyWarningHisAdapter = new MyWarningHisAdapter(getActivity());
            historyListView.setAdapter(mMyWarningHisAdapter);
        }
    }

    @Override
    public void init() {
        // Keeps the soft keyboard hidden while this screen is shown.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Fills the header the same way as updateUI, including the "---" fallbacks and the
        // two-place default.
        SparseArray<Object> mSparseArray = DefaultQuoteMemory.getInstance().find(symbolId);
        if (mSparseArray != null) {
            Object mSymbolNameObj = mSparseArray.get(1002);
            if (mSymbolNameObj != null)
                mSymbolName = (String) mSymbolNameObj;
            else
                mSymbolName = "---";

            Object mSymbolCodeObj = mSparseArray
                    .get(1003);
            if (mSymbolCodeObj != null)
                mSymbolCode = (String) mSymbolCodeObj;
            else
                mSymbolCode = "---";

            int mDecPoint = (Integer) mSparseArray.get(
                    2, 2);

            Object yesterdayPriceObj = mSparseArray
                    .get(1012);
            Object price = mSparseArray.get(1005);

            if (price != null) {
                warningPrice = JjhDoubleUtil.format((Double) price, mDecPoint);
            } else {
                warningPrice = "0.00";
            }
            if (yesterdayPriceObj != null) {
                yesterdayPrice = String.valueOf(yesterdayPriceObj);
            } else {
                yesterdayPrice = "0.00";
            }
            symbolName.setText(mSymbolName);
            symbolCode.setText(mSymbolCode);
            symbolPrice.setText(warningPrice);
            if (price != null && yesterdayPriceObj != null) {
                int type = DisplayUtil.getNormalColor(
                        (Double) price, (Double) yesterdayPriceObj);
                int colorVal = getQuoteTextColor(type);
                symbolPrice.setTextColor(colorVal);
            }
        }
        // These calls only start the loads. The lists show whatever the caches hold each time the
        // update methods run.
        WarningFileManager.getInstance().queryLocalWarningData(getActivity());
        MyWarningControl.getInstance().queryWarningData();

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_my_warning;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSlide(View view, int status) {
        // Closes the remembered open row when a different row reports a slide, so opening one row
        // closes the last one.
        if (mLastSlideViewWithStatusOn != null
                && mLastSlideViewWithStatusOn != view) {
            mLastSlideViewWithStatusOn.shrink();
        }

        // 2: slid open
        if (status == 2) {
            // The newly opened row is remembered so the next slide on another row can close it.
            mLastSlideViewWithStatusOn = (SlideView) view;
        }
    }

    /**
     * Caches one running-warning row's child views so getView does not search the row on every
     * bind.
     */
    private static class ViewHolder {
        public ImageView deleteImage;
        public TextView typeName;
        public TextView typeValue;
        public ViewGroup deleteHolder;


        ViewHolder(View view) {
            deleteImage = (ImageView) view
                    .findViewById(R.id.iv_my_warn_running_delete_image);
            typeName = (TextView) view
                    .findViewById(R.id.iv_my_warn_running_type_name);
            typeValue = (TextView) view
                    .findViewById(R.id.iv_my_warn_running_type_value);
            // The area whose click handler in getView deletes the warning.
            deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
        }
    }

    /**
     * Adapter for the active warnings. Its mList is cleared and refilled directly by
     * updateRunningAdapter, which then calls notifyDataSetChanged.
     */
    private class SlideAdapter extends BaseAdapter {
        private List<WarningEntity> mList = new ArrayList<>();
        private LayoutInflater mInflater = getActivity()
                .getLayoutInflater();

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int pos) {
            return mList.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            // Row ids are plain positions, so an id follows the slot and not the warning.
            return pos;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows can be cast to SlideView because every row this adapter creates is a
            // SlideView wrapping the inflated content.
            SlideView slideView = (SlideView) convertView;
            ViewHolder holder;
            if (slideView == null) {
                View itemView = mInflater.inflate(R.layout.listview_my_warn_running,
                        null);

                // A new row wraps the inflated content in a SlideView. It registers this fragment
                // for slide events and tags the holder for reuse.
                slideView = new SlideView(getActivity());
                slideView.setContentView(itemView);

                holder = new ViewHolder(slideView);
                slideView.setOnSlideListener(MyWarnFragment.this);
                slideView.setTag(holder);
            } else {
                holder = (ViewHolder) slideView.getTag();
            }
            WarningEntity item = mList.get(position);
            // Links the entity to the row now showing it and closes that row. This keeps a
            // recycled row that was slid open from appearing open for a different warning.
            item.setSlideView(slideView);
            item.getSlideView().shrink();


            // Decimal places for the warning's own symbol come from key 2 of its quote cache. They
            // stay 2 when the cache or that key is missing.
            SparseArray<Object> cache = DefaultQuoteMemory.getInstance().find(mList.get(position).getJjhQuotoEarlyWarning().getSymbol_id());

            int decPoint = 2;

            if (cache != null) {
                Object object = cache.get(2);
                if (object != null) {
                    decPoint = (int) object;
                }
            }

            // The label and value depend on price_field. Fields 0 and 1005 give the same price up
            // or down text, with the value shown to decPoint places.
            if (mList.get(position).getJjhQuotoEarlyWarning().getPrice_field() == 0) {

                // GREATER picks the up label, and any other warn_type1 picks the down label. The
                // same choice is made in every branch below.
                if (mList.get(position).getJjhQuotoEarlyWarning().getWarn_type1() == JjhConstant.WarnCompare.GREATER.getType()) {
                    holder.typeName.setText(getResources().getString(R.string.warning_add_price_up));
                } else {
                    holder.typeName.setText(getResources().getString(R.string.warning_add_price_down));
                }
                holder.typeValue.setText(JjhDoubleUtil.format(mList.get(position).getJjhQuotoEarlyWarning().getPrice1(), decPoint));
            } else if (mList.get(position).getJjhQuotoEarlyWarning().getPrice_field() == 1005) {
                if (mList.get(position).getJjhQuotoEarlyWarning().getWarn_type1() == JjhConstant.WarnCompare.GREATER.getType()) {
                    holder.typeName.setText(getResources().getString(R.string.warning_add_price_up));
                } else {
                    holder.typeName.setText(getResources().getString(R.string.warning_add_price_down));
                }
                holder.typeValue.setText(JjhDoubleUtil.format(mList.get(position).getJjhQuotoEarlyWarning().getPrice1(), decPoint));
            } else if (mList.get(position).getJjhQuotoEarlyWarning().getPrice_field() == 1088) {
                // Uses at least two digits of precision: decPoint 0 formats with 2, decPoint 4 formats with
                // 4.
                if (decPoint <= 2) {
                    holder.typeValue.setText(JjhDoubleUtil.format(mList.get(position).getJjhQuotoEarlyWarning().getPrice1(), 2));
                } else {
                    holder.typeValue.setText(JjhDoubleUtil.format(mList.get(position).getJjhQuotoEarlyWarning().getPrice1(), decPoint));
                }
                if (mList.get(position).getJjhQuotoEarlyWarning().getWarn_type1() == JjhConstant.WarnCompare.GREATER.getType()) {
                    holder.typeName.setText(getResources().getString(R.string.warning_add_price_five_raise_exceed_up));
                } else {
                    holder.typeName.setText(getResources().getString(R.string.warning_add_price_five_raise_exceed_down));
                }

            } else if (mList.get(position).getJjhQuotoEarlyWarning().getPrice_field() == 1013) {
                // Applies the same minimum of two digits as the 1088 branch, with a different
                // label pair.
                if (decPoint <= 2) {
                    holder.typeValue.setText(JjhDoubleUtil.format(mList.get(position).getJjhQuotoEarlyWarning().getPrice1(), 2));
                } else {
                    holder.typeValue.setText(JjhDoubleUtil.format(mList.get(position).getJjhQuotoEarlyWarning().getPrice1(), decPoint));
                }
                if (mList.get(position).getJjhQuotoEarlyWarning().getWarn_type1() == JjhConstant.WarnCompare.GREATER.getType()) {
                    holder.typeName.setText(getResources().getString(R.string.warning_add_price_raise_exceed_up));
                } else {
                    holder.typeName.setText(getResources().getString(R.string.warning_add_price_raise_exceed_down));
                }

            } else {
                // For any other price_field both texts are cleared, so a recycled row does not
                // keep the previous warning's label.
                holder.typeName.setText("");
                holder.typeValue.setText("");

            }
            // Listeners are set again on every bind, so they capture the current position rather
            // than the one the recycled row last showed.
            holder.deleteImage
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the delete icon asks the list to shrink this position's row
                            // to the left.
                            runningListView.shrinkListItemToLeft(position);
                        }
                    });
            holder.deleteHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion needs a connection. With one, the warning's id is passed to
                    // MyWarningControl; without one, the row is closed and an error toast is
                    // shown. The row itself is removed only when the adapter is refilled.
                    if (MyWarningControl.getInstance().haveConnect()) {
                        MyWarningControl.getInstance().deleteWarning(getActivity().getApplicationContext(), mList.get(position).getJjhQuotoEarlyWarning().getId());
                    } else {
                        runningListView.shrinkListItem(position);
                        ToastUtil.showToast(R.string.warning_add_error_message11, getActivity());
                    }


                }
            });

            return slideView;
        }

    }

}
