/*
 * Adds nothing to DefaultPluginBox except a software layer type, set in the constructor right
 * after the base setup.
 */
package com.braronex.jjhcps.android.chart;

import android.content.Context;
import android.view.View;

/**
 * 图表仓库，API 14及以上使用。硬件加速的画布不绘制线条的DashPathEffect，所以本控件以软件层绘制，
 * 网格虚线才能显示。
 */
public class DefaultPluginBoxSDK14Up extends DefaultPluginBox {

	public DefaultPluginBoxSDK14Up(Context context) {
		super(context);
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}
}
