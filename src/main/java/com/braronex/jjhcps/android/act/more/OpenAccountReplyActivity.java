/*
 * Shows the account-opening instructions and, from the call button, opens the dialer with the
 * service number read from SystemConfig under the key serviceCallNum. The back button is passed to
 * setFinishButton in init, and the remaining setup hooks are left empty.
 */
package com.braronex.jjhcps.android.act.more;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.base.BaseActivity;
import com.braronex.jjhcps.android.config.SystemConfig;

/**
 * 我要开户：说明开户方式，并可拨打客服电话办理
 */
public class OpenAccountReplyActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_open_account_reply_layout);
	}

	@Override
	public Object dataInit() {
		return null;
	}

	@Override
	public void findUI() {
	}

	@Override
	public void listener() {
		// The button is looked up here because findUI keeps no view references.
		findViewById(R.id.btn_open_account_call).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_DIAL only fills in the number, so no call permission is needed.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
						+ SystemConfig.getInstance().getValueByKey("serviceCallNum", OpenAccountReplyActivity.this)));
				startActivity(intent);
			}
		});
	}

	@Override
	public void adapter() {
	}

	@Override
	public void init() {
		setFinishButton(findViewById(R.id.btn_back));
	}
}
