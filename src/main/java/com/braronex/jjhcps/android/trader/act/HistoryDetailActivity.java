/*
 * Shows the details of one closed order and lets the user step to the previous or next closed
 * order. dataInit reads the requested id from the intent extra "order_id" (0 when absent) and
 * loads the closed orders from GlobalDateProvider, sorted by HistoryByTimeComparator. init needs
 * both that list and the views bound in findUI. currIndex is the shared cursor into the sorted
 * list: init sets it from the id, the Click handler moves it one step with clamping, and
 * switchButton keeps the arrows' clickable state in line with it.
 */
package com.braronex.jjhcps.android.trader.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.trader.act.base.act.TraderBaseActivity;
import com.braronex.jjhcps.android.trader.color.ColorManager;
import com.braronex.jjhcps.android.trader.data.GlobalDateProvider;
import com.braronex.jjhcps.android.trader.data.bean.TradeOrders;
import com.braronex.jjhcps.android.trader.utils.TraderBizUtil;
import com.braronex.jjhcps.android.trader.utils.comp.OrderComp;
import com.braronex.jjhcps.android.utils.DateUtil;
import com.braronex.jjhcps.android.utils.DoubleUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 历史订单 详情类
 */
public class HistoryDetailActivity extends TraderBaseActivity {
    /** 品种 */
    private TextView tvSymbolName;
    /** 订单类型 */
    private ImageView ivOrderType;
    /** 注码 */
    private TextView tvOrderLots;
    /** 订单号 */
    private TextView tvOrderId;
    /** 开仓时间 */
    private TextView tvOpenTime;
    /** 开仓价 */
    private TextView tvOpenPrice;
    /** 平仓时间 */
    private TextView tvCloseTime;
    /** 平仓价 */
    private TextView tvClosePrice;
    /** 止盈价 */
    private TextView tvStopProfit;
    /** 止损价 */
    private TextView tvStopLoss;
    /** 利息 */
    private TextView tvInterest;
    /** 佣金 */
    private TextView tvCommission;
    /** 盈亏 */
    private TextView tvProfit;
    /** 备注 */
    private TextView tvMemo;

    /** 前 */
    private ImageView ivPrev;
    /** 后 */
    private ImageView ivNext;

    /** 已平仓订单数据列表 */
    List<TradeOrders> orderClosedLists = new ArrayList<TradeOrders>(10);
    /** 要显示的订单索引 */
    private int currIndex;
    /**
     * Id of the order to show first, taken from the intent; it is used only to find the starting
     * entry and index, after which navigation goes by currIndex.
     */
    private int orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trader_history_detail_layout);
    }

    @Override
    public Object dataInit() {
        Intent intent = getIntent();
        orderId = intent.getIntExtra("order_id", 0);
        orderClosedLists = TraderBizUtil.queryOrderClosedFromData(GlobalDateProvider.getInstance());
        // Sorting here fixes the list order, so previous and next mean neighbours under
        // HistoryByTimeComparator, not the order the provider returned.
        Collections.sort(orderClosedLists, new OrderComp().new HistoryByTimeComparator());
        return null;
    }

    @Override
    public void findUI() {
        super.findUI();
        this.tvSymbolName = (TextView) super.findViewById(R.id.tv_history_detail_symbol_name);
        this.ivOrderType = (ImageView) super.findViewById(R.id.iv_history_detail_order_type);
        this.tvOrderLots = (TextView) super.findViewById(R.id.tv_history_detail_order_lots);
        this.tvOrderId = (TextView) super.findViewById(R.id.tv_history_detail_order_id);
        this.tvOpenTime = (TextView) super.findViewById(R.id.tv_history_detail_open_time);
        this.tvOpenPrice = (TextView) super.findViewById(R.id.tv_history_detail_open_price);
        this.tvCloseTime = (TextView) super.findViewById(R.id.tv_history_detail_close_time);
        this.tvClosePrice = (TextView) super.findViewById(R.id.tv_history_detail_close_price);
        this.tvStopProfit = (TextView) super.findViewById(R.id.tv_history_detail_stop_profit);
        this.tvStopLoss = (TextView) super.findViewById(R.id.tv_history_detail_stop_loss);
        this.tvInterest = (TextView) super.findViewById(R.id.tv_history_detail_interest);
        this.tvCommission = (TextView) super.findViewById(R.id.tv_history_detail_commission);
        this.tvProfit = (TextView) super.findViewById(R.id.tv_history_detail_profit);
        this.tvMemo = (TextView) super.findViewById(R.id.tv_history_detail_memo);
        this.ivPrev = (ImageView) super.findViewById(R.id.iv_history_detail_prev);
        this.ivNext = (ImageView) super.findViewById(R.id.iv_history_detail_next);
    }

    @Override
    public void listener() {
        super.listener();
        Click click = new Click();
        btnBack.setOnClickListener(click);
        ivPrev.setOnClickListener(click);
        ivNext.setOnClickListener(click);
    }

    @Override
    public void adapter() {
    }

    @Override
    public void init() {
        TradeOrders orderClosed = null;
        // Linear search by id; if nothing matches, orderClosed stays null and showHistoryDetail
        // leaves every view with its layout content.
        for (TradeOrders _orderClosed : this.orderClosedLists) {
            if (_orderClosed.getId() != this.orderId)
                continue;
            orderClosed = _orderClosed;
            break;
        }
        showHistoryDetail(orderClosed);

        // When the id is not in the list, currIndex becomes -9999 and switchButton leaves both
        // arrows clickable. Either arrow then jumps to index 0, because -9999 + 1 and -9999 - 1
        // are both negative and get clamped up to 0.
        this.currIndex = getOrderIndex(this.orderId);
        switchButton(currIndex);
    }

    /**
     * 根据索引显示订单
     * 
     * @param index
     */
    private void showHistoryDetail(int index) {
        // The bounds check makes an out-of-range index a no-op. This matters on an empty list,
        // where the clamping helpers can return 0 or -1.
        if (index >= 0 && index < this.orderClosedLists.size()) {
            TradeOrders closedOrder = this.orderClosedLists.get(index);
            showHistoryDetail(closedOrder);
        }
    }

    /**
     * 显示订单
     * 
     * @param order
     */
    private void showHistoryDetail(TradeOrders order) {
        if (order != null) {
            this.tvSymbolName.setText(order.getSymbol_name());
            // The order type is shown only as an icon background picked by
            // TraderBizUtil.getOrderTypeResId.
            this.ivOrderType.setBackgroundResource(TraderBizUtil.getOrderTypeResId(order.getOrder_type()));
            // Lots go through DoubleUtil.format with argument 0, followed by the
            // trader_column_lots unit string.
            this.tvOrderLots.setText(DoubleUtil.format(order.getLots(), 0)
                    + this.getResources().getString(R.string.trader_column_lots));
            this.tvOrderId.setText(order.getId() + "");
            this.tvOpenTime.setText(DateUtil.getSecondStr(order.getOpen_time()));
            this.tvOpenPrice.setText(order.getOpen_prcStr());
            this.tvCloseTime.setText(DateUtil.getSecondStr(order.getClose_time()));
            this.tvClosePrice.setText(order.getClose_prcStr());
            this.tvStopProfit.setText(order.getProfit_prcStr());
            this.tvStopLoss.setText(order.getLoss_prcStr());
            this.tvInterest.setText(order.getInterestStr());
            this.tvCommission.setText(order.getCommissionStr());
            this.tvProfit.setText(order.getProfit_lossStr());
            // The color comes from the numeric profit/loss value, not from the formatted string
            // shown above.
            this.tvProfit.setTextColor(ColorManager.getTextColor(order.getProfit_loss(), this));
            // TextUtils.isEmpty is true for both null and "", so either case shows the default
            // memo text.
            if (TextUtils.isEmpty(order.getMemo())) {
                this.tvMemo.setText(this.getResources().getString(R.string.trader_memo_default_content));
            } else {
                this.tvMemo.setText(order.getMemo());
            }
        }
    }

    /**
     * 根据订单的ID查订单索引
     * 
     * @param orderId
     * @return 订单索引，未找到时为-9999
     */
    private int getOrderIndex(int orderId) {
        // Returns the first matching position, so with duplicate ids the earliest one in sorted
        // order wins; -9999 marks not found.
        for (int i = 0; i < orderClosedLists.size(); i++) {
            TradeOrders orderClosed = orderClosedLists.get(i);
            if (orderClosed.getId() == orderId) {
                return i;
            }
        }

        return -9999;
    }

    /**
     * 根据索引获取上一索引
     * 
     * @param currIndex
     *            当前索引
     * @return
     */
    private int getPreIndex(int currIndex) {
        // The result is clamped into [0, size-1]. For example, currIndex 0 gives -1, which becomes
        // 0, so pressing previous on the first order shows it again.
        int preIndex = currIndex - 1;

        int dataCount = this.orderClosedLists.size();

        if (preIndex < 0) {
            preIndex = 0;
        } else if (preIndex >= dataCount) {
            preIndex = dataCount - 1;
        }

        return preIndex;
    }

    /**
     * 根据索引获取下一索引
     * 
     * @param currIndex
     *            当前索引
     * @return
     */
    private int getNextIndex(int currIndex) {
        // Uses the same clamping as getPreIndex: with 5 orders and currIndex 4, the 5 is clamped
        // back to 4.
        int nextIndex = currIndex + 1;
        int dataCount = this.orderClosedLists.size();

        if (nextIndex < 0) {
            nextIndex = 0;
        } else if (nextIndex >= dataCount) {
            nextIndex = dataCount - 1;
        }
        return nextIndex;
    }

    /**
     * 切换按钮状态
     * 
     * @param currIndex
     *            当前索引
     */
    private void switchButton(int currIndex) {

        // Only clickability changes; the arrows keep their look. Android's setOnClickListener
        // makes a view clickable again, so the state set here holds only when this runs after
        // listener().
        if (currIndex == 0) {
            this.ivPrev.setClickable(false);
        } else {
            this.ivPrev.setClickable(true);
        }

        // With a single order, maxIndex is 0, so both arrows are disabled at index 0.
        int maxIndex = this.orderClosedLists.size() - 1;
        if (currIndex == maxIndex) {
            this.ivNext.setClickable(false);
        } else {
            this.ivNext.setClickable(true);
        }
    }

    class Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_history_detail_prev:
                // currIndex is updated before switchButton and the redraw, so the buttons and the
                // shown order always refer to the same clamped index.
                int preIndex = getPreIndex(currIndex);
                currIndex = preIndex;
                switchButton(currIndex);
                showHistoryDetail(preIndex);
                break;
            case R.id.iv_history_detail_next:
                int nextIndex = getNextIndex(currIndex);
                currIndex = nextIndex;
                switchButton(currIndex);
                showHistoryDetail(nextIndex);
                break;
            default:
                break;
            }
        }
    }

}
