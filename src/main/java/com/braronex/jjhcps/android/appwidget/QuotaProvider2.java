/*
 * Receives the second widget's broadcasts and forwards them. PREV, NEXT and REFRESH clicks go to a
 * service: the intent obtained from JjhApplication gets that action set and is started. The
 * lifecycle callbacks keep the "widget2IsDisplay" flag in UserConfig in step with whether the
 * widget is on screen. Every broadcast, custom or not, ends in super.onReceive, which is what
 * dispatches onEnabled, onUpdate and onDeleted. Deletion reverses the setup: it stops widget work,
 * clears the flag and the service's data, and clears the application's widget intent.
 */
package com.braronex.jjhcps.android.appwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.braronex.jjhcps.android.JjhApplication;
import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.appwidget.service.Widget2Service;
import com.braronex.jjhcps.android.config.UserConfig;
import com.braronex.jjhcps.android.utils.AppUtil;
import com.braronex.jjhcps.android.utils.baidustat.BaidustatUtil;

public class QuotaProvider2 extends AppWidgetProvider
{
    /**
     * Only keeps the last intent sent to the service; each branch fetches it again from the
     * application before use.
     */
    private Intent intentService2 = null;
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent == null || context == null)
        {
            return;
        }
        String actionStr = intent.getAction();
        if ("PREV".equals(actionStr))
        {
            intentService2 = ((JjhApplication) context.getApplicationContext()).getWidget2Intent();
            intentService2.setAction("PREV");
            context.startService(intentService2);
        }
        else if ("NEXT".equals(actionStr))
        {
            intentService2 = ((JjhApplication) context.getApplicationContext()).getWidget2Intent();
            intentService2.setAction("NEXT");
            context.startService(intentService2);
        }
        else if ("REFRESH".equals(actionStr))
        {
            intentService2 = ((JjhApplication) context.getApplicationContext()).getWidget2Intent();
            intentService2.setAction("REFRESH");
            context.startService(intentService2);
            
            // Only the refresh click is counted in the statistics; PREV and NEXT clicks are not.
            BaidustatUtil.onEvent(context,
                "widget_onclick_refresh_btn",
                context.getResources().getString(R.string.baidu_stat_widget_onclick_refresh_btn),
                1);
        }
        else if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(actionStr))
        {
            // An update broadcast sets the flag here, before super.onReceive below dispatches
            // onUpdate, so the flag is already "1" when startWidget runs.
            UserConfig.getInstance().saveLocal(context, "widget2IsDisplay", "1");
        }
        super.onReceive(context, intent);
    }
    
    @Override
    public void onEnabled(Context context)
    {
        UserConfig.getInstance().saveLocal(context, "widget2IsDisplay", "1");
        
        BaidustatUtil.onEvent(context,
            "user_add_widget",
            context.getResources().getString(R.string.baidu_stat_user_add_widget),
            1);
        
        super.onEnabled(context);
    }
    
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
    {
        AppUtil.startWidget(context, true);
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
    
    @Override
    public void onDeleted(Context context, int[] appWidgetIds)
    {
        // Order on removal: stop widget work first, then mark the widget hidden, then drop the
        // service data and the application's widget intent.
        AppUtil.stopWidget(context, false);
        UserConfig.getInstance().saveLocal(context, "widget2IsDisplay", "0");
        Widget2Service.clearDatas();
        ((JjhApplication) context.getApplicationContext()).clearWidget2Intent();
        super.onDeleted(context, appWidgetIds);
    }
    
    @Override
    public void onDisabled(Context context)
    {
        super.onDisabled(context);
    }
    
    @Override
    public IBinder peekService(Context myContext, Intent service)
    {
        return super.peekService(myContext, service);
    }
    
}
