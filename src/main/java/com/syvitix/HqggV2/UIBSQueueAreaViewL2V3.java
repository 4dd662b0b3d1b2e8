/*
 * Hosts a buy/sell queue control, created with control type 31 in its big style, inside a
 * quote-detail child view. SetZqInfo passes the security to the queue only once InitView has
 * created it. Parent message 268464173 whose obj is the string "QueueUpdate" is turned into a
 * control notification with the same id. The remaining calls forward to the queue and are
 * null-guarded.
 */
package com.syvitix.HqggV2;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.hqControl.mobileBSQueue;

public class UIBSQueueAreaViewL2V3 extends UIHqggChildViewBase
{
	private mobileBSQueue mBSQueue ;
	private String mszCode = "" ;
	private String mszZqmc = "" ;
	private int mSetcode = 0 ;
	public UIBSQueueAreaViewL2V3(Context context)
	{
		super(context) ;
	}
	
	public View InitView(Handler hand, Context context)
	{
		super.InitView(hand, context) ;
		mBSQueue = null ;
		mBSQueue = new mobileBSQueue(context) ;		
		mBSQueue.InitControl(31, nNativeViewPtr, hand, context, this) ;
		mBSQueue.SetBigStyle() ;
		
		SetShowView(mBSQueue) ;
		return mBSQueue ;
	}
	
	
	public void invalidateEx(int nUpdateType)
	{
		if ( mBSQueue != null )
			mBSQueue.invalidateEx(nUpdateType) ;
	}

	public int OnCtrlNotify(int nCtrlMsg, tdxParam pTdxParam)
	{
		if ( null == mBSQueue )
			return -1 ;
		
		return mBSQueue.OnCtrlNotify(nCtrlMsg, pTdxParam) ;
	}
	
	
	public void RefreshCtrl() 
	{
		if (mBSQueue != null)
		{
			mBSQueue.RefreshCtrl() ;
		}
	}
	
	protected void SetZqInfo(int nSetcode, String zqcode, String zqmc)
	{
		mSetcode = nSetcode ;
		mszCode = zqcode == null ? "" : zqcode ;
		mszZqmc = zqmc == null ? "" : zqmc ;
		if ( null == mBSQueue )
			return ;
		
		
		// SetHLNum(10, 5) is reapplied on every security change, before the security itself is
		// set.
		mBSQueue.SetHLNum(10, 5) ;
		mBSQueue.SetHqCtrlStkInfoEx(mszCode, mszZqmc, mSetcode) ;
		
	}
	
	
	public void tdxActivity()
	{
		super.tdxActivity() ;
	}
	
	
	public int onNotify(int laout_id,tdxParam pTdxParam, long lValue)
	{
		return super.onNotify(laout_id, pTdxParam, lValue);
	}
	
	public int  OnParentNotify( Message msg )
	{
		if ( msg.what == 268464173 )
		{
			ProcessHQDataMaintainNotify( msg ) ;
		}
		return super.OnParentNotify(msg);
	}
	
	private void ProcessHQDataMaintainNotify( Message msg )
	{
		if ( null == msg )
			return  ;
		
		if ( null == msg.obj )
			return  ;
		
		if ( msg.obj instanceof String ) 
		{
			String szMsgData = (String)msg.obj ;
			// The comparison is exact and case-sensitive; objects that are not strings, and any
			// other text, are ignored.
			if ( szMsgData.equals("QueueUpdate") )
			{
				GetBSUpdate() ;
			}
		}
	}

	private void GetBSUpdate( )
	{
		if( mBSQueue != null )
			mBSQueue.OnCtrlNotify( 268464173, null ) ;
		
	}
	@Override
	protected void onInvalidate()
	{
		super.onInvalidate() ;
		if ( mBSQueue != null )
		{
			if(mBSQueue.IsNeedDraw())
			{
				// Redraws with update type 100 only when the queue reports it needs drawing.
				mBSQueue.invalidateEx(100) ;
			}
		}
	}
}
