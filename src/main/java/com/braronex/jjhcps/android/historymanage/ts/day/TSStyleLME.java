/*
 * Style with two axis labels, "08:00" then "02:00", a constant 1080 points for every symbolId, and
 * a trading week from five identical rows keyed 1 to 5 built once at construction.
 */
package com.braronex.jjhcps.android.historymanage.ts.day;

import android.annotation.SuppressLint;

import com.braronex.jjhcps.common.bean.JjhSetSymbolTime;
import com.braronex.jjhcps.common.tradetime2.bean.SymbolTradeWeek;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TSStyleLME extends BaseTSStyle {
    /**
     * Returned directly by getXTtitle, so all callers of one instance share it.
     */
    List<String> titles = new ArrayList();

    @SuppressLint("UseSparseArrays")
    public TSStyleLME(){
        titles.add("08:00");
        titles.add("02:00");

        Map<Integer,JjhSetSymbolTime> initDate = new HashMap<>(5);
        int[][] timeOfWeek = new int[][]{
                {1,800,2600,800,2600,0,0,0,0,0,0,0,0}//周一
                ,{2,800,2600,800,2600,0,0,0,0,0,0,0,0}//周二
                ,{3,800,2600,800,2600,0,0,0,0,0,0,0,0}//周三
                ,{4,800,2600,800,2600,0,0,0,0,0,0,0,0}//周四
                ,{5,800,2600,800,2600,0,0,0,0,0,0,0,0}//周五
        };
        // Puts one JjhSetSymbolTime per row under key dayTime[0], feeding dayTime[1] to
        // dayTime[12] into the constructor in order; with no duplicate keys, nothing is
        // overwritten.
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
        return 1080;
    }
}
