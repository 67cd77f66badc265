/*
 * Holds the app's display theme as static state and maps it to colors, drawables and window
 * settings. BACKGROUND_MODE picks day (0) or night (1) resources, and UP_DWON_MODE picks between
 * two sets of rise/fall drawables. The red/green colors must be given through setRedAndGreenColor
 * before any color getter is used. setBackgroundMode and setMode store the mode in UserConfig and
 * update the static field, while getBackgroundMode and getMode read only the stored value and
 * leave the fields unchanged.
 */
package com.braronex.jjhcps.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.config.UserConfig;
import com.braronex.jjhcps.common.util.JjhDoubleUtil;

public class DisplayUtil {
	
    /**
     * Selects the rise/fall drawable variants: 0 picks the plain names, and any other value picks
     * the "_2" badges or the swapped trend arrows.
     */
    public static int UP_DWON_MODE;
	
	/**
	 * 0 selects the *_day resources and colors, and 1 the *_night ones; most getters keep their
	 * day or default value for any other number.
	 */
	public static int BACKGROUND_MODE;
	
	/**
	 * Day-theme rise and fall colors, which are 0 until setRedAndGreenColor runs; changeColor
	 * swaps them with each other.
	 */
	public static int RED;
	public static int GREEN;
	
	public static int RED_NIGHT;
	public static int GREEN_NIGHT;
	
	public static void setRedAndGreenColor(int red,int green,int red_night,int green_night){
		RED = red;
		GREEN = green;
		
		RED_NIGHT = red_night;
		GREEN_NIGHT = green_night;
	}
	
	/**
	 * Swaps red and green for both day and night, so calling it twice restores the original pairs.
	 */
	public static void changeColor(){
		int tempRed = RED;
		RED = GREEN;
		GREEN = tempRed;
		
		int tempRedNight = RED_NIGHT;
		RED_NIGHT = GREEN_NIGHT;
		GREEN_NIGHT = tempRedNight;
	}
	
	public static void setBackgroundMode(int mode){
		UserConfig.getInstance().setValueByKey("ThemeMode", String.valueOf(mode));
		BACKGROUND_MODE = mode;
	}
	/**
	 * Swaps the colors on every call, whatever the new mode is, so the color pairs only stay
	 * consistent when calls alternate between modes.
	 */
	public static void setMode(int mode){
		UserConfig.getInstance().setValueByKey("UpOrDwon", String.valueOf(mode));
		changeColor();
		UP_DWON_MODE = mode;
	}
	/**
	 * Reads the stored "ThemeMode" string; a non-numeric value makes Integer.valueOf throw
	 * NumberFormatException.
	 */
	public static int getBackgroundMode(Context context){
		String mode = UserConfig.getInstance().getValueByKey("ThemeMode",context).trim();
		return Integer.valueOf(mode);
	}
	public static int getMode(Context context){
		String mode = UserConfig.getInstance().getValueByKey("UpOrDwon",context).trim();
		return Integer.valueOf(mode);
	}
	
	/**
	 * Returns 0, which is not a valid resource id, when BACKGROUND_MODE is neither 0 nor 1.
	 */
	public static int getBackgoundAnimRes(){
		int res = 0;
		switch (BACKGROUND_MODE) {
		case 0:
			res = R.color.quote_listitem_price_bg_day;
			break;
        case 1:
        	res = R.color.quote_listitem_price_bg_night;
			break;
		default:
			break;
		}
		return res;
	}
	
	/**
	 * The 0.5 is kept in the float result, so a caller that casts to int gets rounding: 10dp at
	 * density 2.0 gives 20.5, which casts to 20.
	 */
	public static float dip2Px(Context ctx, float dp)
	{
		final float scale = ctx.getResources().getDisplayMetrics().density;
		return dp * scale + 0.5F;
	}
	
	/**
	 * Returns 1, -1 or 0 as d1 is greater than, less than or equal to d2, using JjhDoubleUtil's
	 * comparisons.
	 */
	public static int getNormalColor(double d1,double d2){
		if (JjhDoubleUtil.greatThan(d1, d2))
		{
			return 1;
		}
		else if (JjhDoubleUtil.lessThan(d1, d2))
		{
			return -1;
		}
		else {
			return 0;
		}
	}
	
	public static int getSpecialColor(double d1){
		if (JjhDoubleUtil.greatThan(d1, 0))
		{
			return 1;
		}
		else if (JjhDoubleUtil.lessThan(d1, 0))
		{
			return -1;
		}
		else {
			return 0;
		}
	}
	/**
	 * Positive values get red and negative values get green, in the day or night variant. Zero
	 * gets black (day) or white (night). tv may be null, in which case only the color is returned.
	 * For any other BACKGROUND_MODE, tv is left unchanged and BLACK is returned.
	 */
	public static int getSpecialTxtColor(double d1 , TextView tv){
		int color = Color.BLACK;
		if (JjhDoubleUtil.greatThan(d1, 0))
		{
			switch (BACKGROUND_MODE) {
			case 0:
				if (null != tv){
					tv.setTextColor(RED);
				}
				color = RED;
				break;
            case 1:
            	if (null != tv){
					tv.setTextColor(RED_NIGHT);
				}
            	color = RED_NIGHT;
				break;
			}
		}
		else if (JjhDoubleUtil.lessThan(d1, 0))
		{
			switch (BACKGROUND_MODE) {
			case 0:
				if(null != tv){
					tv.setTextColor(GREEN);
				}
				color = GREEN;
				break;
			case 1:
				if(null != tv){
					tv.setTextColor(GREEN_NIGHT);
				}
				color = GREEN_NIGHT;
				break;
			}
		}
		else {
			switch (BACKGROUND_MODE) {
			case 0:
				if(null != tv){
					tv.setTextColor(Color.BLACK);
				}
				break;
			case 1:
				if(null != tv){
					tv.setTextColor(Color.WHITE);
				}
				color = Color.WHITE;
				break;
			}
		}
		return color;
	}
	
	/**
	 * 0 shows the up arrow and 1 the down arrow, in the day or night variant. Any other value
	 * clears the image. For sort 0 or 1 with an unknown BACKGROUND_MODE, the image is left as it
	 * was.
	 */
	public static void setSortImg(byte sort , ImageView iv){
		switch (sort) {
		case 0:
			switch (BACKGROUND_MODE) {
			case 0:
				iv.setImageResource(R.drawable.sort_up_day);
				break;
			case 1:
				iv.setImageResource(R.drawable.sort_up_night);
				break;
			}
			break;
		case 1:
			switch (BACKGROUND_MODE) {
			case 0:
				iv.setImageResource(R.drawable.sort_dwon_day);
				break;
			case 1:
				iv.setImageResource(R.drawable.sort_dwon_night);
				break;
			}
			break;
		default:
			iv.setImageBitmap(null);
			break;
		}
	}
	
	/**
	 * Same coloring as getSpecialTxtColor but compares d1 with d2; for example, 10.5 against 10.0
	 * in mode 1 paints tv and returns RED_NIGHT.
	 */
	public static int getNormalColor(double d1,double d2,TextView tv){
		int color = Color.BLACK;
		if (JjhDoubleUtil.greatThan(d1, d2))
		{
			switch (BACKGROUND_MODE) {
			case 0:
				if (null != tv){
					tv.setTextColor(RED);
				}
				color = RED;
				break;
            case 1:
            	if (null != tv){
					tv.setTextColor(RED_NIGHT);
				}
            	color = RED_NIGHT;
				break;
			}
		}
		else if (JjhDoubleUtil.lessThan(d1, d2))
		{
			switch (BACKGROUND_MODE) {
			case 0:
				if(null != tv){
					tv.setTextColor(GREEN);
				}
				color = GREEN;
				break;
			case 1:
				if(null != tv){
					tv.setTextColor(GREEN_NIGHT);
				}
				color = GREEN_NIGHT;
				break;
			}
		}
		else {
			switch (BACKGROUND_MODE) {
			case 0:
				if(null != tv){
					tv.setTextColor(Color.BLACK);
				}
				break;
			case 1:
				if(null != tv){
					tv.setTextColor(Color.WHITE);
				}
				color = Color.WHITE;
				break;
			}
		}
		return color;
	}
	
	/**
	 * Sets a badge background, where the rise/fall drawable depends on UP_DWON_MODE and the zero
	 * drawable on BACKGROUND_MODE; tv must not be null.
	 */
	public static void getSpecialColor(double d1 , TextView tv){
		if (JjhDoubleUtil.greatThan(d1, 0))
		{
			if (UP_DWON_MODE == 0){
				tv.setBackgroundResource(R.drawable.quote_list_item_raise_percent_up);
			}else {
				tv.setBackgroundResource(R.drawable.quote_list_item_raise_percent_up_2);
			}
		}
		else if (JjhDoubleUtil.lessThan(d1, 0))
		{
			if (UP_DWON_MODE == 0){
				tv.setBackgroundResource(R.drawable.quote_list_item_raise_percent_dwon);
			}else {
				tv.setBackgroundResource(R.drawable.quote_list_item_raise_percent_dwon_2);
			}
		}
		else{
			switch (BACKGROUND_MODE) {
			case 0:
				tv.setBackgroundResource(R.drawable.quote_list_item_raise_percent_normal_day);
				break;
			case 1:
				tv.setBackgroundResource(R.drawable.quote_list_item_raise_percent_normal_night);
				break;
			}
		}
	}
	
	public static void setContentViewBg(View view){
		switch (BACKGROUND_MODE) {
		case 0:
			view.setBackgroundResource(R.drawable.quote_list_selector_day);
			break;
		case 1:
			view.setBackgroundResource(R.drawable.quote_list_selector_night);
			break;
		}
	}
	
	/**
	 * Returns dark gray by day and white by night.
	 */
	public static int getQuoteItemNameColor(){
		int color = Color.rgb(62, 62, 62);
		switch (BACKGROUND_MODE) {
		case 0:
			color = Color.rgb(62, 62, 62);
			break;
		case 1:
			color = Color.rgb(255, 255, 255);
			break;
		}
		return color;
	}
	
	/**
	 * The day and night grays differ by one unit per channel.
	 */
	public static int getQuoteItemCodeNameColor(){
		int color = Color.rgb(164, 164, 164);
		switch (BACKGROUND_MODE) {
		case 0:
			color = Color.rgb(164, 164, 164);
			break;
		case 1:
			color = Color.rgb(163, 163, 163);
			break;
		}
		return color;
	}
	
	/**
	 * The arrow for last above or below average depends on both modes. For example, last above
	 * average with BACKGROUND_MODE 1 and UP_DWON_MODE 0 shows trend_up_up_night. An equal value
	 * clears the image.
	 */
	public static void setTrend(double last , double average , ImageView iv){
		if (JjhDoubleUtil.greatThan(last, average)){
			switch (BACKGROUND_MODE) {
			case 0:
				if (UP_DWON_MODE == 0){
					iv.setImageResource(R.drawable.trend_up_up_day);
				}else {
					iv.setImageResource(R.drawable.trend_dwon_up_day);
				}
				break;
			case 1:
				if (UP_DWON_MODE == 0){
					iv.setImageResource(R.drawable.trend_up_up_night);
				}else {
					iv.setImageResource(R.drawable.trend_dwon_up_night);
				}
				break;
			}
		}
		else if (JjhDoubleUtil.lessThan(last, average)){
			switch (BACKGROUND_MODE) {
			case 0:
				if (UP_DWON_MODE == 0){
					iv.setImageResource(R.drawable.trend_dwon_dwon_day);
				}else {
					iv.setImageResource(R.drawable.trend_up_dwon_day);
				}
				break;
			case 1:
				if (UP_DWON_MODE == 0){
					iv.setImageResource(R.drawable.trend_dwon_dwon_night);
				}else {
					iv.setImageResource(R.drawable.trend_up_dwon_night);
				}
				break;
			}
		}
		else {
		    iv.setImageBitmap(null);
		}
	}
	
	public static void fullScreen(Activity act){
		act.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
	public static void setRequestedOrientationLANDSCAPE(Activity act){
		act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}
	public static void setRequestedOrientationPORTRAIT(Activity act){
		act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	/**
	 * Clears FLAG_FULLSCREEN in the window attributes, writes them back, then also clears
	 * FLAG_LAYOUT_NO_LIMITS.
	 */
	public static void quitFullScreen(Activity act){
		final WindowManager.LayoutParams attrs = act.getWindow().getAttributes();
		attrs.flags &=(~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		act.getWindow().setAttributes(attrs);
		act.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}
	
	/**
	 * Case 1 has no break but is last, so it just ends the switch.
	 */
	public static int getKChartRedColor(){
		int res = RED;
		switch (BACKGROUND_MODE) {
		case 0:
			res = RED;
			break;
		case 1:
			res = RED_NIGHT;
		}
		return res;
	}
	public static int getKChartGreenColor(){
		int res = GREEN; 
		switch (BACKGROUND_MODE) {
		case 0:
			res = GREEN;
			break;
		case 1:
			res = GREEN_NIGHT;
		}
		return res;
	}
	/**
	 * 0xffffffff is opaque white, used for night and any other mode; only day switches to black.
	 */
	public static int getKChartNormalColor(){
		int res = 0xffffffff;
		switch (BACKGROUND_MODE) {
		case 0:
			res = Color.BLACK;
			break;
		}
		return res;
	}
	/**
	 * Blue by day, white otherwise.
	 */
	public static int getCursorColor(){
		int res = 0xffffffff;
		switch (BACKGROUND_MODE) {
		case 0:
			res = Color.rgb(62, 146, 193);
			break;
		}
		return res;
	}
	public static int getKChartBorder(){
		int res = Color.rgb(187, 188, 192);
		switch (BACKGROUND_MODE) {
		case 0:
			res = Color.rgb(187, 188, 192);
			break;
		case 1:
			res = Color.rgb(29, 49, 63);
		}
		return res;
	}
	public static int getKChartBakcgroundColor(){
		int res = Color.rgb(246, 247, 251);
		switch (BACKGROUND_MODE) {
		case 0:
			res = Color.rgb(246, 247, 251);
			break;
		case 1:
			res = Color.rgb(19, 34, 45);
			break;
		}
		return res;
	}
	public static int getKChartLineRes(){
		int res = R.drawable.line_day;
		switch (BACKGROUND_MODE) {
		case 0:
			res = R.drawable.line_day;
			break;
		case 1:
			res = R.drawable.line_night;
			break;
		}
		return res;
	}
	public static int getKChartBtnRes(){
		int res = R.drawable.detail_btn_selector_day;
		switch (BACKGROUND_MODE) {
		case 0:
			res = R.drawable.detail_btn_selector_day;
			break;
		case 1:
			res = R.drawable.detail_btn_selector;
			break;
		}
		return res;
	}
	
}
