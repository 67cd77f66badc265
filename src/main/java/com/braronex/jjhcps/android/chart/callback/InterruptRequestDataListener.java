/*
 * Callback type with no methods, registered through PluginBox.setInterruptDataListener.
 */
package com.braronex.jjhcps.android.chart.callback;

public interface InterruptRequestDataListener {
}
