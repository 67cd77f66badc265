/*
 * Lets the user sign in with a name and password, or as a guest by entering "jjh". It also offers
 * links to register, recover a password and dial support. Opening the screen marks the user
 * disabled when offline and deletes locally stored trader data. login validates the input, stores
 * the credentials and login mode in UserManager and UserConfig, then calls the control's loginOut.
 * onLogin handles the reply: a success closes the screen for real users. A failure resets to guest
 * settings and shows a toast chosen by the error code.
 */
package com.braronex.jjhcps.android.act;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.base.BaseActivity;
import com.braronex.jjhcps.android.act.manager.ActivityManager;
import com.braronex.jjhcps.android.config.UserConfig;
import com.braronex.jjhcps.android.control.LoginControl;
import com.braronex.jjhcps.android.entity.UserEntity;
import com.braronex.jjhcps.android.trader.data.local.TraderDataLocalManager;
import com.braronex.jjhcps.android.user.UserManager;
import com.braronex.jjhcps.android.utils.AppUtil;
import com.braronex.jjhcps.android.utils.ToastUtil;
import com.braronex.jjhcps.android.utils.baidustat.BaidustatUtil;
import com.braronex.jjhcps.common.constant.JjhErrCode;

public class LoginActivity extends BaseActivity {

	/**
	 * Simple class name, usable as a log tag.
	 */
	public static final String TAG = LoginActivity.class.getSimpleName();

	private Button btnOnLine;
	private Button mCloseBtn = null;
	/** 注册 **/
	private Button mRegBtn = null;
	/** 用户名 **/
	private EditText mNameEdit = null;
	/** 密码 **/
	private EditText mPwdEdit = null;
	/** 登录 **/
	private Button mLoginBtn = null;
	/** 忘记密码 **/
	private TextView mGetPwd = null;

	/** 正在加载图标 */
	private ImageView mLoading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set here, before the base class's findUI and listener look up the
		// views.
		setContentView(R.layout.activity_login_layout);

		// Without a network the user status becomes disabled before any login attempt.
		if (!AppUtil.checkNetWork(this)) {
			// 无网络时状态设置为禁止
			UserManager.getInstance().setStatusBy_DISABLED();
		}
		//当开始登录，清空数据
		TraderDataLocalManager.getInstance().deleteTraderDatas();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 百度统计
		BaidustatUtil.onPageStart(this,
				getResources().getString(R.string.baidu_stat_login));
	}

	@Override
	public void findUI() {
		// 客服按钮
		btnOnLine = (Button) findViewById(R.id.login_btn_call_service);
		// 关闭
		mCloseBtn = (Button) findViewById(R.id.btn_back);
		// 注册
		mRegBtn = (Button) findViewById(R.id.login_btn_register);
		// 登录
		mLoginBtn = (Button) findViewById(R.id.login_btn);
		// editText
		mNameEdit = (EditText) findViewById(R.id.login_edit_name);
		mPwdEdit = (EditText) findViewById(R.id.login_edit_pwd);
		// 忘记密码
		mGetPwd = (TextView) findViewById(R.id.login_text_get_pwd);
		// 正在加载图标
		mLoading = (ImageView) findViewById(R.id.iv_loading);
	}

	@Override
	public void listener() {
		// One shared listener handles the service, close, register, login and forgot-password
		// views, and picks the action by view id.
		LoginClick click = new LoginClick();
		btnOnLine.setOnClickListener(click);
		mCloseBtn.setOnClickListener(click);
		mRegBtn.setOnClickListener(click);
		mLoginBtn.setOnClickListener(click);
		mGetPwd.setOnClickListener(click);
		// The empty listener still makes the loading icon clickable, so taps on it are consumed
		// instead of reaching the views below.
		mLoading.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
	}

	@Override
	public Object dataInit() {
		return null;
	}

	@Override
	public void adapter() {

	}

	@Override
	public void init() {
		setFinishButton(mCloseBtn);
	}

	@Override
	protected void showLoginDialog(int flag, int errorCode) {
	}

	@Override
	protected void onLogin(UserEntity entity) {
		super.onLogin(entity);
		String toast = getResources().getString(R.string.code_login_succeed);

		hideDialog();
		// Code 0 is success. A guest stays on this screen with no toast; a real user's screen is
		// closed and the success toast is shown.
		if (entity.code == 0) {
			if (UserManager.getInstance().isGuest(this)) {
				toast = null;
			} else {
				ActivityManager.getInstance().finishActivity();
			}
		} else {
			// On any failure the session falls back to guest mode: guest name and password, an
			// empty token and permission level "102", saved at once.
			UserManager.getInstance().setStatusBy_DISABLED();
			UserManager.getInstance().setLoginMode(UserManager.UserMode.MODE_GUEST);
			UserManager.getInstance().setLoginName("jjh");
			UserManager.getInstance().setLoginPwd("GUEST_PASSWORD");
			UserConfig.getInstance().setValueByKey("UserToken", "");
			UserConfig.getInstance().setValueByKey(
					"PermissionLevel", "102");
			UserConfig.getInstance().save(this);
			// Codes not listed here show no toast.
			switch (entity.code) {
			case 10002:
				toast = getResources().getString(
						R.string.code_login_no_permissiin);
				break;
			case 10003:
				toast = getResources().getString(R.string.code_login_timeout);
				break;
			case JjhErrCode.LOGIN_PWD_WRONG:
				toast = getResources().getString(R.string.code_login_pwd);
				break;
			case JjhErrCode.LOGIN_USER_NOT_EXIST:
				toast = getResources().getString(
						R.string.code_login_user_not_exist);
				break;
			case JjhErrCode.LOGIN_USER_FORBIDDEN:
				toast = getResources().getString(
						R.string.code_login_user_forbidden);
				break;
			case 10008:
				toast = getResources().getString(
						R.string.code_login_spacil_code);
				break;
			case 10010:
				toast = getResources().getString(
						R.string.code_login_forbidden_ip);
				break;
			case 99999:
				toast = getResources().getString(R.string.code_99999);
				break;
			// Codes without a case clear the toast, so nothing is shown.
			default:
				toast = null;
				break;
			}
		}
		if (toast != null) {
			ToastUtil.showToast(toast, this);
		}
	}

	@Override
	protected void onDisconnect(int reason) {

	}

	@Override
	protected void onError(int reason) {
		super.onError(reason);
		// Removes the progress dialog after the superclass has handled the error.
		hideDialog();
	}

	class LoginClick implements android.view.View.OnClickListener {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.login_btn_register:
				register();
				break;
			case R.id.login_btn:
				login();
				break;
			case R.id.login_text_get_pwd:
				getPwd();
				break;
			case R.id.login_btn_call_service:
				Uri uri = Uri.parse("tel:4000000000");
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(intent);

				break;
			default:
				break;
			}
		}

	}

	private void login() {
		String name = mNameEdit.getText().toString().trim();
		String pwd = mPwdEdit.getText().toString().trim();
		// Checks run in order: empty name, then empty password, then no network or no control
		// connection. Each shows its own toast and stops.
		if (TextUtils.isEmpty(name)) {
			ToastUtil.showToast(R.string.login_name_empty, this);
		} else if (TextUtils.isEmpty(pwd)) {
			ToastUtil.showToast(R.string.login_pwd_empty, this);
		} else if (!AppUtil.checkNetWork(this) || !getControl().haveConnect()) {
			ToastUtil.showToast(R.string.code_disconnect, this);
		} else {
			if (AppUtil.checkNetWork(this))
				showLoading();

			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(INPUT_METHOD_SERVICE);
			// 隐藏软键盘
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);

			// 当输入框中的字符为jjh时，进行游客登录
			if (name.equals("jjh")) {
				// The guest name "jjh" switches to guest mode without storing the typed name or
				// password.
				UserManager.getInstance().setLoginMode(UserManager.UserMode.MODE_GUEST);
			} else {
				UserManager.getInstance().setLoginMode(UserManager.UserMode.MODE_USER);
				UserManager.getInstance().setLoginName(name);
				UserManager.getInstance().setLoginPwd(pwd);
			}
			// Status is reset to need-login and saved before loginOut is called.
			UserManager.getInstance().setStatusBy_NEED_LOGIN();
			UserConfig.getInstance().save(this);
			getControl().loginOut();
		}
	}

	private void register() {

		// 百度统计注册点击事件
		BaidustatUtil
				.onEvent(
						LoginActivity.this,
						"login_click_register",
						getResources().getString(
								R.string.baidu_stat_login_click_register));
		// into_type 1 is passed to the registration page.
		Intent intent = new Intent(LoginActivity.this,
				RegisterWebViewActivity.class);
		intent.putExtra("into_type", 1);
		startActivity(intent);

	}

	/**
	 * 忘记密码
	 */
	private void getPwd() {
		startActivity(new Intent(this, GetPasswordActivity.class));
	}

	@Override
	public LoginControl getControl() {
		return LoginControl.getInstance();
	}

	@Override
	public void finish() {

		super.finish();
		if (!UserManager.getInstance().isSuccessLogin() && UserConfig.getMmap() != null
				&& UserConfig.getMmap().size() > 0) {

		}
	}

	@Override
	protected void onPause() {

		// onPageEnd here pairs with the onPageStart in onResume, so each visit to the screen is
		// timed.
		super.onPause();
		// 百度统计
		BaidustatUtil.onPageEnd(this,
				getResources().getString(R.string.baidu_stat_login));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
