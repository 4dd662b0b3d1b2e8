/*
 * Hosts two pages in a tdxGuideView, a UIZsHqZxgView first and a UIHqscScrollView second, and
 * registers both as child views. mCurViewBase tracks the active page. onNotify switches it,
 * forwards some messages to it, or turns the pager, and activation is passed on to that page while
 * deactivation goes to both pages.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxGuideView;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.zxgListView.UIZsHqZxgView;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class UIZxgScScrollView extends UIViewBase
{
	/**
	 * Page that receives forwarded notifications and activation; it starts as the first page.
	 */
	protected UIViewBase mCurViewBase;
	protected UIHqscScrollView mtheHqscScrollView;
	
	protected UIZsHqZxgView mtheZsHqZxgView;
	
	protected tdxGuideView mGuideView = null;
	
	public UIZxgScScrollView(Context context)
	{
		super(context);
		mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";

		mPhoneTobBarTxt = "   ";
		mPhoneTopbarType = 11;
		
	}
	
	@Override
	public View InitView(Handler tabHandler,Context context)
	{
		super.InitView(tabHandler,context);
		///创建Scrollview
		mGuideView = new tdxGuideView(context);
		mGuideView.SetOwner(this);
		mGuideView.mViewType = UIViewDef.UIVIEW_VIEW_GGFXGUIDE;
		///获取主界面
		View scrollview = mGuideView.InitView(tdxAppFuncs.getInstance().GetHandler(), context);
		SetShowView(scrollview);
		
	    ////加入自选指数
		mtheZsHqZxgView = new UIZsHqZxgView(context);
		mtheZsHqZxgView.SetTopBarType(35);	
		mtheZsHqZxgView.SetTopBarClassName("com.syvitix.toolbar.UIPhoneTopBarV2");	
		RegistChildView(mtheZsHqZxgView);
		View theZsHqZxgView = mtheZsHqZxgView.InitView(tabHandler,mContext);
		mGuideView.AddView(theZsHqZxgView);

		mtheHqscScrollView = new UIHqscScrollView(context);
		mtheHqscScrollView.SetTopBarType(36);
		mtheHqscScrollView.SetTopBarClassName("com.syvitix.toolbar.UIPhoneTopBarV2");
		RegistChildView(mtheHqscScrollView);
		View theScView = mtheHqscScrollView.InitView(tabHandler,context);
		mGuideView.AddView(theScView);
		// Refreshes the pager after both pages are added, so page 0 is mtheZsHqZxgView and page 1
		// is mtheHqscScrollView.
		mGuideView.notifyDataSetChanged();
		
		mCurViewBase = mtheZsHqZxgView;


		return scrollview;
	}
	
	@Override
	public int onNotify(int uMsg, tdxParam param, long result) 
	{
		switch (uMsg)
		{
			// This notification is only forwarded to the current page and does not switch pages.
			case 268488776:
				if(mCurViewBase != null)
				{
					mCurViewBase.onNotify(uMsg, param, result);
				}
				break;
			case 1342177365:
				// Value 0 activates the first page and deactivates the second; any other value
				// does the reverse. A non-numeric parameter throws NumberFormatException.
				if(Integer.parseInt(param.getParamByNo(0)) == 0)
				{
					mtheZsHqZxgView.tdxActivity();	
					mtheHqscScrollView.tdxUnActivity();	
					mCurViewBase = mtheZsHqZxgView;
				}else
				{ 
					mtheHqscScrollView.tdxActivity();
					mtheZsHqZxgView.tdxUnActivity();
					mCurViewBase = mtheHqscScrollView;
				}
				break;
			case 1342177417:
				// The mapping is inverted: value 1 shows page 0, and any other value shows page 1.
				if(Integer.parseInt(param.getParamByNo(0)) == 1)
				{
					mGuideView.SetCurPageItem(0);
				}else
				{
					mGuideView.SetCurPageItem(1);
				}
				break;
			// Also forwarded only to the current page.
			case 1342181502:
				if(mCurViewBase != null)
				{
					mCurViewBase.onNotify(uMsg, param, result);
				}
				break;
			default:
				break;
		}
		// Every message, handled or not, reaches the base class afterwards.
		return super.onNotify(uMsg, param, result);
	}
	
	@Override
	public void tdxActivity() 
	{
		super.tdxActivity();
		// Falls back to the first page if no page has been set.
		if(mCurViewBase == null)
		{
			mCurViewBase = mtheZsHqZxgView;
		}
		if(mCurViewBase != null)
		{
			mCurViewBase.tdxActivity();
		}
		
	}
	@Override
	public void tdxUnActivity() 
	{
		super.tdxUnActivity();
		// Both pages are deactivated, whichever one is current.
		mtheZsHqZxgView.tdxUnActivity();
		mtheHqscScrollView.tdxUnActivity();
	}
}
