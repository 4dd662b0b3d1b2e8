/*
 * Draws a framed preview of six horizontal lines, one per configured color, all at an adjustable
 * line width. The width is kept between LINE_WIDTH_MIN and LINE_WIDTH_MAX. SetLineWidthByPer and
 * GetWidthRatio convert linearly between that range and 0..1, and each change redraws the view.
 * Touches are consumed and ignored.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.tdxUtil.tdxStaticFuns;

public class V3ZbLines  extends View
{
	public static final float LINE_WIDTH_DEF = (float)2.4 ;
	public static final float LINE_WIDTH_MIN = (float)1.11 ;
	public static final float LINE_WIDTH_MAX = (float)9.99 ;
	
	private int 	mTotalWidth = 0 ;
	private int		mTotalHeight = 0 ;
	private int 	mBackColor ;
	private int 	mAxisColor ;
	private int[] 	mZbColor ;
	private float   mfLineWidth ;
	
	public V3ZbLines( Context context)
	{
		this( context, null, 0) ;
	}
	
	public V3ZbLines( Context context, AttributeSet attrs, int defStyle)
	{
		super( context, attrs, defStyle) ; 
		
		mBackColor = tdxColorSetV2.getInstance().GetGGKColor("BackColor") ;
		mAxisColor = tdxColorSetV2.getInstance().GetGGKColor("AxisColor") ;
		
		// The starting width comes from a shared setting and is clamped, so a stored 0.5 starts at
		// 1.11 and a stored 12 starts at 9.99.
		mfLineWidth = tdxProcessHq.getInstance().GetZbLineWidth() ;
		mfLineWidth = tdxStaticFuns.MAXF( LINE_WIDTH_MIN,mfLineWidth) ;
		mfLineWidth	= tdxStaticFuns.MINF( LINE_WIDTH_MAX,mfLineWidth) ;
		
		// The six colors are read once from keys ZBColor1 to ZBColor6, and onDraw uses this array
		// for its six lines.
		mZbColor = new int[6] ;
		for (int i = 0 ; i < 6 ; ++i)
		{
			mZbColor[i] = tdxColorSetV2.getInstance().GetGGKColor("ZBColor"+(i+1)) ;
		}
	}
	@Override  
    protected void onMeasure( int widthMeasureSpec , int heightMeasureSpec)
	{  
		int iWidth	= MeasureSpec.getSize( widthMeasureSpec ) ;
		int iHeight	= MeasureSpec.getSize( heightMeasureSpec) ;
		
		// The view takes whatever size its parent offers, whatever the measure spec mode.
		mTotalWidth  = iWidth ;
		mTotalHeight = iHeight ;
		this.setMeasuredDimension(iWidth, iHeight) ;
	}
	
	protected void onLayout( boolean changed , int left , int top , int right , int bottom) 
	{  
		super.onLayout( changed, left, top, right, bottom) ;  
	}  
	
	@Override  
	protected void onDraw( Canvas canvas ) 
	{  
		super.onDraw(canvas) ;
		
        Paint linePain = new Paint();  
        linePain.setColor( mAxisColor );  
        linePain.setAntiAlias( true) ;
        linePain.setStyle(Paint.Style.STROKE) ;
        linePain.setAlpha( 255) ;
        linePain.setStrokeWidth((float)1.75 ) ;
        
        Rect theRect = new Rect() ;
        theRect.set( 0, 0, mTotalWidth, mTotalHeight) ;
        canvas.drawRect( theRect, linePain) ;
        
        // Lines are inset by a scaled 8 units on each side and spaced a seventh of the height
        // apart. With height 350 they fall at y = 50, 100 and so on up to 300, leaving equal gaps
        // at the top and bottom.
        int iMaxX = tdxAppFuncs.getInstance().GetValueByVRate((float)8.0) ;
        int iStep = mTotalHeight/7 ;
        
        linePain.setStrokeWidth( mfLineWidth) ;
        for ( int i = 0 ; i < 6 ; ++i)
        {
        	linePain.setColor( mZbColor[i]) ;
        	canvas.drawLine( iMaxX, (i+1)*iStep, mTotalWidth-iMaxX,(i+1)*iStep, linePain ) ;
        }
	}
	
	/**
	 * Resets to the 2.4 default, which lies inside the allowed range, and redraws.
	 */
	public void InitDefZbLineWidth( )
	{
		mfLineWidth = LINE_WIDTH_DEF ;	
		Refresh() ;
	}
	
	/**
	 * Clamps the stored width before returning it, so the value read back lies between 1.11 and
	 * 9.99.
	 */
	public float GetZbLineWidth()
	{
		mfLineWidth = tdxStaticFuns.MAXF( LINE_WIDTH_MIN,mfLineWidth) ;
		mfLineWidth	= tdxStaticFuns.MINF( LINE_WIDTH_MAX,mfLineWidth) ;
		
		return mfLineWidth ;
	}
	
	/**
	 * The inverse of SetLineWidthByPer, using the stored width without clamping: the default 2.4
	 * maps to (2.4 - 1.11) / 8.88 ≈ 0.145, and the two bounds map to 0 and 1.
	 */
	public float GetWidthRatio()
	{
		return (mfLineWidth-LINE_WIDTH_MIN)/(LINE_WIDTH_MAX-LINE_WIDTH_MIN)  ;
	}
	
	/**
	 * Ratios outside 0..1 are ignored; a ratio of 0.5 gives 0.5 × 8.88 + 1.11 = 5.55.
	 */
	public void SetLineWidthByPer( float fRatio)
	{
		if ( fRatio < 0 || 1 < fRatio )
		{
			return ;
		}
		mfLineWidth = fRatio*(LINE_WIDTH_MAX-LINE_WIDTH_MIN)+LINE_WIDTH_MIN ;
		mfLineWidth = tdxStaticFuns.MAXF( LINE_WIDTH_MIN,mfLineWidth) ;
		mfLineWidth	= tdxStaticFuns.MINF( LINE_WIDTH_MAX,mfLineWidth) ;
		Refresh() ;
	}
	
	@Override  
    public boolean onTouchEvent( MotionEvent event) 
	{  
        // Returning true consumes every touch, so it is not handed back to the parent, and nothing
        // changes.
        return true ;  
    }
	
    private void Refresh()
    {  
    	invalidate() ;                  
    }  
}
