/*
 * Builds a fixed five-day trading week for a day-K time-share chart, with two axis labels and a
 * fixed point count. The constructor turns each table row into a JjhSetSymbolTime keyed by the
 * row's first column, passes the map to SymbolTradeWeek.getInstance and stores the result in the
 * inherited tradeWeek field. getXTtitle and getPointNum ignore symbolId.
 */
package com.braronex.jjhcps.android.historymanage.ts.day;

import android.annotation.SuppressLint;

import com.braronex.jjhcps.common.bean.JjhSetSymbolTime;
import com.braronex.jjhcps.common.tradetime2.bean.SymbolTradeWeek;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日K 分时图公用类
 */
public class TSStylePMEC extends BaseTSStyle {
	List<String> titles = new ArrayList<String>();

	@SuppressLint("UseSparseArrays")
	public TSStylePMEC() {
		titles.add("06:00");
		titles.add("04:00");
		// Initial capacity 5 matches the five rows of the table below.
		Map<Integer, JjhSetSymbolTime> initDate = new HashMap<Integer, JjhSetSymbolTime>(5);
		int tsStyleTimes[][] = {
				// 时间编码	开始时间1	结束时间1	开始时间2	结束时间2	开始时间3	结束时间3
				{ 1,		800,  	2800,	800,  	2800,    0,  	   0,	 0,		0,	0,0,0,0},// 周一
				{ 2,		600,    2800,	600,  	2800,    0,		   0,	 0,		0,	0,0,0,0},// 周二
				{ 3,		600,   	2800,	600,  	2800,    0,		   0,	 0,		0,	0,0,0,0},// 周三
				{ 4,		600,   	2800,	600,  	2800,    0,  	   0,	 0,		0,	0,0,0,0},// 周四
				{ 5,		600,   	2800,	600,  	2800,    0,		   0,	 0,   	0,	0,0,0,0}// 周五
		};
		for (int i = 0; i < tsStyleTimes.length; i++) {
			// Column 0 becomes the map key and columns 1 to 12 go to the constructor in order, so
			// every row must hold thirteen values. Only the Monday row differs, starting at 800
			// where the other days start at 600.
			JjhSetSymbolTime symbolTime = new JjhSetSymbolTime(tsStyleTimes[i][1],
					tsStyleTimes[i][2],tsStyleTimes[i][3],tsStyleTimes[i][4],
					tsStyleTimes[i][5],tsStyleTimes[i][6],tsStyleTimes[i][7],
					tsStyleTimes[i][8],tsStyleTimes[i][9],tsStyleTimes[i][10],
					tsStyleTimes[i][11],tsStyleTimes[i][12]);
			initDate.put(tsStyleTimes[i][0], symbolTime);
		}
		tradeWeek = SymbolTradeWeek.getInstance(initDate,0,0);
	}

	@Override
	public List<String> getXTtitle(int symbolId) {
		// The same list instance is returned for every symbolId.
		return titles;
	}

	@Override
	public int getPointNum(int symbolId) {
		return 1320;
	}
}
