/*
 * Shows a UIZljkViewHqgg control as the whole page for one security. setBundleData stores the
 * "setcode" and "zqdm" values, and InitView creates the control and passes those values in, so the
 * bundle must arrive before InitView. mszZqmc is never set from the bundle and stays empty.
 */
package com.syvitix.ViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.View.UIZljkViewHqgg;

public class UITdxGgydView extends UIViewBase {
	protected UIZljkViewHqgg mHqggYd;
	protected int mSetCode = 0;
	protected String mszZqdm = "";
	protected String mszZqmc = "";

	public UITdxGgydView(Context context) {
		super(context);
	}

	@Override
	public View InitView(Handler handler, Context context) {
		super.InitView(handler,context);
		mHqggYd = new UIZljkViewHqgg(mContext);
		// The control takes this view's native pointer, handler and context, with 3 as its first
		// argument.
		mHqggYd.InitControl(3, nNativeViewPtr, mHandler, mContext, this);
		View unit = mHqggYd.GetAddView();
		SetShowView(unit);
		mHqggYd.SetZqInfo(mSetCode, mszZqdm, mszZqmc);
		return unit;
	}
	@Override
	public void setBundleData(Bundle bd) {
		super.setBundleData(bd);
		if(bd != null)
		{
			// A missing "setcode" key gives 0, and a missing "zqdm" key gives null.
			mSetCode = bd.getInt("setcode");
			mszZqdm = bd.getString("zqdm");
		}
	}
	@Override
	public void ResetColorSet(){
		super.ResetColorSet();
		// Needs InitView to have run first, because mHqggYd is created there.
		mHqggYd.invalidate();
	}
}
