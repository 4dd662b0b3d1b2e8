/*
 * A TextView that applies the app's font, size and colour settings, converts plain text with
 * ConvertJT2FT before showing it, and reports horizontal flings to an owner view. A
 * GestureDetector created in the constructor sees every touch through onTouchEvent. It turns a
 * mostly horizontal fling into an onNotify call on the owner set by SetOwner. Registering a click
 * listener switches the view to a combo-box look, whose background onTouchEvent swaps between
 * pressed and normal, unless SetCommboxFlag(true) was called first.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;

public class tdxTextView extends TextView
{
	/**
	 * Text size in sp as computed by setTextSize; getCharacterWidth converts it back to pixels.
	 */
	private float mfCurSize;
    /**
     * Set by setOnClickListener; when true, onTouchEvent swaps the pressed and normal backgrounds.
     */
    protected boolean mBCommboxFlag = false;
	protected boolean mTabFlag = false;
    protected String  mszNormalBkg = "commbox";
    protected String  mszPressedBkg = "commbox_p"; 
    private GestureDetector mGD = null;
	private UIViewBase mOwner = null;
	/**
	 * Passing this value as iAlignType skips the horizontal padding; because it is above 0, the
	 * text is still centred and single-line.
	 */
	public static int  NO_PADDING = 10;
    public tdxTextView(Context context, int iAlignType) 
	{
		super(context);
		this.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
		this.setTextColor(Color.BLACK);
		this.setTypeface(tdxAppFuncs.getInstance().GetFontFace(9));
		if(tdxAppFuncs.getInstance().GetAppTextSize(context)>1)
		{
			this.getPaint().setFakeBoldText(true);
		}	
		// Any positive align type, such as the 1 that tdxTitleBar passes, gives centred
		// single-line text that ends in an ellipsis; 0 or less keeps black multi-line text.
		if(iAlignType>0)
		{
			this.setTextColor(tdxColorSetV2.getInstance().GetDefaultColor("TxtColor"));
			this.setGravity(Gravity.CENTER);
			this.setSingleLine(true);	//限制该控件为一行
			this.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		}	
		if(NO_PADDING!=iAlignType)
		{
			this.setPadding(tdxAppFuncs.getInstance().GetMarginLeft(), 0, tdxAppFuncs.getInstance().GetMarginLeft(), 0);
		}
		
        mGD = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() 
    	{
    		@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) 
    		{
    			if (null == mOwner)
    				return false;
    			float fX1, fX2, fY1, fY2;
    			fX1 = e1.getX();
    			fY1 = e1.getY();
    			fX2 = e2.getX();
    			fY2 = e2.getY();
    			// A mostly vertical fling, for example 40 px across and 100 px down, is left
    			// unhandled so vertical scrolling still works.
    			if (Math.abs(fX1 - fX2)<Math.abs(fY1-fY2)) 
    				return false; 
    			
    			if (velocityX >  0) 
    			{
    				mOwner.onNotify(1342177343, null, 0);// 快速向右滑动
    			}
				else 
				{
					mOwner.onNotify(1342177342, null, 0);// 快速向左滑动
				}
    			return true;
			}
    	});
	}
	
	public void SetPadding(int left,int top,int right,int bottom)
	{
		this.setPadding(left, top, right, bottom);
	}
	
    public void SetUnderLine()
    {
    	this.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }
	
	public void SetOwner(UIViewBase owner)
	{
		mOwner = owner;
	}
	
    public void setTdxTextLines(int iLine)
    {
    	setLines(iLine);
    	this.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
    }
    
    @Override
    public void setGravity(int iCode)
    {
        super.setGravity(iCode);
    }

	@Override
	public void setTextColor(int color)
	{
		super.setTextColor(color);
	}

	@Override
	public void setText(CharSequence szTxt, BufferType type) {
		// Only non-empty plain strings are converted; Spanned text passes through unchanged so its
		// styling survives, and null or empty text is passed straight on.
		if(szTxt!=null&&szTxt.length()>0)
		{
			if( szTxt instanceof Spanned ) {
				super.setText(szTxt,type);
			}else{
				super.setText(tdxAppFuncs.getInstance().ConvertJT2FT(szTxt.toString()),type);
			}

		}else
		{
			super.setText(szTxt, type);
		}
	}

	@Override
	public void setTextSize(float textSize)
	{// 重载setTextSize接口，将像素大小换算为sp
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// The argument is read as pixels: 30 px at a scaledDensity of 3 becomes 10 sp, which is
		// what super.setTextSize receives.
		mfCurSize = textSize/dm.scaledDensity*1;
		super.setTextSize(mfCurSize);
	}
    
    public void SetCommBoxBkg(String szNormal, String szPressed)
    {
    	// Each non-null name replaces its stored default on its own, but the background is redrawn
    	// only when both names are given.
    	if(null!=szNormal)
    	{
    		mszNormalBkg = szNormal;
    	}
    	
    	if(null!=szPressed)
    	{
    		mszPressedBkg = szPressed;
    	}
    	
    	if(null!=szNormal&&null!=szPressed)
    	{
    		this.setBackgroundDrawable(
    				tdxAppFuncs.getInstance().GetResDrawable(mszNormalBkg));
    	}
    }
    

	@Override
	public void setOnClickListener(OnClickListener iListener)
	{
		super.setOnClickListener(iListener);
		// Unless SetCommboxFlag(true) came first, adding a listener gives left alignment, the
		// normal background and a right padding of 30 scaled by GetHRate.
		if(!mTabFlag)
		{
			setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
			mBCommboxFlag = true;
			setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(mszNormalBkg));
			this.setPadding(0, 0, (int)(tdxAppFuncs.getInstance().GetHRate()*30.0f), 0);
		}
	}
	
	public void SetCommboxFlag(boolean bFLag)
	{
		mTabFlag = bFLag;
	}
	
    @Override
	public boolean onTouchEvent(MotionEvent event) 
	{
    	int iAction = event.getAction();
    	// Any action other than ACTION_DOWN, moves included, restores the normal background.
    	if(mBCommboxFlag)
    	{
    		if (event.getAction() == MotionEvent.ACTION_DOWN) 
    		{
    			setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(mszPressedBkg));
    			this.invalidate();
    		}
    		else 
    		{
    			setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(mszNormalBkg));
    			this.invalidate();
    		}
    	}
    	// The detector sees every event before the TextView handles it, so flings are caught even
    	// on a clickable view.
    	mGD.onTouchEvent(event);
		return super.onTouchEvent(event);
	}
    
	@Override
	public void setBackgroundDrawable(final Drawable drawable) 
	{
		super.setBackgroundDrawable(drawable);
	}
	
	/**
	 * Measures with mfCurSize, converted from sp to pixels, on a new Paint without this view's
	 * typeface, so the width is approximate.
	 */
	public int getCharacterWidth() {
		String szText = getText().toString();
		if(null==szText||"".equals(szText)){
			return 0;
		}
		Paint paint = new Paint();
		// For example, 10 sp at a scaledDensity of 3 is measured at 30 px.
		paint.setTextSize(mfCurSize*getResources().getDisplayMetrics().scaledDensity);
		return (int)paint.measureText(szText);
	}
}
