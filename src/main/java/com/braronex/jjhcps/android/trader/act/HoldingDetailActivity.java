/*
 * Shows one open position looked up by id in GlobalDateProvider, keeps its price and profit
 * current from pushed quotes, and lets the user edit it or close it. Push messages arrive in
 * onTraderViewResult keyed by an action code and are routed to handlers; closing goes through
 * HoldingDetailControl. A close request sets isOrderClosingFlag and disables the close button via
 * opSomeUi4Commit, and each server reply that ends the request calls doServerCallback to undo
 * both. When the order can no longer be found, isOrderStatusOk turns the close button into an OK
 * button, and leaving through it or Back hands result 3 or 1 to the caller.
 */
package com.braronex.jjhcps.android.trader.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradalin.cornu.webtrade.sdk.message.all.MB20012;
import com.bradalin.cornu.webtrade.sdk.message.all.MB20183;
import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.trader.act.base.act.TraderBaseActivity;
import com.braronex.jjhcps.android.trader.color.ColorManager;
import com.braronex.jjhcps.android.trader.control.HoldingDetailControl;
import com.braronex.jjhcps.android.trader.control.base.TraderBaseControl;
import com.braronex.jjhcps.android.trader.data.GlobalDateProvider;
import com.braronex.jjhcps.android.trader.data.bean.SendQuoto;
import com.braronex.jjhcps.android.trader.data.bean.TradeOrders;
import com.braronex.jjhcps.android.trader.data.bean.TradeOrdersClosed;
import com.braronex.jjhcps.android.trader.data.bean.TradeOrdersHolding;
import com.braronex.jjhcps.android.trader.utils.DialogUtil;
import com.braronex.jjhcps.android.trader.utils.TraderBizUtil;
import com.braronex.jjhcps.android.utils.DateUtil;
import com.braronex.jjhcps.android.utils.DoubleUtil;

import java.util.List;

/**
 * 持仓单详情类
 */
public class HoldingDetailActivity extends TraderBaseActivity {

    /** 编辑按钮 */
    private Button btnEdit;
    /** 品种 */
    private TextView tvSymbolName;
    /** 订单类型 */
    private ImageView ivOrderType;
    /** 注码 */
    private TextView tvLots;
    /** 开仓时间 */
    private TextView tvOpenTime;
    /** 开仓价 */
    private TextView tvOpenPrice;
    /** 现价 */
    private TextView tvPrice;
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

    /**
     * Besides closing, this button doubles as an OK/exit button. Its text is compared with
     * trader_btn_ok to tell which role it currently has.
     */
    private Button btnCloseOrder;

    /** 当前订单ID */
    private int orderId;
    /** 当前订单类型 */
    private int orderType;
    /** 当前品种精度 */
    private int decPoint;

    /** 按钮文本内容 */
    private String btnCloseOrderTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trader_holding_detail_layout);
    }

    @Override
    public Object dataInit() {
        Intent intent = getIntent();
        // A missing extra gives id 0; every later lookup in GlobalDateProvider uses this id.
        orderId = intent.getIntExtra("order_id", 0);
        return null;
    }

    @Override
    public void findUI() {
        super.findUI();
        btnEdit = (Button) super.findViewById(R.id.btn_holding_detail_edit);
        tvSymbolName = (TextView) super.findViewById(R.id.tv_holding_detail_symbol_name);
        ivOrderType = (ImageView) super.findViewById(R.id.iv_holding_detail_order_type);
        tvLots = (TextView) super.findViewById(R.id.tv_holding_detail_lots);
        tvOpenTime = (TextView) super.findViewById(R.id.tv_holding_detail_open_time);
        tvOpenPrice = (TextView) super.findViewById(R.id.tv_holding_detail_open_price);
        tvPrice = (TextView) super.findViewById(R.id.tv_holding_detail_price);
        tvStopProfit = (TextView) super.findViewById(R.id.tv_holding_detail_stop_profit);
        tvStopLoss = (TextView) super.findViewById(R.id.tv_holding_detail_stop_loss);
        tvInterest = (TextView) super.findViewById(R.id.tv_holding_detail_interest);
        tvCommission = (TextView) super.findViewById(R.id.tv_holding_detail_commission);
        tvProfit = (TextView) super.findViewById(R.id.tv_holding_detail_profit);
        tvMemo = (TextView) super.findViewById(R.id.tv_holding_detail_memo);
        btnCloseOrder = (Button) super.findViewById(R.id.btn_holding_detail_close_order);
    }

    @Override
    public void listener() {
        super.listener();
        Click click = new Click();
        btnBack.setOnClickListener(click);
        btnEdit.setOnClickListener(click);
        btnCloseOrder.setOnClickListener(click);

    }

    @Override
    public void adapter() {
    }

    @Override
    public void init() {
        initUiData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes 1 and 3 from the editor are passed straight on to this activity's caller
        // and the screen closes. Any other result reloads the order, which the edit may have
        // changed.
        if (resultCode == 1 || resultCode == 3) {
            super.setResult(resultCode);
            finish();
        } else {
            initUiData();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through doBack so that, in the OK state, result 1 is set before finishing
        // instead of a bare finish.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            doBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected TraderBaseControl getTraderControl() {

        // Supplies HoldingDetailControl's shared instance; the haveConnect checks below go through
        // it.
        return HoldingDetailControl.getInstance();
    }

    @Override
    public void onTraderViewResult(Object obj, int action) {
        super.onTraderViewResult(obj, action);

        // The cast of obj must match the action code: 1001 is SendQuoto, 1009 a List of
        // TradeOrders, 1004 MB20183 and 1010 MB20012. Other codes are ignored.
        switch (action) {
        case 1001:// 报价变动消息
            SendQuoto squoto = (SendQuoto) obj;
            doQuotoChangedNotice(squoto.getChangedHoldings());
            break;
        case 1009:// 订单变动结果
            List<TradeOrders> list = (List<TradeOrders>) obj;
            doOrderChangedNotice(list);
            break;
        case 1004:// 平仓推送结果
            MB20183 newOrderQuoteReply = (MB20183) obj;
            doOrderCloseResultNotice(newOrderQuoteReply);
            break;
        case 1010:// 平仓结果
            MB20012 closeReply = (MB20012) obj;
            doCloseResult(closeReply);
            break;
        default:
            break;
        }
    }

    @Override
    public void onTraderLoginOkCallback() {
        super.onTraderLoginOkCallback();
        // After a trader login, init reloads the order from GlobalDateProvider and redraws every
        // field.
        init();
    }

    /**
     * 推送报价变更消息
     * 
     * @param changedHoldingLists
     *            各品种最新变动的持仓单
     */
    private void doQuotoChangedNotice(List<TradeOrders> changedHoldingLists) {

        // Only the entry whose id equals orderId counts, and only price, stop levels and profit
        // are refreshed; the other fields keep what initUiData set.
        for (TradeOrders newTradeOrders : changedHoldingLists) {
            if (this.orderId == newTradeOrders.getId()) {
                this.tvPrice.setText(newTradeOrders.getClose_prcStr());
                this.tvStopProfit.setText(newTradeOrders.getProfit_prcStr());
                this.tvStopLoss.setText(newTradeOrders.getLoss_prcStr());
                this.tvProfit.setText(TraderBizUtil.getProfitByConfig(newTradeOrders, this));

                tvProfit.setTextColor(ColorManager.getTextColor(newTradeOrders.getProfit_loss(), this));
            }
        }
    }

    /**
     * 平仓结果
     */
    private void doCloseResult(MB20012 closeReply) {
        // Return code 1 counts as success here and nothing happens: the button stays disabled and
        // isOrderClosingFlag stays set, leaving completion to doOrderChangedNotice. Any other code
        // ends the request and shows the error.
        if (closeReply.getReturnCode() != 1) {
            this.doServerCallback();
            showErrBar(closeReply.getReturnCode());
        }
    }

    /**
     * 平仓报单状态推送
     */
    private void doOrderCloseResultNotice(MB20183 newOrderQuoteReply) {
        int errorCode = newOrderQuoteReply.getReturnCode();
        // This push treats 0 as success, unlike MB20012 above, where 1 is. Code 5 offers the
        // re-quote dialog and any other non-zero code shows an error; both paths first end the
        // pending request.
        if (errorCode != 0) {
            if (errorCode == 5) {// 重新报价
                this.doServerCallback();
                showReCreateOrderDialog(newOrderQuoteReply);
            } else {
                this.doServerCallback();
                showErrBar(errorCode);
            }

        }
    }

    /**
     * 订单变动推送
     * 
     * @param list
     */
    private void doOrderChangedNotice(List<TradeOrders> list) {
        // The closed record is fetched from the TradeOrdersClosed store under the same id and is
        // passed to the success screen.
        TradeOrdersClosed orderClose = GlobalDateProvider.getInstance()
                .getIData(TradeOrdersClosed.class, orderId);

        for (TradeOrders tradeOrders : list) {
            // Acts only while a close request from this screen is pending. doServerCallback clears
            // the flag first, so even a list holding this id twice starts the success screen once;
            // changes to this order outside a request are ignored.
            if (tradeOrders.getId() == orderId && isOrderClosingFlag) {
                this.doServerCallback();
                OrderResultSuccessActivity.start2SuccessActivity(this, orderClose.getTradeOrder(),
                        (short) 5);
            }
        }
    }

    /** 是否是提交订单时的状态 */
    private boolean isOrderClosingFlag = false;

    /**
     * 提交订单中，做的一些界面操作
     */
    private void opSomeUi4Commit() {
        // Called just before each closeOrder request: shows loading, blanks and disables the close
        // button, and marks the request as pending for doOrderChangedNotice.
        showLoading(true);
        this.switchButton(false);
        this.isOrderClosingFlag = true;
    }

    /**
     * 服务器返回时，做的一些操作
     */
    private void doServerCallback() {
        // Undoes opSomeUi4Commit; switchButton(true) restores the text saved in btnCloseOrderTxt.
        this.isOrderClosingFlag = false;
        this.switchButton(true);
        this.dismissDialog();
    }

    /***
     * 初始化界面数据
     */
    private void initUiData() {
        TradeOrdersHolding order = GlobalDateProvider.getInstance().getIData(
                TradeOrdersHolding.class, this.orderId);

        // A missing order switches the screen to its OK state inside isOrderStatusOk and leaves
        // the other views as they were.
        if (!isOrderStatusOk(order)) {
            return;
        }

        // orderType and decPoint are cached for showReCreateOrderDialog, which uses them to pick
        // the bid or ask and to format it.
        this.orderType = order.getTradeOrder().getOrder_type();
        this.decPoint = order.getTradeOrder().getSymbol().getDec_point();
        tvSymbolName.setText(order.getTradeOrder().getSymbol_name());
        ivOrderType.setBackgroundResource(TraderBizUtil.getOrderTypeResId(orderType));
        tvLots.setText(DoubleUtil.format(order.getTradeOrder().getLots(), 0)
                + this.getResources().getString(R.string.trader_column_lots));
        tvOpenTime.setText(DateUtil.getSecondStr(order.getTradeOrder().getOpen_time()));
        tvOpenPrice.setText(order.getTradeOrder().getOpen_prcStr());
        tvPrice.setText(order.getTradeOrder().getClose_prcStr());
        tvStopProfit.setText(order.getTradeOrder().getProfit_prcStr());
        tvStopLoss.setText(order.getTradeOrder().getLoss_prcStr());
        tvInterest.setText(order.getTradeOrder().getInterestStr());
        tvCommission.setText(order.getTradeOrder().getCommissionStr());

        // The profit string from getProfitByConfig is shown and also parsed back with
        // Double.parseDouble to choose its color, so it must be plain numeric text; for example
        // "-12.5" gives -12.5.
        String profit = TraderBizUtil.getProfitByConfig(order.getTradeOrder(), this);
        tvProfit.setText(profit);

        tvProfit.setTextColor(ColorManager.getTextColor(Double.parseDouble(profit), this));

        if (TextUtils.isEmpty(order.getTradeOrder().getMemo())) {
            tvMemo.setText(this.getResources().getString(R.string.trader_memo_default_content));
        } else {
            tvMemo.setText(order.getTradeOrder().getMemo());
        }

        // Saved so switchButton(true) can restore it after a request; for order 1024 the text
        // reads 平仓 单号：1024.
        btnCloseOrderTxt = "平仓 单号：" + orderId;
        btnCloseOrder.setText(btnCloseOrderTxt);
    }

    /**
     * 重新报价弹出框
     * 
     * @param newOrderQuoteReply
     */
    private void showReCreateOrderDialog(final MB20183 newOrderQuoteReply) {
        final double newPriceTemp;
        // Order type 0 takes the bid price and any other type takes the ask price; the value is
        // formatted with decPoint for the dialog.
        if (orderType == 0) {
            newPriceTemp = newOrderQuoteReply.getBidPrice();
        } else {
            newPriceTemp = newOrderQuoteReply.getAskPrice();
        }

        DialogUtil.showRePriceDialog(DoubleUtil.format(newPriceTemp, decPoint), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int position) {
                HoldingDetailActivity.this.hideErrBar();

                // The connection and the order are checked again on confirm, since both are read
                // fresh when the user presses the button.
                if (!HoldingDetailActivity.this.getTraderControl().haveConnect()) {
                    HoldingDetailActivity.this.showErrBar(HoldingDetailActivity.this.getResources().getString(
                            R.string.trader_disconnect));
                } else {
                    TradeOrdersHolding order = GlobalDateProvider.getInstance().getIData(
                            TradeOrdersHolding.class, HoldingDetailActivity.this.orderId);

                    if (order == null || order.getTradeOrder() == null) {
                        HoldingDetailActivity.this.showErrBar(1003);
                    } else {
                        opSomeUi4Commit();
                        // The new price is set on the object returned by TradeOrders.cloneSelf
                        // rather than on the order held by GlobalDateProvider, and that object is
                        // what closeOrder receives.
                        TradeOrders currTradeOrders = TradeOrders.cloneSelf(order.getTradeOrder());
                        currTradeOrders.setClose_prc(newPriceTemp);
                        HoldingDetailControl.getInstance().closeOrder(currTradeOrders);
                    }
                }
            }
        }, new DialogInterface.OnClickListener() {
            // Cancel does nothing; the pending request was already ended by doServerCallback
            // before the dialog opened.
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }, this);
    }

    class Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.btn_back:
                doBack();
                break;
            case R.id.btn_holding_detail_edit:
                doModifyOrder();
                break;
            case R.id.btn_holding_detail_close_order:
                String successStr = getResources().getString(R.string.trader_btn_ok);
                // Text equal to trader_btn_ok means isOrderStatusOk found the order gone, so
                // pressing the button returns 3 to the caller instead of sending a close.
                if (btnCloseOrder.getText().equals(successStr)) {
                    do2Frag(3);
                } else {
                    doCloseOrder();
                }
            default:
                break;
            }
        }
    }

    private void do2Frag(int rtResult) {
        // The result is set before finish so the caller's onActivityResult receives it.
        setResult(rtResult);
        finish();
    }

    private void doBack() {
        String successStr = HoldingDetailActivity.this.getResources().getString(R.string.trader_btn_ok);
        // In the OK state Back returns 1; otherwise the screen closes without setting a result.
        if (btnCloseOrder.getText().equals(successStr)) {
            do2Frag(1);
        } else {
            finish();
        }
    }

    /***
     * 编辑订单
     */
    private void doModifyOrder() {
        TradeOrdersHolding order = GlobalDateProvider.getInstance().getIData(
                TradeOrdersHolding.class, orderId);

        // The editor opens only for an existing order; its result comes back through
        // onActivityResult with request code 1.
        if (isOrderStatusOk(order)) {
            Intent intent = new Intent(this, HoldingEditorActivity.class);
            intent.putExtra("order_id", orderId);
            startActivityForResult(intent, 1);
        }
    }

    /***
     * 平仓
     */
    private void doCloseOrder() {
        this.hideErrBar();

        // Without a connection, the trader_disconnect message is shown and nothing is sent.
        if (!HoldingDetailActivity.this.getTraderControl().haveConnect()) {
            HoldingDetailActivity.this.showErrBar(this.getResources().getString(R.string.trader_disconnect));
        } else {
            TradeOrdersHolding order = GlobalDateProvider.getInstance().getIData(
                    TradeOrdersHolding.class, HoldingDetailActivity.this.orderId);

            if (isOrderStatusOk(order)) {
                this.opSomeUi4Commit();
                // Sends the stored order at its current close price; a re-quote later sends a
                // cloned order with the new price instead.
                HoldingDetailControl.getInstance().closeOrder(order.getTradeOrder());
            }

        }
    }

    /**
     * 切换按钮状态
     * 
     * @param hasClickable
     *            是否可点击
     */
    private void switchButton(boolean hasClickable) {
        // The disabled state blanks the text and swaps the background while a request is pending.
        if (hasClickable) {
            this.btnCloseOrder.setText(this.btnCloseOrderTxt);
            this.btnCloseOrder.setBackgroundResource(R.drawable.jjh_onclick_orange);
        } else {
            this.btnCloseOrder.setText("");
            this.btnCloseOrder.setBackgroundResource(R.drawable.trader_btn_open_service_ing);
        }
        btnCloseOrder.setClickable(hasClickable);
    }

    /***
     * 判断订单的状态
     * 
     * @param order
     *            持仓单对象
     * @return 订单状态(TRUE:正常,FALSE:异常)
     */
    private boolean isOrderStatusOk(TradeOrdersHolding order) {
        // A null order or null trade order means the position is gone. Error 1003 is shown,
        // editing is disabled, and the close button becomes the OK button that doBack and Click
        // recognise by its text.
        if (order == null || order.getTradeOrder() == null) {
            this.showErrBar(1003);
            this.btnEdit.setClickable(false);
            this.btnCloseOrder.setBackgroundResource(R.drawable.jjh_onclick_orange);
            btnCloseOrder.setText(R.string.trader_btn_ok);
            return false;
        }

        return true;
    }
}
