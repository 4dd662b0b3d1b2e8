/*
 * Builds a horizontal row of three children: a label, a numeric edit box and a segment selector
 * from V3TapLabelCtrl. Layout weights give them 0.30, 0.45 and 0.25 of the row width. Callers add
 * the view from GetShowView to their own parent and fill in the label, edit text and segment
 * titles through the setters. GetEditValue and GetCurTapSel then read back what the user typed and
 * which segment is chosen.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.ZdyTextView.tdxZdyTextView;

public class V3SetFxtZqCtrl 
{
	private Context			mContext   	= null ;
	private LinearLayout 	mLayout		= null ; 	
	private tdxZdyTextView 	mLabelText	= null ;
	private EditText		mEditText	= null ;
	private V3TapLabelCtrl	mTapLabel	= null ;
	
	public V3SetFxtZqCtrl( Context context)
	{
		mContext   	= context ;
		mLayout		= new LinearLayout( mContext ) ;
		
		mLayout.setOrientation( LinearLayout.HORIZONTAL)  ;
		
		int iBackColor 	= tdxColorSetV2.getInstance().GetZdyFxtZqColor("BackColor1"	) ;
		int iTxtColor  	= tdxColorSetV2.getInstance().GetZdyFxtZqColor("TxtColor"	) ;
		
		// Each child gets width 0 and a weight, so the row is split purely by weight: on a 1000 px
		// row the label gets 300 px, the edit box 450 px and the selector 250 px, all filling the
		// row's height.
		LinearLayout.LayoutParams theLay1 = new LinearLayout.LayoutParams( 0, LinearLayout.LayoutParams.FILL_PARENT );
		LinearLayout.LayoutParams theLay2 = new LinearLayout.LayoutParams( 0, LinearLayout.LayoutParams.FILL_PARENT );
		LinearLayout.LayoutParams theLay3 = new LinearLayout.LayoutParams( 0, LinearLayout.LayoutParams.FILL_PARENT );
		
		theLay1.weight = 0.30f;
		theLay2.weight = 0.45f;
		theLay3.weight = 0.25f;
		
		theLay1.setMargins( 0, 0, 0, 0);
		// Only the selector is inset, by a scaled 12 units at top and bottom, so it sits shorter
		// than the label and the edit box.
		theLay3.setMargins( 0, tdxAppFuncs.getInstance().GetValueByVRate(12.0f),
							tdxAppFuncs.getInstance().GetValueByVRate(0.0f) ,
							tdxAppFuncs.getInstance().GetValueByVRate(12.0f));
	
		mLabelText = new tdxZdyTextView( mContext) ;
		mLabelText.SetPadding( tdxAppFuncs.getInstance().GetValueByVRate(18.0f), 0) ;
		mLabelText.setTextColor( iTxtColor) ;
        mLabelText.setText("") ;
        mLabelText.setTextSize( tdxAppFuncs.getInstance().GetFontSize1080_ASCII(33.0f)) ;
        
        mLabelText.setTextAlign( 257) ;
  
        mEditText = new EditText( mContext) ;
        mEditText.setTextSize(tdxAppFuncs.getInstance().GetTextSize(
				tdxAppFuncs.getInstance().GetFontSize1080_ASCII(33.0f)));
        mEditText.setHint("") ;
        mEditText.setHintTextColor( tdxColorSetV2.getInstance().GetZdyFxtZqColor("InputTxtColor")) ;
        mEditText.setGravity( Gravity.CENTER) ;
        // Makes the keyboard offer digits, which suits GetEditValue parsing the text as an
        // integer.
        mEditText.setInputType( InputType.TYPE_CLASS_NUMBER) ;
        mEditText.setBackgroundColor( iBackColor) ;
        
		mTapLabel = new V3TapLabelCtrl( mContext ) ;
		
		mLayout.addView( mLabelText , theLay1 ) ;
		mLayout.addView( mEditText  , theLay2 ) ;
		mLayout.addView( mTapLabel.GetShowView(), theLay3 ) ;
		// The row uses the same background color as the edit box, so the box blends into the row.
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
	
	public void SetLabelText( String strText )
	{
		if ( mLabelText != null )
		{
			mLabelText.setText( strText) ;
		}
	}
	public void SetLabelTextColor( int iColor )
	{
		if ( mLabelText != null )
		{
			mLabelText.setTextColor( iColor) ;
		}
	}
	
	public void SetEditText( String strText)
	{
		if ( mEditText != null)
		{
			mEditText.setText( strText) ;
		}
	}
	public void SetEditTextColor( int iColor)
	{
		if ( mEditText != null)
		{
			mEditText.setTextColor( iColor) ;
		}
	}
	/**
	 * Returns the trimmed text as an int, or 0 when the box is empty or the text does not parse.
	 * For example " 25 " gives 25, while "" and "abc" give 0. Overflowing input such as
	 * "99999999999" also gives 0, because parseInt throws and the exception is swallowed.
	 */
	public int GetEditValue()
	{
		int iGetVol = 0 ;
		
		if ( mEditText == null )
		{
			return iGetVol ;
		}
		
		try 
		{
			String strInput = mEditText.getText().toString().trim();
	        if ( strInput != null && strInput.length() != 0 )
	        {
	            iGetVol	 = Integer.parseInt(strInput) ;
	        }
		}catch (Exception e) { }
		
		return iGetVol ;
	}
	public EditText GetEdit()
	{
		return mEditText ;
	}
	
	/**
	 * Forwards to the selector, which skips null or empty titles, so passing null as the third
	 * title shows two segments.
	 */
	public void SetTapLabels( String strLabel1, String strLabel2, String strLabel3)
	{
		if ( mTapLabel == null )
		{
			return ;
		}
		
		mTapLabel.SetTapLabels( strLabel1, strLabel2, strLabel3) ;
	}	
	public void SetCurTapSel( int iSel )
	{
		if ( mTapLabel == null )
		{
			return ;
		}
		mTapLabel.SetCurSel( iSel) ;
	}
	
	/**
	 * Returns 0 both when segment 0 is selected and when there is no selector, so callers cannot
	 * tell the two apart.
	 */
	public int GetCurTapSel()
	{
		if ( mTapLabel != null )
		{
			return mTapLabel.GetCurSel() ;
		}
		
		return 0 ;
	}
	
	public View GetShowView()
	{
		return mLayout ;
	}
}
