/*
 * Wraps a mobileGzBar tip bar as a child view; InitView creates it and uses its view as the shown
 * view. SetZqInfo and one parent message are passed on to the bar when it exists.
 */
package com.syvitix.HqggV2;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.View.mobileGzBar;

//gz提示条区域
public class UIGZBarViewV3 extends UIHqggChildViewBase
{
	private mobileGzBar mGZTipBar;//顶部状态数据
	private String		mszCode = "";
	private String		mszZqmc = "";
	private int			mSetcode = 0;
	
	public UIGZBarViewV3(Context context) 
	{
		super(context);
	}
	
	@Override
	public void tdxActivity() 
	{
		super.tdxActivity();
	}
	
	@Override
	public int onNotify(int eventId, tdxParam param, long lParam) 
	{
		return super.onNotify(eventId, param, lParam);
	}
	
	@Override
	public View InitView(Handler msgHandler, Context mContext) 
	{
		super.InitView(msgHandler, mContext);
		mGZTipBar = new mobileGzBar(mContext);
		mGZTipBar.InitView();
		SetShowView(mGZTipBar.GetShowView());
		
		return mGZTipBar.GetShowView();
	}
	
	@Override
	protected void SetZqInfo(int setcode, String stkcode, String stkName)
	{
		mSetcode = setcode;
		// Null code and name become empty strings before they are stored and passed on.
		mszCode =  (stkcode == null ? "" : stkcode);
		mszZqmc =  (stkName == null ? "" : stkName);
		
		if(mGZTipBar != null)
		{
			// Only the set code and code reach the bar; the stored name is not used here.
			mGZTipBar.SetStkInfo(mSetcode, mszCode, true);
		}
		
	}
	
	@Override
	public int OnParentNotify(Message msg) 
	{
		switch(msg.what)
		{
		// Accepted with no action; like every case here, it still reaches super.OnParentNotify.
		case 268488773:
			break;
		case 1342177477:
			// Hands the whole message to the bar to process.
			if(mGZTipBar != null)
				mGZTipBar.ProcessPzxxInfo(msg);
			break;
		default:
			break;
		}
		return super.OnParentNotify(msg);
	}
	
	@Override
    protected void onInvalidate() 
	{
        super.onInvalidate();
        
    }
	
}
