/*
 * Builds a watchlist screen: a RelativeLayout holding the mobileZxgV5 list, laid out above a
 * UIHqZljkBarV3 bar pinned to the bottom edge. InitView subscribes to topics, seeds default index
 * entries and columns, wires the list's listeners, and 400 ms later posts a load request. Incoming
 * data is handled in onNotify by message ID, parsed from JSON and handed to the list. Group
 * selections from the dialog, callback messages and subscribed topics all go through
 * ProcessGroupClick. mZxgJsonArray keeps the last full watchlist so that processZxg can merge a
 * reordered subset back into it before recordZxg sends it to the root view.
 */
package com.syvitix.zxgListViewZSV2;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.RootView;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxHqZoneInfoUtil;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.ViewV3.UIHqZljkBarV3;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.tdxUtil.StatusBarUtil;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.zxgListView.OnZxgFzListener;
import com.syvitix.zxgListView.tdxMobileZsZxgListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIHbHqZxgView extends UIViewBase implements IRegWebInterface {
	/**
	 * Static, so every constructor overwrites it through LoadXtFontAndEdgeSet; 76 applies only
	 * until the first instance loads the configured value. InitView scales it by GetVRate to set
	 * the list's cell height.
	 */
	private static float mEdge_ZxgRowHeight = 76.0F;
	private RelativeLayout mLayout = null;
	private tdxSharedReferences mSharedPref;
	/**
	 * Set by onSendOper when the current group changes while the view is inactive; tdxActivity
	 * clears it and reloads the watchlist.
	 */
	private boolean mbNeedRelaodZxgInfo = false;
	private UIHqZljkBarV3 mUiHqZljkBarV3;
	/**
	 * Bar height in pixels, computed in InitView from the configured edge height, or from 50 when
	 * the configured value is below 1.
	 */
	private int mJkjlHeihht;
	private int CLR_LISTHEADDIVIDE;
	private mobileZxgV5 mZsZxg;
	private tdxHqZoneInfoUtil mHqZoneInfoUtil;
	private tdxHqZoneInfoUtil.tdxHqZoneInfo mHqZoneInfo;
	//交易柜台查询持仓股票信息回调
	private tdxGetCCStkInfoListener mGetCCStkInfoListener;
	/**
	 * Last watchlist parsed from a JAMSG_SETZXGINFO or JAMSG_SETZXGINFO_SX message; stays null
	 * until the first such message arrives.
	 */
	private JSONArray mZxgJsonArray;

	public UIHbHqZxgView(Context context) {
		super(context);
		LoadXtFontAndEdgeSet();
		mNativeClass="CUIZsHqZxgView";
		mPhoneTobBarTxt =  "我的自选";
		mPhoneTopbarType = 2;
		mbNeedRelaodZxgInfo = false;
		// The base item info is looked up only when the V3 frame config exists and is in use.
		if ((tdxFrameCfgV3.getInstance() != null)&&(tdxAppFuncs.getInstance().IsUseFrameV3())) {
			mTdxBaseItemInfo =  tdxFrameCfgV3.getInstance().FindHQItemInfoByID("HQZXG");
		}
		mbUseZdyTitle = true;
	}

	/**
	 * Runs from the constructor, so an override in a subclass runs before that subclass's own
	 * fields are initialised.
	 */
	protected void LoadXtFontAndEdgeSet() {
		mEdge_ZxgRowHeight = tdxSizeSetV2.getInstance().GetZXGridEdge("Height");
	}

	/**
	 * Registered with the root view at the end of InitView and unregistered in ExitView; mZsZxg is
	 * assigned before registration, so the callback can use it.
	 */
	RootView.tdxSyncTimeChangedListener mSyncTimeChangedListener = new RootView.tdxSyncTimeChangedListener() {
		@Override
		public void onSyncTimeChanged() {
			mZsZxg.ReFreshSyncTime();
		}
	};

	private PopupWindow popupWindow = null;
	@Override
	public View InitView(Handler CurHandler, Context context) {
		super.InitView(CurHandler, context);
		// Topics subscribed here are handled in onSendOper.
		mAppCoreInterface.RegisterSubscribeObj(this,  "tdxSetZxgFz", "");
		mAppCoreInterface.RegisterSubscribeObj(this,  "JYLoginStat", "");
		mAppCoreInterface.RegisterSubscribeObj(this,  "CCSTKINFO", "");
		mAppCoreInterface.RegisterSubscribeObj(this,  "tdxOpenZxgFzEdit", "");
		mAppCoreInterface.RegisterSubscribeObj(this,  "tdxCurZxgFzChanged", "");
		mAppCoreInterface.RegisterSubscribeObj(this,  "tdxZxgFzInfoChanged", "");
        mAppCoreInterface.RegisterSubscribeObj(this,  "tdxZxgZsEdited", "");
		mHandler = CurHandler;
		mLayout = new RelativeLayout(context);
		SetShowView(mLayout);
		mSharedPref = new tdxSharedReferences(mContext);
		boolean bFirstRun = tdxAppFuncs.getInstance().GetTdxAndroidCore().IsFisrtRun();
		// On first run the stored index list is cleared, so SetZsStkInfo falls back to the zone
		// info's stock list.
		if(bFirstRun){
			mSharedPref.putValue("ZXGZSINFO", "");
		}

		mHqZoneInfoUtil  =  new tdxHqZoneInfoUtil();
		mHqZoneInfo = mHqZoneInfoUtil.mMapHqZontInfo.get("zxg_zs_zst");
		// Defaults are added only when the zone entry was missing or had no stocks; the four
		// columns are added only inside this branch, and only when the column list is also empty.
		if((mHqZoneInfo == null)||(mHqZoneInfo.mStkInfoList.size() == 0)) {//创建信息结构
			if(mHqZoneInfo == null)
				mHqZoneInfo = mHqZoneInfoUtil.CreateTdxHqZoneInfo();
			if(mHqZoneInfo.mStkInfoList.size() == 0){//添加3个指数
				mHqZoneInfo.mStkInfoList.add(mHqZoneInfoUtil.CreateHqZoneStkInfo(1, "999999", "上证"));
				mHqZoneInfo.mStkInfoList.add(mHqZoneInfoUtil.CreateHqZoneStkInfo(0, "399001", "深圳"));
				mHqZoneInfo.mStkInfoList.add(mHqZoneInfoUtil.CreateHqZoneStkInfo(0, "399006", "创业"));
			}
			if(mHqZoneInfo.mShowContList.size() == 0){
				mHqZoneInfo.mShowContList.add(mHqZoneInfoUtil.CreateHqZoneShowCont("证券名称", "10", "1"));
				mHqZoneInfo.mShowContList.add(mHqZoneInfoUtil.CreateHqZoneShowCont("现价", "3", "6"));
				mHqZoneInfo.mShowContList.add(mHqZoneInfoUtil.CreateHqZoneShowCont("日涨跌", "7", "12"));
				mHqZoneInfo.mShowContList.add(mHqZoneInfoUtil.CreateHqZoneShowCont("涨幅", "10", "14"));
			}
		}
		// Must run after mHqZoneInfo is ready, because when no stored index list exists it sends
		// one JAMSG_SETZSSTKINFO per zone stock, numbered from 0.
		SetZsStkInfo();
		// The list gets the zone info and the native view pointer; all its listeners are attached
		// below, before CreateZxgView.
		mZsZxg = new mobileZxgV5(context,mHqZoneInfo, nNativeViewPtr, mHandler, this);

		mUiHqZljkBarV3 = new UIHqZljkBarV3(mContext);
		mUiHqZljkBarV3.InitControl(1, nNativeViewPtr, mHandler, mContext, this);
		if(tdxProcessHq.getInstance().isHideJKJL()) {
			mUiHqZljkBarV3.GetAddView().setVisibility(View.GONE);
		}
		int eget_jkeheight = (int) tdxSizeSetV2.getInstance().GetHQJKJLBAREdge("Height");
		// Example: a configured height of 0 gives GetValueByVRate(50); a configured 60 gives
		// GetValueByVRate(60).
		if(eget_jkeheight < 1)
			mJkjlHeihht = tdxAppFuncs.getInstance().GetValueByVRate(50);
		else
			mJkjlHeihht = tdxAppFuncs.getInstance().GetValueByVRate(eget_jkeheight);
		CLR_LISTHEADDIVIDE = tdxColorSetV2.getInstance().GetZXGridHeadColor("DivideColor");

		//自选列表
		RelativeLayout.LayoutParams blockInfoParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		//初始化
		int iDefaultZxg = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQZXGXCFZDEFAULT", 0);
		// Default entries are forced only on first run with the config flag set to 1; each code is
		// added only if absent, and a single change notification follows.
		if((bFirstRun) && (iDefaultZxg == 1)) {
			//强制添加默认自选
			if(!tdxAppFuncs.getInstance().IsInZxg("399001",0)) {
				tdxAppFuncs.getInstance().AddZxg("399001",0);
			}
			if(!tdxAppFuncs.getInstance().IsInZxg("600208",1)) {
				tdxAppFuncs.getInstance().AddZxg("600208",1);
			}
			tdxAppFuncs.getInstance().ZxgStatChangeNotify();
		}
		mZsZxg.SetOemListener(mOemListener);
		mZsZxg.SetZsZxgPullToRefreshListener(new mobileZxgV5.tdxZsZxgPullToRefreshListener() {
			@Override
			public void onPullToRefresh() {
				onHqRefresh();
			}
		});
		// Button width is 76 scaled horizontally; cell height is the configured row height scaled
		// vertically.
		mZsZxg.SetBtnWidth((int) (tdxAppFuncs.getInstance().GetHRate()*76.0F));
		mZsZxg.SetCellHeight((int)(mEdge_ZxgRowHeight*tdxAppFuncs.getInstance().GetVRate()));
		mZsZxg.SetOnZxgFzListener(new OnZxgFzListener() {
			@Override
			public void OnZxgFzClick(int ItemPos) {
				// Any pending reorder is saved before the group dialog opens.
				recordZxg();
				// The dialog is created once and reused; ExitView and UpdateContext clear it, so
				// the next click rebuilds it.
				if(mZxgFzDialog == null) {
					mZxgFzDialog = new V2ZxgFzDialog(mContext, mHandler, UIHbHqZxgView.this);
					mZxgFzDialog.SetOnXzZbClickListener(new V2ZxgFzDialog.OnXzFzClickListener() {
						@Override
						public void OnXzFzClick(boolean bGrupDialog, String strFzID, String strFzName) {
							ProcessGroupClick(bGrupDialog, strFzID, strFzName);
						}
					});
				}

				View mList = mZsZxg.GetListView();
				int[] location = new int[2];
				mList.getLocationOnScreen(location);

				// Bottom edge of the list in screen coordinates.
				int listViewBottom = location[1] + mList.getHeight();
				
				int height = mZsZxg.GetShowView().getHeight(); // 列表总高度
				int[] location2 = new int[2];
				mZsZxg.GetShowView().getLocationOnScreen(location2);

				int statusBarHeight = StatusBarUtil.getStatusBarHeight(mContext);

				// The top is the list's bottom minus the status bar height; the second value is
				// the space from the list's bottom to the bottom of the show view. Example: show
				// view top 100, height 1000, list bottom 400 and status bar 60 give a top of 340
				// and a space of 1000 - 400 + 100 = 700.
				mZxgFzDialog.SetDialogPos(listViewBottom - statusBarHeight, height - listViewBottom + location2[1]);

				mZxgFzDialog.ShowDialog(ItemPos);
			}
		});
		mZsZxg.SetTdxMobileZsZxgListener(new tdxMobileZsZxgListener() {
			@Override
			public void OnDeleteZxg(int zxgItemPos, String name) {
				tdxParam aParam = new tdxParam();
				// Position goes as a type 0 parameter and the name as type 3, sent as message 6,
				// which is JAMSG_DELETZXG.
				aParam.setTdxParam(0, 0, zxgItemPos + "");
				aParam.setTdxParam(1, 3, name);
				OnViewNotify(6, aParam);
			}

			@Override
			public void OnClickMore(int stkType, String Code, String Name) {
				// OEM接口处理
				tdxCallBackMsg mMsgInfo = new tdxCallBackMsg("ZXGCLICKMORE");
				// Stock type, code and name are added in that order, and the message is sent only
				// when an OEM listener is set.
				mMsgInfo.SetParam(stkType);
				mMsgInfo.SetParam(Code);
				mMsgInfo.SetParam(Name);
				if (mOemListener != null) {
					mOemListener.onOemNotify(mMsgInfo.GetMsgObj());
				}
			}

			@Override
			public void onClickNotify(JSONObject jobj) {
				// 行情其它按钮点击
				if (mOemListener != null) {
					mOemListener.onOemNotify(jobj);
				}
			}

			@Override
			public void onClickAddZxg() {
				// 点击了无证券代码页面中的添加自选
				// 转oem执行其它项目自己的添加自选功能
				if (mOemListener != null) {
					// Nothing is sent without an OEM listener, so the add button then has no
					// effect here.
					tdxCallBackMsg mMsgInfo = new tdxCallBackMsg("ZXGVIEWADDZXG");
					mMsgInfo.SetParam("FindFzStk");
					mOemListener.onOemNotify(mMsgInfo.GetMsgObj());
				}
			}
		});
		mZsZxg.SetZxgChangedListener(new mobileZxgV5.onZxgChangedListener() {
			@Override
			public void onZxgChanged() {
				recordZxg();
			}
		});
		// Message 13 is JAMSG_SETV2MODE, sent before the list builds its view.
		OnViewNotify(13, null);
		mZsZxg.CreateZxgView();
		// The list also gets a generated ID, giving both children of the layout their own IDs.
		mZsZxg.GetShowView().setId(View.generateViewId());

		RelativeLayout.LayoutParams jkJlParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The monitor bar sits at the bottom edge of the layout, and the list is laid out above
        // the bar. The bar's ID is generated first so the list's rule can refer to it.
        mUiHqZljkBarV3.GetAddView().setId(View.generateViewId());
        jkJlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// With FILL_PARENT height and the ABOVE rule, the list fills all the space above the bar.
		RelativeLayout.LayoutParams zxgParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		zxgParams.addRule(RelativeLayout.ABOVE, mUiHqZljkBarV3.GetAddView().getId());

		mLayout.addView(mZsZxg.GetShowView(),zxgParams);
		mLayout.addView(mUiHqZljkBarV3.GetAddView(),jkJlParams);

		// Message 1 is JAMSG_LOADZXGINFO with flag "1", sent 400 ms after the view is built.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				tdxParam aParam = new tdxParam();
				String req = "1";
				aParam.setTdxParam(0, 0, req);
				OnViewNotify(1, aParam);
			}
		}, 400);

		RootView mRootView = tdxAppFuncs.getInstance().GetRootView();
		mRootView.RegistSyncTimeChangedListener(mSyncTimeChangedListener);
		return mLayout;
	}

	/**
	 * Group name compared with the selected name in ProcessGroupClick to pick the holdings group.
	 */
	private static final String KEY_ZXGGROUP_WDCC = "ZXG_WDCC";

	private V2ZxgFzDialog mZxgFzDialog;

	/**
	 * A null or empty name is ignored. Otherwise the group is stored; the list's group info is
	 * reset only when the choice came from the group dialog. The holdings group calls the holdings
	 * listener and returns without a message; any other name is mapped to its real file group ID
	 * and sent as message 12, JAMSG_SETGROUPNAME.
	 */
	private void ProcessGroupClick(boolean bGrupDialog, String strFzID, String strFzName) {
		if(strFzName == null || strFzName.isEmpty())
			return;
		String szFileGroupID = strFzID;
		tdxProcessHq.getInstance().SetGroupInfo(szFileGroupID, strFzName);
		if(mZsZxg != null && bGrupDialog) {
			mZsZxg.ResetGroupInfo();
		}
        if (strFzName.equals(KEY_ZXGGROUP_WDCC)) {
            // 点击了 '我的持仓' 分组
			if(mGetCCStkInfoListener != null){
				mGetCCStkInfoListener.OnGetCCStkInfo();
			}

            return ;
        }
		String strFuncID = tdxProcessHq.GetZxgRealFileGroupID(strFzName);
		tdxParam aParam = new tdxParam();
		aParam.setTdxParam(0, 3, strFuncID);
		OnViewNotify(12, aParam);
	}

	//处理自选股保存
	private void recordZxg(){
		// The instanceof check is false only when mZsZxg is null; a save is sent only when the
		// list reports a reorder.
		if (mZsZxg instanceof mobileZxgV5){
			if (mZsZxg.reordered()){
				String result = mZsZxg.getReorderedResult();
				String returnStr = processZxg(result);
				tdxParam aParam = new tdxParam();
				aParam.setTdxParam(0, 3, returnStr);
				tdxAppFuncs.getInstance().GetRootView().OnViewNotify(RootView.MSG_RECORDZXG, aParam);
			}
		}
	}

	/**
	 * Outside a fixed sub-group the result is returned unchanged. Inside one, the list shows only
	 * entries whose market passes IsShowInFixedSubZxgGroup, so the reordered result covers just
	 * those: each shown slot of the full list takes the next reordered entry and other entries
	 * keep their place. Example: full [A(m1), B(m2), C(m1)], shown market m1, reordered [C, A]
	 * gives [C, B, A]. Shown slots beyond the reordered length are dropped, and if the result
	 * fails to parse, the full list is returned unchanged.
	 */
	private String processZxg(String result){
		JSONArray jsonArrayAll = new JSONArray();
		if (!tdxProcessHq.IsFixedSubZxgGroup(tdxProcessHq.GROUP_INFO.mszGroupID))
			return result;
		try{
			JSONArray jsonArray = new JSONArray(result);
			int index = 0;
			// index walks the reordered array and advances only on shown entries.
			for(int i = 0; i < mZxgJsonArray.length(); i++){
				JSONArray jsonObject = null;
				try {
					jsonObject = mZxgJsonArray.getJSONArray(i);
					if(jsonObject == null) continue;
					// An entry whose market cannot be read is skipped by the inner catch.
					int iMarket = jsonObject.getInt(0);
					if(tdxProcessHq.IsShowInFixedSubZxgGroup(iMarket,tdxProcessHq.GROUP_INFO.mszGroupID)){
						if (jsonArray.length() > index) {
							JSONArray jsonObject1 = jsonArray.getJSONArray(index);
							index++;
							if (jsonObject1 == null) continue;
							jsonArrayAll.put(jsonObject1);
						}
					}else{
						jsonArrayAll.put(jsonObject);
					}
				}catch (Exception e){
					continue;
				}
			}
			return jsonArrayAll.toString();
		}catch (Exception e){
			return mZxgJsonArray.toString();
		}
	}

	@Override
	public void tdxReActivity() {
		super.tdxReActivity();
		// Returning to the view scrolls the list back to its item.
		if(mZsZxg != null){
			mZsZxg.ScrollToItem();
		}
	}

	/**
	 * Message IDs exchanged through OnViewNotify and onNotify; some calls pass the same numbers as
	 * literals (1, 6, 12, 13).
	 */
	private static final int JAMSG_LOADZXGINFO 		= 1;
	private static final int JAMSG_SETZXGINFO 		= 2;
	private static final int JAMSG_REQZXGDATA 		= 3;
	private static final int JAMSG_ANSZXGDATA 		= 4;
	private static final int JAMSG_SETZSINFO			= 5;
	private static final int JAMSG_DELETZXG			= 6;
	private static final int JAMSG_REFRESHDATA		= 7;
	private static final int JAMSG_SETZXGINFO_SX		= 8;
	private static final int JAMSG_SETXGXXDATA		= 9;
	private static final int JAMSG_SETZSSTKINFO		= 10;
	private static final int JAMSG_UPDATEZXGDATA		= 11;
	private static final int JAMSG_SETGROUPNAME		= 12;
	private static final int JAMSG_SETV2MODE			= 13;
	private static final int JAMSG_SETZXGCOLINFO		= 14;

	@Override
	public int onNotify(int iMessage, tdxParam aParam, long lParam) {
		// Every handled case still falls through to super.onNotify, except a parse failure in
		// JAMSG_SETZXGINFO, which returns 0 at once.
		switch (iMessage) {
			case JAMSG_SETZXGINFO:
			// Both messages parse and show the list; only JAMSG_SETZXGINFO goes on to request
			// quote data.
			case JAMSG_SETZXGINFO_SX: {
				int iZxgReqFlag = Integer.parseInt(aParam.getParamByNo(0));
				String result = aParam.getParamByNo(1);
				try{
					mZxgJsonArray = new JSONArray(result);
				}catch (Exception e){
					return 0;
				}
				
				mZsZxg.ResetGroupInfo();
				mZsZxg.SetZxgInfo(tdxProcessHq.ProcessZxgInfo(mZxgJsonArray));
				if(iMessage == JAMSG_SETZXGINFO) {
					tdxParam aReqParam = new tdxParam();
					String req = "1";
					aReqParam.setTdxParam(0, 0, req);
					OnViewNotify(JAMSG_REQZXGDATA, aReqParam);
				}
			}
			break;
			case JAMSG_ANSZXGDATA: {
				int iZxgReqFlag = Integer.parseInt(aParam.getParamByNo(0));
				String result = aParam.getParamByNo(1);
				mZsZxg.SetZxgData(result);
			}
			break;
			case JAMSG_SETZSINFO: {
				int iStkNo = Integer.parseInt(aParam.getParamByNo(0));
				String result = aParam.getParamByNo(1);
				mZsZxg.SetZsInfoByNo(iStkNo, result);
			}
			break;
			case JAMSG_REFRESHDATA: {
				tdxParam aTempParam = new tdxParam();
				// The request carries "1" when the layout is shown and "0" when not; it is skipped
				// while the list scrolls.
				if (mLayout.isShown())
					aTempParam.setTdxParam(0, 0, "1");
				else
					aTempParam.setTdxParam(0, 0, "0");
				boolean bCanRel = !mZsZxg.isScrolling();
				if (bCanRel) {
					OnViewNotify(JAMSG_REQZXGDATA, aTempParam);
				}
			}
			break;
			case JAMSG_SETXGXXDATA: {
				String szData = aParam.getParamByNo(1);
				try{
					// The array is [total, start, count], but SetXgxx takes (total, count, start);
					// for example [50, 10, 20] calls SetXgxx(50, 20, 10).
					JSONArray jsonObj = new JSONArray(szData);
					int iAllNum = jsonObj.getInt(0);
					int iStartNo = jsonObj.getInt(1);
					int iNum = jsonObj.getInt(2);
					mZsZxg.SetXgxx(iAllNum, iNum, iStartNo);
				}catch (JSONException e){
					e.printStackTrace();
				}
			}
			break;
			case 1342181510: {
				mZsZxg.ProcessGroupClick(null);
				break;
			}
			case 1342181509:{
				int iMode = Integer.parseInt(aParam.getParamByNo(0));
				// Mode 3 passes true and mode 4 false; other modes are ignored.
				switch (iMode) {
					case 3:
						mZsZxg.ChangeZxgSize(true);
						break;
					case 4:
						mZsZxg.ChangeZxgSize(false);
						break;
				}
				break;
			}
			case JAMSG_SETZXGCOLINFO:{
				String szValue = aParam.getParamByNo(1);
				mZsZxg.SetColInfo(szValue);
				break;
			}
			case 268488776:{
				// Forwarded as JAMSG_LOADZXGINFO with no parameters.
				OnViewNotify(JAMSG_LOADZXGINFO, null);
				break;
			}
			case 1342181513: {
				mZsZxg.onViewActivity();
				break;
			}
			case 1342181502: {
				// Acts only on exactly two parameters whose first has type 0. Sub-message 11 saves
				// any reorder and then opens the configured edit item, if one exists; sub-message
				// 12 forwards a notify to the top bar.
				if (aParam.getParamNum() == 2 && aParam.getParamTypeByNo(0) == 0) {
					int iMess = Integer.parseInt(aParam.getParamByNo(0));
					switch (iMess) {
						case 11:
							recordZxg();
							tdxItemInfo aItemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("HQZXGEDIT");
							if (aItemInfo != null) {
								tdxZdyListViewClickProcess aProcessObj = new tdxZdyListViewClickProcess(mContext);
								aProcessObj.onClickZdyListItem(aItemInfo);
							}
							break;
						case 12:
							if (GetUITopBar() != null) {
								GetUITopBar().SendNotify(1342177373, 1, 0, 0L);
							}
							break;
					}
				}
			}
			break;
		}
		return super.onNotify(iMessage, aParam, lParam);
	}

	/**
	 * A stored index list takes precedence; only when it is empty are the zone info's stocks sent,
	 * as (number, set code, code, name).
	 */
	protected void SetZsStkInfo() {
		String strZsStkInfo = mSharedPref.getStringValue("ZXGZSINFO");
		if(!TextUtils.isEmpty(strZsStkInfo)){
			setZsStkInfoFromPref(strZsStkInfo);
			return;
		}
		
		//设置指数信息
		if((mHqZoneInfo != null) &&(mHqZoneInfo.mStkInfoList != null)&& (mHqZoneInfo.mStkInfoList.size() != 0)){
			for(int i = 0; i < mHqZoneInfo.mStkInfoList.size(); i++){
				tdxHqZoneInfoUtil.tdxHqZoneStkInfo  aStkInfo = mHqZoneInfo.mStkInfoList.get(i);
				tdxParam aParam = new tdxParam();
				aParam.setTdxParam(0, 0, i+"");
				aParam.setTdxParam(1, 0, aStkInfo.mstrSetCode);
				aParam.setTdxParam(2, 3, aStkInfo.mstrCode);
				aParam.setTdxParam(3, 3, aStkInfo.mstrName);
				OnViewNotify(UIHbHqZxgView.JAMSG_SETZSSTKINFO, aParam);
			}
		}
	}
	/**
	 * Stored entries are arrays ordered [name, set code, code]; optString yields an empty string
	 * for missing fields, and a parse error stops the loop early.
	 */
	private void setZsStkInfoFromPref(String strZsStkInfo){
		if(strZsStkInfo != null && !strZsStkInfo.isEmpty()) {
			try {
				JSONArray jsonArray = new JSONArray(strZsStkInfo);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONArray stkInfo = jsonArray.getJSONArray(i);
					tdxParam aParam = new tdxParam();
					aParam.setTdxParam(0, 0, i + "");
					aParam.setTdxParam(1, 0, stkInfo.optString(1));
					aParam.setTdxParam(2, 3, stkInfo.optString(2));
					aParam.setTdxParam(3, 3, stkInfo.optString(0));
					OnViewNotify(UIHbHqZxgView.JAMSG_SETZSSTKINFO, aParam);

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void onHqRefresh() {
		mZsZxg.ResetZxgListPos();
		tdxParam aParam = new tdxParam();
		String req = "1";
		aParam.setTdxParam(0, 0, req);
		OnViewNotify(JAMSG_REQZXGDATA, aParam);
	}

	@Override
	protected int onCallBackMsgNotify(JSONObject Jobj) {
		try {
			String strMsgtype = Jobj.getString("MSGTYPE");
			if(strMsgtype.equalsIgnoreCase("reqzxgdata")) {
				tdxParam aParam = new tdxParam();
				String req = "1";
				aParam.setTdxParam(0, 0, req);
				OnViewNotify(JAMSG_REQZXGDATA, aParam);
				
			}else if(strMsgtype.equalsIgnoreCase("setzxgzsinfo")){
				String strParam0 = Jobj.getString("PARAM0");
				JSONArray jsObj = new  JSONArray(strParam0);
				int iCount = jsObj.length();
				if(iCount > 3) iCount = 3;
				for(int i = 0; i < iCount; i++){
					JSONArray jitemObj = jsObj.getJSONArray(i);
					tdxParam aParam = new tdxParam();
					aParam.setTdxParam(0, 0, i+"");
					aParam.setTdxParam(1, 0, jitemObj.getString(0));
					aParam.setTdxParam(2, 3, jitemObj.getString(1));
					OnViewNotify(UIHbHqZxgView.JAMSG_SETZSSTKINFO, aParam);
				}
			}else if(strMsgtype.equalsIgnoreCase("tdxSetZxgFz")) {
				String szFzID 	= Jobj.getString("PARAM0");
				String szFzName = Jobj.getString("PARAM1");
				// ProcessGroupClick takes the group's name first and its ID second, as the group
				// dialog passes them.
				ProcessGroupClick(true, szFzName, szFzID);
			}
			return super.onCallBackMsgNotify(Jobj);
		}catch (JSONException e) {
			return 0;
		}
	}

	@Override
	public void tdxActivity() {
		// Each activation re-applies the stored size choice ("0" passes false, "1" passes true,
		// anything else is ignored) and the stored index list, then runs any deferred group
		// reload.
		super.tdxActivity();
		mZsZxg.onViewActivity();
        // 加载数据
        String strZsStkInfo = mSharedPref.getStringValue("ZXGZSINFO");
        String strAa = new tdxSharedReferences(mContext).getStringValue("TopBarAa");
        if(!TextUtils.isEmpty(strAa)){
            if(TextUtils.equals(strAa, "0"))
                mZsZxg.ChangeZxgSize(false);
            else if(TextUtils.equals(strAa, "1")){
                mZsZxg.ChangeZxgSize(true);
            }
        }
        setZsStkInfoFromPref(strZsStkInfo);
		if(mbNeedRelaodZxgInfo) {
			mbNeedRelaodZxgInfo = false;
			if(mZsZxg!=null){
				mZsZxg.ResetGroupInfo();
			}
			tdxParam aParam = new tdxParam();
			String req = "1";
			aParam.setTdxParam(0, 0, req);
			OnViewNotify(JAMSG_LOADZXGINFO, aParam);
		}
	}

	@Override
	public void tdxUnActivity() {
		super.tdxUnActivity();
	}

	@Override
	public void ExitView() {
		super.ExitView();
		// The sync-time listener is removed here to match its registration in InitView.
		mZsZxg.Exit();
		RootView mRootView = tdxAppFuncs.getInstance().GetRootView();
		mRootView.UnRegistSyncTimeChangedListener(mSyncTimeChangedListener);
        mAppCoreInterface.UnRegisterSubscribeObj(this,  "tdxZxgZsEdited");
		if(mZxgFzDialog!=null) {
			mZxgFzDialog.onExitView();
			mZxgFzDialog = null;
		}
	}

	@Override
	public void ResetColorSet(){
		super.ResetColorSet();
		if(mZsZxg != null) {
			mZsZxg.ResetColorSet();
		}
	}

	@Override
	public void UpdateContext(Context context) {
		// The dialog is dropped so the next click builds it again.
		super.UpdateContext(context);
		if(mZxgFzDialog!=null) {
			mZxgFzDialog.onExitView();
			mZxgFzDialog = null;
		}
	}

	@Override
	public void onSendOper(String fromID, String subID, String data) {
		// Login-state and holdings topics are ignored here. For tdxSetZxgFz, the JSON "Name" is
		// passed as the group ID and "GroupName" as the name, and the dialog is closed. A
		// current-group change reloads at once when active, otherwise it is deferred to
		// tdxActivity.
		if (subID != null && !subID.isEmpty()) {
			if ((subID.equals("JYLoginStat")) || subID.equals("CCSTKINFO")) {
				return;
			}
			if (subID.equals("tdxSetZxgFz")) {
				String szData = data;
				try {
					JSONObject jsonObject = new JSONObject(szData);
					String szName = jsonObject.optString("GroupName");
					String szGroupID = jsonObject.optString("Name");
					String szNeedCloseDialog = jsonObject.optString("CloseFlag");
					ProcessGroupClick(true, szGroupID, szName);
					if(mZxgFzDialog!=null) {
						mZxgFzDialog.CloseDialog();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (subID.equals("tdxOpenZxgFzEdit")) {
				if(mZxgFzDialog!=null){
					mZxgFzDialog.CloseDialog();
				}
			} else if (subID.equals("tdxCurZxgFzChanged")) {
				if (mViewActivityFlag) {
					if(mZsZxg!=null){
						mZsZxg.ResetGroupInfo();
					}
					tdxParam aParam = new tdxParam();
					String req = "1";
					aParam.setTdxParam(0, 0, req);
					OnViewNotify(JAMSG_LOADZXGINFO, aParam);
				} else
					mbNeedRelaodZxgInfo = true;
			} else if(subID.equals("tdxZxgFzInfoChanged")) {
				// Group info changes only refresh the adapter, without reloading data.
				mZsZxg.refreshAdapter();
            } else if (subID.equals("tdxZxgZsEdited")) {
                SetZsStkInfo();
            }
		}
	}

	@Override
	public void SetTdxViewOemListener(tdxViewOemListener oemListener) {
		// Before InitView mZsZxg is still null; InitView passes the listener to the list itself.
		super.SetTdxViewOemListener(oemListener);
		if (mZsZxg != null)
			mZsZxg.SetOemListener(mOemListener);
	}

	@Override
	public int GetRegWebType() {
		return 2;
	}
}
