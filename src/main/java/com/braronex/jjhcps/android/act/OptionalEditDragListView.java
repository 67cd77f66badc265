package com.braronex.jjhcps.android.act;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.adapter.OptionalEditAdapter;

/**
 * The list of the optional edit page, whose rows are moved by dragging their move icon
 * (iv_optional_edit_colume_move): the row follows the finger and is put where it is dropped.
 * isDrag() tells whether a drag has changed the order since setDrag(false).
 */
public class OptionalEditDragListView extends ListView
{
	private boolean drag = false;

	/** The row image that follows the finger, or null when no row is dragged. */
	private Bitmap dragImage;

	private Paint dragPaint = new Paint();

	private int dragSrcPosition;

	private int dragY;

	/** Distance from the finger to the top of the dragged row. */
	private int dragOffset;

	public OptionalEditDragListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		dragPaint.setAlpha(180);
	}

	public boolean isDrag()
	{
		return drag;
	}

	public void setDrag(boolean drag)
	{
		this.drag = drag;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		if (ev.getAction() == MotionEvent.ACTION_DOWN && startDrag((int) ev.getX(), (int) ev.getY()))
		{
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * Takes up the row under the point when the point is on its move icon.
	 */
	private boolean startDrag(int x, int y)
	{
		int position = pointToPosition(x, y);
		if (position == INVALID_POSITION)
		{
			return false;
		}
		View row = getChildAt(position - getFirstVisiblePosition());
		View move = row.findViewById(R.id.iv_optional_edit_colume_move);
		if (move == null)
		{
			return false;
		}
		Rect hit = new Rect();
		move.getHitRect(hit);
		offsetDescendantRectToMyCoords((View) move.getParent(), hit);
		if (!hit.contains(x, y))
		{
			return false;
		}
		dragImage = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
		row.draw(new Canvas(dragImage));
		dragSrcPosition = position;
		dragOffset = y - row.getTop();
		dragY = y;
		invalidate();
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if (dragImage == null)
		{
			return super.onTouchEvent(ev);
		}
		int y = (int) ev.getY();
		switch (ev.getAction())
		{
		case MotionEvent.ACTION_MOVE:
			dragY = y;
			// Near the top or bottom edge the list scrolls on under the row.
			if (y < getHeight() / 6)
			{
				smoothScrollBy(-getHeight() / 20, 50);
			}
			else if (y > getHeight() * 5 / 6)
			{
				smoothScrollBy(getHeight() / 20, 50);
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			drop(y);
			break;
		case MotionEvent.ACTION_CANCEL:
			stopDrag();
			break;
		}
		return true;
	}

	/**
	 * Moves the dragged item to the position under y: the items between shift by one toward the
	 * place it left.
	 */
	private void drop(int y)
	{
		int target = pointToPosition(0, Math.max(0, Math.min(getHeight() - 1, y)));
		if (target == INVALID_POSITION)
		{
			target = y < 0 ? getFirstVisiblePosition() : getLastVisiblePosition();
		}
		OptionalEditAdapter adapter = (OptionalEditAdapter) getAdapter();
		if (target != dragSrcPosition && target >= 0 && target < adapter.getCount())
		{
			String[] item = adapter.getItem(dragSrcPosition);
			int step = target > dragSrcPosition ? 1 : -1;
			for (int i = dragSrcPosition; i != target; i += step)
			{
				adapter.insert(adapter.getItem(i + step), i);
			}
			adapter.insert(item, target);
			drag = true;
		}
		stopDrag();
	}

	private void stopDrag()
	{
		if (dragImage != null)
		{
			dragImage.recycle();
			dragImage = null;
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		super.dispatchDraw(canvas);
		if (dragImage != null)
		{
			canvas.drawBitmap(dragImage, 0, dragY - dragOffset, dragPaint);
		}
	}
}
