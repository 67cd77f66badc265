package com.braronex.jjhcps.android.host;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Stand-in for the Android host's part of AppWidgetManager.updateAppWidget(ComponentName,
 * RemoteViews), which Robolectric hands to a widget service it does not have: as the system does,
 * the views go to every widget of that provider, and the host applies them whole on its own main
 * thread, so no tap lands on a half-applied update.
 */
@Implements(AppWidgetManager.class)
public class ShadowProviderAppWidgetManager extends ShadowAppWidgetManager {

	@Implementation
	protected void updateAppWidget(ComponentName provider, RemoteViews views) {
		new Handler(Looper.getMainLooper()).post(() -> updateAppWidget(getAppWidgetIds(provider), views));
	}
}
