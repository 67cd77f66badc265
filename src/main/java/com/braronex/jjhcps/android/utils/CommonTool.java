/*
 * Lazily created singleton that gives a TextView or Button a centered text size, computed from a
 * design size and the screen's density band.
 */
package com.braronex.jjhcps.android.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class CommonTool {

	private static CommonTool tool;
	
	public CommonTool() {
	}
	
	public static CommonTool getInstance(){
		if(tool == null){
			tool = new CommonTool();
		}
		return tool;
	}

	public void setTextViewTextSize(Activity context,View view,int design){
        //当前屏幕密度
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        int  ppi = mDisplayMetrics.densityDpi;
        
        float textSize = design;//设计的字号
        float textSizeCurrent = design;//当前字号
        
        //按屏幕密度区间换算字号，低密度时使用固定字号
        if ( ppi>=440) {
        	textSizeCurrent = (float) (textSize - 1.8)*440/160;
		}else if(ppi<440 && ppi>=400){
			textSizeCurrent = (float) (textSize -1.5)*400/160;
		}else if (ppi>=350 && ppi<=399) {
			textSizeCurrent = (textSize - 1.0f)*375/160;
		}else if (ppi>=300 && ppi<=349) {
			textSizeCurrent = textSize*325/160;
		}else if (ppi>=200 && ppi<=299) {
			textSizeCurrent = 11.0f*250/160;
		}else if (ppi<200) {
			textSizeCurrent = 12.0f*250/160;
		}
      
        // setTextSize(float) reads the value as sp; a view that is neither type keeps its size and
        // gravity.
        if (view instanceof TextView) {
        	((TextView)view).setTextSize(textSizeCurrent);
        	((TextView)view).setGravity(Gravity.CENTER);
		}else if (view instanceof Button) {
        	((Button)view).setTextSize(textSizeCurrent); 
        	((Button)view).setGravity(Gravity.CENTER);
		}
	}
	
}
