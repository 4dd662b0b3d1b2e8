/*
 * Places a mobileFxt chart under a title strip inside a vertical layout. The constructor's
 * InitControl stores the owner view and the native pointer before building the view. InitView
 * passes both on when it initializes the chart. The chart is set to show 2 records, with the
 * no-tap UI and with all positions drawn. Notification 49 from the chart delivers JSON text in
 * parameter 1, which becomes the title data. SetZqInfo and ResetZq forward stock changes to the
 * chart, and IsHadData reports whether the parsed title data has a code.
 */
package com.syvitix.ViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.View.mobileFxt;
import com.syvitix.javaControlV3.V3DgtlTitleCtrl;

import org.json.JSONException;
import org.json.JSONObject;

public class UIDgtlFxtCtrlV2  extends baseContrlView{
	private LinearLayout mlayout = null;
	private mobileFxt mHqfxt = null;
	/**
	 * This must be stored before InitView, because the chart's InitControl receives it.
	 */
	private long mNativeParentViewPtr = 0;
	private UIViewBase mOwnerView = null;
	private V3DgtlTitleCtrl mDgtlTitleCtrl;
	/**
	 * Only chart notifications write this field, and InitJsTitleData clears it. SetTitleFlag
	 * updates only the title control.
	 */
	private JSONObject mJsTitleData = null;

	public UIDgtlFxtCtrlV2(int nCtrlID, long NativeParentViewPtr, Handler handler, Context context,
						   UIViewBase lpUIView, Bundle bundleUi) {
		super(context);
		setBundleData(bundleUi);
		InitControl(nCtrlID, NativeParentViewPtr, handler, context, lpUIView);
	}
	
	@Override
	public int InitControl(int CtrlID, long NativeParentViewPtr, Handler handler, Context context,
						   UIViewBase lpUIView) {
		int nResult = 0;
		// The base return value is passed back to the caller. The two fields are set afterwards
		// because InitView reads them.
		nResult = super.InitControl(CtrlID, NativeParentViewPtr,  handler, context, lpUIView);
		mOwnerView = lpUIView;
		mNativeParentViewPtr = NativeParentViewPtr;
		
		InitView( handler, context);
		
		return nResult;
	}
	
	public void SetId(int id)
	{
		// The chart receives the same id as the wrapper when it exists.
		this.setId(id);
		if(mHqfxt != null)
		{
			mHqfxt.setId(id);
		}
	}

	public mobileFxt GetFxtView()
	{
		return mHqfxt;
	}

	public void InitJsTitleData(){
		// After this call, IsHadData is false and the title shows nothing until the next chart
		// notification.
		mJsTitleData = null;
		if (mDgtlTitleCtrl != null) {
			mDgtlTitleCtrl.SetJsData(null);
		}
	}
	
	public void SetTitleFlag(String strStkName, String strStkCode){
		// A null argument leaves its key out. For example, (null, "123") gives {"Code":"123"}. An
		// exception from put is swallowed and the partly built object is still used.
		JSONObject lpJsTemp = null;
		try {
			lpJsTemp = new JSONObject();
			if(strStkName != null){
				lpJsTemp.put("Name", strStkName);
			}
			if(strStkCode != null){
				lpJsTemp.put("Code", strStkCode);
			}
		}catch (Exception e){
			
		}
		if (mDgtlTitleCtrl != null) {
			mDgtlTitleCtrl.SetJsData(lpJsTemp);
		}
	}
	
	public boolean IsHadData(){
		if(mJsTitleData != null){
			// optString returns "" when Code is absent, so the result is true only when a
			// non-empty code was parsed.
			String strCode = mJsTitleData.optString("Code", "");
			if(strCode != null && strCode.length() > 0){
				return true;
			}
		}
		
		return false;
	}
	
	@Override
	public View GetAddView() {
		return mlayout;
	}
	
	private View InitView( Handler handler, Context context){
		// This guard stops a second call from building a second chart.
		if(mlayout != null){
			return mlayout;
		}
		mHandler = handler;
		mlayout = new LinearLayout(context);
		mlayout.setOrientation(LinearLayout.VERTICAL);
		// Unlike the chart wrapper above, both layers here use BackColor.
		mlayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
		
		LinearLayout mlayout2 = new LinearLayout(context);
		mlayout2.setOrientation(LinearLayout.VERTICAL);
		mlayout2.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
		
		LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		Params.setMargins(0, 0, 0, 0);

		// The height of 50 and the side margins of 15, 10 and 10 are scaled through
		// GetValueByVRate.
		int titleHeight = tdxAppFuncs.getInstance().GetValueByVRate(50.0f);
		LinearLayout.LayoutParams Params_Title = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, titleHeight);
		LinearLayout.LayoutParams Params_Fstxt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		Params_Title.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(15.0f), 0, tdxAppFuncs.getInstance().GetValueByVRate(10.0f), 0);
		Params_Fstxt.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(10.0f), 0, tdxAppFuncs.getInstance().GetValueByVRate(10.0f), 0);
		
		mDgtlTitleCtrl =  new V3DgtlTitleCtrl(mContext);
		mHqfxt = new mobileFxt(context);
		mHqfxt.InitControl(2, mNativeParentViewPtr, mHandler, mContext, mOwnerView);
		// The chart is set up before the listener is attached and before it is added to the
		// layout.
		mHqfxt.SetShowRcNum(2);
		mHqfxt.SetUseByDgtl();//标识
		mHqfxt.SetToNoTapUI();
		
		mHqfxt.SetDrawAllPosFlag(true);

		// Only message 49 updates the title. Every other notification is dropped.
		mHqfxt.SetOnCtrlNotifyListener(new mobileFxt.OnCtrlNotifyListener() {
			@Override
			public void OnCtrlNotify(int nMsgID, tdxParam lpParam, long nSessionNo) {
				// title data notification from the chart
				if(nMsgID == 49){
					ProcessTitleData(lpParam);
				}
			}
		});
		mlayout2.addView(mDgtlTitleCtrl.GetShowView(), Params_Title);
		// Added after the fixed-height title, the chart fills the rest of the vertical layout.
		mlayout2.addView(mHqfxt, Params_Fstxt);
		mlayout.addView(mlayout2, Params);
		return mlayout;
	}

	private void ProcessTitleData(tdxParam lpParam){
		if(lpParam == null){
			return;
		}
		String strVlue = lpParam.getParamByNo(1);
		try {
			// A parse failure is printed and the stored data is set to null, which clears the
			// title.
			mJsTitleData = new JSONObject(strVlue);
		}catch (JSONException e){
			e.printStackTrace();
			mJsTitleData = null;
		}

		if (mDgtlTitleCtrl != null) {
			mDgtlTitleCtrl.SetJsData(mJsTitleData);
		}
	}
	
	@Override
	public int onNotify(int wMsgID, tdxParam lpParam, long nSessionNo){
		// Every message gets 1 back without any handling.
		int nResult = 1;
		return nResult;
	}
	
	public void SetZqInfo(int nSetCode, String strInfo, String strStkName){
		// Null inputs reach the chart as empty strings.
		String strCode = strInfo;
		if(strCode == null){
			strCode = "";
		}	
		String strName = strStkName;
		if(strName == null){
			strName = "";
		}	
		// the title gets the unmodified values, so null entries are left out
		SetTitleFlag(strStkName, strInfo);
		if(mHqfxt != null){
			mHqfxt.SetHqCtrlStkInfoEx(strCode, strName, nSetCode);
		}
	}

	public void ResetZq(String strStkCode){
		// The given code is handed straight to the chart without any check. Nothing happens before
		// the chart exists.
		if(mHqfxt != null){
			mHqfxt.ResetZq(strStkCode);
		}
	}
	
	public void CtrlRefresh(){
		// This refresh is ignored until InitView has created the chart.
		if(mHqfxt != null){
			mHqfxt.CtrlRefresh();
		}
	}

	private void setBundleData(Bundle bundleUi) {
	}
}
