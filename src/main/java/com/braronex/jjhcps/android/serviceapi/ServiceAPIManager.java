/*
 * Routes requests from the UI to JjhService and routes replies and pushes back to callbacks
 * through a Handler. Each request method sends through JjhService, gets a sequence number back and
 * stores the caller's callback under it. onResult and onPush convert the data with a Filter chosen
 * by tid, then post it to CallBackHandler. The handler finds the callback by seq for replies (what
 * == 1), or gives pushes to the last registered push callback. setJjhService must be called first,
 * otherwise every request is skipped. The state is kept in static maps shared through the single
 * instance.
 */
package com.braronex.jjhcps.android.serviceapi;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import com.braronex.jjhcps.android.board.DefaultBoardManager;
import com.braronex.jjhcps.android.control.memory.DefaultQuoteMemory;
import com.braronex.jjhcps.android.entity.TsEntity;
import com.braronex.jjhcps.android.filter.BoardFilter;
import com.braronex.jjhcps.android.filter.Filter;
import com.braronex.jjhcps.android.filter.P120212Filter;
import com.braronex.jjhcps.android.filter.P122063Filter;
import com.braronex.jjhcps.android.filter.P122222Filter;
import com.braronex.jjhcps.android.filter.P122372Filter;
import com.braronex.jjhcps.android.filter.P122382Filter;
import com.braronex.jjhcps.android.filter.P122442Filter;
import com.braronex.jjhcps.android.filter.P125032Filter;
import com.braronex.jjhcps.android.service.JjhService;
import com.braronex.jjhcps.android.service.callback.ServiceCallback;
import com.braronex.jjhcps.android.serviceapi.callback.ServiceAPICallback;
import com.braronex.jjhcps.common.bean.JjhQuotoEarlyWarning;
import com.braronex.jjhcps.common.constant.JjhConstant;
import com.braronex.jjhcps.common.massage.msg.p120.P120992;
import com.braronex.jjhcps.common.massage.msg.p120.bean.TerminalItem;
import com.braronex.jjhcps.common.massage.msg.p122.P122311;
import com.braronex.jjhcps.common.massage.msg.p122.bean.Quote;
import com.braronex.jjhcps.common.massage.msg.p125.P125032;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ServiceAPIManager implements ServiceCallback {

	public final static String TAG = ServiceAPIManager.class.getSimpleName();
	private static volatile ServiceAPIManager mServiceAPIManager = null;
	/**
	 * Converters keyed by tid. clear() sets this to null, and filter() rebuilds it.
	 */
	private static  Map<Integer,Filter> mFilters = null;
	
	/**
	 * Pending reply callbacks keyed by the seq JjhService returned. An entry is removed once its
	 * reply, or an error reply with a callback, is handled.
	 */
	private static Map<Integer,ServiceAPICallback> mSeqMaps = null;
	/**
	 * Holds the accData passed to queryHisData, keyed by seq. filter() removes it when the 222441
	 * reply is converted.
	 */
	private static Map<Integer,long[]> mAccDataMaps=null;
	/**
	 * Holds the symbol lists sent by openSymbolsT222431 and openSymbolsT222341, keyed by seq.
	 * filter() removes each list when it hands it to P122063Filter.
	 */
	private static Map<Integer,List<P122311.Sym>> mSymMaps = null;
	/**
	 * Push callbacks in registration order. Only the last one receives the 222043 and 222363
	 * pushes.
	 */
	private static List<ServiceAPICallback> mPushList = null;
	
	
	/**
	 * Monitor used only for first creation in getInstance.
	 */
	private static Object object = new Object();
	private JjhService mJjhService = null;
	/**
	 * Created in the constructor with the no-argument Handler constructor, so it binds to the
	 * Looper of the thread that first calls getInstance, which must have one.
	 */
	private CallBackHandler mCallBackHandler = null;

	@SuppressLint("UseSparseArrays")
	private ServiceAPIManager() {
		mCallBackHandler = new CallBackHandler();
		mSeqMaps = new HashMap<Integer, ServiceAPICallback>();
		mPushList = new LinkedList<ServiceAPICallback>();
		mSymMaps = new HashMap<Integer, List<P122311.Sym>>();
		mAccDataMaps =new HashMap<Integer, long[]>();
		initFiler();
		
	}

	@SuppressLint("UseSparseArrays")
	private void initFiler() {
		// Three tids (222341, 222431 and 222363) each get their own P122063Filter instance, so a
		// symbol list set on one does not affect the others.
		mFilters = new HashMap<Integer, Filter>();
		mFilters.put(222341, new P122063Filter());
		mFilters.put(222431, new P122063Filter());
		mFilters.put(222363, new P122063Filter());
		mFilters.put(222211, new P122222Filter());
		mFilters.put(222151, new BoardFilter());
		mFilters.put(220211, new P120212Filter());
		
		//支持历史走势功能  
		mFilters.put(222381,new P122382Filter());

		//ls od行情分时走势  转化数据并添加历史前三高，低
		mFilters.put(222401, new P125032Filter());
		
		//ls od 历史数据  
		mFilters.put(222371,new P122372Filter());
		
		mFilters.put(222441, new P122442Filter());
	}

	/**
	 * Double-checked creation; the volatile field makes the fully built instance visible to
	 * threads that skip the lock.
	 */
	public static ServiceAPIManager getInstance() {
		if (mServiceAPIManager == null) {
			synchronized (object) {
				if (mServiceAPIManager == null) {
					mServiceAPIManager = new ServiceAPIManager();
				}
			}
		}
		return mServiceAPIManager;
	}

	/**
	 * 设置合同通信回调
	 * 
	 * @param jjhService
	 */
	public void setJjhService(JjhService jjhService) {
		mJjhService = jjhService;
		// From here on, the service's replies reach onResult and its pushes reach onPush.
		mJjhService.setClientCallback(this);
	}

	/**
	 * 注册主推送回调
	 * 
	 * @param c
	 */
	public void regPushCallback(ServiceAPICallback c) {
		if (c != null) {
			// Removing and re-adding moves an already registered callback to the end, making it
			// the one that receives pushes.
			if (mPushList.contains(c)) {
				mPushList.remove(c);
			}
			mPushList.add(c);
		}
	}

	/**
	 * 注销主推送回调
	 * 
	 * @param c
	 */
	public void unregPushCallback(ServiceAPICallback c) {
		if (c != null) {
			mPushList.remove(c);
		}
	}

	/**
	 * 创建连接
	 * 
	 * @param delay
	 */
	public void connect(int delay) {
		if (mJjhService != null) {
			mJjhService.connect(delay);
		}
	}

	/**
	 * 是否正在连接服务器
	 * 
	 * @return
	 */
	public boolean isConnecting() {
		if (mJjhService != null) {
			return mJjhService.isConnecting();
		} else {
			return false;
		}
	}

	/**
	 * 连接断开
	 */
	public void disconnect(int disconnectMode) {
		if (mJjhService != null) {
			mJjhService.disconnect(disconnectMode);
		}
	}

	/**
	 * 是否连接
	 * 
	 * @return
	 */
	public boolean haveConnect() {
		if (mJjhService != null) {
			return mJjhService.haveConnect();
		} else {
			return false;
		}
	}

	/**
	 * 重新连接
	 * 
	 * @param token
	 * @param mcode
	 */
	public void reconnect(String token, String mcode, ServiceAPICallback c) {
		if (mJjhService != null) {
			// The returned seq is the key a later reply uses to find c; the request methods below
			// follow the same pattern. If c is null, the reply is still filtered but reaches no
			// one.
			int seq = mJjhService.reconnect(token, mcode);
			mSeqMaps.put(seq, c);
		}
	}

	/**
	 * 校验码
	 * 
	 * @param time
	 */
	public void loginChallenge(long time, ServiceAPICallback c) {
		if (mJjhService != null) {
			int seq = mJjhService.loginChallenge(time);
			mSeqMaps.put(seq, c);
		}
	};

	/**
	 * 登录
	 * 
	 * @param loginName
	 * @param password
	 * @param version
	 * @param code
	 * @param returnStr
	 */
	public void login(String loginName, String password, String version, String code, String returnStr, ServiceAPICallback c) {
		if (mJjhService != null) {
			int seq = mJjhService.login(loginName, password, version, code, returnStr);
			mSeqMaps.put(seq, c);
		}
	};

	/**
	 * t220211 查询自选及Tag信息
	 */
	public void queryT220211(ServiceAPICallback c) {
		if (mJjhService != null) {
			int seq = mJjhService.queryT220211();
			mSeqMaps.put(seq, c);
		}
	}

	/**
	 * t222431 开启多合约行情接收
	 * 
	 * @param syms
	 */
	public void openSymbolsT222431(List<P122311.Sym> syms, ServiceAPICallback c) {
		if (mJjhService != null) {
			int seq = mJjhService.openSymbolsT222431(syms);
			mSeqMaps.put(seq, c);
			// The list is kept so that filter() can give it to P122063Filter when the reply with
			// this seq arrives.
			mSymMaps.put(seq, syms);
		}
	}

	/**
	 * t222341 开启多合约行情接收和返回全量数据
	 * 
	 * @param syms
	 */
	public void openSymbolsT222341(List<P122311.Sym> syms, ServiceAPICallback c) {
		if (mJjhService != null) {
			int seq = mJjhService.openSymbolsT222341(syms);
			mSeqMaps.put(seq, c);
			// Same as for 222431: the symbol list waits under the seq for filter().
			mSymMaps.put(seq, syms);
		}
	}

	/**
	 * t222351 关闭已开启的合约行情接收
	 * 
	 * @param syms
	 */
	public void closeOpenSymbolsT222351(List<P122311.Sym> syms, ServiceAPICallback c) {
		if (mJjhService != null) {
			int seq = mJjhService.closeOpenSymbolsT222351(syms);
			mSeqMaps.put(seq, c);
		}
	}

	/**
	 * t222151 请求开市、收市时间信息
	 * 
	 * @param time
	 */
	public void queryBoarInfoT222151(int chooseId, JjhConstant.UiType type, long time, ServiceAPICallback c) {
		if (mJjhService != null) {
			int seq = mJjhService.queryBoarInfoT222151(chooseId, type, time);
			mSeqMaps.put(seq, c);
		}
	}

	/**
	 * t222211 请求Tag信息
	 * 
	 * @param time
	 */
	public void queryTagInfoT222211(int chooseId, JjhConstant.UiType type, long time, ServiceAPICallback c) {
		if (mJjhService != null) {
			int seq = mJjhService.queryTagInfoT222211(chooseId, type, time);
			mSeqMaps.put(seq, c);
		}
	}

	/**
	 * t222331 界面打开和更新行情视图接收合约集合行情并订阅全部合约推送
	 */
	public void openViewAndSubT222331(int chooseId, JjhConstant.UiType type, int nowPageStart, short queryCount, short sortType, JjhConstant.Order order, ServiceAPICallback c) {
		if (mJjhService != null) {
			int seq = mJjhService.openViewAndSubT222331(chooseId, type, nowPageStart, queryCount, sortType, order);
			mSeqMaps.put(seq, c);
		}
	}

	/**
	 * T222411 界面打开和更新行情视图接收合约集合行情，不订阅任何合约推送
	 */
	public void openViewNotSubT222411(int chooseId, JjhConstant.UiType type, int nowPageStart, short queryCount, short sortType, JjhConstant.Order order, ServiceAPICallback c) {
		if (mJjhService != null) {
			int seq = mJjhService.openViewNotSubT222411(chooseId, type, nowPageStart, queryCount, sortType, order);
			mSeqMaps.put(seq, c);
		}
	}

	/**
	 * T222331 关闭改行情视图，取消改行情视图接收合约集合行情订阅
	 * 
	 * @param chooseId
	 * @param type
	 * @param nowPageStart
	 * @param queryCount
	 * @param sortType
	 * @param order
	 * @param c
	 */
	public void closeOpenViewAndSubT222331(int chooseId, JjhConstant.UiType type, int nowPageStart, short queryCount, short sortType, JjhConstant.Order order, ServiceAPICallback c) {
		if (mJjhService != null) {
			int seq = mJjhService.closeOpenViewAndSubT222331(chooseId, type, nowPageStart, queryCount, sortType, order);
			mSeqMaps.put(seq, c);
		}
	}

	/**
	 * t222371 分页请求历史数据
	 */
	public void queryHisDataT222371(int symbolUid, short style, long time, short offset, short styleType, ServiceAPICallback c) {
		if (mJjhService != null) {
			int seq = mJjhService.queryHisDataT222371(symbolUid, style, time, offset, styleType);
			mSeqMaps.put(seq, c);
		}
	}

	/**
	 * t226051 行情预警查询
	 */
	public void queryWarningDataT226051(ServiceAPICallback c) {
		if (mJjhService != null) {
			int seq = mJjhService.queryWarningDataT226051();
			mSeqMaps.put(seq, c);
		}
	}

	/**
	 * t226041 新增行情预警
	 * 
	 * @param warnList
	 */
	public void addWarningDataT226041(List<JjhQuotoEarlyWarning> warnList, ServiceAPICallback c) {
		if (mJjhService != null) {
			int seq = mJjhService.addWarningDataT226041(warnList);
			mSeqMaps.put(seq, c);
		}
	}

	/**
	 * t226021 删除行情预警
	 * 
	 * @param warningId
	 */
	public void deleteWarningT226021(int warningId, ServiceAPICallback c) {
		if (mJjhService != null) {
			int seq = mJjhService.deleteWarningT226021(warningId);
			mSeqMaps.put(seq, c);
		}
	}

	/**
	 * t220171 百度LBS推送
	 * 
	 * @param mCode
	 * @param codeValue
	 * @param terminalList
	 */
	public void sendBDPushMesT220171(String mCode, String codeValue, List<TerminalItem> terminalList, ServiceAPICallback c) {
		if (mJjhService != null) {
			int seq = mJjhService.sendBDPushMesT220171(mCode, codeValue, terminalList);
			mSeqMaps.put(seq, c);
		}
	}

	/**
	 * t222071 添加自选合约，放置在Tag尾部
	 * 
	 * @param tagId
	 * @param symbolIds
	 */
	public void addOptionalSymbolT222071(int tagId, List<Integer> symbolIds, ServiceAPICallback c) {
		if (mJjhService != null) {
			int seq = mJjhService.addOptionalSymbolT222071(tagId, symbolIds);
			mSeqMaps.put(seq, c);
		}
	}

	/**
	 * t222121 修改自选合约，主要修改自选合约在自选列表中的排序
	 * 
	 * @param tagId
	 * @param symbolIdsAndIndexes
	 *            合约集合，存放合约合约ID和相应合约在Tag中的序号
	 */
	public void modifyOptionalSymbolT222121(int tagId, Map<Integer, Integer> symbolIdsAndIndexes, ServiceAPICallback c) {
		if (mJjhService != null) {
			int seq = mJjhService.modifyOptionalSymbolT222121(tagId, symbolIdsAndIndexes);
			mSeqMaps.put(seq, c);
		}
	}

	/**
	 * t222081 删除自选合约
	 * 
	 * @param tagId
	 * @param symbolIds
	 */
	public void removeOptionalSymbolT222081(int tagId, List<Integer> symbolIds, ServiceAPICallback c) {
		if (mJjhService != null) {
			int seq = mJjhService.removeOptionalSymbolT222081(tagId, symbolIds);
			mSeqMaps.put(seq, c);
		}
	}

	/**
	 * 查询历史走势数据
	 * 
	 * @param symbolUid
	 * @param time
	 * @param offset
	 * @param accData
	 */
	public void queryHisData(int symbolUid, long time, short offset, ServiceAPICallback c,long[] accData) {

		if (mJjhService != null) {
			int seq = mJjhService.queryHisDataT222441(symbolUid, time, offset);
			mSeqMaps.put(seq, c);
			// accData is kept under the seq so that filter() can wrap the reply together with it
			// for P122442Filter.
			mAccDataMaps.put(seq, accData);
		}
	}

	public void queryQuotoDataT222381(int symbolUid, long time, short offset, ServiceAPICallback c) {

		if (mJjhService != null) {
			int seq = mJjhService.queryQuotoDataT222381(symbolUid, time, offset);
			mSeqMaps.put(seq, c);
		}
	}

	/**
	 * 交易系统登陆
	 */
	public void loginTraderT220151(ServiceAPICallback c) {
		if (mJjhService != null) {
			int seq = mJjhService.loginTraderT220151();
			mSeqMaps.put(seq, c);
		}
	}

	/**
	 * OD 交易系统获取交易分时和历史图接口
	 */
	public void openTraderT220141(String name, ServiceAPICallback c) {
		if (mJjhService != null) {
			int seq = mJjhService.openTraderT220141(name);
			mSeqMaps.put(seq, c);
		}
	}

	/**
	 * 查询合约状态
	 */
	public void querySymbolQuoteStatesT222401(ServiceAPICallback c) {
		if (mJjhService != null) {
			int seq = mJjhService.querySymbolQuoteStatesT222401();
			mSeqMaps.put(seq, c);
		}
	}

	/**
	 * Serializes filter(), which may run on several threads, because it sets per-request data on
	 * shared filter instances and converts in one step.
	 */
	public Object lock = new Object();

	/**
	 * 过滤器
	 * @param result
	 * @param tid
	 * @param seq
	 * @return
	 */
	public Object filter(Object result, int tid, int seq) {

		synchronized (lock) {
			// Rebuilds the filters after clear() has set mFilters to null.
			if (mFilters == null || mFilters.size() == 0) {
				initFiler();
			}

			// Data whose tid has no registered filter is returned unchanged.
			if (mFilters.containsKey(tid)) {
				if (mFilters.get(tid) instanceof P122063Filter) {
					// Pushes arrive with seq 0, so only replies attach a stored symbol list. If
					// none is stored, the filter converts without a new setSym call.
					if (seq != 0) {
						P122063Filter filter = (P122063Filter) mFilters.get(tid);
						if (filter != null && mSymMaps.get(seq) != null) {
							filter.setSym(mSymMaps.remove(seq));
						}
					}
				}
				 
				
				// When accData is stored for the seq, the reply is wrapped with it in a TsEntity
				// and converted. Without stored accData, it falls through to the plain conversion
				// below.
				if(mFilters.get(tid) instanceof P122442Filter){

					final P122442Filter filter = (P122442Filter) mFilters.get(tid);
					if (filter != null && mAccDataMaps.get(seq) != null) {
						TsEntity tsEntity = new TsEntity();
						tsEntity.setAccData(mAccDataMaps.remove(seq));
						tsEntity.setObject(result);
						result = mFilters.get(tid).toValue(tsEntity);
						return result;
				}

				}
				result = mFilters.get(tid).toValue(result);

			}
			return result;
		}
	}

	@Override
	public void onResult(Object result, int tid, int seq) {
		// The value what = 1 marks a reply, so the handler matches it by the seq in arg2.
		// Filtering runs on the calling thread before the message is posted.
		Message msg = new Message();
		msg.what = 1;
		msg.arg1 = tid;
		msg.arg2 = seq;
		msg.obj = filter(result, tid, seq);;
		mCallBackHandler.sendMessage(msg);

	}

	@Override
	public void onPush(int tid, Object data) {

		Message msg = new Message();
		// For pushes, what carries the tid, so the handler's switch picks the push handling; arg2
		// stays 0.
		msg.what = tid;
		msg.arg1 = tid;
		msg.obj = filter(data, tid, 0);;
		mCallBackHandler.sendMessage(msg);
	}
	
	/**
	 * After this call, filter() rebuilds the filters. mSeqMaps, mPushList and mSymMaps are
	 * replaced with empty collections, and mAccDataMaps is not cleared.
	 */
	public void clear(){
		mFilters.clear();
		mFilters = null;
		mSeqMaps.clear();
		mSeqMaps = new HashMap<Integer, ServiceAPICallback>();
		mPushList.clear();
		mPushList = new LinkedList<ServiceAPICallback>();
		mSymMaps.clear();
		mSymMaps = new HashMap<Integer, List<P122311.Sym>>();
	}

	@SuppressLint({ "HandlerLeak", "HandlerLeak", "HandlerLeak", "HandlerLeak" })
	class CallBackHandler extends Handler {
		@Override
		@SuppressLint("UseSparseArrays")
		public synchronized void handleMessage(Message msg) {
			super.handleMessage(msg);

			/********************* 响应启动 *********************/
			if (msg.obj != null&&msg.obj instanceof P120992) {
				P120992 p120992 = (P120992) msg.obj;
				if (p120992.getRtCode() != 0) {
					final ServiceAPICallback callback = mSeqMaps.get(msg.arg2);

					if (callback != null) {
						callback.onError(p120992.getRtCode());
						mSeqMaps.remove(msg.arg2);
						return;
					}
				}
			}

			/********************* 行情数据存储 *********************/
			switch (msg.what) {
			case 1:
				/********************* 响应 *********************/
				final ServiceAPICallback callBack = mSeqMaps.get(msg.arg2);
				if (callBack != null) {
					if (msg.obj != null) {
						callBack.onResult(msg.obj, msg.arg1);
					} else {
						// When filtering produced null, the tid is passed as the result object and
						// -1 in the tid position.
						callBack.onResult(msg.arg1, -1);
					}
					mSeqMaps.remove(msg.arg2);
				}

				break;
			case 222043:
				/********************* 心跳包 *********************/
				if (mPushList.size() > 0) {
					// Only the most recently registered push callback gets the heartbeat.
					final ServiceAPICallback c = mPushList.get(mPushList.size() - 1);
					if (c != null) {
						if (msg.obj != null) {
							c.onPush(msg.arg1, msg.obj);
						} else {
							c.onResult(msg.arg1, -1);
						}
					}
				}
				break;

			case 222313:
				/********************* 产品状态推送 *********************/
				if (msg.obj != null && msg.obj instanceof P125032) {
					P125032 p125032 = (P125032) msg.obj;
					for (Quote quote : p125032.getQuoteList()) {
														
						// Ten cached fields of this symbol's quote data are removed before its
						// status is updated.
						SparseArray<Object> data = DefaultQuoteMemory.getInstance().find(quote.getSymbolUid());
						if (data != null) {
							data.remove(1034);
							data.remove(1035);
							data.remove(1036);
							data.remove(1037);
							data.remove(1038);
							
							data.remove(1044);
							data.remove(1045);
							data.remove(1046);
							data.remove(1047);
							data.remove(1048);
						}
																	
						DefaultBoardManager.getInstance().setProductStatus(quote.getSymbolUid(), quote.getSymbolStatus());
					}
				}
				// falls through
			case 222323:
				/********************* 交易状态推送 *********************/
				if (msg.obj != null && msg.obj instanceof P125032) {
					// This is also reached from 222313 by fall-through, so for that tid each
					// quote's status is set a second time.
					P125032 p125032 = (P125032) msg.obj;
					for (Quote quote : p125032.getQuoteList()) {
						DefaultBoardManager.getInstance().setProductStatus(quote.getSymbolUid(), quote.getSymbolStatus());
					}
				}
				break;

			case 222363:
				/********************* LS 行情数据 *********************/
				if (mPushList.size() > 0) {
					final ServiceAPICallback c = mPushList.get(mPushList.size() - 1);
					if (c != null) {
						if (msg.obj != null) {
							c.onPush(msg.arg1, msg.obj);
						} else {
							c.onResult(msg.arg1, -1);
						}
					}
				}
				break;
			// Pushes with any other tid are ignored.
			default:
			}
		}
	}
}
