/*
 * Robolectric tests of DefaultPluginBox's layout and zoom, using two volume plugins whose height
 * scales of 0.75 and 0.25 split the box between them. Each test calls fill, which adds both
 * plugins, gives the box its bars and lays it out at a given size. The shown window is then set
 * with setBegin and setEnd and read back through getBoxInfo, getBegin and the index listener.
 */
package com.braronex.jjhcps.android.chart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import com.braronex.jjhcps.android.chart.callback.OnIndexChangeListener;
import com.braronex.jjhcps.android.chart.plugin.VOLPlugin;
import com.braronex.jjhcps.common.history.unit.HisDataUnit;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DefaultPluginBoxTest {

	private final DefaultPluginBox box = new DefaultPluginBox(RuntimeEnvironment.getApplication());
	private final VOLPlugin main = plugin(0.75f), lower = plugin(0.25f);

	private static VOLPlugin plugin(float heightScale) {
		VOLPlugin.VOLParams p = new VOLPlugin.VOLParams();
		p.heightScale = heightScale;
		p.borderStrokeWidth = 2;
		p.titlesWidths = new float[] { 4, 0, 6, 10 };
		p.contentMargins = new float[] { 0, 20, 5, 3 };
		p.xAxisNumber = 3;
		p.itemMargin = 2;
		p.maDays = new int[] { 5 };
		// The 0.75 plugin is built with 0 and the 0.25 one with 1.
		VOLPlugin plugin = new VOLPlugin(heightScale > 0.5 ? 0 : 1);
		plugin.setParams(p);
		return plugin;
	}

	private void fill(int items, int width, int height) {
		box.addPlugin(main);
		box.addPlugin(lower);
		List<HisDataUnit> data = new ArrayList<HisDataUnit>();
		for (int i = 0; i < items; i++) {
			// Every bar has the same prices and a timestamp one minute apart, so only the count of
			// bars bears on layout and zoom.
			data.add(new HisDataUnit(i * 60000L, 10, 12, 9, 11, 100, 0));
		}
		box.setData(data);
		box.layout(0, 0, width, height);
	}

	@Test
	public void layoutStacksPluginsByHeightScaleInsideTheirMargins() {
		// Before fill adds any plugin, the box has no info for main.
		assertNull(box.getBoxInfo(main));
		fill(10, 406, 400);
		box.setBegin(0);
		box.setEnd(10);

		BoxInfo info = box.getBoxInfo(main);
		// 300 is 0.75 of the 400 height, and the lower plugin gets the remaining 300 to 400, as
		// the last check confirms.
		assertEquals(new RectF(0, 0, 406, 300), info.pluginArea);
		assertEquals(new RectF(5, 20, 399, 286), info.pluginBorder);
		assertEquals(new RectF(6, 21, 393, 285), info.contentArea);
		// 87 is the content top 21 plus a quarter of the content height 285 - 21 = 264. Three
		// x-axis lines split that height into four parts, and each line spans the border's width,
		// 5 to 399.
		assertArrayEquals(new float[] { 5, 87, 399, 87 }, info.xAxisLocation[0], 0.01f);
		// The content width 393 - 6 = 387 is shared by 10 items, less the itemMargin of 2.
		assertEquals(387 / 10f - 2, info.xUnit, 0.01f);
		assertEquals(new RectF(0, 300, 406, 400), box.getBoxInfo(lower).pluginArea);
	}

	@Test
	public void zoomKeepsItemWidthWithinBoundsAndTheWindowEnd() {
		fill(300, 406, 400);
		box.setMinXUnit(2);
		box.setMaxXUnit(15);
		final int[] window = new int[2];
		box.setOnIndexChangeListener(new OnIndexChangeListener() {
			public void onIndexChange(int begin, int end) {
				window[0] = begin;
				window[1] = end;
			}
		});
		// a window wider than the narrowest items allow is cut from the old end
		box.setBegin(0);
		box.setEnd(300);
		assertEquals(2, box.getBoxInfo(main).xUnit, 0.05f);
		// At the minimum xUnit of 2, an item takes 2 + 2 margin = 4, so 387 / 4 = 96 items fit and
		// begin becomes 300 - 96 = 204.
		assertEquals(300 - 387 / 4, box.getBegin());

		assertTrue(box.zoom(10));
		// zoom(10) stops at the maximum xUnit of 15, which is 17 with the margin, so 387 / 17 = 22
		// items fit and the window still ends at 300.
		assertArrayEquals(new int[] { 300 - 387 / 17, 300 }, window);
		assertEquals(15, box.getBoxInfo(main).xUnit, 0.01f);
		// With xUnit already at the maximum, a further zoom in returns false.
		assertFalse(box.zoom(10));

		box.setEnd(100);
		box.setBegin(90);
		assertTrue(box.zoom(0.01f));
		// Ten items zoomed far out clamp to the minimum width, so 96 items back from the end at
		// 100 gives begin 4.
		assertArrayEquals(new int[] { 4, 100 }, window);
	}
}
