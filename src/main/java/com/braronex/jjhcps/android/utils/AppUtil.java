/*
 * Static helpers used across the app for network checks, package lookups, the desktop widget
 * service, background deletion of detail files and screen capture. The only shared state is the
 * single-thread pool, which runs file deletions one at a time off the calling thread. When
 * isCheckDisplay is true, the widget calls read the widget2IsDisplay user setting before they act.
 */
package com.braronex.jjhcps.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.braronex.jjhcps.android.JjhApplication;
import com.braronex.jjhcps.android.config.SystemConfig;
import com.braronex.jjhcps.android.config.UserConfig;
import com.braronex.jjhcps.android.config.constant.ConfigConstant;
import com.braronex.jjhcps.android.utils.sdcard.SDCardFileUtil;

import java.io.File;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 应用信息、网络、服务、小组件等公共操作
 */
public class AppUtil {

	/** 后台执行文件清理的单线程池; 退出时关闭并置null, 再用时重建 */
	public static ExecutorService mPool = Executors.newSingleThreadExecutor();

	/**
	 * 是否有可用的网络连接
	 */
	@SuppressWarnings("deprecation")
	public static boolean checkNetWork(Context context) {
		// The service lookup is null-checked, so a missing ConnectivityManager reports no network
		// instead of throwing.
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 行情服务器主机能否ping通: 网络通而连接失败时为true, 即服务器异常; 配置未加载或主机不可达为false
	 */
	public static boolean ping() {
		try {
			String type = SystemConfig.getInstance().getValueByKey("versionType", null);
			String host;
			// An empty versionType, "T" or "D" takes the host part of historyDataServerIpAndPort,
			// so an entry like host:9000 gives host. Any other type uses address as it is.
			if (TextUtils.isEmpty(type) || type.equals("T") || type.equals("D")) {
				host = SystemConfig.getInstance().getValueByKey("historyDataServerIpAndPort", null).split(":")[0];
			} else {
				host = SystemConfig.getInstance().getValueByKey("address", null);
			}
			// This waits up to 3000 ms and blocks the calling thread. A missing
			// historyDataServerIpAndPort entry throws on split, and the catch turns that into
			// false.
			return InetAddress.getByName(host).isReachable(3000);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * AndroidManifest中application的meta-data值, 没有时为null
	 */
	public static String getMetaValue(Context context, String metaKey) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			// metaData is null when the application declares no meta-data. Values that are not
			// strings, such as numbers, come back through toString.
			Object value = metaData == null ? null : metaData.get(metaKey);
			return value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * 当前版本名, 取不到时为""
	 */
	public static String getCurrentVerName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * 当前版本号, 取不到时为0
	 */
	@SuppressWarnings("deprecation")
	public static int getCurrentVerCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/**
	 * 设备编号(ANDROID_ID)
	 */
	public static String getDeviceUniqueCode(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * 服务是否在运行
	 * @param className 服务的完整类名
	 */
	@SuppressWarnings("deprecation")
	public static boolean isServiceRun(Context context, String className) {
		android.app.ActivityManager am = (android.app.ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running service. On newer Android versions this call
		// may list only the app's own services.
		List<android.app.ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
		for (android.app.ActivityManager.RunningServiceInfo info : services) {
			// The full class name must match exactly, so a simple name never matches.
			if (className.equals(info.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 刷新桌面小组件(以REFRESH启动小组件服务)
	 * @param isCheckDisplay 为true时只在小组件已放在桌面上(widget2IsDisplay为"1")时刷新
	 */
	public static void startWidget(Context context, boolean isCheckDisplay) {
		// With isCheckDisplay false, the service is started even when no widget is on the desktop.
		if (isCheckDisplay && !isWidgetDisplay(context)) {
			return;
		}
		Intent intent = ((JjhApplication) context.getApplicationContext()).getWidget2Intent();
		intent.setAction("REFRESH");
		context.startService(intent);
	}

	/**
	 * 停止小组件服务, 待执行的刷新随之取消
	 * @param isCheckDisplay 为true时只在小组件已放在桌面上时停止
	 */
	public static void stopWidget(Context context, boolean isCheckDisplay) {
		if (isCheckDisplay && !isWidgetDisplay(context)) {
			return;
		}
		context.stopService(((JjhApplication) context.getApplicationContext()).getWidget2Intent());
	}

	private static boolean isWidgetDisplay(Context context) {
		// The default is "0", so an unset value counts as not displayed.
		return "1".equals(UserConfig.getInstance().readLocal(context, "widget2IsDisplay", "0"));
	}

	/**
	 * 在后台删除本地的行情明细文件, 保留目录
	 */
	public static void deleteDetailLocalData() {
		if (mPool == null) {
			mPool = Executors.newSingleThreadExecutor();
		}
		// The task runs on the pool thread, so deletions queue behind each other and the caller
		// returns at once.
		mPool.execute(new Runnable() {

			@Override
			public void run() {
				SDCardFileUtil.deleteAll(new File(ConfigConstant.DETAIL_PATH), null, true);
			}
		});
	}

	/**
	 * 截取Activity当前画面(不含状态栏); 窗口还没有大小时为null
	 */
	public static Bitmap takeScreenShot(Activity activity) {
		View view = activity.getWindow().getDecorView();
		Rect frame = new Rect();
		view.getWindowVisibleDisplayFrame(frame);
		// frame.top is the space above the visible area. For example, a decor view 1920 px tall
		// with 72 px above gives a bitmap 1848 px tall.
		int statusBarHeight = frame.top;
		int width = view.getWidth();
		int height = view.getHeight() - statusBarHeight;
		// Before the first layout the view size is 0, and createBitmap rejects a zero or negative
		// size.
		if (width <= 0 || height <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Shifting the canvas up by the status bar height puts the view's row statusBarHeight at
		// row 0, which cuts the bar off the top.
		canvas.translate(0, -statusBarHeight);
		view.draw(canvas);
		return bitmap;
	}
}
