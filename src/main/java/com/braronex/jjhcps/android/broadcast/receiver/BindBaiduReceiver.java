/*
 * Restarts Baidu push whenever it receives the bind-service action, which BaiduPushMessageReceiver
 * schedules every minute after a failed bind; it ignores every other action.
 */
package com.braronex.jjhcps.android.broadcast.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.frontia.Frontia;

public class BindBaiduReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        
        if (action.equals("com.braronex.jjh.bind.baidu.service"))
        {
            Frontia.getPush().start();
        }
    }

}
