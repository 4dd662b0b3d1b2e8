/*
 * Wraps a native drawing control in an Android View. InitControl creates the native object once
 * and stores its address in nNativeCtlPtr, and every later native call (draw, layout, notify,
 * scale, JSON query) passes that address back. Touch events with one pointer go through a gesture
 * detector bound to the native pointer; events with more pointers go to a ScaleGestureDetector
 * that forwards the SCALE_* codes. Drawing is skipped while the static stop flag is set, or while
 * the view has zero size, lies off-screen or is hidden. OnCtrlNotify sends messages down to the
 * native control, while SendCtrlNotify and SendTdxCtrlMsg stay in Java and only reach onNotify.
 */
package com.syvitix.AndroidCore;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

import org.json.JSONObject;

public class baseContrlView extends View{

	/**
	 * Integer codes kept together in one holder; the two CTRL_MSG entries at the end sit in their
	 * own range, apart from the CTRL_TYPE codes.
	 */
	public static class  CTRLDef
	{
		public static final int CTRL_TYPE_DGHQPM 		= 0x4000;	//定高行情排名
		public static final int CTRL_TYPE_SHPM   		= 0x4001;	//上证排名
		public static final int CTRL_TYPE_XXPK			= 0x4004;	//信息排名				
		public static final int CTRL_TYPE_FXT			= 0x4003;	//分析图
		public static final int CTRL_TYPE_HQZX			= 0x4005;	//行情自选股
		public static final int CTRL_TYPE_HQZXCONT		= 0x4006;	//行情自选股排名
		public static final int CTRL_TYPE_HOMETOPFST	= 0x4007;	//金手指
		public static final int CTRL_TYPE_HOMEZX		= 0x4008;	//行情首页自选股
		public static final int CTRL_TYPE_F10LIST		= 0x400B;	//F10目录（行情F10）
		public static final int CTRL_TYPE_LISTBOX		= 0x3004;
		public static final int CTRL_TYPE_CTRLXXPK		= 0x3005;	//消息排名
		public static final int CTRL_TYPE_PMDLIST       = 0x400a;
		public static final int CTRL_TYPE_ZXG      		= 0x4009;
		public static final int CTRL_TYPE_HOMEZXCONT	= 0x400c;  //首页自选股
		public static final int CTRL_TYPE_BKZS			= 0x400D;
		public static final int CTRL_TYPE_DPZS			= 0x400E;  //大盘指数
		public static final int CTRL_TYPE_F10			= 0x4100;
		public static final int CTRL_TYPE_CW			= 0x4102;
		public static final int CTRL_TYPE_MSG			= 0x40B0;
		public static final int CTRL_TYPE_FST			= 0x4002;
		public static final int CTRL_TYPE_BKZSSUB		= 0x4090;
		public static final int CTRL_TYPE_SETSYS		= 0x4060;
		public static final int CTRL_TYPE_SETNET		= 0x40C0;
		public static final int CTRL_TYPE_TOPZXG		= 0x40A0;

		public static final int CTRL_TYPE_TABBAR		= 0x3006;
		public static final int CTRL_TYPE_ZJLL			= 0x4030;
		public static final int CTRL_TYPE_ZHPM			= 0x4040;
		public static final int CTRL_TYPE_HK			= 0x4020;
		public static final int CTRL_TYPE_QH			= 0x4010;
		public static final int CTRL_TYPE_HQHEIGHT		= 0x40D4;
		public static final int CTRL_TYPE_HQTIME		= 0x40D1;
		public static final int CTRL_TYPE_PHTIME		= 0x40D2;
		public static final int CTRL_TYPE_JYLOCKTIME	= 0x40D3;
		public static final int CTRL_TYPE_JYCXTOP		= 0x4080;
		public static final int CTRL_TYPE_JYCXFACE		= 0x4070;
		public static final int CTRL_TYPE_LOCKJYMM		= 0x40D5;	//交易锁定密码
		public static final int CTRL_TYPE_ABOUTINFO		= 0x4109;	//关于
		
		public static final int CTRL_TYPE_QCZH			= 0x4118;
		
		public static final int CTRL_TYPE_HQMINE		= 0x4101;
		public static final int CTRL_TYPE_SETSC			= 0x4106;
		public static final int CTRL_TYPE_NETSTAT		= 0x4107;
		public static final int CTRL_TYPE_FULLTICK		= 0x4103;
		
		public static final int CTRL_TYPE_FLOWINFO		= 0x4108;
		public static final int CTRL_TYPE_JYINFO		= 0x410a;
		public static final int CTRL_TYPE_PADXTINFO		= 0x410b;
		public static final int CTRL_TYPE_BSQUEUE		= 0x4205;  //闭市小图

		public static final int CTRL_TYPE_SDJY			= 0x4119;
		
		public static final int CTRL_TYPE_SETBKZS		= 0x4111;
		public static final int CTRL_TYPE_JJ			= 0x4113;
		public static final int CTRL_TYPE_HQ			= 0x4114;
			
		public static final int CTRL_TYPE_AH			= 0x4050;
		public static final int CTRL_TYPE_ZXGEDIT		= 0x4104;
		public static final int CTRL_TYPE_DOTRADE		= 0x410C;
		
		public static final int CTRL_TYPE_MENUBAR		= 0x3002;
		public static final int CTRL_TYPE_DLGTITLE		= 0x3003;
		public static final int CTRL_TYPE_BUTTON		= 0x3001;
		public static final int CTRL_TYPE_HISFST		= 0x3007;
		public static final int CTRL_TYPE_JYMENUBAR		= 0x3008;

		public static final int CTRL_TYPE_HQGG			= 0x4112;
		public static final int CTRL_TYPE_MG			= 0x4115;

		public static final int CTRL_TYPE_JYFUNUPDATE	= 0x4105;

		public static final int CTRL_TYPE_KCBPHZST		= 0x4206;

		public static final int CTRL_TYPE_HQGGZX		= 0x4116;
		public static final int CTRL_TYPE_HQGGZXCONT	= 0x4117;
		
		public static final int CTRL_TYPE_SETSKIN		= 0x4202;
		public static final int CTRL_TYPE_HQAUTOREFHRESH	= 0x4201;
		public static final int CTRL_TYPE_RESETZDCOLOR	= 0x4203;
		public static final int CTRL_TYPE_RESETDOMAINCOLTYPE	= 0x4204;
		
		
		public static final int CTRL_TYPE_HQFIXBLOCK	= 0x4120;

		public static final int CTRL_MSG_BINDSEND		= 0x5001;	//手机介绍图进入绑定界面
		public static final int CTRL_MSG_BINDSURE		= 0x5002;	//确认绑定用户提示
		
	};
	
	//定义
	public static final int SCALE_BEGIN = 1;
	public static final int SCALE_UP = 2;
	public static final int SCALE_DOWN = 3;
	public static final int SCALE_END = 4;
	public static final int SCALE_ENDUP = 5;
	public static final int SCALE_ENDDOWN = 6;
	
	//====行情控件变量====
	protected long nNativeCtlPtr = 0;				// 用于保存C++Native控件内存地址
	protected long nNativeParentViewPtr = 0;				// 用于保存父视图的C++Native内存地址
	/**
	 * mType and mszNativeCtrlClass are read only inside InitControl, so they must hold their final
	 * values before it runs.
	 */
	protected int mType = 0;
	private int mCtrlID = 0;
	protected Context mContext;
	public Handler mHandler = null;
	private int mWidth = 0;
	private int mHeight = 0;
	/**
	 * Static, so a single SetDrawable call affects the drawing of every instance.
	 */
	private static boolean mStopDraw = false;
	
	protected UIViewBase mOwnerView = null;
	
	/**
	 * While true, onTouchEvent swallows every touch; it changes only through SetDisableState.
	 */
	private boolean mCtrlDisabelState = false;
	/**
	 * Static counter behind GenCtrolID, shared by all instances and starting at 0.
	 */
	private static int mAutoCtrolID;
	
	/*Native层控件类名*/
	protected String mszNativeCtrlClass = "";
	
	//====行情控件方法====
	public baseContrlView(Context context) {
		super(context);
		mContext = context;
		this.setFocusable(true);
		ViewConfiguration.getDoubleTapTimeout();
		
		// Built in the constructor, unlike the one-finger detector, which needs the native pointer
		// and so waits for InitControl.
		mScaleGestureDetector = new ScaleGestureDetector(context,new MyScaleGestureListener());

	}
	
	/**
	 * Passing true suppresses the native draw in onDraw for all controls; passing false lets them
	 * draw again.
	 */
	public static void SetDrawable(boolean bDraw)
	{
		mStopDraw = bDraw;
	}
	
	public int getCtrlID(){
		return mCtrlID;
	}
	
	public long GetNativeCtrlPtr()
	{
		return nNativeCtlPtr;
	}
	
	//====行情控件Native控件方法====
	private native long nativeInitControl(int ctlType,String ClassName, long nNativeParentViewPtr, View this_view_obj);
	private native int nativeOnCtreateCtrl(long ctlPtr);
	protected native void nativeOnDraw(Canvas canvas, long ctlPtr);
	private native void nativeOnLayout(int left, int top, int right, int bottom, long ctlPtr);
	private native int nativeOnCtrlNotify(int nID, tdxParam infoPackage, long ctlPtr);
	private native int nativeOnScale(int nID, long ctlPtr);
	private native String nativeGetCtrlJsonInfo(String szReqInfo, long ctlPtr);
	

	/**
	 * Stays on the Java side: a null parameter becomes an empty tdxParam and the pointer argument
	 * is 0, so only onNotify's own handling runs.
	 */
	public int SendTdxCtrlMsg(int wParam,tdxParam lParam)
	{
		if (null == lParam)
			lParam = new tdxParam();
		return onNotify(wParam, lParam, 0);
	}
	//线程上，Native->Java
	public int onNotify(int wParam, tdxParam lParam, long ctrlPtr)
	{
		// Only this message is acted on, and its slot 0 must parse as an int or parseInt throws.
		// Every call returns 1, whatever the id. Example: SendCtrlNotify(0x1000D04D, 7, 0, 0)
		// stores "7" in slot 0, so onCtrlActivity(7) runs.
		if(wParam == 0x1000D04D)	//控件激活通知
		{
			int nID = Integer.parseInt(lParam.getParamByNo(0));
			onCtrlActivity(nID);
		}
		return 1;
	}
	
	//控件激活回调，供子类覆盖
	protected void onCtrlActivity(int nID)
	{}

	/**
	 * Post-increment, so the first call returns 0 and the second returns 1.
	 */
	public static int GenCtrolID()
	{
		return mAutoCtrolID++;
	}
	
	/**
	 * @param iCtrlID　子控件ID
	 * @param iNativeParentViewPtr 父控件的Native指针	
	 * @param msgHander 消息处理
	 * @param context Android上下文指针
	 * @param ownerView 所属视图
	 * @return 始终返回0
	 */
	
	public int InitControl(int iCtrlID,long iNativeParentViewPtr, Handler msgHander, Context context,final UIViewBase ownerView) {
		/**<行情屏的Native消息*/
		mHandler = msgHander;
		
		// Only the first call, made while no native control exists, does any setup; a repeat call
		// just replaces mHandler and returns 0.
		if (0 == nNativeCtlPtr)
		{
			nNativeParentViewPtr = iNativeParentViewPtr;
			// The native control is created from this view's type and class name and receives this
			// object so it can call back; the returned address feeds every later native call.
			nNativeCtlPtr = nativeInitControl(mType,mszNativeCtrlClass,nNativeParentViewPtr,this);
			//收消息
			nativeOnCtreateCtrl(nNativeCtlPtr);
			
			// The gesture listener is built with the new native pointer, so this must come after
			// nativeInitControl.
			MySimleGesturelistener = new tdxSimpleGesture(nNativeCtlPtr);
			myDetector = new GestureDetector(context, MySimleGesturelistener);


	        this.myDetector.setIsLongpressEnabled(true);
            // Each double-tap callback first runs the Java hook (OnSingleTap, or OnDoubleTouch
            // only on the ACTION_UP of the second tap), then passes the event to the listener and
            // returns the listener's result.
            myDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {

                    OnSingleTap(e);
                    return MySimleGesturelistener.onSingleTapConfirmed(e);
                }

                @Override
                public boolean onDoubleTapEvent(MotionEvent e) {
                    if(e.getAction() == MotionEvent.ACTION_UP)
                        OnDoubleTouch(e);
                    return MySimleGesturelistener.onDoubleTapEvent(e);
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    return MySimleGesturelistener.onDoubleTap(e);
                }
            });

			// If native creation returned 0, the id stays 0 and no pointer mapping is added, yet
			// the detectors are still built and the owner still records this view.
			if(0 != nNativeCtlPtr)
			{
				mCtrlID = iCtrlID;
				if(ownerView != null)
					ownerView.AddControlMap(new Long(nNativeCtlPtr), this);
			}
			mOwnerView = ownerView;
			if(ownerView != null)
				ownerView.AddBaseControlView(baseContrlView.this);
		}
	
		return 0;
	}

	public void OnSingleTap(final MotionEvent e) {
	}

	public void SetEndInLongPressStateLock() {
		if(null != myDetector)
			myDetector.setEndInLongPressStateLock();
	}
	
	//设置是否由Native处理双击
	public void SetSupNdkDoubleTouch(boolean bSupport)
	{
		if(null != MySimleGesturelistener)
			MySimleGesturelistener.SetSupNdkDoubleTouch(bSupport);
	}
	
	/**
	 * Acts only when an owner was already set. It then maps the native pointer in the new owner
	 * and switches mOwnerView, provided a native control exists and the new owner isn't null; the
	 * previous owner's mapping is left in place.
	 */
	public void SetOwnerView(UIViewBase ownerView){
		if(mOwnerView == null)
		{
			return;
		}
		if(0 != nNativeCtlPtr && null != ownerView)
		{
			ownerView.AddControlMap(new Long(nNativeCtlPtr), this);
			mOwnerView = ownerView;
		}
	}
	
	public View GetAddView(){
		return this;
	}
	/**
	 * The static stop flag overrides everything else; otherwise the Canvas goes to native code
	 * only when IsNeedDraw passes.
	 */
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(mStopDraw)
			return;
		if(IsNeedDraw())
			nativeOnDraw(canvas,nNativeCtlPtr);
	}
	
	public void invalidate()
	{
		super.invalidate();
	}
	
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}
	
	/**
	 * The cached size drives IsInShow, IsInScreen, IsNeedDraw and the rectangle sent in onLayout;
	 * until the first size change it is 0, so the visibility checks report false.
	 */
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mWidth = w;
		mHeight = h;
	}
	
	/**
	 * Requires a non-zero cached size, an overlap with the screen, VISIBLE on this view and every
	 * ancestor shown; these are the same checks IsNeedDraw makes.
	 */
	public boolean IsInShow()
	{
		if(0 == mWidth || 0 == mHeight)
			return false;
		
		if(!IsInScreen())
			return false;
		
		if( this.getVisibility() != VISIBLE)
			return false;
		
		if(!this.isShown())
			return false;
		
		return true;
	}
	
	/*控件位置是否与屏幕相交，注意相交不代表可见，可能被其余控件遮挡
	*/
	public boolean IsInScreen()
	{
		// With mbDrawAllPos set, position is ignored and the view counts as on-screen even at zero
		// size.
		if(mbDrawAllPos)
			return true;
		if(0 != mWidth && 0 != mHeight)
		{
			final int aryParentLoc[] = new int[2];

			getLocationOnScreen(aryParentLoc);
			
			Rect screenRect = new Rect();
			// The screen rectangle starts at 0,0 and takes its size from tdxAppFuncs.
			// Rect.intersect needs real overlap: on a 1080x1920 screen, a 100-high view at y 1920
			// gives false, while the same view at y 1900 gives true.
			screenRect.bottom = tdxAppFuncs.getInstance().GetHeight();
			screenRect.right = tdxAppFuncs.getInstance().GetWidth();
			int x = aryParentLoc[0];
			int y = aryParentLoc[1];
			Rect viewRect = new Rect(x , y , x  + mWidth, y  + mHeight);
			return screenRect.intersect(viewRect);
		}
		return false;
	}

	public boolean IsNeedDraw()
	{
		if(0 == mWidth || 0 == mHeight)
			return false;
		
		if(!IsInScreen())
			return false;
		
		if( this.getVisibility() != VISIBLE)
			return false;
		
		if(!this.isShown())
			return false;
		
		return true;
	}
	
	/**
	 * Lets a control draw wherever it is placed; IsInScreen reads it first.
	 */
	protected boolean mbDrawAllPos = false;
	public void SetDrawAllPosFlag(boolean flag)
	{
		mbDrawAllPos = flag;
	}
	
	/**
	 * Set while a delayed redraw is queued, so further invalidateEx calls in that window are
	 * dropped.
	 */
	protected boolean mbInInvalidate = false;
	public void invalidateEx() {
		if (!mbInInvalidate) {
			mbInInvalidate = true;
			// Coalesces bursts of calls: calls at 0 ms and 100 ms produce one invalidate at about
			// 300 ms. new Handler() binds to the calling thread's Looper, so the caller's thread
			// must have one.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mbInInvalidate = false;
					invalidate();
				}
			}, 300);
		}
	}

	public void invalidateEx(int iDelayTime){
		// A delay of 0 or less redraws at once and clears the flag, though a redraw already queued
		// still fires later. A positive delay works like invalidateEx() with iDelayTime ms and is
		// ignored while another redraw is pending.
		if(iDelayTime  <= 0){
			mbInInvalidate = false;
			invalidate();
		}
		else if (!mbInInvalidate) {
			mbInInvalidate = true;
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mbInInvalidate = false;
					invalidate();
				}
			}, iDelayTime);
		}
	}

	protected  boolean mbFirstActivityFlag = true;
	protected  void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		
		int[] aryCtrlPos = new int[2]; 
		// The native side gets screen coordinates, not coordinates relative to the parent, sized
		// from the cached width and height; a view at screen (0,300) sized 1080x600 is sent as
		// 0,300,1080,900.
		this.getLocationOnScreen(aryCtrlPos);
		
		nativeOnLayout(aryCtrlPos[0],aryCtrlPos[1],aryCtrlPos[0] + mWidth,aryCtrlPos[1] + mHeight,
				nNativeCtlPtr);
	}
	
	/**
	 * Packs the two ints as decimal strings in slots 0 and 1 with type 0 and hands them to
	 * onNotify, not to the native control; nFinder becomes onNotify's ctrlPtr.
	 */
	public int SendCtrlNotify(int nNotifyID,int wParam,int lParam,long nFinder)
	{
		tdxParam tdxPackage = new tdxParam();
		tdxPackage.setTdxParam(0,0, String.valueOf(wParam));
		tdxPackage.setTdxParam(1,0, String.valueOf(lParam));
		
		return this.onNotify(nNotifyID,tdxPackage,nFinder);
	}
	
	/**
	 * String form of the overload above, with type 3 for both slots.
	 */
	public int SendCtrlNotify(int nNotifyID,String wParam,String lParam,long nFinder)
	{
		tdxParam tdxPackage = new tdxParam();
		tdxPackage.setTdxParam(0,3, wParam);
		tdxPackage.setTdxParam(1,3, lParam);
		
		return this.onNotify(nNotifyID,tdxPackage,nFinder);
	}
	
	private ScaleGestureDetector mScaleGestureDetector;
	private GestureDetector myDetector ;
	private tdxSimpleGesture MySimleGesturelistener;

	public  void OnDown(MotionEvent event)
	{

	}
	
	/**
	 * Turns pinch callbacks into SCALE_* codes for the native control, so the native side only
	 * sees direction, never the factor itself.
	 */
	private class MyScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener
	{
		public float mfOldFactor = 0;
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			float factor = detector.getScaleFactor();
			// onScale returns false, so the detector treats the event as unhandled and keeps
			// measuring from the span at scale begin, which makes factor cumulative. Spans of 200
			// at the start, then 220, 240 and 230 give 1.1, 1.2 and 1.15, and send UP, UP, DOWN.
			if(factor < mfOldFactor)
				nativeOnScale(SCALE_DOWN,nNativeCtlPtr);
			else
				nativeOnScale(SCALE_UP,nNativeCtlPtr);
			
			mfOldFactor = factor;
			return false;
		}

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			// Seeds the baseline so the first onScale has something to compare against.
			mfOldFactor = detector.getScaleFactor();
			
			nativeOnScale(SCALE_BEGIN,nNativeCtlPtr);
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			// Since no event was ever handled, the previous span is still the starting one, so
			// this compares the whole pinch: ending closer than it began sends ENDDOWN, otherwise
			// ENDUP, and SCALE_END always follows.
			float OldFactor = detector.getPreviousSpan();
			float currentFactor = detector.getCurrentSpan();
			if(currentFactor < OldFactor)
				nativeOnScale(SCALE_ENDDOWN,nNativeCtlPtr);
			else
				nativeOnScale(SCALE_ENDUP,nNativeCtlPtr);
			
			nativeOnScale(SCALE_END,nNativeCtlPtr);
		}}

	/**
	 * Drops the detectors and the owner, so onTouchEvent swallows every later event; the native
	 * pointer and the handler are kept.
	 */
	public void onDestroy(){

		myDetector = null;
		mScaleGestureDetector = null;
		mOwnerView = null;
	}
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are consumed but ignored while disabled, before InitControl has built the
		// detectors, or after onDestroy.
		if(mCtrlDisabelState || null == myDetector || null == MySimleGesturelistener)
			return true;

		// Events with one pointer feed the gesture detector and the Java hooks; events with more
		// pointers go only to the scale detector.
		if(event.getPointerCount() == 1)
		{
			boolean bDouble = true;
			bDouble = myDetector.onTouchEvent(event);
			if(event.getAction() == MotionEvent.ACTION_DOWN){

				OnDown(event);
			}
			// CANCEL is treated like UP, so the touch-up hooks still run when a parent takes over
			// the gesture.
			if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
			{
				
				OnTouchUp(event);
				MySimleGesturelistener.onTouchUp(event);
			}
			return bDouble;
		}
		else
			return mScaleGestureDetector.onTouchEvent(event);
	}

	public void OnDoubleTouch(final MotionEvent e)
    {

    }
	public void OnTouchUp(final MotionEvent e)
	{

	}
	public void SetDisableState(boolean bState)
	{
		tdxParam infoPackage = new tdxParam();
		
		// Repeat calls with the same state send nothing. Otherwise the native control gets "1" in
		// slot 0 when enabled and "0" when disabled.
		if(mCtrlDisabelState == bState)
			return;
		
		mCtrlDisabelState = bState;
		if(!bState)
			infoPackage.setTdxParam(0,0, "1");
		else
			infoPackage.setTdxParam(0,0, "0");
		
		OnCtrlNotify(0x10000004, infoPackage);	//设置可用状态
	}
	
	/**
	 * Unlike SendCtrlNotify, this goes straight to the native control; a null package is replaced
	 * with an empty one.
	 */
	public int OnCtrlNotify(int nNotifyID,tdxParam infoPackage)
	{
		if(infoPackage == null)
			infoPackage = new tdxParam();
		
		return nativeOnCtrlNotify(nNotifyID,infoPackage, nNativeCtlPtr);
	}
	
	/*通知控件刷新
	*/
	public void RefreshCtrl()
	{
		OnCtrlNotify(0x1000D03D, null);
	}

	//重置控件的自动刷新定时器
	public void ResetRefreshTimer()
	{
		OnCtrlNotify(0x1000D04E, null);
	}

	// 外部设置证券代码名称
	public void SetHqCtrlStkInfoEx(String stkCode, String stkName, int nSetType) {
		// Slots 0 and 1 carry code and name as type 3, and slot 2 carries the set type as a
		// decimal string with type 0.
		tdxParam infoPackage = new tdxParam();

		infoPackage.setTdxParam(0, 3, stkCode);
		infoPackage.setTdxParam(1, 3, stkName);
		infoPackage.setTdxParam(2, 0, String.valueOf(nSetType));

		OnCtrlNotify(0x1000D035, infoPackage);
		return;
	}
	
	/**
	 * Removal goes through the owner, so nothing happens if no owner was set or onDestroy cleared
	 * it.
	 */
	public void ReleaseContrl()
	{
		if(null != mOwnerView)
			mOwnerView.RemoveControl(this);
	}
	
	/**
	 * Returns an empty object when the request is null, when the native reply is null or empty, or
	 * when the reply isn't valid JSON, so callers never get null.
	 */
	public JSONObject GetCtrlJsonInfo(JSONObject jsonReq)
	{
		JSONObject jsonRet = new JSONObject();
		if(null == jsonReq)
			return jsonRet;
		
		String strRet = nativeGetCtrlJsonInfo(jsonReq.toString(), nNativeCtlPtr);
		if(!TextUtils.isEmpty(strRet))
		{
			try
			{
				jsonRet = new JSONObject(strRet);
			}catch(Exception e)
			{
				
			}
		}
		
		return jsonRet;
	}
	
	protected tdxCtrlOemListener mTdxCtrlOemListener = null;
	
	public static interface tdxCtrlOemListener {

		public void onOemNotify(JSONObject jsonData);
	}
	
	public void SetTdxViewOemListener(tdxCtrlOemListener monListener)
	{
		mTdxCtrlOemListener = monListener;
	}

}
