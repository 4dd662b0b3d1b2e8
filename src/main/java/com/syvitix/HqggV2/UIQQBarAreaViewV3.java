/*
 * Hosts a native-backed mobieQQInfoBar control that starts hidden and is shown only while
 * SetZqInfo finds the current market in the QQ stock domain. Bar content arrives from the parent
 * as a JSONObject through OnParentNotify and is passed straight to the bar. Refresh, notify and
 * invalidate calls are forwarded only once InitView has created the bar.
 */
package com.syvitix.HqggV2;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.hqControl.mobieQQInfoBar;
import com.syvitix.tdxUtil.tdxStaticFuns;

import org.json.JSONObject;

/** View - Q快* */
public class UIQQBarAreaViewV3 extends UIHqggChildViewBase {
	/**
	 * Null until InitView, which creates it with visibility GONE.
	 */
	private mobieQQInfoBar mQQInfoBar;
	private String mszCode = "";
	private String mszZqmc = "";
	private int mSetcode = 0;

	public UIQQBarAreaViewV3(Context context) {
		super(context);
	}

	@Override
	public View InitView(Handler handler, Context ctx) {
		super.InitView(handler, ctx);
		mQQInfoBar = new mobieQQInfoBar(ctx);
		mQQInfoBar.InitControl(11, nNativeViewPtr, handler, ctx, this);
		// Stays hidden until SetZqInfo sees a qualifying market, so for other stocks the bar takes
		// up no space.
		mQQInfoBar.setVisibility(View.GONE);
		SetShowView(mQQInfoBar);
		return mQQInfoBar;
	}

	public void invalidateEx(int nModID) {
		if (null == mQQInfoBar) return;
		mQQInfoBar.invalidateEx(nModID);
	}

	public int OnCtrlNotify(int nNotifyID, tdxParam tdxParamEx) {
		if (null == mQQInfoBar) return -1;
		return mQQInfoBar.OnCtrlNotify(nNotifyID, tdxParamEx);
	}

	public void RefreshCtrl() {
		if (null == mQQInfoBar) return;
		mQQInfoBar.RefreshCtrl();
	}

	@Override
	protected void SetZqInfo(int nSetcode, String szCode, String szZqmc) {
		mSetcode = nSetcode;
		mszCode  = (szCode==null) ? "" : szCode;
		mszZqmc  = (szZqmc==null) ? "" : szZqmc;
		// mQQInfoBar is not null-checked here, so SetZqInfo must only run after InitView. The bar
		// is hidden again for a later non-QQ stock.
		if (tdxStaticFuns.IsQQStockDomain(mSetcode)){
			mQQInfoBar.setVisibility(View.VISIBLE);
			// Also passes the market and code to the static helper on UIAHAreaViewV3, with the
			// QQBAR tag.
			UIAHAreaViewV3.ProcessShowSpecialBar(mSetcode, mszCode, "QQBAR");
		} else {
			mQQInfoBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void tdxActivity() {
		super.tdxActivity();
	}

	@Override
	public int onNotify(int nNotifyID, tdxParam tdxParamEx, long nObjectID) {
		// Only this id is inspected, and every id still reaches the base class.
		if (nNotifyID == 268496899) {
			ProcessCallBackMsgNow(tdxParamEx);
		}
		return super.onNotify(nNotifyID, tdxParamEx, nObjectID);
	}

	//处理更新的qq快*数据
	private boolean ProcessCallBackMsgNow(tdxParam tdxParamEx) {
		if (tdxParamEx == null)
			return false;
		try {
			String jsonStr = tdxParamEx.getParamByNo(1);
			JSONObject tempObj = new JSONObject(jsonStr);
			String szMsgType = tempObj.getString("MSGTYPE");
			if(TextUtils.isEmpty(szMsgType))
				return false;

		} catch (Exception e) {
		}
		return false;
	}

	@Override
	public int OnParentNotify(Message tdxMessage) {
		switch (tdxMessage.what) {
			case 1342177472:	//设置QQBar信息
				// Returns 1 without calling the base class, so the base class never sees this
				// message.
				SetQQBarInfo(tdxMessage);
				return 1;
			default:
				break;
		}
		return super.OnParentNotify(tdxMessage);
	}

	//设置QQBar信息
	private void SetQQBarInfo(Message pMessage) {
		if (pMessage == null)
			return;
		// Payloads that are not a JSONObject are ignored, as are calls made before InitView.
		if (pMessage.obj != null && pMessage.obj instanceof JSONObject)
		{
			if(mQQInfoBar!=null)
				mQQInfoBar.SetQQBarInfo((JSONObject) pMessage.obj);
		}
	}

	@Override
	protected void onInvalidate() {
		super.onInvalidate();
		if (mQQInfoBar != null && mQQInfoBar.IsNeedDraw()) {
			mQQInfoBar.invalidateEx(100);
		}
	}
}
