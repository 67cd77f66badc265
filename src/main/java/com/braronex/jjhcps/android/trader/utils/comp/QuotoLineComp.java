/*
 * Sorts quote lines by their symbol's sort index in ascending order, e.g. index 2 before 5, with
 * equal indices returning 0.
 */
package com.braronex.jjhcps.android.trader.utils.comp;

import com.braronex.jjhcps.android.trader.data.bean.WebQuotoLine;

import java.util.Comparator;

public class QuotoLineComp implements Comparator<WebQuotoLine> {

    @Override
    public int compare(WebQuotoLine line1, WebQuotoLine line2) {
        return line1.getSymbol().getSort_index() > line2.getSymbol().getSort_index() ? 1
                : (line1.getSymbol().getSort_index() < line2.getSymbol().getSort_index() ? -1 : 0);
    }

}
