/*
 * Shows a pushed warning's alert text in a dialog-style screen with close and check buttons, each
 * tap logged as an analytics event. Close just finishes; check forwards the incoming intent to
 * DetailActivity with the warning's symbol id and then finishes.
 */
package com.braronex.jjhcps.android.act.warning;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.detail.DetailActivity;
import com.braronex.jjhcps.android.utils.baidustat.BaidustatUtil;

/**
 * NAME：WarningDialogActivity.java
 * DESCRIPTION: 消息推送拉取预警通知的dialog
 */
public class WarningDialogActivity extends Activity {
	private TextView tvContent;
	private Button btnClose;
	private Button btnCheck;
	private Integer symbolId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_warning_dialog_layout);
		tvContent = (TextView) findViewById(R.id.tv_warning_dialog_content);
		btnClose = (Button) findViewById(R.id.btn_warning_dialog_close);
		btnCheck = (Button) findViewById(R.id.btn_warning_dialog_check);
		WarningDialogClick click = new WarningDialogClick();
		btnClose.setOnClickListener(click);
		btnCheck.setOnClickListener(click);
		// Extras are read without a null check; a missing gid reads as 0 from Bundle.getInt.
		Bundle b = this.getIntent().getExtras();
		String mContent = b.getString("alert");
		symbolId = b.getInt("gid");
		tvContent.setText(mContent);
	}

	class WarningDialogClick implements OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_warning_dialog_close:
				BaidustatUtil.onEvent(WarningDialogActivity.this,
						"warning_dialog_select_close",
						getResources().getString(
								R.string.baidu_stat_warning_dialog_select_close));
				finish();
				break;
			case R.id.btn_warning_dialog_check:
				BaidustatUtil.onEvent(WarningDialogActivity.this,
						"warning_dialog_select_open",
						getResources().getString(
								R.string.baidu_stat_warning_dialog_select_open));
				// Reusing the incoming intent carries its existing extras, including alert and
				// gid, along to the detail screen.
				Intent intent = getIntent();
				intent.setClass(WarningDialogActivity.this, DetailActivity.class);
				intent.putExtra("id", symbolId);
				// Marks the detail screen as entered from this warning path, the same value the
				// notification click path sets.
				intent.putExtra("into_type", 1);
				startActivity(intent);
				finish();
				break;
			}
		}
	}

	/**
	 * Returning false without calling the superclass means a touch outside the dialog window does
	 * not close it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}
}
