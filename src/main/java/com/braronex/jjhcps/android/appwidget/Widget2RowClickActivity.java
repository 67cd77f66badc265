/*
 * Trampoline activity for a tap on a widget row: it reuses the incoming intent and tags it with
 * jump_source 2. It redirects the intent to DetailActivity when ActivityManager reports open
 * activities, or to InitActivity otherwise, and logs a statistic for each route. It then finishes
 * itself without showing anything.
 */
package com.braronex.jjhcps.android.appwidget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.InitActivity;
import com.braronex.jjhcps.android.act.detail.DetailActivity;
import com.braronex.jjhcps.android.act.manager.ActivityManager;
import com.braronex.jjhcps.android.utils.baidustat.BaidustatUtil;

public class Widget2RowClickActivity extends Activity
{
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        Intent intent = getIntent();
        if (intent == null || intent.getExtras() == null)
        {
            finish();
            return;
        }
        
        // Bundle.getInt returns 0 for a missing key, so a row without an id is treated the same as
        // id 0 and nothing is opened.
        int id = intent.getExtras().getInt("id");
        intent.putExtra("jump_source", 2);
        if (id == 0)
        {
            finish();
            return;
        }
        else
        {
            // 转到详情页
            if (ActivityManager.getInstance().getSize() != 0)
            {
                intent.setClass(Widget2RowClickActivity.this, DetailActivity.class);
                // Re-putting into_type and tag_id with a default of 0 makes both keys present on
                // the forwarded intent, e.g. a row with no tag_id reaches DetailActivity with
                // tag_id 0.
                intent.putExtra("into_type",
                    intent.getExtras().getInt("into_type", 0));
                intent.putExtra("tag_id", intent.getExtras().getInt("tag_id", 0));
                BaidustatUtil.onEvent(Widget2RowClickActivity.this,
                    "widget_onclick_to_symbol",
                    getResources().getString(R.string.baidu_stat_widget_onclick_to_symbol),
                    1);
            }
            else
            {
                intent.setClass(Widget2RowClickActivity.this, InitActivity.class);
                BaidustatUtil.onEvent(Widget2RowClickActivity.this,
                    "widget_onclick_to_load",
                    getResources().getString(R.string.baidu_stat_widget_onclick_to_load),
                    1);
            }
            startActivity(intent);
        }
        
        finish();
    }
}
