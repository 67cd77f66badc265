/*
 * Shown when opening the trading service fails: one button closes the screen, the other opens the
 * phone dialer with the customer-service number read from SystemConfig under "serviceCallNum".
 */
package com.braronex.jjhcps.android.trader.act;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.base.BaseActivity;
import com.braronex.jjhcps.android.config.SystemConfig;

public class OpenServiceFailActivity extends BaseActivity {

    private Button btnHome;
    private Button btnCallService;// 联系客服

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_service_fail);
    }

    @Override
    public Object dataInit() {
        return null;
    }

    @Override
    public void findUI() {
        btnHome = (Button) findViewById(R.id.btn_home);
        btnCallService = (Button) findViewById(R.id.btn_call_service);
    }

    @Override
    public void listener() {
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 联系客服
        btnCallService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only puts the "tel:" number into the dialer, so the user still
                // places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+SystemConfig.getInstance().getValueByKey("serviceCallNum", OpenServiceFailActivity.this)));
                startActivity(intent);
            }
        });
    }

    @Override
    public void adapter() {}

    @Override
    public void init() {}
    
}
