/*
 * Variant of TSStyleJHZHJ that keeps the parent's axis labels and 1440-point count but replaces
 * its trading week with one built from a six-row table.
 */
package com.braronex.jjhcps.android.historymanage.ts.day;

import android.annotation.SuppressLint;

import com.braronex.jjhcps.common.bean.JjhSetSymbolTime;
import com.braronex.jjhcps.common.tradetime2.bean.SymbolTradeWeek;

import java.util.HashMap;
import java.util.Map;

public class TSStyleGHZHJ extends TSStyleJHZHJ {

    @SuppressLint("UseSparseArrays")
    public TSStyleGHZHJ(){
        // The parent constructor has already set tradeWeek by the time this runs; the assignment
        // at the end overwrites it, so only this table takes effect.
        Map<Integer,JjhSetSymbolTime> initDate = new HashMap<>(5);
        // Matches the parent's table except that the row keyed 1 starts with 0 instead of 700.
        int[][] timeOfWeek = new int[][]{
                {1,0,2400,0,2400,0,0,0,0,0,0,0,0}//周一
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

}
