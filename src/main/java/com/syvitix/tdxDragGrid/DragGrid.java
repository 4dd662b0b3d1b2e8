/*
 * A long press on a movable cell sets mDragPos, asks a DragAdapter to hide that cell and, when a
 * layout is set, adds a bitmap snapshot of the cell to it. While the drag runs, onTouchEvent moves
 * the snapshot by the finger's offset from the down point. It also walks the dragged item toward
 * the cell under the finger by adjacent exchanges, reporting each swap. Up, cancel or refresh
 * removes the snapshot and shows the hidden cell again. With an adapter of another type, only the
 * listener and the snapshot still work.
 */
package com.syvitix.tdxDragGrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Grid whose cells can be reordered: a long press lifts a cell (a copy follows the finger in the
 * given RelativeLayout), moving over another cell moves it there one step at a time, and each
 * step is reported to the listener. The trailing filler cells (SetFixItemNum) never move.
 */
public class DragGrid extends GridView
{
	public interface tdxDragGridChangedListener
	{
		void onItemChanged(int oldIndex, int newIndex);

		void onItemDeleted(int logicIndex);
	}

	/**
	 * False only between StartDrag and StopDrag.
	 */
	public boolean isAnimaEnd = true;
	private RelativeLayout mRelativeLayout = null;
	/**
	 * Count of trailing cells that can neither be lifted nor serve as a drop target.
	 */
	private int mFixItemNum = 0;
	/**
	 * Current position of the dragged item, or INVALID_POSITION when no drag runs; it follows the
	 * item as swaps move it.
	 */
	private int mDragPos = INVALID_POSITION;
	private ImageView mDragImage = null;
	private int mOffsetX, mOffsetY;
	private tdxDragGridChangedListener mListener = null;

	public DragGrid(Context context)
	{
		super(context);
		setOnItemLongClickListener(new OnItemLongClickListener()
		{
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
			{
				// For example, with 10 cells and 2 fixed, positions 8 and 9 refuse the long press
				// and leave it unhandled.
				if (position >= getCount() - mFixItemNum)
					return false;
				StartDrag(view, position);
				return true;
			}
		});
	}

	public void setRelativeLayout(RelativeLayout layout)
	{
		mRelativeLayout = layout;
	}

	public void SetFixItemNum(int nNum)
	{
		mFixItemNum = nNum;
	}

	public void SetDragGridChangeLinstener(tdxDragGridChangedListener listener)
	{
		mListener = listener;
	}

	private DragAdapter GetDragAdapter()
	{
		return getAdapter() instanceof DragAdapter ? (DragAdapter) getAdapter() : null;
	}

	private void StartDrag(View view, int position)
	{
		mDragPos = position;
		isAnimaEnd = false;
		if (GetDragAdapter() != null)
		{
			GetDragAdapter().SetLongClickPosition(position);
			GetDragAdapter().setHidePosition(position);
		}
		if (mRelativeLayout != null && view.getWidth() > 0 && view.getHeight() > 0)
		{
			Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			view.draw(new Canvas(bmp));
			mDragImage = new ImageView(getContext());
			mDragImage.setImageBitmap(bmp);
			mDragImage.setAlpha(0.8f);
			// Offset of the cell: the grid's position in its parent plus the cell's position in
			// the grid.
			mOffsetX = getLeft() + view.getLeft();
			mOffsetY = getTop() + view.getTop();
			mRelativeLayout.addView(mDragImage, new RelativeLayout.LayoutParams(view.getWidth(), view.getHeight()));
			mDragImage.setTranslationX(mOffsetX);
			mDragImage.setTranslationY(mOffsetY);
		}
	}

	private float mDownX, mDownY;

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
		{
			// The down point is kept for every touch because the drag only starts later, at the
			// long press, and snapshot movement is measured from this point.
			mDownX = ev.getX();
			mDownY = ev.getY();
		}
		if (mDragPos == INVALID_POSITION)
			return super.onTouchEvent(ev);
		switch (ev.getAction())
		{
			case MotionEvent.ACTION_MOVE:
				if (mDragImage != null)
				{
					// The snapshot follows the finger. For example, offset 100, down at 40 and now
					// at 70 give a translation of 130.
					mDragImage.setTranslationX(mOffsetX + ev.getX() - mDownX);
					mDragImage.setTranslationY(mOffsetY + ev.getY() - mDownY);
				}
				int target = pointToPosition((int) ev.getX(), (int) ev.getY());
				// Gaps between cells and fixed cells never count as a target.
				if (target != INVALID_POSITION && target < getCount() - mFixItemNum && target != mDragPos)
				{
					// Moving from 2 to 5 swaps 2-3, 3-4 and 4-5, so the item advances one slot per
					// step while the others slide back. Each swap is reported as (i, i + step).
					int step = target > mDragPos ? 1 : -1;
					for (int i = mDragPos; i != target; i += step)
					{
						if (GetDragAdapter() != null)
							GetDragAdapter().exchange(i, i + step);
						if (mListener != null)
							mListener.onItemChanged(i, i + step);
					}
					// The hidden slot moves with the item, so the dragged cell stays blank at its
					// new place.
					mDragPos = target;
					if (GetDragAdapter() != null)
						GetDragAdapter().setHidePosition(target);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				StopDrag();
				break;
		}
		// While a drag runs, every event is consumed, so the grid neither scrolls nor clicks.
		return true;
	}

	/**
	 * Also works when no drag runs, since each step checks its own state; setHidePosition(-1)
	 * shows every cell again.
	 */
	private void StopDrag()
	{
		mDragPos = INVALID_POSITION;
		if (mDragImage != null && mRelativeLayout != null)
			mRelativeLayout.removeView(mDragImage);
		mDragImage = null;
		isAnimaEnd = true;
		if (GetDragAdapter() != null)
			GetDragAdapter().setHidePosition(-1);
	}

	/** 结束拖动/编辑状态并刷新 */
	public void refresh()
	{
		// Ends any drag before the adapter redraws, so the redraw shows no hidden cell.
		StopDrag();
		if (GetDragAdapter() != null)
			GetDragAdapter().notifyDataSetChanged();
	}

	public void deleteInfo(int position)
	{
		// The listener gets the same position after the adapter has removed the item.
		if (GetDragAdapter() != null)
			GetDragAdapter().deletInfo(position);
		if (mListener != null)
			mListener.onItemDeleted(position);
	}
}
