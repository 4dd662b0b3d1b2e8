/*
 * Shows one mobileZxgEdit control that fills the screen. InitView creates it, ties it to this
 * view's native pointer, adds its view, and then asks it to read its data.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.hqControl.mobileZxgEdit;

/**
 * Edit screen of the user's stock list (自选股编辑): the mobileZxgEdit grid, whose rows its native
 * twin reads and saves.
 */
public class UIHqZxgEditView extends UIViewBase
{
	/**
	 * Added to mViewType to give the edit control its own id within this view.
	 */
	private final static int UIHQZXGEDITVIEW_ZXGEDIT = 1;

	private mobileZxgEdit mZxgEdit = null;

	public UIHqZxgEditView(Context context)
	{
		super(context);
		mNativeClass = "CUIHqZxgEditView";
		mPhoneTobBarTxt = "编辑自选";
		mPhoneTopbarType = 3;
	}

	@Override
	public View InitView(Handler hander, Context context)
	{
		super.InitView(hander, context);
		mHandler = hander;

		LinearLayout layout = new LinearLayout(context);
		SetShowView(layout);

		mZxgEdit = new mobileZxgEdit(context);
		mZxgEdit.InitControl(mViewType + UIHQZXGEDITVIEW_ZXGEDIT, nNativeViewPtr, hander, context, this);
		layout.addView(mZxgEdit.GetAddView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		// The read is asked for only after the control is initialised and placed in the layout.
		mZxgEdit.SetReadData();
		return layout;
	}
}
