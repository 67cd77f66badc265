/*
 * Receives reply messages for CommunicationAssistant and keeps one complete reply per request.
 * Under the lock shared with the requester it drops messages whose sequence number differs from
 * the one set by setSeq. A single-packet reply ('S') is taken directly, while multi-packet replies
 * ('F', 'C', then 'L') are collected in mutiPackageCache and then assembled. Each complete reply
 * is stored in baseJjhField and the waiting thread is woken through received.signal.
 */
package com.braronex.jjhcps.common.sdk.handler;

import com.braronex.jjhcps.common.massage.BaseJjhField;
import com.braronex.jjhcps.common.massage.MutiJjhField;
import com.braronex.jjhcps.common.sdk.CommunicationAssistant;
import com.braronex.jjhcps.common.serverbase.client.pheonix.base.DialogMsgHandler;
import com.braronex.jjhcps.common.serverbase.client.pheonix.impl.ComminicationClient;
import com.braronex.phoenix.cornu.CornuMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

import org.apache.log4j.Logger;

public class SdkDialogImpl implements DialogMsgHandler {

	private static final Logger LOG = Logger.getLogger(CommunicationAssistant.class);
	protected BaseJjhField baseJjhField;
	protected List<BaseJjhField> mutiFields;
	protected int seq;
	/**
	 * Packets of the reply in progress, in arrival order; emptied by setSeq and after an 'L'
	 * packet.
	 */
	protected List<BaseJjhField> mutiPackageCache = new ArrayList<BaseJjhField>();
	protected Lock lock;
    protected Condition received;
	
	public SdkDialogImpl(Lock lock,final Condition received) {
		this.lock = lock;
        this.received = received;
	}
	
	public void setSeq(int seq) {
		this.seq = seq;
		// Clearing here keeps packets left from an earlier request from being joined to the new
		// one.
		mutiPackageCache.clear();
	}

	@Override
	public void receiveMsg(ComminicationClient client, CornuMessage msg) throws Exception {
		lock.lock();
		try {
			System.err.println("收到号 ["+msg.getSeqNo() +"] chain["+(int) msg.getChain()+"]");
			if (msg.getTid() == 320051) {
				return;
			}
			if (msg.getSeqNo() != seq) {
				System.err.println("号不对 ["+msg.getSeqNo() +"] ["+seq+"]");
				return;
			}
			if (msg.getChain() == 'S') {
				// Only the first field becomes the reply; when the message carries more, all of
				// them, the first included, are also kept in mutiFields.
				baseJjhField = (BaseJjhField) msg.getFields()[0];
				if (msg.getFields().length != 1) {
					mutiFields = new ArrayList<BaseJjhField>();
					for (int i = 0; i < msg.getFields().length; i++) {
						mutiFields.add((BaseJjhField) msg.getFields()[i]);
					}
				}
				received.signal();
			} else {
				switch (msg.getChain()) {
				case 'C':
					// 继续等待
					mutiPackageCache.add((BaseJjhField) msg.getFields()[0]);
					break;
				case 'F':
					// 继续等待尾
					mutiPackageCache.add((BaseJjhField) msg.getFields()[0]);
					break;
				case 'L':
					// 结束等待
					// 收到所有包
					mutiPackageCache.add((BaseJjhField) msg.getFields()[0]);
					// Example: packets F, C, L arrive and the cache holds three fields; if the
					// last is a MutiJjhField it builds the reply from all three, otherwise the
					// first cached field is used.
					if (msg.getFields()[0] instanceof MutiJjhField) {
						baseJjhField = ((MutiJjhField) msg.getFields()[0]).packageing(mutiPackageCache);
					} else {
						baseJjhField = mutiPackageCache.get(0);
					}
					// 清空缓存
					mutiPackageCache.clear();
					// 通知发送线程
					received.signal();
					break;
				default:
					// Caught by the catch below and logged, so an unknown chain value never
					// reaches the caller of receiveMsg and no signal is sent.
					throw new IllegalStateException("怎么可能还有第五种包结构????" + (int) msg.getChain());
				}
			}
		} catch (Exception ex) {
			LOG.error("error", ex);
		} finally {
			lock.unlock();
		}
	}

	public void setBaseJjhField(BaseJjhField baseJjhField) {
		this.baseJjhField = baseJjhField;
		mutiFields=null;
	}

	public BaseJjhField getBaseJjhField() {
		return baseJjhField;
	}

	public List<BaseJjhField> getMutiFields() {
		return mutiFields;
	}

}
