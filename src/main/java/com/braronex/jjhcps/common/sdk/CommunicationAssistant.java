/*
 * Turns the asynchronous client into blocking request/response calls. The constructor wires a
 * ComminicationClient to one SdkDialogImpl that shares this object's lock and condition. Each
 * request method takes the lock, sends a message under a numeric id, gives the returned sequence
 * number to the handler, and waits up to TIMEOUT_SECOND seconds for the handler to signal. It then
 * reads the stored reply, casts it to the expected type and clears it in finally. Timeouts return
 * null silently; wrong reply types and interrupts are logged and also return null instead of
 * throwing.
 */
package com.braronex.jjhcps.common.sdk;

import com.braronex.jjhcps.common.massage.DefaultFieldFactory;
import com.braronex.jjhcps.common.massage.msg.p120.P120021;
import com.braronex.jjhcps.common.massage.msg.p120.P120082;
import com.braronex.jjhcps.common.massage.msg.p120.P120992;
import com.braronex.jjhcps.common.massage.msg.p122.P122101;
import com.braronex.jjhcps.common.massage.msg.p122.P122102;
import com.braronex.jjhcps.common.massage.msg.p125.P125041;
import com.braronex.jjhcps.common.massage.msg.p125.P125051;
import com.braronex.jjhcps.common.massage.msg.p130.P130121;
import com.braronex.jjhcps.common.sdk.handler.SdkDialogImpl;
import com.braronex.jjhcps.common.sdk.handler.SdkNoticeCloseImpl;
import com.braronex.jjhcps.common.sdk.handler.SdkNoticeImpl;
import com.braronex.jjhcps.common.serverbase.client.pheonix.ComminicationClientFactory;
import com.braronex.jjhcps.common.serverbase.client.pheonix.DefaultClientConfig;
import com.braronex.jjhcps.common.serverbase.client.pheonix.impl.ComminicationClient;
import com.braronex.jjhcps.common.serverbase.client.pheonix.notice.PrivateMsgTheadPool;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class CommunicationAssistant {

	private static final Logger LOG = Logger.getLogger(CommunicationAssistant.class);
	/**
	 * Upper bound in seconds for each wait on received; when it passes with no reply, await simply
	 * returns and the method yields null.
	 */
	private static int TIMEOUT_SECOND = 10;
	/**
	 * Shared with SdkDialogImpl: the receive thread takes this same lock before storing a reply
	 * and signals received once the reply is complete.
	 */
	Lock lock = new ReentrantLock();
	final Condition received = lock.newCondition();

	private SdkDialogImpl sdkDialogImpl;
	private ComminicationClient communicationClient;


	public CommunicationAssistant(String ip,int port,String clientName) {
		DefaultClientConfig clientConfig = new DefaultClientConfig();
		clientConfig.setRemote(port, ip);
		// The handler gets the same lock and condition so its signal wakes the thread waiting in a
		// request method below.
		sdkDialogImpl=new SdkDialogImpl(lock, received);
		communicationClient  = ComminicationClientFactory.createComminicationClient(ComminicationClientFactory.CLIENT_TYPE_KEY_CLIENT_SDK,
				new DefaultFieldFactory(), clientConfig,  sdkDialogImpl, new SdkNoticeImpl(),new SdkNoticeCloseImpl(),
				PrivateMsgTheadPool.getInstance());
		communicationClient.setClientName(clientName);
	}

	public void connect()
	{
		communicationClient.connect();
	}
	
	public void disconnect()
	{
		communicationClient.disconnect();
	}

	/**
	 * Fire-and-forget: nothing waits here, and SdkDialogImpl drops incoming messages with this tid
	 * before it even checks the sequence.
	 */
	public void heartBeat() {
		communicationClient.sendMsg(320051, new P120021());
	}

	/**
	 * Sends under id 325061 and waits for a P122102; returns null on timeout, or when the reply
	 * has another type, because the ClassCastException is caught and logged.
	 */
	public P122102 t322101(P122101 reqParam) {
		lock.lock();
		P122102 ret = null;
		try {
			int reqSeq = communicationClient.sendMsg(325061, reqParam);
			// Set while the lock is still held, so a reply arriving right after sendMsg blocks in
			// receiveMsg until await releases the lock, and then it sees the right sequence.
			sdkDialogImpl.setSeq(reqSeq);
			// await gives up the lock while waiting so receiveMsg can run; its boolean result is
			// ignored, so a timeout shows only as the reply still being null.
			received.await(TIMEOUT_SECOND, TimeUnit.SECONDS);
			if (sdkDialogImpl.getBaseJjhField() != null) {
				ret = (P122102) sdkDialogImpl.getBaseJjhField();
			}
		} catch (Exception ex) {
			LOG.error("发送请求给T322101时发生错误", ex);
		} finally {
			// Resets the shared reply and its multi-field list whether the call succeeded, timed
			// out or threw.
			sdkDialogImpl.setBaseJjhField(null);
			lock.unlock();
		}
		return ret;
	}

	/**
	 * The five methods below differ only in the id passed on, for example t325031 sends under id
	 * 325031.
	 */
	public P120992 t325021(P125051 reqParam) {
		return sendAndAwaitP120992(325021, reqParam);
	}

	public P120992 t325031(P125051 reqParam) {
		return sendAndAwaitP120992(325031, reqParam);
	}

	public P120992 t325041(P125051 reqParam) {
		return sendAndAwaitP120992(325041, reqParam);
	}

	public P120992 t325051(P125051 reqParam) {
		return sendAndAwaitP120992(325051, reqParam);
	}

	public P120992 t325081(P125051 reqParam) {
		return sendAndAwaitP120992(325081, reqParam);
	}

	/**
	 * Same steps as t322101, but takes a P122102 as the request and expects a P120992 back.
	 */
	public P120992 t325091(P122102 reqParam) {
		lock.lock();
		P120992 ret = null;
		try {
			int reqSeq = communicationClient.sendMsg(325091, reqParam);
			sdkDialogImpl.setSeq(reqSeq);
			received.await(TIMEOUT_SECOND, TimeUnit.SECONDS);
			if (sdkDialogImpl.getBaseJjhField() != null) {
				ret = (P120992) sdkDialogImpl.getBaseJjhField();
			}
		} catch (Exception ex) {
			LOG.error("发送请求给325091时发生错误", ex);
		} finally {
			sdkDialogImpl.setBaseJjhField(null);
			lock.unlock();
		}
		return ret;
	}

	/**
	 * Shared body for requests with a P125051 payload: TID goes both to sendMsg and into the error
	 * log text, and the reply must be a P120992 or null is returned.
	 */
	private P120992 sendAndAwaitP120992(int TID, P125051 reqParam) {
		lock.lock();
		P120992 ret = null;
		try {
			int reqSeq = communicationClient.sendMsg(TID, reqParam);
			sdkDialogImpl.setSeq(reqSeq);
			received.await(TIMEOUT_SECOND, TimeUnit.SECONDS);
			if (sdkDialogImpl.getBaseJjhField() != null) {
				ret = (P120992) sdkDialogImpl.getBaseJjhField();
			}
		} catch (Exception ex) {
			LOG.error("发送请求给" + TID + "时发生错误", ex);
		} finally {
			sdkDialogImpl.setBaseJjhField(null);
			lock.unlock();
		}
		return ret;
	}

	/**
	 * Sends an empty P120021 under id 325011 and unwraps the snapshot string from the P125041
	 * reply; null when no usable reply arrived.
	 */
	public String sortMemorySnapshot() {
		lock.lock();
		P125041 ret = null;
		try {
			int reqSeq = communicationClient.sendMsg(325011, new P120021());
			sdkDialogImpl.setSeq(reqSeq);
			received.await(TIMEOUT_SECOND, TimeUnit.SECONDS);
			if (sdkDialogImpl.getBaseJjhField() != null) {
				ret = (P125041) sdkDialogImpl.getBaseJjhField();
			}
		} catch (Exception ex) {
			LOG.error("发送请求给T325011时发生错误", ex);
		} finally {
			sdkDialogImpl.setBaseJjhField(null);
			lock.unlock();
		}
		return ret == null ? null : ret.getSnapshot();
	}

	public P120082 t320081() {
		lock.lock();
		P120082 ret = null;
		try {
			int reqSeq = communicationClient.sendMsg(320081, new P120021());
			sdkDialogImpl.setSeq(reqSeq);
			received.await(TIMEOUT_SECOND, TimeUnit.SECONDS);
			if (sdkDialogImpl.getBaseJjhField() != null) {
				ret = (P120082) sdkDialogImpl.getBaseJjhField();
			}
		} catch (Exception ex) {
			LOG.error("发送请求给T320081时发生错误", ex);
		} finally {
			sdkDialogImpl.setBaseJjhField(null);
			lock.unlock();
		}
		return ret;
	}
	
	/**
	 * Sends under id 430123; any non-null reply, whatever its type or content, is replaced by a
	 * new P120992(0), so the caller learns only whether a reply came.
	 */
	public  P120992 t330121(P130121 reqParam)
	{
		lock.lock();
		P120992 ret = null;
		try {
			int reqSeq = communicationClient.sendMsg(430123, reqParam);
			sdkDialogImpl.setSeq(reqSeq);
			received.await(TIMEOUT_SECOND, TimeUnit.SECONDS);
			if (sdkDialogImpl.getBaseJjhField() != null) {
				ret = new P120992(0);
			}
		} catch (Exception ex) {
			LOG.error("发送请求给T430121时发生错误", ex);
		} finally {
			sdkDialogImpl.setBaseJjhField(null);
			lock.unlock();
		}
		return ret;
	}
}
