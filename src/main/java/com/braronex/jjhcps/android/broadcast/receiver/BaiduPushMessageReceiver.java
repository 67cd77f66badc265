/*
 * Receives Baidu push callbacks: bind results, unbind results, messages and tag results. A failed
 * bind starts a repeating one-minute alarm whose broadcast BindBaiduReceiver turns into a push
 * restart. A successful bind cancels that alarm, starts tracking the ringer mode in the static
 * profiles field, and reports the user and channel ids through BaiduPushUtil. Each message is
 * parsed into a WarningNoticeEntity. If its ids are numeric, it removes the matching warning task,
 * rings and vibrates according to profiles, and then shows a dialog or a notification depending on
 * whether the app is in the foreground.
 */
package com.braronex.jjhcps.android.broadcast.receiver;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.warning.WarningDialogActivity;
import com.braronex.jjhcps.android.act.warning.WarningNotificationClickActivity;
import com.braronex.jjhcps.android.control.warning.WarningSetControl;
import com.braronex.jjhcps.android.utils.BaiduPushUtil;
import com.braronex.jjhcps.android.utils.ExceptionUtil;
import com.braronex.jjhcps.android.utils.LogUtil;
import com.braronex.jjhcps.android.utils.sdcard.SdCardLogUtil;

import java.util.List;
import java.util.Random;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class BaiduPushMessageReceiver extends FrontiaPushMessageReceiver {

    /**
     * Set to true after a successful bind, and to false after a failed bind or a successful
     * unbind; nothing in this class reads it.
     */
    public static boolean isBind;

    /**
     * Holds the retry alarm service between a failed bind and a later successful bind or unbind;
     * it is null at all other times.
     */
    public AlarmManager alarmManager;

    /**
     * Broadcast for the retry alarm, built with the bind-service action and request code 0.
     */
    public PendingIntent pendingIntent;

    /**
     * Current ringer mode as "silent", "normal" or "vibrate", written by mReceiver and passed to
     * the ring and vibrate helpers; it stays "normal" until the first ringer change after a bind.
     */
    public static String profiles = "normal";

    /**
     * One player shared by every instance; a successful unbind releases it and sets it to null.
     */
    public static MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * Static so that onUnbind unregisters the same instance that onBind registered.
     */
    private static BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Any other ringer value leaves profiles unchanged, because the switch has no default.
            if (action.equals(AudioManager.RINGER_MODE_CHANGED_ACTION)) {
                AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                int ringerMode = am.getRingerMode();
                switch (ringerMode) {
                    case AudioManager.RINGER_MODE_SILENT:
                        profiles = "silent";
                        break;
                    case AudioManager.RINGER_MODE_NORMAL:
                        profiles = "normal";
                        break;
                    case AudioManager.RINGER_MODE_VIBRATE:
                        profiles = "vibrate";
                        break;
                }
            }
        }
    };

    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId,
                       String requestId) {
        SdCardLogUtil.writeUnBindMsg("Baidu service is bind with returnCode = "
                + errorCode + ",  requestId = " + requestId + ",  userId = " + userId
                + ", channelId = " + channelId);

        LogUtil.v("Warning", "BaiduPushMessageReceiver onBind()-> errorCode=" + errorCode
                + " appid=" + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId);
        // errorCode 0 means the bind succeeded.
        if (errorCode == 0) {
            // A fresh instance rebuilds a PendingIntent with the same action and request code.
            // Android treats it as matching the one that was scheduled, so the cancel still stops
            // an alarm set by an earlier instance.
            if (alarmManager == null || pendingIntent == null) {
                alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                pendingIntent = PendingIntent.getBroadcast(context, 0,
                        new Intent("com.braronex.jjh.bind.baidu.service"), 0);
            }
            alarmManager.cancel(pendingIntent);
            // Cleared because the failure branch only schedules when alarmManager is null, so a
            // later failed bind can arm the retry again.
            alarmManager = null;
            pendingIntent = null;

            isBind = true;
            IntentFilter ringerFilter = new IntentFilter();
            LogUtil.i("Passport", "channelId = " + channelId + ",   UserId = " + userId);
            ringerFilter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
            // Registered on the application context so it outlives this callback's context; each
            // further successful bind registers it again.
            context.getApplicationContext().registerReceiver(mReceiver, ringerFilter);
            BaiduPushUtil.updateServerBindMsg(userId, channelId, context);
        } else {
            isBind = false;
            // Schedules only once. While the alarm is held, further failures neither reset nor
            // stack it.
            if (alarmManager == null) {
                alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                Intent intent = new Intent("com.braronex.jjh.bind.baidu.service");
                pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
                // 60 * 1000 = 60000 ms. The alarm fires at once and then every minute, sending the
                // action that BindBaiduReceiver answers by restarting push.
                long interval = 60 * 1000;
                alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis(),
                        interval, pendingIntent);
            }
        }
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        LogUtil.d("Warning", "BaiduPushMessageReceiver -> onUnbind() errorCode=" + errorCode
                + " requestId = " + requestId);
        SdCardLogUtil.writeUnBindMsg("Baidu service is unbind with returnCode = "
                + errorCode + ",  requestId = " + requestId);
        // A failed unbind leaves the alarm, the player and the ringer receiver untouched.
        if (errorCode == 0) {
            isBind = false;
            if (alarmManager != null && pendingIntent != null) {
                alarmManager.cancel(pendingIntent);
                alarmManager = null;
                pendingIntent = null;
            }

            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }

            try {
                // Throws IllegalArgumentException if the receiver was never registered, for
                // example an unbind with no earlier successful bind; that exception is caught and
                // logged.
                context.getApplicationContext().unregisterReceiver(mReceiver);
            } catch (Exception e) {
                ExceptionUtil.printStackTrace(e);
            }
        }
    }

    /**
     * Makes onMessage calls on the same receiver instance run one at a time.
     */
    private Lock lock = new ReentrantLock();

    @Override
    public void onMessage(Context context, String message, String customContentString) {
        try {
            // Whatever happens in the body, the finally block releases the lock.
            lock.lock();

            // Never null. Its fields are null when the message is blank, and some are null when
            // parsing stopped early.
            WarningNoticeEntity entity = this.getWarningNoticeEntity(message);

            // NumberUtils.isNumber returns false for null, so incomplete payloads are dropped
            // silently. With gid "500013", wid "123" and wtime "1393945730014" this passes, giving
            // Integer 500013, Integer 123 and Long 1393945730014. A value such as "1.5" passes the
            // check, but the valueOf call then throws, and the catch swallows the exception.
            if (NumberUtils.isNumber(entity.getWid()) && NumberUtils.isNumber(entity.getWtime())
                    && NumberUtils.isNumber(entity.getSymbolId())) {
                // 移除Warning轮询任务及WarningSet对应的数据
                WarningSetControl.getInstance().removeWarningRunning4BaiduPush(
                        context, Integer.valueOf(entity.getWid()),
                        Long.valueOf(entity.getWtime()));

                // 声音就震动提示
                BaiduPushUtil.ring(context, profiles, mediaPlayer);
                BaiduPushUtil.viberate(context, profiles);

                // 通知显示推送信息
                showMessage(context, Integer.valueOf(entity.getSymbolId()), entity.getContent());
            }
        } catch (Exception e) {
            // Any failure stops the remaining steps for this message; the lock is still released.
            e.printStackTrace();
        } finally {
            lock.unlock();
        }

    }

    private void showMessage(Context context, int symbolId, String content)
    {
        // Visible app: a dialog activity receives the text under "alert" and the symbol under
        // "gid". Hidden app: a system notification is posted instead.
        if (BaiduPushUtil.isAppOnForeground(context))// 程序可见
        {
            // 弹出框显示推送信息
            Intent intent = new Intent(context, WarningDialogActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("alert", content);
            bundle.putInt("gid", symbolId);
            intent.putExtras(bundle);
            // NEW_TASK is required to start an activity from a receiver context, which is not an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
        else
        // 程序不可见
        {
            // 通知显示推送信息
            createNotification(context, content, Math.abs(new Random().nextInt()),symbolId);
        }
    }

    /**
     * 创建通知
     *
     * @param context
     * @param content
     * @param notificationId
     */
    private void createNotification(Context context, String content, int notificationId,
                                    Integer symbolId) {
        // Your icon from resources
        Notification notification = new Notification();
        notification.icon = R.drawable.logo_app_72;
        notification.tickerText = context.getResources().getText(R.string.warning_notification_ticker_text);

        // 使用普通模式通知
        notification.defaults |= Notification.DEFAULT_LIGHTS;

        // 点击后消失
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // This PendIntent will launch Activity to view the parsed message

        Intent intent = new Intent(context, WarningNotificationClickActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The click target reads the symbol under "warning_symbol_id", not the "gid" key the
        // dialog uses.
        intent.putExtra("warning_symbol_id", symbolId);
        
        // Using the notification id as the request code keeps each notification's PendingIntent
        // separate. With a shared request code, FLAG_UPDATE_CURRENT would overwrite the symbol
        // extra of earlier notifications.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(context, context.getResources().getString(R.string.app_name), content,
                pendingIntent);

        // Send the notification.
        NotificationManager manager = (NotificationManager) (context
                .getSystemService(Context.NOTIFICATION_SERVICE));
        // The id is random, so a new warning adds a notification instead of replacing the previous
        // one.
        manager.notify(notificationId, notification);
    }

    @Override
    public void onNotificationClicked(Context context, String title, String description,
                                      String customContentString) {
        // Logs the click only; the notification's own PendingIntent handles navigation.
        LogUtil.d("Warning", "通知点击 title=\"" + title + "\" description=\""
                + description + "\" customContent=" + customContentString);
    }

    @Override
    public void onSetTags(Context context, int errorCode, List<String> sucessTags,
                          List<String> failTags, String requestId) {
        LogUtil.d("Warning", "onSetTags errorCode=" + errorCode + " sucessTags="
                + sucessTags + " failTags=" + failTags + " requestId=" + requestId);

    }

    @Override
    public void onDelTags(Context context, int errorCode, List<String> sucessTags,
                          List<String> failTags, String requestId) {
        LogUtil.d("Warning", "onDelTags errorCode=" + errorCode + " sucessTags="
                + sucessTags + " failTags=" + failTags + " requestId=" + requestId);

    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
        LogUtil.d("Warning", "onListTags errorCode=" + errorCode + " tags=" + tags);

    }

    /***
     *     "gid": "500013", "tid": "123", "wid": "123", "wtime": "1393945730014",
     * "aps": {"alert": "this is a push message", "sound": "default", "badge": "1" }}
     * @param message
     * @return
     */
    public WarningNoticeEntity getWarningNoticeEntity(String message) {

        WarningNoticeEntity entity = new WarningNoticeEntity();
        // A blank or null message returns an entity with every field null.
        if (!StringUtils.isBlank(message)) {
            try {
                // A missing key throws JSONException partway through. Fields read before it keep
                // their values and later ones stay null, so a missing wid or wtime fails the check
                // in onMessage.
                JSONObject obj = new JSONObject(message);
                entity.setSymbolId(obj.get("gid").toString());
                entity.setTid(obj.get("tid").toString());
                entity.setWid(obj.get("wid").toString());
                entity.setWtime(obj.get("wtime").toString());

                // The nested aps object is turned back into a string and parsed again as its own
                // JSONObject.
                String apsJson = obj.get("aps").toString();
                JSONObject objAps = new JSONObject(apsJson);
                entity.setSound(objAps.get("sound").toString());
                entity.setBadge(objAps.get("badge").toString());
                entity.setContent(objAps.get("alert").toString());
            } catch (Exception e) {
                ExceptionUtil.printStackTrace(e);
            }
        }
        return entity;

    }

    /**
     * Parsed push payload. gid is stored as symbolId and aps.alert as content.
     */
    class WarningNoticeEntity {

        /**
         * Copied from gid and parsed as an Integer in onMessage.
         */
        private String symbolId;

        private String tid;

        private String wid;

        /**
         * Parsed as a Long in onMessage for the warning removal call.
         */
        private String wtime;

        private String sound;

        private String badge;

        private String content;

        public void setSound(String sound) {
            this.sound = sound;
        }

        public void setBadge(String badge) {
            this.badge = badge;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getSymbolId() {
            return symbolId;
        }

        public void setSymbolId(String symbolId) {
            this.symbolId = symbolId;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getWid() {
            return wid;
        }

        public void setWid(String wid) {
            this.wid = wid;
        }

        public String getWtime() {
            return wtime;
        }

        public void setWtime(String wtime) {
            this.wtime = wtime;
        }

    }
}
