/*
 * Fragment-activity base with the same hook dispatch, registration, save-on-pause and dialog
 * handling, plus a refresh cycle while the screen is in the foreground. The integer "Push" setting
 * chooses the mode: 5 calls openPush/closePush, 4 does nothing, and any other value polls loopPush
 * on a Timer. onResume, when connected and logged in, schedules start after two seconds and also
 * starts at once if the screen was away for over a second. onPause stops the cycle and cancels the
 * pending delayed start. mIsStart keeps start and stop paired.
 */
package com.braronex.jjhcps.android.act.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.LoginActivity;
import com.braronex.jjhcps.android.act.RegisterWebViewActivity;
import com.braronex.jjhcps.android.act.manager.ActivityManager;
import com.braronex.jjhcps.android.act.manager.BaseActivityManager;
import com.braronex.jjhcps.android.config.UserConfig;
import com.braronex.jjhcps.android.enums.EnumConstants;
import com.braronex.jjhcps.android.user.UserManager;
import com.braronex.jjhcps.android.widget.dialog.LoadingDialog;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseFragmentActivity extends CommunicationFragmentActivity implements
		IActivity {
	public static final String TAG = BaseFragmentActivity.class.getSimpleName();

	// 异步初始化标识
	private boolean mAsynchronousInit = false;

	private LoadingDialog mLoadingDialog = null;
	private ExecutorService mPool = Executors.newSingleThreadExecutor();

	/**
	 * Set only after push opened or polling started, so in mode 4 it stays false and every start
	 * re-reads the setting.
	 */
	private boolean mIsStart = false;
	private Timer mTimer;
	/**
	 * Read in start; it is 0 until then, which counts as polling in the checks below 4.
	 */
	private int mPushType;

	// 进入,跳出时间
	private long mInTime;
	/**
	 * Starts at 0, so on the first resume mInTime minus 0 exceeds 1000 and start runs at once.
	 */
	private long mOutTime;
	/**
	 * One-shot timer from onResume; start and onPause cancel it so a queued start does not also
	 * fire.
	 */
	private Timer mDelayTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 记录Activity实例到ActivityManager
		ActivityManager.getInstance().pushActivity(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		if (mAsynchronousInit) {
			executeAsynchronous();
		} else {
			dataInit();
			findUI();
			listener();
			adapter();
			init();
		}
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		if (mAsynchronousInit) {
			executeAsynchronous();
		} else {
			dataInit();
			findUI();
			listener();
			adapter();
			init();
		}
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		if (mAsynchronousInit) {
			executeAsynchronous();
		} else {
			dataInit();
			findUI();
			listener();
			adapter();
			init();
		}
	}

	/**
	 * Can run on the delay Timer's thread, so openPush or startLoop may be called off the main
	 * thread; a non-numeric setting makes Integer.valueOf throw, and nothing starts while
	 * asynchronous init is pending.
	 */
	private void start() {
		if (!mIsStart) {
			// 获取推送模式
			mPushType = Integer.valueOf(UserConfig.getInstance()
					.getValueByKey("Push", this).trim());

			if (null != mDelayTimer) {
				mDelayTimer.cancel();
				mDelayTimer = null;
			}
			if (!isAsynchronousInit()) {
				switch (mPushType) {
				case 4:
					// 智能模式
					break;
				case 5:
					// 推送模式
					openPush();
					mIsStart = true;
					break;
				default:
					// 轮询
					startLoop();
					mIsStart = true;
					break;
				}
			}
		}
	}

	/**
	 * 启动轮询模式
	 */
	private void startLoop() {
		// Modes 1 to 3 pick RefreshFrequency.values()[mPushType - 1]; for example "2" uses index 1
		// with its first run at delay 0. A value of 0 or below would index below 0 and throw, and
		// values above 5 reach the default branch but start no timer.
		if (mPushType < 4) {
			// Cancels any earlier timer so two polling timers never run together.
			stopLoop();
			mTimer = new Timer();
			mTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					// loopPush runs on the Timer's background thread.
					loopPush();
				}
			}, 0,
					EnumConstants.RefreshFrequency.values()[mPushType - 1]
							.getMillis());
		}
	}

	/**
	 * Mirrors start; mode 4 has nothing to stop, so mIsStart is left as is.
	 */
	private void stop() {
		if (mIsStart) {
			switch (mPushType) {
			case 4:
				// 智能模式
				break;
			case 5:
				// 推送模式
				closePush();
				mIsStart = false;
				break;
			default:
				stopLoop();
				mIsStart = false;
				break;
			}
		}
	}

	private void stopLoop() {
		if (mPushType < 4 && null != mTimer) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	/*
	 * 异步初始化操作
	 */
	public boolean isAsynchronousInit() {
		return mAsynchronousInit;
	}

	public void onAsynchronousInitComplete(Object obj) {
		mAsynchronousInit = false;
	}

	private void executeAsynchronous() {
		if (mLoadingDialog != null) {
			mLoadingDialog.show();
		}
		findUI();
		new AsyncTask<Void, Void, Object>() {
			@Override
			protected Object doInBackground(Void... params) {
				return dataInit();
			}

			@Override
			protected void onPostExecute(Object result) {
				listener();
				adapter();
				init();
				onAsynchronousInitComplete(result);
			}
		}.execute((Void) null);
	}

	/*
	 * 加载等待对话框操作
	 */
	public void showLoading() {
		if (mLoadingDialog == null) {
			mLoadingDialog = new LoadingDialog(this);
		}
		// Shows only when not already visible.
		if (!mLoadingDialog.isShowing()) {
			mLoadingDialog.show();
		}
	}

	/**
	 * Dismisses rather than hides, the same as dismissDialog.
	 */
	public void hideDialog() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
	}

	public void dismissDialog() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {
			ActivityManager.getInstance().finishActivity();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/** 页面暂停时在后台线程中触发的保存事件（子类可重载此方法来实现） */
	public void onSave() {
		// do nothing!
	}

	@Override
	protected void onPause() {
		super.onPause();
		commitLocal();
		// Kept for onResume, which restarts immediately only when the pause lasted over a second.
		// Polling always stops; push is closed only while connected and logged in.
		mOutTime = System.currentTimeMillis();
		// && binds tighter than ||, so this reads mPushType < 4 || (connected && logged in).
		if (mPushType < 4 || getControl().haveConnect()
				&& UserManager.getInstance().isSuccessLogin()) {
			stop();
		}
		// Without this, a start scheduled in onResume could fire after the screen has paused.
		if (null != mDelayTimer) {
			mDelayTimer.cancel();
			mDelayTimer = null;
		}
	}

	@Override
	protected void onResume() {
		// 记录Activity实例到ActivityManager
		ActivityManager.getInstance().pushActivity(this);
		BaseActivityManager.getInstance().pushActivity(this);
		super.onResume();
		mInTime = System.currentTimeMillis();
		if (getControl().haveConnect()
				&& UserManager.getInstance().isSuccessLogin()) {
			// 延时启动
			mDelayTimer = new Timer();
			// Example: paused at 10000 ms and resumed at 10500 ms, 500 is not over 1000, so only
			// this start fires 2000 ms later; resumed at 12000 ms, start runs now and cancels this
			// timer.
			mDelayTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					start();
				}
			}, 2000);
			// 离开超过一秒则立即启动
			if (mInTime - mOutTime > 1000) {
				start();
			}
		}
	}

	/** 轮询 */
	public abstract void loopPush();

	/** 开启推送 */
	public abstract void openPush();

	/** 关闭推送 */
	public abstract void closePush();

	protected void commitLocal() {
		mPool.execute(new Runnable() {
			@Override
			public void run() {
				onSave();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dismissDialog();
		// Queued saves still run, but no new tasks are accepted afterwards.
		mPool.shutdown();
	}

	@Override
	protected void onDisconnect(int reason) {
		super.onDisconnect(reason);
		// The loading dialog is not left on screen after a disconnect.
		hideDialog();
	}

	/**
	 * Without an onclickListener the positive button shows R.string.affirm and positiveRes is
	 * ignored; the negative button needs a cancelListener.
	 */
	protected void showTipDialog(int titleRes, int messageRes,
			int positiveRes, int nagativeRes,
			DialogInterface.OnClickListener onclickListener,
			DialogInterface.OnClickListener cancelListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(titleRes);
		builder.setMessage(messageRes);
		if (cancelListener != null) {
			builder.setNegativeButton(nagativeRes, cancelListener);
		}
		if (onclickListener != null) {
			builder.setPositiveButton(positiveRes, onclickListener);
		} else {
			builder.setPositiveButton(R.string.affirm, null);
		}
		builder.show();
	}

	/** 显示登陆注册对话框 */
	public void showLoginOrRegDialog() {
		// Positive opens LoginActivity and negative opens RegisterWebViewActivity, with no custom
		// transition.
		showTipDialog(R.string.tips_title, R.string.tips_not_permission,
				R.string.login_login, R.string.reg_title, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						dialog.cancel();
						startActivity(new Intent(BaseFragmentActivity.this,
								LoginActivity.class));
					}

				}, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						dialog.cancel();
						startActivity(new Intent(BaseFragmentActivity.this,
								RegisterWebViewActivity.class));
					}
				});
	}
}
