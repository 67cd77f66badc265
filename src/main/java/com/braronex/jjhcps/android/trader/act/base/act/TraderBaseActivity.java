/*
 * Base for trader screens: each setContentView override runs the TraderIActivity setup steps right
 * after the layout is set. They run either in order on the UI thread or, when mAsynchronousInit is
 * true, with dataInit on a background AsyncTask. The class binds the shared back button, title and
 * error bar, and routes stop-out and server-error results. It registers itself with both activity
 * managers on resume, runs local and onSave on a worker thread on pause, and owns one lazily
 * created LoadingDialog.
 */
package com.braronex.jjhcps.android.trader.act.base.act;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradalin.cornu.webtrade.sdk.message.all.MB13312;
import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.manager.BaseActivityManager;
import com.braronex.jjhcps.android.trader.act.base.TraderIActivity;
import com.braronex.jjhcps.android.trader.act.manager.TraderActivityManager;
import com.braronex.jjhcps.android.trader.control.StopOutControl;
import com.braronex.jjhcps.android.trader.control.base.TraderBaseControl;
import com.braronex.jjhcps.android.trader.utils.DialogUtil;
import com.braronex.jjhcps.android.trader.utils.ErrorBarUtil;
import com.braronex.jjhcps.android.widget.dialog.LoadingDialog;

public abstract class TraderBaseActivity extends TraderCommActivity implements TraderIActivity {
	
    protected Button btnBack; //返回按钮
    protected TextView tvTitle; //标题
    protected LinearLayout llErrBar;
    protected TextView tvErrBarContent;
    protected ImageView btnErrorBarClose;
    
	private boolean mAsynchronousInit = false;//是否使用异步初始化
	
	private LoadingDialog mLoadingDialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		if (mAsynchronousInit) {
			executeAsynchronous();
		} else {
			// dataInit runs first so the values it assigns are in place before views are looked up
			// and before listeners and adapters use them.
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
	
	@Override
	public void findUI() {
		// Any of these can be null when the layout lacks that id; listener and hideErrBar check
		// for that.
		btnBack = (Button) findViewById(R.id.btn_back);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		llErrBar = (LinearLayout) findViewById(R.id.ll_err_bar);
		tvErrBarContent = (TextView) findViewById(R.id.tv_err_bar_content);
		btnErrorBarClose = (ImageView) findViewById(R.id.btn_err_bar_close);
	}

	@Override
	public void listener() {
		if (btnErrorBarClose != null) {
			btnErrorBarClose.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ErrorBarUtil.hideErrorBar(TraderBaseActivity.this.llErrBar,
							TraderBaseActivity.this.tvErrBarContent, TraderBaseActivity.this);
				}
			});
		}
	}
	
	@Override
	public void onTraderViewResult(Object obj, final int cmdId) {
		super.onTraderViewResult(obj, cmdId);
		
		// obj must match the type expected for its cmdId, or the cast throws ClassCastException;
		// other ids reach only the super call.
		switch(cmdId) {
		case 1005: //限损止损通知
			MB13312 stopOut = (MB13312)obj;
			StopOutControl.getInstance().doStopOutNotice(stopOut);
			break;
		case 1015: //API服务返回错误
			Integer errCode = (Integer) obj;
			DialogUtil.showServerErrDialog(errCode, this);
			break;
		}
	}
	
	@Override
	public void onTraderLoginOkCallback() {
		super.onTraderLoginOkCallback();
	}

	/**
	 * Returns null here; subclasses that have a control override it, so callers must handle null.
	 */
	protected TraderBaseControl getTraderControl() {
		return null;
	}
	
	/**
	 * 异步加载完成回调<br>
	 * 同步时注意dataInit->findUI->listener->adapter->init的调用顺序
	 * @param result
	 */
	public void onAsynchronousInitComplete(Object result) {
		mAsynchronousInit = false;
	}
	
	/**
	 * 执行异步加载
	 */
	private void executeAsynchronous() {
		// Shows the dialog only if showLoading already created it; nothing here creates one.
		if (mLoadingDialog != null) {
			mLoadingDialog.show();
		}
		
		// findUI runs on the UI thread before the task and dataInit runs in the background. Then
		// listener, adapter and init run on the UI thread in onPostExecute, whose result goes to
		// onAsynchronousInitComplete.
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
	public boolean onKeyUp(int keyCode, KeyEvent event) {
    	// Consumes a tracked, uncanceled back-key release and lets the manager finish the
    	// activity, so the default back handling is skipped.
    	if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled()) {
			// 退出当前Activity
			TraderActivityManager.getInstance().finishActivity();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
    
	/**
     * 本地处理
     */
    protected void local() {
    	
    }
    
    /**
     * 保存,子类重写这个方法
     */
    public void onSave() {
    	
    }
    
    @Override
	protected void onPause() {
		super.onPause();
		// Saving starts after super.onPause and runs off the UI thread.
		commitLocal();
	}
    
    @Override
	protected void onResume() {
		TraderActivityManager.getInstance().pushActivity(this);
		BaseActivityManager.getInstance().pushActivity(this);
		super.onResume();
	}

    /**
     * 本地提交操作
     */
    protected void commitLocal() {
    	// local and onSave run on a new thread in that order, so overrides must not touch views
    	// and may still be running after the activity pauses.
    	new Thread() {
    		@Override
    		public void run() {
    			local();
    			onSave();
    		}
    	}.start();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
		// Dismissing rather than hiding releases the dialog window together with the activity.
		dismissDialog();
    }
    
    public void showErrBar(String errMsg) {
    	ErrorBarUtil.showErrorBar(llErrBar, tvErrBarContent, errMsg, this);
    }
    
    public void showErrBar(int retCode) {
    	ErrorBarUtil.showErrorBar(llErrBar, tvErrBarContent, retCode, this);
    }
    
    public void hideErrBar() {
    	// Skipped when the layout has no error bar or the bar is already gone.
    	if (llErrBar != null && llErrBar.getVisibility() != View.GONE) {
    		ErrorBarUtil.hideErrorBar(llErrBar, tvErrBarContent, this);
    	}
    }
    
	/**
	 * 显示对话框
	 */
	public void showLoading(boolean isCloseParentActivity) {
		// One dialog is created lazily and reused; the close-parent flag is set again on every
		// call.
		if (mLoadingDialog == null) {
			mLoadingDialog = new LoadingDialog(this);
		}
		
		mLoadingDialog.setCloseParentActivity(isCloseParentActivity);
		mLoadingDialog.show();
	}
	
	public void hideDialog() {
		// hide keeps the dialog for the next showLoading, unlike dismissDialog.
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.hide();
		}
	}
		
	public void dismissDialog() {
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}
	}
		
	public LoadingDialog getLoadingDialog() {
		return mLoadingDialog;
	}
}
