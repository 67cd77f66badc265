/*
 * Style with two axis labels, both "07:00", a fixed 1440 points whatever the symbolId, and a
 * trading week built from five identical rows keyed 1 to 5.
 */
package com.braronex.jjhcps.android.historymanage.ts.day;

import android.annotation.SuppressLint;

import com.braronex.jjhcps.common.bean.JjhSetSymbolTime;
import com.braronex.jjhcps.common.tradetime2.bean.SymbolTradeWeek;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TSStyleLUP extends BaseTSStyle {
    /**
     * Shared by reference with every caller of getXTtitle.
     */
    List<String> titles = new ArrayList();

    @SuppressLint("UseSparseArrays")
    public TSStyleLUP(){
        titles.add("07:00");
        titles.add("07:00");

        Map<Integer,JjhSetSymbolTime> initDate = new HashMap<>(5);
        // Uses the same row values as TSStyleMetal, and both return 1440 points, so the two
        // classes differ only in their axis labels.
        int[][] timeOfWeek = new int[][]{
                {1,700,3100,700,3100,0,0,0,0,0,0,0,0}//周一
                ,{2,700,3100,700,3100,0,0,0,0,0,0,0,0}//周二
                ,{3,700,3100,700,3100,0,0,0,0,0,0,0,0}//周三
                ,{4,700,3100,700,3100,0,0,0,0,0,0,0,0}//周四
                ,{5,700,3100,700,3100,0,0,0,0,0,0,0,0}//周五
        };
        for(int i=0;i<timeOfWeek.length;i++){
            int[] dayTime = timeOfWeek[i];
            JjhSetSymbolTime symbolTime = new JjhSetSymbolTime(dayTime[1],dayTime[2],dayTime[3],dayTime[4],dayTime[5],dayTime[6],dayTime[7],dayTime[8],dayTime[9],dayTime[10],dayTime[11],dayTime[12]);
            initDate.put(dayTime[0],symbolTime);
        }
        // Assigned after the map is complete, so BaseTSStyle's bill-day lookup sees all five
        // entries.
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
