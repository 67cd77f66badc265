/*
 * Carries the layout rectangles, per-item scale units and grid-line endpoints that plugins read
 * while drawing.
 */
package com.braronex.jjhcps.android.chart;

import android.graphics.RectF;

public class BoxInfo {

	public RectF pluginArea;// 图表区域
	public RectF contentArea;// 内容区域
	public RectF pluginBorder;// 边框区域

	public float xUnit;// 元素X坐标单元
	public float yUnit;// 元素y坐标单元

	public float[][] xAxisLocation;

}
