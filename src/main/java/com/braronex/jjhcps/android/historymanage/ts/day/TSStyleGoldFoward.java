/*
 * Style with five axis labels from "09:00" to "15:00", a fixed point count of 240 for any
 * symbolId, and a trading week built from five identical rows keyed 1 to 5.
 */
package com.braronex.jjhcps.android.historymanage.ts.day;

import android.annotation.SuppressLint;

import com.braronex.jjhcps.common.bean.JjhSetSymbolTime;
import com.braronex.jjhcps.common.tradetime2.bean.SymbolTradeWeek;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TSStyleGoldFoward extends BaseTSStyle {
    /**
     * Shared list instance returned by getXTtitle; edits made by a caller persist across calls.
     */
    List<String> titles = new ArrayList();

    @SuppressLint("UseSparseArrays")
    public TSStyleGoldFoward(){
        titles.add("09:00");
        titles.add("10:00");
        titles.add("11:00");
        titles.add("14:00");
        titles.add("15:00");

        Map<Integer,JjhSetSymbolTime> initDate = new HashMap<>(5);
        // Unlike the other styles, each row fills six of the twelve constructor slots before the
        // zeros, so its JjhSetSymbolTime also gets non-zero values in the fifth and sixth
        // positions.
        int[][] timeOfWeek = new int[][]{
                {1,900,1500,900,1130,1330,1500,0,0,0,0,0,0}//周一
                ,{2,900,1500,900,1130,1330,1500,0,0,0,0,0,0}//周二
                ,{3,900,1500,900,1130,1330,1500,0,0,0,0,0,0}//周三
                ,{4,900,1500,900,1130,1330,1500,0,0,0,0,0,0}//周四
                ,{5,900,1500,900,1130,1330,1500,0,0,0,0,0,0}//周五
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
        return 240;
    }
}
