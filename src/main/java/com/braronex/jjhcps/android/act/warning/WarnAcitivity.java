/*
 * Hosts two warning tabs, one for adding a warning and one listing past warnings, each as a
 * fragment created on first use and then shown or hidden in one container. Taps on the tab buttons
 * go through setTabSelection, which restyles the tabs, swaps the visible fragment and logs an
 * analytics event; the commit button forwards to the add fragment. Results arrive in onViewResult
 * by numeric action code and either refresh a fragment or move the commit button through
 * submitting, success, failure and timeout states. The symbolId from the launching intent is
 * passed to both fragments and to the push open and close calls.
 */
package com.braronex.jjhcps.android.act.warning;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.base.BaseFragmentActivity;
import com.braronex.jjhcps.android.act.warning.fragment.AddWarnFragment;
import com.braronex.jjhcps.android.act.warning.fragment.MyWarnFragment;
import com.braronex.jjhcps.android.act.warning.fragment.WarnFragmentCallBack;
import com.braronex.jjhcps.android.control.warning.WarningControl;
import com.braronex.jjhcps.android.utils.ToastUtil;
import com.braronex.jjhcps.android.utils.baidustat.BaidustatUtil;

public class WarnAcitivity extends BaseFragmentActivity implements OnClickListener{
	private Button back;
	private Button commit; // 提交按钮
	private Button addWarning; // 新增预警btn
	private Button myWarning; // 历史预警btn
	private View vWarningline;
	private View vHisWarningLine;
	private FragmentManager fragmentManager;
	/**
	 * Typed as the callback interface but created only as an AddWarnFragment and cast to Fragment
	 * for transactions; null until the add tab is first shown.
	 */
	private WarnFragmentCallBack addWarnFragment;
	private WarnFragmentCallBack myWarnFragment;
	/**
	 * Index of the visible tab; -1 means none yet, so the first setTabSelection call always passes
	 * the currentItem != index check.
	 */
	private int currentItem = -1;
	private TextView title; // 标题
	/**
	 * Stays -1 when the launching intent carries no extras.
	 */
	private int symbolId = -1; // 标的id
	private int source = -1; // 源

	private final int ADD_WARNING = 0; // 新增预警
	private final int MY_WARNING = 1; // 历史预警

	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_warn_layout);
	}

	@Override
	public Object dataInit() {
		// Without extras symbolId and source keep -1; with extras, a missing key reads as 0 from
		// Bundle.getInt.
		if (this.getIntent().getExtras() != null) {
			this.symbolId = this.getIntent().getExtras()
					.getInt("symbol_id");
			this.source = this.getIntent().getExtras().getInt("source");
		}
		return null;
	}

	@Override
	public void findUI() {
		back = (Button) findViewById(R.id.btn_warning_set_back);
		commit = (Button) findViewById(R.id.btn_warn_commit);
		addWarning = (Button) findViewById(R.id.btn_warn_add_warning);
		myWarning = (Button) findViewById(R.id.btn_warn_my_warning);
		title = (TextView) findViewById(R.id.tv_warn_title);
		vWarningline = findViewById(R.id.v_warn_add_warn_bottom_line);
		vHisWarningLine = findViewById(R.id.v_warn_my_warn_bottom_line);

	}

	@Override
	public void listener() {
		back.setOnClickListener(this);
		commit.setOnClickListener(this);
		addWarning.setOnClickListener(this);
		myWarning.setOnClickListener(this);
	}

	@Override
	public void adapter() {
	}

	@Override
	public void init() {
		fragmentManager = getSupportFragmentManager();
		commit.setEnabled(true);
		setTabSelection(ADD_WARNING);
	}

	/**
	 * Re-enables the commit button when no submit result has cancelled it within the delay given
	 * to setCommitTimeOut.
	 */
	private Runnable timeOutThread = new Runnable() {

		@Override
		public void run() {
			commit.setEnabled(true);
		}

	};

	private void setCommitTimeOut(long outTime) {
		myHandler.postDelayed(timeOutThread, outTime);
	}

	private void cancelTimeOutThread(Runnable tRunnable) {
		myHandler.removeCallbacks(tRunnable);
	}

	/**
	 * Colors the chosen tab's text and underline blue, turns the other tab's text black and makes
	 * its underline background fully transparent; any other type changes nothing.
	 */
	private void setbgTheme(int type) {
		if (type == ADD_WARNING) {
			addWarning.setTextColor(getResources().getColor(R.color.blue_1));

			myWarning.setTextColor(Color.BLACK);

			vWarningline.setBackgroundColor(getResources().getColor(
					R.color.blue_1));
			vHisWarningLine.getBackground().setAlpha(0);
		} else if (type == MY_WARNING) {
			addWarning.setTextColor(Color.BLACK);
			myWarning.setTextColor(getResources().getColor(R.color.blue_1));
			vWarningline.getBackground().setAlpha(0);
			vHisWarningLine.setBackgroundColor(getResources().getColor(
					R.color.blue_1));
		}

	}

	/**
	 * Re-selecting the current tab only reapplies the colors; the transaction is begun but never
	 * committed.
	 */
	private void setTabSelection(int index) {
		setbgTheme(index);
		// 开启一个Fragment事务
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		switch (index) {

		case ADD_WARNING:
			if (currentItem != index) {
				// Hide whichever fragments exist first, so only the chosen one is visible after
				// commit.
				hideFragments(transaction);
				currentItem = index;
				BaiduStaticState(currentItem);
				commit.setVisibility(View.VISIBLE);
				title.setText(getResources()
						.getString(R.string.warning_add));
				// The fragment is added once and afterwards only shown or hidden, so its state
				// survives tab switches; on later visits updateUI refreshes it.
				if (addWarnFragment == null) {
					addWarnFragment = AddWarnFragment
							.newInstance(symbolId);
					transaction.add(R.id.fl_warn_content, (Fragment) addWarnFragment);
				} else {
					transaction.show((Fragment) addWarnFragment);
					addWarnFragment.updateUI();
				}
				transaction.commit();
			}
			break;
		case MY_WARNING:
			if (currentItem != index) {
				hideFragments(transaction);
				// The history tab has nothing to submit, so the commit button is hidden.
				commit.setVisibility(View.GONE);
				title.setText(getResources()
						.getString(R.string.warning_my_warn));
				currentItem = index;
				BaiduStaticState(currentItem);
				if (myWarnFragment == null) {
					myWarnFragment = MyWarnFragment.newInstance(symbolId);
					transaction.add(R.id.fl_warn_content, (Fragment) myWarnFragment);
				} else {
					transaction.show((Fragment) myWarnFragment);
					myWarnFragment.updateUI();
				}
				transaction.commit();
				// By this point myWarnFragment has been set by one of the two branches above, so
				// the call cannot hit null.
				myWarnFragment.updateAdapter();
			}
			break;
		}

	}

	/**
	 * Null fragments are skipped because they were never added to the container.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (myWarnFragment != null) {
			transaction.hide((Fragment) myWarnFragment);
		}
		if (addWarnFragment != null) {
			transaction.hide((Fragment) addWarnFragment);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_warning_set_back:
			finish();
			break;
		case R.id.btn_warn_commit:  // 提交
			// The add fragment exists once init has selected the add tab.
			if (addWarnFragment != null) {
				addWarnFragment.commitWarning();
			}
			break;
		case R.id.btn_warn_add_warning:  // 增加预警
			setTabSelection(ADD_WARNING);
			break;
		case R.id.btn_warn_my_warning:  // 历史预警
			// 优化历史预警按钮时，键盘还显示
			InputMethodManager imm = (InputMethodManager) getSystemService(
					Context.INPUT_METHOD_SERVICE);
			// The add tab can leave the keyboard open on an input; when a view has focus it is
			// closed before switching to the history tab.
			View focus = getCurrentFocus();
			if (focus != null) {
				imm.hideSoftInputFromWindow(focus
						.getApplicationWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
			setTabSelection(MY_WARNING);
			break;
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onViewResult(Object result, int action) {
		// Action 13 refreshes whichever tab is visible; 17 and 205 refresh the history list; the
		// remaining codes drive the commit button.
		switch (action) {
		case 13:  // 自选股数据更新成功
			switch (currentItem) {
			case ADD_WARNING:
				if (addWarnFragment != null) {
					addWarnFragment.updateUI();
				}
				break;
			case MY_WARNING:
				if (myWarnFragment != null) {
					myWarnFragment.updateUI();

				}
			}
			break;
		case 17:   // 获取所有预警成功
			if (myWarnFragment != null) {
				myWarnFragment.updateUI();
				myWarnFragment.updateAdapter();
			}
			break;
		case 205: // 预警更新
			if (myWarnFragment != null) {
				myWarnFragment.updateAdapter();
			}
			break;
		
		case 14:  // 提交预警成功
			ToastUtil.showToast(getResources()
					.getString(R.string.warning_add_warn_success),
					getApplicationContext());
			// Cancel the pending timeout before finishing so it does not run against a closing
			// activity.
			cancelTimeOutThread(timeOutThread);
			commit.setEnabled(true);
			finish();
			break;
		case 207:    // 提交预警中
			// While submitting, the button is locked and a 10000 ms timeout is posted to unlock it
			// if no result arrives.
			commit.setEnabled(false);
			setCommitTimeOut(10000L);
			commit.setText(getResources().getString(R.string.submiting));
			break;
		case 208:   // 提交预警失败
			// Failure only restores the label; the button stays disabled until the posted timeout
			// runs or a later result re-enables it.
			commit.setText(getResources().getString(R.string.commit));
			break;
		case 209:   // 提交预警超时
			commit.setText(getResources().getString(R.string.commit));
			// The timeout result unlocks the button at once, so the posted runnable is no longer
			// needed.
			cancelTimeOutThread(timeOutThread);
			commit.setEnabled(true);
			break;

		}
	}

	@Override
	public void loopPush() {

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Remove any pending timeout before dropping the runnable, so it cannot fire after
		// destroy.
		cancelTimeOutThread(timeOutThread);
		timeOutThread = null;
	}

	@Override
	public void openPush() {
		// Uses the current symbolId, which is -1 if the intent had no extras.
		WarningControl.getInstance().openPush(Integer.valueOf(symbolId));
	}

	@Override
	public void closePush() {
		WarningControl.getInstance().closePush(symbolId);

	}

	/**
	 * 
	 * Description:百度统计
	 * 
	 * @param index
	 * 
	 */
	private void BaiduStaticState(int index) {
		// Called only when the visible tab really changes, so tapping the current tab again logs
		// nothing.
		switch (index) {
		case ADD_WARNING:
			BaidustatUtil.onEvent(WarnAcitivity.this,
					"warn_add_warning_onclick", getResources().getString(
							R.string.baidu_stat_add_warning_onclick));
			break;
		case MY_WARNING:
			BaidustatUtil.onEvent(WarnAcitivity.this,
					"warn_my_warning_onclick", getResources().getString(
							R.string.baidu_stat_my_warning_onclick));
			break;
		}
	}
}
