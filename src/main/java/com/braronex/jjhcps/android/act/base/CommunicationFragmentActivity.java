/*
 * Base activity that keeps a server connection and user login alive while a screen is in the
 * foreground. onResume checks the process id, registers network and connection-status receivers,
 * refreshes the status views and calls connect(); onPause removes the receivers. Results arrive
 * through onViewResult from the control layer and through ConnectStatusReceiver broadcasts. The
 * private innerOn methods handle them, update UserManager and UserConfig, then call protected
 * hooks that subclasses override. The static CONNECT_DELAY is shared by every instance and grows
 * by 5000 ms per failed connect, up to 60000 ms. Subclasses show connection status by overriding
 * getTextView and getImageView.
 */
package com.braronex.jjhcps.android.act.base;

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
import android.support.v4.app.FragmentActivity;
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
import com.braronex.jjhcps.common.constant.JjhErrCode;

/**
 * 通讯基类类
 *
 */
public abstract class CommunicationFragmentActivity extends
        FragmentActivity implements ControlCallback {

    public static final String TAG = CommunicationActivity.class
            .getSimpleName();
    /** 重连时间 */
    public static int CONNECT_DELAY = 0;

    /** 0wifi,1,cmwap,2:3g或GPRS */
    public static int Network_type = 0;

    /** 公用广播接收器 */
    private NetworkReceiver mNetworkReceiver;

    /**
     * 用于监听当前连接的服务器状态
     */
    private ConnectStatusReceiver mConnectStatusReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CONNECT_DELAY is static and shared across activities, so each newly created screen
        // starts its connect backoff from zero.
        CONNECT_DELAY = 0;
    }

    /**
     * Every instance uses the same DefaultControl singleton, and all the connection and login
     * checks below go through it.
     */
    public BaseControl getControl() {
        return DefaultControl.getInstance();
    }

    /**
     * Dispatches control-layer results by action code. Action 0 carries a UserEntity, and -2, -6
     * and -4 carry an Integer code. -7 carries nothing that is used, and any other action is
     * ignored. Each cast relies on the sender passing that type.
     */
    @Override
    public void onViewResult(Object result, int action) {
        switch (action) {
            case 0:
                innerOnLogin((UserEntity) result);
                break;
            case -2:
                innerOnReconnect((Integer) result);
                break;
            case -6:
                innerOnError((Integer) result);
                break;
            case -4:
                onEmptyResult((Integer) result);
                break;
            case -7:
                failedConnectUI();
                // Action -7 retries with backoff. Each failure adds 5000 ms while the delay is
                // below 60000, giving 0, 5000, ..., 55000, 60000, after which it stays at 60000.
                // With no network the delay resets to zero and only a toast is shown.
                if (AppUtil.checkNetWork(this)) {
                    if (CONNECT_DELAY < 60000) {
                        CONNECT_DELAY += 5000;
                    }
                    connect();
                } else {
                    CONNECT_DELAY = 0;
                    ToastUtil.showToast(R.string.code_disconnect, this);
                }
                break;
            default:
                break;
        }
    }

    /***
     * 登录提示框
     *
     * @param btnId
     * @param msgId
     */
    protected void showLoginDialog(final int btnId, final int msgId) {
        // The dialog can't be dismissed with back or an outside touch, so the user must pick one
        // of the two buttons. btnId labels the positive button and msgId is the message text.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.warning);
        dialog.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        dialog.cancel();
                        // Cancel leaves the app needing a new login and asks the control to log
                        // out.
                        UserManager.getInstance().setStatusBy_NEED_LOGIN();
                        getControl().loginOut();
                    }
                });
        dialog.setPositiveButton(btnId,
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int i) {
                        di.dismiss();
                        di.cancel();
                        // The positive button only opens LoginActivity and leaves the login status
                        // as it is.
                        startActivity(new Intent(CommunicationFragmentActivity.this,
                                LoginActivity.class));
                    }
                });
        dialog.setCancelable(false);
        dialog.setMessage(msgId);
        dialog.show();
    }

    /**
     * Hook called at the end of every innerOnError, whatever the code; it does nothing by default.
     */
    protected void onError(int code) {
    }

    /**
     * Hook called at the end of innerOnDisconnect, after any reconnect attempt has been started.
     */
    protected void onDisconnect(int code) {
    }


    /**
     * 连接
     *
     * @param isConnect
     */
    protected void onConnect(boolean isConnect) {
    }

    /**
     * 重连
     *
     * @param code
     */
    protected void onReconnect(int code) {
    }

    /**
     * 登录
     *
     * @param entity
     */
    protected void onLogin(UserEntity entity) {
    }

    /**
     * 错误处理
     *
     * @param code
     */
    private void innerOnError(int code) {
        // 异常处理
        switch (code) {
            // Every code in this switch except LOGIN_NO_LOGIN_OR_TIMEOUT follows the same path.
            // The user drops back to guest mode with the guest credentials and permission level
            // "102", the config is saved, and the login dialog shows a code-specific message.
            case JjhErrCode.LOGIN_USER_NOT_EXIST:
                LogUtil.e(TAG, "用户名不存在");
                UserManager.getInstance().setLoginMode(
                        UserManager.UserMode.MODE_GUEST);
                UserManager.getInstance().setLoginName("jjh");
                UserManager.getInstance().setLoginPwd("GUEST_PASSWORD");
                UserConfig.getInstance().setValueByKey("PermissionLevel", "102");
                UserConfig.getInstance().save(this);
                showLoginDialog(R.string.login_login,
                        R.string.code_login_user_not_exist);
                break;
            case JjhErrCode.LOGIN_PWD_WRONG:
                LogUtil.e(TAG, "密码错误");
                UserManager.getInstance().setLoginMode(
                        UserManager.UserMode.MODE_GUEST);
                UserManager.getInstance().setLoginName("jjh");
                UserManager.getInstance().setLoginPwd("GUEST_PASSWORD");
                UserConfig.getInstance().setValueByKey("PermissionLevel", "102");
                UserConfig.getInstance().save(this);
                showLoginDialog(R.string.login_login,
                        R.string.code_login_pwd);
                break;
            // Timeout path. A user who had logged in, or whose login mode is user, is handled only
            // when the network is up: loginOut if already connected, otherwise connect. Anyone
            // else is first reset to guest and then gets the same logout-or-connect step without
            // the network check. Status always becomes need-login before either call.
            case JjhErrCode.LOGIN_NO_LOGIN_OR_TIMEOUT:
                LogUtil.e(TAG, "未登录或者登录超时");
                if (UserManager.getInstance().isSuccessLogin() ||
                        UserManager.UserMode.MODE_USER.getName().equals(
                        UserManager.getInstance().getLoginMode(CommunicationFragmentActivity.this))) {
                    if (AppUtil.checkNetWork(this)) {
                        if (getControl().haveConnect()) {
                            UserManager.getInstance().setStatusBy_NEED_LOGIN();
                            getControl().loginOut();
                        } else {
                            UserManager.getInstance().setStatusBy_NEED_LOGIN();
                            connect();
                        }
                    }
                } else {
                    UserManager.getInstance().setLoginMode(UserManager.UserMode.MODE_GUEST);
                    UserManager.getInstance().setLoginName("jjh");
                    UserManager.getInstance().setLoginPwd("GUEST_PASSWORD");
                    UserConfig.getInstance().setValueByKey("PermissionLevel", "102");
                    UserConfig.getInstance().save(this);
                    if (getControl().haveConnect()) {
                        UserManager.getInstance().setStatusBy_NEED_LOGIN();
                        getControl().loginOut();
                    } else {
                        UserManager.getInstance().setStatusBy_NEED_LOGIN();
                        connect();
                    }
                }
                break;

            case JjhErrCode.LOGIN_USER_FORBIDDEN:
                LogUtil.e(TAG, "用户被禁用");
                UserManager.getInstance().setLoginMode(
                        UserManager.UserMode.MODE_GUEST);
                UserManager.getInstance().setLoginName("jjh");
                UserManager.getInstance().setLoginPwd("GUEST_PASSWORD");
                UserConfig.getInstance().setValueByKey("PermissionLevel", "102");
                UserConfig.getInstance().save(this);
                showLoginDialog(R.string.login_login,
                        R.string.code_login_user_forbidden);
                break;
            case JjhErrCode.LOGIN_USER_KICK_CODE:
                LogUtil.e(TAG, "用户被T");
                UserManager.getInstance().setLoginMode(
                        UserManager.UserMode.MODE_GUEST);
                UserManager.getInstance().setLoginName("jjh");
                UserManager.getInstance().setLoginPwd("GUEST_PASSWORD");
                UserConfig.getInstance().setValueByKey("PermissionLevel", "102");
                UserConfig.getInstance().save(this);
                showLoginDialog(R.string.login_login,
                        R.string.code_kick);
                break;
            default:
                break;
        }
        // Also runs for unknown codes, so subclasses see every error.
        onError(code);
    }

    /**
     * 断开连接处理
     *
     * @param code
     */
    private void innerOnDisconnect(int code) {
        // The failed-connection UI is shown first. The disconnect toast is skipped for code 10012
        // and while the user is disabled or kicked.
        failedConnectUI();
        if (code != 10012) {
            if (!UserManager.getInstance().isDisabled()) {
                if (!UserManager.getInstance().isUserKick()) {
                    ToastUtil.showToast(R.string.code_disconnect, this);
                }
            }
        }
        // With network available it always tries to connect again. A kicked user is first switched
        // to guest mode and the config is saved, so the stored login mode is guest before connect
        // runs.
        if (AppUtil.checkNetWork(this)) {
            if (UserManager.getInstance().isUserKick()) {
                UserManager.getInstance().setLoginMode(
                        UserManager.UserMode.MODE_GUEST);
                UserConfig.getInstance().save(CommunicationFragmentActivity.this);
            }
            connect();
        }
        onDisconnect(code);
    }

    /**
     * 连接处理
     *
     * @param isConnect
     */
    private void innerOnConnect(boolean isConnect) {
        // A successful connect starts login or token reconnect unless the user is disabled, and
        // resets the backoff. A failed connect retries with the same 5000 ms steps up to 60000 ms
        // as action -7 in onViewResult.
        if (isConnect) {
            if (!UserManager.getInstance().isDisabled()) {
                if (needLoginOrReconnect()) {
                    // 重新登陆
                    loginOrReconnect();
                    CONNECT_DELAY = 0;
                }
            } else {
                failedConnectUI();
            }
        } else {
            failedConnectUI();
            if (AppUtil.checkNetWork(this)) {
                if (CONNECT_DELAY < 60000) {
                    CONNECT_DELAY += 5000;
                }
                connect();
            } else {
                CONNECT_DELAY = 0;
                ToastUtil.showToast(R.string.code_disconnect, this);
            }
        }
        onConnect(isConnect);
    }

    /**
     * 重连处理
     *
     * @param code
     */
    private void innerOnReconnect(int code) {
        // Counts as success only when the code is 0 and needLoginOrReconnect allows it. Status
        // then becomes success, product status is refreshed and subclasses are told through
        // onCommunicationComplete. Any other code falls back to a full login, which is still
        // guarded by isNeedLoginOrReconnect.
        if (code == 0 && needLoginOrReconnect()) {
            UserManager.getInstance().setStatusBy_SUCCESS_LOGIN();
            DefaultBoardManager.getInstance().queryProductStatus();
            onCommunicationComplete();
            connectUI();
            // Guests get no reconnect toast.
            if (!UserManager.getInstance().isGuest(this)) {
                // 重连
                ToastUtil.showToast(R.string.code_reconnect, this);
            }
        } else {
            UserManager.getInstance().setStatusBy_NEED_LOGIN();
            if (AppUtil.checkNetWork(this)) {
                login();
            } else {
                ToastUtil.showToast(R.string.code_disconnect, this);
            }
        }
        onReconnect(code);
    }

    /**
     * 结果为空
     *
     * @param tid
     */
    protected void onEmptyResult(int tid) {
    }

    /**
     * 登录处理
     *
     * @param entity
     */
    private void innerOnLogin(UserEntity entity) {
        // Ends the jjh_login_duration timer that loginOrReconnect starts before each login call.
        BaidustatUtil.onEventEnd(CommunicationFragmentActivity.this,
                "jjh_login_duration", getResources().getString(R.string.baidu_stat_jjh_login_duration));
        // Code 0 is success. The entity's name, password, ids, token, login time, vip level and
        // server time offset are copied into UserConfig. They are written out by the save at the
        // end of this branch.
        if (entity.code == 0) {
            // 登录成功
            UserManager.getInstance().setStatus(0);
            UserConfig.getInstance().setValueByKey("UserName", entity.name);
            UserConfig.getInstance().setValueByKey("UserPwd", entity.pwd);
            UserConfig.getInstance().setValueByKey("UserId",
                    String.valueOf(entity.id));
            UserConfig.getInstance().setValueByKey("PassportId",
                    String.valueOf(entity.passportId));
            UserConfig.getInstance().setValueByKey("UserToken", entity.token);
            UserConfig.getInstance().setValueByKey("UserLastLoginTime",
                    String.valueOf(BaseControl.getSystemTime()));
            UserConfig.getInstance().setValueByKey("PermissionLevel", String.valueOf(entity.vipLevel));
            UserConfig.getInstance().setValueByKey("serverTimeDValue", BaseControl.getDValue() + "");
            // A vipLevel below 103 is handled as a guest login. For example, 102 sets guest mode
            // and queries board info and tags only. 103 or more sets user mode, starts Frontia
            // push and also queries optional boards.
            if (entity.vipLevel < 103) {
                BaidustatUtil.onEvent(CommunicationFragmentActivity.this,
                        "jjh_guest_login", getResources().getString(R.string.baidu_stat_jjh_guest_login));
                UserManager.getInstance().setLoginMode(
                        UserManager.UserMode.MODE_GUEST);
                DefaultBoardManager.getInstance().queryBoardInfoAndTag();
            } else {
                if (UserManager.getInstance().isRegUser(this)) {
                    BaidustatUtil.onEvent(this,
                            "jjh_register_login", getResources().getString(R.string.baidu_stat_jjh_register_login));
                }
                if (UserManager.getInstance().isVIPUser(this)) {
                    BaidustatUtil.onEvent(this,
                            "jjh_vip1_login", getResources().getString(R.string.baidu_stat_jjh_vip1_login));
                }
                // Frontia is initialised with the value AppUtil.getMetaValue returns for
                // "api_key", and push is started only if it is not already working.
                String key = AppUtil.getMetaValue(this, "api_key");
                Frontia.init(CommunicationFragmentActivity.this.getApplicationContext(), key);
                if (!Frontia.getPush().isPushWorking()) {
                    Frontia.getPush().start();
                }
                UserManager.getInstance().setLoginMode(UserManager.UserMode.MODE_USER);
                DefaultBoardManager.getInstance().queryBoardInfoAndTagAndOptional();
                ToastUtil.showToast(R.string.code_login_succeed, this);
            }
            connectUI();
            onCommunicationComplete();
            UserConfig.getInstance().save(CommunicationFragmentActivity.this);
        } else {
            // Failure marks the user disabled and shows the failed UI. Code 9999 then resets to
            // need-login, logs out and returns without calling onLogin. Other codes go through
            // innerOnError, so a failed login ends in the same handling as an error broadcast.
            UserManager.getInstance().setStatusBy_DISABLED();
            failedConnectUI();
            if (entity.code == 9999) {
                UserManager.getInstance().setStatusBy_NEED_LOGIN();
                getControl().loginOut();
                return;
            } else {
                innerOnError(entity.code);
            }
        }
        onLogin(entity);
    }

    /**
     * 通讯完成
     */
    protected void onCommunicationComplete() {
    }

    /**
     * 登录
     */
    private void login() {
        // The guard and the logging status set right after it stop a second call from sending
        // another login while one is pending. This works because isNeedLoginOrReconnect requires
        // isLogging to be false.
        if (isNeedLoginOrReconnect()) {
            UserManager.getInstance().setStatusBy_LOGGING();
            String mName = "";
            String mPwd = "";
            // Guest mode always uses the fixed guest credentials. A non-guest whose stored name or
            // password is empty also falls back to them.
            if (UserConfig.getInstance().getValueByKey("UserLoginMode", this).trim()
                    .equals(UserManager.UserMode.MODE_GUEST.getName())) {
                mName = "jjh";
                mPwd = "GUEST_PASSWORD";
            } else {
                mName = UserConfig.getInstance().getValueByKey("UserName", this);
                mPwd = UserConfig.getInstance().getValueByKey("UserPwd", this);
                if (TextUtils.isEmpty(mName) || TextUtils.isEmpty(mPwd)) {
                    mName = "jjh";
                    mPwd = "GUEST_PASSWORD";
                }
            }
            UserEntity entity = new UserEntity();
            entity.name = mName;
            entity.pwd = mPwd;
            // Every login request carries the app version name and the device unique code.
            entity.version = AppUtil.getCurrentVerName(this);
            entity.uniqueCode = AppUtil.getDeviceUniqueCode(this);
            getControl().login(entity);
        }
    }

    /**
     * 重连
     */
    private void reconnect(String token) {
        // Token reconnect sends the stored token with the same device code that login uses.
        getControl().reconnect(token, AppUtil.getDeviceUniqueCode(this));
    }

    /**
     * 登录或重连
     */
    private void loginOrReconnect() {
        // An empty token or a kick forces a full, timed login. Otherwise status -1 starts a timed
        // login, status 3 reconnects with the token, and any other status does nothing.
        String token = UserConfig.getInstance().getValueByKey("UserToken", this);
        if (TextUtils.isEmpty(token) || UserManager.getInstance().isUserKick()) {
            // token为空或被踢，重新登录
            BaidustatUtil.onEventStart(CommunicationFragmentActivity.this,
                    "jjh_login_duration", getResources().getString(R.string.baidu_stat_jjh_login_duration));
            login();
        } else {
            switch (UserManager.getInstance().getStatus()) {
                case -1:
                    BaidustatUtil.onEventStart(CommunicationFragmentActivity.this,
                            "jjh_login_duration", getResources().getString(R.string.baidu_stat_jjh_login_duration));
                    login();
                    break;
                case 3:
                    reconnect(token);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 链接服务器
     */
    protected final void connect() {
        // Works in two stages. Without a connection it shows the connecting UI and asks the
        // control to connect after CONNECT_DELAY ms. Once connected, it goes straight to login or
        // reconnect if one is still needed. When neither applies, nothing changes, including the
        // status UI.
        if (isNeedConnect()) {
            connectingUI();
            getControl().connect(CONNECT_DELAY);
        } else if (isNeedLoginOrReconnect()) {
            connectingUI();
            loginOrReconnect();
        }
    }

    /**
     * True only when the control exists, is neither connected nor connecting, and the network is
     * up.
     */
    protected boolean isNeedConnect() {
        return !(getControl() == null || getControl().haveConnect() || getControl()
                .isConnecting()) && AppUtil.checkNetWork(this);
    }

    protected boolean isNeedLoginOrReconnect() {
        // True only when the control is connected and the user is not logged in, disabled, kicked
        // or mid-login, and needLoginOrReconnect allows it.
        return !(getControl() == null || (!getControl().haveConnect()))
                && (!UserManager.getInstance().isSuccessLogin())
                && (!UserManager.getInstance().isDisabled())
                && (!UserManager.getInstance().isUserKick())
                && !UserManager.getInstance().isLogging() && needLoginOrReconnect();
    }

    /**
     * 是否需要登录或重连
     *
     * @return
     */
    public boolean needLoginOrReconnect() {
        // Returns true here. A subclass returning false stops this activity from starting login or
        // reconnect after connecting, and from treating a reconnect result as success.
        return true;
    }

    @Override
    protected void onPause() {
        // Receivers are registered in onResume and removed here, so broadcasts reach only the
        // screen in the foreground.
        super.onPause();
        unregReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A missing pid, or one that differs from android.os.Process.myPid(), sends the app back
        // through InitActivity. The normal resume path below runs only when they match.
        String pid = UserConfig.getInstance().getValueByKey("pid", this);
        if (TextUtils.isEmpty(pid)
                || android.os.Process.myPid() != Integer.valueOf(pid)) {
            /**
             * 进程已变更，重启应用并关闭所有页面
             */
            Intent startActivityIntent = new Intent(this, InitActivity.class);
            startActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FLAG_CANCEL_CURRENT replaces any earlier pending restart intent, so one alarm fires.
            PendingIntent mRestartIntent = PendingIntent.getActivity(
                    CommunicationFragmentActivity.this, 0, startActivityIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            mgr.set(AlarmManager.RTC,
                    System.currentTimeMillis() + 100, mRestartIntent); // 100毫秒后重启应用
            ActivityManager.getInstance().finishAll();
        }else{
            regReceiver();

            // Status views are set from the control's current state before any connect attempt.
            if (!getControl().haveConnect()) {
                if (getControl().isConnecting()) {
                    // 连接中
                    connectingUI();
                } else {
                    failedConnectUI();
                }
            } else {
                connectUI();
            }

            // When JjhService is not running, the status is set to need-login and the application
            // binds the service instead of calling connect here.
            if (!AppUtil
                    .isServiceRun(CommunicationFragmentActivity.this,
                            "com.braronex.jjhcps.android.service.JjhService")) {
                // 这里为了配合jjhService没有启动时的界面处理
                UserManager.getInstance().setStatusBy_NEED_LOGIN();
                ((JjhApplication) getApplication()).bindService();
            } else {
                // 链接
                connect();
            }
        }

    }

    private void regReceiver() {
        // 注册广播接收器:网络状态变化的事件
        IntentFilter filter = new IntentFilter();
        // Connectivity changes and Wi-Fi signal changes both reach NetworkReceiver, which retries
        // connect() on each one.
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("android.settings.WIRELESS_SETTINGS_UP");
        filter.addAction("android.settings.WIRELESS_SETTINGS_REMOVED");
        mNetworkReceiver = new NetworkReceiver();
        registerReceiver(mNetworkReceiver, filter);

        // 注册广播接收器:用于监听当前连接的服务器状态
        IntentFilter connectStatusFilter = new IntentFilter();
        connectStatusFilter.addAction("action.jjh.connect");
        connectStatusFilter.addAction("action.jjh.disconnect");
        connectStatusFilter.addAction("action.jjh.kick");
        mConnectStatusReceiver = new ConnectStatusReceiver();
        // Status broadcasts are accepted only from senders holding
        // JjhService.CONNECT_STATUS_PERMISSION.
        registerReceiver(mConnectStatusReceiver, connectStatusFilter, JjhService.CONNECT_STATUS_PERMISSION, null);
    }

    private void unregReceiver() {
        // The null checks cover a pause that comes before any resume has registered the receivers.
        if (mNetworkReceiver != null) {
            unregisterReceiver(mNetworkReceiver);
        }

        if (mConnectStatusReceiver != null) {
            unregisterReceiver(mConnectStatusReceiver);
        }
    }

    /**
     * class: 网络状态变化广播接收器
     */
    class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any matching broadcast with network up calls connect(), which does nothing when
            // neither a connect nor a login is needed.
            if (AppUtil.checkNetWork(context)) {
                // 网络链接
                connect();
            }

            /**wifi信号强弱判断*/
            if (intent.getAction().equals(WifiManager.RSSI_CHANGED_ACTION)) {
                WifiManager wifiManager = (WifiManager) CommunicationFragmentActivity.this.getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifiManager.getConnectionInfo();

                // A null BSSID means no access point is associated, so no signal check is made.
                if (info.getBSSID() != null) {
                    String ssid = info.getSSID();
                    // calculateSignalLevel with 5 gives levels 0 to 4, and levels 0 and 1 trigger
                    // a weak-signal toast naming the SSID.
                    int level = WifiManager.calculateSignalLevel(info.getRssi(), 5);
                    if (level <= 1) {
                        ToastUtil.showToast("WIFI源:" + ssid + " 环境不太理想.", context);
                    }
                }
            }
        }
    }

    /***
     * 连接服务器状态改变,接收广播
     */
    class ConnectStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any action other than connect or disconnect is treated as an error; with this filter
            // that is the kick action. The code defaults to LOGIN_USER_KICK_CODE when the intent
            // carries none.
            if (intent.getAction().equals("action.jjh.connect")) {
                innerOnConnect(intent.getBooleanExtra("isConnect", false));
            } else if (intent.getAction().equals("action.jjh.disconnect")) {
                innerOnDisconnect(intent.getIntExtra("code", 0));
            } else {
                innerOnError(intent.getIntExtra("code", JjhErrCode.LOGIN_USER_KICK_CODE));
            }
        }
    }

    /**
     * 服务连接中UI
     */
    private void connectingUI() {
        // Each status helper checks both views for null because the default getters return null,
        // so screens without status views are unaffected.
        if (getTextView() != null) {
            getTextView().setText(R.string.connecting);
        }
        if (getImageView() != null) {
            // 显示进度条Loading
            getImageView().setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.loading_anim);
            // 线性变化
            anim.setInterpolator(new LinearInterpolator());
            getImageView().startAnimation(anim);
        }
    }

    /**
     * 服务连接失败UI
     */
    private void failedConnectUI() {
        if (getTextView() != null) {
            getTextView().setText(R.string.not_connect);
        }
        if (getImageView() != null) {
            getImageView().setVisibility(View.GONE);
            getImageView().clearAnimation();
        }
    }

    /**
     * 服务连接成功UI
     */
    private void connectUI() {
        if (getTextView() != null) {
            // On success the status text goes back to the activity title.
            getTextView().setText(getTitle());
        }
        if (getImageView() != null) {
            getImageView().clearAnimation();
            getImageView().setVisibility(View.GONE);
        }
    }

    /**
     * 状态填充
     *
     * @return TextView
     */
    public TextView getTextView() {
        // Subclasses override this to supply the status text view; returning null turns off the
        // text updates.
        return null;
    }

    /**
     * 状态填充
     *
     * @return ImageView
     */
    public ImageView getImageView() {
        // Subclasses override this to supply the loading image; returning null turns off the
        // animation and visibility changes.
        return null;
    }
}
