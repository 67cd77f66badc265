/*
 * Helpers for handling an incoming push and for reporting push registration. One checks whether
 * this app's package owns the top running task. Two others play the default notification sound or
 * a vibration, chosen by a ringer-profile string ("normal", "vibrate"). The last wraps the push
 * channel id and user id as tagged terminal items and sends them, with the device code and app
 * version code, through BaiduBindControl.
 */
package com.braronex.jjhcps.android.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.braronex.jjhcps.android.control.BaiduBindControl;
import com.braronex.jjhcps.common.massage.msg.p120.bean.TerminalItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BaiduPushUtil {

    public static boolean isAppOnForeground(Context context) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String mPackageName = context.getPackageName();
        // Only the single most recent task is requested; an empty list yields false.
        List<ActivityManager.RunningTaskInfo> tasksInfo = mActivityManager.getRunningTasks(1);
        return tasksInfo.size() > 0 && mPackageName.equals(tasksInfo.get(0).topActivity.getPackageName());

    }

    public static void ring(Context context, String profiles, MediaPlayer mediaPlayer) {
        if (profiles.equals("normal")) {

            // When no player is passed in, one is created here and released after playback, on
            // silence, or on any failure. A player supplied by the caller is never released here.
            final boolean ownPlayer = mediaPlayer == null;
            if (ownPlayer) {
                mediaPlayer = new MediaPlayer();
            }
            try {
                Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                // reset returns a reused player to the idle state so that setDataSource can be
                // called on it again.
                mediaPlayer.reset();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (ownPlayer) {
                            mp.release();
                        }
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        // Returning false makes MediaPlayer call the completion listener as well,
                        // so an owned player is still released after an error.
                        return false;
                    }
                });

                mediaPlayer.setDataSource(context, alert);
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                // At notification volume 0 nothing is played, and an owned player is released
                // right away because no completion callback will follow.
                if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
                    mediaPlayer.setLooping(false);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } else if (ownPlayer) {
                    mediaPlayer.release();
                }

            } catch (IOException e) {
                // Any failure while setting up or starting playback releases an owned player, so
                // it is not left holding resources.
                if (ownPlayer) {
                    mediaPlayer.release();
                }
            } catch (Exception e) {
                if (ownPlayer) {
                    mediaPlayer.release();
                }
            }
        }
    }

    public static void viberate(Context context, String profiles) {
        // Vibration runs for both "normal" and "vibrate", while ring plays sound only for
        // "normal".
        if (profiles.equals("normal") || profiles.equals("vibrate")) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // The pattern alternates off and on durations in milliseconds: wait 100, vibrate 400,
            // wait 100, vibrate 400. A repeat index of -1 plays it once.
            long[] pattern = {100, 400, 100, 400};
            vibrator.vibrate(pattern, -1);
        }
    }

    public static void updateServerBindMsg(String userId, String channelId, Context context) {
        List<TerminalItem> terminalList = new ArrayList<TerminalItem>();
        TerminalItem item2 = new TerminalItem((short) 0x04, channelId);//推送渠道编号
        terminalList.add(item2);
        TerminalItem item3 = new TerminalItem((short) 0x05, userId);//用户编号
        terminalList.add(item3);

        int verCode = AppUtil.getCurrentVerCode(context); //设备软件版本
        String uniqueCode = AppUtil.getDeviceUniqueCode(context); //设备编号
        // The version code is sent as a decimal string, e.g. 57 becomes "57".
        BaiduBindControl.getInstance().sendBDPushMesT220171(uniqueCode, verCode + "", terminalList);
        LogUtil.v("Warning", "==== 更新服务器 上报百度推送信息，userId==" + userId + " , channelId==" + channelId);
    }

}
