/*
 * Wraps a UIZljkViewHqgg control, stretched to fill its container, as a child view of the quote
 * page. SetZqInfo caches the stock, turning null names into empty strings, and passes it on to the
 * control once the control exists. Every invalidation redraws the control with mode 100, and
 * notify handling is left entirely to the base class.
 */
package com.syvitix.HqggV2;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.View.UIZljkViewHqgg;

public class UIZljkHqggYdViewV3 extends UIHqggChildViewBase {
	private UIZljkViewHqgg mHqggYd;
	private String mszCode = "";
	private String mszZqmc = "";
	private int mSetcode = 0;

	public UIZljkHqggYdViewV3(Context context) {
		super(context);
	}

	@Override
	public View InitView(Handler handler, Context ctx) {
		super.InitView(handler, ctx);

		mHqggYd = new UIZljkViewHqgg(mContext);
		// Binds the control using the base class's stored context and handler rather than the
		// method arguments.
		mHqggYd.InitControl(3, nNativeViewPtr, mHandler, mContext, this);
		// MATCH_PARENT in both directions makes the wrapped view fill whatever container it is
		// added to.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mHqggYd.GetAddView().setLayoutParams(lp);
		SetShowView(mHqggYd.GetAddView());
		return mHqggYd.GetAddView();
	}

	@Override
	protected void SetZqInfo(int nSetcode, String szCode, String szZqmc) {
		mSetcode = nSetcode;
		mszCode = (szCode == null) ? "" : szCode;
		mszZqmc = (szZqmc == null) ? "" : szZqmc;

		// Before InitView the info is only cached, and it is not pushed to the control when the
		// control is created later.
		if (mHqggYd != null)
			mHqggYd.SetZqInfo(mSetcode, mszCode, mszZqmc);
	}

	@Override
	public void tdxActivity() {
		super.tdxActivity();
	}

	@Override
	public int onNotify(int nNotifyID, tdxParam tdxParamEx, long nObjectID) {
		return super.onNotify(nNotifyID, tdxParamEx, nObjectID);
	}

	@Override
	public int OnParentNotify(Message pMessage) {
		return super.OnParentNotify(pMessage);
	}

	@Override
	protected void onInvalidate() {
		super.onInvalidate();
		// Unlike the two sibling hosts above, no IsNeedDraw check gates this redraw.
		if(mHqggYd != null){
			mHqggYd.invalidateEx(100);
		}
	}
}
