/*
 * Runs the user feedback screen, which collects feedback text and an optional email address,
 * checks them, and sends them to FeedbackControl together with a small JSON string describing the
 * device. findUI must run before init and onClick, because both use the views it looks up. A click
 * on the commit button checks the content, the network and the email in that order, then shows the
 * loading dialog and starts the commit. The result comes back through onViewResult with action 32,
 * and returnCode turns its integer code into a tip dialog. The page statistics are opened in
 * onResume and closed in onPause.
 */
package com.braronex.jjhcps.android.act.more;

import android.os.Build;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.base.BaseActivity;
import com.braronex.jjhcps.android.config.UserConfig;
import com.braronex.jjhcps.android.control.FeedbackControl;
import com.braronex.jjhcps.android.utils.AppUtil;
import com.braronex.jjhcps.android.utils.ToastUtil;
import com.braronex.jjhcps.android.utils.baidustat.BaidustatUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用户反馈界面 
 *
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

	private EditText mContentEdit = null;
	private Button mCommitBtn = null;
	private TextView emailText;
	private EditText emailValue;
	private TextPaint textPaint;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback_layout);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		BaidustatUtil.onPageStart(this, getResources().getString(R.string.baidu_stat_more_userfeedback));
	}
	
	@Override
	public Object dataInit() {
		return null;
	}

	@Override
	public void findUI() {
		mContentEdit = (EditText)findViewById(R.id.et_feedback_content);
		emailText = (TextView)findViewById(R.id.tv_feed_back_email_text);
		emailValue = (EditText)findViewById(R.id.et_feed_back_email_value);
		mCommitBtn = (Button)findViewById(R.id.btn_commit);
	}

	@Override
	public void listener() {
		mCommitBtn.setOnClickListener(this);
	}

	@Override
	public void adapter() {
		
	}

	@Override
	public void init() {
		textPaint = emailText.getPaint();
		// The email label is drawn in fake bold through its own paint object, so no bold font
		// resource is needed.
		textPaint.setFakeBoldText(true);

		String userName = UserConfig.getInstance().getValueByKey("UserName",this);
		
		// The stored user name is copied into the email field only when it is an email address; a
		// name such as "trader01" has no "@" and leaves the field empty.
		if(userName != null) {
			if(checkOutEmailFormat(userName))
			{
				emailValue.setText(userName);
			}
		}
		
		setFinishButton(findViewById(R.id.btn_back));
		
		// 内容输入框高度设为屏幕高度的一半
		DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        
		// The cast only works while the content box sits inside a LinearLayout; any other parent
		// throws ClassCastException.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mContentEdit.getLayoutParams();
		// Half the screen height in pixels, for example 1920 / 2 = 960 px; integer division drops
		// the odd pixel.
		params.height = dm.heightPixels / 2;
		
		mContentEdit.setLayoutParams(params);
	}

	
	@Override
	public void onClick(View v) {
		String content = mContentEdit.getText().toString();
		String emailContent = emailValue.getText().toString();
		
		// An empty message stops here, before the network is checked, so the user sees the content
		// error first.
		if(TextUtils.isEmpty(content)) {
			ToastUtil.showToast(R.string.feed_back_return_empty_error, this);
			return ;
		}
		
		if(!AppUtil.checkNetWork(this)) {
			ToastUtil.showToast(R.string.code_disconnect, this);
			return ;
		}
		
		// The email is optional: when it is empty, no format check runs and an empty string is
		// submitted.
		if(!TextUtils.isEmpty(emailContent))
			if(!checkOutEmailFormat(emailContent)) {
				ToastUtil.showToast(R.string.feed_back_return_error_email_client, this);
			return ; 
		}

		/** 显示进度对话框 */
		showLoading();

		// The loading dialog shown above stays open until onViewResult receives action 32 and
		// hides it.
		FeedbackControl.getInstance().commit(content,emailContent,getDeviceMode());

	}
	
	@Override
	public void onViewResult(Object result, int action) {
		
		super.onViewResult(result, action);
		
		switch(action) {
		  // 用户反馈提交结果
		  case 32: {
				// The result is unboxed from Integer, so a null result would throw
				// NullPointerException before the dialog is hidden.
				this.returnCode((Integer)result);
				hideDialog();
				break;
			}
		}
	}
	
	
	private boolean checkOutEmailFormat(String mail) {
		Pattern pattern = Pattern.compile("^[A-Za-z0-9]([\\w\\._]*[a-zA-Z0-9])?@[A-Za-z0-9-_]+(\\.[A-Za-z0-9-_]+)*\\.([A-Za-z]{2,})");
        Matcher mc = pattern.matcher(mail);
        
        boolean isFormat = false;
        
        // matches() tests the whole string, so text before or after a valid address makes the
        // check fail.
        if(mc.matches())
        {
        	isFormat = true;
        }
        else
        {
        	isFormat = false;
        }
        
		return isFormat;
		
	}
	
	
	private String getDeviceMode() {
		
		Build bd = new Build();
		// MODEL is a static field of Build, so the instance created above plays no part in reading
		// it.
		String model = bd.MODEL;
		String SystemId = Build.VERSION.RELEASE;
		String versionName = AppUtil.getCurrentVerName(this);
		
		// The keys come from string resources, so their text follows the app's language; the
		// result looks like {"k1":"model","k2":"release","k3":"version"}.
		StringBuffer stringBuffer = new StringBuffer();
		
		//序列化json字串。
		stringBuffer.append("{");
		stringBuffer.append("\"" + getResources().getString(R.string.feed_back_return_phone_model) + "\"");
		stringBuffer.append(":");
		stringBuffer.append("\"" + model + "\"");
		stringBuffer.append(",");
		stringBuffer.append("\"" + getResources().getString(R.string.feed_back_return_phone_system_id) + "\"");
		stringBuffer.append(":");
		stringBuffer.append("\"" + SystemId + "\"");
		stringBuffer.append(",");
		stringBuffer.append("\"" + getResources().getString(R.string.feed_back_return_phone_jjh_versionname) + "\"");
		stringBuffer.append(":");
		stringBuffer.append("\"" + versionName + "\"");
		stringBuffer.append("}");
		
		return stringBuffer.toString();
	}
	
	
	
	private void returnCode(int code) {
		
		// Code 0 means success, and 10001 to 10006 each map to a warning text; any other code
		// shows no dialog at all.
		switch(code) {
			case 0: {
				//用户提交数据，返回正常。
				showTipDialog(R.string.commit,R.string.feed_back_return_succeed,0,0,null,null);
				// Only a successful submit clears the fields, so after an error the user can
				// correct the text and send it again.
				this.initEditWidget();
			  break;
			}
			case 10001: {
			   showTipDialog(R.string.warning,R.string.feed_back_return_empty_error,0,0, null, null);
				break;
			}
			
			case 10002: {
				showTipDialog(R.string.warning,R.string.feed_back_return_max_count_error,0,0, null, null);
					break;
			}
			
			case 10003: {
			   showTipDialog(R.string.warning,R.string.feed_back_return_product_inexistence,0,0, null, null);	
			 	break;
			}
			
			case 10004: {
			    showTipDialog(R.string.warning,R.string.feed_back_return_length_error,0,0, null, null);
				break;
			}
			
			case 10005: {
			    showTipDialog(R.string.warning,R.string.feed_back_return_error_email_server,0,0, null, null);
			 	break;
			}
			
			
			case 10006: {
			    showTipDialog(R.string.warning,R.string.feed_back_return_checkout_error,0,0, null, null);
			 	break;
			}
			
			
		}	
	}
	
	
	/**
	 * Empties both inputs and sets their hints again, which returns the form to its starting
	 * state.
	 */
	private void initEditWidget() {
		mContentEdit.setText("");
		mContentEdit.setHint(this.getResources().getString(R.string.feed_back_hint));
		
		emailValue.setText("");
		emailValue.setHint(this.getResources().getString(R.string.feed_back_return_email_hint));
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		BaidustatUtil.onPageEnd(this, getResources().getString(R.string.baidu_stat_more_userfeedback));
	}
	
}
