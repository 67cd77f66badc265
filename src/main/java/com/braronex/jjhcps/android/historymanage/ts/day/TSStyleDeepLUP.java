/*
 * Style with two axis labels, "07:00" then "06:00", a constant 1380 points that ignores symbolId,
 * and a trading week built in the constructor from five identical rows keyed 1 to 5.
 */
package com.braronex.jjhcps.android.historymanage.ts.day;

import android.annotation.SuppressLint;

import com.braronex.jjhcps.common.bean.JjhSetSymbolTime;
import com.braronex.jjhcps.common.tradetime2.bean.SymbolTradeWeek;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TSStyleDeepLUP extends BaseTSStyle {
    /**
     * getXTtitle returns this instance itself, so a caller that edits it changes every later
     * result.
     */
    List<String> titles = new ArrayList();

    @SuppressLint("UseSparseArrays")
    public TSStyleDeepLUP(){
        titles.add("07:00");
        titles.add("06:00");

        Map<Integer,JjhSetSymbolTime> initDate = new HashMap<>(5);
        int[][] timeOfWeek = new int[][]{
                {1,700,3000,700,3000,0,0,0,0,0,0,0,0}//周一
                ,{2,700,3000,700,3000,0,0,0,0,0,0,0,0}//周二
                ,{3,700,3000,700,3000,0,0,0,0,0,0,0,0}//周三
                ,{4,700,3000,700,3000,0,0,0,0,0,0,0,0}//周四
                ,{5,700,3000,700,3000,0,0,0,0,0,0,0,0}//周五
        };
        for(int i=0;i<timeOfWeek.length;i++){
            int[] dayTime = timeOfWeek[i];
            JjhSetSymbolTime symbolTime = new JjhSetSymbolTime(dayTime[1],dayTime[2],dayTime[3],dayTime[4],dayTime[5],dayTime[6],dayTime[7],dayTime[8],dayTime[9],dayTime[10],dayTime[11],dayTime[12]);
            initDate.put(dayTime[0],symbolTime);
        }
        // Set only after the loop has filled all five entries, since BaseTSStyle uses tradeWeek
        // for each bill-day lookup.
        tradeWeek = SymbolTradeWeek.getInstance(initDate,0,0);
    }

    @Override
    public List<String> getXTtitle(int symbolId) {
        return titles;
    }

    @Override
    public int getPointNum(int symbolId) {
        return 1380;
    }
}
