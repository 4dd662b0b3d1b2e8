/*
 * Hosts a tip bar in a quote-detail child view. InitView builds the bar and schedules one request,
 * 500 ms later, that passes the stored setcode and code to it. SetZqInfo only stores values, so it
 * must run before that delay ends for the bar to get them. Becoming the current view makes the bar
 * re-check user settings, and ExitView shuts the bar down after the base class exits.
 */
package com.syvitix.HqggV2;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.hqControl.mobileGgTipBar;

public class UIDstxBarViewV3 extends UIHqggChildViewBase
{
	private mobileGgTipBar mGgTipBar ;		
	private String mszCode = "" ;
	private String mszZqmc = "" ;
	private int mSetcode = 0 ;
	
	public UIDstxBarViewV3(Context context)
	{
		super(context) ;		
	}
	
	public View InitView(Handler hand, Context context)
	{
		super.InitView(hand, context) ;
		
		mGgTipBar = new mobileGgTipBar(context) ;
		mGgTipBar.InitView() ;
		SetShowView(mGgTipBar.GetShowView()) ; 		
		ReqData() ;
		return mGgTipBar.GetShowView() ;
	}
	
	private void ReqData()
	{
		tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() 
		{
			public void run() 
			{
				if(mGgTipBar != null)
				{
					// The stored fields are read when this fires; if SetZqInfo has not run by
					// then, the bar gets setcode 0 and an empty code.
					mGgTipBar.SetStkInfo(mSetcode, mszCode,true) ;
				}
			}
		}, 500) ;
	}
	
	
	protected void SetZqInfo(int nSetcode, String zqcode, String zqmc)
	{
		mSetcode = nSetcode ;
		mszCode = zqcode == null ? "" : zqcode ;
		mszZqmc = zqmc == null ? "" : zqmc ;
	}
	
	
	public void tdxActivity()
	{
		super.tdxActivity() ;
	}
	
	public void ExitView()
	{
		super.ExitView();
		if(mGgTipBar != null)
		{
			// The bar is shut down after the base class has exited.
			mGgTipBar.ExitBar();
		}
	}
	
	protected void SetViewActivityFlag( boolean bNowIsCurrent )
	{
		// Only a switch to the current view triggers the check; leaving the view does nothing
		// here.
		if( bNowIsCurrent == true )
		{
			if(mGgTipBar != null)
			{
				mGgTipBar.CheckUserSet() ;
			}
		}
	}
	
	public int onNotify(int laout_id,tdxParam pTdxParam, long lValue)
	{
		return super.onNotify(laout_id, pTdxParam, lValue);
	}
	
	
	public int  OnParentNotify( Message msg )
	{
		return super.OnParentNotify(msg);
	}

	
	@Override
	protected void onInvalidate()
	{
		super.onInvalidate() ;
	}
}
