/*
 * Callback set through PluginBox.setGesture, with a single double-tap notification.
 */
package com.braronex.jjhcps.android.chart.callback;

public interface GestureListener {
	public void onDoubleTap();
}
