/*
 * Stores a new server "ip:port" string in UserConfig and records which of five clear options are
 * ticked. Each checkbox change writes into checkArrs at a fixed slot; pressing commit with
 * non-empty text saves the address and passes every ticked slot to action. Back simply finishes
 * the activity.
 */
package com.braronex.jjhcps.android.act.more;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.base.BaseActivity;
import com.braronex.jjhcps.android.config.UserConfig;

public class TestAddressActivity extends BaseActivity implements View.OnClickListener {
	
	private Button mBack;
	private Button mCommitBtn = null;
	private EditText ipAndPort;
	
	private CheckBox mClearTs;

	private CheckBox  mClearK;

	private CheckBox mClearDetails;

	private CheckBox mClearNews;

	private CheckBox mClearQuotes;
	
	/**
	 * Slot order: 0 ts, 1 k, 2 detail, 3 information, 4 quote; this differs from the order in
	 * findUI, so CheckListener is the place to change it.
	 */
	private boolean[] checkArrs = new boolean[5];
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_address_layout);
	}
	
	@Override
	public Object dataInit() {
		return null;
	}

	@Override
	public void findUI() {
		mBack = (Button)findViewById(R.id.btn_back);
		ipAndPort = (EditText)findViewById(R.id.et_ip_and_port);
		mCommitBtn = (Button)findViewById(R.id.btn_test_commit);
		
		mClearTs = (CheckBox)findViewById(R.id.btn_test_clear_ts);
		mClearK = (CheckBox)findViewById(R.id.btn_test_clear_k);
		mClearNews = (CheckBox)findViewById(R.id.btn_test_clear_information);
		mClearDetails = (CheckBox)findViewById(R.id.btn_test_clear_detail);
		mClearQuotes = (CheckBox)findViewById(R.id.btn_test_clear_quote);
	}

	@Override
	public void listener() {
		mBack.setOnClickListener(this);
		mCommitBtn.setOnClickListener(this);
		
		mClearTs.setOnCheckedChangeListener(new CheckListener());
		
		mClearK.setOnCheckedChangeListener(new CheckListener());
		
		mClearDetails.setOnCheckedChangeListener(new CheckListener());
		
		mClearNews.setOnCheckedChangeListener(new CheckListener());
		
		mClearQuotes.setOnCheckedChangeListener(new CheckListener());
	}
	
	private class CheckListener implements CompoundButton.OnCheckedChangeListener 
	{

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			switch (buttonView.getId())
			{
				case R.id.btn_test_clear_ts:
					checkArrs[0] = isChecked;
				break;
					
				case R.id.btn_test_clear_k:
					checkArrs[1] = isChecked;
				break;
					
				case R.id.btn_test_clear_detail:
					checkArrs[2] = isChecked;
				break;
					
				case R.id.btn_test_clear_information:
					checkArrs[3] = isChecked;
				break;
					
				case R.id.btn_test_clear_quote:
					checkArrs[4] = isChecked;
				break;
					
				default:
				break;
			}
		}
	}

	@Override
	public void adapter() {
	}

	@Override
	public void init() {
	}
	
	@Override
	public void onClick(View v) {
		
		switch(v.getId()) {
			case R.id.btn_back: {
				finish();
				break;
			}
			
			case R.id.btn_test_commit: {
				// Empty text does nothing, neither saving the address nor running the clear
				// options.
				if(ipAndPort.getText().toString().length() > 0) {
					//保存IP、端口号为新地址
					UserConfig.getInstance().setValueByKey("serverIpAndPort", ipAndPort.getText().toString());
					UserConfig.getInstance().save(TestAddressActivity.this);
					
					// 对选中的清除项执行操作
					doCommit();
				}
				break;
			}
		}
	}
	
	private void doCommit() {
		
		boolean flag = false;
		
		// Visits the slots in index order and calls action once for each ticked slot.
		for (int i = 0; i < checkArrs.length; i++) {
			
			flag = checkArrs[i];
			
			// Switching on flag?1:0 acts as if(flag): only case 1 does any work.
			switch(flag?1:0) {
				case 1: {
					action(i);
					break;
				}
			}
		}
	}
	
	private void action(int i) {
		
		switch(i) {
			case 0: {
				break;
			}
			
			case 1: {
				break;
			}
			
			case 2: {
				break;
			}
			
			case 3: {
				break;
			}
				
			case 4: {
				 break;	
			}
		}
	}
	
}
