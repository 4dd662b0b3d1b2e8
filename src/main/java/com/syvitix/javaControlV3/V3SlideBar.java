/*
 * Draws a horizontal slider as a thin track, a highlighted part of the track up to the thumb, and
 * a round thumb, and reports the thumb position as a fraction of the width. The thumb's x position
 * is the one piece of state: measuring, SetRatio and touches all write it through CheckCurX, which
 * clamps it so the whole thumb stays inside the view. Track thickness and clamping both depend on
 * the thumb size, which stays 0 until SetThumbSize is called.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.tdxUtil.tdxStaticFuns;

public class V3SlideBar extends View 
{
	/**
	 * The x pixel of the thumb's center, which is also the right end of the highlighted part of
	 * the track.
	 */
	private int 	mThumbCurX		= 0 ;
	private int 	mScollBarHeight	= 0 ;
	private int		mThumbWH		= 0 ;
	private int 	mTotalWidth 	= 0 ;
	private int		mTotalHeight 	= 0 ;
	/**
	 * The fraction of the width used to place the thumb on the first measure and by SetRatio;
	 * touches do not update it.
	 */
	private float	mfRatio			= 0 ;
	
	private int 	mULColor1		= tdxColorSetV2.getInstance().GetXSKXColor1("UnderlineColor") ;
	private int 	mULColor2		= tdxColorSetV2.getInstance().GetXSKXColor1("UnderlineColor2") ;

	private Drawable mNotSrollBarBg = new ColorDrawable( mULColor1) ;
	private Drawable mCurSrollBarBg = new ColorDrawable( mULColor2) ;
	
	private OnSeekBarChangeListener	mProgressChangeListener = null ;
	
	public interface OnSeekBarChangeListener 
	{
		void onProgressChanged( View view, float fRatio);
	}
	
	public V3SlideBar(Context context)
	{
		super( context);
		// A provisional position based on the screen width; the first measure replaces it using
		// mfRatio.
		mThumbCurX = tdxAppFuncs.getInstance().GetWidth()/2 - tdxAppFuncs.getInstance().GetValueByVRate( 10.0f) ;
		mfRatio	   = 0.48f ;
	}
	
	public void SetThumbSize( int iThumbWH )
	{
		mThumbWH		 = iThumbWH ;
		// Track thickness is 8.5% of the thumb diameter, at least 3 px; a 60 px thumb gives
		// (int)5.1 = 5 px.
		mScollBarHeight  =	tdxStaticFuns.MAX((int)((double)iThumbWH*0.085),3 ) ;
	}
	
	@Override  
    protected void onMeasure( int widthMeasureSpec , int heightMeasureSpec)
	{  
		int iWidth	= MeasureSpec.getSize( widthMeasureSpec ) ;
		int iHeight	= MeasureSpec.getSize( heightMeasureSpec) ;
		
		// The size is stored whenever it changes; the thumb keeps its relative position, or takes
		// mfRatio when no width was known before.
		if ( iWidth != mTotalWidth || iHeight != mTotalHeight)
		{
			int iOldWidth = mTotalWidth ;
			mTotalWidth	 = iWidth ;
			mTotalHeight = iHeight ;
			// When the width grows from 400 to 800, a thumb at 100 moves to 200. On the first
			// measure with width 1000 and the default ratio 0.48, it lands at 480.
			CheckCurX( iOldWidth > 0 ? (int)((float)mThumbCurX*iWidth/iOldWidth) : (int)((float)iWidth*mfRatio)) ;
		}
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
		
		// The thumb sits at the bottom of the view and the track is centered on it. With height
		// 100, thumb 60 and track 5, the thumb spans 40 to 100 and the track 68 to 73.
		int iRectY1 = tdxStaticFuns.MAX( mTotalHeight-mThumbWH,0) ;
		int iRectY2 = iRectY1+mThumbWH/2-mScollBarHeight/2 ;
		int iRectY3 = iRectY2+mScollBarHeight ;
		
		mNotSrollBarBg.setBounds( 	0		,  iRectY2	, mTotalWidth,	iRectY3) ;
		mNotSrollBarBg.draw( canvas) ;
		mCurSrollBarBg.setBounds( 	0		,  iRectY2	, mThumbCurX, iRectY3) ;
		mCurSrollBarBg.draw( canvas) ;
		
		Paint linePain = new Paint();  
        linePain.setColor( mULColor2);
        linePain.setAntiAlias( true) ;
        linePain.setStyle(Paint.Style.FILL) ;
        
		canvas.drawCircle( mThumbCurX, iRectY1+mThumbWH/2, mThumbWH/2, linePain) ;
	} 
	
	
	/**
	 * Clamps x to the range from the thumb radius to width minus radius. With width 400 and thumb
	 * 60, x = 10 becomes 30 and x = 395 becomes 370. Does nothing until a width is known.
	 */
	private void CheckCurX( int iNewX)
	{
		if ( mTotalWidth <= 0 )
		{
			return ;
		}
		
		mThumbCurX = iNewX ;
		if ( mThumbCurX <= mThumbWH/2 )
		{
			mThumbCurX = mThumbWH/2 ;
		}
		
		if ( mTotalWidth-mThumbWH/2 <=  mThumbCurX)
		{
			mThumbCurX = mTotalWidth-mThumbWH/2 ;
		}
	}
	/**
	 * Ratios outside 0..1 are ignored. The stored ratio is reused on the first measure, so calling
	 * this before layout still places the thumb.
	 */
	public void SetRatio( float fRatio)
	{
		if (0 > fRatio || 1.0f < fRatio)
		{
			return ;
		}
		
		mfRatio = fRatio ;
		CheckCurX((int)((float)mTotalWidth*mfRatio)) ;
		Refresh() ;
	}
	
	@Override  
    public boolean onTouchEvent( MotionEvent event) 
	{  
    int iAction = event.getAction() ;
    	
          // Codes 0, 1 and 2 are down, up and move, so the thumb follows the finger and stays
          // where it is lifted; other actions are consumed without effect.
          if(0 == iAction || 2 == iAction || 1 == iAction) 
          {  
        	  CheckCurX((int)event.getX()) ;
        	  Refresh() ;
        			
        	  if ( mProgressChangeListener != null )
        	  {
        		  if ( 0 < mTotalWidth )
        		  {
        			  // Reports the clamped center over the width. With width 400 and thumb 60
        			  // this ranges from 0.075 to 0.925, never exactly 0 or 1.
        			  mProgressChangeListener.onProgressChanged( this, (float)mThumbCurX/(float)mTotalWidth) ;
        		  }
        	  }
          }  
          // Returning true keeps the move and up events coming after the down event.
          return true ;  
    }  
      
      
     private void Refresh()
     {  
          invalidate();                  
     }  
      
     public void setOnSeekBarChangeListener( OnSeekBarChangeListener mlistener)
     {  
    	 mProgressChangeListener = mlistener ;  
     } 
}
