/*
 * Lets the user look up a product by typing a keyword, and lists the matches with a mark on those
 * already in the user's optional list. The hook methods find the views, create mListData, wire the
 * listeners, attach the adapter to that same list and read the launch source. Text edits, resumes,
 * some control results and one error code refill mListData in place through initDataByKey and
 * fillInListViewData, then showListView makes the adapter redraw. Add and delete results from
 * SearchControl update the local optional list before the rows are rebuilt. A tapped row is routed
 * by source to warning setup, back to the caller, or to the detail screen.
 */
package com.braronex.jjhcps.android.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.adapter.SearchSimpleAdapter;
import com.braronex.jjhcps.android.act.base.BaseActivity;
import com.braronex.jjhcps.android.act.detail.DetailActivity;
import com.braronex.jjhcps.android.act.manager.ActivityManager;
import com.braronex.jjhcps.android.act.warning.WarnAcitivity;
import com.braronex.jjhcps.android.board.DefaultBoardManager;
import com.braronex.jjhcps.android.control.SearchControl;
import com.braronex.jjhcps.android.control.base.BaseControl;
import com.braronex.jjhcps.android.theme.Theme;
import com.braronex.jjhcps.android.user.UserManager;
import com.braronex.jjhcps.android.utils.DisplayUtil;
import com.braronex.jjhcps.android.utils.ToastUtil;
import com.braronex.jjhcps.android.utils.baidustat.BaidustatUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

/**
 * 品种选择 activity
 */
public class SearchActivity extends BaseActivity implements AdapterView.OnItemClickListener, Theme {
    /**
     * Root layout whose background onThemeChange switches between day and night colours.
     */
    private LinearLayout container;
    private EditText etInput;
    private Button btnClose;
    private ListView lvSearchSymbols;
    // 搜索品种适配器
    private SimpleAdapter searchAdapter;
    // 符号清单数据
    private ArrayList<HashMap<String, String>> mListData;
    /**
     * Keys of each row map, which adapter() binds in this order to the id, flag, name and code
     * views of an item; onItemClick reads the id back from SEARCH_SYMBOL_ID.
     */
    static final String SEARCH_SYMBOL_ID = "tv_search_list_symbol_id";
    static final String SEARCH_SYMBOL_FLAG = "iv_search_list_symbol_flag";
    static final String SEARCH_SYMBOL_NAME = "tv_search_list_symbol_name";
    static final String SEARCH_SYMBOL_CODE = "tv_search_list_symbol_code";

    /**
     * Divider view that onThemeChange recolours along with the list divider.
     */
    private View bottomLine;
    // 来源
    private int source = -1;

    /*
     * 生命周期管理
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_layout);
    }

    @Override
    protected void onResume() {
        // Rebuilds the rows from the current input text every time the screen comes back, so
        // optional marks changed on other screens are shown again.
        changeListView();
        super.onResume();
        // Page timing here is closed by the matching onPageEnd call in onPause.
        BaidustatUtil.onPageStart(this, getResources().getString(R.string.baidu_stat_search));
    }

    @Override
    protected void onPause() {
        super.onPause();
        BaidustatUtil.onPageEnd(this, getResources().getString(R.string.baidu_stat_search));
    }

    @Override
    public void findUI() {
        container = (LinearLayout) this.findViewById(R.id.ll_search_container);
        etInput = (EditText) this.findViewById(R.id.et_search_input);
        lvSearchSymbols = (ListView) this.findViewById(R.id.lv_search_symbols);
        btnClose = (Button) this.findViewById(R.id.btn_search_close);
        bottomLine = this.findViewById(R.id.search_v_oneline);
    }

    @Override
    public Object dataInit() {
        // The adapter wraps this exact list object, so later code only clears and refills it and
        // never assigns a new list.
        mListData = new ArrayList<HashMap<String, String>>();
        return null;
    }

    @Override
    public void listener() {
        // 返回
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏软键盘
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard through the focused view's window token, then closes this
                // screen through ActivityManager.
                im.hideSoftInputFromWindow(SearchActivity.this.getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                ActivityManager.getInstance().finishActivity();
            }
        });

        // 搜索框改变事件
        etInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit filters the full product map again; blank text falls back to the
                // default product list.
                initDataByKey(s.toString());
                showListView();
            }
        });

        // 为搜索的品种listview注册监听
        lvSearchSymbols.setOnItemClickListener(this);
    }

    @Override
    public void adapter() {
        LayoutInflater mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        // SimpleAdapter pairs the key array with the view id array by position, so both arrays
        // have to keep the same order and length.
        searchAdapter = new SearchSimpleAdapter(this, mListData, R.layout.search_list_item, new String[] {
                SEARCH_SYMBOL_ID, SEARCH_SYMBOL_FLAG, SEARCH_SYMBOL_NAME, SEARCH_SYMBOL_CODE }, new int[] {
                R.id.tv_search_list_item_id, R.id.iv_search_list_item_flag, R.id.tv_search_list_item_name,
                R.id.tv_search_list_item_code }, mInflater);
        lvSearchSymbols.setAdapter(searchAdapter);
    }

    /**
     * Applies the current theme, then reads from_source, which defaults to 2; onItemClick treats 1
     * and 3 specially and sends every other value to the detail screen.
     */
    @Override
    public void init() {
        onThemeChange(DisplayUtil.getBackgroundMode(this), DisplayUtil.getMode(this));

        // 获取来源
        source = getIntent().getIntExtra("from_source", 2);

    }

    @Override
    public BaseControl getControl() {
        return SearchControl.getInstance();
    }

    @Override
    public void onViewResult(Object result, int action) {
        super.onViewResult(result, action);
        // For actions 165 and 166 an Integer result is an error code shown in a toast, and a List
        // result holds the symbol ids that succeeded.
        switch (action) {
            // Fills the rows with the default products and ignores the current search text; the
            // next edit or resume applies the filter again.
            case 15:
                // 填入数据
                fillInListViewData(DefaultBoardManager.getInstance().getDefaultInfo().products);
                // 展现数据
                showListView();

                break;
            case 165:
                // 删除自选接口回调
                if (result instanceof Integer) {
                    ToastUtil.showToast("\u64cd\u4f5c\u5f02\u5e38\uff0cerrCode\uff1a" + result, this);
                }
                if (result instanceof List<?>) {

                    ToastUtil.showToast(R.string.optional_delete_success, this);

                    // 删除成功后，更新本地自选列表
                    @SuppressWarnings("unchecked")
                    List<Integer> symbolIdList = (List<Integer>) result;

                    // Each deleted id is removed from the local optional list first, so the
                    // rebuild below clears its flag.
                    for (Integer symbolId : symbolIdList) {
                        DefaultBoardManager.getInstance().deleteOptionalProducts(symbolId);
                    }

                    // 改变listview状态
                    changeListView();
                }
                break;
            case 166:
                // 新增加自选接口回调
                if (result instanceof Integer) {
                    ToastUtil.showToast("\u64cd\u4f5c\u5f02\u5e38\uff0cerrCode\uff1a" + result, this);
                }
                if (result instanceof List<?>) {

                    ToastUtil.showToast(R.string.optional_add_success, this);

                    // 新增加成功后，更新本地自选列表
                    @SuppressWarnings("unchecked")
                    List<Integer> symbolIdList = (List<Integer>) result;

                    // Each added id is looked up in the full product map, and that entry is
                    // appended to the local optional list before the rows are rebuilt.
                    for (Integer symbolId : symbolIdList) {
                        SparseArray<Object> symbolItem = DefaultBoardManager.getInstance().getProducts()
                                .get(symbolId);
                        // 更新自选列表
                        DefaultBoardManager.getInstance().addOptionalProducts(symbolItem);
                    }

                    // 改变listview状态
                    changeListView();

                }
                break;
            default:
                break;
        }
        // Runs after every action, unknown ones included, so any progress dialog is closed.
        hideDialog();
    }

    /**
     * The index is taken as a position in mListData, which is the list the adapter shows. Source 3
     * returns the symbol id as the activity result code and finishes this screen.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View v, int index, long arg3) {
        if (mListData != null && mListData.get(index) != null) {

            // fillInListViewData stored the id as text, so it is parsed back to an int here.
            int symbolId = Integer.parseInt(mListData.get(index).get(SEARCH_SYMBOL_ID));

            Bundle bundle = new Bundle();
            // 如果是从预警进入
            if (source == 1) {
                // From warnings (source 1) nothing opens without a server connection; a toast is
                // shown and the user stays on this screen.
                if (!getControl().haveConnect()) {
                    // 尚未链接上服务器
                    ToastUtil.showToast(R.string.warning_add_error_message11, SearchActivity.this);
                    return;
                }
                // 进入相应的预警设置界面
                bundle.putInt("symbol_id", symbolId);
                // 设置符号ID，以及来源
                bundle.putInt("source", 2);

                // Opens warning setup with symbol_id and source 2, and finishes this screen before
                // the new one starts.
                Intent intent = new Intent(SearchActivity.this, WarnAcitivity.class);
                intent.putExtras(bundle);
                BaidustatUtil.onEvent(SearchActivity.this, "search_add_warning", getResources().getString(
                        R.string.baidu_stat_search_add_warning));
                ActivityManager.getInstance().finishActivity();

                startActivity(intent);
            } else if (source == 3) {
                // 把symbolId作为结果返回
                setResult(symbolId);
                // 结束自身
                ActivityManager.getInstance().finishActivity();
            } else {
                // 其他来源,进入详情界面
                bundle.putInt("id", symbolId);
                // Other sources open DetailActivity with into_type 1 and, unlike the warning
                // branch, leave this screen running underneath.
                bundle.putInt("into_type", 1);
                Intent intent = new Intent(SearchActivity.this, DetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

        }
    }

    @Override
    protected void onError(int errorCode) {
        super.onError(errorCode);
        switch (errorCode) {

            // Error 90003 rebuilds the rows from the current input, so the flag column matches the
            // local optional list again.
            case 90003:
                // 自选条件变更异常
                changeListView();
                break;

            default:
                break;
        }
    }

    /**
     * 改变 ListView状态
     */
    private void changeListView() {
        // 填入数据
        initDataByKey(etInput.getText().toString());
        // 展现数据
        showListView();
    }

    /**
     * 根据搜索关键字初始化数据
     */
    private void initDataByKey(String key) {
        // StringUtils.isNotBlank treats whitespace-only text as blank, so "  " shows the default
        // products and not the search results.
        List<SparseArray<Object>> lists;
        if (StringUtils.isNotBlank(key)) {
            lists = getSymbolsByKey(key);
            // 填入数据
            fillInListViewData(lists);
        } else {
            lists = DefaultBoardManager.getInstance().getDefaultInfo().products;
            // 填入数据
            fillInListViewData(lists);
        }

    }

    /**
     * 填入数据
     */
    private void fillInListViewData(List<SparseArray<Object>> lists) {
        // Null input or a null mListData leaves the rows as they are; otherwise the list is
        // cleared in place and rebuilt with one map per accepted entry.
        if (lists != null && mListData != null) {
            mListData.clear();

            for (int i = 0; i < lists.size(); i++) {
                HashMap<String, String> map = new HashMap<String, String>();
                SparseArray<Object> subMap = lists.get(i);

                // Key 1 of an entry holds the symbol id as an Integer.
                int symbolId = (Integer) subMap.get(1);
                String optionSymbolFlag = "0";

                // Guests always get flag "0". Other users get "1" when any optional entry has the
                // same id, which means a scan of the optional list for every row.
                if (!UserManager.getInstance().isGuest(this)) {
                    // 如果不为游客，添加自选标记
                    for (SparseArray<Object> array : DefaultBoardManager.getInstance().getOptional().products) {
                        Object id = array.get(1);
                        if (id != null) {
                            Integer idTemp = (Integer) id;
                            if (symbolId == idTemp.intValue()) {
                                optionSymbolFlag = "1";
                                break;
                            }
                        }
                    }

                }

                map.put(SEARCH_SYMBOL_ID, subMap.get(1).toString());
                map.put(SEARCH_SYMBOL_FLAG, optionSymbolFlag + "");

                // An entry is kept only when keys 1002 and 1003 are both present and neither is
                // "---". Skipped entries make mListData shorter than lists, which is why row
                // positions follow mListData.
                if (subMap.get(1002) != null
                        && !subMap.get(1002).equals("---")
                        && subMap.get(1003) != null
                        && !subMap.get(1003).equals("---")) {
                    map.put(SEARCH_SYMBOL_NAME, subMap.get(1002).toString());
                    map.put(SEARCH_SYMBOL_CODE, subMap.get(1003).toString());
                    mListData.add(map);
                }

            }
        }
    }

    /**
     * 展现数据
     */
    private void showListView() {
        // Both checks let this run before adapter() or findUI have set the fields.
        if (searchAdapter != null) {
            searchAdapter.notifyDataSetChanged();
        }
        if (lvSearchSymbols != null) {
            lvSearchSymbols.invalidate();
        }
    }

    /**
     * 根据关键字获取品种信息
     */
    public List<SparseArray<Object>> getSymbolsByKey(String key) {
        // Matches the lowercased key as a substring of the lowercased name (1002) or code (1003),
        // using the default locale; for example "ab" matches the code "CAB". Matches come out in
        // the product map's ascending key order.
        SparseArray<SparseArray<Object>> saMap = DefaultBoardManager.getInstance().getProducts();
        // 转为全部小写的关键字
        String s = key.toLowerCase(Locale.getDefault());
        // 返回
        List<SparseArray<Object>> symbolLists = new ArrayList<SparseArray<Object>>();
        for (int i = 0; i < saMap.size(); i++) {
            SparseArray<Object> symbolItem = saMap.valueAt(i);
            String symbolName = (String) symbolItem.get(1002);
            String symbolCode = (String) symbolItem.get(1003);
            // 转为小写，再判断
            if ((symbolName != null && symbolName.toLowerCase(Locale.getDefault()).contains(s))
                    || (symbolCode != null && symbolCode.toLowerCase(Locale.getDefault()).contains(s))) {
                symbolLists.add(symbolItem);
            }
        }
        return symbolLists;
    }

    /**
     * Uses views bound in findUI, so those views must exist first. Mode 0 is day and 1 is night;
     * any other value leaves every view unchanged.
     */
    @Override
    public void onThemeChange(int bgMode, int resourceMode) {
        switch (bgMode) {
            case 0:
                container.setBackgroundResource(R.color.day_layout_bg);
                lvSearchSymbols.setSelector(R.drawable.quote_list_selector_day);
                lvSearchSymbols.setDivider(SearchActivity.this.getResources().getDrawable(R.drawable.line_day));
                bottomLine.setBackgroundResource(R.drawable.line_day);
                break;
            case 1:
                container.setBackgroundResource(R.color.night_layout_bg);
                lvSearchSymbols.setSelector(R.drawable.quote_list_selector_night);
                lvSearchSymbols.setDivider(SearchActivity.this.getResources().getDrawable(R.drawable.line_night));
                bottomLine.setBackgroundResource(R.drawable.line_night);
                break;
            default:
                break;
        }

    }
}
