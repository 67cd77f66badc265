package com.braronex.jjhcps.android.chart.callback;

public interface OnIndexChangeListener {
	/**
	 * Receives the new begin and end index; registered through setOnIndexChangeListener.
	 */
	public void onIndexChange(int begin, int end);
}
