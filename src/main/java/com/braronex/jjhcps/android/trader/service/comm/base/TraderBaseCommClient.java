/*
 * Bridges the network client and the API callback. The constructor wires a
 * TraderComminicationClient to the shared message pool, with this object as response, notice and
 * close handler. Requests go out through sendMsgAndSetNoSeq, which stamps the alive time before
 * sending. Responses come back through receiveMsg, which drops heartbeats, delivers single packets
 * at once and buffers multi-packet fragments until the last one arrives. Pushes and closes are
 * forwarded to the callback.
 */
package com.braronex.jjhcps.android.trader.service.comm.base;

import com.bradalin.cornu.webtrade.sdk.config.WebTraderConfig;
import com.bradalin.cornu.webtrade.sdk.message.BaseWebTraderField;
import com.bradalin.cornu.webtrade.sdk.message.MutiPackage;
import com.braronex.jjhcps.android.trader.service.comm.TraderComminicationClient;
import com.braronex.jjhcps.android.trader.service.comm.TraderMsgTheadPool;
import com.braronex.jjhcps.android.trader.service.comm.callback.TraderPhoenixCallback;
import com.braronex.jjhcps.android.utils.LogUtil;
import com.braronex.phoenix.cornu.CornuMessage;
import com.braronex.phoenix.cornu.field.BaseDataField;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络层与API层的 通信桥梁
 * 
 * 发送消息与处理消息的具体实现类
 * 
 * 
 */
public abstract class TraderBaseCommClient extends BaseCommClient{
	static int i = 0 ;
	/**
	 * 分包消息的缓存，收到最后一个包后合包
	 */
	protected List<BaseWebTraderField> mutiPackageCache = new ArrayList<BaseWebTraderField>();

	private TraderPhoenixCallback mCallback = null;

	public TraderBaseCommClient(WebTraderConfig config,
			TraderPhoenixCallback callback) {
		TraderMsgTheadPool pool = TraderMsgTheadPool.getInstance();
		comminicationClient = new TraderComminicationClient(config, this, this,
				this, pool);

		mCallback = callback;
	}

	public void connect() throws Exception{
		
		comminicationClient.init();

		comminicationClient.connect();
	}

	public void disconnect() throws Exception{
		comminicationClient.disconnect();
	}

	public boolean haveConnected() {
		return comminicationClient.haveConnected();
	}

	@Override
	public void beClosed() {
		mCallback.onDisconnect();
	}

	/**
	 * 发送消息，并同时执行心跳逻辑
	 */
	protected int sendMsgAndSetNoSeq(int tid, BaseWebTraderField bwtf) {
		// -1 means nothing was sent and no sequence number was used.
		if (!haveConnected()) {
			return -1;
		}
		return sendMsgAndSetAliveMills(tid, bwtf);
	}

	private int sendMsgAndSetAliveMills(int tid, BaseWebTraderField bwtf) {
		// 发送消息 要设置给服务器的心跳
		setLastAliveMills(System.currentTimeMillis());

		return sendMsg(tid, bwtf);
	}

	@Override
	public void receiveMsg(CornuMessage msg) {
		try{
			LogUtil.v("jjhtrader", "=====BaseSkyfallCommClient -> receiveMsg(),tid:" + msg.getTid() + ", msg.getSeqNo():【" + msg.getSeqNo() + "】");
			
			if(10141 == msg.getTid()) //心跳包消息响应，过滤不作处理
				return;
			// Narrowed to int to match the numbers returned by sendMsg, so the callback can pair
			// each reply with its request.
			int seq = (int)msg.getSeqNo();
			
			switch (msg.getChain()) {
			case 'S':
				mCallback.onResult(
						(BaseWebTraderField) msg.getFields()[0], msg.getTid(), seq);

				break;

			case 'C':
				mutiPackageCache.add((BaseWebTraderField) msg.getFields()[0]);

				break;

			case 'F':
				// 拆包操作
				mutiPackageCache.add((BaseWebTraderField) msg.getFields()[0]);

				break;

			case 'L':
				mutiPackageCache.add((BaseWebTraderField) msg.getFields()[0]);

				// 合包操作
				BaseDataField baseDataField = null;
				try {
				// A MutiPackage merges the whole cache, itself included as the last entry; any
				// other type delivers only the first cached field, e.g. fragments F, C, L give F's
				// field.
				if (msg.getFields()[0] instanceof MutiPackage) {
					baseDataField = ((MutiPackage) msg.getFields()[0])
							.packageing(mutiPackageCache);
				} else {
					baseDataField = mutiPackageCache.get(0);
				}

				mCallback.onResult(baseDataField, msg
								.getTid(), seq);
				} finally {

				// Clearing in finally keeps a failed merge from leaking fragments into the next
				// series.
				mutiPackageCache.clear();
				}

				break;

			default:
				// Caught below with the other errors and only printed, so the message is dropped.
				throw new IllegalStateException("怎么可能还有第五种包结构????"
						+ msg.getChain());
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void noticeMsg(CornuMessage message) {
		super.noticeMsg(message);
		if (12123 == message.getTid()) {
		}
		if (12123 != message.getTid()) {
			LogUtil.v("jjhtrader","==== TraderBaseCommClient -> noticeMsg(), tid:" + message.getTid());
		}
		
		// Only the first field is pushed; a null first field is skipped after the sequence number
		// has been recorded.
		if(message.getFields()[0] != null)
			mCallback.onPush(message.getTid(), message.getFields()[0]);
	}
}
