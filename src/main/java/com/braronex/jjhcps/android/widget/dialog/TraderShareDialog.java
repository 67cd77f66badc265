package com.braronex.jjhcps.android.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.baidu.frontia.api.FrontiaAuthorization;
import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.trader.data.bean.OrderResult;
import com.braronex.jjhcps.android.utils.AppUtil;
import com.braronex.jjhcps.android.utils.DoubleUtil;

/**
 * 交易分享界面: the share panel of ShareDialog for an order just opened (source 1) or closed
 * (source 5). Each platform gets a text about the order and a screenshot of the result page.
 */
public class TraderShareDialog extends ShareDialog {

    private Activity activity;
    private ShareUtils mShareUtils;
    private String content;

    public TraderShareDialog(Context context, OrderResult orderResult, short fromSource) {
        super(context, R.style.LoadingDialogStyle);
        activity = (Activity) context;
        mShareUtils = new ShareUtils();
        mShareUtils.initShare(context);
        // Without an order the default trading text of ShareDialog is shared.
        if (orderResult != null) {
            if (fromSource == 5) {
                content = "我在@ExampleApp #模拟交易#平仓成功：" + orderResult.getSymbolName() + " "
                        + orderResult.getOrderLots() + "手，平仓价" + DoubleUtil.format(orderResult.getOrderClosePrice(), 0)
                        + "，盈亏" + orderResult.getOrderProfitLoss() + "，小伙伴们快来试试吧。";
            } else {
                content = "我在@ExampleApp #模拟交易#建仓成功：" + orderResult.getSymbolName() + " "
                        + orderResult.getOrderLots() + "手，建仓价" + DoubleUtil.format(orderResult.getOrderOpenPrice(), 0)
                        + "，小伙伴们快来试试吧。";
            }
        }
    }

    @Override
    public void onClick(View v) {
        String mediaType;
        switch (v.getId()) {
            case R.id.ll_share_xinlang:
                mediaType = FrontiaAuthorization.MediaType.SINAWEIBO.toString();
                break;
            case R.id.ll_share_weixin:
                mediaType = FrontiaAuthorization.MediaType.WEIXIN_FRIEND.toString();
                break;
            case R.id.ll_share_timeline:
                mediaType = FrontiaAuthorization.MediaType.WEIXIN_TIMELINE.toString();
                break;
            case R.id.ll_share_qq:
                mediaType = FrontiaAuthorization.MediaType.QQFRIEND.toString();
                break;
            case R.id.ll_share_qzone:
                mediaType = FrontiaAuthorization.MediaType.QZONE.toString();
                break;
            default:
                super.onClick(v);
                return;
        }
        mShareUtils.share(getContext(), mediaType, content, null, AppUtil.takeScreenShot(activity));
    }
}
