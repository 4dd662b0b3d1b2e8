/*
 * A cell view that draws one grid cell by passing its canvas, row, column, size and a native grid
 * pointer to native code, and reports touch-downs with its row, column and view holder.
 * SetCellInfo supplies the pointer and position; before it is called the pointer is 0.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class tdxGridCell extends View
{
	private Context mContext = null;
	private int mRow = 0;
	private int mCol = 0;

	private long mNativeGridPtr = 0L;
	private tdxGridCellListener mTdxGridCellListener = null;
	private tdxGridView.ViewHolder mViewHolder;

	public tdxGridCell(Context context) {
		super(context);
		mContext = context;
	}

	public tdxGridCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	private native void nativeGridCellDraw(Canvas canvas, int colNo, int rowNo, int w, int h,long nativePtr);
	private native void nativeGridCellTouch(int colNo, int rowNo,long nativePtr);

	//int rowNo, int colNo, 设置了值之后需要调用invalidate刷新显示,如果值不变，则不刷新
	public void SetCellInfo(int rowNo, int colNo, long nativePtr,
							tdxGridView.ViewHolder nodeProperty) {
		// Only a change of row or column triggers a redraw; a new pointer or holder at the same
		// position, such as (3,2) again, does not invalidate.
		boolean bChangeFlag = true;
		if (mRow == rowNo && mCol == colNo)
			bChangeFlag = false;

		mRow = rowNo;
		mCol = colNo;
		mNativeGridPtr = nativePtr;
		mViewHolder = nodeProperty;

		if (bChangeFlag)
			invalidate();
	}
	
	public tdxGridView.ViewHolder GetViewHolder()
	{
		return mViewHolder;
	}
	
	public int GetColNo()
	{
		return mCol;
	}
	
	public int GetRowNo()
	{
		return mRow;
	}

	public void SetRowNo(int rowNo)
	{
		mRow = rowNo;
	}
	
	public void SetTdxGridCellLinstener(tdxGridCellListener l)
	{
		mTdxGridCellListener = l;
	}
	public interface tdxGridCellListener {
		void onGridCellTouchDown(tdxGridView.ViewHolder nodeProperty, int row, int col);

	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		// Only touch-down is reported; the event still goes to the default View handling.
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
		{
			if (mTdxGridCellListener != null) {
				mTdxGridCellListener.onGridCellTouchDown(mViewHolder, mRow, mCol);
			}
		}
		else if (ev.getAction() == MotionEvent.ACTION_UP)
		{
		}
		
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
        int height = getHeight();
        // Draws again on every onDraw at the cell's current width and height.
        nativeGridCellDraw(canvas, mRow, mCol, getWidth(), height, mNativeGridPtr);
	}
}
