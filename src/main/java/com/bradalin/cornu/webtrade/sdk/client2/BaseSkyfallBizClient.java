/*
 * Turns the trading and query calls of SkyFallClient into blocking request and reply dialogs. Each
 * method builds one request message from its arguments and passes it, with a numeric code, to
 * sendMsgAndSetNoSeq. It then waits up to TIME_OUT_TIME seconds on sending and casts whatever
 * reply sits in the inherited nowCornuMessage field to the type it expects. Every call that sends
 * holds both the instance monitor and dialogLock for the whole dialog, so these methods never run
 * their dialogs at the same time on one client. The reply field is cleared in finally, and any
 * exception is logged and turned into a null return, including a reply of the wrong class.
 */
package com.bradalin.cornu.webtrade.sdk.client2;

import com.bradalin.cornu.webtrade.sdk.SkyFallClient;
import com.bradalin.cornu.webtrade.sdk.config.WebTraderConfig;
import com.bradalin.cornu.webtrade.sdk.message.all.MB10011;
import com.bradalin.cornu.webtrade.sdk.message.all.MB10012;
import com.bradalin.cornu.webtrade.sdk.message.all.MB10992;
import com.bradalin.cornu.webtrade.sdk.message.all.MB12011;
import com.bradalin.cornu.webtrade.sdk.message.all.MB12012;
import com.bradalin.cornu.webtrade.sdk.message.all.MB12052;
import com.bradalin.cornu.webtrade.sdk.message.all.MB12071;
import com.bradalin.cornu.webtrade.sdk.message.all.MB12153;
import com.bradalin.cornu.webtrade.sdk.message.all.MB12161;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13011;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13012;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13071;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13081;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13082;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13101;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13102;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13312;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13321;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13351;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13352;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13451;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13452;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13461;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13462;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13502;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13522;
import com.bradalin.cornu.webtrade.sdk.message.all.MB15301;
import com.bradalin.cornu.webtrade.sdk.message.all.MB15591;
import com.bradalin.cornu.webtrade.sdk.message.all.MB15992;
import com.bradalin.cornu.webtrade.sdk.message.all.MB20011;
import com.bradalin.cornu.webtrade.sdk.message.all.MB20012;
import com.bradalin.cornu.webtrade.sdk.message.all.MB20031;
import com.bradalin.cornu.webtrade.sdk.message.all.MB20071;
import com.bradalin.cornu.webtrade.sdk.message.all.MB20081;
import com.bradalin.cornu.webtrade.sdk.message.all.MB20101;
import com.bradalin.cornu.webtrade.sdk.message.all.MB20111;
import com.bradalin.cornu.webtrade.sdk.message.all.MB20121;
import com.bradalin.cornu.webtrade.sdk.message.all.MB20131;
import com.bradalin.cornu.webtrade.sdk.message.all.MB20141;
import com.bradalin.cornu.webtrade.sdk.message.all.MB23031;
import com.bradalin.cornu.webtrade.sdk.message.bean.QuotoPost;
import com.bradalin.cornu.webtrade.sdk.message.bean.SymbolSwitch;
import com.bradalin.cornu.webtrade.sdk.message.bean.TradeOrderPost;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 客户端调用的SDK,主要实现事务和业务等操作
 */
public abstract class BaseSkyfallBizClient extends BaseSkyfallCommonBizClient implements SkyFallClient{

    /**
     * Shared by every method here; it records only the exceptions caught inside a dialog, which
     * callers never see.
     */
    private static final Log log = LogFactory.getLog(BaseSkyfallBizClient.class);

    /**
     * Passes the configuration straight to the common base. This class adds no instance state of
     * its own, so all dialog state (lock, wait object, reply slot, timeout) is inherited.
     */
    public BaseSkyfallBizClient(WebTraderConfig webTraderConfig) {
        super(webTraderConfig);
    }



    /**
     *
     * @param askId 请求编号
     * @param modifyPost 要修改的挂单
     * @return 收到应答时返回MB20012,超时或出现异常时返回空
     */
    @Override
    public synchronized MB20012 modifyPending(int askId, TradeOrderPost modifyPost) {
        // The lock is taken before the try, so the finally block only ever unlocks a lock this
        // thread acquired. The synchronized modifier already serialises callers on this instance,
        // and dialogLock adds a second guard around the same dialog.
        dialogLock.lock();
        // This default is kept on timeout, on any exception and on a reply of the wrong class;
        // only the cast below replaces it.
        MB20012 mb20012 = null;
        // Every getter on modifyPost runs inside the try, so a null modifyPost throws
        // NullPointerException here, is logged, and the method returns null without sending. A
        // null expire_day is sent as 0; otherwise its getTime() value is sent.
        try {
            // 准备发送数据
            MB20111 askMsg = new MB20111(
                    askId,//askid不变
                    modifyPost.getAccnt_id(),//accntid不变
                    modifyPost.getSmbl_id(),
                    modifyPost.getId(),//tradeOrderId不变
                    modifyPost.getOpen_prc(),//open_prc不变
                    modifyPost.getProfit_prc(),
                    modifyPost.getLoss_prc(),
                    modifyPost.getExpire_day()==null?0:modifyPost.getExpire_day().getTime(),
                    modifyPost.getDraft_point());//draft_point不变

            // 发送准备的数据
            sendMsgAndSetNoSeq(20111, askMsg);
            // Waits at most TIME_OUT_TIME seconds. Whatever await returns is not used, so a
            // timeout shows up only as nowCornuMessage still being null. If the wait itself
            // throws, the catch handles it like any other failure.
            this.sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);

            // The reply is read from the shared field, not from the send call, so only a value
            // stored there by the time the wait ends counts as the answer.
            if(this.nowCornuMessage !=null){
                // A stored message of any other class makes this cast throw ClassCastException;
                // the catch logs it and null is returned instead of the wrong object.
                mb20012 = (MB20012) this.nowCornuMessage;
            }

        } catch (Exception e) {
            // Failures go no further than this log; callers must treat a null result as "no usable
            // answer" without knowing whether it came from a timeout, an exception or a bad reply
            // type.
            log.error("error", e);
        }finally {
            // Cleared on every path (success, timeout or exception), so the next dialog starts
            // with an empty reply slot and cannot pick up this call's answer.
            this.nowCornuMessage =null;
            // Released only after the slot is cleared, so another dialog guarded by this lock
            // cannot begin while the old reply is still in the field.
            dialogLock.unlock();
        }
        return mb20012;
    }


    /**
     * Sends an MB20011 filled from openPost, including getMaxWarp, under code 20011 and returns
     * the MB20012 reply or null. openSellHolding builds exactly the same body and sends it under
     * 20021. The code, not the message class, is what separates the two requests.
     */
    @Override
    public synchronized MB20012 openBuyHolding(int askId, TradeOrderPost openPost) {
        dialogLock.lock();
        MB20012 mb20012 = null;
        try {
            // 准备发送数据
            MB20011 askMsg = new MB20011(askId,
                    openPost.getAccnt_id(), openPost.getSmbl_id(),
                    openPost.getLots(), openPost.getProfit_prc(),
                    openPost.getLoss_prc(),
                    openPost.getDraft_point(), openPost.getMaxWarp(),openPost.getOpen_prc(),openPost.getMemo());

            // 发送准备的数据
            sendMsgAndSetNoSeq(20011, askMsg);
            // Same bounded wait as in every dialog here; a reply that is not stored before
            // TIME_OUT_TIME seconds pass leaves the result null.
            this.sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);

            if(this.nowCornuMessage !=null){
                mb20012 = (MB20012) this.nowCornuMessage;
            }

        } catch (Exception e) {
            log.error("error", e);
        }finally {
            this.nowCornuMessage =null;
            dialogLock.unlock();
        }
        return mb20012;
    }


    /**
     * Builds an MB20031 from openPost, sending a null expire_day as 0, and sends it under code
     * 20031. Unlike MB20011 it carries no maxWarp value. The same body is also sent by
     * openBuyStopPending (20051), openSellPending (20041), openSellStopPending (20061),
     * openTdBuyPending (20251), openTdSellPending (20261), openTdBuyClosePending (20271) and
     * openTdSellClosePending (20281).
     */
    @Override
    public synchronized MB20012 openBuyPending(int askId, TradeOrderPost openPost) {
        dialogLock.lock();
        MB20012 mb20012 = null;
        try {
            // 准备发送数据
            MB20031 askMsg = new MB20031(askId,
                    openPost.getAccnt_id(), openPost.getSmbl_id(),
                    openPost.getLots(), openPost.getProfit_prc(),
                    openPost.getLoss_prc(),
                    openPost.getDraft_point(), openPost.getOpen_prc(), openPost.getMemo(),openPost.getExpire_day()==null?0:openPost.getExpire_day().getTime());

            // 发送准备的数据
            sendMsgAndSetNoSeq(20031, askMsg);
            this.sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);

            if(this.nowCornuMessage !=null){
                mb20012 = (MB20012) this.nowCornuMessage;
            }

        } catch (Exception e) {
            log.error("error", e);
        }finally {
            this.nowCornuMessage =null;
            dialogLock.unlock();
        }
        return mb20012;
    }


    /**
     * Same request body as openBuyPending, sent under code 20051. For example, a post with
     * expire_day null and open_prc set goes out with expiry 0 and that open_prc.
     */
    @Override
    public synchronized MB20012 openBuyStopPending(int askId, TradeOrderPost openPost) {
        dialogLock.lock();
        MB20012 mb20012 = null;
        try {
            // 准备发送数据
            MB20031 askMsg = new MB20031(askId,
                    openPost.getAccnt_id(), openPost.getSmbl_id(),
                    openPost.getLots(), openPost.getProfit_prc(),
                    openPost.getLoss_prc(),
                    openPost.getDraft_point(), openPost.getOpen_prc(), openPost.getMemo(),openPost.getExpire_day()==null?0:openPost.getExpire_day().getTime());

            // 发送准备的数据
            sendMsgAndSetNoSeq(20051, askMsg);
            this.sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);

            if(this.nowCornuMessage !=null){
                mb20012 = (MB20012) this.nowCornuMessage;
            }

        } catch (Exception e) {
            log.error("error", e);
        }finally {
            this.nowCornuMessage =null;
            dialogLock.unlock();
        }
        return mb20012;
    }




    /**
     * Same MB20011 fields as openBuyHolding, maxWarp and memo included; only the code 20021
     * differs. The reply is again cast to MB20012.
     */
    @Override
    public synchronized MB20012 openSellHolding(int askId, TradeOrderPost openPost) {
        dialogLock.lock();
        MB20012 mb20012 = null;
        try {
            // 准备发送数据
            MB20011 askMsg = new MB20011(askId,
                    openPost.getAccnt_id(), openPost.getSmbl_id(),
                    openPost.getLots(), openPost.getProfit_prc(),
                    openPost.getLoss_prc(),
                    openPost.getDraft_point(), openPost.getMaxWarp(),openPost.getOpen_prc(),openPost.getMemo());

            // 发送准备的数据
            sendMsgAndSetNoSeq(20021, askMsg);
            this.sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);

            if(this.nowCornuMessage !=null){
                mb20012 = (MB20012) this.nowCornuMessage;
            }

        } catch (Exception e) {
            log.error("error", e);
        }finally {
            this.nowCornuMessage =null;
            dialogLock.unlock();
        }
        return mb20012;
    }


    /**
     * MB20031 body identical to openBuyPending, sent under code 20041; the reply must be an
     * MB20012 or the method returns null.
     */
    @Override
    public synchronized MB20012 openSellPending(int askId, TradeOrderPost openPost) {
        dialogLock.lock();
        MB20012 mb20012 = null;
        try {
            // 准备发送数据
            MB20031 askMsg = new MB20031(askId,
                    openPost.getAccnt_id(), openPost.getSmbl_id(),
                    openPost.getLots(), openPost.getProfit_prc(),
                    openPost.getLoss_prc(),
                    openPost.getDraft_point(), openPost.getOpen_prc(), openPost.getMemo(),openPost.getExpire_day()==null?0:openPost.getExpire_day().getTime());

            // 发送准备的数据
            sendMsgAndSetNoSeq(20041, askMsg);
            this.sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);

            if(this.nowCornuMessage !=null){
                mb20012 = (MB20012) this.nowCornuMessage;
            }

        } catch (Exception e) {
            log.error("error", e);
        }finally {
            this.nowCornuMessage =null;
            dialogLock.unlock();
        }
        return mb20012;
    }


    /**
     * MB20031 body identical to openBuyPending, sent under code 20061. A null openPost fails
     * inside the try and gives null.
     */
    @Override
    public synchronized MB20012 openSellStopPending(int askId, TradeOrderPost openPost) {
        dialogLock.lock();
        MB20012 mb20012 = null;
        try {
            // 准备发送数据
            MB20031 askMsg = new MB20031(askId,
                    openPost.getAccnt_id(), openPost.getSmbl_id(),
                    openPost.getLots(), openPost.getProfit_prc(),
                    openPost.getLoss_prc(),
                    openPost.getDraft_point(), openPost.getOpen_prc(), openPost.getMemo(),openPost.getExpire_day()==null?0:openPost.getExpire_day().getTime());

            // 发送准备的数据
            sendMsgAndSetNoSeq(20061, askMsg);
            this.sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);

            if(this.nowCornuMessage !=null){
                mb20012 = (MB20012) this.nowCornuMessage;
            }

        } catch (Exception e) {
            log.error("error", e);
        }finally {
            this.nowCornuMessage =null;
            dialogLock.unlock();
        }
        return mb20012;
    }



    /**
     * MB20031 body identical to openBuyPending, sent under code 20271. As in the other pending
     * calls, a null expire_day becomes 0 in the request.
     */
    @Override
    public synchronized MB20012 openTdBuyClosePending(int askId, TradeOrderPost openPost) {
        dialogLock.lock();
        MB20012 mb20012 = null;
        try {
            // 准备发送数据
            MB20031 askMsg = new MB20031(askId,
                    openPost.getAccnt_id(), openPost.getSmbl_id(),
                    openPost.getLots(), openPost.getProfit_prc(),
                    openPost.getLoss_prc(),
                    openPost.getDraft_point(), openPost.getOpen_prc(), openPost.getMemo(),openPost.getExpire_day()==null?0:openPost.getExpire_day().getTime());

            // 发送准备的数据
            sendMsgAndSetNoSeq(20271, askMsg);
            this.sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);

            if(this.nowCornuMessage !=null){
                mb20012 = (MB20012) this.nowCornuMessage;
            }

        } catch (Exception e) {
            log.error("error", e);
        }finally {
            this.nowCornuMessage =null;
            dialogLock.unlock();
        }
        return mb20012;
    }


    /**
     * MB20031 body identical to openBuyPending, sent under code 20251, with the reply read from
     * nowCornuMessage after the wait.
     */
    @Override
    public synchronized MB20012 openTdBuyPending(int askId, TradeOrderPost openPost) {
        dialogLock.lock();
        MB20012 mb20012 = null;
        try {
            // 准备发送数据
            MB20031 askMsg = new MB20031(askId,
                    openPost.getAccnt_id(), openPost.getSmbl_id(),
                    openPost.getLots(), openPost.getProfit_prc(),
                    openPost.getLoss_prc(),
                    openPost.getDraft_point(), openPost.getOpen_prc(), openPost.getMemo(),openPost.getExpire_day()==null?0:openPost.getExpire_day().getTime());

            // 发送准备的数据
            sendMsgAndSetNoSeq(20251, askMsg);
            this.sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);

            if(this.nowCornuMessage !=null){
                mb20012 = (MB20012) this.nowCornuMessage;
            }

        } catch (Exception e) {
            log.error("error", e);
        }finally {
            this.nowCornuMessage =null;
            dialogLock.unlock();
        }
        return mb20012;
    }


    /**
     * MB20031 body identical to openBuyPending, sent under code 20281, and the result is an
     * MB20012 or null.
     */
    @Override
    public synchronized MB20012 openTdSellClosePending(int askId, TradeOrderPost openPost) {
        dialogLock.lock();
        MB20012 mb20012 = null;
        try {
            // 准备发送数据
            MB20031 askMsg = new MB20031(askId,
                    openPost.getAccnt_id(), openPost.getSmbl_id(),
                    openPost.getLots(), openPost.getProfit_prc(),
                    openPost.getLoss_prc(),
                    openPost.getDraft_point(), openPost.getOpen_prc(), openPost.getMemo(),openPost.getExpire_day()==null?0:openPost.getExpire_day().getTime());

            // 发送准备的数据
            sendMsgAndSetNoSeq(20281, askMsg);
            this.sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);

            if(this.nowCornuMessage !=null){
                mb20012 = (MB20012) this.nowCornuMessage;
            }

        } catch (Exception e) {
            log.error("error", e);
        }finally {
            this.nowCornuMessage =null;
            dialogLock.unlock();
        }
        return mb20012;
    }


    /**
     * MB20031 body identical to openBuyPending, sent under code 20261, and the reply slot is
     * cleared in finally like everywhere else.
     */
    @Override
    public synchronized MB20012 openTdSellPending(int askId, TradeOrderPost openPost) {
        dialogLock.lock();
        MB20012 mb20012 = null;
        try {
            // 准备发送数据
            MB20031 askMsg = new MB20031(askId,
                    openPost.getAccnt_id(), openPost.getSmbl_id(),
                    openPost.getLots(), openPost.getProfit_prc(),
                    openPost.getLoss_prc(),
                    openPost.getDraft_point(), openPost.getOpen_prc(), openPost.getMemo(),openPost.getExpire_day()==null?0:openPost.getExpire_day().getTime());

            // 发送准备的数据
            sendMsgAndSetNoSeq(20261, askMsg);
            this.sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);

            if(this.nowCornuMessage !=null){
                mb20012 = (MB20012) this.nowCornuMessage;
            }

        } catch (Exception e) {
            log.error("error", e);
        }finally {
            this.nowCornuMessage =null;
            dialogLock.unlock();
        }
        return mb20012;
    }


    /**
     * Takes no TradeOrderPost: only askId and accntId go into MB20071, sent under code 20071.
     * Since nothing is dereferenced before the send, this call cannot fail on a null post.
     */
    @Override
    public synchronized MB20012 cancelLastTrade(int askId, int accntId) {
        dialogLock.lock();
        MB20012 mb20012 = null;
        try {
            // 准备发送数据
            MB20071 mb = new MB20071(askId, accntId);
            // Same send-then-wait order as every dialog: the request goes out first, then the
            // thread blocks for the reply.
            sendMsgAndSetNoSeq(20071, mb);
            this.sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);
            if(this.nowCornuMessage !=null){
                mb20012 = (MB20012) this.nowCornuMessage;
            }

        } catch (Exception e) {
            log.error("error", e);
        }finally {
            this.nowCornuMessage = null;
            dialogLock.unlock();
        }
        return mb20012;
    }

    /**
     * Sends the accnt_id, smbl_id and id of closePost in an MB20121 under code 20121.
     * extensionHolding fills the same message class from its post and sends it under 20151.
     */
    @Override
    public synchronized MB20012 cancelPending(int askId, TradeOrderPost closePost) {
        dialogLock.lock();
        MB20012 mb20012 = null;
        try {
            // 准备发送数据
            MB20121 mb = new MB20121(askId, closePost.getAccnt_id(), closePost.getSmbl_id(), closePost.getId());
            sendMsgAndSetNoSeq(20121, mb);
            // The wait result is not checked; whether the cancel got an answer is known only from
            // nowCornuMessage.
            this.sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);
            if(this.nowCornuMessage !=null){
                mb20012 = (MB20012) this.nowCornuMessage;
            }

        } catch (Exception e) {
            log.error("error", e);
        }finally {
            this.nowCornuMessage = null;
            dialogLock.unlock();
        }
        return mb20012;
    }

    /**
     * MB20081 carries account, symbol, lots, order id, close_prc and maxWarp, sent under code
     * 20081. closeSellHolding (20091), deliveryBuyHolding (20161) and deliverySellHolding (20171)
     * send the same seven fields and differ only in code.
     */
    @Override
    public synchronized MB20012 closeBuyHolding(int askId, TradeOrderPost closePost) {
        dialogLock.lock();
        MB20012 mb20012 = null;
        try {
            // 准备发送数据
            MB20081 mb = new MB20081(askId, closePost.getAccnt_id(), closePost.getSmbl_id(), closePost.getLots(), closePost.getId(), closePost.getClose_prc(), closePost.getMaxWarp());
            sendMsgAndSetNoSeq(20081, mb);
            this.sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);
            if(this.nowCornuMessage !=null){
                mb20012 = (MB20012) this.nowCornuMessage;
            }

        } catch (Exception e) {
            log.error("error", e);
        }finally {
            this.nowCornuMessage = null;
            dialogLock.unlock();
        }
        return mb20012;
    }




    /**
     * Only the account and symbol ids of closePost are sent, with no order id or lots, under code
     * 20141.
     */
    @Override
    public synchronized MB20012 closeBy(int askId, TradeOrderPost closePost) {
        dialogLock.lock();
        MB20012 mb20012 = null;
        try {
            // 准备发送数据
            MB20141 mb = new MB20141(askId, closePost.getAccnt_id(),closePost.getSmbl_id());
            // Sent and then awaited under the same lock, so no other dialog on this client can
            // replace nowCornuMessage in between through these methods.
            sendMsgAndSetNoSeq(20141, mb);
            this.sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);
            if(this.nowCornuMessage !=null){
                mb20012 = (MB20012) this.nowCornuMessage;
            }

        } catch (Exception e) {
            log.error("error", e);
        }finally {
            this.nowCornuMessage = null;
            dialogLock.unlock();
        }
        return mb20012;
    }

    /**
     * Same MB20081 fields as closeBuyHolding, including lots and maxWarp, sent under code 20091.
     */
    @Override
    public synchronized MB20012 closeSellHolding(int askId, TradeOrderPost closePost) {
        dialogLock.lock();
        MB20012 mb20012 = null;
        try {
            // 准备发送数据
            MB20081 mb = new MB20081(askId, closePost.getAccnt_id(), closePost.getSmbl_id(), closePost.getLots(), closePost.getId(), closePost.getClose_prc(), closePost.getMaxWarp());
            sendMsgAndSetNoSeq(20091, mb);
            this.sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);
            if(this.nowCornuMessage !=null){
                mb20012 = (MB20012) this.nowCornuMessage;
            }

        } catch (Exception e) {
            log.error("error", e);
        }finally {
            this.nowCornuMessage = null;
            dialogLock.unlock();
        }
        return mb20012;
    }


    /**
     * The account and symbol come from closePost1 alone; closePost2 contributes only its id. The
     * code is 20131. Both posts are dereferenced before sending, so either being null throws
     * inside the try, nothing is sent, and null is returned.
     */
    @Override
    public synchronized MB20012 closeWith(int askId, TradeOrderPost closePost1, TradeOrderPost closePost2) {
        dialogLock.lock();
        MB20012 mb20012 = null;
        try {
            // 准备发送数据
            MB20131 mb = new MB20131(askId, closePost1.getAccnt_id(),closePost1.getSmbl_id(),closePost1.getId(),
                    closePost2.getId());
            sendMsgAndSetNoSeq(20131, mb);
            this.sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);
            if(this.nowCornuMessage !=null){
                mb20012 = (MB20012) this.nowCornuMessage;
            }

        } catch (Exception e) {
            log.error("error", e);
        }finally {
            this.nowCornuMessage = null;
            dialogLock.unlock();
        }
        return mb20012;
    }

    /**
     * Query call: custId goes into an MB13101 under code 13101, and the reply is expected as
     * MB13102. getHoldingOrderStatistics builds the same MB13101 class but sends it under 13501.
     */
    @Override
    public synchronized MB13102 getCustInfo(final int custId) {
        dialogLock.lock();
        MB13102 mb13102= null;
        try {
            // 准备发送数据
            MB13101 askMsg = new MB13101(custId);
            sendMsgAndSetNoSeq(13101,askMsg);
            this.sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);

            if(this.nowCornuMessage !=null){
                mb13102 = (MB13102) this.nowCornuMessage;
            }

        } catch (Exception e) {
            log.error("error", e);
        }finally {
            this.nowCornuMessage =null;
            dialogLock.unlock();
        }
        return mb13102;
    }


    /**
     * Sends groupId in an MB13081 under code 13081 and returns the MB13082 reply, or null on
     * timeout, error or a reply of another class.
     */
    @Override
    public synchronized MB13082 getGroupMarkets(final int groupId) {
        dialogLock.lock();
        MB13082 mb13082= null;
        try {
            // 准备发送数据
            MB13081 mb13081 = new MB13081(groupId);
            sendMsgAndSetNoSeq(13081,mb13081);
            this.sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);

            if(this.nowCornuMessage !=null){
                mb13082 = (MB13082) this.nowCornuMessage;
            }

        } catch (Exception e) {
            log.error("error", e);
        }finally {
            this.nowCornuMessage =null;
            dialogLock.unlock();
        }
        return mb13082;
    }


    /**
     * Wraps the key string in an MB13011 under code 13011 and expects an MB13012. Anything MB13011
     * throws for the given key is caught and logged like any other failure.
     */
    @Override
    public synchronized MB13012 getSysConfig(final String key){
        dialogLock.lock();
        MB13012 mb13012 = null;
        try {
            // 准备发送数据
            MB13011 mb13011 = new MB13011(key);
            sendMsgAndSetNoSeq(13011,mb13011);
            this.sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);
            if(this.nowCornuMessage !=null){
                mb13012 = (MB13012) this.nowCornuMessage;
            }
        } catch (Exception e) {
            log.error("error", e);
        }finally {
            this.nowCornuMessage = null;
            dialogLock.unlock();
        }
        return mb13012;
    }


    /**
     * Same MB20081 fields as closeBuyHolding, taken from deliveryPost, sent under code 20161.
     */
    @Override
    public synchronized MB20012 deliveryBuyHolding(int askId, TradeOrderPost  deliveryPost) {
        dialogLock.lock();
        MB20012 mb20012 = null;
        try {
            // 准备发送数据
            MB20081 mb = new MB20081(askId, deliveryPost.getAccnt_id(),
                    deliveryPost.getSmbl_id(), deliveryPost.getLots(), deliveryPost.getId(),
                    deliveryPost.getClose_prc(), deliveryPost.getMaxWarp());
            sendMsgAndSetNoSeq(20161, mb);
            this.sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);
            if(this.nowCornuMessage !=null){
                mb20012 = (MB20012) this.nowCornuMessage;
            }

        } catch (Exception e) {
            log.error("error", e);
        }finally {
            this.nowCornuMessage = null;
            dialogLock.unlock();
        }
        return mb20012;
    }


    /**
     * Same MB20081 fields as closeBuyHolding, taken from deliveryPost, sent under code 20171, and
     * the result is an MB20012 or null.
     */
    @Override
    public synchronized MB20012 deliverySellHolding(int askId, TradeOrderPost  deliveryPost) {
        dialogLock.lock();
        MB20012 mb20012 = null;
        try {
            // 准备发送数据
            MB20081 mb = new MB20081(askId, deliveryPost.getAccnt_id(),
                    deliveryPost.getSmbl_id(), deliveryPost.getLots(), deliveryPost.getId(),
                    deliveryPost.getClose_prc(), deliveryPost.getMaxWarp());
            sendMsgAndSetNoSeq(20171, mb);
            this.sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);
            if(this.nowCornuMessage !=null){
                mb20012 = (MB20012) this.nowCornuMessage;
            }

        } catch (Exception e) {
            log.error("error", e);
        }finally {
            this.nowCornuMessage = null;
            dialogLock.unlock();
        }
        return mb20012;
    }



    /**
     * Reuses MB20121 (account, symbol and order id, as in cancelPending) but sends it under code
     * 20151. The reply is cast to MB20012.
     */
    @Override
    public synchronized MB20012 extensionHolding(int askId, TradeOrderPost  extensionHoldingPost) {
        dialogLock.lock();
        MB20012 mb20012 = null;
        try {
            // 准备发送数据
            MB20121 mb = new MB20121(askId, extensionHoldingPost.getAccnt_id(),
                    extensionHoldingPost.getSmbl_id(),
                    extensionHoldingPost.getId());
            sendMsgAndSetNoSeq(20151, mb);
            this.sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);
            if(this.nowCornuMessage !=null){
                mb20012 = (MB20012) this.nowCornuMessage;
            }

        } catch (Exception e) {
            log.error("error", e);
        }finally {
            this.nowCornuMessage = null;
            dialogLock.unlock();
        }
        return mb20012;
    }


    /**
     * Takes no arguments: an empty MB10011 is sent under code 10011 and the answer is expected as
     * MB10012.
     */
    @Override
    public synchronized MB10012 getNotice() {
        dialogLock.lock();
        MB10012 mb10012 = null;
        try {
            // 准备发送数据
            MB10011 mb = new MB10011();
            sendMsgAndSetNoSeq(10011, mb);
            this.sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);
            if(this.nowCornuMessage !=null){
                mb10012 = (MB10012) this.nowCornuMessage;
            }

        } catch (Exception e) {
            log.error("error", e);
        }finally {
            this.nowCornuMessage = null;
            dialogLock.unlock();
        }
        return mb10012;
    }


    /**
     * Argument-free query: MB13351 under code 13351, with an MB13352 expected back.
     */
    @Override
    public synchronized MB13352 getSysAccnts() {
        dialogLock.lock();
        MB13352 mb13352 = null;
        try {
            // 准备发送数据
            MB13351 mb = new MB13351();
            sendMsgAndSetNoSeq(13351, mb);
            this.sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);
            if(this.nowCornuMessage !=null){
                mb13352 = (MB13352) this.nowCornuMessage;
            }

        } catch (Exception e) {
            log.error("error", e);
        }finally {
            this.nowCornuMessage = null;
            dialogLock.unlock();
        }
        return mb13352;
    }


    /**
     * Sends custId in an MB13321 under code 13321, but the reply is cast to MB13312, so only a
     * reply of that class is returned; any other class leads to null.
     */
    @Override
    public synchronized MB13312 getTradeAccnts(final int custId) {
        dialogLock.lock();
        MB13312 mb13312 = null;
        try {
            // 准备发送数据
            MB13321 mb = new MB13321(custId);
            sendMsgAndSetNoSeq(13321, mb);
            this.sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);
            if(this.nowCornuMessage !=null){
                mb13312 = (MB13312) this.nowCornuMessage;
            }

        } catch (Exception e) {
            log.error("error", e);
        }finally {
            this.nowCornuMessage = null;
            dialogLock.unlock();
        }
        return mb13312;
    }


    /**
     * All six arguments go unchanged into an MB23031 under code 23031. The reply type is MB10992,
     * the same class modifyPassword expects.
     */
    @Override
    public synchronized MB10992 balanceReq(int custId, int accntId, int bankId, int reqType, double balance, String reqReason ){
            dialogLock.lock();
            MB10992 mb10992 = null;
            try {
                // 准备发送数据
                MB23031 mb = new MB23031(custId, accntId, bankId,  reqType, balance, reqReason );
                sendMsgAndSetNoSeq(23031, mb);
                this.sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);
                if(this.nowCornuMessage !=null){
                    mb10992 = (MB10992) this.nowCornuMessage;
                }

            } catch (Exception e) {
                log.error("error", e);
            }finally {
                this.nowCornuMessage = null;
                dialogLock.unlock();
            }
            return mb10992;

    }

    /**
     * Passes idList into an MB12161 under code 12161 and casts the reply to MB12153. Whether a
     * null or empty list is accepted depends on MB12161, and any exception it throws is logged and
     * gives null.
     */
    @Override
    public synchronized MB12153 getStockList(final List<Integer> idList) {
        dialogLock.lock();
        MB12153 mb12153 = null;
        try {
            // 准备发送数据
            MB12161 mb = new MB12161(idList);
            sendMsgAndSetNoSeq(12161, mb);
            this.sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);
            if(this.nowCornuMessage !=null){
                mb12153 = (MB12153) this.nowCornuMessage;
            }

        } catch (Exception e) {
            log.error("error", e);
        }finally {
            this.nowCornuMessage = null;
            dialogLock.unlock();
        }
        return mb12153;
    }


    /**
     * No input: an MB13461 is sent under code 13461 and an MB13462 is expected.
     */
    @Override
    public synchronized MB13462 getStockTag() {
        dialogLock.lock();
        MB13462 mb13462 = null;
        try {
            // 准备发送数据
            MB13461 mb = new MB13461();
            sendMsgAndSetNoSeq(13461, mb);
            this.sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);
            if(this.nowCornuMessage !=null){
                mb13462 = (MB13462) this.nowCornuMessage;
            }

        } catch (Exception e) {
            log.error("error", e);
        }finally {
            this.nowCornuMessage = null;
            dialogLock.unlock();
        }
        return mb13462;
    }


    /**
     * A null symList skips the whole dialog: no lock is taken, nothing is sent, and null is
     * returned at once. A non-null list, even an empty one, is sent under code 12071.
     */
    @Override
    public synchronized MB12052 symbolSwitch(final List<SymbolSwitch> symList) {
        MB12052 mb12052 = null;
        if(symList != null){
            // Locking inside the null check keeps lock and unlock paired, because the finally that
            // unlocks sits inside the same branch.
            dialogLock.lock();
            try {
                // 准备发送数据
                MB12071 mb = new MB12071(symList);
                sendMsgAndSetNoSeq(12071,mb);
                this.sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);
                if(this.nowCornuMessage !=null){
                    mb12052 = (MB12052) this.nowCornuMessage;
                }

            } catch (Exception e) {
                log.error("error", e);
            }finally {
                this.nowCornuMessage = null;
                dialogLock.unlock();
            }
        }
        return mb12052;
    }



    /**
     * Sends an MB20101 with profit_prc, loss_prc, draft_prc and draft_point under code 20101.
     * Unlike modifyPending (MB20111, code 20111), it sends no open_prc and no expiry.
     */
    @Override
    public synchronized MB20012 modifyHolding(int askId, TradeOrderPost  modifyPost) {
            dialogLock.lock();
            MB20012 mb20012 = null;
            try {
                // 准备发送数据
                MB20101 mb = new MB20101(askId, modifyPost.getAccnt_id(),
                        modifyPost.getSmbl_id(), modifyPost.getId(),
                        modifyPost.getProfit_prc(),modifyPost.getLoss_prc(),
                        modifyPost.getDraft_prc(),
                        modifyPost.getDraft_point());
                sendMsgAndSetNoSeq(20101, mb);
                this.sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);
                if(this.nowCornuMessage !=null){
                    mb20012 = (MB20012) this.nowCornuMessage;
                }

            } catch (Exception e) {
                log.error("error", e);
            }finally {
                this.nowCornuMessage = null;
                dialogLock.unlock();
            }
            return mb20012;

    }


    /**
     * Account id and both password strings go into an MB15301 under code 15301, and the reply is
     * expected as MB10992.
     */
    @Override
    public synchronized MB10992 modifyPassword(final int accntId, final String oldPwd, final String newPwd) {

        dialogLock.lock();
        MB10992 mb10992 = null;
        try {
            // 准备发送数据
            MB15301 mb = new MB15301(accntId, oldPwd, newPwd);
            sendMsgAndSetNoSeq(15301, mb);
            this.sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);
            // A reply of another class leads to the same null result as a timeout, so callers
            // cannot tell a rejected change from a lost answer by the return value alone.
            if(this.nowCornuMessage !=null){
                mb10992 = (MB10992) this.nowCornuMessage;
            }

        } catch (Exception e) {
            log.error("error", e);
        }finally {
            this.nowCornuMessage = null;
            dialogLock.unlock();
        }
        return mb10992;
    }

    /**
     * The whole QuotoPost is handed to MB12011 and sent under code 12011, and the answer is
     * expected as MB12012.
     */
    @Override
    public synchronized MB12012 queryQuotoPost(final QuotoPost quotoPost) {
        dialogLock.lock();
        MB12012 mb12012 = null;
        try {
            // 准备发送数据
            MB12011 askMsg = new MB12011(quotoPost);
            sendMsgAndSetNoSeq(12011,askMsg);
            this.sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);

            if(this.nowCornuMessage !=null){
                mb12012 = (MB12012) this.nowCornuMessage;
            }

        } catch (Exception e) {
            log.error("error", e);
        }finally {
            this.nowCornuMessage =null;
            dialogLock.unlock();
        }
        return mb12012;
    }


    /**
     * Sends idList in an MB13451 under code 13451 and returns the MB13452 reply or null.
     */
    @Override
    public synchronized MB13452 getSymbolOpts(final List<Integer> idList) {
        dialogLock.lock();
        MB13452 mb13452 = null;
        try {
            // 准备发送数据
            MB13451 mb = new MB13451(idList);
            sendMsgAndSetNoSeq(13451,mb);
            this.sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);
            if(this.nowCornuMessage !=null){
                mb13452 = (MB13452) this.nowCornuMessage;
            }

        } catch (Exception e) {
            log.error("error", e);
        }finally {
            this.nowCornuMessage = null;
            dialogLock.unlock();
        }
        return mb13452;
    }


    /**
     * Builds an MB13101 from accntId, the same class getCustInfo fills with custId, and sends it
     * under code 13501. The reply is expected as MB13502.
     */
    @Override
    public synchronized MB13502 getHoldingOrderStatistics(final int accntId) {
        dialogLock.lock();
        MB13502 mb13502 = null;
        try {
            // 准备发送数据
            MB13101 mb = new MB13101(accntId);
            sendMsgAndSetNoSeq(13501,mb);
            this.sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);
            if(this.nowCornuMessage !=null){
                mb13502 = (MB13502) this.nowCornuMessage;
            }

        } catch (Exception e) {
            log.error("error", e);
        }finally {
            this.nowCornuMessage = null;
            dialogLock.unlock();
        }
        return mb13502;
    }

    /**
     * Wraps groupId in an MB13071 under code 13521 and casts the reply to MB13522.
     */
    @Override
    public synchronized MB13522 getCustGroup(final int groupId) {
        dialogLock.lock();
        MB13522 mb13522 = null;
        try {
            // 准备发送数据
            MB13071 mb = new MB13071(groupId);
            sendMsgAndSetNoSeq(13521,mb);
            this.sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);
            if(this.nowCornuMessage !=null){
                mb13522 = (MB13522) this.nowCornuMessage;
            }

        } catch (Exception e) {
            log.error("error", e);
        }finally {
            this.nowCornuMessage = null;
            dialogLock.unlock();
        }
        return mb13522;
    }

    /**
     * Sends custId in an MB15591 under code 15591 and returns the MB15992 reply. On timeout or any
     * failure it returns null after the reply slot has been cleared and the lock released.
     */
    @Override
    public synchronized MB15992 custReset(final int custId) {
        dialogLock.lock();
        MB15992 mb15992 = null;
        try {
            // 准备发送数据
            MB15591 mb = new MB15591(custId);
            sendMsgAndSetNoSeq(15591,mb);
            this.sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);

            if(this.nowCornuMessage !=null){
                mb15992 = (MB15992) this.nowCornuMessage;
            }

        } catch (Exception e) {
            log.error("error", e);
        }finally {
            this.nowCornuMessage =null;
            dialogLock.unlock();
        }
        return mb15992;
    }
}
