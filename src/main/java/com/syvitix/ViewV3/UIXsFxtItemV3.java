/*
 * Shows a single mobileFxt chart, set up by SetXsFxtStyle, inside a vertical layout and points it
 * at a stock described by JSON messages. The constructor sets the top bar text and looks up item
 * info by "GGMORE_WEBXSFXT". InitView creates the chart with an empty code. SendCallBackMsg then
 * sends "refreshview" messages to InitZqInfo, which stores code, name and domain and refreshes the
 * chart. It sends "SetXsFxtReserveNum" messages on to the chart's reserve and shape counts.
 */
package com.syvitix.ViewV3;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.View.mobileFxt;

import org.json.JSONObject;

public class UIXsFxtItemV3 extends UIViewBase
{
	private mobileFxt mHqFxt 		= null;
	private LinearLayout mShowLayout = null;

	private String mszCurCode		= "";
	private String mszCurName		= "";
	private int mCurSetCode			= 0;

	public UIXsFxtItemV3(Context context)
	{
		super(context);
		mPhoneTobBarTxt = "相似K线";
		mbUseZdyTitle = true;

		// When the frame config singleton is null, mTdxBaseItemInfo is left as the base class set
		// it.
		if(tdxFrameCfgV3.getInstance() != null)
			mTdxBaseItemInfo = tdxFrameCfgV3.getInstance().FindHQItemInfoByID("GGMORE_WEBXSFXT");
	}

	@Override
	public View InitView(Handler mainHandler, Context context)
	{
		super.InitView(mainHandler,context);

		mShowLayout = new LinearLayout(mContext);
		mShowLayout.setOrientation(LinearLayout.VERTICAL);
		mShowLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
		SetShowView(mShowLayout);

		mHqFxt = new mobileFxt(mContext);
		// InitControl runs before the other setters. The chart holds an empty code with domain 0
		// until the first "refreshview" message arrives.
		mHqFxt.InitControl(1,nNativeViewPtr,mHandler,mContext,this);
		mHqFxt.SetToNoTapUI();
		mHqFxt.SetXsFxtStyle();
		mHqFxt.SetHqCtrlStkInfoEx("","",0);
		mShowLayout.addView(mHqFxt);

		return mShowLayout;
	}

	@Override
	public int SendCallBackMsg(JSONObject jsParamData)
	{
		if (jsParamData == null)
			return 0;

		// Unknown message types are ignored, and 0 is returned in every case.
		String szMsgType = jsParamData.optString("MSGTYPE");
		if (szMsgType == null)
			return 0;

		if (TextUtils.equals(szMsgType,"refreshview"))
		{
			// The object is turned back into a string, which InitZqInfo parses again.
			InitZqInfo(jsParamData.toString());
		}
		else if(TextUtils.equals(szMsgType,"SetXsFxtReserveNum"))
		{
			SetXsFxtReserveNum(jsParamData.toString());
		}

		return 0;
	}

	private void InitZqInfo(String szZqInfoParam)
	{
		try
		{
			if(szZqInfoParam!=null)
			{
				JSONObject jsZqInfoParam = new JSONObject(szZqInfoParam);
				this.mszCurCode = jsZqInfoParam.optString("zqdm","");
				this.mszCurName = jsZqInfoParam.optString("zqname","");
				this.mCurSetCode = jsZqInfoParam.optInt("domain",0);
			}
		}
		catch (Exception e){}

		if(mHqFxt!=null)
		{
			mHqFxt.SetHqCtrlStkInfoEx(mszCurCode,mszCurName,mCurSetCode);
			mHqFxt.CtrlRefresh();
		}
	}

	public void SetXsFxtReserveNum(String szZqInfoParam)
	{
		try
		{
			if(szZqInfoParam!=null)
			{
				JSONObject jsZqInfoParam = new JSONObject(szZqInfoParam);
				int nReservedNum = jsZqInfoParam.optInt("ReservedNum",0);
				// A missing ReservedNum becomes 0 and a missing ShapeNum becomes 50. Nothing is
				// sent to the chart before InitView has created it.
				int nShapeNum = jsZqInfoParam.optInt("ShapeNum",50);

				if(mHqFxt != null)
					mHqFxt.SetXsFxtReserveNum(nReservedNum,nShapeNum);
			}
		}
		catch (Exception e){}
	}

	@Override
	public void setBundleData(Bundle bundle) {
		super.setBundleData(bundle);
	}

	@Override
	public void tdxActivity() {
		super.tdxActivity();
	}
}
