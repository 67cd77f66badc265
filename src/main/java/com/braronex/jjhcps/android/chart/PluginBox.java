/*
 * Declares a chart container that keeps an ordered set of plugins, the historical data list and a
 * visible begin/end window. It also holds switches for zoom, move and touch interception, and
 * slots for index, gesture, selection and cursor listeners. Plugins receive the box in their draw
 * and data callbacks and read the window from it.
 */
package com.braronex.jjhcps.android.chart;

import android.view.ViewGroup;

import com.braronex.jjhcps.android.chart.callback.GestureListener;
import com.braronex.jjhcps.android.chart.callback.InterruptRequestDataListener;
import com.braronex.jjhcps.android.chart.callback.OnIndexChangeListener;
import com.braronex.jjhcps.android.chart.callback.OnSelectListener;
import com.braronex.jjhcps.android.chart.plugin.Plugin;
import com.braronex.jjhcps.common.history.unit.HisDataUnit;

import java.util.List;

/**
 * 
 * 描述：图表仓库
 */
public interface PluginBox {
	public Plugin getPlugin(int index);

	public void addPlugin(Plugin plugin);

	public void clearBox();

	public void setMaxXUnit(float maxXUnit);

	public void setMinXUnit(float minXUnit);

	public void setData(List<HisDataUnit> data);

	public void setData(List<HisDataUnit> data, int offset);

	public List<HisDataUnit> getData();

	public void setmIntercept(boolean mIntercept);

	public void setInterceptView(ViewGroup interceptView);

	public void setEnabledZoom(boolean enabledZoom);

	public void setEnabledMove(boolean enabledMove);

	public void setStrictControl(boolean strictControl);

	public void replacePlugin(int position, Plugin plugin);

	public void clearQueue();

	public void dataChange();

	public int getDataSize();

	public void setBegin(int begin);

	public void setEnd(int end);

	/**
	 * BIASPlugin treats getBegin as an inclusive and getEnd as an exclusive data index, and reads
	 * data.get(end - 1) for the last visible date.
	 */
	public int getBegin();

	public int getEnd();

	public int getSelectIndex();

	public BoxInfo getBoxInfo(Plugin plugin);

	public void setOnIndexChangeListener(OnIndexChangeListener listener);

	public void setInterruptDataListener(InterruptRequestDataListener listener);

	public void setGesture(GestureListener listener);

	public void setOnSelect(OnSelectListener listener);

	public void hideCursor(List<HisDataUnit> data);
	
	public void drawCursorAt(int index, List<HisDataUnit> data);
	
	public void setShowCursorState(boolean showCursorState);
	
	public boolean isShowCursor();
}
