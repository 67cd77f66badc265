/*
 * Gives the news screens a shared lifecycle. Once a subclass calls setContentView, its init steps
 * run in a fixed order: dataInit, findUI, listener, adapter, init. Either all of them run on the
 * main thread, or dataInit runs on a background thread and the rest follow on the main thread.
 * Every pause queues the subclass's save on one worker thread. A connectivity receiver stays
 * registered from onCreate to onDestroy and calls reConnect when the network comes back.
 */
package com.braronex.jjhcps.android.act.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.braronex.jjhcps.android.act.manager.BaseActivityManager;
import com.braronex.jjhcps.android.act.news.callback.ActivityCallBack;
import com.braronex.jjhcps.android.act.news.uiconstraint.NewsConstrActivity;
import com.braronex.jjhcps.android.utils.AppUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseNewsHttpActivity extends FragmentActivity implements ActivityCallBack, NewsConstrActivity {

	/** 异步初始化 */
	public boolean mAsynchronousInit;
	/**
	 * A single worker thread, so saves from successive pauses run one at a time, in the order they
	 * were queued, off the main thread.
	 */
	private ExecutorService mPool = Executors.newSingleThreadExecutor();
	private NetworkReceiver mNetworkReceiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The receiver is registered here in super.onCreate, before any subclass calls
		// setContentView to start the init steps.
		registerReceiver();
	}
	
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Set mAsynchronousInit before calling setContentView; setting it later has no effect on
		// this screen's init.
		if (mAsynchronousInit) {
			initData4Asyn();
		} else {
			dataInit();
			findUI();
			listener();
			adapter();
			init();
		}
	}
	
	/** 异步初始化 */
	private void initData4Asyn() {
		// dataInit runs on a background thread and must not touch views. findUI, listener, adapter
		// and init run afterwards on the main thread in onPostExecute, so they can rely on
		// dataInit having finished.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				dataInit();
				return null;
			}
			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				findUI();
				listener();
				adapter();
				init();
			}
		}.execute(new Void[]{null});
	}
	
	private void registerReceiver() {
		IntentFilter intentFilter = new IntentFilter();  
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);  
        mNetworkReceiver = new NetworkReceiver();
        this.registerReceiver(mNetworkReceiver, intentFilter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		BaseActivityManager.getInstance().pushActivity(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The save is handed to the worker thread, so it may still be running after the activity
		// has left the foreground.
		executeSave();
	}
	
	private void executeSave() {
		mPool.execute(new Runnable() {
			
			@Override
			public void run() {
				save();
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// shutdown lets saves already queued finish but rejects new ones, so nothing is saved
		// after this point.
		mPool.shutdown();
		if (mNetworkReceiver != null) {
			this.unregisterReceiver(mNetworkReceiver);
		}
	}
	
	/** 网络状态 */
	private boolean firstBroadcastSkipped = false;
	/** 数据保存 */
	public abstract void save();
	/** 重连 */
	public abstract void reConnect();
	
	/**
	 * Reacts to connectivity changes. After the first delivery, it calls reConnect only when
	 * AppUtil.checkNetWork reports a usable network; a change to no network does nothing.
	 */
	class NetworkReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// the first broadcast arrives right at registration and is skipped
			if (!firstBroadcastSkipped) {
				firstBroadcastSkipped = true;
			} else {
				if (AppUtil.checkNetWork(context)) {
					reConnect();
				}
			}
		}
		
	}

}
