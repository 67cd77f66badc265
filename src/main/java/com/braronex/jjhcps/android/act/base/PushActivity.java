/*
 * Starts and stops data refresh for a screen according to its time in the foreground, its login
 * state and its connection. start() reads the mode from the "Push" config value. 4 means manual
 * refresh and nothing runs, 5 uses the subclass's openPush and closePush, and other values poll
 * loopPush on a Timer. mIsStart records whether refresh is running, and mPushType keeps the mode
 * start used so stop undoes that same one. Refresh begins from onResume, after asynchronous init
 * completes or after onCommunicationComplete, and stop is called from onPause.
 */
package com.braronex.jjhcps.android.act.base;

import android.os.Bundle;

import com.braronex.jjhcps.android.config.UserConfig;
import com.braronex.jjhcps.android.enums.EnumConstants;
import com.braronex.jjhcps.android.user.UserManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 推送定时器类
 *
 */
public abstract class PushActivity extends BaseActivity {

    public static final String TAG = PushActivity.class.getSimpleName();

    /**
     * 开启结束标志(true=开跑,false=结束)
     */
    private boolean mIsStart = false;

    /**
     * 类型
     */
    private int mPushType = 0;

    /**
     * 开始时间
     */
    private long mInTime;

    /**
     * 结束时间
     */
    private long mOutTime;

    /**
     * 延迟定时器任务
     */
    private Timer mDelayTimer;

    /**
     * 定时器
     */
    private Timer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 开始获取数据
     */
    private void start() {
        // The mIsStart guard means the immediate and delayed calls from onResume start refresh
        // only once, and any pending delayed start is cancelled here. While isAsynchronousInit()
        // is true nothing starts, and onAsynchronousInitComplete tries again.
        if (!mIsStart) {
            mPushType = Integer.valueOf(UserConfig.getInstance().getValueByKey(
                    "Push", this).trim());
            if (mDelayTimer != null) {
                mDelayTimer.cancel();
                mDelayTimer = null;
            }
            if (!isAsynchronousInit()) {
                switch (mPushType) {
                    case 4: // 手动刷新,不做处理
                        break;
                    case 5: // 长连接专用
                        openPush();
                        mIsStart = true;
                        break;
                    default: // 定时器轮询
                        startLoop();
                        mIsStart = true;
                        break;
                }
            }
        }
    }

    /**
     * 停止获取数据
     */
    private void stop() {
        // Uses the mPushType saved by the last start, so a config change in between does not
        // change what is stopped.
        if (mIsStart) {
            switch (mPushType) {
                case 4: // 手动刷新,不做处理
                    break;
                case 5: // 长连接专用
                    closePush();
                    mIsStart = false;
                    break;
                default: // 定时器轮询
                    stopLoop();
                    mIsStart = false;
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The delayed start runs on the Timer's thread after 2000 ms. An immediate start happens
        // only when the screen was away more than 1000 ms: paused at 10000 and resumed at 10500
        // waits for the timer, while resumed at 11500 starts at once.
        mInTime = System.currentTimeMillis();
        if (getControl().haveConnect() && UserManager.getInstance().isSuccessLogin()) {
            // 切换到前台后,设置定时任务
            mDelayTimer = new Timer();
            mDelayTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    start();
                }
            }, 2000);
            if ((mInTime - mOutTime) > 1000) {
                start();
            }
        }
    }

    protected void onResume(boolean isOptional) {
        // Calls BaseActivity's onResume rather than this class's, so when isOptional is true no
        // refresh is scheduled.
        super.onResume();
        if (!isOptional) {
            mInTime = System.currentTimeMillis();
            if (getControl().haveConnect() && UserManager.getInstance().isSuccessLogin()) {
                // 切换到前台后,设置定时任务
                mDelayTimer = new Timer();
                mDelayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        start();
                    }
                }, 2000);
                if ((mInTime - mOutTime) > 1000) {
                    start();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // mOutTime feeds the 1000 ms away check in onResume.
        mOutTime = System.currentTimeMillis();
        // 轮询不需连接,断线或退出登录后也要停;长连接只在连接且登录时关闭
        if (mPushType < 4 || getControl().haveConnect() && UserManager.getInstance().isSuccessLogin()) {
            stop();
        }
        // The delayed start is always cancelled so it cannot fire after the screen has left.
        if (mDelayTimer != null) {
            mDelayTimer.cancel();
            mDelayTimer = null;
        }
    }

    /**
     * 模拟开始方法(轮询专用)
     */
    private void startLoop() {
        // Only types below 4 poll. Type n uses the nth RefreshFrequency constant as the period, so
        // type 1 uses values()[0], and the first loopPush runs with no delay. Calling stopLoop
        // first stops a repeated start from leaving an older timer running.
        if (mPushType < 4) {
            stopLoop();
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    loopPush();
                }
            }, 0,
                    EnumConstants.RefreshFrequency.values()[mPushType - 1]
                            .getMillis());
        }
    }

    /**
     * 模拟停止方法(轮询专用)
     */
    private void stopLoop() {
        if (mPushType < 4) {
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
        }
    }

    @Override
    public void onAsynchronousInitComplete(Object obj) {
        super.onAsynchronousInitComplete(obj);
        if(UserManager.getInstance().isSuccessLogin()) {
            start();
        }
    }

    @Override
    protected void onCommunicationComplete() {
        super.onCommunicationComplete();
        // Clearing mIsStart forces start to run again after login or reconnect, so polling
        // restarts on a fresh timer or openPush is called again.
        mIsStart = false;
        start();
    }

    /**
     * 开启推送
     */
    public abstract void openPush();

    /**
     * 关闭推送
     */
    public abstract void closePush();

    /**
     * 轮询推送
     */
    public abstract void loopPush();


    /**
     * 返回推送数据标志(true=长连接推送,false=其他)
     *
     * @return
     */
    protected boolean getRequestDataType() {
        // Reads the config again rather than using mPushType, and returns true only for type 5.
        boolean isDatumUsage = true;
        switch (Integer.valueOf(UserConfig.getInstance().getValueByKey(
                "Push", this).trim())) {
            case 5:// 长链接专用
                isDatumUsage = true;
                break;
            default:
                isDatumUsage = false;
                break;
        }
        return isDatumUsage;
    }
}
