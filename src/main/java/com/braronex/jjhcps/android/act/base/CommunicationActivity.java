/*
 * Base activity that runs the connect, login or token-reconnect, and error-recovery flow against a
 * shared controller, and shows progress in an optional status title and spinner. Results arrive
 * two ways: the controller calls onViewResult with an action code, and broadcasts reach
 * ConnectStatusReceiver while the activity is resumed. Both paths go through private inner
 * handlers that update UserManager and UserConfig, then call an empty protected hook that
 * subclasses override. connect() is the single entry point: it either asks the controller to open
 * a connection after CONNECT_DELAY or, when already connected, chooses between login and
 * reconnect. Receivers live only between onResume and onPause, and CONNECT_DELAY is static, so it
 * is shared by every activity.
 */
package com.braronex.jjhcps.android.act.base;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.frontia.Frontia;
import com.braronex.jjhcps.android.JjhApplication;
import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.InitActivity;
import com.braronex.jjhcps.android.act.LoginActivity;
import com.braronex.jjhcps.android.act.manager.ActivityManager;
import com.braronex.jjhcps.android.board.DefaultBoardManager;
import com.braronex.jjhcps.android.config.UserConfig;
import com.braronex.jjhcps.android.control.DefaultControl;
import com.braronex.jjhcps.android.control.base.BaseControl;
import com.braronex.jjhcps.android.control.callback.ControlCallback;
import com.braronex.jjhcps.android.entity.UserEntity;
import com.braronex.jjhcps.android.service.JjhService;
import com.braronex.jjhcps.android.user.UserManager;
import com.braronex.jjhcps.android.utils.AppUtil;
import com.braronex.jjhcps.android.utils.LogUtil;
import com.braronex.jjhcps.android.utils.ToastUtil;
import com.braronex.jjhcps.android.utils.baidustat.BaidustatUtil;
import com.braronex.jjhcps.android.utils.sdcard.SdCardLogUtil;
import com.braronex.jjhcps.android.widget.status.util.Tool;
import com.braronex.jjhcps.common.constant.JjhErrCode;

/**
 * 
 * 远程通信的基类，处理连接、登录、重连及错误提示
 * 
 */
public abstract class CommunicationActivity extends Activity implements
		ControlCallback {

	public static final String TAG = CommunicationActivity.class.getSimpleName();

	/** 网络重连的时间延迟 **/
	public static int CONNECT_DELAY = 0;

	public static int Network_type = 0;

	/**
	 * Non-null only between regReceiver and unregReceiver; the null check in unregReceiver relies
	 * on this.
	 */
	private NetworkReceiver mNetworkReceiver;

	private ConnectStatusReceiver mConnectStatusReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each new activity starts with no reconnect delay, even if an earlier one had backed off.
		CONNECT_DELAY = 0;
	}

	/**
	 * 获取控制器
	 * 
	 * @return BaseControl
	 */
	public BaseControl getControl() {
		// One shared controller instance, so every activity sees the same connection and login
		// state.
		return DefaultControl.getInstance();
	}

	/**
	 * 服务器返回数据
	 * 
	 * @param result
	 *            返回结果
	 * @param action
	 *            动作
	 */
	@Override
	public void onViewResult(Object result, int action) {
		// Only actions -4, -6, -7, 0 and -2 are handled; any other action is ignored. Subclasses
		// that override this should call super so these paths still run.
		switch (action) {
		// 更新空包，如果有其它的请求，子类需要进行重写
		case -4:
			onEmptyResult((Integer) result);
			break;
		// 发生错误
		case -6:
			innerOnError((Integer) result);
			break;
		// 断线
		case -7:
			failedConnectUI();
			// 如果有网络
			if (AppUtil.checkNetWork(this)) {
				// Linear back-off capped at one minute. Each failed connection adds 5000 ms: 0,
				// 5000, 10000 and so on. At 55000 the delay rises to 60000; at 60000 the test
				// fails and the delay stays there.
				if (CONNECT_DELAY < 60 * 1000) {
					CONNECT_DELAY += 5000;
				}
				connect();
			} else {
				// With no network the delay resets, so the attempt made when NetworkReceiver sees
				// the network return starts at once.
				CONNECT_DELAY = 0;
				ToastUtil.showToast(R.string.code_disconnect, this);
			}
			break;
		// 登录
		case 0:
			innerOnLogin((UserEntity) result);
			break;
		// 重连
		case -2:
			innerOnReconnect((Integer) result);
			break;
		}
	}

	/**
	 * 区分统一提示tid的种类
	 * 
	 * @param errorCode
	 *            错误码
	 */
	private void innerOnError(int errorCode) {
		switch (errorCode) {
		// 未登录或登录超时
		case JjhErrCode.LOGIN_NO_LOGIN_OR_TIMEOUT:
			LogUtil.e(TAG, "未登录或者登录超时");
			// 未登录成功且非会员模式
			if (!UserManager.getInstance().isSuccessLogin()
					&& !UserManager.UserMode.MODE_USER.getName()
							.equals(UserManager.getInstance().getLoginMode(this))) {
				UserManager.getInstance().setLoginMode(UserManager.UserMode.MODE_GUEST);
				UserManager.getInstance().setLoginName("jjh");
				UserManager.getInstance().setLoginPwd("GUEST_PASSWORD");
				UserConfig.getInstance().setValueByKey(
						"PermissionLevel", "102");
				UserConfig.getInstance().save(this);
				// NEED_LOGIN is set first on both branches so isNeedLoginOrReconnect passes once
				// the connection is back. When connected, the session is logged out; otherwise a
				// new connection is opened.
				if (getControl().haveConnect()) {
					UserManager.getInstance().setStatusBy_NEED_LOGIN();
					getControl().loginOut();
				} else {
					UserManager.getInstance().setStatusBy_NEED_LOGIN();
					connect();
				}
			} // 会员
			else {
				// 有网络
				if (AppUtil.checkNetWork(this)) {
					// 已连接
					if (getControl().haveConnect()) {
						UserManager.getInstance().setStatusBy_NEED_LOGIN();
						getControl().loginOut();
					} // 未连接
					else {
						UserManager.getInstance().setStatusBy_NEED_LOGIN();
						connect();
					}
				}
			}
			break;
		// 密码错误
		case JjhErrCode.LOGIN_PWD_WRONG:
			LogUtil.e(TAG, "密码错误");
			// 设置为游客
			UserManager.getInstance().setLoginMode(UserManager.UserMode.MODE_GUEST);
			UserManager.getInstance().setLoginName("jjh");
			UserManager.getInstance().setLoginPwd("GUEST_PASSWORD");
			UserConfig.getInstance().setValueByKey("PermissionLevel",
					"102");
			UserConfig.getInstance().save(this);
			showLoginDialog(R.string.login_login, R.string.code_login_pwd);
			break;
		// 用户名不存在
		case JjhErrCode.LOGIN_USER_NOT_EXIST:
			LogUtil.e(TAG, "用户名不存在");
			// 设置为游客
			UserManager.getInstance().setLoginMode(UserManager.UserMode.MODE_GUEST);
			UserManager.getInstance().setLoginName("jjh");
			UserManager.getInstance().setLoginPwd("GUEST_PASSWORD");
			UserConfig.getInstance().setValueByKey("PermissionLevel",
					"102");
			UserConfig.getInstance().save(this);
			showLoginDialog(R.string.login_login, R.string.code_login_user_not_exist);
			break;
		// 用户被禁用
		case JjhErrCode.LOGIN_USER_FORBIDDEN:
			LogUtil.e(TAG, "用户被禁用");
			// 设置为游客
			UserManager.getInstance().setLoginMode(UserManager.UserMode.MODE_GUEST);
			UserManager.getInstance().setLoginName("jjh");
			UserManager.getInstance().setLoginPwd("GUEST_PASSWORD");
			UserConfig.getInstance().setValueByKey("PermissionLevel",
					"102");
			UserConfig.getInstance().save(this);
			showLoginDialog(R.string.login_login, R.string.code_login_user_forbidden);
			break;
		// 用户被T
		case JjhErrCode.LOGIN_USER_KICK_CODE:
			LogUtil.e(TAG, "用户被T");
			// 设置为游客
			UserManager.getInstance().setLoginMode(UserManager.UserMode.MODE_GUEST);
			UserManager.getInstance().setLoginName("jjh");
			UserManager.getInstance().setLoginPwd("GUEST_PASSWORD");
			UserConfig.getInstance().setValueByKey("PermissionLevel",
					"102");
			UserConfig.getInstance().save(this);
			showLoginDialog(R.string.login_login, R.string.code_kick);
			break;
		}
		// Runs for every code, including codes that no case above matches.
		onError(errorCode);
	}

	/**
	 * 错误返回
	 * 
	 * @param id
	 *            错误码
	 */
	protected void onError(int id) {

	}

	/**
	 * Code 10012, disabled users and kicked users get no disconnect toast. A kicked user is
	 * switched to guest mode before reconnecting, so the next login does not reuse the member
	 * session.
	 */
	private void innerOnDisconnect(int id) {
		failedConnectUI();
		// 非被T或者被禁用时提示断开
		if (id != 10012 && !UserManager.getInstance().isDisabled()
				&& !UserManager.getInstance().isUserKick()) {
			ToastUtil.showToast(R.string.code_disconnect, this);
		}
		// 如果有网络
		if (AppUtil.checkNetWork(this)) {
			// 被T
			if (UserManager.getInstance().isUserKick()) {
				UserManager.getInstance().setLoginMode(UserManager.UserMode.MODE_GUEST);
				UserConfig.getInstance().save(this);
			}
			connect();
		}
		onDisconnect(id);

	}

	protected void onDisconnect(int id) {

	}

	/**
	 * 
	 * @param isConnect
	 *            是否连接成功
	 */
	private void innerOnConnect(boolean isConnect) {
		// 连接成功，判断是否登录
		if (isConnect) {
			// 检测是否被禁用
			if (!UserManager.getInstance().isDisabled()) {
				// CONNECT_DELAY resets only when a login or reconnect is actually started; a
				// disabled user keeps the current back-off.
				if (needLoginOrReconnect()) {
					loginOrReconnect();
					CONNECT_DELAY = 0;
				}
			}
			// 已连接，但被禁用，不能登录
			else {
				failedConnectUI();
			}
		}
		// 连接断开
		else {
			// A failed connection uses the same back-off and no-network handling as action -7 in
			// onViewResult.
			failedConnectUI();
			// 如果有网络
			if (AppUtil.checkNetWork(this)) {
				if (CONNECT_DELAY < 60 * 1000) {
					CONNECT_DELAY += 5000;
				}
				connect();
			} else {
				CONNECT_DELAY = 0;
				ToastUtil.showToast(R.string.code_disconnect, this);
			}
		}
		// The subclass hook runs after the internal handling, for both success and failure.
		onConnect(isConnect);
	}

	protected void onConnect(boolean isConnect) {

	}

	private void innerOnReconnect(int id) {
		// 0代表重连成功
		if (id == 0 && needLoginOrReconnect()) {
			// 启用百度推送
			Frontia.getPush().start();
			// The reconnect counts as a full login: status is set to success, product status is
			// queried and the status bar shows connected. Only non-guest users see a toast.
			UserManager.getInstance().setStatusBy_SUCCESS_LOGIN();
			DefaultBoardManager.getInstance().queryProductStatus();
			onCommunicationComplete();
			connectUI();
			if (!UserManager.getInstance().isGuest(this)) {
				ToastUtil.showToast(R.string.code_reconnect, this);
			}
		} else {
			// Any non-zero id, or a subclass that opts out through needLoginOrReconnect, falls
			// back to a password login. login() checks isNeedLoginOrReconnect itself, so when a
			// subclass opts out nothing is sent.
			UserManager.getInstance().setStatusBy_NEED_LOGIN();
			if (AppUtil.checkNetWork(this)) {
				login();
			} else {
				ToastUtil.showToast(R.string.code_disconnect, this);
			}
		}
		onReconnect(id);
	}
	
	protected void onReconnect(int id){
		
	}
	
	/**
	 * 返回更新空包
	 * 
	 * @param tid
	 *            tid
	 */
	protected void onEmptyResult(int tid) {

	}

	/**
	 * 
	 * @param entity
	 *            用户实体
	 */
	private void innerOnLogin(UserEntity entity) {
		// 百度统计
		BaidustatUtil.onEventEnd(this,
				"jjh_login_duration",
				getResources().getString(R.string.baidu_stat_jjh_login_duration));
		// Code 0 means success. Name, password, ids, token, login time, permission level and
		// server time offset are stored; the token is what loginOrReconnect later uses to choose a
		// reconnect.
		if (entity.code == 0) {
			Frontia.getPush().start();
			UserManager.getInstance().setStatus(0);
			// 保存有用数据
			UserConfig.getInstance().setValueByKey("UserName",
					entity.name);
			UserConfig.getInstance().setValueByKey("UserPwd",
					entity.pwd);
			UserConfig.getInstance().setValueByKey("UserId",
					String.valueOf(entity.id));
			UserConfig.getInstance().setValueByKey("PassportId",
					String.valueOf(entity.passportId));
			UserConfig.getInstance().setValueByKey("UserToken",
					entity.token);
			UserConfig.getInstance().setValueByKey(
					"UserLastLoginTime",
					String.valueOf(BaseControl.getSystemTime()));
			UserConfig.getInstance().setValueByKey(
					"PermissionLevel",
					String.valueOf(entity.vipLevel));
			Tool.getInstance().Log(""+entity.vipLevel);
			UserConfig.getInstance().setValueByKey("serverTimeDValue", ""+BaseControl.getDValue());
			// 游客
			if (entity.vipLevel == 102) {
				BaidustatUtil.onEvent(this,
						"jjh_guest_login",
						getResources().getString(R.string.baidu_stat_jjh_guest_login));
				UserManager.getInstance().setLoginMode(UserManager.UserMode.MODE_GUEST);
				DefaultBoardManager.getInstance().queryBoardInfoAndTag();
			}
			// 会员
			else if (entity.vipLevel == 100) {
				UserManager.getInstance().setLoginMode(UserManager.UserMode.MODE_USER);
				DefaultBoardManager.getInstance().queryBoardInfoAndTagAndOptional();
				ToastUtil.showToast(R.string.code_login_succeed, this);
			}
			// 普通会员
			else if (entity.vipLevel >= 103) {
				// 注册用户
				if (UserManager.getInstance().isRegUser(this)) {
					BaidustatUtil.onEvent(this,"jjh_register_login",
							getResources().getString(R.string.baidu_stat_jjh_register_login));
				}
				
				if(UserManager.getInstance().isVIPUser(this)){
					BaidustatUtil.onEvent(this,"jjh_vip1_login",
							getResources().getString(R.string.baidu_stat_jjh_vip1_login));
				}
				UserManager.getInstance().setLoginMode(UserManager.UserMode.MODE_USER);
				DefaultBoardManager.getInstance().queryBoardInfoAndTagAndOptional();
				ToastUtil.showToast(R.string.code_login_succeed, this);
				
			}
			connectUI();
			onCommunicationComplete();
			// A single save persists every key set above.
			UserConfig.getInstance().save(this);
		} else {
			// Failure marks the user disabled first, which blocks isNeedLoginOrReconnect. Code
			// 9999 logs out and returns without calling onLogin; every other code goes to
			// innerOnError.
			UserManager.getInstance().setStatusBy_DISABLED();
			failedConnectUI();
			if(entity.code == 9999){
				UserManager.getInstance().setStatusBy_NEED_LOGIN();
				getControl().loginOut();
				return;
			}else{
				innerOnError(entity.code);
			}
		}
		onLogin(entity);
	}

	protected void onLogin(UserEntity entity) {

	}
	
	protected void onCommunicationComplete(){
		
	}

	/** 登录 **/
	private void login() {
		// 未登录
		if (isNeedLoginOrReconnect()) {
			// LOGGING is set before the request so that isLogging stops connect() or the receivers
			// from sending a second login.
			UserManager.getInstance().setStatusBy_LOGGING();
			String mName = UserConfig.getInstance().getValueByKey(
					"UserName", this);
			String mPwd = UserConfig.getInstance().getValueByKey(
					"UserPwd", this);
			// 检测游客或会员的密码和用户名是否为空
			if (TextUtils.isEmpty(mName) || TextUtils.isEmpty(mPwd)) {
				mName = "jjh";
				mPwd = "<GUEST_PASSWORD>";
			}
			UserEntity user = new UserEntity();
			user.name = mName;
			user.pwd = mPwd;
			user.version = AppUtil.getCurrentVerName(this);
			user.uniqueCode = AppUtil.getDeviceUniqueCode(this);
			getControl().login(user);
		}
	}

	/** 重连 **/
	private void reconnect(String token) {
		// A reconnect sends the saved token together with the device code instead of a name and
		// password.
		String guid = AppUtil.getDeviceUniqueCode(this);
		getControl().reconnect(token, guid);
	}

	/** 判断登录，还是重连 **/
	private void loginOrReconnect() {
		// 有token就是重连
		String token = UserConfig.getInstance().getValueByKey(
				"UserToken", this);
		// 没token或被T就是登录
		if (TextUtils.isEmpty(token) || UserManager.getInstance().isUserKick()) {
			BaidustatUtil.onEventStart(this,"jjh_login_duration", 
					getResources().getString(R.string.baidu_stat_jjh_login_duration));
			login();
			return;
		}
		// 判断状态，需要登录还是需要重连
		switch (UserManager.getInstance().getStatus()) {
		case -1:
			BaidustatUtil.onEventStart(this, "jjh_login_duration", 
					getResources().getString(R.string.baidu_stat_jjh_login_duration));
			login();
			break;
		case 3:
			// 写入日志文件
			SdCardLogUtil.writeReConnectMsg("reconnect");
			reconnect(token);
			break;
		}
	}

	/** 连接 **/
	protected final void connect() {
		// 判断连接
		if (isNeedConnect()) {
			connectingUI();
			// The controller opens the connection after the current back-off, in milliseconds.
			getControl().connect(CONNECT_DELAY);
		}
		// 已连接但未登录时进行登录或重连
		else if (isNeedLoginOrReconnect()) {
			// Already connected but not logged in: the connecting spinner is shown while login or
			// reconnect runs.
			connectingUI();
			loginOrReconnect();
		}
	}

	/** 是否需要连接 **/
	protected boolean isNeedConnect() {
		// True only when a controller exists, is neither connected nor connecting, and a network
		// is available.
		return getControl() != null && !getControl().haveConnect()
				&& !getControl().isConnecting()
				&& AppUtil.checkNetWork(CommunicationActivity.this);
	}

	/** 是否需要登录或者重连 **/
	protected boolean isNeedLoginOrReconnect() {
		// Every condition must hold: connected, not yet logged in, not disabled, not kicked, no
		// login in progress, and the subclass allows login.
		return getControl() != null && 
				getControl().haveConnect() && 
				!UserManager.getInstance().isSuccessLogin()
				// 非被禁用
				&& !UserManager.getInstance().isDisabled()
				// 非被T
				&& !UserManager.getInstance().isUserKick()
				// 非正在登录中
				&& !UserManager.getInstance().isLogging()
				// 需要登录或者重连
				&& needLoginOrReconnect();
	}
	
	/**
	 * Subclasses return false to keep the connection without logging in or reconnecting.
	 */
	public boolean needLoginOrReconnect(){
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Receivers are removed when paused, so background activities ignore network and
		// connection broadcasts.
		unregReceiver();
	}

	@Override
	protected void onResume() {
		super.onResume();
		String pid = UserConfig.getInstance().getValueByKey(
				"pid", this);
		// If the stored pid is missing or differs from this process, the else branch schedules
		// InitActivity 100 ms later and finishes all activities.
		if (!TextUtils.isEmpty(pid)
				&& android.os.Process.myPid() == Integer.valueOf(pid)) {
			regReceiver();
			// 未连接
			if (!getControl().haveConnect()) {
				// 正在连接
				if (getControl().isConnecting()) {
					connectingUI();
				} 
				// 已断开
				else {
					failedConnectUI();
				}
			} 
			// 已连接
			else {
				connectUI();
			}
			
			// 服务是否在执行
			if (!AppUtil.isServiceRun(this, 
					"com.braronex.jjhcps.android.service.JjhService")) {
				// When the service is not running, it is bound through the application and
				// connect() is not called here; status is set to NEED_LOGIN so a later connect
				// logs in again.
				UserManager.getInstance().setStatusBy_NEED_LOGIN();
				((JjhApplication) getApplication()).bindService();
			} else {
				connect();
			}
		} else {
			// 进程已变化，重启应用
			Intent intent = new Intent(this, InitActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PendingIntent restartIntent = PendingIntent.getActivity(this,
					0, intent,
					PendingIntent.FLAG_CANCEL_CURRENT);
			// 退出程序
			AlarmManager mgr = (AlarmManager) this
					.getSystemService(Context.ALARM_SERVICE);
			mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100,
					restartIntent); // 100毫秒后重启应用
			ActivityManager.getInstance().finishAll();

		}
	}

	private void regReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction("android.settings.WIRELESS_SETTINGS_UP");
		filter.addAction("android.settings.WIRELESS_SETTINGS_REMOVED");
		mNetworkReceiver = new NetworkReceiver();
		registerReceiver(mNetworkReceiver, filter);
		// 连接状态的广播接收器
		IntentFilter connectStatusFilter = new IntentFilter();
		connectStatusFilter.addAction("action.jjh.connect");
		connectStatusFilter.addAction("action.jjh.disconnect");
		connectStatusFilter.addAction("action.jjh.kick");
		mConnectStatusReceiver = new ConnectStatusReceiver();
		// Connection broadcasts are accepted only from senders holding
		// JjhService.CONNECT_STATUS_PERMISSION.
		registerReceiver(mConnectStatusReceiver, connectStatusFilter, JjhService.CONNECT_STATUS_PERMISSION, null);
	}

	private void unregReceiver() {
		if (mNetworkReceiver != null) {
			unregisterReceiver(mNetworkReceiver);
			mNetworkReceiver = null;
		}
		if (mConnectStatusReceiver != null) {
			unregisterReceiver(mConnectStatusReceiver);
			mConnectStatusReceiver = null;
		}
	}

	class NetworkReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 判断有没有网络，如果有网络，重连
			if (AppUtil.checkNetWork(context)) {
				// Any of these broadcasts calls connect() while a network exists; the checks
				// inside connect() prevent a duplicate connection or login.
				connect();
			}
			// 有WIFI的Rssi广播过来
			if (intent.getAction().equals(WifiManager.RSSI_CHANGED_ACTION)) {
				WifiManager wifiManager = (WifiManager) CommunicationActivity.this
						.getSystemService(Context.WIFI_SERVICE);
				WifiInfo info = wifiManager.getConnectionInfo();
				if (info.getBSSID() != null) {
					String SSID = info.getSSID();
					// With 5 levels the result is 0 to 4, so only levels 0 and 1 show the
					// weak-signal toast.
					int level = WifiManager.calculateSignalLevel(info.getRssi(), 5);
					if (level <= 1) {
						ToastUtil.showToast("WIFI源:" + SSID + " 环境不太理想.", context);
					}
				}

			}

		}
	}

	class ConnectStatusReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 连接
			if (intent.getAction().equals("action.jjh.connect")) {
				innerOnConnect(intent.getBooleanExtra("isConnect", false));
			}
			// 断开
			else if (intent.getAction().equals("action.jjh.disconnect")) {
				innerOnDisconnect(intent.getIntExtra("code", 0));
			}
			// 被T或者禁用
			else {
				// Any other action, which is the kick broadcast, is handled as an error. The code
				// defaults to the kick code when the extra is missing.
				innerOnError(intent.getIntExtra("code", JjhErrCode.LOGIN_USER_KICK_CODE));
			}
		}
	}

	private void connectingUI() {
		// The status helpers do nothing when a subclass does not supply the text or image view.
		if (getTextView() != null) {
			getTextView().setText(R.string.connecting);
		}

		if (getImageView() != null) {
			getImageView().setVisibility(View.VISIBLE);
			Animation animation = AnimationUtils.loadAnimation(this,R.anim.loading_anim);
			animation.setInterpolator(new LinearInterpolator());
			getImageView().startAnimation(animation);
		}
	}

	private void failedConnectUI() {
		if (getTextView() != null) {
			getTextView().setText(R.string.not_connect);
		}
		if (getImageView() != null) {
			getImageView().setVisibility(View.GONE);
			getImageView().clearAnimation();
		}
	}

	private void connectUI() {
		if (getTextView() != null) {
			// Connected state shows the activity title in place of the status text.
			getTextView().setText(getTitle());
		}
		if (getImageView() != null) {
			getImageView().clearAnimation();
			getImageView().setVisibility(View.GONE);
		}
	}

	/** 显示一个登录提示对话框 **/
	protected void showLoginDialog(int idPositive, int strId) {
		// The dialog cannot be dismissed without a choice. Cancel logs out with status NEED_LOGIN;
		// the positive button opens LoginActivity.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.warning);
		builder.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						dialog.cancel();
						UserManager.getInstance().setStatusBy_NEED_LOGIN();
						getControl().loginOut();
					}
				});
		builder.setPositiveButton(idPositive,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						dialog.cancel();
						startActivity(new Intent(CommunicationActivity.this,
								LoginActivity.class));
					}
				});
		builder.setCancelable(false);
		builder.setMessage(strId);
		builder.show();
	}

	/** 获取连接状态图片 **/
	public ImageView getImageView() {
		// Returns null by default; subclasses return their views to enable the status display.
		return null;
	}

	/** 获取连接状态 **/
	public TextView getTextView() {
		return null;
	}
}
