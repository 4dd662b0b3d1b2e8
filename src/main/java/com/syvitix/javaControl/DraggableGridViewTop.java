/*
 * Grid whose children are placed by DraggableGridViewBottom; this subclass colours the first items
 * and runs its own long-press drag. A down records its time and the item under the finger. A move
 * that comes at least the long-press timeout later picks that item up, and each further move
 * re-inserts it at the index under the finger and re-lays the grid so it follows the finger. An up
 * after a drag tells the listener the order changed; an up without one counts as a click.
 * NeedHeight gives the height that fits every child.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;

/**
 * The upper grid of the edit pages: the chosen items, which a long press picks up and a drag puts
 * in another place. Items up to SetSelItemNum's index are drawn in the first colour.
 */
public class DraggableGridViewTop extends DraggableGridViewBottom
{
	public interface OnItemChangedListener
	{
		void OnItemChanged();
	}

	private OnItemChangedListener mItemChangedListener = null;
	/**
	 * MAX_VALUE colours every child until SetSelItemNum sets a limit.
	 */
	private int mSelItemNum = Integer.MAX_VALUE;
	private long mDownTime = 0;
	private int mDownIndex = -1;

	public DraggableGridViewTop(Context context)
	{
		super(context);
	}

	public void SetOnItemChangedListener(OnItemChangedListener listener)
	{
		mItemChangedListener = listener;
	}

	/**
	 * The index is inclusive: SetSelItemNum(2) colours children 0, 1 and 2.
	 */
	public void SetSelItemNum(int nIndex)
	{
		mSelItemNum = nIndex;
		requestLayout();
	}

	/** 按屏幕宽度算出放下全部项目所需高度（未布局时使用） */
	public int GetDefaultNeedHeight()
	{
		return NeedHeight(tdxAppFuncs.getInstance().GetWidth());
	}

	/** 按当前宽度算出放下全部项目所需高度 */
	public int GetNeedHeight()
	{
		return NeedHeight(getWidth() > 0 ? getWidth() : tdxAppFuncs.getInstance().GetWidth());
	}

	/**
	 * 1080 px at densityDpi 480 is 360 dp; temp 80 > 0 adds a fourth column and drops to -160, so
	 * 4 columns; width / cols is integer division before childRatio is applied.
	 */
	private int NeedHeight(int width)
	{
		// same column rule as DraggableGridViewBottom.onLayout
		float widthDp = width / (getResources().getDisplayMetrics().densityDpi / 160.0f);
		float temp = widthDp - 280;
		int biger = 240, cols = 3;
		while (temp > 0)
		{
			cols += 1;
			temp -= biger;
			biger += 40;
		}
		int childW = Math.round(width / cols * childRatio);
		int childH = childW / 2;
		int pad = (width - childW * cols) / (cols + 1);
		// Rows round up, 9 items in 4 columns giving 3, and an empty grid still gets one row.
		int rows = Math.max(1, (getChildCount() + cols - 1) / cols);
		return rows * (childH + pad) + pad;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		// Children past mSelItemNum keep whatever background they have; the dragged item is
		// skipped.
		super.onLayout(changed, l, t, r, b);
		int clr = tdxColorSetV2.getInstance().GetNewsMoreColor("ModuletBackColor1");
		for (int i = 0; i < getChildCount() && i <= mSelItemNum; i++)
		{
			if (i != dragged)
				getChildAt(i).setBackgroundColor(clr);
		}
		// The dragged view is laid out again, centred on the last touch point, over the position
		// the base layout gave it.
		if (dragged != -1 && dragged < getChildCount())
		{	// 拖动中的项目跟随手指
			View v = getChildAt(dragged);
			int w = v.getWidth(), h = v.getHeight();
			v.layout(lastX - w / 2, lastY - h / 2, lastX + w / 2, lastY + h / 2);
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		switch (event.getAction() & MotionEvent.ACTION_MASK)
		{
			case MotionEvent.ACTION_DOWN:
				// The index under the finger is read only after the base class has handled the
				// down.
				mDownTime = event.getEventTime();
				super.onTouch(view, event);
				mDownIndex = getLastIndex();
				return true;
			case MotionEvent.ACTION_MOVE:
				lastX = (int) event.getX();
				lastY = (int) event.getY();
				// A drag starts only when none is running, the down landed on an item and the
				// long-press timeout has passed since the down, so a quick swipe never picks
				// anything up.
				if (dragged == -1 && mDownIndex != -1
						&& event.getEventTime() - mDownTime >= ViewConfiguration.getLongPressTimeout())
				{
					dragged = mDownIndex;
					enabled = false;	// 拖动后不再算作点击
				}
				if (dragged != -1)
				{
					// The dragged view is moved to the target index and dragged follows it, so
					// later moves compare against its new place.
					int target = getIndexFromCoor(lastX, lastY);
					if (target != -1 && target != dragged)
					{
						View v = getChildAt(dragged);
						removeViewAt(dragged);
						addView(v, target);
						newPositions.add(target, -1);
						dragged = target;
					}
					// Re-laid on every move, even without a reorder, so the item tracks the
					// finger.
					requestLayout();
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Whether a drag happened is taken before the base class handles the up.
				boolean bMoved = dragged != -1;
				super.onTouch(view, event);
				mDownIndex = -1;
				// A drag ends with a relayout and the listener call; an up without a drag clicks,
				// and a cancel does neither.
				if (bMoved)
				{
					requestLayout();
					if (mItemChangedListener != null)
						mItemChangedListener.OnItemChanged();
				}
				else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP)
					performClick();
				return true;
		}
		// Other actions, such as extra pointers, go to the base class.
		return super.onTouch(view, event);
	}
}
