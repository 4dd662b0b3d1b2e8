/*
 * Wraps a mobileFst chart and a title strip in a vertical layout for embedding. The constructor
 * calls InitControl, which stores the owner view and the native pointer before InitView. InitView
 * needs them because it hands them to the chart's own InitControl. When the chart notifies with
 * message 24, parameter 1 is parsed as JSON and shown in the title. The parsed object is also kept
 * for IsHadData. SetZqInfo sends the stock to the chart and the name and code to the title.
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
import com.syvitix.View.mobileFst;
import com.syvitix.javaControlV3.V3DgtlTitleCtrl;

import org.json.JSONException;
import org.json.JSONObject;

public class UIDgtlFstCtrlV2 extends baseContrlView {
	private LinearLayout mlayout = null;
	private mobileFst mHqfst = null;
	/**
	 * This must be set before InitView runs, because InitView passes it to the chart.
	 */
	private long mNativeParentViewPtr = 0;
	private UIViewBase mOwnerView = null;
	private V3DgtlTitleCtrl mDgtlTitleCtrl;
	/**
	 * Only ProcessTitleData fills this field and only InitJsTitleData clears it. SetTitleFlag
	 * changes the title display but not this field.
	 */
	private JSONObject mJsTitleData = null;
	
	public UIDgtlFstCtrlV2(int nCtrlID, long NativeParentViewPtr, Handler handler, Context context,
							UIViewBase lpUIView, Bundle bundleUi) {
		super(context);
		setBundleData(bundleUi);
		InitControl(nCtrlID, NativeParentViewPtr, handler, context, lpUIView);
	}

	@Override
	public int InitControl(int CtrlID, long NativeParentViewPtr, Handler handler, Context context,
						   UIViewBase lpUIView) {
		int nResult = 0;
		// The base result is returned unchanged. The owner and pointer are stored after the base
		// call but before InitView, which reads them.
		nResult = super.InitControl(CtrlID, NativeParentViewPtr,  handler, context, lpUIView);
		mOwnerView = lpUIView;
		mNativeParentViewPtr = NativeParentViewPtr;
		
		InitView( handler, context);
				
		return nResult;
	}
	
	public void SetId(int id)
	{
		// The same id is given to the wrapper and to the chart, if the chart exists.
		this.setId(id);
		if(mHqfst != null)
		{
			mHqfst.setId(id);
		}
	}

	public mobileFst GetFstView()
	{
		return mHqfst;
	}

	public void InitJsTitleData(){
		// This clears both the stored data and the title display, so IsHadData returns false until
		// the chart sends new title data.
		mJsTitleData = null;
		if (mDgtlTitleCtrl != null) {
			mDgtlTitleCtrl.SetJsData(null);
		}
	}
	
	public void SetTitleFlag(String strStkName, String strStkCode){
		// Only non-null values become keys. For example, ("Foo", null) gives {"Name":"Foo"}. If
		// put throws, the object filled so far is still passed to the title.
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
			// A missing Code key becomes "" through the default. For example, {"Name":"X"} gives
			// false.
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
		// Repeated calls return the existing layout and build nothing new.
		if(mlayout != null){
			return mlayout;
		}
		mHandler = handler;
		mlayout = new LinearLayout(context);
		mlayout.setOrientation(LinearLayout.VERTICAL);
		// The outer background is AxisColor, while the inner layout uses BackColor. The outer
		// color can show only where the inner layout does not cover it.
		mlayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("AxisColor"));
		
		LinearLayout mlayout2 = new LinearLayout(context);
		mlayout2.setOrientation(LinearLayout.VERTICAL);
		mlayout2.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
		
		LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		Params.setMargins(0, tdxAppFuncs.getInstance().GetValueByVRate(0.0f), 0, tdxAppFuncs.getInstance().GetValueByVRate(0.0f));
		// The title height and all the margins are design values scaled by GetValueByVRate: 50 for
		// the height, 15 and 10 for the title's sides, and 10 for each side of the chart.
		int titleHeight = tdxAppFuncs.getInstance().GetValueByVRate(50.0f);
		LinearLayout.LayoutParams Params_Title = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, titleHeight);
		LinearLayout.LayoutParams Params_Fst = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		Params_Title.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(15.0f), 0, tdxAppFuncs.getInstance().GetValueByVRate(10.0f), 0);
		Params_Fst.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(10.0f), 0, tdxAppFuncs.getInstance().GetValueByVRate(10.0f), 0);
		
		mDgtlTitleCtrl =  new V3DgtlTitleCtrl(mContext);
		mHqfst = new mobileFst(context);
		mHqfst.InitControl(2, mNativeParentViewPtr, mHandler, mContext, mOwnerView);
		mHqfst.SetUseByDgtl();//标识
		mHqfst.SetPopMode();
		mHqfst.SetDrawAllPosFlag(true);

		// Only message 24 is acted on. All other chart notifications are ignored.
		mHqfst.SetOnCtrlNotifyListener(new mobileFst.OnCtrlNotifyListener() {
			@Override
			public void OnCtrlNotify(int nMsgID, tdxParam lpParam, long nSessionNo) {
				// title data notification from the chart
				if(nMsgID == 24){
					ProcessTitleData(lpParam);
				}
			}
		});
		mlayout2.addView(mDgtlTitleCtrl.GetShowView(), Params_Title);
		// The chart is added after the fixed-height title, so in this vertical layout it takes the
		// space below the title.
		mlayout2.addView(mHqfst, Params_Fst);
		mlayout.addView(mlayout2, Params);
		return mlayout;
	}

	private void ProcessTitleData(tdxParam lpParam){
		if(lpParam == null){
			return;
		}
		String strVlue = lpParam.getParamByNo(1);
		try {
			// If parsing fails, the stored data becomes null. The title is then cleared, not left
			// showing stale values.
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
		// Returns 1 for every message and performs no action.
		int nResult = 1;
		return nResult;
	}
	
	public void SetZqInfo(int nSetCode, String strInfo, String strStkName){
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
		if(mHqfst != null){
			// For example, SetZqInfo(1, null, "X") sends ("", "X", 1) to the chart, while the
			// title gets {"Name":"X"}.
			mHqfst.SetHqCtrlStkInfoEx(strCode, strName, nSetCode);
		}
	}
	
	public void CtrlRefresh(){
		if(mHqfst != null){
			// Does nothing before InitView has created the chart.
			mHqfst.CtrlRefresh();
		}
	}

	private void setBundleData(Bundle bundleUi) {
	}
}
