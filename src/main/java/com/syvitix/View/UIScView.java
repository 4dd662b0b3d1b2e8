/*
 * Hosts one CTRLListbox that fills the view and relays two of its notification ids to the view
 * given through SetNotifyView.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.Control.CTRLListbox;

public class UIScView extends UIViewBase 
{
	private static final int UIHQFSTVIEW_SC = 1;
	private UIViewBase mNotifyView = null;
	private CTRLListbox mScSel = null;
	public UIScView(Context context)
	{
		super(context);
		mNativeClass = "CUIScView";
	}
	@Override
	public View InitView(Handler handler, Context context)
	{
		super.InitView(handler, context);
		mHandler = handler;
		LinearLayout layout = new LinearLayout(context);
		SetShowView(layout);
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT ,LinearLayout.LayoutParams.MATCH_PARENT);
		mScSel = new CTRLListbox(context);
		// The list box takes this view's type + 1 and shares the native pointer and handler. It is
		// owned by this view, so its notifications come through onNotify.
		mScSel.InitControl(mViewType +1, nNativeViewPtr, handler, context, this);
		mScSel.setId(UIHQFSTVIEW_SC);
		mScSel.setLayoutParams(layoutParams);
		
		layout.addView(mScSel,layoutParams);
		return layout;
	}
	
	public void SetNotifyView(UIViewBase oemView)
	{
		mNotifyView = oemView;
	}
	
	
	@Override
	public int onNotify(int nTagert, tdxParam param, long lData)
	{
		// list box notifications are forwarded to the notify view
		switch (nTagert) {
		case 268488706:		
			if(mNotifyView != null)
				mNotifyView.SendNotify(nTagert, param, lData);
			break;
		case 268488707:
			if(mNotifyView != null)
				mNotifyView.SendNotify(nTagert, param, lData);
			break;
		default:
			break;
		}
		return super.onNotify(nTagert, param, lData);
	}
	
}
