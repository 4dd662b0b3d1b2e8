/*
 * Reacts to only two gestures, press-down and tap-up, each passed to an optional listener set by
 * the owner. The other callbacks do nothing but still return true, so the events are consumed.
 * Both listeners start as null, and setting one back to null turns its callback off again.
 */
package com.syvitix.AndroidCore;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class tdxSimpleGestureEx extends GestureDetector.SimpleOnGestureListener {
	public interface OnDownListener
	{
		void OnDown(MotionEvent e);
	}
	public interface OnSingleTapListener
	{
		void OnSingleTap(MotionEvent e);
	}
	
	private OnSingleTapListener mOnSingleTapListener = null;
	private OnDownListener mOnDownListener = null;
	
	 public boolean onDown(MotionEvent e) 
	 {
		 if(null != mOnDownListener)
		 {
			 mOnDownListener.OnDown(e);
		 }
	     return true;
	 }
	 
	 public void onShowPress(MotionEvent e) 
	 {
	        
	 }

   /** 
    * {@inheritDoc}
    * 单击视图
    */
	 public boolean onSingleTapUp(MotionEvent e) 
	 {
		 // Fires on the release of a single tap without waiting to rule out a double tap.
		 if(null != mOnSingleTapListener)
		 {
			 mOnSingleTapListener.OnSingleTap(e);
		 }
	     return true;
	 }

   /** 
    * {@inheritDoc}
    * 滚动视图
    */
	 public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) 
	 {
	       return true;
	 }

   /** 
    * {@inheritDoc}
    *长按视图
    */
	 public void onLongPress(MotionEvent e) {
	 }

	 public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) 
	 {
	     return true;
	 }


    /**
     * {@inheritDoc}
	 * double点击事件
     */
	 public boolean onDoubleTap(MotionEvent e) 
	 {
       return true;
	 }
	 
    /**
     * {@inheritDoc}
	 *double点击事件
     */
	 public boolean onDoubleTapEvent(MotionEvent e) 
	 {
		e.getAction();
        return true;
	 }

    /**
     * {@inheritDoc}
     */
	 public boolean onSingleTapConfirmed(MotionEvent e) 
	 {
        return true;
	 }
	 
	 public void SetOnSingleTapListener(OnSingleTapListener auth){
		 mOnSingleTapListener = auth;
	 }

	 public void SetOnDownListener(OnDownListener auth){
		 mOnDownListener = auth;
	 }
	 			 
	 /**
	  * GestureDetector never calls this, and it takes no action when called.
	  */
	 public boolean onTouchUp(MotionEvent e){
		 return true;
	 }
}
