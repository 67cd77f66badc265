package com.braronex.jjhcps.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text view of the express news titles, in the list and on the detail page.
 */
public class CustomTextView extends TextView
{
	public CustomTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
