/*
 * Picks a text color resource by the sign of a number: above zero gives trader_up_red, below zero
 * gives trader_down_green, and zero or NaN gives trader_black, since NaN fails both comparisons.
 */
package com.braronex.jjhcps.android.trader.color;

import android.content.Context;

import com.braronex.jjhcps.android.R;

public class ColorManager {
	public static int getTextColor(double numVal,Context context){
		if ( numVal>0 ) {
			return context.getResources().getColor(R.color.trader_up_red);
		} else if ( numVal<0 ) {
			return context.getResources().getColor(R.color.trader_down_green);
		} else {
			return context.getResources().getColor(R.color.trader_black);
		}
	}
}
