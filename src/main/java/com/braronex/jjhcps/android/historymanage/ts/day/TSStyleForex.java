/*
 * Style with five axis labels from "06:00" round to "06:00", a constant 1440 points for any
 * symbolId, and a trading week built from one row repeated for keys 1 to 5.
 */
package com.braronex.jjhcps.android.historymanage.ts.day;

import android.annotation.SuppressLint;

import com.braronex.jjhcps.common.bean.JjhSetSymbolTime;
import com.braronex.jjhcps.common.tradetime2.bean.SymbolTradeWeek;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TSStyleForex extends BaseTSStyle {
    /**
     * Filled in the constructor and handed out as-is by getXTtitle, so callers share and can alter
     * this one list.
     */
    List<String> titles = new ArrayList();

    @SuppressLint("UseSparseArrays")
    public TSStyleForex(){
        titles.add("06:00");
        titles.add("12:00");
        titles.add("18:00");
        titles.add("00:00");
        titles.add("06:00");

        Map<Integer,JjhSetSymbolTime> initDate = new HashMap<>(5);
        int[][] timeOfWeek = new int[][]{
                {1,600,3000,600,3000,0,0,0,0,0,0,0,0}//周一
                ,{2,600,3000,600,3000,0,0,0,0,0,0,0,0}//周二
                ,{3,600,3000,600,3000,0,0,0,0,0,0,0,0}//周三
                ,{4,600,3000,600,3000,0,0,0,0,0,0,0,0}//周四
                ,{5,600,3000,600,3000,0,0,0,0,0,0,0,0}//周五
        };
        // Element 0 of each row becomes the key and elements 1 to 12 go in order to
        // JjhSetSymbolTime, so the map ends with keys 1 to 5 only.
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
