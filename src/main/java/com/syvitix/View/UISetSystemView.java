/*
 * Settings screen with a three-tab strip above a mobileSetSystem control. onNotify reads
 * message-box results: when the param has two entries and entry 0 is of type 0, entry 0 parsed as
 * an int chooses between DIALOG_EXIT and DIALOG_CLEANJYZH. DIALOG_EXIT posts a handler message,
 * while DIALOG_CLEANJYZH forwards JAMSG_CLEANJYZH to the control. Notification 1342177341 is
 * forwarded to the control as 268488719.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.hqControl.mobileSetSystem;
import com.syvitix.javaControl.tdxDycyTab;

public class UISetSystemView extends UIViewBase 
{
	private static final int UIHQPMVIEW_SYS = 1;
	private tdxDycyTab mTabCtrl = null;
	private mobileSetSystem mSys = null;
	public UISetSystemView(Context context)
	{
		super(context);
		mNativeClass = "CUISetSystemView";
		mPhoneTobBarTxt = "系统设置";
  	    mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
	    mPhoneTopbarType = 23;
	}
	
	@Override
	public View InitView(Handler handler, Context context)
	{
		super.InitView(handler, context);
		this.mHandler = handler;
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		SetShowView(layout);
		
		mTabCtrl = new tdxDycyTab(context,this);
		mTabCtrl.SetTabNum(3);
		// The tab height is 70 times the height rate, truncated to an int; for example, a rate of
		// 1.5 gives 105.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(tdxAppFuncs.getInstance().GetHRate()*70));
		mTabCtrl.SetTabText("功能选项",0);
		mTabCtrl.SetTabText("交易选项",1);
		mTabCtrl.SetTabText("用户帮助",2);
		mSys = new mobileSetSystem(context);
		// The control takes this view's type + 1 and shares the native pointer and handler, with
		// this view as its owner.
		mSys.InitControl(mViewType+1, nNativeViewPtr, handler, context, this);
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		layout.addView(mTabCtrl.GetView(),layoutParams);
		layout.addView(mSys,layoutParams1);
        return layout;
	}
	
	private static final int DIALOG_EXIT = 12290;
	private static final int DIALOG_CLEANJYZH = 12291;
	private static final int JAMSG_CLEANJYZH = 12336;
	@Override
	public int onNotify(int nTagert, tdxParam param, long pData)
	{
		switch(nTagert)
        {
        	 //消息框消息
            case 1342177297:
            	// These checks run before parsing. A non-numeric entry 0 would still make
            	// Integer.parseInt throw.
            	if(param.getParamNum() != 2)
        			break;
        		if(param.getParamTypeByNo(0) != 0) 
        			break;
            	if(Integer.parseInt(param.getParamByNo(0)) == DIALOG_EXIT)
            	{
            		Message exitmsg = new Message();
            		exitmsg.what = 1342177309;
            		exitmsg.arg1 = 1;
            		mHandler.sendMessage(exitmsg);
            	}
            	else if(Integer.parseInt(param.getParamByNo(0)) == DIALOG_CLEANJYZH)
        		{
        			tdxParam tdxParam = new tdxParam();
        			tdxParam.setTdxParam(0, 3, "");
        			if(mSys != null)
        				mSys.OnCtrlNotify(JAMSG_CLEANJYZH, tdxParam);
        			
        		}
                break;
            case 1342177341:
            {
            	// mSys is created in InitView, so this case expects InitView to have run.
            	mSys.OnCtrlNotify(268488719, param);
                break;
            }
        }
		// Every id, handled or not, is passed on to super.
		return super.onNotify(nTagert, param, pData);
	}
	
}
