/*
 * Shows the details of one pending order and lets the user edit or cancel it; the order is picked
 * by the "order_id" Intent extra and every field is read from the GlobalDateProvider cache. The
 * overrides of TraderBaseActivity read the id, bind the views and fill them, and
 * onTraderViewResult handles trader events: quote pushes refresh the latest price, the cancel
 * reply reports errors, and order-list changes flag an order that has left the pending list. The
 * delete button's label text decides what a click does, either sending a cancel or closing the
 * screen with a result code for the caller.
 */
package com.braronex.jjhcps.android.trader.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradalin.cornu.common.CcErrCode;
import com.bradalin.cornu.webtrade.sdk.message.all.MB20183;
import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.trader.act.base.act.TraderBaseActivity;
import com.braronex.jjhcps.android.trader.control.PendingDetailControl;
import com.braronex.jjhcps.android.trader.control.base.TraderBaseControl;
import com.braronex.jjhcps.android.trader.data.GlobalDateProvider;
import com.braronex.jjhcps.android.trader.data.bean.SendQuoto;
import com.braronex.jjhcps.android.trader.data.bean.TradeOrders;
import com.braronex.jjhcps.android.trader.data.bean.TradeOrdersPending;
import com.braronex.jjhcps.android.trader.data.bean.TradeWebQuoteLine;
import com.braronex.jjhcps.android.trader.data.bean.WebQuotoLine;
import com.braronex.jjhcps.android.trader.utils.TraderBizUtil;
import com.braronex.jjhcps.android.utils.DateUtil;
import com.braronex.jjhcps.android.utils.DoubleUtil;
import com.braronex.jjhcps.android.utils.ToastUtil;

import java.util.List;
import java.util.Map;

public class PendingDetailActivity extends TraderBaseActivity implements OnClickListener {
    
    /**ID*/
    private int orderId;
    /**是否已被其他地方删除*/
    private boolean isOtherDelete = false;
    /**
     * True from sending a cancel until an error reply, a changed-order event for this order, or a
     * trader re-login clears it.
     */
    private boolean isCanceling = false;
    
    /**btn*/
    private Button btnEdit;
    /**
     * Also serves as the confirm button: setWidgetState(1) relabels it, and onClick compares its
     * label with trader_btn_ok to choose the path.
     */
    private Button btnDeleteOrder;
    
    private TextView tvSymbolName;//品种名称
    private ImageView ivOrderType;//订单类型
    private TextView tvLots;//手数
    private TextView tvbuildOrderTime;//建仓时间
    
    private TextView tvPrice; //价格

    private TextView tvNowPrice;//最新价格
    
    private TextView tvStopProfit;//止盈
    
    private TextView tvStopLoss;//止损
    
    private TextView tvDueDate;//到期时间
    
    private TextView tvInterest;//隔夜利息
    
    private TextView tvCommission;//手续费
    
    private TextView tvMemo;//注意事项
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_trader_pending_detail_layout);
    }

  @Override
  public Object dataInit() {
    hideErrBar();
    // Falls back to 0 when the extra is absent; every later cache lookup uses this id.
    orderId = getIntent().getIntExtra("order_id", 0);
    return null;
  }
    
    /**
     * 绑定事件监听
     */
    @Override
    public void listener() {
        super.listener();
        btnBack.setOnClickListener(this);
        btnErrorBarClose.setOnClickListener(this);
        btnEdit.setOnClickListener(this);
        btnDeleteOrder.setOnClickListener(this);
    }

    @Override
    public void adapter() {
        
    }

    @Override
    public void init() {
        initUiData();
    }

    @Override
    public void findUI() {
        super.findUI();
        btnEdit = (Button) findViewById(R.id.btn_pending_detail_edit);
        tvSymbolName = (TextView) findViewById(R.id.tv_pending_detail_symbol_name);
        ivOrderType = (ImageView) findViewById(R.id.iv_pending_detail_order_type);
        tvLots = (TextView) findViewById(R.id.tv_pending_detail_lots);
        tvbuildOrderTime = (TextView) findViewById(R.id.tv_pending_detail_open_time);
        tvPrice = (TextView) findViewById(R.id.tv_pending_detail_open_price);
        tvNowPrice = (TextView) findViewById(R.id.tv_pending_detail_price);
        tvStopProfit = (TextView) findViewById(R.id.tv_pending_detail_stop_profit);
        tvStopLoss = (TextView) findViewById(R.id.tv_pending_detail_stop_loss);
        tvDueDate = (TextView) findViewById(R.id.tv_pending_detail_due_date);
        tvInterest = (TextView) findViewById(R.id.tv_pending_detail_interest);
        tvCommission = (TextView) findViewById(R.id.tv_pending_detail_commission);
        tvMemo = (TextView) findViewById(R.id.tv_pending_detail_memo);
        btnDeleteOrder = (Button) findViewById(R.id.btn_pending_detail_delete_order);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_FIRST_USER + 1 and RESULT_FIRST_USER are passed up unchanged so the screen that
        // opened this one can refresh. requestCode is not checked.
        if (resultCode == Activity.RESULT_FIRST_USER + 1) { //已经删除
          setResult(resultCode);
          finish();
        } else if (resultCode == Activity.RESULT_FIRST_USER) {//编辑容错
          setResult(resultCode);
          finish();
        } else {
          // Any other result, such as a plain back from the editor, re-reads the cache so edits
          // show up.
          initUiData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onTraderViewResult(Object result, int action) {
        super.onTraderViewResult(result, action);
        switch (action) {
            case 1001:

              SendQuoto sendQuoto = (SendQuoto)result;
              // Only a quote for this order triggers a refresh, and refreshNowPrice reads the
              // cached close price rather than the pushed quote.
              if (PendingDetailControl.getInstance().pushIsComing(orderId, sendQuoto)) {//检查如果是待处理订单的报价则刷新UI
                refreshNowPrice();
              }
              break;
            case 1004:
              // The dialog is hidden even when the reply is null and nothing else happens.
              hideDialog();
              MB20183 newOrderQuoteReply = (MB20183)result;
              if (newOrderQuoteReply != null) {
                handlerOrderResult(newOrderQuoteReply);
              }
              break;
            case 1009:
                handlerOrderChangeResult(result);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTraderLoginOkCallback() {
        super.onTraderLoginOkCallback();
        // Re-reads the cache after a reconnect and drops any cancel in flight, since its reply may
        // never arrive.
        init();
        isCanceling = false;
        dismissDialog();
    }

    @SuppressWarnings("unchecked")
    private void handlerOrderChangeResult(Object result) {
      
      List<TradeOrders> changedOrderLists = (List<TradeOrders>)result;
      
      //订单列表是否包含初始化订单
      List<TradeOrders>  pendingList = TraderBizUtil.queryOrderPendingFromData(GlobalDateProvider.getInstance());
      // The whole pending list is scanned. For orderId 42, if no pending order has id 42 the order
      // counts as removed elsewhere. Nothing shown resets the flag to false.
      boolean isMissing = true;
      for (TradeOrders tradeOrders : pendingList) {
        if (tradeOrders.getId() == orderId) {
          isMissing = false;//如果订单存在说明仍旧处于挂单状态
        }
      }
      if (isMissing) {//订单已不在挂单列表中
        isOtherDelete = true;
      }
      
      // Only the first changed order is checked. A match while a cancel is in flight counts as
      // success and opens the result screen with type 3.
      if (isCanceling && changedOrderLists != null && changedOrderLists.size()>0) {
        TradeOrders tradeOrders = changedOrderLists.get(0);
        if (tradeOrders.getId() == orderId) {
          isCanceling = false;
          OrderResultSuccessActivity.start2SuccessActivity(this, tradeOrders, (short) 3);
        }
      }
        
    }
    
    private void handlerOrderResult(MB20183 newOrderQuoteReply) {
      int errorCode = newOrderQuoteReply.getReturnCode();
      // A return code of 0 does nothing here; on success the screen reacts to the later
      // changed-order event (action 1009).
      if (errorCode != 0) {//报错
        isCanceling = false;
        // ORDER_TYPE_WRONG switches to the confirm state so the next delete click just closes the
        // screen; other errors restore the normal buttons.
        if (errorCode==CcErrCode.ORDER_TYPE_WRONG) {//21010比较特殊要单独处理
            showErrBar(errorCode);
            setWidgetState(1);
        } else {//其他错误
            showErrBar(errorCode);
            setWidgetState(0);
        }
      }
    }
    
    private void refreshNowPrice() {
      // A missing cache entry leaves the previous price text untouched.
      TradeOrdersPending tradeOrdersPending = GlobalDateProvider.getInstance().getIData(TradeOrdersPending.class, orderId);
      if (tradeOrdersPending != null) {
        tvNowPrice.setText(tradeOrdersPending.getTradeOrder().getClose_prcStr());
      }
    }
    
    /**
     * 查询数据并组装数据
     */
    private void initUiData() {
    	
    	// Writes quote prices into the pending orders' close price before the views read them.
    	setPendingCacheData();

        TradeOrdersPending tradeOrdersPending = GlobalDateProvider.getInstance().getIData(TradeOrdersPending.class, orderId);
        if (tradeOrdersPending != null) {
            tvSymbolName.setText(tradeOrdersPending.getTradeOrder().getSymbol_name());
            ivOrderType.setBackgroundResource(TraderBizUtil.getOrderTypeResId(tradeOrdersPending.getTradeOrder().getOrder_type()));
            tvLots.setText(DoubleUtil.format(tradeOrdersPending.getTradeOrder().getLots(), 0) + "手");
            tvbuildOrderTime.setText(DateUtil.getSecondStr(tradeOrdersPending.getTradeOrder().getOpen_time()));
            tvPrice.setText(tradeOrdersPending.getTradeOrder().getOpen_prcStr());
            tvNowPrice.setText(tradeOrdersPending.getTradeOrder().getClose_prcStr());
            tvStopProfit.setText(tradeOrdersPending.getTradeOrder().getProfit_prcStr());
            tvStopLoss.setText(tradeOrdersPending.getTradeOrder().getLoss_prcStr());
            tvDueDate.setText(DateUtil.getMinuteStr(tradeOrdersPending.getTradeOrder().getExpire_day()));
            tvInterest.setText(tradeOrdersPending.getTradeOrder().getInterestStr());
            tvCommission.setText(tradeOrdersPending.getTradeOrder().getCommissionStr());
            // A null or empty memo shows the default memo text instead.
            if (tradeOrdersPending.getTradeOrder().getMemo() == null || tradeOrdersPending.getTradeOrder().getMemo().equals("")) {
                tvMemo.setText(getResources().getString(R.string.trader_memo_default_content));
            } else {
                tvMemo.setText(tradeOrdersPending.getTradeOrder().getMemo());
            }
            // The label is the delete text followed by the id, e.g. id 1057 gives the label plus
            // "1057". onClick depends on this differing from the OK text.
            btnDeleteOrder.setText(getResources().getString(R.string.trader_pending_detail_delete_order) + tradeOrdersPending.getTradeOrder().getId());
        }
    }
    
    private void setPendingCacheData()
    {
      List<TradeOrders> tempOrders = TraderBizUtil.queryOrderPendingFromData(GlobalDateProvider.getInstance());
      // Quote lines are keyed by symbol id so each order can find its own line.
      Map<Integer, WebQuotoLine> quoteMap = TradeWebQuoteLine.convert2WebQuotoLines4Map(GlobalDateProvider.getInstance().getIDatas(TradeWebQuoteLine.class));
      
      for (TradeOrders o : tempOrders)
      {
        // An order whose symbol has no quote line yet keeps its close price.
        WebQuotoLine line = quoteMap.get(o.getSmbl_id());
        if (line == null)
        {
          continue;
        }
        
        // Order types 2 and 4 take the quote's high price and types 3 and 5 the low price. For a
        // type 4 order whose line has high 1.2345, close_prc becomes 1.2345. Other types keep
        // their value.
        switch (o.getOrder_type())
        {
          case 2:
          case 4:
            o.setClose_prc(line.getHighPrice().getPrice());
            break;
          case 3:
          case 5:
            o.setClose_prc(line.getLowPrice().getPrice());
            break;
          default:
            break;
        }
      }
    }
    
    /**
     * 设置按钮状态
     * @param type ：正常状态 0  或者 转状态1
     */
    private void setWidgetState(int type) {
        // State 0 is applied only while the order is still cached; otherwise the buttons keep
        // their current look.
        if (type == 0) {
            TradeOrdersPending tradeOrdersPending = GlobalDateProvider.getInstance().getIData(TradeOrdersPending.class, orderId);
            if (tradeOrdersPending != null) {
                btnDeleteOrder.setBackgroundResource(R.drawable.jjh_onclick_red);
                btnDeleteOrder.setText(getResources().getString(R.string.trader_pending_detail_delete_order) + tradeOrdersPending.getTradeOrder().getId());
                btnDeleteOrder.setEnabled(true);
                btnEdit.setEnabled(true);
            }
        } else if (type == 1) {
            btnDeleteOrder.setBackgroundResource(R.drawable.jjh_onclick_orange);
            btnDeleteOrder.setText(getResources().getString(R.string.trader_btn_ok));
            btnDeleteOrder.setEnabled(true);
            btnEdit.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back:
          finish();
            break;
        case R.id.btn_err_bar_close:
            hideErrBar();
            break;
        case R.id.btn_pending_detail_edit: //进入编辑页面
            llErrBar.setVisibility(View.GONE);
            // If the order is already gone, editing is refused and the screen moves to the confirm
            // state with error 1003.
            if (isOtherDelete) {
                ToastUtil.showToast(getResources().getString(R.string.trader_order_deleted), this);//订单可能已经被删除
                setWidgetState(1);
                showErrBar(1003);
            } else {
                Intent intent = new Intent(this, PendingEditorActivity.class);
                  intent.putExtra("order_id", orderId);
                // The editor's result comes back through onActivityResult, which does not check
                // this request code.
                startActivityForResult(intent, 4);
            }
            break;
        case R.id.btn_pending_detail_delete_order://如果是转状态直接退出不是则删除
        	hideErrBar();
            // Label equality with trader_btn_ok marks the confirm state set by setWidgetState(1).
            if (btnDeleteOrder.getText().toString().equals(getResources().getString(R.string.trader_btn_ok))) {
              if (isOtherDelete) {
                // The two codes tell the caller whether another source removed the order or this
                // flow ended it.
                setResult(Activity.RESULT_FIRST_USER+1);//订单已被其他终端删除
              } else {
                setResult(Activity.RESULT_FIRST_USER);//用户自已删除 回到coming页面并刷新
              }
              finish();
            } else {
                // Without a connection the cancel is not sent; the buttons return to normal and
                // the disconnect message is shown.
                if (PendingDetailControl.getInstance().haveConnect()) {
                    if (isOtherDelete) {
                        setWidgetState(1);
                        showErrBar(1003); //你要平仓的订单已经不在系统里面了
                    } else {
                      // Setting isCanceling before cancelOrder matters: the success check in
                      // handlerOrderChangeResult only runs while the flag is set. The grey "提交中"
                      // label differs from both the delete and OK texts, so clicks during
                      // submission send another cancel.
                      showLoading(true);
                      isCanceling = true;
                        btnDeleteOrder.setBackgroundResource(R.drawable.mock_trader_gray);
                        btnDeleteOrder.setText("提交中");
                        btnDeleteOrder.setTextColor(Color.BLACK);
                        PendingDetailControl.getInstance().cancelOrder(orderId);//撤单
                    }
                } else {
                    setWidgetState(0);
                    showErrBar(getResources().getString(R.string.trader_disconnect));
                }
            }
        default:
            break;
        }
    }

    @Override
    protected TraderBaseControl getTraderControl() {
        // Returns the same PendingDetailControl singleton used for quote checks, connection checks
        // and cancels.
        return PendingDetailControl.getInstance();
    }

}
