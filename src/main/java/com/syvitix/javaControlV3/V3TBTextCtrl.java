/*
 * Stacks two text views in one relative layout, one aligned to the top edge and one to the bottom.
 * Both are full width, sized to their text and start in the default level color over a themed
 * background. Callers place the view from GetShowView and set each line's text, color and padding
 * separately; nothing links the two lines.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.ZdyTextView.tdxZdyTextView;

public class V3TBTextCtrl
{
	private Context			mContext   	= null ;
	private RelativeLayout	mLayout		= null ;
	private tdxZdyTextView	mBottomText = null ;
	private tdxZdyTextView	mTopText 	= null ;
	
	public V3TBTextCtrl( Context context)
	{
		mContext = context ;
		mLayout	 = new RelativeLayout( mContext) ;
		
		int iBackColor = tdxColorSetV2.getInstance().GetLevel2("BackColor" ) ;
		int iLevelColor= tdxColorSetV2.getInstance().GetDefaultColor("Level" ) ;
		
		RelativeLayout.LayoutParams	theLay1  = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams	theLay2  = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		theLay1.setMargins( tdxAppFuncs.getInstance().GetValueByVRate(0.0f), 0,
							tdxAppFuncs.getInstance().GetValueByVRate(0.0f), 0) ;
		
		theLay2.setMargins(0, 0, 
				tdxAppFuncs.getInstance().GetValueByVRate(0.0f), 0) ;
		

		mTopText = new tdxZdyTextView( mContext) ;
		mTopText.SetPadding(  0, 0) ;
		mTopText.setTextColor( iLevelColor) ;
		mTopText.setText("") ;
		mTopText.setTextSize( tdxAppFuncs.getInstance().GetFontSize1080_ASCII(27.0f)) ;
		mTopText.setTextAlign(65552) ;
		mTopText.setLayoutParams( theLay1) ;
		
		mBottomText = new tdxZdyTextView( mContext) ;
		mBottomText.SetPadding( 0, 0) ;
		mBottomText.setTextColor( iLevelColor ) ;
		mBottomText.setText("") ;
		mBottomText.setTextSize( tdxAppFuncs.getInstance().GetFontSize1080_ASCII(27.0f)) ;
		mBottomText.setTextAlign( 1048592) ;
		mBottomText.setLayoutParams( theLay2) ;
		
		// The rules are added after setLayoutParams, which still works because each view keeps a
		// reference to these same params objects and reads them when added and measured.
		theLay1.addRule(RelativeLayout.ALIGN_PARENT_TOP) ;
		theLay1.addRule(RelativeLayout.CENTER_VERTICAL) ;
		
		theLay2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM) ;
		theLay2.addRule(RelativeLayout.CENTER_VERTICAL) ;
		
		mLayout.addView( mTopText) ;
		mLayout.addView( mBottomText) ;
		mLayout.setBackgroundColor( iBackColor) ;
	}
	
	public void SetID( int iID)
	{
		if ( mLayout != null )
		{
			mLayout.setId( iID) ;
		}
	}
	
	public void SetBackgroundColor( int iColor)
	{
		if ( mLayout != null )
		{
			mLayout.setBackgroundColor( iColor) ;
		}
	}
	
	/**
	 * The drawable is looked up from the given string through tdxAppFuncs, and it replaces any
	 * background color set earlier.
	 */
	public void SetBackgroundDrawable(String strDrawable)
	{
		if (mLayout != null)
		{
			Drawable theDrawable = tdxAppFuncs.getInstance().GetResDrawable(strDrawable);
			mLayout.setBackgroundDrawable(theDrawable);
		}
	}
	
	public void SetTopText( String strText)
	{
		if ( mTopText != null )
		{
			mTopText.setText( strText) ;
		}
	}
	/**
	 * Passes both values straight to tdxZdyTextView.SetPadding; the constructor starts each line
	 * at 0, 0.
	 */
	public void SetTopPadding( int iRight, int iCenter)
	{
		if ( mTopText != null)
		{
			mTopText.SetPadding( iRight,  iCenter) ;
		}
	}
	public void SetTopTextColor( int iColor )
	{
		if ( mTopText != null )
		{
			mTopText.setTextColor( iColor) ;
		}
	}
	public void SetBottomText( String strText)
	{
		if ( mBottomText != null )
		{
			mBottomText.setText( strText ) ;
		}
	}
	/**
	 * Same as SetTopPadding, but for the bottom line only.
	 */
	public void SetBottomPadding( int iRight , int iCenter)
	{
		if ( mBottomText != null )
		{
			mBottomText.SetPadding( iRight, iCenter) ;
		}
	}
	public void SetBottomTextColor( int iColor)
	{
		if ( mBottomText != null )
		{
			mBottomText.setTextColor( iColor) ;
		}
	}
	
	public View GetShowView()
	{
		return mLayout ;
	}
}
