/*
 * Shows one UMobileHomeZxCont control that fills the whole screen. InitView creates it, ties it to
 * this view's native pointer and handler, and adds its view to a plain layout.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.hqControl.UMobileHomeZxCont;

/**
 * Home quote mode, zxg news page: the text of the news item its native twin requests, shown in a
 * UMobileHomeZxCont control.
 */
public class UIHomeZxContView extends UIViewBase
{
	/**
	 * Added to mViewType to give the content control its own id within this view.
	 */
	private final static int UIHOMEZXCONT_CONT = 1;

	private UMobileHomeZxCont mHomeZxCont = null;

	public UIHomeZxContView(Context context)
	{
		super(context);
		mNativeClass = "CUIHomeZxContView";
		mPhoneTobBarTxt = "资讯信息";
		mPhoneTopbarType = 12;
	}

	@Override
	public View InitView(Handler hander, Context context)
	{
		super.InitView(hander, context);
		mHandler = hander;

		LinearLayout layout = new LinearLayout(context);
		SetShowView(layout);

		mHomeZxCont = new UMobileHomeZxCont(context);
		// The control is initialised before its view is added, so it is ready before it is shown.
		mHomeZxCont.InitControl(mViewType + UIHOMEZXCONT_CONT, nNativeViewPtr, hander, context, this);
		layout.addView(mHomeZxCont.GetAddView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		return layout;
	}
}
