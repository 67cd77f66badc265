/*
 * Style with five axis labels from "00:00" round to "00:00", a fixed 1440 points regardless of
 * symbolId, and a trading week built from six rows keyed 1 to 6; TSStyleGHZHJ subclasses it.
 */
package com.braronex.jjhcps.android.historymanage.ts.day;

import android.annotation.SuppressLint;

import com.braronex.jjhcps.common.bean.JjhSetSymbolTime;
import com.braronex.jjhcps.common.tradetime2.bean.SymbolTradeWeek;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TSStyleJHZHJ extends BaseTSStyle {
    /**
     * Built in this constructor before any subclass constructor runs, so TSStyleGHZHJ inherits
     * these labels unchanged.
     */
    List<String> titles = new ArrayList();

    @SuppressLint("UseSparseArrays")
    public TSStyleJHZHJ(){
        titles.add("00:00");
        titles.add("06:00");
        titles.add("12:00");
        titles.add("18:00");
        titles.add("00:00");

        Map<Integer,JjhSetSymbolTime> initDate = new HashMap<>(5);
        // The row keyed 1 uses 700 where rows 2 to 5 use 0, and the row keyed 6 uses 400 where the
        // others use 2400, giving those two keys their own settings.
        int[][] timeOfWeek = new int[][]{
                {1,700,2400,700,2400,0,0,0,0,0,0,0,0}//周一
                ,{2,0,2400,0,2400,0,0,0,0,0,0,0,0}//周二
                ,{3,0,2400,0,2400,0,0,0,0,0,0,0,0}//周三
                ,{4,0,2400,0,2400,0,0,0,0,0,0,0,0}//周四
                ,{5,0,2400,0,2400,0,0,0,0,0,0,0,0}//周五
                ,{6,0,400,0,400,0,0,0,0,0,0,0,0}//周六
        };
        for(int i=0;i<timeOfWeek.length;i++){
            int[] dayTime = timeOfWeek[i];
            JjhSetSymbolTime symbolTime = new JjhSetSymbolTime(dayTime[1],dayTime[2],dayTime[3],dayTime[4],dayTime[5],dayTime[6],dayTime[7],dayTime[8],dayTime[9],dayTime[10],dayTime[11],dayTime[12]);
            initDate.put(dayTime[0],symbolTime);
        }
        tradeWeek = SymbolTradeWeek.getInstance(initDate,0,0);
    }

    @Override
    public List<String> getXTtitle(int symbolId) {
        return titles;
    }

    @Override
    public int getPointNum(int symbolId) {
        return 1440;
    }
}
