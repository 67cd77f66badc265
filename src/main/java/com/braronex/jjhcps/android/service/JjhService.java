/*
 * A bound Android service that owns one AndroidClient and hands in-process callers a JjhBinder to
 * reach it. onCreate picks the server address from SystemConfig according to versionType, and most
 * request methods forward their arguments to the client and return its int unchanged. As the
 * client's PhoenixCallback, the service passes results and ordinary pushes to the ServiceCallback
 * set by setClientCallback. It turns connect, disconnect and kick events into broadcasts limited
 * to CONNECT_STATUS_PERMISSION, and it updates the user status in UserManager for kicks and
 * disconnects under the same lock.
 */
package com.braronex.jjhcps.android.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.StrictMode;
import android.text.TextUtils;

import com.braronex.jjhcps.android.config.SystemConfig;
import com.braronex.jjhcps.android.service.callback.ServiceCallback;
import com.braronex.jjhcps.android.service.phoenix.AndroidClient;
import com.braronex.jjhcps.android.service.phoenix.AndroidClientEncrypter;
import com.braronex.jjhcps.android.service.phoenix.callback.PhoenixCallback;
import com.braronex.jjhcps.android.user.UserManager;
import com.braronex.jjhcps.common.bean.JjhQuotoEarlyWarning;
import com.braronex.jjhcps.common.constant.JjhConstant;
import com.braronex.jjhcps.common.constant.JjhErrCode;
import com.braronex.jjhcps.common.massage.msg.p120.bean.TerminalItem;
import com.braronex.jjhcps.common.massage.msg.p122.P122311;

import java.util.List;
import java.util.Map;

public class JjhService extends Service implements PhoenixCallback{
	
	public final String TAG = JjhService.class.getSimpleName();
	
	/** Held only by this app's signature: the connect, disconnect and kick broadcasts go out and are received with it. */
	public static final String CONNECT_STATUS_PERMISSION = "com.braronex.jjhcps.android.permission.CONNECT_STATUS";
	
	/**
	 * Created in onCreate; every request method dereferences it, so none may be called before the
	 * service is created.
	 */
	private AndroidClient mAndroidClient;
	
	/**
	 * onResult and non-kick pushes call this without a null check, so it must be set before the
	 * client can deliver results or pushes.
	 */
	private ServiceCallback mClientCallback;
	/**
	 * Volatile because the connect thread clears it outside the lock while isConnecting() reads it
	 * from other threads.
	 */
	private volatile boolean isConnecting = false;
	
	// 得到当前环境
    public static String ENVIRON_JJH = "";
	
	/**
	 * Class used for the client Binder.  Because we know this service always
	 * runs in the same process as its clients, we don't need to deal with IPC.
	 */
	public class JjhBinder extends Binder {
		public JjhService getService() {
			// Return this instance so clients can call public methods
			return JjhService.this;
		}
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return new JjhBinder();
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate() {
		super.onCreate();
			// permitAll lifts every StrictMode thread check, so disk or network work on the
			// calling thread is not reported.
			if(Build.VERSION.SDK_INT > 9) {
	            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	            StrictMode.setThreadPolicy(policy);
	        }
		String type = SystemConfig.getInstance().getValueByKey(
				"versionType", getApplicationContext());//获取app类型 "R" "T" "D"
		// A missing or empty versionType falls back to the T branch.
		if(TextUtils.isEmpty(type)){
			type = "T";//默认为T
		}
		// 区分T、D和R
		if (type.equals("T")) {
			// The T and D branches are identical: the config value is split on ':' into host and
			// port, and ENVIRON_JJH takes the last three characters of the host. For example
			// "hostabc:9000" connects to hostabc on port 9000 and sets ENVIRON_JJH to "abc". A
			// value without a colon, or a host shorter than three characters, throws here.
			String[] infos = SystemConfig.getInstance()
					.getValueByKey("historyDataServerIpAndPort",
							getApplicationContext()).split(":");
			mAndroidClient = new AndroidClient(infos[0], Integer.valueOf(infos[1]), this);
			ENVIRON_JJH = infos[0].substring(infos[0].length() - 3, infos[0].length());
		} else if (type.equals("D")) {
			String[] infos = SystemConfig.getInstance()
					.getValueByKey("historyDataServerIpAndPort",
							getApplicationContext()).split(":");
			mAndroidClient = new AndroidClient(infos[0], Integer.valueOf(infos[1]), this);
			ENVIRON_JJH = infos[0].substring(infos[0].length() - 3, infos[0].length());
		} else {
			// Any other type, R included, reads the address key and uses the fixed port 38810.
			ENVIRON_JJH = "R";
			mAndroidClient = new AndroidClient(SystemConfig.getInstance()
					.getValueByKey("address", getApplicationContext()), 38810, this);
		}
	}
	
	public boolean isConnecting() {
		return isConnecting;
	}
	
	/**
	 * 延迟后在后台线程中连接，未连接且不在连接中时才发起
	 * @param delay 延迟毫秒数
	 */
	public synchronized void connect(final int delay){
		// The check and set run under the method's lock, so overlapping calls start at most one
		// connect thread. A call while a connect is pending, or once the client reports connected,
		// does nothing.
		if(!isConnecting && !mAndroidClient.haveConnected()){
			isConnecting = true;
			new Thread(){
				@Override
				public void run() {
					super.run();
					try {
						// Waits delay milliseconds before connecting. isConnecting is cleared only
						// after connect returns, and the resulting haveConnected() value is
						// broadcast through onConnect.
						sleep(delay);
						mAndroidClient.connect();
						isConnecting = false;
                        onConnect(mAndroidClient.haveConnected());
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}
	
	public int reconnect(String token, String mcode){
		// Unlike connect, this runs on the caller's thread.
		return (mAndroidClient.reconnect(token, mcode));
	}
	
	public boolean haveConnect(){
		return mAndroidClient.haveConnected();
	}
	
	public void disconnect(int disconnectMode){
		mAndroidClient.disconnect(disconnectMode);
	}
	
	/**
	 * 发送登录前查询品种数据并订阅
	 */
	public int querySymbolQuoteStatesT222401(){
		return mAndroidClient.querySymbolQuoteStatesT222401();
	}
	
	/**
	 * 发送登录并创建session
	 */
	public int login(String loginName, String password, String version, String code, String returnStr){
		// The password is encrypted with the character at index 9 of returnStr before it reaches
		// the client. returnStr must therefore be at least ten characters long, or charAt throws
		// StringIndexOutOfBoundsException.
		String passwordEncrpted = AndroidClientEncrypter.Encrypt(password,returnStr.charAt(9));
		return (mAndroidClient.login(loginName, passwordEncrpted, version, code));
	}
	
	/**
	 * 发送单次挑战
	 */
	public int loginChallenge(long time){
		return (mAndroidClient.loginChallenge(time));
	}
	
	/**
	 * 查询自选分组
	 */
	public int queryT220211(){
		return mAndroidClient.queryT220211();
	}
	
	/**
	 * 打开行情冷数据推送
	 */
	public int openSymbolsT222431(List<P122311.Sym> sym) {
		return mAndroidClient.openSymbolsT222431(sym);
	}
	
	/**
	 * 增量查询行情冷数据
	 */
	public int queryQuotoDataT222381(int symbolUid, long prevTime, short pageSize) {
		return mAndroidClient.queryQuotoDataT222381(symbolUid, prevTime, pageSize);
	}
	
	/**
	 * 打开自选分组行情推送
	 */
	public int openSymbolsT222341(List<P122311.Sym> sym) {
		return mAndroidClient.openSymbolsT222341(sym);
	}
	
	/**
	 * 关闭自选分组行情推送
	 */
	public int closeOpenSymbolsT222351(List<P122311.Sym> sym) {
		return mAndroidClient.closeOpenSymbolsT222351(sym);
	}
	
	/**
	 * 获取板块详情
	 */
	public int queryBoarInfoT222151(int boardId,JjhConstant.UiType uiType, long boardVersion) {
		return mAndroidClient.queryBoarInfoT222151(boardId, uiType, boardVersion);
	}
	
	/**
	 * 打开界面
	 * @param boardId
	 * @param uiType
	 * @param nowPageStart
	 * @param queryCount
	 * @param tSortType
	 * @param order
	 */
	public int openViewNotSubT222411(int boardId,JjhConstant.UiType uiType,
			 int nowPageStart, short queryCount,
			 short tSortType, 
			JjhConstant.Order order){
		return mAndroidClient.openViewNotSubT222411(boardId, uiType, nowPageStart, queryCount, tSortType, order);
	}
	
	/**
	 * 打开界面并订阅
	 * @param boardId
	 * @param uiType
	 * @param nowPageStart
	 * @param queryCount
	 * @param tSortType
	 * @param order
	 */
	public int openViewAndSubT222331(int boardId,JjhConstant.UiType uiType,
			int nowPageStart, short queryCount,
			short tSortType,
			JjhConstant.Order order){
		return mAndroidClient.openViewAndSubT222331(boardId, uiType, nowPageStart, queryCount, tSortType, order);
	}
	
	public int closeOpenViewAndSubT222331(int boardId, JjhConstant.UiType uiType,
			int nowPageStart, short queryCount, short tSortType,
			JjhConstant.Order order) {
		return mAndroidClient.closeOpenViewAndSubT222331(boardId, uiType, nowPageStart, queryCount, tSortType, order);
	}
	
	/**
	 * 查询自选分组版本号
	 * @param tagUID:自选分组ID
	 * @param uiType:自选分组或全部自选
	 * @param tagVersion:自选分组版本号
	 */
	public int queryTagInfoT222211(int tagUID, JjhConstant.UiType uiType, long tagVersion){
		return mAndroidClient.queryTagInfoT222211(tagUID, uiType, tagVersion);
	}
	
	public int queryHisDataT222371(int symbolUid, short period, long time, short size,
			short klineType) {
		return mAndroidClient.queryHisDataT222371(symbolUid, period, time, size, klineType);
	}
	
	public int queryWarningDataT226051() {
		return mAndroidClient.queryWarningT226051();
	}
	
	public int addWarningDataT226041(List<JjhQuotoEarlyWarning> warnList) {
		return mAndroidClient.addWarningT226041(warnList);
	}
	
	public int deleteWarningT226021(int warningId) {
		return mAndroidClient.deleteWarningT226021(warningId);
	}
	
	public int sendBDPushMesT220171 (String codeKey, String codeValue, List<TerminalItem> itemList) {
		return mAndroidClient.sendBDPushMesT220171(codeKey, codeValue, itemList);
	}
	/**
	 * 自选分组中添加品种
	 */
	public int addOptionalSymbolT222071 (int tagId, List<Integer> symbolIds) {
		return mAndroidClient.addOptionalSymbolT222071(tagId, symbolIds);
	}
	
	/**
	 * 自选分组品种排序
	 */
	public int modifyOptionalSymbolT222121 (int tagId, Map<Integer, Integer> symbolIdMap) {
		return mAndroidClient.modifyOptionalSymbolT222121(tagId, symbolIdMap);
	}
	
	/**
	 * 自选分组中删除品种
	 */
	public int removeOptionalSymbolT222081 (int tagId, List<Integer> symbolIds) {
		return mAndroidClient.removeOptionalSymbolT222081(tagId, symbolIds);
	}
	
	public int queryHisDataT222441(int symbolUid, long time, short size) {
		return mAndroidClient.queryHisDataT222441(symbolUid, time, size);
	}
	
	public int loginTraderT220151() {
		return mAndroidClient.loginTraderT220151();
	}
	
	public int openTraderT220141(String loginName) {
		return mAndroidClient.openTraderT220141(loginName);
	}
	
	public void setClientCallback(ServiceCallback callBack){
		// Replaces any earlier callback, so only one receiver gets results and pushes at a time.
		mClientCallback = callBack;
	}

	@Override
	public void onResult(Object result, int tid, int seq) {
		mClientCallback.onResult(result, tid, seq);
	}

	public void onConnect(boolean isConnect) {
		sendConnect(isConnect);
	}

	@Override
	public void onPush(int tid, Object data) {
		// Every push except the kick code goes straight to the client callback; the kick is
		// handled here and is not forwarded.
		if(tid != 220113){
			mClientCallback.onPush(tid, data);
		}else{//被踢
			// The user status is set before the broadcast goes out, under the lock that
			// sendDisconnect holds, so the server's close that follows cannot overwrite it.
			synchronized (this) {
				UserManager.getInstance().setStatusBy_USER_KICK();
			}
        	// The code extra carries LOGIN_USER_KICK_CODE, and only receivers holding
        	// CONNECT_STATUS_PERMISSION get this broadcast.
        	Intent intent = new Intent();
        	intent.putExtra("code", JjhErrCode.LOGIN_USER_KICK_CODE);
        	intent.setAction("action.jjh.kick");
        	sendBroadcast(intent, CONNECT_STATUS_PERMISSION);
		}
	}
	
	@Override
	public void onDisconnect(int code) {
		sendDisconnect(code);
	}

	@Override
	public void onRequestStatus(boolean status, int tid) {
	}
	
    private void sendConnect(boolean isConnect){
    	// The isConnect extra carries the haveConnected() value read just after the connect
    	// thread's attempt.
    	Intent intent = new Intent();
    	intent.putExtra("isConnect", isConnect);
    	intent.setAction("action.jjh.connect");
    	sendBroadcast(intent, CONNECT_STATUS_PERMISSION);
    }
    /**
     * 断开连接：更新用户状态并发送断开广播（被踢或禁用时不处理）
     * @param code
     */
    private void sendDisconnect(int code){
    	// Shares the service's lock with connect and the kick handler in onPush, so the status
    	// checks and updates here cannot interleave with the kick update.
    	synchronized (this) {
    	// A kicked or disabled user keeps that status, and no disconnect broadcast is sent.
    	if(UserManager.getInstance().isUserKick() || UserManager.getInstance().isDisabled()){
        	return;
        }
        // A user who had logged in moves to NEED_RECONNECT and anyone else to NEED_LOGIN, so
        // UserManager shows which path follows the disconnect.
        if(UserManager.getInstance().isSuccessLogin()){
        	UserManager.getInstance().setStatusBy_NEED_RECONNECT();
        }else{
        	UserManager.getInstance().setStatusBy_NEED_LOGIN();
        }
    	}
    	// Sent after the lock is released, carrying the code passed to onDisconnect.
    	Intent intent = new Intent();
    	intent.putExtra("code", code);
    	intent.setAction("action.jjh.disconnect");
    	sendBroadcast(intent, CONNECT_STATUS_PERMISSION);
    }
}
