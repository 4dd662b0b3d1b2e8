/*
 * Lays out its children in one row and scrolls them sideways by moving their left positions during
 * layout, driven by a Scroller. Touch events go to a GestureDetector: drags move the target offset
 * mNextX and flings start the scroller, and both then request a layout. onLayout clamps the target
 * between zero and mMaxX, updates the bound from the last child's right edge, and shifts every
 * child by the change. It keeps requesting layouts while an animation runs.
 */
package com.syvitix.qqhq;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.syvitix.AndroidCore.tdxAppFuncs;

public class tdxHorizontialListView extends LinearLayout{

    public boolean mAlwaysOverrideTouch=true;
    protected Scroller mScroller;

    private Context mContext;
    private GestureDetector mGesture;

    /**
     * mCurrentX is the offset already applied to the children; mNextX is the offset the next
     * layout pass should reach.
     */
    protected int mCurrentX;
    protected int mNextX;
    /**
     * Starts unbounded and is narrowed only once the last child's right edge comes into view.
     */
    private int mMaxX = Integer.MAX_VALUE;
    /**
     * Running left position of the first child, moved by each layout step.
     */
    private int mDisplayOffset=0;
    private boolean mbCanScroll = false;
    private int nMargin_L=0;   //Item的间隔大小
    private int nMargin_T=0;
    private int nMargin_R=0;
    private int nMargin_B=0;
    public tdxHorizontialListView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    private synchronized void initView(){
        mDisplayOffset=0;
        mCurrentX=0;
        mNextX = 0;
        mMaxX = Integer.MAX_VALUE;
        mScroller = new Scroller(mContext);
        mGesture = new GestureDetector(mContext, mOnGesture);
    }

    @Override
    protected synchronized void onLayout(boolean changed, int l, int t, int r, int b) {
        // While a fling or scrollTo animation runs, its current position becomes the target.
        if (mScroller.computeScrollOffset()) {
            mNextX = mScroller.getCurrX();
        }
        // Clamping also stops the animation, so a fling ends at the edge.
        if (mNextX<0 ){
            mNextX=0;
            mScroller.forceFinished(true);
        }
        if(mNextX>mMaxX){
            mNextX=mMaxX;
            mScroller.forceFinished(true);
        }
        // Positive dx moves the children right, so dragging left, which raises mNextX, gives a
        // negative shift.
        int dx = mCurrentX - mNextX;
        fillList(dx);
        positionItems(dx);
        mCurrentX=mNextX;
        // Another layout is posted for each animation frame until the scroller finishes.
        if(!mScroller.isFinished()){
            post(new Runnable(){
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    public void SetCanScrollFlag(boolean flag)
    {
        mbCanScroll = flag;
    }

    /**
     * Returns 0 while scrolling is switched off, even if the row has been moved.
     */
    public int GetNextX()
    {
        if(!mbCanScroll)
            return 0;
        return mCurrentX;
    }

    private void fillList(final int dx){
        int edge=0;
        View child = getChildAt(getChildCount()-1);
        if(child!=null)
            edge = child.getRight();
        int  nWidth = getWidth();
        // Once the right edge is visible, the bound is set so the row can scroll 600 scaled pixels
        // past it. Example: width 1000, scale 1, edge 900, current 0 gives 0 + 1500 - 1000 = 500.
        if(edge+dx<nWidth) {
            // 右侧留出固定的可滚动余量
            int nTmpEdge = edge + (int)((float)600*tdxAppFuncs.getInstance().GetHRate());
            mMaxX = Math.max(0, mCurrentX + nTmpEdge - nWidth);
        }
        edge=0;
        child = getChildAt(0);
        if(child!=null)
            edge = child.getLeft();
        if(child!=null && edge+dx>0){
            mDisplayOffset-=child.getMeasuredWidth();
        }
    }

    private void fillListLeft(int leftEdge,final int dx){
    }

    private void fillListRight(int rightEdge,final int dx){
    }

    /**
     * Children sit end to end from mDisplayOffset by measured width; margins shrink each child
     * inside its slot instead of adding gaps.
     */
    private void positionItems(final int dx){
        if(getChildCount()>0){
            mDisplayOffset+=dx;
            int left = mDisplayOffset;
            for(int i=0;i<getChildCount();i++){
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                // Only the last child loses the right margin.
                if(i!=(getChildCount()-1))
                    child.layout(left+nMargin_L, nMargin_T, left+childWidth, child.getMeasuredHeight()-nMargin_B);
                else
                {
                    child.layout(left+nMargin_L, nMargin_T, left+childWidth-nMargin_R, child.getMeasuredHeight()-nMargin_B);
                }
                left+=childWidth;
            }
        }
    }

    /**
     * The argument is an absolute target offset, not a distance: with mNextX 200, scrollTo(50)
     * animates by -150.
     */
    public synchronized void scrollTo(int dx){
        mScroller.startScroll(mNextX, 0, dx-mNextX, 0);
        requestLayout();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event before the children, so a drag on a child still scrolls
        // the row.
        mGesture.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    protected boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        synchronized(tdxHorizontialListView.this){
            // Velocity is negated because a leftward swipe must raise the offset; the fling is
            // held between 0 and mMaxX.
            mScroller.fling(mNextX, 0, (int)-velocityX, 0, 0, mMaxX, 0, 0);
        }
        requestLayout();

        return true;
    }

    private GestureDetector.OnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return tdxHorizontialListView.this.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            synchronized(tdxHorizontialListView.this){
                // distanceX is positive when the finger moves left, which moves the target right.
                mNextX += (int)distanceX;
            }
            requestLayout();

            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
