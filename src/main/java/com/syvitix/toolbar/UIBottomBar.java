/*
 * Base bottom bar built on UIViewBase. Most of its methods are empty hooks, and InitView only
 * stores the handler and returns null, so subclasses supply the real view and button behaviour.
 * ResetView repaints mViewGroup with the theme's bottom-bar background color when that group
 * exists.
 */
package com.syvitix.toolbar;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxColorSetV2;

public class UIBottomBar extends UIViewBase 
{
	/**
	 * Returned by GetBarClassName; because it is protected, a subclass can set its own value.
	 */
	protected String mClassName = "com.syvitix.toolbar.UIBottomBar";
	
	/**
	 * Button IDs for the bottom bar. They are unique from 1 to 14, except for the two layout
	 * aliases below.
	 */
	public static final int BOTTOMBAR_SY		= 1;
	public static final int BOTTOMBAR_ZC	    = 2;
	public static final int BOTTOMBAR_ZZ        = 3;
	public static final int BOTTOMBAR_CX		= 4;
	public static final int BOTTOMBAR_JF		= 5;
	public static final int BOTTOMBAR_ZXG		= 6;
	public static final int BOTTOMBAR_PH		= 7;
	//继续扩展为BtnLayOutID
	public static final int BOTTOMBAR_BTNLAYOUT	= 7;
	public static final int BOTTOMBAR_JY		= 8;
	//多一个ID ZsLayOutID
	public static final int BOTTOMBAR_ZSLAYOUT  = 8;
	public static final int BOTTOMBAR_ZX		= 9;
	public static final int BOTTOMBAR_XT		= 10;
	public static final int BOTTOMBAR_MORE		= 11;
	public static final int BOTTOMBAR_CFJH		= 12;
	public static final int BOTTOMBAR_NW		= 13;
	public static final int BOTTOMBAR_BK		= 14;
	
	public UIBottomBar(Context context) 
	{
		super(context);
	}
	
	public View InitView(Handler handler,Context context)
	{
		super.InitView(handler, context);
		mHandler 		= handler;
		// Returns null, so callers of this base version get no view to attach.
		return null;
	}

	public void onClickImgBtn(String strURI, Bundle bd ,boolean bPush) 
	{
		
	}
	
	public void onClickImgBtn(String strURI, boolean bPush) 
	{
		
	}
	
	protected void OnClickImageBtn(View v)
	{
		
	}
	
	public void SoftClickBtn(int nBtnId)
	{

	}
	
	public void SoftClickBtnByFuncURI(String strURI)
	{
		
	}
	
	public void SetTipsCount(String strWarning,int nWarning)
	{
		
	}
	
	public void SetZsInfo(String strUpDown ,int nType)
	{
		
	}
	
	public String GetBarClassName()
	{
		return mClassName;
	}
	
	public void ResetView()
	{
		// Does nothing while mViewGroup is null, so calling this before a view exists is harmless.
		if (mViewGroup != null)
		{
			mViewGroup.setBackgroundColor(tdxColorSetV2.getInstance().GetBottomBarColor("BtnbackColor"));
			mViewGroup.invalidate();;
		}
	}
	
	public void UnSetBtnFoucs()
	{
		
	}
	
	public void SetFoucsBtn(int i)
	{
		
	}
	
	public void SetLastFoucsBtnSel()
	{
		
	}
	
	public void OnClickBtn(String strURI)
	{
		
	}
}
