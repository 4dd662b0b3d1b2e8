/*
 * A horizontal scroll view whose drag scrolling can be turned off and whose scroll changes are
 * passed to listeners held in one static list shared by every instance. An instance forwards its
 * scroll changes only while its touched flag is set through setTouchedItem.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;

public class tdxHorizontalScrollView extends HorizontalScrollView {

	private boolean mbCanScroll = true;
	private int mChildWidth = 0;
	/**
	 * Static, so a listener added through any instance is called by every instance whose touched
	 * flag is set.
	 */
	public static ArrayList<OnScrollChangedListener> mListenerList = new ArrayList<OnScrollChangedListener>();
	private OnScrollChangedListener mCurListener;

	public tdxHorizontalScrollView(Context context) {
		super(context);
	}

	public void setCanScrollFlag(boolean _bCanScroll) {
		mbCanScroll = _bCanScroll;
	}

	public boolean onTouchEvent(MotionEvent ev) {
		if (!mbCanScroll) {
			// The event is left unconsumed and the super class never sees it, so a drag does not
			// scroll.
			return false;
		}
		return super.onTouchEvent(ev);
	}
	
	public int GetTotalWidth(){
		// The sum is cached once it is positive; before layout the children report width 0, so the
		// result stays 0 and is summed again on the next call.
		if(mChildWidth>0){
			return mChildWidth;
		}
		for(int i=0;i<getChildCount();i++){
			mChildWidth+=getChildAt(i).getWidth();
		}
		return mChildWidth;
	}

	
	private boolean mTouchedItem;
	//只有在被触摸的条目引起滚动时，才通知所有已注册的监听者
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		if(mTouchedItem) {
			NotifyOnScrollChanged(l, t, oldl, oldt);
		}
		super.onScrollChanged(l, t, oldl, oldt);
	}
	
	public void setTouchedItem(boolean _Touched){
		mTouchedItem=_Touched;
	}
	
	//here start below is for onscorllchange listener
	public interface OnScrollChangedListener {
		void onScrollChanged(int l, int t, int oldl, int oldt);
	}
	
	public void AddOnScrollChangedListener(OnScrollChangedListener _listener){
		mListenerList.add(_listener);
	}
	
	public void setCurListener(OnScrollChangedListener listener){
		mCurListener=listener;
	}
	public OnScrollChangedListener getCurListener(){
		return mCurListener;
	}
	
	public void NotifyOnScrollChanged(int l, int t, int oldl, int oldt){
		if(mListenerList==null){
			return;
		}
		for(int i=0;i<mListenerList.size();i++){
			mListenerList.get(i).onScrollChanged(l, t, oldl, oldt);
		}
	}

}
