/*
 * Runs an activity's init hooks when its content view is set, either all on the UI thread or with
 * dataInit on an AsyncTask and the remaining hooks afterwards on the UI thread. On resume it
 * registers with two activity managers, and releasing the back key finishes through
 * TraderActivityManager. It handles two trader result actions and owns a lazily created loading
 * dialog that fragments drive.
 */
package com.braronex.jjhcps.android.trader.act.base.fragact;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;

import com.bradalin.cornu.webtrade.sdk.message.all.MB13312;
import com.braronex.jjhcps.android.act.manager.BaseActivityManager;
import com.braronex.jjhcps.android.trader.act.base.TraderIActivity;
import com.braronex.jjhcps.android.trader.act.manager.TraderActivityManager;
import com.braronex.jjhcps.android.trader.control.StopOutControl;
import com.braronex.jjhcps.android.trader.utils.DialogUtil;
import com.braronex.jjhcps.android.widget.dialog.LoadingDialog;

public abstract class TraderBaseFragActivity extends TraderCommFragActivity
		implements TraderIActivity {

	private LoadingDialog mLoadingDialog = null;
	/**
	 * When true, setContentView takes the AsyncTask path; onAsynchronousInitComplete resets it to
	 * false.
	 */
	private boolean mAsynchronousInit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Runs after super.setContentView so findUI sees the new layout.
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

	public void onAsynchronousInitComplete(Object obj) {
		mAsynchronousInit = false;
	}

	private void executeAsynchronous() {
		if (mLoadingDialog != null)
			mLoadingDialog.show();
		// findUI runs on the UI thread before the task starts, so views are bound. dataInit runs
		// in the background, and its result reaches onAsynchronousInitComplete after listener,
		// adapter and init.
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

	@Override
	protected void onResume() {
		TraderActivityManager.getInstance().pushActivity(this);
		BaseActivityManager.getInstance().pushActivity(this);
		super.onResume();
	}

	@Override
	public void onTraderViewResult(Object result, int action) {
		super.onTraderViewResult(result, action);
		// The superclass call forwards to onViewResult first. Action 1005 casts result to MB13312
		// for StopOutControl, and 1015 casts it to an Integer error code for the server-error
		// dialog.
		switch (action) {
		case 1005:
			MB13312 data = (MB13312) result;
			StopOutControl.getInstance().doStopOutNotice(data);
			break;
		case 1015:
			Integer errCode = (Integer) result;
			DialogUtil.showServerErrDialog(errCode, this);
			break;

		default:
			break;
		}
	}

	@Override
	public void onTraderLoginOkCallback() {
		super.onTraderLoginOkCallback();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = true;
		// A back-key release is consumed (returns true) and finishing is left to
		// TraderActivityManager; every other key gets default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {
			TraderActivityManager.getInstance().finishActivity();
		} else {
			result = super.onKeyUp(keyCode, event);
		}
		return result;
	}

	public void showLoading(boolean isCloseParentActivity) {
		// isCloseParentActivity is applied only when the dialog is first created; later calls
		// reuse the dialog and ignore the argument.
		if (mLoadingDialog == null) {
			mLoadingDialog = new LoadingDialog(this);
			mLoadingDialog.setCloseParentActivity(isCloseParentActivity);
		}

		mLoadingDialog.show();
	}

	public void dismissLoading() {
		// Can be called before any dialog exists or while none is showing.
		if (mLoadingDialog != null) {
			if (mLoadingDialog.isShowing()) {
				mLoadingDialog.dismiss();
			}
		}
	}

}
