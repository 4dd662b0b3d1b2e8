/*
 * Extends ScrollView to report scroll positions and over-scrolls to listeners and to let touch
 * interception be turned off. It also cooperates with an optional nested relative view while
 * scrolled to the bottom. In onInterceptTouchEvent it lets the child take moves when the child is
 * scrolled, or when the gesture began at the bottom and moves upward. In onTouchEvent, a downward
 * drag at the bottom with the child at its top scrolls this view back up by hand. It also never
 * auto-scrolls to bring a focused or requested child into view.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class tdxScollView extends ScrollView  {
    private OnScrollListener onScrollListener;//滚动时间监听器
    private OnScrollToBottomListener mOnScrollToBottomListener;
    private int lastScrollY;
    
    private boolean mbCanScroll = true;
    
    public tdxScollView(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        int scrollY = this.getScrollY();
    	// Any scroll change clears the started-at-bottom mark, so a gesture that began at the
    	// bottom loses it once this view moves.
    	mbStartScrollFromBottom = false;
    	if(null != onScrollListener)//场景事件监听器不为空时
            onScrollListener.onScroll(scrollY);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
            boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        
        // Calls with a new scrollY of 0, such as clamping at the top, are not reported to the
        // bottom listener.
        if (scrollY != 0)
        {
            if (null != mOnScrollToBottomListener)
            {
                mOnScrollToBottomListener.OnScrollToBottom(scrollX, scrollY, clampedY);
            }
        } 
    }
    
    /**
     * 设置滚动事件监听器
     * @param listener 滚动事件监听器
     */
    public void setOnScrollListener(OnScrollListener listener)
    {
        onScrollListener = listener;
    }
    
    public void setScanScroll(boolean bCanScroll)
    {
    	mbCanScroll = bCanScroll;
    }
    
    /** 判断是否滚到底部*/
    public boolean isScrollToBottom() {
        View view = getChildAt(0);
        // With a 2000 px child and an 800 px view the bottom is reached at scrollY 1200; a child
        // shorter than the view makes this always true.
        if (view != null && (getScrollY() >= (view.getHeight() - getHeight()))) { // 当滚动到底部时
            return true;
        }
        return false;
    }
    
    float xDistance, yDistance, xLast, yLast;
    float yMoveDistance;
    boolean mbStartScrollFromBottom = false;
    public boolean onInterceptTouchEvent(MotionEvent event) {
    	// When scrolling is disabled this view never intercepts, so children receive every move.
    	if(!mbCanScroll)
    	{
    		return false;
    	}
    	
    	int action = event.getAction();
        switch (action){
        case MotionEvent.ACTION_DOWN:
            xDistance = yDistance = 0f;
            xLast = event.getX();
            yLast = event.getY();
            // Records whether the gesture began at the bottom, which decides interception in
            // ACTION_MOVE and the manual scroll in onTouchEvent.
            if (isScrollToBottom()) {
            	mbStartScrollFromBottom = true;
            }
            else {
            	mbStartScrollFromBottom = false;
            }
            
            break;
        case MotionEvent.ACTION_MOVE:
            final float curX = event.getX();
            final float curY = event.getY();
            xDistance += Math.abs(curX - xLast);
            yDistance += Math.abs(curY - yLast);
            // yLast is not updated during moves, so distances here are measured from the down
            // position.
            yMoveDistance = (yLast - curY);
            
            Log.e("scrolltrace", "tdxScollView onInterceptTouchEvent 0 curY:" + curY + " yLast:" + yLast + " isScrollToBottom:" + isScrollToBottom() + " mtheRelativeView:" + mtheRelativeView);
            
            if (null != mtheRelativeView && isScrollToBottom())
            {
            	Log.e("scrolltrace", "tdxScollView onInterceptTouchEvent 1 mbStartScrollFromBottom:" + mbStartScrollFromBottom + " getScrollYProxy():" + getScrollYProxy());
            	
            	// Falls back to the default handling only when the child's scroll offset is 0,
            	// unless the gesture began at the bottom and the finger has moved up; in every
            	// other case the move is left to the child.
            	if (!(mbStartScrollFromBottom && getScrollYProxy() == 0 && yLast - curY > 0) && getScrollYProxy() == 0)
            	{
            		break;
            	}

            	Log.e("scrolltrace", "tdxScollView onInterceptTouchEvent 2 mbStartScrollFromBottom:" + mbStartScrollFromBottom + " getScrollYProxy():" + getScrollYProxy());
            	return false;
            }
            
            break;
        }
        return super.onInterceptTouchEvent(event);
    }

    private float yTouchLast = 0.0f;
    private float yTouchDistance = 0.0f;
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            yTouchLast = event.getY();
        }
        else if (event.getAction() == MotionEvent.ACTION_MOVE)
        {
            final float curY = event.getY();
            // Positive when the finger moves down, measured from the previous move event.
            yTouchDistance = (curY - yTouchLast);
            yTouchLast = curY;
            
            if (!mbStartScrollFromBottom && null != mtheRelativeView && isScrollToBottom())
            {
                if (yTouchDistance > 0 && getScrollYProxy() <= 0)
                {
                    // Scrolls this view up by the finger's movement; for example scrollY 500 and a
                    // 20 px drag give scrollTo(0, 480).
                    scrollTo(0, (int)(this.getScrollY() - yTouchDistance));
                }
                
                // In this bottom state the event is not passed to ScrollView, even when no manual
                // scroll happens.
                return false;
            }
        }
        
        return super.onTouchEvent(event); 
    }
    
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect childRect) {
        // Returning 0 stops ScrollView from scrolling when focus or a child rectangle request
        // would move content into view.
        return 0;
    }
    
    
    /**
     * 滚动的回调接口
     */
    public interface OnScrollListener
    {
        /**
         * 回调方法， 返回当前的Y坐标
         * @param scrollY
         */
        public void onScroll(int scrollY);
    }
    
    /**
     * Lets the relative view supply its own computed offsets; only getTdxScrollY is read here.
     */
    public interface RelativeViewInterface{
    	//外部不用getScrollX, getScrollY ， 返回View一些计算好的值
    	int getTdxScrollX();
    	int getTdxScrollY();
    }
    
    public interface OnScrollToBottomListener {
        public void OnScrollToBottom(int scrollX, int scrollY, boolean clampedY);
    }
    
    public void setOnScrollToBottomLintener(OnScrollToBottomListener listener) {
        mOnScrollToBottomListener = listener;
    }
    
    private View mtheRelativeView;
    public void setRelativeView(View theRelativeView)
    {
        // A null argument is ignored, so once set the relative view cannot be cleared.
        if (null != theRelativeView)
        {
            mtheRelativeView = theRelativeView; 
        }
    }
    
    private boolean mbNeedScrollBack = false;
    public void ResetNeedScrollBack()
    {
        mbNeedScrollBack = false;
    }
    
    /**
     * Gives 0 without a relative view, its getTdxScrollY when it implements RelativeViewInterface,
     * and otherwise its getScrollY.
     */
    private int getScrollYProxy()
    {
    	int nRet = 0;
    	if(null != mtheRelativeView)
    	{
    		if (mtheRelativeView instanceof RelativeViewInterface)
    		{
    			nRet = ((RelativeViewInterface)mtheRelativeView).getTdxScrollY();
    		}
    		else
    		{
    			nRet = mtheRelativeView.getScrollY();
    		}
    	}
    	
    	return nRet;
    }
}
