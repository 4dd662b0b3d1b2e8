/*
 * Hosts an A/H info bar control inside a quote-detail child view. InitView creates the bar hidden,
 * and SetZqInfo stores the security and hands its code and setcode to the bar 100 ms later through
 * the app handler. Notification 268488789 makes the bar visible and sends a "setshowspecialbar"
 * web operation for the stored security. Parent message 268488773 carries JSON data that reaches
 * the bar only when it names the stored security. Invalidate, refresh and control-notify calls are
 * passed on to the bar once it exists.
 */
package com.syvitix.HqggV2;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.hqControl.mobieAHInfoBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIAHAreaViewV3 extends UIHqggChildViewBase
{
	private mobieAHInfoBar mAHInfoBar ;
	private String mszCode = "" ;
	private String mszZqmc = "" ;
	private int mSetcode = 0 ;
	/**
	 * Read once in the constructor from the PZXX/SHOWMODE setting, falling back to 1 when the
	 * setting is absent.
	 */
	private int mHqggPzxxMode = 1 ;
	public UIAHAreaViewV3(Context context)
	{
		super(context) ;
		mHqggPzxxMode = tdxAppFuncs.getInstance().GetHqggTdxhqcfgInt("PZXX", "SHOWMODE", 1) ;
	}
	
	public View InitView(Handler hand, Context context)
	{
		super.InitView(hand, context) ;
		mAHInfoBar = null ;
		mAHInfoBar = new mobieAHInfoBar(context) ;		
		mAHInfoBar.InitControl(11, nNativeViewPtr, hand, context, this) ;
		// The bar stays hidden until GgShowAHinfoBar runs, which needs notification 268488789 with
		// a non-null parameter.
		mAHInfoBar.setVisibility(View.GONE) ;
		SetShowView(mAHInfoBar) ;
		return mAHInfoBar ;
	}
	
	
	public void invalidateEx(int nUpdateType)
	{
		if ( mAHInfoBar != null )
			mAHInfoBar.invalidateEx(nUpdateType) ;
	}

	public int OnCtrlNotify(int nCtrlMsg, tdxParam pTdxParam)
	{
		// Returns -1 when InitView has not yet created the bar.
		if ( null == mAHInfoBar )
			return -1 ;
		
		return mAHInfoBar.OnCtrlNotify(nCtrlMsg, pTdxParam) ;
	}
	
	
	public void RefreshCtrl() 
	{
		if (mAHInfoBar != null)
		{
			mAHInfoBar.RefreshCtrl() ;
		}
	}
	
	protected void SetZqInfo(int nSetcode, String zqcode, String zqmc)
	{
		mSetcode = nSetcode ;
		// Nulls become empty strings so the TextUtils.isEmpty checks in ProcessShowSpecialBar and
		// PzxxRechqData treat a missing code as "no security".
		mszCode = zqcode == null ? "" : zqcode ;
		mszZqmc = zqmc == null ? "" : zqmc ;
		
		{
			// Pass the stock to the bar slightly later, once the view is set up
			tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() 
			{
				public void run() 
				{
					if (mAHInfoBar != null)
					{
						// The fields are read when the runnable fires, not when it is posted, so
						// two quick SetZqInfo calls both deliver the latest code.
						mAHInfoBar.SetCopperStkInfo(mszCode, mSetcode) ;
					}
				}
			}, 100) ;
		}
	}
	
	
	public void tdxActivity()
	{
		super.tdxActivity() ;
	}
	
	
	public int onNotify(int laout_id,tdxParam pTdxParam, long lValue)
	{
		Message msg ;
		switch(laout_id)
		{
		case 268488789:
			GgShowAHinfoBar(pTdxParam) ;
			break ;
			
		case 268488790:
		// Both ids are wrapped in a Message with the parameter as obj and forwarded to the parent;
		// every id, handled or not, still reaches super.onNotify.
		case 268488798:
			msg = new Message() ;
			msg.what = laout_id ;
			msg.obj = pTdxParam ;
			SendParentNotify(msg) ;
		break ;
		}
		return super.onNotify(laout_id, pTdxParam, lValue);
	}
	
	private void GgShowAHinfoBar( tdxParam pTdxParam )
	{
		if ( null == pTdxParam )
			return  ;
		
		if ( mAHInfoBar != null )
		{
			mAHInfoBar.setVisibility(View.VISIBLE) ;
			// If SetZqInfo has not run, mszCode is empty and ProcessShowSpecialBar returns without
			// sending anything.
			ProcessShowSpecialBar(mSetcode, mszCode, "AHBAR") ;
		}
	}
	
	public static void ProcessShowSpecialBar(int nSetcode, String zqcode, String szParam1)
	{
		if( TextUtils.isEmpty(zqcode) || TextUtils.isEmpty(szParam1))
			return ;
		
		try 
		{
			// For setcode 1, code "000001" and "AHBAR" this builds
			// {"setcode":1,"ZQCODE":"000001","param1":"AHBAR"}.
			JSONObject json = new JSONObject() ;
			json.put("setcode", nSetcode) ;
			json.put("ZQCODE", zqcode) ;
			json.put("param1", szParam1) ;
			tdxAppFuncs.getInstance().GetRegWebManager().SendWebOper(null, "setshowspecialbar", json.toString()) ;
		}
		catch(Exception e)
		{}
		
	}
	
	public int  OnParentNotify( Message msg )
	{
		if ( msg.what == 268488773 )
		{
			PzxxRechqData( GetMsgTdxParam( msg ) ) ;
		}
		return super.OnParentNotify(msg);
	}
	private void PzxxRechqData( tdxParam pImpTdxParam )
	{
		if ( null == pImpTdxParam )
			return  ;
		String szParam = "" ; 		
		// Parameter 1 is expected to be a JSON array [setcode, code, name, content]; optInt and
		// optString give 0 and "" for missing slots.
		szParam = pImpTdxParam.getParamByNo(1) ;
		try
		{
			JSONArray  jsParam = new JSONArray( szParam ) ;
			int nSetcode = jsParam.optInt( 0 ) ;
			String szZqCode = jsParam.optString( 1 ) ;
			String szZqName = jsParam.optString( 2 ) ;
			String szContent = jsParam.optString( 3 ) ;
			if ( TextUtils.isEmpty(mszCode) || TextUtils.isEmpty(szZqCode) )
				return ;
			// Data for a different security, or arriving before SetZqInfo, is dropped, so stale
			// replies cannot overwrite the current bar.
			if ( mszCode.contentEquals(szZqCode) && mSetcode == nSetcode )
			{
				if( mAHInfoBar != null )
					mAHInfoBar.SetCopperStkData( mszCode , mSetcode , szContent , szContent ) ;
			}
		}
		catch ( JSONException e )
		{
			// Malformed JSON only prints a stack trace and leaves the bar unchanged.
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onInvalidate()
	{
		super.onInvalidate() ;
		if ( mAHInfoBar != null )
		{
			if (mAHInfoBar.IsNeedDraw())
			{
				// Redraws with update type 100 only when the bar reports it needs drawing.
				mAHInfoBar.invalidateEx(100) ;
			}
		}
	}
}
