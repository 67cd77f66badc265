/*
 * Offers to open the trading service for the current user. When connected, tapping the open button
 * locks it and sends the stored "UserName" through ServiceAPIManager, passing OpenServiceControl
 * as the control, and onViewResult then routes the reply. A reply with code 0 or the "already
 * opened" code prepares trader login and leads to TraderMainActivity; other codes lead to
 * OpenServiceFailActivity, and this screen finishes either way.
 */
package com.braronex.jjhcps.android.trader.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.base.BaseActivity;
import com.braronex.jjhcps.android.config.UserConfig;
import com.braronex.jjhcps.android.control.base.BaseControl;
import com.braronex.jjhcps.android.serviceapi.ServiceAPIManager;
import com.braronex.jjhcps.android.trader.control.LoginReadyControl;
import com.braronex.jjhcps.android.trader.control.OpenServiceControl;
import com.braronex.jjhcps.android.utils.ToastUtil;
import com.braronex.jjhcps.common.constant.JjhErrCode;
import com.braronex.jjhcps.common.massage.msg.p120.P120992;

public class OpenServiceActivity extends BaseActivity {

    private Button btnHome;
    private Button btnOpenService;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_service);
    }

    @Override
    public Object dataInit() {
        return null;
    }

    @Override
    public void findUI() {
        btnHome = (Button) findViewById(R.id.btn_home);
        btnOpenService = (Button) findViewById(R.id.btn_trader_open_service);
    }

    @Override
    public void listener() {
        Click click = new Click();
        btnHome.setOnClickListener(click);
        btnOpenService.setOnClickListener(click);
    }

    @Override
    public void adapter() {}

    @Override
    public void init() {}
    
    @Override
    public void onViewResult(Object object, int action) {
    	super.onViewResult(object, action);
    	Intent intent = null;
    	Integer retCode; 
		switch (action) {
    	// Action 41 carries a P120992 reply; both 0 and LOGIN_USER_SKYFALL_ACCOUNT_OPENED count as
    	// opened.
    	case 41:
    		P120992 p120992=(P120992) object;
			retCode = p120992.getRtCode();
			if (retCode!=0 && retCode != JjhErrCode.LOGIN_USER_SKYFALL_ACCOUNT_OPENED) {
				intent = new Intent(OpenServiceActivity.this, OpenServiceFailActivity.class);
			} else {
				// Trader login is prepared before the main screen starts.
				LoginReadyControl.getInstance().doLoginTraderReady(getApplicationContext());
				intent = new Intent(OpenServiceActivity.this, TraderMainActivity.class);
			}
			startActivity(intent);
			finish();
    		break;
    		
		// Action -6 carries a bare Integer code; only the already-opened code reaches the main
		// screen, and every other code, 0 included, goes to the fail screen.
		case -6:
			retCode = (Integer) object;
			if (retCode==JjhErrCode.LOGIN_USER_SKYFALL_ACCOUNT_OPENED) {// 已经开通过服务
				LoginReadyControl.getInstance().doLoginTraderReady(getApplicationContext());
				intent = new Intent(OpenServiceActivity.this, TraderMainActivity.class);
			} else {
				intent = new Intent(OpenServiceActivity.this, OpenServiceFailActivity.class);
			}
			startActivity(intent);
			finish();
			break;

		default:
			break;
		}
    }
    
    @Override
    public BaseControl getControl() {
        return OpenServiceControl.getInstance();
    }

    class Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.btn_home:
                finish();
                break;
            case R.id.btn_trader_open_service:// 开通服务
            	// The toast and early return come before the button is locked, so the user can tap
            	// again once connected.
            	if (!getControl().haveConnect()) {// 没有连接到服务器
            		ToastUtil.showToast(R.string.trader_disconnect, OpenServiceActivity.this);
        			return;
        		}
                // Nothing here unlocks the button again; both result branches finish the activity
                // instead.
                btnOpenService.setBackgroundResource(R.drawable.trader_btn_open_service_ing);
                btnOpenService.setClickable(false);
                
                String nickName = UserConfig.getInstance().getValueByKey("UserName", OpenServiceActivity.this);
                ServiceAPIManager.getInstance().openTraderT220141(nickName, getControl());
                break;

            default:
                break;
            }
        }
    }
}
