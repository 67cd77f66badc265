/*
 * Caches string responses in the private "DATA" SharedPreferences file and expires them by age.
 * Each key becomes three entries: the value, key+"TIME" holding epoch milliseconds, and key+"DATE"
 * holding a formatted label. Reads return "" and delete all three entries once the entry is seven
 * or more whole days old. A separate check reports whether a key is absent or at least ten minutes
 * old, so the caller can refresh it. The dataPreferences field is reassigned on every access and
 * carries nothing between calls.
 */
package com.braronex.jjhcps.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.format.DateUtils;

import com.braronex.jjhcps.android.widget.status.util.Tool;

public class CacheUtil{

    private static CacheUtil util;
    private SharedPreferences dataPreferences;

    /**
     * Minutes after which getDataTimeTen reports that the data should be refreshed.
     */
    private final int auto_refresh = 10;
    /**
     * Whole days after which getData discards an entry.
     */
    private final int day = 7;

    public CacheUtil(){
    }

    public static CacheUtil getInstance(){
        if (util == null) {
            util = new CacheUtil();
        }
        return util;
    }

    public void setData(Activity context, String key, String res){
        Tool.getInstance().Log("set cache " + key + " " + res);
        dataPreferences = context.getSharedPreferences("DATA", Context.MODE_PRIVATE);
        Editor editor = dataPreferences.edit();
        editor.putString(key, res);
        long time = System.currentTimeMillis();
        editor.putLong(key + "TIME", time);
        String label = DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_DATE);
        editor.putString(key + "DATE", label);
        // commit writes synchronously; the TIME entry written here is what both expiry checks
        // read.
        editor.commit();
    }

    /**
     * fileMode must be "DATA" or "USER"; any other value leaves sp null, and sp.edit() then throws
     * NullPointerException.
     */
    public void resetTimeAndDate(String fileMode, Activity context, String key){
        SharedPreferences sp = null;
        if(fileMode.equals("DATA")){
            sp = context.getSharedPreferences("DATA", Context.MODE_PRIVATE);
        }else if(fileMode.equals("USER")){
            sp = context.getSharedPreferences("USER", Context.MODE_PRIVATE);
        }
        Editor editor = sp.edit();
        long time = System.currentTimeMillis();
        editor.putLong(key + "TIME", time);
        String label = DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_DATE);
        editor.putString(key + "DATE", label);
        editor.commit();
    }

    public String getData(Activity context, String key){
        dataPreferences = context.getSharedPreferences("DATA", Context.MODE_PRIVATE);
        String value = dataPreferences.getString(key, "");

        // A key never written has time 0, so between counts the days since the epoch, far past
        // seven. The absent key is then cleared and "" returned.
        Long time = getDataTime(context, key);
        Long now = System.currentTimeMillis();

        int between = getBetweenDay(time, now);
        if (between >= day) {
            //满七天清除数据缓存
            clearCache(dataPreferences, "DATA", context, key);
            value = "";
        }

        return value;
    }

    public boolean getDataTimeTen(Activity context, String key){
        Long time = getDataTime(context, key);
        Long now = System.currentTimeMillis();
        int between = getBetweenMinute(time, now);

        // Returns true for a never-written key (time 0) or after at least 10 whole minutes; e.g. 9
        // min 59 s truncates to 9 and gives false.
        return time == 0 || between >= auto_refresh ? true : false;
    }

    public Long getDataTime(Activity context, String key){
        dataPreferences = context.getSharedPreferences("DATA", Context.MODE_PRIVATE);
        return dataPreferences.getLong(key + "TIME", 0);
    }

    public void clearCache(Activity context, String key){
        SharedPreferences sp = context.getSharedPreferences("DATA", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.remove(key);
        editor.remove(key + "TIME");
        editor.remove(key + "DATE");
        editor.commit();
    }

    public void clearCache(SharedPreferences sp, String fileMode, Activity context, String key){
        // The sp argument is overwritten immediately, so only fileMode selects which file is
        // edited.
        sp = context.getSharedPreferences(fileMode, Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.remove(key);
        editor.remove(key + "TIME");
        editor.remove(key + "DATE");
        editor.commit();
    }

    private int getBetweenDay(long cache, long now){
        // The cast truncates to whole days, e.g. 6.9 days becomes 6, so expiry needs a full
        // 7×86400 seconds.
        int betweenDay = (int) ((now - cache) / 1000 / 86400.0);//86400每天的秒数
        Tool.getInstance().Log("相隔了" + betweenDay + "天");
        return betweenDay;
    }

    private int getBetweenMinute(long cache, long now){
        // The cast truncates to whole minutes in the same way, e.g. 599 s gives 9.
        int betweenMinute = (int) ((now - cache) / 1000 / 60.0);
        Tool.getInstance().Log("相隔了" + betweenMinute + "分钟");
        return betweenMinute;
    }
}
