/*
 * Turns the base scroll view into the market pages. InitView sets the page type, builds the base
 * view, and points the pages at this view's native pointer. It then asks for the page count and
 * refreshes the guide view with it.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

/**
 * Quote market screen (TM_HQ): the markets of the hqsc config side by side in a scroll view, one
 * UIHqScView page each.
 */
public class UIHqscScrollView extends UIHqScrollView
{
	public UIHqscScrollView(Context context)
	{
		super(context);
		mNativeClass = "CUIHqscScrollView";
	}

	@Override
	public View InitView(Handler theHandler, Context pContext)
	{
		// Set before the base InitView is called, so the base runs with this page type.
		mScrollViewType = UIViewDef.UIVIEW_VIEW_HQSCSY;	// UIHqScView
		View v = super.InitView(theHandler, pContext);
		// The pages load their zones from this view's native twin (UIHqScView.SetScrollInfo), which
		// also knows the number of markets and answers it with JAMSG_SETPAGENUM.
		mHqCtrlNativePtr = nNativeViewPtr;
		tdxParam param = new tdxParam();
		param.setTdxParam(0, 0, "" + mHqCtrlNativePtr);
		OnViewNotify(JAMSG_GETPAGENUM, param);
		// mViewNum is read right after the notify, so the guide gets the count as it stands at
		// that point.
		mGuideView.SetDynPageNum(mViewNum);
		mGuideView.notifyDataSetChanged();
		return v;
	}
}
