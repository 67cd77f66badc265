package com.braronex.jjhcps.android.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The pager of the detail pages. While disabled (setEnabled(false), as in landscape) it turns no
 * page by touch, so the touches reach the chart of the page shown.
 */
public class DetailViewPager extends ViewPager
{
	public DetailViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		return isEnabled() && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		return isEnabled() && super.onTouchEvent(ev);
	}
}
