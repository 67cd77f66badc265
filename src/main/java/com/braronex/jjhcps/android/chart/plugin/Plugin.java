/*
 * Sets the calls a chart box makes on each indicator. The implementations shown rebuild their
 * series in onDataChange, set the value range and axis titles in onCalculationMaxMinTitle, and
 * then draw with drawPlugin and drawCursor. getMax and getMin expose that range for mapping values
 * to y positions.
 */
package com.braronex.jjhcps.android.chart.plugin;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.braronex.jjhcps.android.chart.BoxInfo;
import com.braronex.jjhcps.android.chart.PluginBox;
import com.braronex.jjhcps.common.history.unit.HisDataUnit;

import java.util.List;

public interface Plugin
{

	void drawBorder(Canvas canvas, BoxInfo boxInfo, int begin, int end, List<HisDataUnit> datas, PluginBox box);

	void drawPlugin(Canvas canvas, BoxInfo boxInfo, int begin, int end, List<HisDataUnit> datas, PluginBox box);

	/**
	 * In the shown implementations, visibleIndex is the on-screen slot of the selected bar and dataIndex is its
	 * absolute data index.
	 */
	void drawCursor(Canvas canvas, int visibleIndex, int dataIndex, float x, float y, float xUnit, float yUnit, BoxInfo boxInfo, List<HisDataUnit> datas, boolean visible, Paint paint);

	void onCalculationMaxMinTitle(List<HisDataUnit> data, PluginBox box, BoxInfo boxInfo);

	void onDataChange(int dataSize, List<HisDataUnit> datas, int changeMode, PluginBox box, BoxInfo boxInfo);

	void onCustomBoxInfo(BoxInfo info);

	float getMax();

	float getMin();

	void drawTitle(Canvas canvas, BoxInfo boxInfo, int begin, int end, List<HisDataUnit> datas, PluginBox box);

	/**
	 * Implementations may narrow the return type, as OBVPlugin does by returning its OBVParams.
	 */
	AbsPlugin.PluginParams getParams();
}
