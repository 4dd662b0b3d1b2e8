/*
 * Builds a full-size LinearLayout with a solid red background and registers it as the shown view.
 * The constructor sets the top bar text and type. The other overrides pass through to the base
 * class, and ExitView also empties the layout.
 */
package com.syvitix.JavaView;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;

public class UIHqWoJavaView extends UIViewBase {
	private LinearLayout mLayout = null;

	public UIHqWoJavaView(Context context) {
		super(context);
		mPhoneTobBarTxt = "我";
		mPhoneTopbarType = 1;
	}

	@Override
	public View InitView(Handler iHandler, Context context) {
		super.InitView(iHandler, context);
		mLayout = new LinearLayout(context);
		LinearLayout.LayoutParams lytParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		mLayout.setBackgroundColor(0xFFFF0000);
		SetShowView(mLayout);
		return mLayout;
	}

	@Override
	public void setBundleData(Bundle bundle) {
		super.setBundleData(bundle);
	}

	@Override
	public void tdxUnActivity() {
		super.tdxUnActivity();
	}

	/**
	 * Function: 数据返回后执行的操作
	 * 
	 * @param nFuncID
	 *            功能号
	 * @param pParamSet
	 *            原样返回参数
	 * @param nSize
	 *            数据长度
	 */
	@Override
	public int onNotify(int nFuncID, tdxParam pParamSet, long nSize) {

		return super.onNotify(nFuncID, pParamSet, nSize);
	}

	@Override
	public void ExitView() {
		super.ExitView();
		// mLayout is created in InitView, so ExitView relies on InitView having run first.
		mLayout.removeAllViews();
	}
}
