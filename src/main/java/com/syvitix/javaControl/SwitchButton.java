/*
 * Two-state slide switch drawn from bitmaps. The thumb covers the left half when on and the right
 * half when off, with an optional label centred in each half. While a finger is down, touches set
 * NowX so onDraw follows it, clamped to the left-half range. On release or cancel, the state is
 * chosen from which half the finger ended in, and the owner view is notified with the new and
 * previous state. SetOwerView must be called before the first release, and the thumb bitmaps are
 * scaled once, on the first draw.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxPicManage;

public class SwitchButton extends View implements View.OnTouchListener{
	private boolean state_on = true;
	private float NowX;
	private boolean OnSlip = false;
	private Bitmap slip_on_Raw;
	private Bitmap slip_off_Raw;
	private Bitmap slip_bkg;
	private UIViewBase mOwnerView = null;
	private Paint mPaint = null;
	private String mSzOnStr = "";
	/**
	 * Widths of the on and off labels, measured with mPaint; a near-zero width skips drawing that
	 * label.
	 */
	private float fOnStrW = 0;
	private String mSzOffStr = "";
	private float fOffStrW = 0;
	private float fTextHigh = 0;
	private int mClrSel = Color.BLACK;
	private int mClrUnsel = Color.BLACK;
	private int mVMargin = 0;
	
	/**
	 * Scaled copies of the raw thumb images, built lazily in onDraw and kept afterwards.
	 */
	private Bitmap slip_on = null;
	private Bitmap slip_off = null;

	
	public void SetOwerView(UIViewBase owner)
	{
		mOwnerView = owner;
	}
	/**
	 * Either argument may be null to keep the current label; widths are re-measured at the current
	 * paint size.
	 */
	public void SetSlibBtnStr(String cbtnSzStr, String tbtnSzStr)
	{
		if( cbtnSzStr != null ){
			mSzOnStr = cbtnSzStr;
			fOnStrW = mPaint.measureText(mSzOnStr);
		}
		if( tbtnSzStr != null ){
			mSzOffStr = tbtnSzStr;
			fOffStrW = mPaint.measureText(mSzOffStr);
		}
	}
	public void SetTxtCol(int clrSel, int clrUnsel)
	{
		mClrSel = clrSel;
		mClrUnsel = clrUnsel;
	}
	/**
	 * Replaces only the raw images. Copies already scaled in onDraw are kept, so a change after
	 * the first draw does not show in the thumb.
	 */
	public void SetSlibBtnBackResName(String backResName, String cbtnResName, String tbtnResName)
	{
		slip_on_Raw = tdxPicManage.getInstance().GetCachePic(cbtnResName);
		slip_off_Raw = tdxPicManage.getInstance().GetCachePic(tbtnResName);
		
		Drawable drawable = tdxAppFuncs.getInstance().GetResDrawable(backResName);
		setBackgroundDrawable(drawable);
	}
	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint = new Paint();
		mPaint.setTextSize((int)tdxAppFuncs.getInstance().GetPaintNormalSize());
		mPaint.setColor(Color.BLACK);
		mPaint.setAntiAlias(true);
		Paint.FontMetrics fm = mPaint.getFontMetrics();
		// Height from the font's top to its descent, used below to place text baselines
		// vertically.
		fTextHigh = (int) Math.ceil(fm.descent - fm.top);
		
		fOnStrW = mPaint.measureText(mSzOnStr);
		fOffStrW = mPaint.measureText(mSzOffStr);
		
		init();
	}
	
	private void init()
	{
		slip_on_Raw = tdxPicManage.getInstance().GetCachePic("bkg_slipon");
		slip_off_Raw = tdxPicManage.getInstance().GetCachePic("bkg_slipoff");
		
		Drawable drawable = tdxAppFuncs.getInstance().GetResDrawable("bkg_slip");
		setBackgroundDrawable(drawable);
		
		this.setOnTouchListener(this);
	}
	
	protected void onDraw(Canvas canvas) {
		System.out.println("有没有重绘");
		super.onDraw(canvas);
		float x = NowX;
		
		int bw =  this.getWidth();
		int bh = this.getHeight() - mVMargin;
		// The baseline sits a quarter of the text height below the middle of the drawable area.
		// For example, height 60, margin 0 and text height 40 give 10 + 30 = 40.
		float startTxtY = fTextHigh/4 + bh/2 + mVMargin/2;
		
		// While not dragging, the thumb snaps to 0 when on or to half the width when off; while
		// dragging, it follows NowX.
		if (!OnSlip)//不在滑动状态时
		{
			if (state_on)//根据开关状态设置滑块的位置左右
			{
				x = 0;
			} else {
				x = bw / 2;
			}
		}
		
		if( slip_on == null){
			slip_on = Bitmap.createScaledBitmap(slip_on_Raw, bw/2, bh, true);
		}
		if( slip_off == null ){
			slip_off = Bitmap.createScaledBitmap(slip_off_Raw, bw/2, bh, true);
		}
		
		// 限定滑块位置在左半边起点与中点之间
		if( x < 0 ){
			x = 0;
		}
		else if ( x > bw/2 ){
			x = bw/2;
		}
		float half = bw/2;
		float txtX;
		// With the thumb in the left part, the off label is centred in the right half and the on
		// label rides on the thumb. For example, half 200 and a label 80 wide give an offset of
		// 60, so the off label starts at 260.
		if( x < half ){
			if( fOffStrW>0.001 ){
				txtX = (half - fOffStrW)/2;
				if( txtX>0 ){
					txtX = half + txtX;
				}
				else{
					txtX = half;
				}
				mPaint.setColor(mClrUnsel);
				canvas.drawText(mSzOffStr, txtX, startTxtY, mPaint);
			}
			canvas.drawBitmap(slip_on, x, mVMargin/2, mPaint);
			if( fOnStrW>0.001 ){
				txtX = (half - fOnStrW)/2;
				if( txtX > 0 ){
					txtX = x + txtX;
				}
				else{
					txtX = x;
				}
				
				mPaint.setColor(mClrSel);
				canvas.drawText(mSzOnStr, txtX, startTxtY, mPaint);
			}
		}
		else{
			// With the thumb at the right end the roles swap: the on label sits centred in the
			// left half in the unselected colour, and the off label rides on the thumb.
			if( fOnStrW>0.001 ){
				txtX = (half - fOnStrW)/2;
				if( txtX < 0 ){
					txtX = 0;
				}
				mPaint.setColor(mClrUnsel);
				canvas.drawText(mSzOnStr, txtX, startTxtY, mPaint);
			}
			canvas.drawBitmap(slip_off, x, mVMargin/2, mPaint);
			if( fOffStrW>0.001 ){
				txtX = (half - fOffStrW)/2;
				if( txtX > 0 ){
					txtX = x + txtX;
				}
				else{
					txtX = x;
				}
				mPaint.setColor(mClrSel);
				canvas.drawText(mSzOffStr, txtX, startTxtY, mPaint);
			}
		}
	}
	
	public void SetSlipState( boolean slipState )
	{
		state_on = slipState;
		invalidate();
	}
	public boolean GetStation() {
		return state_on;
	}
	
	public boolean onTouch(View v, MotionEvent event) 
	{
		switch (event.getAction()) 
		{
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				OnSlip = false;
				String szLastStatus;
				if( state_on )szLastStatus = "1";
				else szLastStatus = "0";
				
				
				// The new state depends only on where the finger is lifted, not where it started,
				// so a plain tap on either half selects that side.
				if (event.getX() <= getWidth()/2)//getX()当前点的实际位置
				{
					state_on = true;
					tdxParam param = new tdxParam();
					param.setTdxParam(0, 0, "1"); //新状态
					param.setTdxParam(1, 0, szLastStatus);
					// Sends the new state in slot (0,0), the previous one in slot (1,0), and this
					// view's id.
					mOwnerView.onNotify(1342177307, param, getId());
				} 
				else 
				{
					state_on = false;
					tdxParam param = new tdxParam();
					param.setTdxParam(0, 0, "0");
					param.setTdxParam(1, 0, szLastStatus);
					mOwnerView.onNotify(1342177307, param, getId());
				}		
				break;
			case MotionEvent.ACTION_DOWN:	
				// Returning false for a down outside the bounds leaves the gesture unhandled, so
				// sliding never starts.
				if (event.getX() < 0 || event.getY() < 0 ||
			        event.getX() > getWidth()   ||
			        event.getY() > getHeight() )
					return false;
				OnSlip = true;
				NowX = event.getX();
				break;
			case MotionEvent.ACTION_MOVE:
				NowX = event.getX();
				break;
			default:
				break;
		}
		invalidate();
		// Every handled event redraws, so the thumb tracks the finger.
		return true;
	}
}
