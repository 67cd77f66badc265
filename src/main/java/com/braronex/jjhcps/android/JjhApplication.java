/*
 * Application subclass that wires up process-wide services and tears them down. onCreate binds
 * JjhService, initialises Frontia, installs itself as the default uncaught-exception handler while
 * keeping the previous one, and registers a screen-state receiver. When a service connects, its
 * service object goes to ServiceAPIManager or TraderServiceAPIManager, followed by connect(0). The
 * public static exit clears trader state, the AppUtil pool, user, config, board and activity
 * managers in a fixed order.
 */
package com.braronex.jjhcps.android;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.baidu.frontia.FrontiaApplication;
import com.braronex.jjhcps.android.act.manager.ActivityManager;
import com.braronex.jjhcps.android.appwidget.receiver.ScreenStateReceiver;
import com.braronex.jjhcps.android.appwidget.service.Widget2Service;
import com.braronex.jjhcps.android.board.DefaultBoardManager;
import com.braronex.jjhcps.android.config.ConfigManager;
import com.braronex.jjhcps.android.service.JjhService;
import com.braronex.jjhcps.android.serviceapi.ServiceAPIManager;
import com.braronex.jjhcps.android.trader.act.manager.TraderActivityManager;
import com.braronex.jjhcps.android.trader.config.TraderConfig;
import com.braronex.jjhcps.android.trader.data.GlobalDateProvider;
import com.braronex.jjhcps.android.trader.service.TraderService;
import com.braronex.jjhcps.android.trader.serviceapi.TraderServiceAPIManager;
import com.braronex.jjhcps.android.user.UserManager;
import com.braronex.jjhcps.android.utils.AppUtil;
import com.braronex.jjhcps.android.utils.ExceptionUtil;
import com.braronex.jjhcps.android.utils.sdcard.SdCardLogUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

/**
 * Android App
 */
public class JjhApplication extends Application implements Thread.UncaughtExceptionHandler {

    public static final String TAG = JjhApplication.class.getSimpleName();

    /**
     * Set when a JjhService bind starts and cleared only when a JjhBinder connection arrives, so
     * repeated bindService calls in between do not bind twice.
     */
    private boolean mIsBinding = false;
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    /**
     * isTraderCommBind holds the result of the last bind attempt, and traderConn is the connection
     * that must be passed back to unbindService.
     */
    public  TraderConnection traderConn = null;
    public  boolean          isTraderCommBind = false;

    public JjhApplication() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        bindService(); // 启动并绑定service.
        FrontiaApplication.initFrontiaApplication(this);

        // 设置[系统异常捕获系统]
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);

        // 屏幕切换时，改变widget的信息
        registerReceiver();
    }

    /**
     * bindService
     */
    public void bindService() {
        if (!mIsBinding) {
            mIsBinding = true;
            Intent intent = new Intent(this, JjhService.class);
            bindService(intent, new JjhConnection(), BIND_AUTO_CREATE);
        }
    }

    /*
     * bind trader comm service
     */
    public synchronized void bindTraderService() {
        if (!isTraderCommBind) {
            traderConn = new TraderConnection();
            Intent intent = new Intent(this, TraderService.class);
            // Storing bindService's return value means a failed bind leaves the flag false, so the
            // next call tries again with a fresh connection.
            isTraderCommBind = bindService(intent, traderConn, BIND_AUTO_CREATE);
        }
    }

    /*
     * unbind trader comm service
     */
    public void unbindService() {
        if (isTraderCommBind && traderConn != null) {
            unbindService(traderConn);
            traderConn = null;
        }

        // The flag is reset even when nothing was bound, so a later bindTraderService always
        // attempts a new bind.
        isTraderCommBind = false;
    }

    /**
     * 发生异常时，写入日志，然后直接退出客户端
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Writer info = new StringWriter();
        PrintWriter printWriter = new PrintWriter(info);
        ex.printStackTrace(printWriter);
        printWriter.close();

        try {
            // 捕获异常写成log到sd卡上
            SdCardLogUtil.writeExceptionMsg(thread, ex);
            // Passing true also releases trader resources before the general app state is cleared.
            JjhApplication.exit(this, true);
        } finally {
            // Runs even if logging or exit throws, so the previous handler still receives the
            // crash.
            if (mDefaultHandler != null) {
                mDefaultHandler.uncaughtException(thread, ex);
            }
        }
    }

    public static final void exit(Context ctx, boolean isExitTrader) {
        if (isExitTrader) exitTrader();    // 退出交易的所有资源

        // Nulling the pool after shutdown keeps a second exit call from shutting down the same
        // pool again.
        if (AppUtil.mPool != null) {
            AppUtil.mPool.shutdown();
            AppUtil.mPool = null;
        }

        UserManager.getInstance().setStatusBy_DISABLED();

        ConfigManager.getInstance().saveAllConfig(ctx);
        DefaultBoardManager.getInstance().clear();
        ServiceAPIManager.getInstance().clear();
        UserManager.getInstance().clear();
        ActivityManager.getInstance().finishAll();

        System.gc();
    }

    private static final void exitTrader() {
        try {
            // Any exception in trader cleanup is printed and swallowed so exit still goes on to
            // the general cleanup.
            TraderConfig.getInstance().clear();

            GlobalDateProvider.getInstance().clearAllData();

            TraderActivityManager.getInstance().finishAll();
        } catch (Exception e) {
            ExceptionUtil.printStackTrace(e);
        }
    }

    /**
     * jjhService 连接对象.
     */
    class JjhConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service instanceof JjhService.JjhBinder) {
                // The flag is cleared only for a JjhBinder; a binder of any other type leaves it
                // set and blocks later bindService calls.
                mIsBinding = false;
                ServiceAPIManager.getInstance().setJjhService(((JjhService.JjhBinder) service).getService());
                ServiceAPIManager.getInstance().connect(0);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

    }

    class TraderConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Disconnect callbacks do nothing, so nothing in this class removes the service from
            // TraderServiceAPIManager after a disconnect.
            TraderServiceAPIManager.getInstance().setTraderService(((TraderService.TraderBinder) service).getService());
            TraderServiceAPIManager.getInstance().connect(0);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

    }

    // 获取Intent对象
    private Intent widget2Intent;

    public Intent getWidget2Intent() {
        // Created once and reused until clearWidget2Intent sets it to null, after which the next
        // call builds a new one.
        if (widget2Intent == null) {
            widget2Intent = new Intent(this, Widget2Service.class);
        }
        return widget2Intent;
    }

    // 清空widget2Intent 释放空间
    public void clearWidget2Intent() {
        widget2Intent = null;
    }

    public void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);

        // Each call registers a new receiver instance and keeps no reference to it, so this class
        // cannot unregister it.
        ScreenStateReceiver screenReceiver = new ScreenStateReceiver();
        registerReceiver(screenReceiver, intentFilter);
    }
}
