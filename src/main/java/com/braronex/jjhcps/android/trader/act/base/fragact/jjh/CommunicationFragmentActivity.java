/*
 * Keeps a server session alive for every screen built on this base activity, and shows its state
 * in a header title and spinner. onResume checks the saved pid, registers two receivers and starts
 * the connect, then login or reconnect, chain through the shared control object; onPause
 * unregisters them. Status broadcasts from the service feed innerOnConnect, innerOnDisconnect and
 * innerOnError, while control call results arrive through onViewResult. Flags in the UserManager
 * singleton and values in UserConfig gate each step so a connect or login is not started twice,
 * and the static CONNECT_DELAY grows by 5 s per failed attempt up to 60 s.
 */
package com.braronex.jjhcps.android.trader.act.base.fragact.jjh;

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

public abstract class CommunicationFragmentActivity extends FragmentActivity implements ControlCallback {
    public static final String TAG = CommunicationFragmentActivity.class.getSimpleName();

    private ConnectStatusReceiver mConnectStatusReceiver;
    private NetworkReceiver mNetworkReceiver;
    
    /**
     * Delay in milliseconds passed to getControl().connect. It is static, so all subclass
     * instances share it; it is reset to 0 in onCreate, after a successful connect starts login,
     * and whenever no network is found.
     */
    public static int CONNECT_DELAY = 0;
    public static int Network_type =0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new screen makes its first connect attempt with no delay, even if an earlier screen
        // had backed off.
        CONNECT_DELAY = 0;
    }
    
    public BaseControl getControl() {
        // Every subclass shares this one control singleton unless it overrides the getter.
        return DefaultControl.getInstance();
    }

    @Override
    public void onViewResult(Object result, int action) {
		// Routes control results by action code: -4 empty result, -2 reconnect reply, 0 login
		// reply, -6 error code, -7 server failure. Other codes are ignored. Each cast assumes the
		// result type that goes with its code; a mismatch throws ClassCastException.
		switch(action) {
            case -4:
            	onEmptyResult((Integer)result);
                break;
            case -2:
            	innerOnReconnect((Integer)result);
                break;
            case 0:
            	innerOnLogin((UserEntity)result);
                break;
            case -6:
            	innerOnError((Integer)result);
            	break;
            case -7:
            	failedConnectUI();
            	// Backs off and retries only when ping succeeds. From 0, the first failure sets
            	// 5000 and the toast shows 5 seconds; after twelve failures the delay holds at
            	// 60000. Without reachability the delay resets and no retry is made here;
            	// NetworkReceiver calls connect once connectivity returns.
            	if(AppUtil.ping()){
            		if(CONNECT_DELAY<60000){
	                	CONNECT_DELAY +=5000;              	
	                }
            		ToastUtil.showToast("服务器异常! "+ (CONNECT_DELAY/1000) +"秒后重连",this);
	                connect();            		
            	}else {            		
            		CONNECT_DELAY =0;
            		ToastUtil.showToast(R.string.code_disconnect, this);
            	}
            	
            	break;
        }
	}

	/**
	 * Non-cancelable dialog. Cancel resets the status to need-login and reconnects with the guest
	 * credentials the callers have just stored; the positive button opens LoginActivity instead.
	 */
	protected void showLoginDialog(int btnId, int messageId) {
    	AlertDialog.Builder dialog = new AlertDialog.Builder(this);
    	dialog.setTitle(R.string.warning);
    	dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				dialog.cancel();
				
				// Replaces the disabled status left by the failed login, so isNeedLoginOrReconnect
				// can pass and connect can go on to login.
				UserManager.getInstance().setStatusBy_NEED_LOGIN();
				connect();
			}
    	});
    	dialog.setPositiveButton(btnId, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				dialog.cancel();
				startActivity(new Intent(CommunicationFragmentActivity.this, LoginActivity.class));
			}
    	});
    	dialog.setCancelable(false);
    	dialog.setMessage(messageId);
    	dialog.show();
    }
	
    /**
     * Runs at the end of innerOnError for every code, including the login codes handled there, so
     * overriding it changes the toast for all of them.
     */
    protected void onError(int code) {
        ToastUtil.showToast("协议请求错误CODE["+code+"]", this);
    }
    
    /**
     * Empty hooks that run after the matching inner handler has updated status, header and retry;
     * subclasses override them for screen-specific reactions.
     */
    protected void onDisconnect(int code) {
    }
    
    protected void onConnect(boolean value) {
    }
    
    protected void onReconnect(int code) {
    }
    
    protected void onLogin(UserEntity entity) {
    }
    
    /**
     * Login-related codes reset credentials and trigger a fresh login; any other code only reaches
     * onError.
     */
    private void innerOnError(int code) {
        switch(code) {
	        case JjhErrCode.LOGIN_NO_LOGIN_OR_TIMEOUT:
	        	LogUtil.e(TAG, "未登录或者登录超时");
	        	
	        	// A session that was logged in, or a saved user mode, keeps the user credentials
	        	// and forces a new login: loginOut on a live connection, or connect otherwise.
	        	// Without network nothing is retried here.
	        	if (UserManager.getInstance().isSuccessLogin() 
	    				|| UserManager.UserMode.MODE_USER.getName().equals( UserManager.getInstance().getLoginMode( this ) ) ) 
	        	{
	        		if( AppUtil.checkNetWork(this) ) {
	    	        	if(getControl().haveConnect()){
	    	        		UserManager.getInstance().setStatusBy_NEED_LOGIN();
	    		        	getControl().loginOut();
	    	        	} else {
	    	        		UserManager.getInstance().setStatusBy_NEED_LOGIN();
	    	        		connect();
	    	        	}
	    			}	        		
					
				} else {
					// Otherwise falls back to the guest account and saves permission level 102
					// before logging in again.
					UserManager.getInstance().setLoginMode( UserManager.UserMode.MODE_GUEST );
					UserManager.getInstance().setLoginName("jjh");
					UserManager.getInstance().setLoginPwd("GUEST_PASSWORD");
			        UserConfig.getInstance().setValueByKey("PermissionLevel", "102");
			        UserConfig.getInstance().save(this);
					
					if( getControl().haveConnect() ) {
						UserManager.getInstance().setStatusBy_NEED_LOGIN();
					    getControl().loginOut();
					} else {
						UserManager.getInstance().setStatusBy_NEED_LOGIN();
						connect();
					}
				}
	        	break;
	        // Each of the four rejections below switches to guest credentials, saves them, and
	        // then lets the dialog choose between a new user login and continuing as guest.
	        case JjhErrCode.LOGIN_PWD_WRONG:
	        	LogUtil.e(TAG, "密码错误");

	        	UserManager.getInstance().setLoginMode( UserManager.UserMode.MODE_GUEST );
				UserManager.getInstance().setLoginName( "jjh" );
				UserManager.getInstance().setLoginPwd( "GUEST_PASSWORD" );
			    UserConfig.getInstance().setValueByKey("PermissionLevel", "102");
			    UserConfig.getInstance( ).save( this );
			    
				showLoginDialog(R.string.login_login, R.string.code_login_pwd);
	        	break;
	        case JjhErrCode.LOGIN_USER_NOT_EXIST:
	        	LogUtil.e(TAG, "用户名不存在");
	        	
	        	UserManager.getInstance().setLoginMode( UserManager.UserMode.MODE_GUEST );
				UserManager.getInstance().setLoginName( "jjh" );
				UserManager.getInstance().setLoginPwd( "GUEST_PASSWORD" );
			    UserConfig.getInstance().setValueByKey("PermissionLevel", "102");
			    UserConfig.getInstance( ).save( this );
			    
	        	showLoginDialog(R.string.login_login, R.string.code_login_user_not_exist);
	        	break;
	        case JjhErrCode.LOGIN_USER_FORBIDDEN:
	        	LogUtil.e(TAG, "用户被禁用");
	        	
	        	UserManager.getInstance().setLoginMode( UserManager.UserMode.MODE_GUEST );
				UserManager.getInstance().setLoginName( "jjh" );
				UserManager.getInstance().setLoginPwd( "GUEST_PASSWORD" );
			    UserConfig.getInstance().setValueByKey("PermissionLevel", "102");
			    UserConfig.getInstance( ).save( this );
			    
	        	showLoginDialog(R.string.login_login, R.string.code_login_user_forbidden);
	        	break;
	        case JjhErrCode.LOGIN_USER_KICK_CODE:
	        	LogUtil.e(TAG, "用户被T");
	        	
	        	UserManager.getInstance().setLoginMode( UserManager.UserMode.MODE_GUEST );
				UserManager.getInstance().setLoginName( "jjh" );
				UserManager.getInstance().setLoginPwd( "GUEST_PASSWORD" );
			    UserConfig.getInstance().setValueByKey("PermissionLevel", "102");
			    UserConfig.getInstance( ).save( this );
				
	        	showLoginDialog(R.string.login_login, R.string.code_kick);
	        	break;
        }
        // Reached for every code, handled or not.
        onError(code);
    }

    /**
     * The disconnect toast is skipped for code 10012 and for disabled or kicked users. With a
     * network, a kicked user's mode is saved as guest before the reconnect; without one,
     * NetworkReceiver retries later.
     */
    private void innerOnDisconnect( int code ) {        
        failedConnectUI();
        if ( code != 10012 && !UserManager.getInstance().isDisabled() && !UserManager.getInstance().isUserKick() ) {
        	ToastUtil.showToast(R.string.code_disconnect, this);
        }
        if(AppUtil.checkNetWork( this ) ) {
			if( UserManager.getInstance().isUserKick() ) {
				UserManager.getInstance().setLoginMode( UserManager.UserMode.MODE_GUEST );
				UserConfig.getInstance().save(this);
			}
			connect();
		}
        onDisconnect(code);
    }
    
    /**
     * On success, login or reconnect starts only when the status is not disabled; a disabled
     * status just shows not-connected. On failure it uses the same 5 s back-off as action -7, but
     * it tests checkNetWork instead of ping.
     */
    private void innerOnConnect( boolean isConnect ) {
        if ( isConnect ) {
			if ( !UserManager.getInstance().isDisabled() ) {
				if ( needLoginOrReconnect() ) {
					loginOrReconnect();
					// Reset after the login request starts, so a later drop backs off from 0
					// again.
					CONNECT_DELAY = 0;
				}
			} else {
				failedConnectUI();
			}
		} else {
			failedConnectUI();
			if(AppUtil.checkNetWork( this ) ) {
                if(CONNECT_DELAY<60000){
                	CONNECT_DELAY +=5000;              	
                }
				ToastUtil.showToast("连接失败! "+(CONNECT_DELAY == 0 ?0:(CONNECT_DELAY/1000))+"秒后重连",this);
                connect();
			} else {
				CONNECT_DELAY =0;
				ToastUtil.showToast(R.string.code_disconnect, this);
			}
		}
        onConnect(isConnect);
    }

    /**
     * Code 0 means the token was accepted: the session is marked logged in and the header is
     * restored, and guests get no toast. Any other code falls back to a full login when a network
     * is present.
     */
    private void innerOnReconnect(int code) {
    	if( code == 0 && needLoginOrReconnect() ) {
			UserManager.getInstance().setStatusBy_SUCCESS_LOGIN();
			onCommunicationComplete();

			if (getTextView() != null) {
				getTextView().setText(getTitle());
			}
			if (getImageView() != null) {
				getImageView().clearAnimation();
				getImageView().setVisibility(View.GONE);
			}

			if (!UserManager.getInstance().isGuest(this)) {
				ToastUtil.showToast(R.string.code_reconnect, this);
			}
		} else {
			// Must come before login(), whose guard rejects a session still marked logged in or
			// logging.
			UserManager.getInstance().setStatusBy_NEED_LOGIN();
			if( AppUtil.checkNetWork( this ) ) {
				login();
			} else {
				ToastUtil.showToast(R.string.code_disconnect, this);
			}
		}
        onReconnect(code);
    }
    
    protected void onEmptyResult(int type) {
    	ToastUtil.showToast(R.string.code_disconnect, this);
    }
    
    private void innerOnLogin(UserEntity entity) {
    	// Ends the login duration event started in loginOrReconnect.
    	BaidustatUtil.onEventEnd(this, "jjh_login_duration", getResources().getString(R.string.baidu_stat_jjh_login_duration));
    	
		// Code 0 is success. A vipLevel below 103 takes the guest branch; for example 102, the
		// guest level saved elsewhere, stays guest. 103 and above starts Frontia push if idle,
		// switches to user mode and also loads the optional boards.
		if ( entity.code == 0 ) {
			UserManager.getInstance().setStatus(0);		
			
			if(entity.vipLevel < 103) {
				BaidustatUtil.onEvent(this, "jjh_guest_login", getResources().getString(R.string.baidu_stat_jjh_guest_login));
				
				UserManager.getInstance().setLoginMode( UserManager.UserMode.MODE_GUEST );
			    DefaultBoardManager.getInstance().queryBoardInfoAndTag();
			}else {
				if(UserManager.getInstance().isRegUser(this)) {
					BaidustatUtil.onEvent(this, "jjh_register_login", getResources().getString(R.string.baidu_stat_jjh_register_login));
				}
				
				if(UserManager.getInstance().isVIPUser(this)) {
					BaidustatUtil.onEvent(this, "jjh_vip1_login", getResources().getString(R.string.baidu_stat_jjh_vip1_login));
				}
				
			    String apiKey = AppUtil.getMetaValue(CommunicationFragmentActivity.this, "api_key");
		        Frontia.init(getApplicationContext(), apiKey);
		        
		        if(!Frontia.getPush().isPushWorking()){
		        	Frontia.getPush().start();
		        }

		        UserManager.getInstance().setLoginMode( UserManager.UserMode.MODE_USER );
			    DefaultBoardManager.getInstance().queryBoardInfoAndTagAndOptional();
			    
			    ToastUtil.showToast(R.string.code_login_succeed, this);
			}			
	        
	        // The saved token is what loginOrReconnect later uses to choose reconnect over a full
	        // login.
	        UserConfig.getInstance().setValueByKey("UserName", entity.name);
	        UserConfig.getInstance().setValueByKey("UserPwd", entity.pwd);
	        UserConfig.getInstance().setValueByKey("UserId", String.valueOf(entity.id));
	        UserConfig.getInstance().setValueByKey("PassportId", String.valueOf(entity.passportId));
	        UserConfig.getInstance().setValueByKey("UserToken", entity.token);
	        UserConfig.getInstance().setValueByKey("UserLastLoginTime", String.valueOf(BaseControl.getSystemTime()));
	        UserConfig.getInstance().setValueByKey("PermissionLevel", String.valueOf(entity.vipLevel));
	        
	        UserConfig.getInstance().save(this);
	        
	        onCommunicationComplete();
			if (getTextView() != null) {
				getTextView().setText(getTitle());
			}
			if (getImageView() != null) {
				getImageView().clearAnimation();
		        getImageView().setVisibility(View.GONE);
			}
		} else {
			// A nonzero code marks the status disabled, which blocks isNeedLoginOrReconnect and
			// the login in innerOnConnect until innerOnError or the dialog resets it to
			// need-login.
			UserManager.getInstance().setStatusBy_DISABLED();
			failedConnectUI();
			LogUtil.v("jjhtrader", "======CommunicationFragmentActivity innerOnError()");
			innerOnError( entity.code );
		}
		
        // Runs after both success and failure.
        onLogin(entity);
    }
    
    protected void onCommunicationComplete() {
        connectUI();
    }
    
    private void login() {
    	// The guard makes a second call while logging a no-op; setting the status to LOGGING first
    	// is what enforces this.
    	if( isNeedLoginOrReconnect() ) {
			UserManager.getInstance().setStatusBy_LOGGING();
			
			String name = "";
			String pwd = "";
	    	
	    	// Guest mode, or a missing saved name or password, both log in with the fixed guest
	    	// credentials.
	    	if(UserConfig.getInstance().getValueByKey("UserLoginMode", this).trim().equals(UserManager.UserMode.MODE_GUEST.getName())) {
	    		name = "jjh";
	    		pwd = "GUEST_PASSWORD";
	    	} else {
	    		name = UserConfig.getInstance().getValueByKey("UserName", this);
		    	pwd = UserConfig.getInstance().getValueByKey("UserPwd", this);
		    	if(TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)) {
		    	    name = "jjh";
		    	    pwd = "GUEST_PASSWORD";
		    	}
	    	}
            UserEntity entity = new UserEntity();
            entity.name = name;
            entity.pwd = pwd;
            entity.version = AppUtil.getCurrentVerName(this);
            entity.uniqueCode = AppUtil.getDeviceUniqueCode(this); 
			getControl().login(entity);
		} 
	}
    
    private void reconnect(String token) {
        getControl().reconnect(token, AppUtil.getDeviceUniqueCode(this));
    }
    
    /**
     * With a saved token and no kick, status -1 triggers a full login and status 3 reuses the
     * token; other statuses do nothing. Without a token, or after a kick, it always does a full
     * login.
     */
    private void loginOrReconnect() {
    	String token = UserConfig.getInstance().getValueByKey("UserToken", this);
    	if(!TextUtils.isEmpty(token) && !UserManager.getInstance().isUserKick()) {
    		switch ( UserManager.getInstance().getStatus() ) {
			case -1:
				BaidustatUtil.onEventStart(this, "jjh_login_duration", getResources().getString(R.string.baidu_stat_jjh_login_duration));
				
				login();
				break;
			case 3:
				reconnect( token );
				break;
			}
    	} else {
    		BaidustatUtil.onEventStart(this, "jjh_login_duration", getResources().getString(R.string.baidu_stat_jjh_login_duration));
    		
			login();
    	}
	}
    
    /**
     * Opens the transport first when it is neither connected nor connecting and a network exists;
     * once connected, it moves on to login or reconnect. While a connect is in progress, or with
     * no network, neither branch runs. With CONNECT_DELAY at 10000, control connects after 10000
     * ms.
     */
    protected final void connect() {
    	if( isNeedConnect() ) {
			connectingUI();
			getControl().connect(CONNECT_DELAY);
		} 
		else if( isNeedLoginOrReconnect() ) {
			connectingUI();
			loginOrReconnect();
		}
	}

	protected boolean isNeedConnect() {
		return getControl() != null && !getControl().haveConnect() && !getControl().isConnecting()
			&& AppUtil.checkNetWork(this);
	}
	
	protected boolean isNeedLoginOrReconnect() {
		return getControl() != null && getControl().haveConnect()
				&& !UserManager.getInstance().isSuccessLogin()
				&& !UserManager.getInstance().isDisabled()
				&& !UserManager.getInstance().isUserKick()
				&& !UserManager.getInstance().isLogging()
				&& needLoginOrReconnect();
	}

	/**
	 * A subclass returning false keeps the connection without logging in: innerOnConnect then
	 * neither logs in nor resets the delay, and innerOnReconnect takes its fallback branch, where
	 * login() does nothing.
	 */
	public boolean needLoginOrReconnect() {
		return true;
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	    // Removes the receivers registered in onResume, so broadcasts do not reach a paused
	    // screen.
	    unregReceiver();
	}
	
	@Override
	protected void onResume() {
	    super.onResume();	    

		String pidStr = UserConfig.getInstance().getValueByKey("pid", this);
		// Takes the normal path only when the saved pid matches this process; Integer.valueOf
		// throws on a non-numeric value.
		if (! TextUtils.isEmpty(pidStr) && (android.os.Process.myPid() == Integer.valueOf(pidStr))) {
			regReceiver();
	         
	         // Sets the header from the current control state before any new attempt.
	         if(!getControl().haveConnect()) {
	         	if(getControl().isConnecting()) {
	         		connectingUI();
	         	} else {
	         		failedConnectUI();
	         	}
	         } else {
	         	connectUI();
	         }
	        
	        // If the service is not running, the application is asked to bind it and the status is
	        // reset; connect is not called in this branch.
	        if(!AppUtil.isServiceRun(CommunicationFragmentActivity.this, "com.braronex.jjhcps.android.service.JjhService")) {
	        	UserManager.getInstance().setStatusBy_NEED_LOGIN();
	        	
	        	((JjhApplication)getApplication()).bindService();
	        } else {
	        	connect();
	        }
			
		} else {
			// Process was restarted: schedule InitActivity and close every open activity
			PendingIntent restartIntent = PendingIntent.getActivity(this, 0, new Intent(this, InitActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), PendingIntent.FLAG_CANCEL_CURRENT);
		    AlarmManager mgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		    // An RTC alarm 100 ms ahead fires restartIntent; FLAG_CANCEL_CURRENT replaces any
		    // earlier pending intent.
		    mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, restartIntent); 
		    
		    ActivityManager.getInstance().finishAll();
		}
	}
    
	/**
	 * The network filter reacts to signal and connectivity changes. The status receiver only
	 * accepts senders that hold JjhService.CONNECT_STATUS_PERMISSION.
	 */
	private void regReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction("android.settings.WIRELESS_SETTINGS_UP");
		filter.addAction("android.settings.WIRELESS_SETTINGS_REMOVED");
		mNetworkReceiver = new NetworkReceiver();
		registerReceiver(mNetworkReceiver, filter);
		
        IntentFilter connectStatusFilter = new IntentFilter();
        connectStatusFilter.addAction("action.jjh.connect");
        connectStatusFilter.addAction("action.jjh.disconnect");
        connectStatusFilter.addAction("action.jjh.kick");
        mConnectStatusReceiver = new ConnectStatusReceiver();
        registerReceiver(mConnectStatusReceiver, connectStatusFilter, JjhService.CONNECT_STATUS_PERMISSION, null);
    }
	
    private void unregReceiver() {
		// The null checks cover an onPause that comes before any registration, as after the
		// pid-mismatch path.
		if(mNetworkReceiver != null) {
			unregisterReceiver(mNetworkReceiver);
		}
		
		if(mConnectStatusReceiver != null) {
			unregisterReceiver(mConnectStatusReceiver);
		}
    }
    
    /**
     * Spinner with a linear interpolator, so the loading animation turns at a steady speed.
     */
    private void connectingUI() {
    	if (getTextView() != null) {
			getTextView().setText(R.string.connecting);
		}
		if (getImageView() != null) {
			getImageView().setVisibility(View.VISIBLE);
	        Animation animation = AnimationUtils.loadAnimation(this, R.anim.loading_anim);
	        LinearInterpolator lin = new LinearInterpolator();
	        animation.setInterpolator(lin);
	        getImageView().startAnimation(animation);
		}
    }
    
    /**
     * Like the other header helpers, it tolerates null views, since the base getters return null.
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
    
    private void connectUI() {
    	if (getTextView() != null) {
			getTextView().setText(getTitle());
		}
		if (getImageView() != null) {
			getImageView().clearAnimation();
			getImageView().setVisibility(View.GONE);
		}
    }
    

	/**
	 * Both getters return null here, so header updates are skipped unless a subclass supplies its
	 * views.
	 */
	public TextView getTextView() {
		return null;
	}

	public ImageView getImageView() {
		return null;
	}
	
    
    class ConnectStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        	// Any action other than connect or disconnect, which here means kick, is handled as an
        	// error, with the kick code as default.
        	if (intent.getAction().equals("action.jjh.connect")) {
                innerOnConnect( intent.getBooleanExtra("isConnect", false) );
            } else if( intent.getAction().equals("action.jjh.disconnect") ) {
                innerOnDisconnect( intent.getIntExtra("code", 0) );
            } else {
            	LogUtil.v("jjhtrader", "======ConnectStatusReceiver onReceive()");
            	innerOnError( intent.getIntExtra("code", JjhErrCode.LOGIN_USER_KICK_CODE) );
            }
        }
    }
    
    class NetworkReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Every matching broadcast with a network calls connect, which does nothing when the
			// session is already connected and logged in.
			if(AppUtil.checkNetWork(context)) {
				connect();
			}
			
			if (intent.getAction().equals(WifiManager.RSSI_CHANGED_ACTION)) {
				WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		        // Only checked while associated with an access point, that is, when the BSSID is
		        // non-null.
		        if(wifiInfo.getBSSID()!=null){
		        	String ssidStr =wifiInfo.getSSID();
			        // With 5 levels, calculateSignalLevel returns 0 to 4; level 0 or 1 shows the
			        // weak-signal toast.
			        if(WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5)<=1)
				        ToastUtil.showToast("WIFI源:"+ssidStr+" 环境不太理想.",context);
		        }
			}
		}
	}
}
