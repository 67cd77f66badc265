package com.braronex.jjhcps.android.chart.callback;

public interface OnIndexChangeListener {
	/**
	 * Receives the previous and the new index; registered through setOnIndexChangeListener.
	 */
	public void onIndexChange(int preIndex, int currentIndex);
}
