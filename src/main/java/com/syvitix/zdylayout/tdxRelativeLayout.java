/*
 * A RelativeLayout that passes its layout, draw and touch start/end events to optional listeners
 * set through the Set* methods, and calls each listener only when it is non-null. Every touch
 * event that passes through the layout, including events bound for children, first calls
 * tdxAppFuncs InitLockJyTime. After that call, the default interception runs. Touch callbacks work
 * as in tdxLinearLayout: a down event calls onTouchDown, an up or cancel event calls
 * onTouchDownOver, and the event still goes to RelativeLayout.
 */
package com.syvitix.zdylayout;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;

import java.util.ArrayList;

public class tdxRelativeLayout extends RelativeLayout {
	private static final int SOFTKEYPAD_MIN_HEIGHT = 50;// 最小的软键盘高度阈值
	protected tdxRelativeLayoutOnLayoutListener mOnLayoutListener;
	protected tdxRelativeLayoutOnDrawListener mOnDrawListener;
	ArrayList<Integer> al;
	private Handler uiHandler = new Handler();

	private tdxLayoutTouchListener mTouchListener = null;

	public tdxRelativeLayout(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		tdxAppFuncs.getInstance().InitLockJyTime();
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (mTouchListener != null) {
				mTouchListener.onTouchDown(this);
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			if (mTouchListener != null) {
				mTouchListener.onTouchDownOver(this);
			}

		}

		// Returns the base result, so the listener can neither consume nor block the gesture.
		return super.onTouchEvent(event);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Runs after super.onLayout, so the children already have their positions when the
		// listener is called.
		if (mOnLayoutListener != null)
			mOnLayoutListener.onRelativeLayoutOnLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
			super.onDraw(canvas);
			// Runs after the layout's own onDraw and before dispatchDraw draws the children, so
			// the listener paints above the background and beneath the child views.
			if (mOnDrawListener != null) {
				mOnDrawListener.onRelativeLayoutOnDraw(canvas);
			}
		
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	// 设置监听器
	public void SetOnDrawListener(tdxRelativeLayoutOnDrawListener listener) {
		mOnDrawListener = listener;
	}

	public interface tdxRelativeLayoutOnDrawListener {
		/**
		 * 重写onDraw时回调该方法
		 */
		public abstract void onRelativeLayoutOnDraw(Canvas canvas);
	}
	
	public void SetTouchListener(tdxLayoutTouchListener listener){
		mTouchListener=listener;
	}

	// 设置监听器
	public void SetRelativeLayoutOnLayoutListener(tdxRelativeLayoutOnLayoutListener listener) {
		mOnLayoutListener = listener;
	}

	public interface tdxRelativeLayoutOnLayoutListener {
		public abstract void onRelativeLayoutOnLayout(boolean changed, int l, int t, int r, int b);
	}

}
