/*
 * Adds connection control and a blocking reply slot on top of the base dialog client. A request
 * method holds dialogLock, records the sequence number it sent in nowDialogSeq, and waits on the
 * sending condition. receiveMsg takes the same lock, keeps only replies carrying that number,
 * stores the finished reply in nowCornuMessage and signals the waiter. Multi-part replies are
 * gathered in mutiPackageCache until their last part arrives.
 */
package com.bradalin.cornu.webtrade.sdk.client2;

import com.bradalin.cornu.webtrade.sdk.IBaseSkyFallClient;
import com.bradalin.cornu.webtrade.sdk.client2.phoenix.ComminicationClient;
import com.bradalin.cornu.webtrade.sdk.config.WebTraderConfig;
import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;
import com.bradalin.cornu.webtrade.sdk.message.MutiPackage;
import com.braronex.phoenix.cornu.CornuMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/*封装sendMsg 和sendMsgAndSetNoSeq两个方法
 */
public abstract  class BaseSkyfallCommClient extends BaseCommClient implements IBaseSkyFallClient {
    private static final Log log = LogFactory.getLog(BaseSkyfallCommClient.class);
    /**
     * Reply wait limit in seconds; it is static and not final, so changing it affects every
     * instance.
     */
    protected static int TIME_OUT_TIME = 10;

    /**
     * Sequence number of the request now awaiting a reply; receiveMsg drops any reply whose number
     * differs.
     */
    protected int nowDialogSeq;

    protected ReentrantLock dialogLock = new ReentrantLock();
    protected final Condition sending = dialogLock.newCondition();
    /**
     * Reply handed from receiveMsg to the waiting caller, which resets it to null after reading.
     */
    protected BaseWebTraderField nowCornuMessage = null;
    protected List<BaseWebTraderField> mutiPackageCache = new ArrayList<>();

    protected long returnTime = 0;

    public BaseSkyfallCommClient(WebTraderConfig config){
        PrivateMsgTheadPool privateMsgTheadPool = PrivateMsgTheadPool.getInstance();
        // This client is passed three times as a handler, together with the pool returned by
        // PrivateMsgTheadPool.getInstance.
        comminicationClient = new ComminicationClient(config,this,this,this,privateMsgTheadPool);
    }


    @Override
    public void connect() throws Exception {
       comminicationClient.init();
       comminicationClient.connect();
    }

    @Override
    public void disconnect() throws Exception {
       comminicationClient.disconnect();
    }

    @Override
    public boolean isConnected()  {
        return comminicationClient.haveConnected();
    }

    protected void sendMsgAndSetNoSeq(int tid,BaseWebTraderField bwtf){
      // Recording the number lets receiveMsg pick out this request's reply; callers hold
      // dialogLock here, so the reply cannot be handled before they start waiting.
      nowDialogSeq =  sendMsgAndSetAliveMills(tid,bwtf);
    }

    private  int  sendMsgAndSetAliveMills(int tid,BaseWebTraderField bwtf){
        // The timestamp is taken before sending, so it marks the last request sent rather than the
        // reply.
        setLastAliveMills(System.currentTimeMillis());
        return  sendMsg(tid,bwtf);
    }


    /*只处理与当前对话序号一致的回包,多包回包缓存后在末包到达时组装.
    */
    @Override
    public void receiveMsg(CornuMessage msg) {

        // Request methods hold this lock from before sending until await releases it, so an early
        // reply blocks here until the caller is waiting.
        dialogLock.lock();
        try {
            // Replies with tid 10141, the tid heartBeat sends, are dropped before any sequence
            // check.
            if(msg.getTid() == 10141){
                return;
            }

            if (msg.getSeqNo() == nowDialogSeq) {
                //单包
                if (msg.getChain() == 83) {
                    // A single-part reply takes its first field as the whole result.
                    nowCornuMessage = (BaseWebTraderField) msg.getFields()[0];
                    sending.signal();
                    return;
                }
                switch (msg.getChain()) {
                    case 67: {
                        // Chain 67 appends a part after the ones already cached, keeping arrival
                        // order.
                        mutiPackageCache.add((BaseWebTraderField) msg.getFields()[0]);
                        break;
                    }
                    case 70: {
                        // First part of a new reply: drop parts left by an earlier unfinished reply.
                        mutiPackageCache.clear();
                        mutiPackageCache.add((BaseWebTraderField) msg.getFields()[0]);

                        break;
                    }
                    //末包,组装多包
                    case 76: {
                        // The last part is cached before assembly, so packageing sees every part;
                        // for parts 70, 67, 76 it receives a list of three. If the last part is
                        // not a MutiPackage, the first cached part becomes the result.
                        mutiPackageCache.add((BaseWebTraderField) msg.getFields()[0]);
                        if (msg.getFields()[0] instanceof MutiPackage) {
                            nowCornuMessage = ((MutiPackage) msg.getFields()[0]).packageing(mutiPackageCache);
                        } else {
                            nowCornuMessage = mutiPackageCache.get(0);
                        }
                        mutiPackageCache.clear();
                        sending.signal();
                        break;
                    }
                    default:
                        // This is caught below and only logged, so no signal is sent and the
                        // waiting caller returns after its timeout.
                        throw new IllegalStateException("怎么可能还有第五种包结构????" + msg.getChain());
                }
            } else {
                return;
            }
        } catch (Exception e) {
            // Failed casts of getFields entries also end here before any signal, leaving the
            // waiter to time out.
            log.error("error", e);
            return;
        } finally {
            dialogLock.unlock();
        }
        return;
    }


}
