/*
 * Screen for adding price alerts on one quote symbol. It takes the symbol id from its arguments
 * and reads the name, code, latest price and previous price from DefaultQuoteMemory into the
 * header views. It also keeps those prices in warningPrice and yesterdayPrice. Four inputs are
 * trimmed as the user types, using the number of digits in the displayed latest price, and each
 * input is switched on or off by its toggle. commitWarning checks only the enabled inputs in
 * doCheck, then hands every input's text to AddWarningControl. symbolId must be set before init or
 * updateUI read quote memory.
 */
package com.braronex.jjhcps.android.act.warning.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bradalin.cornu.webtrade.sdk.base.DoubleUtil;
import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.cache.WarningManager;
import com.braronex.jjhcps.android.control.memory.DefaultQuoteMemory;
import com.braronex.jjhcps.android.control.warning.AddWarningControl;
import com.braronex.jjhcps.android.entity.WarningEntity;
import com.braronex.jjhcps.android.utils.AppUtil;
import com.braronex.jjhcps.android.utils.DisplayUtil;
import com.braronex.jjhcps.android.utils.ToastUtil;
import com.braronex.jjhcps.android.utils.warning.WarningUtil;
import com.braronex.jjhcps.common.util.JjhDoubleUtil;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

/**
 * Form fragment whose field state is shared between the text watchers, the toggle handler and the
 * validation; the enabled state of each EditText, not the toggle itself, is what doCheck reads.
 */
public class AddWarnFragment extends BaseWarnFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public final String TAG = this.getClass().getSimpleName();
    private TextView tvPriceUpNotice;
    private TextView tvPriceDownNotice;
    private TextView tvSymbolName;
    private TextView tvSymbolCode;
    private TextView tvSymbolPrice;

    private EditText etPriceUp;
    private EditText etPriceDown;
    private EditText etRaiseExceed;
    private EditText etFiveRaiseExceed;

    private ToggleButton tbPriceUp;
    private ToggleButton tbPriceDown;
    private ToggleButton tbRaiseExeed;
    private ToggleButton tbFiveRaiseExceed;
    private String symbolName;
    private String symbolCode;


    /**
     * Quote-memory key for the symbol; stays 0 until onCreateView copies it from the arguments.
     */
    private Integer symbolId = 0;
    /**
     * Latest price as text, formatted to the symbol's decimal count; doCheck rejects it when it
     * parses to zero, which is the case whenever quote memory has no price.
     */
    private String warningPrice = "0.0";
    /**
     * Previous price as text; the watchers pass it to AddWarningControl to build the notice shown
     * under the up and down inputs.
     */
    private String yesterdayPrice = "0.0";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Expects the Bundle built by newInstance; Bundle.getInt returns 0 when the key is absent.
        Bundle mBundle = getArguments();
        symbolId = mBundle.getInt("add_warn_id");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Stores the id under the same key that onCreateView reads, so this factory is the intended
     * way to create the fragment.
     */
    public static AddWarnFragment newInstance(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("add_warn_id", id);
        AddWarnFragment addWarnFragment = new AddWarnFragment();
        addWarnFragment.setArguments(bundle);
        return addWarnFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public Object dataInit() {
        return null;
    }

    @Override
    public void findUI() {
        // view is the inflated root inherited from the base fragment, so this must run after
        // inflation.
        tvPriceUpNotice = (TextView) view.findViewById(R.id.tv_warning_add_price_up_notice);
        tvPriceDownNotice = (TextView) view.findViewById(R.id.tv_warning_add_price_down_notice);
        tvSymbolName = (TextView) view.findViewById(R.id.tv_warning_add_symbol_name);
        tvSymbolCode = (TextView) view.findViewById(R.id.tv_warning_add_symbol_code);
        tvSymbolPrice = (TextView) view.findViewById(R.id.tv_warning_add_symbol_price);
        etPriceUp = (EditText) view.findViewById(R.id.et_warning_add_price_up);
        etPriceDown = (EditText) view.findViewById(R.id.et_warning_add_price_down);
        etRaiseExceed = (EditText) view.findViewById(R.id.et_warning_add_raise_exceed);
        etFiveRaiseExceed = (EditText) view.findViewById(R.id.et_warning_add_five_raise_exceed);

        tbPriceUp = (ToggleButton) view.findViewById(R.id.etb_warning_add_price_up);
        tbPriceDown = (ToggleButton) view.findViewById(R.id.etb_warning_add_price_down);
        tbRaiseExeed = (ToggleButton) view.findViewById(R.id.etb_warning_add_raise_exceed);
        tbFiveRaiseExceed = (ToggleButton) view.findViewById(R.id.etb_warning_add_five_raise_exceed);
    }

    @Override
    public void listener() {
        // Up-price watcher: trims the text to the latest price's format, then shows whether the
        // target lies above the current price.
        etPriceUp.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Formatting runs first; when it trims a character, setText fires this watcher
                // again, so the trim repeats until the text fits before the notice code below
                // runs.
                formatEditText(etPriceUp, tvSymbolPrice.getText().toString(), false);
                // A lone point or empty text cannot be parsed by Double.valueOf, so the notice is
                // left unchanged for those.
                if (etPriceUp.getText().toString().equals(".") || etPriceUp.getText().toString().equals(""))
                    return;
                tvPriceUpNotice.setVisibility(View.VISIBLE);
                // tvSymbolPrice holds warningPrice, or "0.00" when no quote was loaded, set by
                // init or updateUI.
                double price = Double.valueOf(tvSymbolPrice.getText().toString());
                double priceUp = Double.valueOf(etPriceUp.getText().toString());
                // For example, with current price 10.50, an input of 10.20 or 10.50 gives the red
                // "below current price" text; 11.00 gives black text built from 11.00 and
                // yesterdayPrice.
                if (JjhDoubleUtil.lessEquals(priceUp, price)) {
                    tvPriceUpNotice.setText(getResources().getString(R.string.warning_low_current_price));
                    tvPriceUpNotice.setTextColor(getQuoteTextColor(1));
                } else {
                    tvPriceUpNotice.setText(
                            AddWarningControl.getInstance().getUpNoticeChar(Double.valueOf(etPriceUp.getText().toString()), Double.valueOf(yesterdayPrice)));
                    tvPriceUpNotice.setTextColor(getQuoteTextColor(0));
                }
            }
        });
        // Down-price watcher, the mirror of the up watcher: a target at or above the current price
        // is flagged in red.
        etPriceDown.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                formatEditText(etPriceDown, tvSymbolPrice.getText().toString(), false);
                if (etPriceDown.getText().toString().equals(".") || etPriceDown.getText().toString().equals(""))
                    return;
                tvPriceDownNotice.setVisibility(View.VISIBLE);
                double price = Double.valueOf(tvSymbolPrice.getText().toString());
                double priceDown = Double.valueOf(etPriceDown.getText().toString());
                // For example, with current price 10.50, an input of 10.50 or 11 is flagged; 10.00
                // gets the black notice from AddWarningControl.
                if (JjhDoubleUtil.greatEquals(priceDown, price)) {
                    tvPriceDownNotice.setText(getResources().getString(R.string.warning_high_current_price));
                    tvPriceDownNotice.setTextColor(getQuoteTextColor(1));
                } else {
                    tvPriceDownNotice.setText(
                            AddWarningControl.getInstance().getDownNoticeChar(Double.valueOf(etPriceDown.getText().toString()), Double.valueOf(yesterdayPrice)));
                    tvPriceDownNotice.setTextColor(getQuoteTextColor(0));
                }
            }
        });
        // The raise inputs pass true, so their integer part is also capped at 4 characters, or 5
        // with a sign; they have no notice view.
        etRaiseExceed.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                formatEditText(etRaiseExceed, tvSymbolPrice.getText().toString(), true);
            }
        });
        etFiveRaiseExceed.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                formatEditText(etFiveRaiseExceed, tvSymbolPrice.getText().toString(), true);
            }
        });
        // All four toggles share onCheckedChanged, which tells them apart by view id.
        tbPriceUp.setOnCheckedChangeListener(this);
        tbPriceDown.setOnCheckedChangeListener(this);
        tbRaiseExeed.setOnCheckedChangeListener(this);
        tbFiveRaiseExceed.setOnCheckedChangeListener(this);
    }

    @Override
    public void adapter() {

    }

    @Override
    public void init() {
        // 禁止自动弹出键盘
        this.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Quote fields come from a SparseArray keyed by integer codes; if the symbol is not in
        // memory, the views keep their layout text and the fields keep their defaults.
        SparseArray<Object> mSparseArray = DefaultQuoteMemory.getInstance().find(symbolId.intValue());
        if (mSparseArray != null) {
            Object objName = mSparseArray.get(1002);
            if (objName != null) {
                symbolName = (String) objName;
            }
            Object codeObject = mSparseArray.get(1003);
            if (codeObject != null)
                symbolCode = (String) codeObject;
            else
                symbolCode = "---";
            // The entry under key 2, defaulting to 2, is the decimal count used to format
            // warningPrice; that text's digits then set the decimal limit of the inputs in
            // formatEditText.
            int mDecPoint = (Integer) mSparseArray.get(2, Integer.valueOf(2));

            Object yesterday = mSparseArray.get(1012);
            Object obj = mSparseArray.get(1005);
            if (obj != null)
                warningPrice = JjhDoubleUtil.format((Double) obj, mDecPoint);
            else
                warningPrice = "0.00";

            if (yesterday != null)
                yesterdayPrice = String.valueOf(yesterday);
            else
                yesterdayPrice = "0.00";
            tvSymbolName.setText(symbolName);
            tvSymbolCode.setText(symbolCode);
            tvSymbolPrice.setText(warningPrice);
            // Colour is only set when both prices exist; getNormalColor's result goes through
            // getQuoteTextColor, where 1 is red, 0 is black and anything else is green.
            if (obj != null && yesterday != null) {
                int colorVal = getQuoteTextColor(DisplayUtil.getNormalColor((Double) obj, (Double) yesterday));
                tvSymbolPrice.setTextColor(colorVal);
            }
        }
    }


    /**
     * 按最新价的格式限制EditText的输入长度及小数位数
     *
     * @param edittext       需要格式的EditText对象
     * @param priceValue     最新价的字符串形式
     * @param isTwiceDecimal 是否同时限制整数部分的最大长度
     */
    private void formatEditText(EditText edittext, String priceValue, boolean isTwiceDecimal) {
        // Splits on a literal point: "12.345" gives ["12","345"] and "100" gives ["100"], so the
        // array length tells whether the price has decimals.
        String[] priceLengths = priceValue.split("\\.");

        // The raise inputs always go through NormalFormatEditText with the integer cap, whether or
        // not the price has decimals.
        if (isTwiceDecimal) {
            NormalFormatEditText(edittext, priceLengths, true);
        } else {//只是限制长度使其不能输入过长
            // Prices with decimals let the input carry as many decimals as the price.
            if (priceLengths.length > 1)//最新价存在小数
            {
                NormalFormatEditText(edittext, priceLengths, false);
            } else {//最新价不存在小数,则只能比整数位数多输入1位,且不能以小数点结尾
                // For example, with price "100" the input may be up to 4 characters: "10000"
                // becomes "1000" and "12." becomes "12", so no decimal point can stay.
                if (edittext.getText().toString().length() > priceLengths[0].length() + 1
                        || edittext.getText().toString().endsWith(".")) {
                    final String s = edittext.getText().toString();
                    // Only the last character is removed per call; the watcher re-entry repeats
                    // the trim until the rule holds.
                    edittext.setText(s.substring(0, s.length() - 1));
                }
            }
        }
        // setText moves the cursor to the start, so it is put back at the end to let further
        // typing append; the cast works because an EditText holds an Editable.
        CharSequence text = edittext.getText();
        Spannable spanText = (Spannable) text;
        Selection.setSelection(spanText, spanText.length());
    }


    /**
     * 提供给formatEditText()调用,设置edittext的小数位数 以及长度等信息
     */
    private void NormalFormatEditText(EditText edittext, String[] priceLengths, boolean isTwiceDecimal) {
        // Java's split drops trailing empty strings, so "12." gives length 1, "12.5" gives length
        // 2 and "." gives length 0; these lengths choose the branch.
        if (edittext.getText().toString().contains(".")) {//包含小数点
            if (edittext.getText().toString().split("\\.").length == 1) {
                //只有整数部分时,若有多个小数点则删去最后一位
                final String s = edittext.getText().toString();
                // A point typed right after another, such as "1..", still splits to ["1"], so
                // repeated points are detected by comparing first and last index; "1.." becomes
                // "1.".
                if (s.indexOf(".") != s.lastIndexOf(".")) {
                    edittext.setText(s.substring(0, s.length() - 1));
                }
            } else if (edittext.getText().toString().split("\\.").length > 1) {//存在小数部分

                final String s = edittext.getText().toString();

                // Typing a second point after decimals, such as "1.2.", removes that point and
                // gives "1.2".
                if (s.endsWith(".")) {
                    edittext.setText(s.substring(0, s.length() - 1));// 删去多余的小数点
                } else {
                    // 2 decimals apply only when the price has none, which happens only on the
                    // raise path, because the other caller checks for decimals first.
                    int formatSize = 2;//最新价无小数时保留2位小数
                    if (priceLengths.length > 1)//最新价有小数时,小数位数与最新价一致
                    {
                        formatSize = priceLengths[1].length();
                    }
                    // For example, with price "12.345" the limit is 3, so "1.2345" has decimal
                    // "2345", which is too long, and becomes "1.234"; ".5" splits to ["","5"] and
                    // passes.
                    String decimal = s.split("\\.")[1];
                    if (decimal.length() > formatSize) {
                        edittext.setText(s.substring(0, s.length() - 1));
                    }
                }
            } else if (edittext.getText().toString().split("\\.").length == 0) {
                //只有小数点
                final String s = edittext.getText().toString();
                if (s.endsWith(".")) {
                    if (s.indexOf(".") != s.lastIndexOf(".")) {
                        edittext.setText(s.substring(0, s.length() - 1));
                    }
                }
            }
        } else {//不带小数点
            boolean isSign = false;//是否存在正负符号
            // With no point, the input may have one more digit than the price's integer part:
            // price "12.34" allows 3 characters, such as "999".
            int editLength = 1 + priceLengths[0].length();//最新价整数位数 + 1

            // A leading + or - takes one more character, so price "12.34" allows "-999".
            if (edittext.getText().toString().startsWith("+") || edittext.getText().toString().startsWith("-")) {
                editLength++;//符号占1位
                isSign = true;
            }

            // The raise inputs are capped: price "12345.6" gives 6, capped to 4, so "12345"
            // becomes "1234"; the cap never raises a smaller limit, so price "8.5" still allows
            // only 2.
            if (isTwiceDecimal) {

                if (isSign) {//带符号时最多5位,否则最多4位
                    editLength = editLength >= 5 ? 5 : editLength;
                } else {
                    editLength = editLength >= 4 ? 4 : editLength;
                }
                if (edittext.getText().toString().length() > editLength) {
                    final String s = edittext.getText().toString();
                    edittext.setText(s.substring(0, s.length() - 1));
                }
            } else {
                if (edittext.getText().toString().length() > editLength) {
                    final String s = edittext.getText().toString();
                    edittext.setText(s.substring(0, s.length() - 1));
                }
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_add_warning;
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

    /*** 点击事件 ****/
    @Override
    public void onClick(View v) {
    }

    /**
     * Turning a toggle on enables its input; turning it off disables and empties it, which removes
     * that alert from doCheck and commits it as empty text.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.etb_warning_add_price_up:
                if (isChecked) {
                    etPriceUp.setEnabled(true);
                    etPriceUp.setBackgroundResource(R.drawable.mock_trader_dittext_on);
                } else {
                    // The notice is hidden here because clearing the text leaves the watcher on
                    // its early return for empty input, which would not hide it.
                    tvPriceUpNotice.setVisibility(View.GONE);
                    etPriceUp.setEnabled(false);
                    etPriceUp.setText("");
                    etPriceUp.setBackgroundResource(R.drawable.waring_price_bg_down);
                }
                break;
            case R.id.etb_warning_add_price_down:
                if (isChecked) {
                    etPriceDown.setEnabled(true);
                    etPriceDown.setBackgroundResource(R.drawable.mock_trader_dittext_on);
                } else {
                    tvPriceDownNotice.setVisibility(View.GONE);
                    etPriceDown.setEnabled(false);
                    etPriceDown.setText("");
                    etPriceDown.setBackgroundResource(R.drawable.waring_price_bg_down);
                }
                break;
            case R.id.etb_warning_add_raise_exceed:
                if (isChecked) {
                    etRaiseExceed.setEnabled(true);
                    etRaiseExceed.setBackgroundResource(R.drawable.mock_trader_dittext_on);
                } else {
                    etRaiseExceed.setEnabled(false);
                    etRaiseExceed.setText("");
                    etRaiseExceed.setBackgroundResource(R.drawable.waring_price_bg_down);
                }
                break;
            case R.id.etb_warning_add_five_raise_exceed:
                if (isChecked) {
                    etFiveRaiseExceed.setEnabled(true);
                    etFiveRaiseExceed.setBackgroundResource(R.drawable.mock_trader_dittext_on);
                } else {
                    etFiveRaiseExceed.setEnabled(false);
                    etFiveRaiseExceed.setText("");
                    etFiveRaiseExceed.setBackgroundResource(R.drawable.waring_price_bg_down);
                }
                break;
            default:
                break;
        }
    }



    /**
     * Runs the checks in a fixed order and stops at the first failure with a toast: network,
     * login, alert count, then the latest price, then each enabled input in turn.
     */
    private boolean doCheck() {
        if (!AppUtil.checkNetWork(getActivity())) {
            ToastUtil.showToast(R.string.code_disconnect, getActivity());
            return false;
        }
        if (WarningUtil.isGuestMode(getActivity())) {
            ToastUtil.showToast("登录失效，请重新登录后再添加预警。", getActivity());
            return false;
        }

        // Only the two price inputs add to the count; for example, 23 cached alerts with both up
        // and down enabled gives 25, which is over 24, so the save is refused.
        int newWarningSize = 0;
        List<WarningEntity> mList = WarningManager.getInstance().getCache();

        if (etPriceUp.isEnabled())
            newWarningSize += 1;
        if (etPriceDown.isEnabled())
            newWarningSize += 1;
        if (mList != null && mList.size() + newWarningSize > 24) {// 应把即将设置的预警数量加进去
            ToastUtil.showToast(R.string.warning_add_error_message8, getActivity());
            return false;
        }

        if (!NumberUtils.isNumber(tvSymbolPrice.getText().toString())) {
            ToastUtil.showToast(R.string.warning_add_error_message10, getActivity());
            return false;
        }

        // warningPrice is "0.00" when quote memory had no price, which blocks every alert.
        if (Double.parseDouble(warningPrice) == 0) {
            ToastUtil.showToast(R.string.warning_add_error_message12, getActivity());
            return false;
        }

        double price = Double.parseDouble(warningPrice);
        String strUp = etPriceUp.getText().toString();
        String strDown = etPriceDown.getText().toString();
        if (etPriceUp.isEnabled()) {
            // A blank or whitespace-only up price is refused before it is parsed.
            if (strUp.trim().equals("") || strUp == null) {
                ToastUtil.showToast(R.string.warning_add_error_message4, getActivity());
                return false;
            } else if (!NumberUtils.isNumber(strUp)) {
                ToastUtil.showToast(R.string.warning_add_error_message1, getActivity());
                return false;
            }else {
                double priceUp = Double.parseDouble(strUp);
                // The up target must be strictly above the latest price: with price 10.00, an
                // input of 10.00 is refused and 10.01 passes to isLegalInputPrice.
                if (priceUp <= price || priceUp < 0) {
                    ToastUtil.showToast(R.string.warning_add_error_message2, getActivity());
                    return false;
                }
                if (!AddWarningControl.getInstance().isLegalInputPrice(priceUp, warningPrice)) {
                    ToastUtil.showToast(R.string.warning_add_error_message6, getActivity());
                    return false;
                }
            }
        }

        if (etPriceDown.isEnabled()) {
            if (strDown.trim().equals("")|| strDown == null) {
                ToastUtil.showToast(R.string.warning_add_error_message4, getActivity());
                return false;
            } else if (!NumberUtils.isNumber(strDown)) {
                ToastUtil.showToast(R.string.warning_add_error_message1, getActivity());
                return false;
            }else {
                double priceDown = Double.parseDouble(strDown);
                // The down target must be above zero and strictly below the latest price: with
                // price 10.00, 0 and 10.00 are both refused.
                if (!DoubleUtil.greatThan(priceDown, 0.0)) {
                    ToastUtil.showToast(R.string.warning_add_error_message12, getActivity());
                    return false;
                }
                if (priceDown >= price) {
                    ToastUtil.showToast(R.string.warning_add_error_message3, getActivity());
                    return false;
                }

                if (!AddWarningControl.getInstance().isLegalInputPrice(priceDown, warningPrice)) {
                    ToastUtil.showToast(R.string.warning_add_error_message7, getActivity());
                    return false;
                }
            }
        }

        // The raise inputs are not compared with the price; they only need to be non-empty,
        // numeric and accepted by isLegalInputPrice.
        if (etRaiseExceed.isEnabled()) {
            String raiseExceed = etRaiseExceed.getText().toString();
            if (raiseExceed.equals("")|| raiseExceed == null) {
                ToastUtil.showToast(R.string.warning_add_error_message13, getActivity());
                return false;
            }
            if(!NumberUtils.isNumber(raiseExceed)){
                ToastUtil.showToast(R.string.warning_add_error_message1, getActivity());
                return false;
            }
            if (!AddWarningControl.getInstance().isLegalInputPrice(Double.valueOf(raiseExceed), warningPrice)) {
                ToastUtil.showToast(R.string.warning_add_error_message15, getActivity());
                return false;
            }
        }
        if (etFiveRaiseExceed.isEnabled()) {
            String fiveExceedString = etFiveRaiseExceed.getText().toString();
            if (fiveExceedString.equals("")|| etFiveRaiseExceed == null) {
                ToastUtil.showToast(R.string.warning_add_error_message14, getActivity());
                return false;
            }
            if(!NumberUtils.isNumber(fiveExceedString)){
                ToastUtil.showToast(R.string.warning_add_error_message1, getActivity());
                return false;
            }
            if (!AddWarningControl.getInstance().isLegalInputPrice(Double.valueOf(fiveExceedString), warningPrice)) {
                ToastUtil.showToast(R.string.warning_add_error_message16, getActivity());
                return false;
            }
        }
        return true;
    }

    /**
     * True when any of the four inputs has text, whether or not it is enabled; StringUtils.isEmpty
     * counts whitespace as input.
     */
    private boolean hasAnyInput() {
        if (!StringUtils.isEmpty(etPriceUp.getText().toString()) ||
                !StringUtils.isEmpty(etPriceDown.getText().toString()) ||
                !StringUtils.isEmpty(etRaiseExceed.getText().toString()) ||
                !StringUtils.isEmpty(etFiveRaiseExceed.getText().toString())) {
            return true;
        }
        return false;
    }

    /**
     * Closes the screen when nothing was typed; otherwise it validates and saves, sending 207
     * before the save and then 208 or 209 depending on the outcome.
     */
    @Override
    public void commitWarning() {
        if (hasAnyInput()) {
            if (doCheck()) {// 检查数据通过后发送空message
                AddWarningControl.getInstance().sendEmptyMessage(207);
                // Every input's raw text is sent, so inputs switched off arrive as empty strings;
                // the result is -1 or a string resource id to show.
                int displayMsgNo = AddWarningControl.getInstance().doAdd(getActivity(),
                        symbolId,
                        1,
                        etPriceUp.getText().toString(),
                        etPriceDown.getText().toString(),
                        etRaiseExceed.getText().toString(),
                        etFiveRaiseExceed.getText().toString(),
                        tvSymbolName.getText().toString(), tvSymbolCode.getText().toString());
                if (displayMsgNo != -1) {// 有需要提示的消息
                    ToastUtil.showToast(displayMsgNo, getActivity());

                    AddWarningControl.getInstance().sendEmptyMessage(209);
                } else {
                    AddWarningControl.getInstance().sendEmptyMessage(208);
                }
            } else {//doCheck验证数据未通过后
                // A failed check sends the same 209 as a save that returned a message, after
                // doCheck has already shown its own toast.
                AddWarningControl.getInstance().sendEmptyMessage(209);
            }
        } else {
            getActivity().finish();
        }
    }

    /**
     * Repeats init's header load without the keyboard setting; the notices are not recomputed
     * here, so they only compare against the new price the next time the input changes.
     */
    @Override
    public void updateUI() {
        SparseArray<Object> mSparseArray = DefaultQuoteMemory.getInstance().find(symbolId.intValue());
        if (mSparseArray != null) {
            Object objName = mSparseArray.get(1002);
            if (objName != null) {
                symbolName = (String) objName;
            }
            Object codeObject = mSparseArray.get(1003);
            if (codeObject != null)
                symbolCode = (String) codeObject;
            else
                symbolCode = "---";
            int mDecPoint = (Integer) mSparseArray.get(2, Integer.valueOf(2));

            Object yesterday = mSparseArray.get(1012);
            Object obj = mSparseArray.get(1005);
            if (obj != null)
                warningPrice = JjhDoubleUtil.format((Double) obj, mDecPoint);
            else
                warningPrice = "0.00";

            if (yesterday != null)
                yesterdayPrice = String.valueOf(yesterday);
            else
                yesterdayPrice = "0.00";
            tvSymbolName.setText(symbolName);
            tvSymbolCode.setText(symbolCode);
            tvSymbolPrice.setText(warningPrice);
            if (obj != null && yesterday != null) {
                int colorVal = getQuoteTextColor(DisplayUtil.getNormalColor((Double) obj, (Double) yesterday));
                tvSymbolPrice.setTextColor(colorVal);
            }
        }
    }
    /**
     * 根据涨跌设置相应的显示色
     *
     * @param flag 1红色 0黑色 其他绿色
     */
    private int getQuoteTextColor(int flag) {
        // 1 uses the red resource, 0 plain black and any other value the green resource.
        return flag == 1 ? getResources().getColor(R.color.quote_red) : flag == 0 ? Color.BLACK : getResources().getColor(R.color.quote_green);
    }

    @Override
    public void updateAdapter() {

    }


}
