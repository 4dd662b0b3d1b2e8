/*
 * Binds a control backed by native code to a tdxGridView, which supplies the displayed view and
 * resets its position. The max state, data reading, refresh and page switching are sent through
 * OnCtrlNotify with small parameter sets. InitControl must run first, because GetAddView and
 * ResetHqPos use the grid it creates.
 */
package com.syvitix.hqControl;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.tdxGridView;

public class mobileZxg extends baseContrlView {
	private static final int JAMSG_SETMAXSTATE = 1;
	private static final int JAMSG_READDATA = 2;

	private tdxGridView mGridView = null;

	public mobileZxg(Context context) {
		super(context);

		mType = 16393;
		mszNativeCtrlClass = "UMobileHqZxg";
	}

	@Override
	public int InitControl(int nCtlID, long nCtlPtr, Handler parent,
			Context context, UIViewBase ownerview) {
		int iRet = super.InitControl(nCtlID, nCtlPtr, parent, context,
				ownerview);

		// The grid is built after the base setup, takes the base's nNativeCtlPtr and is then
		// linked through SetRelateNativePtr.
		mGridView = new tdxGridView(context, nNativeCtlPtr);
		mGridView.SetRelateNativePtr();

		return iRet;
	}

	public void SetHqMaxState(boolean bMax) {
		// The flag is sent as the string 1 or 0 in parameter 0.
		int nMax = bMax ? 1 : 0;
		tdxParam tmpTdxParam = new tdxParam();
		tmpTdxParam.setTdxParam(0, 0, String.valueOf(nMax));
		OnCtrlNotify(JAMSG_SETMAXSTATE, tmpTdxParam);
	}

	public void SetReadData() {
		tdxParam tmpTdxParam = new tdxParam();
		OnCtrlNotify(JAMSG_READDATA, tmpTdxParam);
	}

	public void SetRefresh() {
		tdxParam tmpTdxParam = new tdxParam();
		OnCtrlNotify(268488710, tmpTdxParam);
	}

	/**
	 * The direction chooses between two message codes; neither carries any parameters.
	 */
	public void SetSwtichPage(boolean bPageDown) {
		tdxParam tmpTdxParam = new tdxParam();
		if (bPageDown)
		{
			OnCtrlNotify(268488711, tmpTdxParam);
		} else {
			OnCtrlNotify(268488712, tmpTdxParam);
		}
	}

	// 返回addview
	@Override
	public android.view.View GetAddView() {
		return mGridView.GetAddView();
	}

	// 重设自选股grid位置
	public void ResetHqPos() {
		mGridView.GridResetPos();
	}
}
