/*
 * Passes gestures that Android's GestureDetector recognizes to native code, with the touch
 * coordinates and the handle given to the constructor. When mbSupNdkDoubleTouch is false, a single
 * tap is reported as soon as the finger lifts. When it is true, the detector must first rule out a
 * double tap, and a double tap is then reported once, on its final release. Every handled callback
 * returns true to consume the event.
 */
package com.syvitix.AndroidCore;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class tdxSimpleGesture extends GestureDetector.SimpleOnGestureListener {
	
	private boolean mbSupNdkDoubleTouch = false;
	/**
	 * The native handle is passed unchanged to every native call.
	 */
	private long nNdkPtr = 0;
	
	public tdxSimpleGesture(long p)
	{
		nNdkPtr = p;
	}
	
	public void SetSupNdkDoubleTouch(boolean b)
	{
		mbSupNdkDoubleTouch = b;
	}
	 public boolean onDown(MotionEvent e) 
	 {
		 nativeOnDown(e.getX(), e.getY(), nNdkPtr);
	     // Returning true from onDown lets GestureDetector go on to deliver the later scroll,
	     // fling and tap callbacks for this touch.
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
		// Without double-tap support there is no need to wait, so the tap is reported immediately.
		if(!mbSupNdkDoubleTouch)
	    {
			nativeOnSingleTapConfirmed(e.getX(), e.getY(), nNdkPtr);
	    }
		return true;
	 }

	    /**
	     * {@inheritDoc}
	     * 滚动视图
	     */
	 public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) 
	 {
		 nativeOnScroll(e1.getX(), e1.getY(), e2.getX(), e2.getY(), distanceX, distanceY, nNdkPtr);
	        return true;
	 }

	    /**
	     * {@inheritDoc}
	     *长按视图
	     */
	 public void onLongPress(MotionEvent e) 
	 {
		 nativeOnLongPress(e.getX(), e.getY(), nNdkPtr);
	 }

	    /**
	     * {@inheritDoc}
	     * 抛投
	     */
	 public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) 
	 {
		 nativeOnFling(e1.getX(), e1.getY(), e2.getX(), e2.getY(), velocityX, velocityY, nNdkPtr);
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
		// This callback fires for the down, move and up events of the second tap, so checking for
		// ACTION_UP sends only one double-touch.
		if(e.getAction() == MotionEvent.ACTION_UP)
		{
			if(mbSupNdkDoubleTouch)
			{
				nativeOnDoubleTouch(e.getX(), e.getY(), nNdkPtr);
			}
		}
	        return true;
	 }

	    /**
	     * {@inheritDoc}
	     */
	 public boolean onSingleTapConfirmed(MotionEvent e) 
	 {
	        // With double-tap support, single taps are reported only here, after the detector has
	        // ruled out a second tap.
	        if(mbSupNdkDoubleTouch)
	        {
	        	nativeOnSingleTapConfirmed(e.getX(), e.getY(), nNdkPtr);
	        }
	        return true;
	 }
	 //触摸按下
	 private native boolean nativeOnDown(float x, float y, long ndkptr);
	 private native boolean nativeOnSingleTapConfirmed(float x, float y, long ndkptr);
	 private native boolean nativeOnDoubleTouch(float x, float y, long ndkptr);
	 private native boolean nativeOnScroll(float x1, float y1, float x2, float y2, float distanceX, float distanceY, long ndkptr);
	 private native boolean nativeOnFling(float x1, float y1, float x2, float y2, float velocityX, float velocityY, long ndkptr);
	 private native boolean nativeOnLongPress(float x, float y, long ndkptr);
	 //触摸弹起
	 public boolean onTouchUp(MotionEvent e){
		nativeOnTouchUp(e.getX(), e.getY(), nNdkPtr);
		return true;
	 }
	 private native boolean nativeOnTouchUp(float x, float y, long ndkptr);
}
