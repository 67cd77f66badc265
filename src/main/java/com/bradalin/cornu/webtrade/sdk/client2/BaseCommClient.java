/*
 * Base client that builds dialog request messages, numbers them from an atomic counter, and hands
 * them to a communication client that subclasses must supply. It also keeps the sequence number of
 * the latest notice received, updated by noticeMsg, and a last-activity timestamp that subclasses
 * set. Reply handling and close handling are left to subclasses.
 */
package com.bradalin.cornu.webtrade.sdk.client2;

import com.bradalin.cornu.common.online.OnlineConst;
import com.bradalin.cornu.webtrade.sdk.CommHandler;
import com.bradalin.cornu.webtrade.sdk.base.DialogMsgHandler;
import com.bradalin.cornu.webtrade.sdk.base.NoticeMsgHandler;
import com.bradalin.cornu.webtrade.sdk.base.NoticeSessionCloseHandler;
import com.bradalin.cornu.webtrade.sdk.client2.phoenix.ComminicationClient;
import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;
import com.braronex.phoenix.cornu.CornuMessage;

import java.util.concurrent.atomic.AtomicLong;

/*消息发送与序号维护的基础结构.
 */
public abstract class BaseCommClient implements DialogMsgHandler,NoticeMsgHandler,NoticeSessionCloseHandler{
    /**
     * Assigned by subclasses; every send here dereferences it, so it must be set before sendMsg or
     * sendUnloginMsg is called.
     */
    protected ComminicationClient comminicationClient;

    /*lastPrivateSeqNo记录最后收到的notice消息序号,
    lastDialogSeqNo用于生成对话请求序号.
     */
    private long lastPrivateSeqNo;
    /**
     * Created with the object, starting at 0, so the getter and setter below can use it before the
     * first sendMsg call.
     */
    private AtomicLong lastDialogSeqNo = new AtomicLong(0);
    private long lastAliveMills;

    protected CommHandler commHandler;


    /**
     * Takes the next counter value, stamps it as the message sequence in dialog mode, sends, and
     * returns it so the caller can match the reply; with the counter at 5 the message goes out as
     * 6 and 6 is returned.
     */
    protected int sendMsg(int tid,BaseWebTraderField bwtf){
        CornuMessage msg  = new CornuMessage();
        int seqTemp = nextDialogSeqNo();
        msg.setTid(tid);
        msg.setSeqNo(seqTemp);
        msg.setSeqSeries(OnlineConst.COMM_MODE_DIALOG);
        msg.addField(bwtf);
        comminicationClient.sendMsg(msg);
        return  seqTemp;
    }

    private int nextDialogSeqNo(){
        // incrementAndGet keeps concurrent senders from getting the same number; the cast keeps
        // the low 32 bits, so counter value 2147483648 goes out as -2147483648.
        return (int)(lastDialogSeqNo.incrementAndGet() & 0xffffffff);
    }



    public int getLastDialogSeqNo() {
        return lastDialogSeqNo.intValue();
    }

    public void setLastDialogSeqNo(int lastSeq) {
        // The int is widened to long with its sign, so a negative argument is stored as a negative
        // counter; after setLastDialogSeqNo(5) the next sendMsg uses 6.
        lastDialogSeqNo.set(lastSeq & 0xffffffff);
    }

    public long getLastPrivateSeqNo() {
        return lastPrivateSeqNo;
    }

    public void setLastPrivateSeqNo(long lastPrivateSeqNo) {
        this.lastPrivateSeqNo = lastPrivateSeqNo;
    }

    /*除了登录方法需要调用此方法之外,没有其他方法需要调用此方法了
     */
    protected void sendUnloginMsg(int tid,BaseWebTraderField bwtf,int seqNo){
        // Unlike sendMsg, the caller chooses the sequence number and the dialog counter is left
        // untouched.
        CornuMessage msg  = new CornuMessage();
        msg.setTid(tid);
        msg.setSeqNo(seqNo);
        msg.setSeqSeries(OnlineConst.COMM_MODE_DIALOG);
        msg.addField(bwtf);
        comminicationClient.sendMsg(msg);
    }

     /**
      * Only the notice's sequence number is kept here; the notice body is not used.
      */
     @Override
     public void noticeMsg(CornuMessage message){
        //更新最后的notice序号.
        setLastPrivateSeqNo(message.getSeqNo());
    }

    public boolean isForceClose(){
        return comminicationClient.isForceClose();
    }

    public long getLastAliveMills() {
        return lastAliveMills;
    }

    public void setLastAliveMills(long lastAliveMills) {
        this.lastAliveMills = lastAliveMills;
    }

    public CommHandler getCommHandler() {
        return commHandler;
    }

    public void setCommHandler(CommHandler commHandler) {
        this.commHandler = commHandler;
    }
}
