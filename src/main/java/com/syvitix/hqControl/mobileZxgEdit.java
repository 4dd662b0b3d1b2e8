/*
 * Binds a control backed by native code to a tdxGridViewZxgEdit grid, which supplies the displayed
 * view. The max state, data reading, refresh and page switching are sent through OnCtrlNotify.
 * SaveCurZxgState returns the grid's GetCurNo array. InitControl must run before GetAddView or
 * SaveCurZxgState, since both use the grid it creates.
 */
package com.syvitix.hqControl;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.tdxGridViewZxgEdit;

public class mobileZxgEdit extends baseContrlView {

	private static final int JAMSG_SETMAXSTATE = 1;
	private static final int JAMSG_READDATA = 2;

	private tdxGridViewZxgEdit mGridView = null;

	public mobileZxgEdit(Context context) {
		super(context);

		mType = 16644;
		mszNativeCtrlClass = "UMobileHqZxgEdit";
	}

	@Override
	public int InitControl(int nCtlID, long nCtlPtr, Handler parent,
			Context context, UIViewBase ownerview) {
		int iRet = super.InitControl(nCtlID, nCtlPtr, parent, context, ownerview);

		// Built after the base setup so it receives the base's nNativeCtlPtr; SetRelateNativePtr
		// then links it.
		mGridView = new tdxGridViewZxgEdit(context, nNativeCtlPtr);

		mGridView.SetRelateNativePtr();
		return iRet;
	}

	// 返回addview
	@Override
	public android.view.View GetAddView() {
		return mGridView.GetAddView();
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
	 * True sends the page-down code and false the other one; neither carries parameters.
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

	public int[] SaveCurZxgState() {
		return mGridView.GetCurNo();
	}
}
