/*
 * Hosts a mobileZhpm control inside a full-size LinearLayout that becomes this view's content, and
 * keeps the page number it receives through SetScrollInfo. InitView builds the layout and the
 * control, and passes on a page number only if SetScrollInfo ran before it. tdxActivity later
 * sends the stored page number to the control again as a notification.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.hqControl.mobileZhpm;

public class UIZhPmView extends UIViewBase
{
	private final static int UIHQPMVIEW_ZHPM = 1;
	/**
	 * -1 means no page number has been received yet, so InitView skips SetCurPageNo.
	 */
	private int mCurPageNo = -1;
	private mobileZhpm mZhpm = null;
	private LinearLayout mLayout = null;

	public UIZhPmView(Context context) {
		super(context);
		mNativeClass = "CUIZhpmView";
		mPhoneTobBarTxt = " ";
		mPhoneTopbarType = 3;
	}
	@Override
	public View InitView(Handler theHandler, Context pContext) {
		super.InitView(theHandler, pContext);
		mHandler = theHandler;
		mLayout = new LinearLayout(pContext);
		SetShowView(mLayout);
		mZhpm = new mobileZhpm(pContext);
		// The control is given mViewType+1 as its type, along with this view's native pointer and
		// handler.
		mZhpm.InitControl(mViewType+1, nNativeViewPtr, mHandler, pContext,  this);
		LinearLayout.LayoutParams rlParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mLayout.addView(mZhpm, rlParams);
		if(mCurPageNo != -1){
			mZhpm.SetCurPageNo(mCurPageNo);
		}

		return mLayout;
	}

	public void SetScrollInfo(long nNativePtr, int curpageno)
	{
		super.SetScrollInfo(nNativePtr, curpageno);
		mCurPageNo = curpageno;
	}


	@Override
	public void tdxActivity() {
		super.tdxActivity();
		if(mZhpm != null){
			tdxParam pParam = new tdxParam();
			pParam.setTdxParam(0, 0, mCurPageNo + "");
			// The page number travels as a string in the parameter set at (0, 0); if no page
			// number was ever set, "-1" is sent.
			mZhpm.OnCtrlNotify(268496897, pParam);
		}
	}

}
