/*
 * Hosts one swappable child detail view inside a LinearLayout and picks between the HQGGCHGVIEW
 * and HQGGCHGVIEWV2 view types from the breed config of the current security. SetScrollInfo and
 * setBundleData record that security in mGgxxUtil or mZsGgxxUtil, and InitView reads it to choose
 * the type, then builds the child and hands it the stored JSON and Bundle. The child built by
 * InitView turns a clicked security into a GGVIEWEx notify to the root view. Children built later
 * call ClickBkggStkInfo instead, which tears the child down and builds a new one for that
 * security. Lifecycle, refresh, top-bar and extra-view calls go to whichever child is current.
 */
package com.syvitix.GgBkView;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxBreedLabelUtil;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxGgxxUtil;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.View.UIHqGgView;
import com.syvitix.View.UIHqScrollView;
import com.syvitix.tdxUtil.tdxStaticFuns;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class UIGgBkChgView extends UIViewBase implements UIHqScrollView.IHqScrollViewChgInterface {
	protected LinearLayout mLayout ;
	/**
	 * The current child; it is replaced on every rebuild, and each forwarding method reads this
	 * field afresh, so calls reach the latest instance.
	 */
	protected UIViewBase mShowViewBase ;
	private tdxBreedLabelUtil mBreedLabelUtil ;
	private tdxGgxxUtil mGgxxUtil;				//挂载数据个股
	private tdxGgxxUtil mZsGgxxUtil;			// 挂载数据 指数
	/**
	 * Raw JSON from the last SetScrollInfo; it is replayed into the child built by InitView and
	 * into the one rebuilt on event 13.
	 */
	protected String mInitJsonData;
	/**
	 * Bundle from the last setBundleData, replayed into the child the same way as mInitJsonData.
	 */
	private Bundle mInitData ;
	public UIGgBkChgView(Context context) {
		super(context);
		this.mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2" ;
		mBreedLabelUtil = tdxBreedLabelUtil.getInstance() ;
	}
	
	@Override
	public View InitView(Handler handler, Context Context) {
		super.InitView(handler, Context);

		mLayout = new LinearLayout(Context) ;
		// If both slots are set, the stock info wins over the index info when deciding V2 mode;
		// with neither set, the plain view type is used.
		tdxGgxxUtil tempGgxxUtil = mGgxxUtil ;
		if(tempGgxxUtil == null)
		{
			tempGgxxUtil = mZsGgxxUtil ;
		}
		
		int iViewType = UIViewDef.UIVIEW_VIEW_HQGGCHGVIEW ;
		//判断是否走V2模式
		if( tempGgxxUtil != null && IsUseV2Mode(tempGgxxUtil.mSetCode, tempGgxxUtil.mszZqdm) )
		{
			iViewType = UIViewDef.UIVIEW_VIEW_HQGGCHGVIEWV2 ;
		}
		
		mShowViewBase = UIViewManage.CreateViewBase(mContext, iViewType, null) ;
		RegistChildView(mShowViewBase) ;
		mShowViewBase.SetOwnerViewBase(GetOwnerViewBase()) ;
		mShowViewBase.mViewType = iViewType ;

		if (mInitJsonData != null) {
			mShowViewBase.SetScrollInfo(mInitJsonData);			
		}
		if (mInitData != null)
		{
			mShowViewBase.setBundleData(mInitData) ;
		}
		mShowViewBase.InitView(mHandler, mContext) ;

		// A top bar type of 0 on this view falls back to type 11 for the child.
		if(mPhoneTopbarType == 0)
		{
			mShowViewBase.SetTopBarType(11);
		}else{
			mShowViewBase.SetTopBarType(mPhoneTopbarType);
		}

		// Only children implementing tdxGgBkChgInterface get the click and scroll listeners; any
		// other child is shown without them.
		if(mShowViewBase instanceof tdxGgBkChgInterface)
		{
			((tdxGgBkChgInterface) mShowViewBase).SetClickBkggStkInfo(new UIHqGgView.ClickBkggStkInfoListener()
			{
				@Override
				public void onClickBkggStkInfo(int wMarket, String szZqdm, String szZqmc)
				{
					// Packs the clicked security as a one-element JSON array, followed by 0, an
					// empty string and the jump mode, and sends it to the root view instead of
					// rebuilding the child here.
					tdxCallBackMsg CallBackMsg = new tdxCallBackMsg("GGVIEWEx") ;
					JSONArray jsonArr = new JSONArray() ;
					JSONObject jsonObj = new JSONObject() ;
					try
					{
						jsonObj.put("zqdm", szZqdm) ;
						jsonObj.put("ZQNAME", szZqmc) ;
						jsonObj.put("setcode", wMarket) ;
						jsonObj.put("target", 0) ;
						jsonObj.put("BEFROM", "");
						jsonArr.put(jsonObj) ;
						CallBackMsg.SetParam(jsonArr) ;
						CallBackMsg.SetParam(0) ;
						CallBackMsg.SetParam("") ;
						CallBackMsg.SetParam(tdxAppFuncs.getInstance().GetGGJumpMode());
					}catch (JSONException e)
					{
						// A JSON failure is only logged; the notify below is still sent with
						// whatever params were set before it.
						e.printStackTrace();
					}
					tdxAppFuncs.getInstance().GetRootView().SendNotify(268496899, 0, CallBackMsg.GetMsgString(), 0) ;

				}
			});
			((tdxGgBkChgInterface) mShowViewBase).SetOnViewScrollFlagListener(new UIHqGgView.OnViewScrollFlagListener() {
				@Override
				public void OnSetViewScrollFlag(boolean bFlag) {
					if(mOnViewScrollFlagListener != null)
					{
						mOnViewScrollFlagListener.OnSetViewScrollFlag(bFlag);
					}
				}
			});
		}

		mLayout.addView(mShowViewBase.GetShowView()) ;
		this.SetShowView(mLayout);

		
		return(mLayout) ;
	}
	
	@Override
	public int onNotify(int iNotifyType, tdxParam Param, long userParam)
	{
		switch(iNotifyType)
		{
			// These two notifications are passed on to the child when one exists, and to the base
			// class below as well.
			case 268464173:
			case 1342177442:
			{
				if(mShowViewBase != null)
				this.mShowViewBase.SendNotify(iNotifyType, Param, 0);
				break;
			}
			case 1342181502:
			{
				// Only a two-param notification whose first param has type 0 and parses to 13
				// reaches the reset below.
				if (Param.getParamNum() == 2)
				{
					if (Param.getParamTypeByNo(0) == 0)
					{
						int iEvent = Integer.parseInt(Param.getParamByNo(0));
						if (iEvent == 13)
						{
                            // With an outer listener set, the event goes to it and the break skips
                            // the rebuild entirely.
                            if(mOnViewScrollFlagListener != null)
                            {
                                mOnViewScrollFlagListener.OnTopCacelBtnClick();
                                break;
                            }
							// Otherwise the child is detached, exited and rebuilt from the stored
							// JSON and Bundle. This is like InitView, but it uses top bar type 11,
							// activates the child at once and routes clicks to ClickBkggStkInfo.
							mLayout.removeAllViews() ;
							RemoveChildView(mShowViewBase) ;
							mShowViewBase.ExitView();



							int iViewType = UIViewDef.UIVIEW_VIEW_HQGGCHGVIEW;
							tdxGgxxUtil tempGgxxUtil = mGgxxUtil;
							if(tempGgxxUtil == null)
							{
								tempGgxxUtil = mZsGgxxUtil;
							}
							//判断是否走V2模式
							if(tempGgxxUtil != null && IsUseV2Mode(tempGgxxUtil.mSetCode, tempGgxxUtil.mszZqdm) )
							{
								iViewType = UIViewDef.UIVIEW_VIEW_HQGGCHGVIEWV2;
							}
							mShowViewBase = UIViewManage.CreateViewBase(mContext, iViewType, null)  ;
							RegistChildView(mShowViewBase) ;
							mShowViewBase.mViewType = iViewType;

							if (mInitJsonData != null)
							{
								mShowViewBase.SetScrollInfo(mInitJsonData) ;
							}

							if (mInitData != null)
							{
								mShowViewBase.setBundleData(mInitData);
							}


							mShowViewBase.InitView(mHandler, mContext) ;
							mShowViewBase.SetTopBarType(11) ;
							mShowViewBase.tdxActivity();

							if(mShowViewBase instanceof tdxGgBkChgInterface)
							{
								((tdxGgBkChgInterface) mShowViewBase).SetClickBkggStkInfo(new UIHqGgView.ClickBkggStkInfoListener()
								{
									@Override
									public void onClickBkggStkInfo(int wMarket, String szZqdm, String szZqmc)
									{
										ClickBkggStkInfo(wMarket, szZqdm, szZqmc);
									}
								});
								((tdxGgBkChgInterface) mShowViewBase).SetOnViewScrollFlagListener(new UIHqGgView.OnViewScrollFlagListener() {
									@Override
									public void OnSetViewScrollFlag(boolean bFlag) {
										if(mOnViewScrollFlagListener != null)
										{
											mOnViewScrollFlagListener.OnSetViewScrollFlag(bFlag);
										}
									}
								});
							}
							mLayout.addView(mShowViewBase.GetShowView()) ;
						}
					}
				}
				
				break;
			}
		}		
		// Every notification, handled above or not, also reaches the base class.
		return (super.onNotify(iNotifyType, Param, userParam));
	}

	@Override
	public void tdxActivity()
	{
		super.tdxActivity() ;
		if(mShowViewBase != null)
		{
			mShowViewBase.tdxActivity();
		}
	}

	@Override
	public int SetTopbarText()
	{
		if(mShowViewBase != null)
		{
			// Top bar text comes from the child when one exists, and from the base class
			// otherwise.
			return mShowViewBase.SetTopbarText();
		}

		return super.SetTopbarText();
	}

	@Override
	public void tdxUnActivity()
	{
		super.tdxUnActivity() ;
		if(mShowViewBase != null)
		{
			mShowViewBase.tdxUnActivity();
		}
	}

	@Override
	public void onHqRefresh()
	{
		super.onHqRefresh();
		if(mShowViewBase != null)
		{
			mShowViewBase.onHqRefresh();
		}
	}

	@Override
	public void SetScrollInfo(String szJsonText)
	{
		super.SetScrollInfo(szJsonText) ;
		mInitJsonData = szJsonText;
		// The security in the JSON goes to the index slot when IsZs says so, or else to the stock
		// slot; the other slot keeps its earlier value.
		tdxGgxxUtil tempGgxxUtil = new tdxGgxxUtil(szJsonText);
		// Kept so that children rebuilt in ClickBkggStkInfo receive the same source through
		// SetBeFromeStr.
		mstrBeFrom = tempGgxxUtil.mszbFrom ;

		if(tdxStaticFuns.IsZs(tempGgxxUtil.mszZqdm, tempGgxxUtil.mSetCode))
		{
			mZsGgxxUtil = tempGgxxUtil;
		}else{
			mGgxxUtil = tempGgxxUtil;
		}
	}

	protected void ClickBkggStkInfo(int wMarket, String szZqdm, String szZqmc)
	{
		// Updates, or first creates, the index or stock slot that matches the clicked security,
		// and serialises it so the new child opens on it. Other fields of a reused slot keep their
		// old values.
		String szGgInfo = "";
		if(tdxStaticFuns.IsZs(szZqdm, wMarket))
		{
			if(mZsGgxxUtil == null)
			{
				mZsGgxxUtil = new tdxGgxxUtil();
			}
			mZsGgxxUtil.mSetCode = wMarket;
			mZsGgxxUtil.mszZqdm = szZqdm;
			mZsGgxxUtil.mszZqmc = szZqmc;
			szGgInfo = mZsGgxxUtil.GetJsonString();
		}else
		{
			if(mGgxxUtil == null)
			{
				mGgxxUtil = new tdxGgxxUtil();
			}
			mGgxxUtil.mSetCode = wMarket;
			mGgxxUtil.mszZqdm = szZqdm;
			mGgxxUtil.mszZqmc = szZqmc;
			szGgInfo = mGgxxUtil.GetJsonString();
		}
		// The old child leaves the layout and the child list and is exited before mShowViewBase is
		// replaced by the new one.
		mLayout.removeAllViews() ;
		RemoveChildView(mShowViewBase) ;
		mShowViewBase.ExitView();

		int iViewType = UIViewDef.UIVIEW_VIEW_HQGGCHGVIEW ;
		// The type comes from the clicked security itself, not from the stored slots, so moving
		// between stocks and indexes can switch between V1 and V2.
		if(IsUseV2Mode(wMarket, szZqdm))
		{
			iViewType = UIViewDef.UIVIEW_VIEW_HQGGCHGVIEWV2 ;
		}
		mShowViewBase = UIViewManage.CreateViewBase(mContext, iViewType, null)  ;
		RegistChildView(mShowViewBase) ;
		mShowViewBase.mViewType = iViewType;
		mShowViewBase.SetScrollInfo(szGgInfo) ;
		mShowViewBase.InitView(mHandler, mContext) ;
		// Called after InitView and given the source saved by SetScrollInfo.
		mShowViewBase.SetBeFromeStr(mstrBeFrom);

		mShowViewBase.SetTopBarType(37) ;
		mShowViewBase.tdxActivity();

		// The listeners are attached again so that clicks in the new child come back to this
		// method.
		if(mShowViewBase instanceof tdxGgBkChgInterface)
		{
			((tdxGgBkChgInterface) mShowViewBase).SetClickBkggStkInfo(new UIHqGgView.ClickBkggStkInfoListener()
			{
				@Override
				public void onClickBkggStkInfo(int wMarket, String szZqdm, String szZqmc)
				{
					ClickBkggStkInfo(wMarket, szZqdm, szZqmc);
				}
			});
			((tdxGgBkChgInterface) mShowViewBase).SetOnViewScrollFlagListener(new UIHqGgView.OnViewScrollFlagListener() {
				@Override
				public void OnSetViewScrollFlag(boolean bFlag) {
					if(mOnViewScrollFlagListener != null)
					{
						mOnViewScrollFlagListener.OnSetViewScrollFlag(bFlag);
					}
				}
			});
		}
		mLayout.addView(mShowViewBase.GetShowView()) ;
	}
	
	@Override
	public void setBundleData(Bundle b)
	{
		super.setBundleData(b) ;
		mInitData = b;
		// Two web entry forms are recognised: fromweb reads param1 and param2, and fromwebv2 reads
		// ZQSETCODE and ZQCODE. Both fill the stock slot, even for an index code.
		if (mInitData != null)
		{
			if(b.getBoolean("fromweb"))
			{
				String szSetcode = b.getString("param1");
				String szZqdm = b.getString("param2");
				tdxGgxxUtil tempGgxxUtil = new tdxGgxxUtil();
				try
				{
					tempGgxxUtil.mSetCode = Integer.parseInt(szSetcode);
				}catch (Exception e)
				{
					// A missing or non-numeric set code, e.g. null or "abc", ends up as 0.
					tempGgxxUtil.mSetCode = 0 ;
				}
				tempGgxxUtil.mszZqdm = szZqdm;
				mGgxxUtil = tempGgxxUtil;
			}else if(b.getBoolean("fromwebv2"))
			{
				String szSetcode = b.getString("ZQSETCODE");
				String szZqdm = b.getString("ZQCODE");
				tdxGgxxUtil tempGgxxUtil = new tdxGgxxUtil();
				try
				{
					tempGgxxUtil.mSetCode = Integer.parseInt(szSetcode);
				}catch (Exception e)
				{
					tempGgxxUtil.mSetCode = 0 ;
				}
				tempGgxxUtil.mszZqdm = szZqdm;
				mGgxxUtil = tempGgxxUtil;
			}
		}
	}

	@Override
	public void SetTopBarType(int iSetType)
	{
		super.SetTopBarType(iSetType);
		if(mShowViewBase != null)
		{
			// The child always receives type 37 here, whatever iSetType is; iSetType only reaches
			// the base class.
			mShowViewBase.SetTopBarType(37);
		}
	}

	@Override
	public void SetExtraSubView(View v, int iIndex, String szExtraInfo, int iExtraType)
	{
		if(mShowViewBase != null)
		{
			// With no child yet, the extra view is dropped.
			mShowViewBase.SetExtraSubView(v, iIndex, szExtraInfo, iExtraType);
		}
	}

	/**
	 * Outer listener that receives scroll-flag changes relayed from each child and, when set,
	 * takes over the event-13 cancel.
	 */
	private UIHqScrollView.OnViewScrollFlagListener mOnViewScrollFlagListener;
	@Override
	public void SetOnViewScrollFlagListener(UIHqScrollView.OnViewScrollFlagListener listener)
	{
		this.mOnViewScrollFlagListener = listener;
	}

	//判断是否走V2模式
	protected boolean IsUseV2Mode(int iSetCode, String szZqdm)
	{
		// Returns false on an empty code, on no breed type for this code and set code, or on no
		// label config for that breed type. Only a loaded config's mbGgV2Mode flag can give true.
		if(TextUtils.isEmpty(szZqdm))
		{
			return false;
		}
		String szBreedTypeStr = tdxProcessHq.getInstance().GetBreedTypeStr("", szZqdm, iSetCode) ;
		if(TextUtils.isEmpty(szBreedTypeStr))
		{
			return false;
		}

		tdxBreedLabelUtil.tdxBreedLabelCfg tempLabelCfg = mBreedLabelUtil.LoadBreedCfg(szBreedTypeStr);
		if(tempLabelCfg == null)
		{
			return false;
		}

		return tempLabelCfg.mbGgV2Mode;
	}

	@Override
	public void ReLoadBundeData(Bundle b)
	{
		super.ReLoadBundeData(b);
		// A missing currow reads as 0, the first entry.
		int iCurrRow = b.getInt("currow");
		String szDataInfo = b.getString("scrolldata");
		if(TextUtils.isEmpty(szDataInfo) == false)
		{
			try
			{
				JSONArray myJsonArray = new JSONArray(szDataInfo);
				// Example: currow 2 with a five-element array opens the third entry, while currow
				// 5 does nothing. Empty data or bad JSON leave the child as it is.
				if(myJsonArray.length() > iCurrRow)
				{
					tdxGgxxUtil tempGgxxUtil = new tdxGgxxUtil(myJsonArray.optString(iCurrRow, ""));
					ClickBkggStkInfo(tempGgxxUtil.mSetCode, tempGgxxUtil.mszZqdm, tempGgxxUtil.mszZqmc);
				}
			}catch (JSONException exp)
			{
				exp.printStackTrace();
			}
		}

	}
}
