/*
 * Wraps a control backed by native code and routes some of its notifications. JAMSG_LOGINJY and
 * JAMSG_OPENJYWT are passed up to the owner view, and a dialog-result message can set off a
 * follow-up JAMSG_ZXGCZQR. ResetCurStk and ZxgCzQr send their messages with empty parameters
 * through the same OnCtrlNotify.
 */
package com.syvitix.hqControl;

import android.content.Context;

import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxParam;

public class mobileXxpk extends baseContrlView {
	
	static final public int JAMSG_LOGINJY = 4097;
	
	//打开我的交易
	static final public int JAMSG_OPENJYWT = 4098;
	
	//重置当前股票
	static final public int JAMSG_RESETSTK = 4099;
	
	//自选股策论确认
	static final public int JAMSG_ZXGCZQR = 4100;
	
	//自选股买盘对话框
	static final public int MOBILEXXPK_ZXGMPDLG = 8193;
	
	public mobileXxpk(Context context) {
		super(context);
		
		mType = 16388;
		mszNativeCtrlClass = "CMobileXxpkNew";
	}

	public mobileXxpk(Context context,boolean b) {
		super(context);
		
		mType = 16388;
		mszNativeCtrlClass = "CMobileXxpkNew";
	}
	/**
	 * Every message still ends in the base OnCtrlNotify, whether or not a case handled it. For
	 * 1342177297 the follow-up is sent only when there are exactly two params, param 0 has type 0
	 * and it equals MOBILEXXPK_ZXGMPDLG. A param 0 that is not numeric makes parseInt throw.
	 */
	@Override
	public int OnCtrlNotify(int NotifyValue, tdxParam NotifyParams) {
		switch(NotifyValue)
		{
		case JAMSG_LOGINJY:{
			if( null == mOwnerView )
			{
				break;
			}
			
			mOwnerView.onNotify(NotifyValue, NotifyParams, nNativeParentViewPtr);
			break;
		}	
		case JAMSG_OPENJYWT:{
			if( null == mOwnerView )
			{
				break;
			}
			
			mOwnerView.onNotify(NotifyValue, NotifyParams, nNativeParentViewPtr);
			break;
		}	
		case 1342177297:
		{
	        tdxParam tp = NotifyParams;
			if( tp.getParamNum()!=2 )
			{
				break;
			}
			
			if( tp.getParamTypeByNo(0)==0 )
			{	
				int type = Integer.parseInt(tp.getParamByNo(0));
				
				if(type==MOBILEXXPK_ZXGMPDLG)
				{
					//自选股确认 策论确认 有刷新数据操作
					OnCtrlNotify(JAMSG_ZXGCZQR,tp);
				}
			}
	     }
		}
		return super.OnCtrlNotify(NotifyValue, NotifyParams);
	}
	
	
	//重置当前股票
	public void ResetCurStk() {
		tdxParam tdxPm = new tdxParam();
		OnCtrlNotify(JAMSG_RESETSTK, tdxPm);
	}
	
	//自选股策论确认
	public void ZxgCzQr()
	{
		tdxParam tdxPm = new tdxParam();
		OnCtrlNotify(JAMSG_ZXGCZQR, tdxPm);
	}
}
