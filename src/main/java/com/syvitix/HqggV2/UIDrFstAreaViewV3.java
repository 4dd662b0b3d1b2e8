/*
 * Hosts a mobileDrFst chart control inside a quote-detail child view. Most public methods are
 * null-guarded pass-throughs to the control and do nothing before InitView. In onNotify, three ids
 * go straight to the parent. For 268496899, CallBackMsgToParent decides whether the message goes
 * to the parent or back to the control that sent it. OnParentNotify maps four parent message ids
 * to day-count, indicator, user-setting and redraw calls. GetGgViewBaseInfo asks the control for
 * its related info and returns it as a JSON array.
 */
package com.syvitix.HqggV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.View.mobileDrFst;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIDrFstAreaViewV3 extends UIHqggChildViewBase
{
	private mobileDrFst mHqDrFst = null ;	
	private String mszCode = "" ;
	private String mszZqmc = "" ;
	private int mSetcode = 0 ;
	public UIDrFstAreaViewV3(Context context)
	{
		super(context) ;
	}
	
	public View InitView(Handler hand, Context context)
	{
		super.InitView(hand, context) ;
		mHqDrFst = null ;
		mHqDrFst = new mobileDrFst(context) ;
		SetShowView(mHqDrFst) ;
		mHqDrFst.InitControl( 1, nNativeViewPtr, hand, context, this ) ;
		return mHqDrFst ;
	}
	
	
	public void invalidateEx(int nUpdateType)
	{
		if ( mHqDrFst != null )
			mHqDrFst.invalidateEx(nUpdateType) ;
	}

	public int OnCtrlNotify(int nCtrlMsg, tdxParam pTdxParam)
	{
		if ( null == mHqDrFst )
			return -1 ;
		
		return mHqDrFst.OnCtrlNotify(nCtrlMsg, pTdxParam) ;
	}
	

	public void RefreshCtrl() 
	{
		if (mHqDrFst != null)
		{
			mHqDrFst.RefreshCtrl() ;
		}
	}
	
	/**
	 * Like the wrappers below it, this has no effect until InitView has created the control.
	 */
	public void FixDayNum( )
	{
		if( mHqDrFst != null )
		{
			mHqDrFst.FixDayNum() ;
		}
	}
	
	public void FixZbDifference( )
	{
		if ( mHqDrFst != null )
		{
			mHqDrFst.FixZbDifference() ;
		}
	}
	
	public void CheckUserSet()
	{
		if( mHqDrFst != null )
		{
			mHqDrFst.CheckUserSet() ;
		}
	}
	
	public void SetCheckZb()
	{
		if( mHqDrFst != null )
		{
			mHqDrFst.SetCheckZb() ;
		}
	}
	
	public void ReCalcZb( int nIndex )
	{
		if( mHqDrFst != null )
		{
			mHqDrFst.ReCalcZb(nIndex) ;
		}
	}
	
	public void SetZbAcCode( int Type ,String AcCode )
	{
		if( mHqDrFst != null )
		{
			mHqDrFst.SetZbAcCode(Type, AcCode) ;
		}
	}
	
	public void SetZqInfo(int nSetcode, String zqcode, String zqmc)
	{
		mSetcode = nSetcode ;
		mszCode = zqcode == null ? "" : zqcode ;
		mszZqmc = zqmc == null ? "" : zqmc ;

		if ( null == mHqDrFst )
			return ;

		mHqDrFst.SetHqCtrlStkInfoEx(mszCode, mszZqmc, mSetcode) ;
	}
	
	public void SetSupNdkDoubleTouch( boolean szFlag )
	{
		if( null == mHqDrFst )
			return ;
		mHqDrFst.SetSupNdkDoubleTouch(szFlag) ;
	}
	
	
	public int onNotify(int laout_id,tdxParam pTdxParam, long lValue)
	{
		Message msg ;
		switch(laout_id)
		{
		case 268488766:
		case 268488767:
		case 268488785:
			msg = new Message() ;
			msg.what = laout_id ;
			msg.obj = pTdxParam ;
			SendParentNotify(msg) ;
			break ;
		case 268496899:
			// Forward to the parent when it is meant for it, otherwise hand it back to the sending control
			baseContrlView pCtrlView = mControlMap.get(lValue) ;
			msg = CallBackMsgToParent( pTdxParam , lValue , pCtrlView ) ;
			if ( msg != null )
			{
				SendParentNotify(msg) ;
				// A message bound for the parent is not also returned to the control; both paths
				// still fall through to super.onNotify.
				break ;
			}
			if ( pCtrlView != null )
				pCtrlView.SendTdxCtrlMsg( 268496899, pTdxParam ) ;
			break ;
		}
		return super.onNotify(laout_id, pTdxParam, lValue);
	}
	
	/**
	 * Parses parameter 1 as a JSON object and reads MSGTYPE. getString throws when MSGTYPE is
	 * absent, and the catch turns that into null. Only "HQGGREFRESHFLAG" yields a Message, whose
	 * what is 268496899 and whose obj is a JSON object with the original parameter under key
	 * "tdxParam".
	 */
	public static Message CallBackMsgToParent( tdxParam pTdxParam , long lValue , baseContrlView nCfmP  )
	{
		if( null == pTdxParam )
			return null ;		
		try
		{			
			String szParam = pTdxParam.getParamByNo(1) ;
			JSONObject jsParam = new JSONObject( szParam ) ;
			String szMsgType = jsParam.getString( "MSGTYPE" );
			
			if ( TextUtils.isEmpty(szMsgType) )
				return null ;
		
			JSONObject outJson = new JSONObject() ;
			outJson.put("tdxParam", pTdxParam) ;	
			Message msg ;
			
			msg = new Message() ;
			msg.what = 268496899 ;
			msg.obj = outJson ;
			
			if ( szMsgType.contentEquals("HQGGREFRESHFLAG") )
			{				
				return msg ;
			}		
		}
		catch(Exception e)
		{}
		// Any other MSGTYPE, an empty MSGTYPE, or a parse failure returns null, so the caller
		// sends the message back to the control.
		return null ;
	}
	
	public int  OnParentNotify( Message msg )
	{
		switch ( msg.what )
		{

		case 1342177466:
			FixDayNum( ) ;
			// Returns 1 at once, so this id never reaches super.OnParentNotify; the other handled
			// ids break and fall through to it.
			return 1 ;
			
		case 1342177471:
			FixZbDifference() ;
			break ;
		case 1342177464:
			CheckUserSet() ;
			break ;
		case 1342177470:
			invalidateEx( 0 ) ;
			break ;
		}
		return super.OnParentNotify(msg);
	}
	
	public void setBundleData(Bundle bundle) 
	{
		if ( bundle != null && bundle.isEmpty() != true )
		{
			
		}
	}
	
	@Override
	protected void onInvalidate()
	{
		super.onInvalidate() ;
		if ( mHqDrFst != null )
		{
			if(mHqDrFst.IsNeedDraw())
			{
				mHqDrFst.invalidateEx(100) ;
			}
		}
	}
	
	@Override
	public JSONArray GetGgViewBaseInfo() 
	{
		JSONArray jsVS = new JSONArray() ;
		if ( mHqDrFst != null )
		{
			tdxCallBackMsg msgInfo = new tdxCallBackMsg( "CTRL_GETRELATEDINFO" ) ;
			JSONObject jsCtrlInfo = mHqDrFst.GetCtrlJsonInfo( msgInfo.GetMsgObj() ) ;
			if ( jsCtrlInfo != null )
			{
				String szparam0 = jsCtrlInfo.optString( "PARAM0" ) ;
						
				if ( !TextUtils.isEmpty(szparam0) )
				{
					JSONObject jsParam0;
					try 
					{
						jsParam0 = new JSONObject( szparam0 ) ;
						jsVS.put(jsParam0) ;
					} 
					catch (JSONException e) 
					{
						e.printStackTrace();
					}
					
				}
			}
		}
		return jsVS ;
	}
}
