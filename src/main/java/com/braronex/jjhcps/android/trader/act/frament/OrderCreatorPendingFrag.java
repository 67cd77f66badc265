/*
 * Lets the user place a pending order (limit or stop, buy or sell) for one symbol, then follows
 * the order through the server's replies. The four type buttons map to an order type through two
 * parallel arrays, and each switch redraws the reference price range. That range is computed from
 * highPrice and lowPrice, which init seeds from the stored quote line and quote pushes then keep
 * current. On commit the inputs are validated in a fixed order, the button is locked with
 * isCommiting set, and a TradeOrders is sent through the control method for the chosen type. The
 * commit ends on a failing MB20012 or MB20183 reply, or when an order-change notice carries the id
 * that MB20183 reported.
 */
package com.braronex.jjhcps.android.trader.act.frament;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradalin.cornu.webtrade.sdk.message.all.MB20012;
import com.bradalin.cornu.webtrade.sdk.message.all.MB20183;
import com.bradalin.cornu.webtrade.sdk.message.bean.BeginEndPrice;
import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.trader.act.OrderResultSuccessActivity;
import com.braronex.jjhcps.android.trader.act.frament.base.OrderCreatorBaseFrag;
import com.braronex.jjhcps.android.trader.config.TraderConfig;
import com.braronex.jjhcps.android.trader.control.OrderCreatorPendingControl;
import com.braronex.jjhcps.android.trader.control.base.TraderBaseControl;
import com.braronex.jjhcps.android.trader.data.GlobalDateProvider;
import com.braronex.jjhcps.android.trader.data.bean.SendQuoto;
import com.braronex.jjhcps.android.trader.data.bean.TradeOrders;
import com.braronex.jjhcps.android.trader.data.bean.WebQuoto;
import com.braronex.jjhcps.android.trader.data.bean.WebQuotoLine;
import com.braronex.jjhcps.android.trader.utils.OrderCreatorUtil;
import com.braronex.jjhcps.android.trader.utils.OrderPriceRangeUtil;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 挂牌单的下单
 */
public class OrderCreatorPendingFrag extends OrderCreatorBaseFrag{

    private ImageView ivLimitPriceBuy;//限价买单的选择按钮
    private ImageView ivLimitPriceSell;//限价卖单的选择按钮
    private ImageView ivToPriceBuy;//止损买单的选择按钮
    private ImageView ivToPriceSell;//止损卖单的选择按钮
    /**
     * btnIdArr and orderTypeArr are parallel, so index i of one matches index i of the other:
     * limit buy maps to type 2, limit sell to 3, stop buy to 4 and stop sell to 5. switchOrderType
     * also expects its image array in this same order.
     */
    int[] btnIdArr = new int[]{R.id.iv_trader_order_creator_limit_price_buy_img,
            R.id.iv_trader_order_creator_limit_price_sell_img, R.id.iv_trader_order_creator_to_price_buy_img,
            R.id.iv_trader_order_creator_to_price_sell_img};//对应订单类型的按钮ID
    int[] orderTypeArr = new int[]{2,3,4,5};//订单类型

    private EditText etPrice;//价格输入框
    private TextView tvPriceRange;//价格范围
    private TextView tvPriceErrMsg;//价格错误提醒

    private int orderType;//当前选择的订单类型
    /**
     * Both prices are seeded in init and overwritten by doQuotoChangedNotice; showPriceRangeValue
     * reads them.
     */
    private double highPrice;//最高价
    private double lowPrice;//最低价

    @Override
    public int getResourceId() {
        return R.layout.fragment_trader_order_creator_pending_layout;
    }

    @Override
    public void findUI(View convetView) {
        super.findUI(convetView);
        ivLimitPriceBuy = (ImageView) convetView.findViewById(R.id.iv_trader_order_creator_limit_price_buy_img);
        ivLimitPriceSell = (ImageView) convetView.findViewById(R.id.iv_trader_order_creator_limit_price_sell_img);
        ivToPriceBuy = (ImageView) convetView.findViewById(R.id.iv_trader_order_creator_to_price_buy_img);
        ivToPriceSell = (ImageView) convetView.findViewById(R.id.iv_trader_order_creator_to_price_sell_img);
        etPrice = (EditText) convetView.findViewById(R.id.et_trader_order_creator_price);
        tvPriceRange = (TextView) convetView.findViewById(R.id.tv_trader_order_creator_price_range);
        tvPriceErrMsg = (TextView) convetView.findViewById(R.id.tv_trader_order_creator_price_err_msg);
    }

    @Override
    public void listener() {
        super.listener();

        OrderCreatorPendingFrag.ClickPending clickPending = new OrderCreatorPendingFrag.ClickPending();
        ivLimitPriceBuy.setOnClickListener(clickPending);
        ivLimitPriceSell.setOnClickListener(clickPending);
        ivToPriceBuy.setOnClickListener(clickPending);
        ivToPriceSell.setOnClickListener(clickPending);

        // Each input field gets its own listener bound to the error text view for that field.
        etLots.addTextChangedListener(new TextChangedListener(tvLotsErrMsg));
        etPrice.addTextChangedListener(new TextChangedListener(tvPriceErrMsg));
        etStopLossPrice.addTextChangedListener(new TextChangedListener(tvStopLossPriceErrMsg));
        etStopProfitPrice.addTextChangedListener(new TextChangedListener(tvStopProfitPriceErrMsg));
    }

    @Override
    public void adapter() {

    }

    @Override
    public void init() {
        super.init();
        // The default is index 0 of orderTypeArr, type 2, which is the same index as the limit-buy
        // button.
        orderType = orderTypeArr[0];//限价买单
        WebQuotoLine webQuotoLine = GlobalDateProvider.getInstance().getIData(WebQuotoLine.class, symbolId);
        // Without a quote line both prices stay 0 and the range text stays empty until a quote
        // push arrives.
        if(webQuotoLine != null){
            highPrice = webQuotoLine.getHighPrice().getPrice();
            lowPrice = webQuotoLine.getLowPrice().getPrice();
            showPriceRangeValue();
        }
        // The lots field is prefilled with the value that doCommit stores for this symbol under
        // the same (short) 2 key.
        etLots.setText(TraderConfig.getInstance().getValue4Lots(symbolId, (short) 2, context) + "");
    }

    @Override
    public void onTraderViewResult(Object object, int iAction) {
        super.onTraderViewResult(object, iAction);
    }

    @Override
    public void doQuotoChangedNotice(SendQuoto sendQuoto) {
        List<WebQuoto> quotosLists = sendQuoto.getQuotoes();
        if (quotosLists == null || quotosLists.isEmpty()) {
            return;
        }
        // Only quotes for this fragment's symbol count: type 21 sets lowPrice and type 20 sets
        // highPrice. A quote of any other type for the symbol still redraws the range, using the
        // old values.
        for (WebQuoto webQuoto : quotosLists) {
            if (webQuoto.getSmblId() == symbolId){
                if (webQuoto.getQuotoType() == 21) {
                    lowPrice = webQuoto.getPrice();
                } else if (webQuoto.getQuotoType() == 20) {
                    highPrice = webQuoto.getPrice();
                }

                showPriceRangeValue();

            }
        }
    }

    @Override
    protected void doCreateOrderResult(MB20012 mb20012) {
        if(this.isCommiting) {
            // Only a code other than 1 is handled here, by ending the commit and showing the
            // error. On 1 the fragment keeps waiting, with isCommiting still true, for the MB20183
            // and order-change notices.
            if(mb20012.getReturnCode() != 1) {
                this.doServerCallback();
                this.showErrBar(mb20012.getReturnCode());
            }

        }
    }

    @Override
    protected void doOrderResultNotice(MB20183 mb20183) {
        if(this.isCommiting) {
            // Code 0 stores the new order's id so that doOrderChangedNotice can recognise the
            // order. Any other code ends the commit with an error.
            if(mb20183.getReturnCode() == 0) {
                this.newOrderId = mb20183.getToSendNewOrderId();
            } else {
                this.doServerCallback();
                this.showErrBar(mb20183.getReturnCode());
            }

        }
    }

    @Override
    public void doOrderChangedNotice(List<TradeOrders> orders) {
        if (!this.isCommiting) return;

        // Walks the changed orders until one has an id equal to newOrderId. If none matches, the
        // method returns and the commit stays open for a later notice.
        Iterator iterator = orders.iterator();

        TradeOrders order;
        do {
            if (!iterator.hasNext()) {
                return;
            }

            order = (TradeOrders) iterator.next();
        } while (order.getId() != newOrderId);

        // On a match the UI is unlocked and the success screen opens for that order. newOrderId is
        // then reset to 0 so that a later notice cannot match the same order again.
        this.doServerCallback();
        OrderResultSuccessActivity.start2SuccessActivity(context, order, (short) 2);
        this.newOrderId = 0;
    }

    /**
     * This is the shared exit for every commit outcome: it clears isCommiting, hides the loading
     * view and re-enables the commit button.
     */
    private void doServerCallback() {
        isCommiting = false;
        dismissLoading();
        switchButton(true);
    }

    @Override
    protected void doCreateOrder() {
        this.hideErrBar();
        if(!getControl().haveConnect()) {
            this.showErrBar(getResources().getString(R.string.trader_disconnect));
        } else if(checkOrderLots() && checkPendingPrice() && checkOrderStopLossOrProfitPrice()) {
            // isCommiting is set before the request goes out, so the server callbacks above accept
            // the replies.
            opSomeUi4Commit();
            doCommit();
        }

    }

    @Override
    public TraderBaseControl getControl() {
        return OrderCreatorPendingControl.getInstance();
    }

    /**
     * 判断挂牌单的挂牌价格是否合法
     */
    private boolean checkPendingPrice() {
        boolean isPendingPriceLegal = true;
        WebQuotoLine webQuotoLine = GlobalDateProvider.getInstance().getIData(WebQuotoLine.class, symbolId);
        // Without a quote line the check fails without writing any error message.
        if(webQuotoLine == null) {
            return false;
        }
        // The line's high price and low price are both passed on, and OrderCreatorUtil decides
        // which one applies to the current order type.
        double buyOrSellPrice4Pending = webQuotoLine.getHighPrice().getPrice();
        double sellOrBuyPrice4Pending = webQuotoLine.getLowPrice().getPrice();
        // The trimmed text is written back into the field, so the later parsing in the stop check
        // and in setOrderMsg sees the trimmed value.
        etPrice.setText(etPrice.getText().toString().trim());
        String priceStr = etPrice.getText().toString();
        String errMsg = OrderCreatorUtil.isPendingPriceLegal(orderType, priceStr, symbolId, buyOrSellPrice4Pending, sellOrBuyPrice4Pending, webQuotoLine.getSymbol().getDec_point());
        // A null message means the price is legal; otherwise the message is shown under the price
        // field.
        if(errMsg != null) {
            tvPriceErrMsg.setText(errMsg);
            isPendingPriceLegal = false;
        }
        return isPendingPriceLegal;
    }

    /**
     * 判断止损止盈价格是否合法
     */
    private boolean checkOrderStopLossOrProfitPrice() {
        boolean isStopLossOrProfitPriceLegal = true;
        String plPriceStr = "0";
        String stopLossPriceStr = etStopLossPrice.getText().toString();
        String stopPrpfitPriceStr = etStopProfitPrice.getText().toString();
        // A blank stop field is validated as "0", the same value that doCommit sends for it.
        if(StringUtils.isBlank(stopLossPriceStr)){
            stopLossPriceStr = plPriceStr;
        }
        if(StringUtils.isBlank(stopPrpfitPriceStr)){
            stopPrpfitPriceStr = plPriceStr;
        }
        double pendingPrice = Double.parseDouble(etPrice.getText().toString());
        // The second argument picks the check, 1 for stop loss and 2 for take profit. The
        // take-profit check runs only when the stop loss passes, so each attempt sets at most one
        // of the two messages.
        SpannableStringBuilder errMsg = OrderCreatorUtil.isLossOrProfitPriceLegal4Pending(orderType, 1, symbolId, stopLossPriceStr,pendingPrice);//检查止损价格
        if(errMsg != null){
            tvStopLossPriceErrMsg.setText(errMsg);
            isStopLossOrProfitPriceLegal = false;
        }else{
            errMsg = OrderCreatorUtil.isLossOrProfitPriceLegal4Pending(orderType, 2, symbolId, stopPrpfitPriceStr,pendingPrice);//检查止盈价格
            if(errMsg != null){
                tvStopProfitPriceErrMsg.setText(errMsg);
                isStopLossOrProfitPriceLegal = false;
            }
        }
        return  isStopLossOrProfitPriceLegal;
    }

    class ClickPending implements View.OnClickListener {
        ClickPending() {
        }

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            switchOrderType(viewId);
        }

        private void switchOrderType(int btnResId) {
            // The clicked button gets the right icon and sets orderType, and every other button
            // gets the wrong icon. An id that is not in btnIdArr marks all four buttons as
            // unselected and leaves orderType unchanged.
            ImageView[] selectImgArr = new ImageView[]{ivLimitPriceBuy, ivLimitPriceSell, ivToPriceBuy, ivToPriceSell};
            for (int i = 0; i < btnIdArr.length; i++) {
                if(btnIdArr[i] == btnResId){
                    selectImgArr[i].setImageResource(R.drawable.mock_trader_icon_right);
                    orderType = orderTypeArr[i];
                }else {
                    selectImgArr[i].setImageResource(R.drawable.mock_trader_icon_wrong);
                }
            }
            // The range depends on the order type, so it is redrawn after every switch.
            showPriceRangeValue();
        }
    }

    /**
     *
     * 显示价格范围
     */
    public void showPriceRangeValue(){
        BeginEndPrice beginEndPrice = OrderPriceRangeUtil.getBeginEndPrice(orderType, symbolId, highPrice, lowPrice);
        // The int cast drops the fraction from both ends: a range from 1234.56 to 1240.9 shows as
        // [1234, 1240].
        int beginPrice = (int)beginEndPrice.getBeginPrice();
        int endPrice = (int)beginEndPrice.getEndPrice();
        tvPriceRange.setText("参考范围："+"["+beginPrice+", "+endPrice+"]");
    }

    private void opSomeUi4Commit() {
        showLoading(true);
        switchButton(false);
        isCommiting = true;
    }

    private void doCommit() {
        String lots = etLots.getText().toString();
        String stopLossPrice = etStopLossPrice.getText().toString();
        String stopProfitPrice = etStopProfitPrice.getText().toString();
        if(StringUtils.isBlank(stopLossPrice)){
            stopLossPrice = "0";
        }
        if(StringUtils.isBlank(stopProfitPrice)){
            stopProfitPrice = "0";
        }
        // Saves the entered lots for this symbol so that the next init can prefill them.
        TraderConfig.getInstance().setValue4Lots(symbolId, (short) 2, lots, context);
        TradeOrders orders = this.createTradeOrders(lots, stopLossPrice, stopProfitPrice);
        setOrderMsg(orders);
        doCreateOrder(orders);
    }

    /**
     * 按钮状态切换
     */
    private void switchButton(boolean isClick) {
        // true restores the label and the orange background and makes the button clickable. false
        // blanks the text, shows the in-progress background and blocks clicks, so a second commit
        // cannot start.
        if (isClick) {
            this.btnCommit.setText(R.string.trader_order_order);
            this.btnCommit.setBackgroundResource(R.drawable.jjh_onclick_orange);
        } else {
            this.btnCommit.setText("");
            this.btnCommit.setBackgroundResource(R.drawable.trader_btn_open_service_ing);
        }
        this.btnCommit.setClickable(isClick);
    }

    /**
     * 设置订单价格，和订单类型
     */
    private void setOrderMsg(TradeOrders orders){
        // The price comes from the field, which checkPendingPrice has already trimmed and
        // validated.
        orders.setOpen_prc(Double.parseDouble(etPrice.getText().toString()));
        // The order type is copied from orderType. A value outside 2 to 5 would leave it unset,
        // but orderType only takes values from orderTypeArr.
        switch (orderType){
            case 2:
                orders.setOrder_type(2);
                break;
            case 3:
                orders.setOrder_type(3);
                break;
            case 4:
                orders.setOrder_type(4);
                break;
            case 5:
                orders.setOrder_type(5);
                break;
        }
    }

    private void doCreateOrder(TradeOrders orders) {
        // Types 2 and 3 use the plain pending calls, and types 4 and 5 use the stop variants.
        switch (orderType){
            case 2:
                OrderCreatorPendingControl.getInstance().openBuyPending(orders.orderToPost());
                break;
            case 3:
                OrderCreatorPendingControl.getInstance().openSellPending(orders.orderToPost());
                break;
            case 4:
                OrderCreatorPendingControl.getInstance().openBuyStopPending(orders.orderToPost());
                break;
            case 5:
                OrderCreatorPendingControl.getInstance().openSellStopPending(orders.orderToPost());
                break;
        }
    }
}
