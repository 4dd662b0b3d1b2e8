package com.syvitix.View;
import android.view.View;
import android.widget.LinearLayout;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxBreedLabelUtil;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxGgxxUtil;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.Control.tdxWebView;
import com.syvitix.GgBkView.tdxGgBkChgInterface;
import com.syvitix.ViewV2.UIHqGgDrFstAreaView;
import com.syvitix.ViewV2.UIHqGgFstAreaView;
import com.syvitix.ViewV2.UIHqGgFxtAreaView;
import com.syvitix.ViewV3.UIZsToolAreaV3;
import com.syvitix.hqControl.mobileHqGg;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxLabTextView;
import com.syvitix.javaControlV3.V3HisFstCtrl;
import com.syvitix.javaControlV3.V3tdxGgJyToolbar;
import com.syvitix.tdxJYCC.ITdxGetJYBSInfoInterface;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxZdyFrameTool.CallBackEvent;
import com.syvitix.tdxZdyFrameTool.FenShiEventManager;
import com.syvitix.tdxZdyFrameTool.HqBottomTool;

import org.json.JSONArray;
import org.json.JSONObject;

public class UIHqGgView extends UIViewBase implements tdxWebView.tdxWebViewListener, IRegWebInterface, tdxGgBkChgInterface
{
	private tdxBreedLabelUtil.tdxBreedLabelCfg mBreedLabelCfg;
	private tdxGgxxUtil mTdxGgxx;
	private static tdxGgxxUtil mCurTdxGgxx;
	private boolean mbOemGgViewActivityFlag = false;
	private boolean mbTdxGgViewActivityFlag = false;
	private JSONObject mOemZdyZsBarJsObj = null;

	private int GetZsTapDefIndex(JSONArray zsTapInfo, String szBeFrom)
	{
		int nDefIndex = 0;
		if(mTdxGgxx == null)
			return nDefIndex;
		if(zsTapInfo == null)
			return nDefIndex;
		if(szBeFrom == null)
			return nDefIndex;

		String szDefZqdm = "399006";
		int nDefSetCode = 0;
		String strKeyType = tdxStaticFuns.GetKeyGuyTypeStr(mTdxGgxx.mSetCode, mTdxGgxx.mszZqdm);
		if(szBeFrom.contentEquals("SBGG") == false)
		{
			if(strKeyType == null || strKeyType.contentEquals("创业板") == false)
			{
				if(mTdxGgxx.mSetCode != 0)
				{
					szDefZqdm = "999999";
					nDefSetCode = 1;
				}
				else
				{
					szDefZqdm = "399001";
				}
			}
		}
		for(int i = 0; i < zsTapInfo.length(); ++i)
		{
			JSONObject curObj = zsTapInfo.optJSONObject(i);
			if(curObj != null)
			{
				String szCode = curObj.optString("code", "");
				int nSetCode = curObj.optInt("setcode", 1);
				if(szCode.contentEquals(szDefZqdm) && nSetCode == nDefSetCode)
				{
					nDefIndex = i;
					break;
				}
			}
		}
		return nDefIndex;
	}

	private void SetOemZsTapArr(JSONArray zsTapInfo, int nDefIndex)
	{
		if(!tdxAppFuncs.getInstance().IsOemMode())
			return;
		tdxCallBackMsg oCallBackMsg = new tdxCallBackMsg("ZDYZSBAR");
		oCallBackMsg.SetParam(zsTapInfo);
		oCallBackMsg.SetParam(nDefIndex);
		if(mTdxGgxx != null)
		{
			oCallBackMsg.SetParam(mTdxGgxx.mszZqdm);
			oCallBackMsg.SetParam(mTdxGgxx.mSetCode);
		}
		mOemZdyZsBarJsObj = oCallBackMsg.GetMsgObj();
		if(mOemListener != null && mbOemGgViewActivityFlag)
		{
			mOemListener.onOemNotify(oCallBackMsg.GetMsgObj());
		}
	}

	private int UIHQGG_RCNUM = 5;
	protected ViewRcZone[] mRcZoneArray = null;

	private mobileHqGg mHqGg = null;
	private UIHqGgFstAreaView mHqfstArea = null;
	private UIHqGgDrFstAreaView mHqDrFstArea = null;
	private UIHqGgFxtAreaView mHqfxtArea = null;
	private HqBottomTool mToolBarEx = null;
	private UIZsToolAreaV3 mZsToolView = null;
	private tdxLabTextView mFxtLab = null;
	private tdxLabTextView mCwLab[] = null;
	private tdxWebView mTdxWebView[] = null;
	private V3tdxGgJyToolbar mToolBarOld = null;
	private int HQGG_RCGGFX_HEIGHT = 0;
	private V3HisFstCtrl mHistoryZst = null;
	private String mszHqySm = "";
	private boolean mbShowTopView = true;
	private tdxTextView mHkYsTextView = null;

	@Override
	public void SetScrollInfo(long arg0, int arg1)
	{
		super.SetScrollInfo(arg0, arg1);
	}

	@Override
	public void SetScrollInfo(String arg0)
	{
		super.SetScrollInfo(arg0);
		mTdxGgxx = new tdxGgxxUtil(arg0);
		mstrBeFrom = mTdxGgxx.mszbFrom;
	}

	public void SetGgInfo(int nSetCode, String szZqdm, String szZqmc)
	{
		mTdxGgxx = new tdxGgxxUtil();
		mTdxGgxx.mSetCode = nSetCode;
		mTdxGgxx.mszZqdm = szZqdm;
		mTdxGgxx.mszZqmc = szZqmc;
	}

	@Override
	public int JsTpAns(int arg0, String strUrl, int msgid, String sParam,
			String sParam2, String doc)
	{
		if(doc == null || doc.length() == 0)
			return 0;
		if(sParam2 == null)
			return 0;
		String szExec = "javascript:" + doc + "('"+ strUrl + "','" + sParam + "'," + msgid + ",'" + sParam2 + "')";
		// web view n sits in rc zone n + 1
		int nRcIndex = arg0 - 0x2000;
		if(nRcIndex >= 0 && nRcIndex < UIHQGG_RCNUM - 1)
		{
			if(mTdxWebView[nRcIndex] != null)
			{
				mTdxWebView[nRcIndex].loadUrl(szExec);
				mRcZoneArray[nRcIndex + 1].mRcCont.setMinimumHeight(HQGG_RCGGFX_HEIGHT);
			}
		}
		return 0;
	}

	public void HqyDelaySm(int nDefVal)
	{
		if(mTdxGgxx == null)
			return;

		if(mHkYsTextView == null)
			return;

		String szSmText = "";
		if(tdxStaticFuns.IsABStock(mTdxGgxx.mSetCode))
		{
			mHkYsTextView.setText("");
			mHkYsTextView.setVisibility(View.GONE);
			return;
		}
		if(mszHqySm != null)
		{
			if(mszHqySm.length() > 0)
			{
				if (nDefVal > 0 && nDefVal < 1440)
					szSmText = "(" + mszHqySm + ")";
				else
					szSmText = mszHqySm;
			}
		}
		if (nDefVal > 0 && nDefVal < 1440)
		{
			LinearLayout.LayoutParams oslp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					(int) (28 * tdxAppFuncs.getInstance().GetHRate()));
			mHkYsTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT("行情数据延时" + String.valueOf(nDefVal) + "分钟 " + szSmText));
			mHkYsTextView.setLayoutParams(oslp);
			mHkYsTextView.setVisibility((View.VISIBLE));
		}
		else
		{
			LinearLayout.LayoutParams oslp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					(int) (28 * tdxAppFuncs.getInstance().GetHRate()));
			mHkYsTextView.setLayoutParams(oslp);
			if (szSmText.length() > 0)
			{
				mHkYsTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(szSmText));
				mHkYsTextView.setVisibility((View.VISIBLE));
			}
			else
			{
				oslp.height = 0;
				mHkYsTextView.setVisibility((View.GONE));
			}
		}
	}

	@Override
	public void SetViewActivityFlag(boolean bFlag)
	{
		super.SetViewActivityFlag(bFlag);
		if(mToolBarOld != null)
		{
			mToolBarOld.ClosePopWindow();
		}
		if(mToolBarEx != null)
		{
			mToolBarEx.NotifyAllToolMsg("HqggExitGgTrade", "");
		}
	}

	@Override
	public void tdxUnActivity()
	{
		super.tdxUnActivity();
		mbOemGgViewActivityFlag = false;
		mbTdxGgViewActivityFlag = false;
		if(mZsToolView != null)
		{
			mZsToolView.tdxUnActivity();
		}
	}
	private void InvalidateByActivity()
	{
		if(mHqDrFstArea != null)
			mHqDrFstArea.invalidateEx( 0 );
		if(mHqfstArea != null)
			mHqfstArea.invalidateEx( 0 );
		if(mHqfxtArea != null)
			mHqfxtArea.invalidateEx( 0 );
	}

	private void FixZbDifference()
	{
		if(mHqfxtArea != null)
			mHqfxtArea.FixZbDifference();
		if(mHqDrFstArea != null)
			mHqDrFstArea.FixZbDifference();
		if(mHqfstArea != null)
			mHqfstArea.FixZbDifference();
	}
	private void CheckUserSet()
	{
		if(mHqfxtArea != null)
			mHqfxtArea.CheckUserSet();
		if(mHqfstArea != null)
			mHqfstArea.CheckUserSet();
		if(mHqDrFstArea != null)
			mHqDrFstArea.CheckUserSet();
	}
	private void CheckDjZqInfo()
	{
		if(mHqfxtArea != null)
			mHqfxtArea.CheckDjZq();
		if(mHqfstArea != null)
			mHqfstArea.CheckDjZq();
	}
	private void FixDrFstDayNum()
	{
		if(mHqDrFstArea != null)
			mHqDrFstArea.FixDayNum();
	}

	private void ProcessTapBSInfo(JSONObject curObj)
	{
		if(curObj == null)
			return;
		if(!tdxAppFuncs.getInstance().IsOemMode())
			return;
		if(mOemListener != null) {
			mOemListener.onOemNotify(curObj);
		}
	}
	private void SetJyBSData(JSONObject curObj)
	{
		if(mTdxGgxx == null)
			return;
		String szFrom = "";
		int nDate = 0;
		int nLevel = 0, nCccbx = 0, nJybst = 0;

		// without a tab object both the fst and fxt data are refreshed
		boolean bZst = true;
		boolean bFxt = true;
		if(curObj != null)
		{
			bZst = false;
			bFxt = false;
			try{
				String param0 = curObj.optString("PARAM0");
				JSONObject jParam0Obj = new JSONObject(param0);
				szFrom = jParam0Obj.optString("FROM", "");
				nDate = jParam0Obj.optInt("DATE", 0);
				nLevel = jParam0Obj.optInt("LEVEL", 0);
				nCccbx = jParam0Obj.optInt("CCCBX", 0);
				nJybst = jParam0Obj.optInt("JYBST", 0);
				if(szFrom != null) {
					if (szFrom.contentEquals("ZST")) {
						bZst = true;
					}
				}
				if(szFrom != null) {
					if (szFrom.contentEquals("FXT")) {
						bFxt = true;
					}
				}
			}catch (Exception e){
			}
		}

		if(tdxAppFuncs.getInstance().IsOemMode() == false)
		{
			if(bFxt == true && mHqfxtArea != null)
			{
				mHqfxtArea.SetJyCccbx(tdxProcessHq.getInstance().GetHqggJyData().GetCccbxInfo(mTdxGgxx.mszZqdm, mTdxGgxx.mSetCode));
				mHqfxtArea.SetJyBSTData(tdxProcessHq.getInstance().GetHqggJyData().GetFxtJyBSTData(mTdxGgxx.mszZqdm, mTdxGgxx.mSetCode));
			}
			if(bZst == true && nDate <= 0 && mHqfstArea != null)
			{
				mHqfstArea.SetJyCccbx(tdxProcessHq.getInstance().GetHqggJyData().GetCccbxInfo(mTdxGgxx.mszZqdm, mTdxGgxx.mSetCode));
				mHqfstArea.SetJyBSTData(tdxProcessHq.getInstance().GetHqggJyData().GetFstJyBSTData(mTdxGgxx.mszZqdm, mTdxGgxx.mSetCode, 0));
			}
			if(bZst == true && nDate > 0 && mHistoryZst != null)
			{
				mHistoryZst.SetJyCccbx(tdxProcessHq.getInstance().GetHqggJyData().GetCccbxInfo(mTdxGgxx.mszZqdm, mTdxGgxx.mSetCode));
				mHistoryZst.SetJyBSTData(tdxProcessHq.getInstance().GetHqggJyData().GetFstJyBSTData(mTdxGgxx.mszZqdm, mTdxGgxx.mSetCode, nDate));
			}
		}
		else
		{
			if(bFxt == true && mHqfxtArea != null) {
				ITdxGetJYBSInfoInterface iGetJyBSInfo = tdxProcessHq.getInstance().GetJYBSInfoINterface();
				if(iGetJyBSInfo != null)
				{
					try
					{
						JSONObject oJsonObj = new JSONObject();
						oJsonObj.put("code", mTdxGgxx.mszZqdm);
						oJsonObj.put("setcode", mTdxGgxx.mSetCode);
						oJsonObj.put("level", nLevel);

						if(nCccbx > 0)
						{
							iGetJyBSInfo.GetCccbxByStkInfo(oJsonObj, new ITdxGetJYBSInfoInterface.tdxGetCccbxListener() {
								@Override
								public void onGetCccbxData(JSONObject curObj)
								{
									if(mHqfxtArea != null && curObj != null)
									{
										mHqfxtArea.SetJyCccbx(curObj.toString());
									}
								}
							});
						}
						if(nJybst > 0)
						{
							iGetJyBSInfo.GetFxtBSDataByStkInfo(oJsonObj, new ITdxGetJYBSInfoInterface.tdxGetFxtBSDataListener() {
								@Override
								public void onGetFxtBSData(JSONObject curObj)
								{
									if(mHqfxtArea != null && curObj != null) {
										mHqfxtArea.SetJyBSTData(curObj.toString());
									}
								}
							});
						}
					}catch (Exception e){
					}
				}
			}
		}
	}

	private void RefOemFxtZb()
	{
		if(!tdxAppFuncs.getInstance().IsOemMode())
			return;
		if(mHqfxtArea != null)
			mHqfxtArea.ReCalcZb(0);
	}

	@Override
	public void tdxActivity()
	{
		iniViewtLater();
		super.tdxActivity();
		mbTdxGgViewActivityFlag = true;
		SetTdxHpClickHintFlag();
		AutoResetFxtLab();
		CheckUserSet();
		FixZbDifference();
		RefOemFxtZb();
		CheckDjZqInfo();
		FixDrFstDayNum();
		InvalidateByActivity();
		if(mZsToolView != null) {
			mZsToolView.tdxActivity(false);
		}
		if(mToolBarOld != null && mTdxGgxx != null)
		{
			mToolBarOld.SetCurCode(mTdxGgxx.mszZqdm, mTdxGgxx.mSetCode);
			mToolBarOld.ClosePopWindow();
		}
		if(mToolBarEx != null)
		{
			mToolBarEx.NotifyAllToolMsg("HqggExitGgTrade", "");
		}
		if(GetUITopBar() != null && mTdxGgxx != null)
		{
			GetUITopBar().SetCurCode(mTdxGgxx.mszZqdm, mTdxGgxx.mSetCode, mTdxGgxx.mszZqmc);
		}
		if(mTdxGgxx != null)
		{
			mCurTdxGgxx.mSetCode = mTdxGgxx.mSetCode;
			mCurTdxGgxx.mszZqdm = mTdxGgxx.mszZqdm;
			mCurTdxGgxx.mszZqmc = mTdxGgxx.mszZqmc;
			tdxProcessHq.getInstance().AddZjllHqgg(mCurTdxGgxx.mszZqdm, mCurTdxGgxx.mSetCode);
		}

		if(mOemListener != null && mTdxGgxx != null && mbOemGgViewActivityFlag == false)
		{
			mbOemGgViewActivityFlag = true;
			tdxCallBackMsg oCallBackMsg = new tdxCallBackMsg("ggviewactivity");
			oCallBackMsg.SetParam(mTdxGgxx.mSetCode);
			oCallBackMsg.SetParam(mTdxGgxx.mszZqdm);
			oCallBackMsg.SetParam(mTdxGgxx.mszZqmc);

			if(mbShowTopView == true)
				oCallBackMsg.SetParam(1);
			else
			{
				oCallBackMsg.SetParam(0);
				mHqGg.SetForceAutoRefreshFlag(0);
			}

			mOemListener.onOemNotify(oCallBackMsg.GetMsgObj());
			if(mOemZdyZsBarJsObj != null)
				mOemListener.onOemNotify(mOemZdyZsBarJsObj);
		}
		if(mTdxGgxx != null && mTdxGgxx.mSetCode >= 0)
		{
			for(int i = 0; i < UIHQGG_RCNUM - 1; i++)
			{
				if(i == 0) {
					mCwLab[i].initStat(true);
				}
			}
		}

		FenShiEventManager oFenShiEventManager = FenShiEventManager.getInstance();
		oFenShiEventManager.sendBackEvent(mTdxGgxx.mszZqmc, new CallBackEvent() {
			@Override
			public void onEvent(String clickStatus) {
				String szNodeName = mBreedLabelCfg.mListNode.get(0).mstrNodeName;
				tdxBreedLabelUtil.tdxBreedLabelMenu oTdxLabButton = mBreedLabelCfg.GetLbMenu(szNodeName, clickStatus);

				if(oTdxLabButton.mShowType == 2) {
					mFxtLab.SetPopMenuFlagName(oTdxLabButton.mstrMenuName);
					onProcessLBClick(0, szNodeName, oTdxLabButton, false);
				} else {
					mFxtLab.SetCurMenuNameAndCallBack(oTdxLabButton.mstrMenuName);
				}
			}

		});
		oFenShiEventManager.setBreedCfg(mTdxGgxx.mszZqmc, mBreedLabelCfg);
	}
}
