/*
 * Request methods that send typed message bodies over the parent's blocking dialog. Each waiting
 * method locks dialogLock, sends one request whose sequence number is recorded, waits up to
 * TIME_OUT_TIME seconds on sending, casts whatever reply receiveMsg stored, and clears the slot in
 * finally. A timeout, a reply of the wrong type or any other exception yields null instead of a
 * thrown error. heartBeat and logOut send without waiting.
 */
package com.bradalin.cornu.webtrade.sdk.client2;

import com.bradalin.cornu.webtrade.sdk.IBaseSkyFallClient;
import com.bradalin.cornu.webtrade.sdk.config.WebTraderConfig;
import com.bradalin.cornu.webtrade.sdk.message.all.MB10031;
import com.bradalin.cornu.webtrade.sdk.message.all.MB10032;
import com.bradalin.cornu.webtrade.sdk.message.all.MB10061;
import com.bradalin.cornu.webtrade.sdk.message.all.MB10141;
import com.bradalin.cornu.webtrade.sdk.message.all.MB12061;
import com.bradalin.cornu.webtrade.sdk.message.all.MB12062;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13032;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13332;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13361;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13471;
import com.bradalin.cornu.webtrade.sdk.message.all.MB13512;
import com.bradalin.cornu.webtrade.sdk.message.bean.QueryTimeType;
import com.bradalin.cornu.webtrade.sdk.message.bean.QueryType;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class BaseSkyfallCommonBizClient extends BaseSkyfallCommClient implements IBaseSkyFallClient {
    private static final Log log = LogFactory.getLog(BaseSkyfallCommonBizClient.class);

    public BaseSkyfallCommonBizClient(WebTraderConfig config) {
        super(config);
    }

    /*使用sendMsg方法,不等待回包.
     */
    @Override
    public void heartBeat() {
        // Uses sendMsg directly, so it takes a counter number but leaves nowDialogSeq and the
        // alive timestamp unchanged; receiveMsg drops any reply carrying tid 10141.
        MB10141 mb10141 = new MB10141();
        sendMsg(10141,mb10141);
    }

    @Override
    public void logOut() {
        // Sent without waiting; nowDialogSeq is not updated, so a reply numbered for this request
        // does not match and is dropped.
        MB10061 mb10061 = new MB10061();
        sendMsg(10061,mb10061);
    }

    @Override
    public long timeSyn() {
        // Returns the local clock; no message is sent.
        return System.currentTimeMillis();
    }

    /*使用超时sending等待回包,超时或出错时返回null
     */
    @Override
    public synchronized MB10032 loginChallenge(String loginName) {
        // Both the method's synchronized and dialogLock apply; dialogLock is what orders the send
        // before receiveMsg can handle the reply.
        dialogLock.lock();
        MB10032 mb10032 = null;
        try {
            MB10031 mb10031 = new MB10031(loginName);
            // Sequence 0 is used and the dialog counter is not advanced, so receiveMsg matches the
            // reply against 0.
            nowDialogSeq = 0;
            sendUnloginMsg(10031,mb10031,nowDialogSeq);
            // The return value of await is ignored; a timeout shows only as nowCornuMessage still
            // being null.
            sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);
            if(nowCornuMessage != null){
                // A reply of another type throws ClassCastException, which the catch turns into a
                // null result.
                mb10032 = (MB10032)nowCornuMessage;
            }
            return mb10032;
        } catch (Exception e) {
            log.error("error", e);
            return  mb10032;
        }finally {
            // Cleared on every exit so the next call does not read this reply.
            nowCornuMessage = null;
            dialogLock.unlock();
        }

    }



    public synchronized MB12062 queryAllQuoto(){
        dialogLock.lock();
        MB12062 mb12062 = null;
        try {
            MB12061 mb12061 = new MB12061();
            // Advances the dialog counter and records its value, so only the reply to this request
            // is accepted.
            sendMsgAndSetNoSeq(12061,mb12061);
            sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);
            if(nowCornuMessage != null){
                mb12062 = (MB12062)nowCornuMessage;
            }
            return mb12062;
        } catch (Exception e) {
            log.error("error", e);
            return  mb12062;
        }finally {
            nowCornuMessage = null;
            dialogLock.unlock();
        }
    }

    public synchronized MB13332 getTradeOrders(int custId, List<QueryType> queryTypes, QueryTimeType queryTimeType){
        dialogLock.lock();
        MB13332 mb13332 = null;
        try {
            // The customer id, query types and time range all go into a single request body.
            MB13361 mb13361 = new MB13361(custId,queryTypes,queryTimeType);
            sendMsgAndSetNoSeq(13361,mb13361);
            sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);
            if(nowCornuMessage != null){
                mb13332 = (MB13332)nowCornuMessage;
            }
            return mb13332;
        } catch (Exception e) {
            log.error("error", e);
            return  mb13332;
        }finally {
            nowCornuMessage = null;
            dialogLock.unlock();
        }
    }


    public synchronized MB13032 getTradeSymbolsFor3_3(List<QueryType> types){
        dialogLock.lock();
        MB13032 mb13032 = null;
        try {
            MB13471 mb13471 = new MB13471(types);
            // Sent under tid 13471 and the reply is expected to be an MB13032.
            sendMsgAndSetNoSeq(13471,mb13471);
            sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);
            if(nowCornuMessage != null){
                mb13032 = (MB13032)nowCornuMessage;
            }
            return mb13032;
        } catch (Exception e) {
            log.error("error", e);
            return  mb13032;
        }finally {
            nowCornuMessage = null;
            dialogLock.unlock();
        }
    }

    @Override
    public MB13512 getTradeSymbolsForSkyfall2(List<QueryType> types) {
        dialogLock.lock();
        MB13512 mb13512 = null;
        try {
            MB13471 mb13471 = new MB13471(types);
            sendMsgAndSetNoSeq(13511,mb13471);
            sending.await(TIME_OUT_TIME, TimeUnit.SECONDS);
            if(nowCornuMessage != null){
                mb13512 = (MB13512)nowCornuMessage;
            }
            return mb13512;
        } catch (Exception e) {
            log.error("error", e);
            return  mb13512;
        }finally {
            nowCornuMessage = null;
            dialogLock.unlock();
        }
    }

}
