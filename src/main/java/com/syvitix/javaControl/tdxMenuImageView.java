/*
 * Draws one cached picture, named through SetDrawPicName, either stretched over the whole view or
 * in a fixed square set by SetImageSize.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.syvitix.AndroidCore.tdxPicManage;

public class tdxMenuImageView extends View
{
	private Context mContext = null ;
	
	private Paint mPaint = null ;
	private String mResName = null; 
	private int    mImageSize = 0;

	public tdxMenuImageView(Context context)
	{
		super(context) ;
		mContext = context ;
		mPaint = new Paint() ;
		mPaint.setAntiAlias(true) ;	
	}
	
	public tdxMenuImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context ;
		mPaint = new Paint() ;
		mPaint.setAntiAlias(true) ;	
	}
	
	public void SetImageSize(int imageSize){
		mImageSize = imageSize;
	}
	
	@SuppressWarnings("deprecation")
	public int SetDrawPicName(String ImageName){
		if( ImageName == null)
			return 0 ;
		if ( ImageName.contains(".png") ){
			mResName = ImageName.split("\\.")[0] ;
		}
		else{
			mResName = ImageName;
		}
		
		return 1 ;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas) ;

		Rect mRect = new Rect();
		// A size of zero fills the view; otherwise it draws an mImageSize square at the top-left,
		// requesting the cached picture at the drawn size.
		if ( mImageSize ==  0){
			mRect.left = 0 ;
			mRect.right = getWidth() ;
			mRect.top = 0 ;
			mRect.bottom = getHeight() ;
			canvas.drawBitmap(tdxPicManage.getInstance().GetCachePic(mResName,getWidth(),getHeight()),null,mRect,mPaint) ;
		}else{
			mRect.left = 0 ;
			mRect.right = mImageSize ;
			mRect.top = 0 ;
			mRect.bottom = mImageSize ;
			canvas.drawBitmap(tdxPicManage.getInstance().GetCachePic(mResName,mImageSize,mImageSize),null,mRect,mPaint) ;
		}
	}
}
