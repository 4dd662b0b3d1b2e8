/*
 * Sets up a scroll view of type UIVIEW_VIEW_ZHPM: the constructor sets the native class name and
 * top bar, and InitView assigns mScrollViewType before delegating so the parent's setup can read
 * it.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class UIZhpmScrollView extends UIHqScrollView
{
	public UIZhpmScrollView(Context context) {
		super(context);
		mNativeClass = "CUIZhpmScrollView";
		mPhoneTobBarTxt = "   ";
		mPhoneTopbarType = 0xB;
	}

	@Override
	public View InitView(Handler theHandler, Context pContext) {
		mScrollViewType = UIViewDef.UIVIEW_VIEW_ZHPM;
		return super.InitView(theHandler, pContext);
	}
}
