/*
 * Client-side request API over one AndroidCommunication link. Each public request method fills one
 * message object and sends it under a fixed transaction code. It returns whatever sendMsg gives
 * back, or -1 when sending throws. The constructor registers this object as the link's message
 * handler, so replies arrive in receiveMsg. receiveMsg drops heartbeat replies, joins multi-packet
 * replies by sequence number in a shared map, and passes each finished result to the
 * PhoenixCallback with its transaction code and sequence number. loginChallenge is the exception:
 * it goes through the unlogged-in send path and returns 0 on success.
 */
package com.braronex.jjhcps.android.service.phoenix;

import android.annotation.SuppressLint;

import com.braronex.jjhcps.android.service.phoenix.callback.PhoenixCallback;
import com.braronex.jjhcps.android.service.phoenix.notice.AndroidMsgHandler;
import com.braronex.jjhcps.android.service.phoenix.notice.AndroidSdkNoticeCloseImpl;
import com.braronex.jjhcps.android.service.phoenix.notice.AndroidSdkNoticeImpl;
import com.braronex.jjhcps.android.service.phoenix.task.AndroidMsgTheadPool;
import com.braronex.jjhcps.android.utils.LogUtil;
import com.braronex.jjhcps.common.bean.JjhQuotoEarlyWarning;
import com.braronex.jjhcps.common.bean.JjhSetSymbolTag;
import com.braronex.jjhcps.common.constant.JjhConstant;
import com.braronex.jjhcps.common.massage.BaseJjhField;
import com.braronex.jjhcps.common.massage.DefaultFieldFactory;
import com.braronex.jjhcps.common.massage.MutiJjhField;
import com.braronex.jjhcps.common.massage.msg.p120.P120011;
import com.braronex.jjhcps.common.massage.msg.p120.P120021;
import com.braronex.jjhcps.common.massage.msg.p120.P120051;
import com.braronex.jjhcps.common.massage.msg.p120.P120061;
import com.braronex.jjhcps.common.massage.msg.p120.P120231;
import com.braronex.jjhcps.common.massage.msg.p120.bean.TerminalItem;
import com.braronex.jjhcps.common.massage.msg.p122.P122031;
import com.braronex.jjhcps.common.massage.msg.p122.P122051;
import com.braronex.jjhcps.common.massage.msg.p122.P122071;
import com.braronex.jjhcps.common.massage.msg.p122.P122081;
import com.braronex.jjhcps.common.massage.msg.p122.P122101;
import com.braronex.jjhcps.common.massage.msg.p122.P122111;
import com.braronex.jjhcps.common.massage.msg.p122.P122151;
import com.braronex.jjhcps.common.massage.msg.p122.P122311;
import com.braronex.jjhcps.common.massage.msg.p122.P122391;
import com.braronex.jjhcps.common.massage.msg.p126.P126021;
import com.braronex.jjhcps.common.massage.msg.p126.P126031;
import com.braronex.jjhcps.common.massage.msg.p126.P126081;
import com.braronex.jjhcps.common.serverbase.client.pheonix.DefaultClientConfig;
import com.braronex.phoenix.cornu.CornuMessage;
import com.braronex.storehouse.Storeable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户端接口基类
 * 
 */
public class AndroidClient implements AndroidMsgHandler{

	public static final String     TAG = AndroidClient.class.getSimpleName();
	/**
	 * Owns all sending; every request method goes through it, and it calls back into receiveMsg
	 * with each incoming message because the constructor passes this object as the handler.
	 */
	private AndroidCommunication mAndroidCommunication;
	/**
	 * Receiver of onResult for every reply that receiveMsg finishes assembling, whether
	 * single-packet or multi-packet.
	 */
	private PhoenixCallback mCallback = null;
	/**
	 * Partial multi-packet replies keyed by sequence number: a first packet creates the entry,
	 * middle packets append to it, and the last packet removes it and delivers the result.
	 */
	private Map<Integer,List<BaseJjhField>> mPackageCacheMap;

	/**
	 * Silences the lint hint to use SparseArray for the Integer-keyed HashMap created below.
	 */
	@SuppressLint("UseSparseArrays")
	public AndroidClient(String ip,int port,PhoenixCallback callBack) {
		DefaultClientConfig config = new DefaultClientConfig();
		// setRemote takes the port before the address.
		config.setRemote(port, ip);
		// The same callback goes to this client, the push notice handler and the close notice
		// handler; the close handler also gets this client, and the shared AndroidMsgTheadPool
		// instance is passed to the link.
		mAndroidCommunication = new AndroidCommunication("client.android",
				new DefaultFieldFactory(), config, this,
				new AndroidSdkNoticeImpl(callBack),new AndroidSdkNoticeCloseImpl(callBack, this),
				AndroidMsgTheadPool.getInstance(),callBack);
		mAndroidCommunication.setClientName("AndroidClient");
		mCallback = callBack;
		mPackageCacheMap = new HashMap<Integer, List<BaseJjhField>>();
	}

	/**
	 * 连接CPS
	 */
	public void connect() {
		this.mAndroidCommunication.connect();
	}
	
	/**
	 * 断开CPS
	 */
	public void disconnect(int disconnectMode) {
		// The mode is set before disconnect so the link already holds it while closing; any
		// exception is printed and swallowed, so the caller gets no failure signal.
		try {
			this.mAndroidCommunication.setDisConnectMode(disconnectMode);
			this.mAndroidCommunication.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 是否连接成功
	 */
	public boolean haveConnected() {
		return this.mAndroidCommunication.haveConnected();
	}
	
	/**
	 * 发送心跳请求
	 */
	public void heartBeat(){
		try {
			// Sends an empty P120021 under 220051; receiveMsg returns early for that tid, so
			// heartbeat replies never reach the callback.
			this.mAndroidCommunication.sendMsg(220051, new P120021());
		} catch (Exception e) {
			LogUtil.e(TAG, "heartBeat error");
		}
	}

	/**
	 * 断线重连
	 */
	public int reconnect(String token,String mcode) {
		// Token-based login for a dropped session; it uses client type 13, the same value login
		// sends.
		P120231 login = new P120231();
		login.setToken(token);
		login.setmCode(mcode);
		login.setClientType(13);
		try {
			// Returns the link's send result, or falls through to -1 when sending throws.
			return this.mAndroidCommunication.sendMsg(220231, login);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e(TAG, "发送请求给T220221时发生错误");
		}
		return -1;
	}
	
	/**
	 * 登录
	 */
	public  int login(String account,String pwd,String version,String guid){
		// The guid argument goes into the mCode field, the same field reconnect fills from its
		// mcode argument.
		P120011 login = new P120011();
		login.setClientType(13);
		login.setLoginName(account);
		login.setPassword(pwd);
		login.setClientVersion(version);
		login.setmCode(guid);
		try {
			return this.mAndroidCommunication.sendMsg(220221, login);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e(TAG, "发送请求给T220221时发生错误");
		}
		return -1;
	}
	
	/**
	 * 发送T220211请求
	 */
	public int queryT220211() {
		// An empty P120021 body, the same type heartBeat and loginTraderT220151 send under other
		// codes.
		P120021 query = new P120021();
		try {
			return this.mAndroidCommunication.sendMsg(220211, query);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	/**
	 * 获取历史数据
	 */
	public int queryHisDataT222371(int symbolId, short time_type, long time, short offSet,short styleType){
		// The fields are not filled name to name: styleType goes into clientValue, and time_type
		// goes into style.
		P122101 query = new P122101();
		query.setClientValue(styleType);
		query.setSymbolUid(symbolId);
		query.setStyle(time_type);
		query.setTime(time);
		query.setOffset(offSet);
		try {
			return this.mAndroidCommunication.sendMsg(222371, query);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e(TAG, "发送请求给T222371时发生错误");
		}
		return -1;
	}
	
	/**
	 * 添加预警
	 */
	public int addWarningT226041(List<JjhQuotoEarlyWarning> warnList) {
		// The whole warning list travels in one message.
		P126081 request = new P126081();
		request.setWarnList(warnList);
		try {
			return mAndroidCommunication.sendMsg(226041, request);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e(TAG, "发送请求给T226011时发生错误");
		}
		return -1;
	}
	
	/**
	 * 删除预警
	 */
	public int deleteWarningT226021(int warningId) {
		P126021 request = new P126021();
		request.setWarningId(warningId);
		try {
			return mAndroidCommunication.sendMsg(226021, request);
		} catch (Exception e) {
			LogUtil.e(TAG, "发送请求给T226021时发生错误");
		}
		return -1;
	}
	
	/**
	 * 查询预警
	 */
	public int queryWarningT226051() {
		P126031 request = new P126031();
		try {
			return mAndroidCommunication.sendMsg(226051, request);
		} catch (Exception e) {
			LogUtil.e(TAG, "发送请求给T226031时发生错误");
		}
		return -1;
	}
	
	/**
	 * 获取商品信息
	 */
	public int querySymbolQuoteStatesT222401() {
		P122051 request = new P122051();
		try {
			return mAndroidCommunication.sendMsg(222401, request);
		} catch (Exception e) {
			LogUtil.e(TAG, "发送请求给T222401时发生错误");
		}
		return -1;
	}
	
	/**
	 * 请求帐单数据
	 */
	public int queryHisDataT222441(int symbolId, long time, short offset) {
		P122391 request = new P122391();
		request.setBillDayOffset(offset);
		// billDayTime is always 0; the offset fills billDayOffset and the time argument fills the
		// plain time field.
		request.setBillDayTime(0L);
		request.setSymbolUid(symbolId);
		request.setTime(time);
		try {
			return mAndroidCommunication.sendMsg(222441, request);
		} catch (Exception e) {
			LogUtil.e(TAG, "发送请求给T222421时发生错误");
		}
		return -1;
	}
	
	/**
	 * 添加自定义板块
	 */
	public int addOptionalSymbolT222071(int tagId, List<Integer> symbolIds) {
		P122071 request = new P122071();
		// Each id is wrapped in a JjhSetSymbolTag carrying only the symbol id; a null or empty
		// symbolIds still sends a request with an empty list.
		List<Storeable> symbolList = new ArrayList<Storeable>();
		request.setMySymbolTagId(tagId);
		if (symbolIds != null && symbolIds.size() > 0) {
			for (Integer soybolId : symbolIds) {
				JjhSetSymbolTag formatObj = new JjhSetSymbolTag();
				formatObj.setSymbol_id(soybolId);
				symbolList.add(formatObj);
			}
		}
		request.setSymbolList(symbolList);
		try {
			return mAndroidCommunication.sendMsg(222071, request);
		} catch (Exception e) {
			LogUtil.e(TAG, "发送请求给T222421时发生错误");
		}
		return -1;
	}
	
	/**
	 * 修改自定义板块
	 */
	public int modifyOptionalSymbolT222121(int tagId, Map<Integer,Integer> symbolIdsAndIndexes) {
		// Reuses the add-request type P122071, but sends it under 222121, and each entry also
		// carries an index value taken from the map.
		P122071 request = new P122071();
		List<Storeable> symbolList = new ArrayList<Storeable>();
		request.setMySymbolTagId(tagId);
		if (symbolIdsAndIndexes != null) {
			for (Integer soybolId : symbolIdsAndIndexes.keySet()) {
				JjhSetSymbolTag formatObj = new JjhSetSymbolTag();
				// A key mapped to null makes intValue throw here, before the try block, so that
				// exception reaches the caller instead of producing -1.
				formatObj.setIndex_value(symbolIdsAndIndexes.get(soybolId).intValue());
				formatObj.setSymbol_id(soybolId);
				symbolList.add(formatObj);
			}
		}
		request.setSymbolList(symbolList);
		try {
			return mAndroidCommunication.sendMsg(222121, request);
		} catch (Exception e) {
			LogUtil.e(TAG, "发送请求给T222121时发生错误");
		}
		return -1;
	}
	
	/**
	 * 删除自定义板块
	 */
	public int removeOptionalSymbolT222081(int tagId, List<Integer> symbolIds) {
		P122081 request = new P122081();
		request.setMySymbolTagId(tagId);
		// Unlike addOptionalSymbolT222071, the id list is handed over as-is without wrapping each
		// id.
		request.setSymbolList(symbolIds);
		try {
			return mAndroidCommunication.sendMsg(222081, request);
		} catch (Exception e) {
			LogUtil.e(TAG, "发送请求给T222421时发生错误");
		}
		return -1;
	}
	
	/**
	 * 获取商品初始化信息
	 */
	public int queryQuotoDataT222381(int symbolId, long time, short offset) {
		P122111 request = new P122111();
		request.setSymbolUid(symbolId);
		request.setTime(time);
		request.setOffset(offset);
		try {
			return mAndroidCommunication.sendMsg(222381, request);
		} catch (Exception e) {
			LogUtil.e(TAG, "发送请求给T222381时发生错误");
		}
		return -1;
	}
	
	
	/**
	 * 登录质询
	 */
	public int loginChallenge(long timeCurrent){
		P120051 challenge = new P120051();
		challenge.setTimeCurrent(timeCurrent);
		try {
			// Sent through the unlogged-in path with a final argument of 0; the send result is not
			// returned, so success yields 0 and an exception yields -1.
			this.mAndroidCommunication.sendUnloginMsg(220011, challenge,0);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e(TAG, "发送请求给T322101时发生错误");
			return -1;
		}
		return 0;
	}
	/**
	 * 查询板块股票信息
	 * @param type
	 */
	public int queryBoarInfoT222151(int chooseId,JjhConstant.UiType type,long time) {
		// Builds the same P122151 as queryTagInfoT222211; the two methods differ only in the code,
		// 222151 here and 222211 there.
		P122151 query = new P122151();
		query.setChooseId(chooseId);
		query.setIdType(type.getValue());
		query.setTime(time);
		try {
			return this.mAndroidCommunication.sendMsg(222151, query);
		} catch (Exception e) {
			LogUtil.e(TAG, "发送请求给T222151时发生错误");
		}
		return -1;
	}
	
	/**
	 *  查询品种属性
	 */
	public int queryTagInfoT222211(int chooseId,JjhConstant.UiType type,long time) {
		P122151 query = new P122151();
		query.setChooseId(chooseId);
		query.setIdType(type.getValue());
		query.setTime(time);
		try {
			return this.mAndroidCommunication.sendMsg(222211, query);
		} catch (Exception e) {
			LogUtil.e(TAG, "发送请求给T222211时发生错误");
		}
		return -1;
	}
	
	/**
	 * 打开报价界面数据
	 */
	public  int openViewNotSubT222411(int chooseId,JjhConstant.UiType type,int nowPageStart,short queryCount,short sortType,JjhConstant.Order order){
		// Same fields as the 222331 open and close requests, but sent under 222411 with no
		// operType set.
		P122031 query = new P122031();
		query.setQueryId(chooseId);
		query.setChooseType(type.getValue());
		query.setNowPageStart(nowPageStart);
		query.setQueryCount(queryCount);
		query.setOrder(order.getValue());
		query.setSortType(sortType);
		try {
			return this.mAndroidCommunication.sendMsg(222411, query);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e(TAG, "发送请求给T322411时发生错误");
		}
		return -1;
	}
	
	/**
	 * 打开报价界面数据,并订阅
	 */
	public int openViewAndSubT222331(int chooseId,JjhConstant.UiType type,int nowPageStart,short queryCount,short sortType,JjhConstant.Order order){
		P122031 query = new P122031();
		query.setQueryId(chooseId);
		query.setChooseType(type.getValue());
		query.setNowPageStart(nowPageStart);
		query.setQueryCount(queryCount);
		query.setOrder(order.getValue());
		query.setSortType(sortType);
		// operType 1 opens the subscription; closeOpenViewAndSubT222331 sends the same fields
		// under the same code 222331 with operType 0, so that byte alone tells the two apart.
		query.setOperType((byte) 1);
		try {
			return this.mAndroidCommunication.sendMsg(222331, query);
		} catch (Exception e) {
			LogUtil.e(TAG, "发送请求给T322331时发生错误");
		}
		return -1;
	}
	
	
	/**
	 * 关闭报价界面数据,并取消订阅
	 */
	public  int closeOpenViewAndSubT222331(int chooseId,JjhConstant.UiType type,int nowPageStart,short queryCount,short sortType,JjhConstant.Order order){
		P122031 query = new P122031();
		query.setQueryId(chooseId);
		query.setChooseType(type.getValue());
		query.setNowPageStart(nowPageStart);
		query.setQueryCount(queryCount);
		query.setOrder(order.getValue());
		query.setSortType(sortType);
		query.setOperType((byte) 0);
		try {
			 return this.mAndroidCommunication.sendMsg(222331, query);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e(TAG, "发送请求给T322331时发生错误");
		}
		return -1;
	}
	
	/**
	 * 打开商品订阅
	 */
	public int openSymbolsT222431(List<P122311.Sym> symbolList){
		// openSymbolsT222431, openSymbolsT222341 and closeOpenSymbolsT222351 all send an identical
		// P122311 built from the list; only the transaction code differs: 222431, 222341 or
		// 222351.
		P122311 request = new P122311();
		request.setSyms(symbolList);
		try {
			return this.mAndroidCommunication.sendMsg(222431, request);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e(TAG, "发送请求给T222431时发生错误");
		}
		return -1;
	}
	
	
	/**
	 * 打开商品订阅
	 */
	public int openSymbolsT222341(List<P122311.Sym> symbolList){
		P122311 request = new P122311();
		request.setSyms(symbolList);
		try {
			return this.mAndroidCommunication.sendMsg(222341, request);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e(TAG, "发送请求给T222191时发生错误");
		}
		return -1;
	}
	
	/**
	 * 关闭商品订阅
	 */
	public int closeOpenSymbolsT222351(List<P122311.Sym> symbolList){
		P122311 request = new P122311();
		request.setSyms(symbolList);
		try {
			return this.mAndroidCommunication.sendMsg(222351, request);
		} catch (Exception e) {
			LogUtil.e(TAG, "发送请求给T222351时发生错误");
		}
		return -1;
	}
	
	/**
	 * 发送终端推送信息
	 */
	public int sendBDPushMesT220171(String guid,String clientVersion,List<TerminalItem> terList){
		P120061 terminal = new P120061();
		terminal.setGuid(guid);
		terminal.setClientVersion(clientVersion);
		// Client type 13, matching login and reconnect.
		terminal.setClientType(13);
		terminal.setTerminalList(terList);
		try {
			return this.mAndroidCommunication.sendMsg(220171, terminal);
		} catch (Exception e) {
			LogUtil.e(TAG, "发送请求给T220171时发生错误");
		}
		return -1;
	}
	
	/**
	 * loginTrader
	 */
	public int loginTraderT220151() {
		P120021 loginRelated = new P120021();
		try {
			return this.mAndroidCommunication.sendMsg(220151, loginRelated);
		} catch (Exception e) {
			LogUtil.e(TAG, "发送请求给T220171时发生错误");
		}
		return -1;
	}
	
	/**
	 * openTrader
	 */
	public int openTraderT220141(String tradeAccount) {
		// Only the login name is set from tradeAccount; the password, version, client type and
		// mCode fields that login fills are left unset.
		P120011 loginRelated = new P120011();
		loginRelated.setLoginName(tradeAccount);
		try {
			return this.mAndroidCommunication.sendMsg(220141, loginRelated);
		} catch (Exception e) {
			LogUtil.e(TAG, "发送请求给T220171时发生错误");
		}
		return -1;
	}
	
	
	/**
	 * 客户端消息接收处理
	 */
	@Override
	public void receiveMsg(AndroidCommunication client, CornuMessage msg) throws Exception {
		// Every exception in handling is printed and swallowed, so a bad message is dropped
		// without reaching the link.
		try {
			// The sequence number is narrowed to int and used both as the cache key and as the seq
			// reported to onResult.
			int seq = (int)msg.getSeqNo();
			int tid = msg.getTid();
			// 心跳响应不处理
			if(tid == 220051) {
				return;
			}
			if (msg.getChain() == 83) {
				// 单包返回：字段数不为1时返回List<BaseJjhField>，否则直接返回该字段
				if (msg.getFields().length != 1) {
					// Example: three fields give a List of three, and zero fields give an empty
					// List.
					List<BaseJjhField> mutiFields = new ArrayList<BaseJjhField>();
					for ( int i = 0; i < msg.getFields().length; i++) {
						mutiFields.add((BaseJjhField) msg.getFields()[i]);
					}
					mCallback.onResult(mutiFields, msg.getTid(), seq);
				} else {
					mCallback.onResult((BaseJjhField) msg.getFields()[0], msg.getTid(), seq);
				}
			} else {
				switch (msg.getChain()) {
				case 70: // 首包
					// Starts a new list holding field 0 and replaces any list already cached under
					// the same seq.
					List<BaseJjhField> firstFields = new ArrayList<BaseJjhField>();
					firstFields.add((BaseJjhField) msg.getFields()[0]);
					mPackageCacheMap.put(seq, firstFields);
					break;
				case 67: // 中间包
					// If no first packet was cached for this seq, get returns null and add throws;
					// the outer catch drops the packet.
					List<BaseJjhField> listFields = mPackageCacheMap.get(seq);
					listFields.add((BaseJjhField) msg.getFields()[0]);
					mPackageCacheMap.put(seq, listFields);
					break;
				case 76: // 末包
					// Removing here frees the seq so a later reply can reuse it; a last packet
					// with no cached start is rejected.
					List<BaseJjhField> mutiPackage = mPackageCacheMap.remove(seq);
					if (null == mutiPackage) {
						throw new IllegalAccessError("你不可能看到这个错误 CHAIN_LAST");
					}
					mutiPackage.add((BaseJjhField) msg.getFields()[0]);
					// Example: packets A (first), B (middle) and C (last) make the list [A, B, C].
					// If C is a MutiJjhField, the result of C.packageing([A, B, C]) is delivered;
					// otherwise only A is delivered.
					BaseJjhField finalField = msg.getFields()[0] instanceof MutiJjhField// 最后一个如果正好是可以在解析的，也就是包裹实现MutiJjhField
							? ((MutiJjhField) msg.getFields()[0]).packageing(mutiPackage)
							: mutiPackage.get(0);
					mCallback.onResult(finalField, msg.getTid(), seq);
					mPackageCacheMap.remove(seq);
					break;
				default:
					// Any other chain value is logged and the message is dropped.
					LogUtil.e(TAG, "怎么可能还有第五种包结构????" + msg.getChain());
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
