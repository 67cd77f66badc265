package com.braronex.jjhcps.android.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.braronex.jjhcps.android.JjhApplication;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;

/**
 * Stand-in for the Android host's part in binding the app's services, which Robolectric leaves to
 * the test: the first bind of a service creates it and takes its onBind binder, later binds get the
 * same binder, and the app's ServiceConnection is then called as on Android.
 */
public class HostApplication extends JjhApplication {

	private final Map<ComponentName, IBinder> binders = new HashMap<>();

	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		ComponentName name = service.getComponent();
		if (name != null && !binders.containsKey(name)) {
			Service created = Robolectric.buildService(serviceClass(name), service).create().get();
			binders.put(name, created.onBind(service));
			shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(service, name, binders.get(name));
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
