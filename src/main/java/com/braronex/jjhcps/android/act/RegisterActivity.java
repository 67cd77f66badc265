/*
 * Registers a new account in three stages: a picture captcha, an SMS code, and the final
 * registration request. init loads the captcha at once. sms() checks the phone number and captcha
 * text, then asks RegisterControl for an SMS. Its reply (action 29) returns a temporary member id,
 * which starts a 30‑second resend countdown driven by handler and task. reg() checks every field
 * in a fixed order and sends the registration with that temporary id. Its reply (action 28) either
 * saves the credentials and closes screens, or shows a mapped error and reloads the captcha.
 * mIsLoadPicCaptcha is shared by all stages: it blocks duplicate captcha loads and makes sms() and
 * reg() refuse while an image is still loading.
 */
package com.braronex.jjhcps.android.act;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.base.BaseActivity;
import com.braronex.jjhcps.android.act.manager.ActivityManager;
import com.braronex.jjhcps.android.config.SystemConfig;
import com.braronex.jjhcps.android.config.UserConfig;
import com.braronex.jjhcps.android.control.RegisterControl;
import com.braronex.jjhcps.android.user.UserManager;
import com.braronex.jjhcps.android.utils.AppUtil;
import com.braronex.jjhcps.android.utils.NumberValidationUtils;
import com.braronex.jjhcps.android.utils.ToastUtil;
import com.braronex.jjhcps.android.utils.baidustat.BaidustatUtil;

/**
 * 用户注册界面 <br>
 * File: RegisterActivity.java<br>
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener
{

	public static final String TAG = RegisterActivity.class.getSimpleName();

	/** 验证码图片读取状态 */
	private boolean mIsLoadPicCaptcha = false;
	/** 短信获取按钮 */
	private Button mGetMsgBtn;
	/** 手机号码 */
	private EditText mPhoneEdit;
	/** 短信校验码 */
	private EditText mMsgEdit;
	/** 密码 */
	private EditText mPwdEdit;
	/** 确认密码 */
	private EditText mPwdAffirmEdit;
	/** 图片校验码 */
	private EditText mCodeEdit;
	/** 图片校验码视图 */
	private View mCodeView;
	/** 图片校验码加载 */
	private ImageView mCodeLoadingImage;
	/** 短信发送计数器 */
	private int mCount;
	/** 运行状态 */
	private boolean mIsRun;
	/** 临时用户ID */
	String temporaryMemberId;
	/** 注册加载转动图片 */
	private ImageView mLoading;
	/** 注册按钮 */
	private Button mRegBtn;
	/**
	 * Read from "into_type" (default 0); when it is positive, a successful registration calls
	 * finishActivity a second time.
	 */
	private int intype;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		intype = getIntent().getIntExtra("into_type", 0);

		setContentView(R.layout.activity_register_layout);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		BaidustatUtil.onPageStart(this, getResources().getString(R.string.baidu_stat_reg));
	}

	@Override
	public Object dataInit()
	{
		return null;
	}

	@Override
	public void findUI()
	{
		mGetMsgBtn = (Button) findViewById(R.id.btn_get_msg);
		mRegBtn = (Button) findViewById(R.id.btn_reg);
		mPhoneEdit = (EditText) findViewById(R.id.et_phone_number);
		mMsgEdit = (EditText) findViewById(R.id.et_msg);
		mPwdEdit = (EditText) findViewById(R.id.et_pwd);
		mPwdAffirmEdit = (EditText) findViewById(R.id.et_pwd_affirm);
		mCodeEdit = (EditText) findViewById(R.id.et_code);
		mCodeView = findViewById(R.id.tv_code);
		mCodeLoadingImage = (ImageView) findViewById(R.id.iv_code_loading);
		mLoading = (ImageView) findViewById(R.id.iv_loading);
	}

	@Override
	public void listener()
	{
		mRegBtn.setOnClickListener(this);
		mGetMsgBtn.setOnClickListener(this);
		mCodeView.setOnClickListener(this);
		// 加载时拦截点击
		mLoading.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
			}
		});
	}

	@Override
	public void adapter()
	{
	}

	@Override
	public void init()
	{
		setFinishButton(findViewById(R.id.btn_back));
		// Starts the captcha load straight away, so an image is usually present before the user
		// asks for an SMS.
		picCaptcha();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
				case R.id.tv_code :
					// 获取图片校验码
					picCaptcha();
					break;
				case R.id.btn_get_msg :
					// 获取短信校验码
					sms();
					break;
				case R.id.btn_reg :
					reg();
					break;
				default :
					break;
		}
	}

	/**
	 * 获取图片校验码<br>
	 */
	private void picCaptcha()
	{
		// A new load starts only when the network is up and no load is in flight. A click during a
		// load does nothing, and the disconnect toast appears only when no load is running.
		if (AppUtil.checkNetWork(this) && !mIsLoadPicCaptcha)
		{
			mCodeLoadingImage.setVisibility(View.VISIBLE);
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.loading_anim);
			anim.setInterpolator(new LinearInterpolator());
			mCodeLoadingImage.startAnimation(anim);

			RegisterControl.getInstance().requestPicCaptcha();
			mIsLoadPicCaptcha = true;
		}
		else if (!mIsLoadPicCaptcha)
		{
			ToastUtil.showToast(R.string.code_disconnect, this);
		}
	}

	/**
	 * 申请短信接口验证码 <br>
	 */
	private void sms()
	{
		// Checks run in order and stop at the first failure with a toast. For example, an empty
		// phone field reports that before anything else, and a three-character captcha like "ab1"
		// fails the four-character minimum.
		if (isEmpty(mPhoneEdit))
		{
			ToastUtil.showToast(R.string.reg_return_code_phone_empty, this);
		}
		else if (!NumberValidationUtils.isMobileNO(mPhoneEdit.getText().toString().trim()))
		{
			ToastUtil.showToast(R.string.reg_return_code_phone_format, this);
		}
		else if (isEmpty(mCodeEdit))
		{
			ToastUtil.showToast(R.string.reg_return_code_pic_empty, this);
		}
		else if (mCodeEdit.getText().toString().trim().length() < 4)
		{
			// 验证码为4位数
			ToastUtil.showToast(R.string.reg_return_code_pic_error, this);
		}
		else if (mIsLoadPicCaptcha)
		{
			ToastUtil.showToast(R.string.reg_pic_loading, this);
		}
		else
		{
			// The reply comes back through onViewResult as action 29, which supplies
			// temporaryMemberId or an error code.
			RegisterControl.getInstance().requestSMS(this, mPhoneEdit.getText().toString(),
					"android客户端集金号注册", mCodeEdit.getText().toString(),
					SystemConfig.getInstance().getValueByKey("cngoldAccountRegisterUrl", this));
		}
	}

	/**
	 * 判断文本框是否为空 <br>
	 * 
	 * @param et 编辑框
	 */
	private boolean isEmpty(EditText et)
	{
		// A null field counts as not empty, so validation moves on to the next check.
		if (et == null)
			return false;

		return TextUtils.isEmpty(et.getText().toString());
	}

	/**
	 * 用户注册 <br>
	 */
	private void reg()
	{
		// The network check comes first and is shown as a dialog, not a toast. Each later check
		// stops at its first failure; for example, a trimmed password of "12345" (length 5)
		// triggers the 6–16 format message.
		if (!AppUtil.checkNetWork(this))
		{
			showErrorDialog(R.string.code_disconnect);
		}
		else if (mIsLoadPicCaptcha)
		{
			ToastUtil.showToast(R.string.reg_pic_loading, this);
		}
		else if (isEmpty(mPhoneEdit))
		{
			ToastUtil.showToast(R.string.reg_return_code_phone_empty, this);
		}
		else if (!NumberValidationUtils.isMobileNO(mPhoneEdit.getText().toString().trim()))
		{
			ToastUtil.showToast(R.string.reg_return_code_phone_format, this);
		}
		else if (isEmpty(mMsgEdit))
		{
			ToastUtil.showToast(R.string.reg_return_code_msg_empty, this);
		}
		else if (mMsgEdit.getText().toString().trim().length() < 3)
		{
			// 短信验证码为3位数
			ToastUtil.showToast(R.string.reg_return_code_msg_error, this);
		}
		else if (isEmpty(mPwdEdit))
		{
			ToastUtil.showToast(R.string.reg_return_code_pwd_empty, this);
		}
		else if (mPwdEdit.getText().toString().trim().length() < 6
				|| mPwdEdit.getText().toString().trim().length() > 16)
		{
			// 密码为6-16位数
			ToastUtil.showToast(R.string.reg_return_code_pwd_format, this);
		}
		else if (isEmpty(mPwdAffirmEdit))
		{
			ToastUtil.showToast(R.string.reg_return_code_pwd_affirm_empty, this);
		}
		else if (!mPwdAffirmEdit.getText().toString().trim().equals(mPwdEdit.getText().toString().trim()))
		{
			// 密码与确认密码不相同
			ToastUtil.showToast(R.string.reg_pwd_unequal, this);
		}
		else if (isEmpty(mCodeEdit))
		{
			ToastUtil.showToast(R.string.reg_return_code_pic_empty, this);
		}
		else if (mCodeEdit.getText().toString().trim().length() < 4)
		{
			// 验证码为4位数
			ToastUtil.showToast(R.string.reg_return_code_pic_error, this);
		}
		else
		{
			// 请求返回前禁用注册按钮
			mRegBtn.setEnabled(false);
			// While the spinner is visible, its empty click listener swallows taps that would
			// otherwise reach the form.
			mLoading.setVisibility(View.VISIBLE);
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.loading_anim);
			anim.setInterpolator(new LinearInterpolator());
			mLoading.startAnimation(anim);

			// temporaryMemberId stays null until an action-29 reply delivers a String id, so
			// registering before the SMS step sends null.
			RegisterControl.getInstance().reg(this, mPhoneEdit.getText().toString(), mPwdEdit.getText().toString(),
					"android客户端集金号注册", mMsgEdit.getText().toString(),
					SystemConfig.getInstance().getValueByKey("cngoldAccountRegisterUrl", this), temporaryMemberId);
		}
	}

	@Override
	public void onViewResult(Object result, int action)
	{
		super.onViewResult(result, action);

		switch (action)
		{
				// 注册
				case 28 :
				{
					// Action 28 carries an Integer result code; 0 is success, and anything else
					// goes to showErrorCode.
					int code = (Integer) result;

					if (code == 0)
					{
						showTipDialog(R.string.hint, R.string.reg_succeed, R.string.affirm, 0,
								new android.content.DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									dialog.dismiss();
									dialog.cancel();

									// The account is stored only after the user confirms the
									// success dialog: login mode, name, password, permission level
									// "103", then a save of UserConfig.
									UserManager.getInstance().setLoginMode(UserManager.UserMode.MODE_USER);
									UserManager.getInstance().setLoginName(mPhoneEdit.getText().toString());
									UserManager.getInstance().setLoginPwd(mPwdEdit.getText().toString());

									UserConfig.getInstance().setValueByKey("PermissionLevel", "103");
									UserConfig.getInstance().save(RegisterActivity.this);
									ActivityManager.getInstance().finishActivity();
									// Finishes one more activity when the screen was opened with a
									// positive into_type.
									if (intype > 0)
									{
										ActivityManager.getInstance().finishActivity();
									}
									UserManager.getInstance().setStatusBy_NEED_LOGIN();
									getControl().loginOut();
								}
							}, null);
					}
					else
					{
						showErrorCode(code);
						// A failed registration reloads the captcha, so the user does not retry
						// with a stale code.
						picCaptcha();// 注册验证码刷新图片验证码
					}
				}
					break;
				// 图片验证码
				case 27 :
				{
					// The flag is cleared before any retry, because picCaptcha refuses to start
					// while it is set.
					mIsLoadPicCaptcha = false;
					// instanceof is already false for null, so a null result also falls through to
					// the retry branch.
					if (result != null && result instanceof Bitmap)
					{
						mCodeView.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) result));
					}
					else
					{
						if (AppUtil.checkNetWork(this))
						{
							picCaptcha();
						}
						else
						{
							ToastUtil.showToast(R.string.code_disconnect, this);
						}
					}
					mCodeLoadingImage.clearAnimation();
					mCodeLoadingImage.setVisibility(View.GONE);
				}
					break;
				// 临时账号创建
				case 29 :
				{
					System.out.println(result);
					// A String result is the temporary id; any other result is cast to Integer as
					// an error code and would throw ClassCastException if it were something else.
					if (result instanceof String)
					{
						temporaryMemberId = (String) result;
						showErrorDialog(R.string.reg_return_msg_ok);
						mIsRun = true;
						// The countdown starts at 30 and first runs after 10 ms, showing 29. After
						// that it ticks every 1000 ms, so it reaches 0 about 28 s later and
						// re-enables the SMS button.
						mCount = 30;
						handler.postDelayed(task, 10);
						mGetMsgBtn.setEnabled(false);
					}
					else
					{
						showErrorCode((Integer) result);
						picCaptcha();
					}
				}
					break;
		}

		// Runs after every action, including captcha and SMS replies, so the register button is
		// re-enabled and the spinner hidden whatever the outcome.
		mRegBtn.setEnabled(true);
		mLoading.setVisibility(View.GONE);
		mLoading.clearAnimation();
	}

	@Override
	protected void onDisconnect(int event)
	{
		super.onDisconnect(event);
		// Only hides the spinner; the button state and captcha flag are left as they were.
		mLoading.setVisibility(View.GONE);
		mLoading.clearAnimation();
	}

	@Override
	protected void onError(int event)
	{
		super.onError(event);
		// Clears the captcha flag too, so the next captcha request is not blocked by a load that
		// will never finish.
		mRegBtn.setEnabled(true);
		mIsLoadPicCaptcha = false;
		mLoading.setVisibility(View.GONE);
		mLoading.clearAnimation();
	}

	/**
	 * 显示信息框 <br>
	 * 
	 * @param code 错误码
	 */
	private void showErrorCode(int code)
	{
		// Maps server error codes to messages; 10010408 and 10010409 share one message, and any
		// unlisted code shows nothing.
		switch (code)
		{
				case 10020302 :
					showErrorDialog(R.string.reg_return_code_pic_error);
					break;
				case 10020402 :
					showErrorDialog(R.string.reg_return_code_msg_error);
					break;
				case 10020701 :
					showErrorDialog(R.string.reg_return_code_phone_empty);
					break;
				case 10020702 :
					showErrorDialog(R.string.reg_return_code_phone_format);
					break;
				case 10020703 :
					showErrorDialog(R.string.reg_return_code_phone_exist);
					break;
				case 10020704 :
					showErrorDialog(R.string.reg_return_code_msg_send_too_much);
					break;
				case 10010408 :
					showErrorDialog(R.string.reg_return_code_ip_exception);
					break;
				case 10010409 :
					showErrorDialog(R.string.reg_return_code_ip_exception);
					break;
				case 10021402 :
					showErrorDialog(R.string.reg_return_code_pwd_format);
					break;
				case 10021603 :
					showErrorDialog(R.string.reg_return_code_ip_error);
					break;
		}
	}

	/**
	 * 错误信息对话框 <br>
	 * 
	 * @param res
	 */
	private void showErrorDialog(int res)
	{
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(R.string.hint);
		dialog.setMessage(res);
		dialog.setPositiveButton(R.string.affirm, new android.content.DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				dialog.cancel();
			}
		});

		// The dialog cannot be dismissed by back or an outside tap; the user must press the
		// confirm button.
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	public RegisterControl getControl()
	{
		return RegisterControl.getInstance();
	}

	/** 倒计时处理器 */
	private Handler handler = new Handler();

	/**
	 * 短信重发倒计时任务 <br>
	 */
	private Runnable task = new Runnable()
	{

		@Override
		public void run()
		{
			// Setting mIsRun to false stops the chain at the next tick, because nothing is
			// re-posted after that.
			if (mIsRun)
			{
				mCount--;
				if (mCount == 0)
				{
					mIsRun = false;
					mGetMsgBtn.setEnabled(true);
					mGetMsgBtn.setText(R.string.reg_get_msg);
				}
				else
				{
					// Re-posts itself every second until mCount reaches 0.
					mGetMsgBtn.setText(mCount + "秒后重新发送");
					handler.postDelayed(this, 1000);
				}
			}
		}
	};

	@Override
	protected void onPause()
	{
		super.onPause();
		// Pairs with the onPageStart call in onResume, so each visit is counted as one page view.
		BaidustatUtil.onPageEnd(this, getResources().getString(R.string.baidu_stat_reg));
	}
}
