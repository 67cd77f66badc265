/*
 * Turns an asynchronous message client into blocking calls. queryQuotaDataT222361 sends a request,
 * registers a lock and condition under the sequence number that sendMsg returned, and waits up to
 * 10 seconds. Meanwhile receiveMsg, called by the client because this object is its
 * DialogMsgHandler, stores the reply under the same number and signals. Replies split over several
 * packets are gathered in mutiPackageCaches until the last packet arrives. Entries in locks and
 * receiveds change together under synchronized (locks), and a reply is taken only while the
 * sender's lock is still registered.
 */
package com.braronex.jjhcps.android.appwidget.phoenix;

import com.braronex.jjhcps.android.appwidget.phoenix.handler.WidgetSdkNoticeCloseImpl;
import com.braronex.jjhcps.android.appwidget.phoenix.handler.WidgetSdkNoticeImpl;
import com.braronex.jjhcps.android.utils.ExceptionUtil;
import com.braronex.jjhcps.common.massage.BaseJjhField;
import com.braronex.jjhcps.common.massage.DefaultFieldFactory;
import com.braronex.jjhcps.common.massage.MutiJjhField;
import com.braronex.jjhcps.common.massage.msg.p122.P122063;
import com.braronex.jjhcps.common.massage.msg.p122.P122311;
import com.braronex.jjhcps.common.sdk.handler.SdkNoticeCloseImpl;
import com.braronex.jjhcps.common.sdk.handler.SdkNoticeImpl;
import com.braronex.jjhcps.common.serverbase.client.pheonix.ComminicationClientFactory;
import com.braronex.jjhcps.common.serverbase.client.pheonix.DefaultClientConfig;
import com.braronex.jjhcps.common.serverbase.client.pheonix.base.DialogMsgHandler;
import com.braronex.jjhcps.common.serverbase.client.pheonix.impl.ComminicationClient;
import com.braronex.jjhcps.common.serverbase.client.pheonix.notice.PrivateMsgTheadPool;
import com.braronex.phoenix.cornu.CornuMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class AndroidClientWidget implements DialogMsgHandler
{
    private Map<Integer, Lock> locks = new ConcurrentHashMap<Integer, Lock>(); //每一条消息发送都有一个condition
    private Map<Integer, Condition> receiveds = new ConcurrentHashMap<Integer, Condition>(); //每一条消息发送都有一个condition
    /**
     * Finished replies waiting to be picked up by the sender; the sender removes its entry after
     * reading it.
     */
    private Map<Integer, BaseJjhField> receiveFields = new ConcurrentHashMap<Integer, BaseJjhField>();
    private Map<Integer, List<BaseJjhField>> mutiFieldsFields = new ConcurrentHashMap<Integer, List<BaseJjhField>>();
    /**
     * Packets of a chained reply collected so far, from the first packet up to the one before the
     * last.
     */
    private Map<Integer, List<BaseJjhField>> mutiPackageCaches = new ConcurrentHashMap<Integer, List<BaseJjhField>>();
    
    private ComminicationClient widgetCommClient;
    
    private SdkNoticeImpl sdkNoticeImpl;
    
    private SdkNoticeCloseImpl sdkNoticeCloseImpl;

    /**
     * Passes this object as the message handler, so replies reach receiveMsg; the notice handlers
     * are the widget-specific implementations.
     */
    public AndroidClientWidget(String ip, int port, String clientName)
    {
        DefaultClientConfig clientConfig = new DefaultClientConfig();
        clientConfig.setRemote(port, ip);
        sdkNoticeImpl = new WidgetSdkNoticeImpl();
        sdkNoticeCloseImpl = new WidgetSdkNoticeCloseImpl();
        widgetCommClient = ComminicationClientFactory.createComminicationClient("client.android",
            new DefaultFieldFactory(),
            clientConfig,
            this,
            sdkNoticeImpl,
            sdkNoticeCloseImpl,
            PrivateMsgTheadPool.getInstance());
        widgetCommClient.setClientName(clientName);
    }

    // -------------- 行情 ------------------
    
    public P122063 queryQuotaDataT222361(List<P122311.Sym> symsLists)
    {
        // One connection attempt is made; if the client is still not connected afterwards, nothing
        // is sent and null is returned.
        if (!widgetCommClient.haveConnected())
        {
            widgetCommClient.connect();
        }
        Lock lock = null;
        P122063 result = null;
        if (widgetCommClient.haveConnected())
        {
            P122311 request = new P122311();
            request.setSyms(symsLists);
            try
            {
                // The lock is registered only after sendMsg returns, so a fast reply can arrive
                // before it exists; getLockWhenReceive polls to cover that gap.
                int seqNo = widgetCommClient.sendMsg(222361, request);
                lock = getLockWhenSend(seqNo);
                lock.lock();
                Condition condition = getCondition(seqNo);
                // await releases the lock while waiting. It ends on signal or after 10 seconds,
                // and the result is ignored. A reply stored before this point already sits in
                // receiveFields, so no wait is needed.
                if (receiveFields.get(seqNo) == null)
                {
                    condition.await(10, TimeUnit.SECONDS);
                }
                // Removing the lock entry while still holding the lock means a reply that arrives
                // after the timeout finds no matching lock in receiveMsg and is dropped.
                removeCondition(seqNo);
                mutiFieldsFields.remove(seqNo);
                
                if (receiveFields.get(seqNo) != null)
                {
                    // Null is returned on timeout or failed send; a reply of another type throws
                    // ClassCastException, which the catch below turns into null.
                    result = (P122063) receiveFields.remove(seqNo);
                }
            }
            catch (Exception e)
            {
                ExceptionUtil.printStackTrace(e);
            }
            finally
            {
                if (lock != null)
                {
                    lock.unlock();
                }
            }
        }
        return result;
    }
    
    // -------------- 模板方法 ------------------
    
    @Override
    public void receiveMsg(ComminicationClient client, CornuMessage msg) throws Exception
    {
        // The reply is matched to its request only by this sequence number.
        int seqNo = (int) msg.getSeqNo();
        
        // 加锁
        Lock lock = getLockWhenReceive(seqNo);
        // No sender registered a lock for this number within the polling window, so the reply is
        // dropped.
        if (lock == null)
            return;
        
        lock.lock();
        try
        {
            // The sender already gave up on this lock, so the reply is discarded.
            if (locks.get(seqNo) != lock)
            {
                return;
            }
            System.err.println("收到号 [" + seqNo + "] chain[" + (int) (char) msg.getChain() + "]");
            switch (msg.getTid())
            {
                // Replies with tid 320051 are stored nowhere and signal nothing, so a sender
                // waiting on such a number runs into its 10-second timeout.
                case 320051:
                    break;
                default:
                    switch (msg.getChain())
                    {
                        case 83:// 独立
                            BaseJjhField field = (BaseJjhField) msg.getFields()[0];
                            receiveFields.put(seqNo, field);
                            // With more than one field, the first is still what the sender reads,
                            // and the full list is kept in mutiFieldsFields under the same number.
                            if (msg.getFields().length != 1)
                            {// 长度不为1,则此消息具有多个变长字段
                                List<BaseJjhField> mutiFields = new ArrayList<BaseJjhField>();
                                for (int i = 0; i < msg.getFields().length; i++)
                                {
                                    mutiFields.add((BaseJjhField) msg.getFields()[i]);
                                }
                                mutiFieldsFields.put(seqNo, mutiFields);
                            }
                            
                            Condition condition = getCondition(seqNo);
                            if (condition == null)
                            {
                                // IllegalAccessError is an Error, so the catch (Exception) below
                                // does not stop it; it leaves receiveMsg after the lock is
                                // released in finally.
                                throw new IllegalAccessError("你不可能看到这个错误 receiveMsg after remove");
                            }
                            condition.signal();
                            break;
                        case 70:// 第一个
                            List<BaseJjhField> fields = new ArrayList<BaseJjhField>();
                            fields.add((BaseJjhField) msg.getFields()[0]);
                            // A first packet starts a new list, replacing any list left under the
                            // same number.
                            mutiPackageCaches.put(seqNo, fields);
                            break;
                        case 67:// 中间
                            List<BaseJjhField> continueFields = mutiPackageCaches.get(seqNo);
                            if (continueFields == null)
                            {
                                throw new IllegalAccessError("你不可能看到这个错误 CHAIN_CONTINUE");
                            }
                            continueFields.add((BaseJjhField) msg.getFields()[0]);
                            mutiPackageCaches.put(seqNo, continueFields);
                            break;
                        case 76:// 最后
                            List<BaseJjhField> lastFields = mutiPackageCaches.remove(seqNo);
                            if (lastFields == null)
                            {
                                throw new IllegalAccessError("你不可能看到这个错误 CHAIN_LAST");
                            }
                            lastFields.add((BaseJjhField) msg.getFields()[0]);
                            BaseJjhField baseField = null;
                            // If the last packet's field is a MutiJjhField, it combines all
                            // collected fields into one; for example, first, middle and last
                            // packets of one field each give a list of three passed to packageing.
                            // Otherwise the first packet's field is used alone.
                            if (msg.getFields()[0] instanceof MutiJjhField)
                            {
                                MutiJjhField muti = (MutiJjhField) msg.getFields()[0];
                                baseField = muti.packageing(lastFields);
                            }
                            else
                            {
                                baseField = lastFields.get(0);
                            }
                            receiveFields.put(seqNo, baseField);
                            
                            Condition lastCondition = getCondition(seqNo);
                            if (lastCondition == null)
                            {
                                throw new IllegalAccessError("你不可能看到这个错误 CHAIN_LAST 2");
                            }
                            lastCondition.signal();
                            break;
                        default:
                            throw new IllegalStateException("怎么可能还有第五种包结构????" + msg.getChain());
                    }
                    break;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            lock.unlock();
        }
    }
    
    /**
     * Polls for the sender's lock: count starts at 1 and count++ < 10 holds for 1 through 9, so
     * there are at most nine sleeps of 20 ms (about 180 ms) before null is returned. An interrupt
     * is only printed and the loop continues.
     */
    private Lock getLockWhenReceive(int seqNo)
    {
        Lock lock = locks.get(seqNo);
        int count = 1;
        while (lock == null)
        {
            if (count++ < 10)
                try
                {
                    Thread.sleep(20);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            else
            {
                break;
            }
            lock = locks.get(seqNo);
        }
        return lock;
    }
    
    /**
     * Synchronizing on the locks map keeps this lookup consistent with getLockWhenSend and
     * removeCondition, which change locks and receiveds together under the same monitor.
     */
    private Condition getCondition(int seqNo)
    {
        synchronized (locks)
        {
            if (receiveds.get(seqNo) == null)
            {
                throw new IllegalAccessError("你不可能看到这个错误 getCondition[" + seqNo + "]");
            }
            
            return receiveds.get(seqNo);
        }
    }
    
    /**
     * Removes both the lock and the condition for a number at once, so a later receiveMsg sees no
     * lock and drops its reply.
     */
    private Condition removeCondition(int seqNo)
    {
        synchronized (locks)
        {
            if (receiveds.get(seqNo) == null)
            {
                throw new IllegalAccessError("你不可能看到这个错误 removeCondition[" + seqNo + "]");
            }
            
            locks.remove(seqNo);
            return receiveds.remove(seqNo);
        }
    }
    
    /**
     * If a lock is already registered for this number, the same lock is kept and a new condition
     * replaces the stored one; otherwise a fresh ReentrantLock and its condition are added. Either
     * way the returned lock owns the condition that getCondition will give back.
     */
    private Lock getLockWhenSend(int seqNo)
    {
        synchronized (locks)
        {
            Lock lock = null;
            Condition condition = null;
            if (locks.get(seqNo) != null)
            {
                lock = locks.get(seqNo);
                condition = lock.newCondition();// 异常值
                locks.put(seqNo, lock);
                receiveds.put(seqNo, condition);// 异常值
                
            }
            else
            {
                lock = new ReentrantLock();
                condition = lock.newCondition();
                locks.put(seqNo, lock);
                receiveds.put(seqNo, condition);
            }
            return lock;
        }
    }
}
