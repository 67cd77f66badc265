package com.braronex.jjhcps.android.widget.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A list of SlideView rows that opens and closes a row by its position.
 */
public class ListViewCompat extends ListView
{
	public ListViewCompat(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Slides the row at the adapter position open, to the left, showing its delete area.
	 */
	public void shrinkListItemToLeft(int position)
	{
		SlideView slideView = getSlideView(position);
		if (slideView != null)
		{
			slideView.open();
		}
	}

	/**
	 * Slides the row at the adapter position closed.
	 */
	public void shrinkListItem(int position)
	{
		SlideView slideView = getSlideView(position);
		if (slideView != null)
		{
			slideView.shrink();
		}
	}

	/**
	 * The row now showing the adapter position, or null when it is off screen.
	 */
	private SlideView getSlideView(int position)
	{
		View row = getChildAt(position + getHeaderViewsCount() - getFirstVisiblePosition());
		return row instanceof SlideView ? (SlideView) row : null;
	}
}
