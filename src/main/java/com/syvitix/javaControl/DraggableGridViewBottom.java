/*
 * Lays out its children in a grid whose column count grows with the view's width in dp. Each cell
 * is 90% of an equal column share, half as tall as it is wide, with the spare width split into
 * equal gaps. A touch-down records its point, and getLastIndex maps that point back to a cell so
 * that onClick can report the tapped child to an item listener. The dragged index, when set, puts
 * that child on top in drawing order and keeps onLayout from placing it. newPositions is kept the
 * same length as the child list by the addView and removeViewAt overrides.
 */
package com.syvitix.javaControl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.syvitix.AndroidCore.tdxColorSetV2;

import java.util.ArrayList;

public class DraggableGridViewBottom  extends ViewGroup implements
        View.OnTouchListener, View.OnClickListener{
	 public static final int MSG_CHANGEXML=0x00001001;
	 public static int animT=150;
	 /**
	  * Fraction of an equal column share that each cell uses as its width.
	  */
	 public static float childRatio = 0.9f;
	 
	 /**
	  * scroll is added to touch y and subtracted from layout y, so cells shift up by that amount.
	  */
	 private int colCount, childWidth, padding, dpi, scroll = 0;
	 protected float lastDelta = 0;
	 protected Handler handler=new Handler();
	 private int mBkgColor = Color.rgb(60, 92, 132);
	 
	 
	 @Override
	 public void setOnClickListener(OnClickListener l) {
		 // The view already registers itself as the real click listener in the constructor, so an
		 // outside listener is only stored and called from onClick.
		 secondaryOnClickListener = l;
	 }
	 
	 @Override
	 public void addView(View child) {
	     super.addView(child);
	     // Only this addView overload and removeViewAt keep newPositions in step with the
	     // children.
	     newPositions.add(-1);
	 }

	 @Override
	 public void removeViewAt(int index) {
	     super.removeViewAt(index);
	     newPositions.remove(index);
	 }

	 protected int dragged = -1;
	 protected int lastX = -1;
	 protected int lastY = -1;
	 protected int lastTarget = -1;
	 
	 protected boolean enabled = true;
	 protected boolean touching = false;

	 
	 /**newPositions保存每个单元格上的标志*/
	 protected ArrayList<Integer> newPositions = new ArrayList<Integer>();
	 protected ArrayList<Integer> flags = new ArrayList<Integer>();
	 protected View.OnClickListener secondaryOnClickListener;
	 private AdapterView.OnItemClickListener onItemClickListener;
	
	 public DraggableGridViewBottom(Context context) {
	     super(context);
	     this.setChildrenDrawingOrderEnabled(true);
	     DisplayMetrics metrics = new DisplayMetrics();
	     // The context must be an Activity, or this cast throws ClassCastException.
	     Activity activity = (Activity) context;
	     activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	     dpi = metrics.densityDpi;

	     mBkgColor=(tdxColorSetV2.getInstance()).GetNewsMoreColor("ModuletBackColor2");
	     
	     
	     this.setOnTouchListener(this);
	     super.setOnClickListener(this);
	 }
	 
	 @Override
	 protected int getChildDrawingOrder(int childCount, int i) {
	     // The dragged child is drawn last so it sits on top, and the others shift down one slot.
	     // With 4 children and dragged 1, the slots map 0→0, 1→2, 2→3 and 3→1.
	     if (dragged == -1)
	         return i;
	     else if (i == childCount - 1)
	         return dragged;
	     else if (i >= dragged)
	         return i + 1;
	     return i;
	 }
	 
	 public int getIndexFromCoor(int x, int y) {
	     int col = getColorColFromCoor(x), row = getColorRowFromCoor(y + scroll);
	     if (col == -1 || row == -1) {
	         // touch is in some padding
	         return -1;
	     }
	     int index = row * colCount + col;
	     // Empty cells after the last child in the final row count as no hit.
	     if (index >= getChildCount())
	         return -1;
	     return index;
	 }
	 
	 /**
	  * Steps across one cell plus one gap at a time. With padding 10 and width 100, x 50 gives
	  * column 0, and x 115 leaves -5 after the first step, so it falls in a gap and returns -1.
	  */
	 protected int getColorColFromCoor(int coor) {
	     coor -= padding;
	     int col = 0;
	     while (coor > 0) {
	         if (coor < childWidth)
	             return col;
	         coor -= childWidth + padding;
	         col++;
	     }
	     return -1;
	 }
	 protected int getColorRowFromCoor(int coor) {
	     coor -= padding;
	     int row = 0;
	     while (coor > 0) {
	         if (coor < mChildHeigth)
	             return row;
	         coor -= mChildHeigth + padding;
	         row++;
	     }
	     return -1;
	 }
	 /**
	  * colCount is zero until onLayout has run, so this must not be called before the first
	  * layout.
	  */
	 protected Point getCoorFromIndex(int index) {
	     int col = index % colCount;
	     int row = index / colCount;
	     return new Point(padding + (childWidth + padding) * col,padding + (mChildHeigth + padding) * row - scroll);
	 }

	 public int getIndexOf(View child) {
	     for (int i = 0; i < getChildCount(); i++)
	         if (getChildAt(i) == child)
	             return i;
	     return -1;
	 }
	 
	 private boolean mInite=true;
	 protected int mChildHeigth;
	 @Override
	 protected void onLayout(boolean changed, int l, int t, int r, int b) {
	     int width = r - l;
	     float denstity = dpi / 160.0f;
	     float widthDp = width / denstity;
	     // start with 3 columns; each further column needs 40dp more width than the previous one
	     float temp = widthDp-280;
	     // At 360dp, temp starts at 80, which gives 4 columns. At 600dp, temp goes 320, then 80,
	     // then -200, which gives 5 columns.
	     int biger =240;
	     colCount = 3;
	     while(temp>0)
	     {
	    	 colCount+=1;
	    	 temp-=biger;
	    	 biger+=40;
	     }

	     // For 1080px at 480dpi (360dp, 4 columns), the cell is 270, then 243 after the ratio,
	     // with a height of 121 and padding of (1080-972)/5 = 21.
	     childWidth =  width / colCount;
	     //修改上下结构，左右结构改为一半
	     childWidth=Math.round(childWidth*childRatio);
	     mChildHeigth=childWidth/2;
		 padding = (width-childWidth*colCount)/(colCount+1);

		 for (int i = 0; i < getChildCount(); i++) {
		     // The dragged child is skipped so that layout does not pull it back into its cell.
		     if (i != dragged) {
		         Point xy = getCoorFromIndex(i);
		         getChildAt(i).layout(xy.x, xy.y,xy.x + childWidth, xy.y + mChildHeigth);
		         getChildAt(i).setBackgroundColor(mBkgColor);
		     }

		 }
		 
	 	}
	 
	 @Override
	 public void onClick(View v) {
	     if (enabled) {
	         if (secondaryOnClickListener != null)
	             secondaryOnClickListener.onClick(v);
	         if (onItemClickListener != null && getLastIndex() != -1)
	             onItemClickListener.onItemClick(null, getChildAt(getLastIndex()),getLastIndex(), getLastIndex() / colCount);
	     }
	 }
	 
	 @Override
	 public boolean onTouch(View view, MotionEvent event) {
	     // Masking the action lets multi-pointer variants match the same cases.
	     switch (event.getAction() & MotionEvent.ACTION_MASK) {
		     case MotionEvent.ACTION_DOWN:
			     // A new press re-enables clicks and stores the point that getLastIndex later maps
			     // to a cell.
			     enabled = true;
			     lastX = (int) event.getX();
			     lastY = (int) event.getY();
			     touching = true;
	
		     break;
		     case MotionEvent.ACTION_UP:
		
			     touching = false;
		
			     if (dragged != -1) {
			
				     getChildAt(dragged);
				    
				     lastTarget = -1;
				     dragged = -1;
			     }
			     break;
	     }
	     // Returning false when nothing is dragged lets normal touch handling go on, so the click
	     // still fires.
	     return dragged != -1;
	 }
	 
	 public int getLastIndex() {
	     return getIndexFromCoor(lastX, lastY);
	 }
	 
	 public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
	     onItemClickListener = listener;
	 }

}
