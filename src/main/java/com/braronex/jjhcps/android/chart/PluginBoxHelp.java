/*
 * Chooses the PluginBox implementation by Android version: API 14 or newer gets
 * DefaultPluginBoxSDK14Up, and older devices get DefaultPluginBox.
 */
package com.braronex.jjhcps.android.chart;

import android.content.Context;
import android.os.Build;

public class PluginBoxHelp {

	public static PluginBox createInstance(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			return new DefaultPluginBoxSDK14Up(context);
		} else {
			return new DefaultPluginBox(context);
		}
	}
}
