package com.braronex.jjhcps.android.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.provider.Settings;

import com.braronex.jjhcps.android.AppTestSupport;
import com.braronex.jjhcps.android.JjhApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;

/**
 * Stand-in for the Android host's part in binding the app's services, which Robolectric leaves to
 * the test: the first bind of a service creates it and takes its onBind binder, later binds get the
 * same binder, and the app's ServiceConnection is then called as on Android. A created service is
 * listed among the running services, as ActivityManager.getRunningServices lists it on Android.
 * The device has its ANDROID_ID, as every Android device has, before the app starts.
 */
public class HostApplication extends JjhApplication {

	private final Map<ComponentName, IBinder> binders = new HashMap<>();
	private final List<RunningServiceInfo> running = new ArrayList<>();

	@Override
	public void onCreate() {
		// a new process: nothing an earlier app of this JVM left (its quote connection, cached settings) carries over
		AppTestSupport.stopQuoteConnection();
		// nor its crash handler: the app hands a crash on to the handler it finds
		Thread.setDefaultUncaughtExceptionHandler(null);
		Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "3f2a9c41d07b6e58");
		super.onCreate();
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		ComponentName name = service.getComponent();
		if (name != null && !binders.containsKey(name)) {
			Service created = Robolectric.buildService(serviceClass(name), service).create().get();
			binders.put(name, created.onBind(service));
			shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(service, name, binders.get(name));
			RunningServiceInfo info = new RunningServiceInfo();
			info.service = name;
			running.add(info);
			shadowOf((ActivityManager) getSystemService(ACTIVITY_SERVICE)).setServices(running);
		}
		return super.bindService(service, conn, flags);
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Service> serviceClass(ComponentName name) {
		try {
			return (Class<? extends Service>) Class.forName(name.getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException(name.toString(), e);
		}
	}
}
