/*
 * Shows a watchlist screen with an index header, built around a mobileZsZxgV2 widget that this
 * view wraps and configures. InitView subscribes to five event keys, fills in default index and
 * column settings when the "zxg_zs_zst" zone has no stocks, wires the widget's listeners and then
 * asks for the watchlist through OnViewNotify. Results come back through onNotify by message id:
 * the watchlist JSON is kept in mZxgJsonArray, grouped for the widget, and then quotes are
 * requested and pushed into the widget. Group switches arrive from the widget's dialog, from web
 * subscriptions (onSendOper) and from callback messages, and all of them pass through
 * ProcessGroupClick. ExitView undoes the subscriptions and the sync-time listener that InitView
 * registered.
 */
package com.syvitix.zxgListViewZSV2;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.syvitix.AndroidCore.RootView;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxHqZoneInfoUtil;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.tdxUtil.StatusBarUtil;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.zxgListView.OnZxgFzListener;
import com.syvitix.zxgListView.tdxMobileZsZxgListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class UIZsHqZxgView extends UIViewBase implements IRegWebInterface {
	/**
	 * These ids are outgoing requests passed to OnViewNotify or replies handled in onNotify; the
	 * two sides must agree on each value.
	 */
	private static final int JAMSG_LOADZXGINFO   = 1 ;    //读取自选信息
	private static final int JAMSG_SETZXGINFO    = 2 ;    //设置自选信息
	private static final int JAMSG_REQZXGDATA    = 3 ;    //请求自选行情
	private static final int JAMSG_ANSZXGDATA    = 4 ;    //更新自选行情
	private static final int JAMSG_SETZSINFO     = 5 ;    //设置指数信息
	private static final int JAMSG_DELETZXG      = 6 ;    //删除本地自选
	private static final int JAMSG_REFRESHDATA   = 7;       //界面切换时刷新数据
	private static final int JAMSG_SETZXGINFO_SX = 8 ;
	private static final int JAMSG_SETXGXXDATA      = 9;         //设置信号灯
	private static final int JAMSG_SETZSSTKINFO = 10;             //设置指数更新头部信息
	private static final int JAMSG_UPDATEZXGDATA = 11;             //收到APPEND需要重新请求数据
	private static final int JAMSG_SETGROUPNAME = 12;
	private static final int JAMSG_SETV2MODE = 13;			//设置自选股样式
	private static final int JAMSG_SETZXGCOLINFO      = 14;	//设置自选修改的列名称

	private mobileZsZxgV2    mZsZxg ;
	private LinearLayout    mLayout ;
	private PopupWindow popupWindow = null;

	/**
	 * Static, so it is shared by all instances and overwritten by every constructor through
	 * LoadXtFontAndEdgeSet; 76 applies only until then. It is in unscaled units and is multiplied
	 * by the vertical rate in InitView.
	 */
	private static float  mEdge_ZxgRowHeight = 76;
	private V2ZxgFzDialog mZxgFzDialog;

	private tdxHqZoneInfoUtil.tdxHqZoneInfo mHqZoneInfo;
	private tdxSharedReferences mSharedPref ;
	private tdxHqZoneInfoUtil mHqZoneInfoUtil;

	/**
	 * A group tag with this value notifies mGetCCStkInfoListener instead of sending a group-name
	 * request.
	 */
	private static final String KEY_ZXGGROUP_WDCC = "ZXG_WDCC";
	private tdxGetCCStkInfoListener mGetCCStkInfoListener;

	private boolean mbZxgFzChanged = false;
	/**
	 * Set when the current group changes while the view is inactive; tdxActivity clears it and
	 * reloads the watchlist.
	 */
	private boolean mbNeedRelaodZxgInfo = false;

	public UIZsHqZxgView(Context context) {
		super(context);
		LoadXtFontAndEdgeSet();
		mNativeClass = "CUIZsHqZxgView" ;
		this.mPhoneTobBarTxt = "我的自选" ;
		this.mPhoneTopbarType = 2 ;
		// The item info lookup happens only when the V3 frame config exists and the app has it
		// enabled; otherwise mTdxBaseItemInfo keeps the base class value.
		if (tdxFrameCfgV3.getInstance() != null){
            if (tdxAppFuncs.getInstance().IsUseFrameV3()){
                this.mTdxBaseItemInfo = tdxFrameCfgV3.getInstance().FindHQItemInfoByID("HQZXG");
            }
        }
		this.mbUseZdyTitle = true;

		// The listener dereferences mZsZxg, which is only created in InitView; it is registered at
		// the end of InitView, after the widget exists.
		mSyncTimeChangedListener = new RootView.tdxSyncTimeChangedListener() {
			@Override
			public void onSyncTimeChanged() {
				mZsZxg.ReFreshSyncTime();
			}
		};
	}

	protected  void LoadXtFontAndEdgeSet()
	{
		mEdge_ZxgRowHeight = tdxSizeSetV2.getInstance().GetZXGridEdge("Height");
	}

	@Override
	public View InitView(Handler Handler, Context context) {
		super.InitView(Handler, context);
		// These five keys must match the UnRegisterSubscribeObj calls in ExitView.
		mAppCoreInterface.RegisterSubscribeObj(this, "tdxSetZxgFz", "");
		mAppCoreInterface.RegisterSubscribeObj(this, "JYLoginStat", "");
		mAppCoreInterface.RegisterSubscribeObj(this, "CCSTKINFO", "");
		mAppCoreInterface.RegisterSubscribeObj(this, "tdxOpenZxgFzEdit", "");
		mAppCoreInterface.RegisterSubscribeObj(this, "tdxCurZxgFzChanged", "");

		mHandler = Handler;
		mLayout = new LinearLayout(context);
		SetShowView(mLayout);
		mHqZoneInfoUtil = new tdxHqZoneInfoUtil();
		mHqZoneInfo = mHqZoneInfoUtil.mMapHqZontInfo.get("zxg_zs_zst");
		// Defaults apply only when the zone is missing or has no stocks. A zone that has stocks
		// but no display columns keeps its empty column list.
		if(mHqZoneInfo == null || mHqZoneInfo.mStkInfoList.size() == 0){
			if(mHqZoneInfo == null)
				mHqZoneInfo = mHqZoneInfoUtil.CreateTdxHqZoneInfo();
			if(mHqZoneInfo.mStkInfoList.size() == 0)
			{
				mHqZoneInfo.mStkInfoList.add(mHqZoneInfoUtil.CreateHqZoneStkInfo(1, "999999", "上证"));
	 			mHqZoneInfo.mStkInfoList.add(mHqZoneInfoUtil.CreateHqZoneStkInfo(0, "399001", "深圳"));
				mHqZoneInfo.mStkInfoList.add(mHqZoneInfoUtil.CreateHqZoneStkInfo(0, "399006", "创业"));
			}
			if(mHqZoneInfo.mShowContList.size() == 0)
			{
				mHqZoneInfo.mShowContList.add(mHqZoneInfoUtil.CreateHqZoneShowCont("证券名称", "10", "1"));
	 			mHqZoneInfo.mShowContList.add(mHqZoneInfoUtil.CreateHqZoneShowCont("现价", "3", "6"));
				mHqZoneInfo.mShowContList.add(mHqZoneInfoUtil.CreateHqZoneShowCont("日涨跌", "7", "12"));
	 			mHqZoneInfo.mShowContList.add(mHqZoneInfoUtil.CreateHqZoneShowCont("涨幅", "10", "14"));
			}
		}

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
		LinearLayout.LayoutParams.MATCH_PARENT);

		mZsZxg = new mobileZsZxgV2(context, mHqZoneInfo);
		mZsZxg.SetOemListener(mOemListener);
		mZsZxg.SetZsZxgPullToRefreshListener(new mobileZsZxgV2.tdxZsZxgPullToRefreshListener() {
			@Override
			public void onPullToRefresh() {
				onHqRefresh();
			}
		});
		// Both sizes are scaled and then truncated to int; with a rate of 1.5, the button width
		// becomes 76 * 1.5 = 114 px.
		mZsZxg.SetBtnWidth((int) (76 * tdxAppFuncs.getInstance().GetHRate()));
		mZsZxg.SetCellHeight((int) (mEdge_ZxgRowHeight * tdxAppFuncs.getInstance().GetVRate()));
		mZsZxg.SetOnZxgFzListener(new OnZxgFzListener() {
			@Override
			public void OnZxgFzClick(final int nPos) {
				// Saves any pending drag reorder before the group dialog can switch groups and
				// reload the list.
				recordZxg();
				if (mZxgFzDialog == null) {
					mZxgFzDialog = new V2ZxgFzDialog(mContext, mHandler, UIZsHqZxgView.this);
					mZxgFzDialog.SetOnXzZbClickListener(new V2ZxgFzDialog.OnXzFzClickListener() {
						@Override
						public void OnXzFzClick(boolean bReSet, String szStkName, String szGlName) {
							ProcessGroupClick(bReSet, szStkName, szGlName);
						}
					});
				}

				View rootView = mZsZxg.GetListView();
				int[] parent_location = new int[2];
				rootView.getLocationOnScreen(parent_location);
				int nHeight  = mZsZxg.GetShowView().getHeight();
				int[] child_location = new int[2];
				mZsZxg.GetShowView().getLocationOnScreen(child_location);
				int nStatusBarHeight = StatusBarUtil.getStatusBarHeight(mContext);
				// The first argument is the list's bottom edge below the status bar; the second is
				// the space from that edge to the widget's bottom. Example: status bar 60, list
				// top 300, list height 100, widget top 200, widget height 1000 gives 300-60+100 =
				// 340 and 1000-300+200-100 = 800, which is widget bottom 1200 minus list bottom
				// 400.
				mZxgFzDialog.SetDialogPos(parent_location[1] - nStatusBarHeight + rootView.getHeight()
						, nHeight - parent_location[1] + child_location[1] - rootView.getHeight());
				mZxgFzDialog.ShowDialog(nPos);

			}
		});
		mZsZxg.SetTdxMobileZsZxgListener(new tdxMobileZsZxgListener() {
			@Override
			public void OnDeleteZxg(int nPos, String szStkCode) {
				//删除本地自选股
				tdxParam tdxparam = new tdxParam();
				// Slot 0 holds the row position as text and slot 1 holds the stock code.
				tdxparam.setTdxParam(0, 0, nPos + "") ;
				tdxparam.setTdxParam(1, 3, szStkCode) ;
				OnViewNotify(JAMSG_DELETZXG,tdxparam);
			}

			@Override
			public void OnClickMore(int position, String szStkCode, String szStkName) {
				// Parameters are appended in order (position, code, name). The message is built
				// even when no OEM listener is set, but it is only delivered when one is.
				tdxCallBackMsg pMsg = new tdxCallBackMsg("ZXGCLICKMORE");
				pMsg.SetParam(position);
				pMsg.SetParam(szStkCode);
				pMsg.SetParam(szStkName);
				if( mOemListener != null)
					mOemListener.onOemNotify(pMsg.GetMsgObj());
			}

			@Override
			public void onClickNotify(JSONObject jsonObject) {
				if(mOemListener != null)
					mOemListener.onOemNotify(jsonObject);
			}

			@Override
			public void onClickAddZxg() {
				if(mOemListener != null)
				{
					tdxCallBackMsg callBackMsg = new tdxCallBackMsg("ZXGVIEWADDZXG");
					callBackMsg.SetParam("FindFzStk");
					mOemListener.onOemNotify(callBackMsg.GetMsgObj());
				}
			}
		});
		// Fires when the widget reports a change to the list, so a reorder is saved even if the
		// screen is not redrawn.
		mZsZxg.SetZxgChangedListener(new mobileZsZxgV2.onZxgChangedListener() {
			@Override
			public void onZxgChanged() {
				recordZxg();
			}
		});

		// The style request is sent before CreateZxgView, so the widget is built in the chosen
		// mode.
		OnViewNotify(JAMSG_SETV2MODE,null);           //设置样式

		mZsZxg.CreateZxgView();
		mLayout.addView(mZsZxg.GetShowView(), params);
		//1.读取自选信息
		mSharedPref = new tdxSharedReferences(mContext);
		mSharedPref.getStringValue("ZXGZSINFO");
		tdxParam param = new tdxParam();
		param.setTdxParam(0, 0, "1") ;
		// The reply arrives as JAMSG_SETZXGINFO in onNotify, which then requests quotes.
		OnViewNotify(JAMSG_LOADZXGINFO, param);

		// The index header is first filled from mHqZoneInfo; tdxActivity later overrides it with
		// the saved preference value.
		SetZsStkInfo();

		tdxAppFuncs.getInstance().GetRootView().RegistSyncTimeChangedListener(mSyncTimeChangedListener);
		return mLayout;   
	}
	RootView.tdxSyncTimeChangedListener mSyncTimeChangedListener;
	private JSONArray mZxgJsonArray;
	/**
	 * Does nothing for a null or empty group name. Otherwise it stores the group and optionally
	 * resets the widget. The holdings tag only triggers the holdings listener. Any other tag is
	 * mapped to its file group id and sent as JAMSG_SETGROUPNAME.
	 */
	private void ProcessGroupClick(boolean bReSet, final String szStkName, String szGLName){
		String szNewGlName = szGLName;
		if(szNewGlName != null && !szNewGlName.isEmpty()) {

			tdxProcessHq.getInstance().SetGroupInfo(szStkName, szNewGlName);
			if(mZsZxg != null && bReSet)
				mZsZxg.ResetGroupInfo();

			if(szNewGlName.equals(KEY_ZXGGROUP_WDCC)){
				if(mGetCCStkInfoListener != null)
					mGetCCStkInfoListener.OnGetCCStkInfo();
				return;
			}
			szNewGlName = tdxProcessHq.GetZxgRealFileGroupID(szNewGlName);
			tdxParam param_grpname = new tdxParam();
			param_grpname.setTdxParam(0, 3, szNewGlName);
			OnViewNotify(JAMSG_SETGROUPNAME, param_grpname);
		}
	}
	/**
	 * The instanceof test is also false when mZsZxg is null. Nothing is sent unless the widget
	 * reports a reorder; the result is merged by processZxg and then handed to the root view as
	 * MSG_RECORDZXG.
	 */
	private void recordZxg(){

		//自选发生变化，但是界面没重绘的情况下，保存修改数据
		if(mZsZxg instanceof mobileZsZxgV2){
			if(mZsZxg.reordered()){
				String szReorderedResult = processZxg(mZsZxg.getReorderedResult());

				tdxParam param = new tdxParam();
				param.setTdxParam(0, 3, szReorderedResult) ;
				tdxAppFuncs.getInstance().GetRootView().OnViewNotify(RootView.MSG_RECORDZXG,param);
			}
		}
	}
	/**
	 * In a fixed sub-group the widget returns only that group's rows, so the reordered rows are
	 * merged back into the full list. The loop walks mZxgJsonArray and replaces each entry that
	 * belongs to the group with the next reordered entry. Example: full list [A, B, C] with A and
	 * C in the group, reordered [C, A], gives [C, B, A].
	 */
	private String processZxg(String ReOrderResult){

		JSONArray reOrderJsonArrayAll = new JSONArray();
		if(!tdxProcessHq.IsFixedSubZxgGroup(tdxProcessHq.GROUP_INFO.mszGroupID))     //不是固定子自选组，直接返回即可
		{
			return ReOrderResult;
		}else{
			JSONArray reOrderJsonArray;
			try{
				reOrderJsonArray = new JSONArray(ReOrderResult);
			}catch (Exception e1){
				// If the reordered text is not a JSON array, the last full list is returned
				// unchanged.
				return mZxgJsonArray.toString();
			}
			JSONArray zxgJsonArray2;
			int nStkSetCode;
			int index = 0;
			for(int i=0; i<mZxgJsonArray.length(); i++)   //循环组，总共请求了多少组
			{
				try {
					zxgJsonArray2 = mZxgJsonArray.getJSONArray(i);
					if (zxgJsonArray2 == null)
						continue;                            //如果为空，继续

					// Element 0 of each entry is the set code that decides group membership;
					// entries that cannot be read are left out of the result.
					nStkSetCode = zxgJsonArray2.getInt(0);
				}catch (Exception ex){
					continue;
				}
				if (tdxProcessHq.IsShowInFixedSubZxgGroup(nStkSetCode, tdxProcessHq.GROUP_INFO.mszGroupID)) { //在大组中，取新数组的数据
					if(reOrderJsonArray.length() > index){
						JSONArray reOrderJsonArray2;
						try{
							reOrderJsonArray2 = reOrderJsonArray.getJSONArray(index);
							// The index advances only after a successful read, so a failed read
							// makes the next group entry try the same slot again.
							index++;
							if (reOrderJsonArray2 == null)
								continue;
						}catch (Exception ex){
							continue;
						}
						reOrderJsonArrayAll.put(reOrderJsonArray2);

					}
				} else {                        //不在大组中，取原始数组的数据
					reOrderJsonArrayAll.put(zxgJsonArray2);
				}
			}

			return reOrderJsonArrayAll.toString();
		}
	}

	@Override
	public void tdxReActivity() {
		super.tdxReActivity() ;
		// Restores the widget's scroll position when the view comes back.
		if(mZsZxg != null)
			mZsZxg.ScrollToItem();
	}
	@Override
	public int onNotify(int msgId, tdxParam param, long dwParam) {
		// Every case continues to super.onNotify, except JSON parse failures in the two
		// set-watchlist cases, which return 0 without calling it.
		switch (msgId) {
		case 268488776:{
			// Requests the watchlist with no parameter object.
			OnViewNotify(JAMSG_LOADZXGINFO, null);
		}break;
		case JAMSG_SETZXGINFO:{
			//设置自选信息并且请求行情数据
			
			Integer.parseInt(param.getParamByNo(0));
			String szJsonData = param.getParamByNo(1);
			try {
				mZxgJsonArray = new JSONArray(szJsonData);
			} catch (Exception e) {
				return 0 ;
			}

			// The group state is reset before the new list is grouped, so rows from the previous
			// list are not kept. A quote request with flag "1" follows.
			mZsZxg.ResetGroupInfo();
			JSONArray groupInfo = tdxProcessHq.ProcessZxgInfo(mZxgJsonArray);
			mZsZxg.SetZxgInfo(groupInfo);
			//设置完自选信息，都请求一次数据
			tdxParam param2 = new tdxParam();
			param2.setTdxParam(0, 0, "1") ;
			OnViewNotify(JAMSG_REQZXGDATA, param2);

		}break;
		case JAMSG_ANSZXGDATA:
		{
			//更新行情数据
			Integer.parseInt(param.getParamByNo(0));
			String szCode = param.getParamByNo(1);
			mZsZxg.SetZxgData(szCode);
		}break;

		case JAMSG_SETZSINFO:
		{
			//设置指数数据
			int ZsItem = Integer.parseInt(param.getParamByNo(0)) ;
			String szStkCode = param.getParamByNo(1);
			mZsZxg.SetZsInfoByNo(ZsItem, szStkCode);
		}break;
		case  JAMSG_REFRESHDATA:{
			//切换页面刷新数据
			tdxParam tdxparam = new tdxParam();
			// The flag is "1" only while the layout is actually shown.
			if (!mLayout.isShown()) {
				tdxparam.setTdxParam(0, 0,  "0") ;
			}
			else{
				tdxparam.setTdxParam(0, 0,  "1") ;
			}
			// Refreshes that arrive while the list is scrolling are dropped, not queued.
			if (!mZsZxg.isScrolling()) {
				OnViewNotify(JAMSG_REQZXGDATA,tdxparam);
			}
		}break;
		case JAMSG_SETZXGINFO_SX:{
			//设置自选股并且请求数据
			Integer.parseInt(param.getParamByNo(0));
			String szData = param.getParamByNo(1);
			
			try {
				mZxgJsonArray = new JSONArray(szData);
			} catch (Exception e) {
				return 0 ;
			}
			mZsZxg.ResetGroupInfo();
			JSONArray groupInfo = tdxProcessHq.ProcessZxgInfo(mZxgJsonArray);
			// Same as JAMSG_SETZXGINFO, but no quote request follows.
			mZsZxg.SetZxgInfo(groupInfo);
		}break;
		case JAMSG_SETXGXXDATA:{
			// 设置信号灯
		    String szData = param.getParamByNo(1);
		    try {
				JSONArray xgxxArray = new JSONArray(szData);
				// The array order is set code at index 0, signal type at index 1 and stock type at
				// index 2. Malformed data is only logged.
				int nSetCode = xgxxArray.getInt(0);
				int nStkType = xgxxArray.getInt(2);
				int nXgxxType = xgxxArray.getInt(1);
				mZsZxg.SetXgxx(nSetCode, nStkType, nXgxxType);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}break;
		case JAMSG_SETZXGCOLINFO:
		{
			String szData = param.getParamByNo(1);
			mZsZxg.SetColInfo(szData);
		}break;
		case 1342181502: {
			// Handled only when there are exactly two parameters and slot 0 has type 0; slot 0
			// selects the action.
			if (param.getParamNum() == 2 && param.getParamTypeByNo(0) == 0) {
				int nCallBackNo = Integer.parseInt(param.getParamByNo(0));
				switch (nCallBackNo) {
					case 12: {
						if (GetUITopBar() != null) {
							GetUITopBar().SendNotify(1342177373, 1, 0, 0);
						}
						break;
					}
					case 11:{
						// The reorder is saved first, and then the handler is asked to open the
						// watchlist edit view.
						recordZxg();
						Message message = new Message();
						message.what = 1342177281;
						message.arg1 = UIViewDef.UIVIEW_VIEW_ZSHQZXGEDIT;
						message.arg2 = 2;
						mHandler.sendMessage(message);
					}break;
				}
			}
		}break ;
		}
		
		return super.onNotify(msgId, param, dwParam);
	}
	
	/**
	 * Sends one JAMSG_SETZSSTKINFO per index row: slot 0 is the row number, then set code, code
	 * and name. It does nothing when there is no zone or the stock list is empty.
	 */
	protected  void SetZsStkInfo()
	{

		if(mHqZoneInfo == null)
		{
			return ;
		}
		if(mHqZoneInfo.mStkInfoList == null || mHqZoneInfo.mStkInfoList.size() == 0)
		{
			return ;
		}
		for(int i = 0 ; i < mHqZoneInfo.mStkInfoList.size() ; ++i)
		{
			tdxHqZoneInfoUtil.tdxHqZoneStkInfo hqZoneStkInfo = mHqZoneInfo.mStkInfoList.get(i) ;
			tdxParam tdxparam = new tdxParam();
			tdxparam.setTdxParam(0, 0, i+"") ;
			tdxparam.setTdxParam(1, 0, hqZoneStkInfo.mstrSetCode) ;
			tdxparam.setTdxParam(2, 3, hqZoneStkInfo.mstrCode)  ;
			tdxparam.setTdxParam(3, 3, hqZoneStkInfo.mstrName)  ;
			OnViewNotify(JAMSG_SETZSSTKINFO, tdxparam);  
		}
	}
	/**
	 * Saved entries are ordered name, set code, code, unlike the zone fields. optString yields ""
	 * for missing elements. A malformed entry stops the loop, but rows already sent stay applied.
	 */
	private void setZsStkInfoFromPref(String szZxgzsInfo){
		if(szZxgzsInfo != null && !szZxgzsInfo.isEmpty()){
			try {
				JSONArray zsJsonArray = new JSONArray(szZxgzsInfo);
				for (int i = 0; i < zsJsonArray.length(); i++) {
					JSONArray jsonArray = zsJsonArray.getJSONArray(i);
					tdxParam param = new tdxParam();
					param.setTdxParam(0, 0, i + "") ;
					param.setTdxParam(1, 0, jsonArray.optString(1)) ;
					param.setTdxParam(2, 3, jsonArray.optString(2))  ;
					param.setTdxParam(3, 3, jsonArray.optString(0))  ;
					OnViewNotify(JAMSG_SETZSSTKINFO, param);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onHqRefresh() {
		// The list position is reset before the fresh quote request, so a pull-to-refresh starts
		// from the top.
		mZsZxg.ResetZxgListPos();
		tdxParam param2 = new tdxParam();
		param2.setTdxParam(0, 0, "1") ;
		OnViewNotify(JAMSG_REQZXGDATA, param2);

	}
	@Override
	protected int onCallBackMsgNotify(JSONObject jsonObject) {
		
		try {
			String msgType = jsonObject.getString("MSGTYPE");
			if(msgType.equalsIgnoreCase("reqzxgdata"))
			{
				tdxParam tdxparam = new tdxParam();
				tdxparam.setTdxParam(0, 0,  "1") ;
				OnViewNotify(JAMSG_REQZXGDATA,tdxparam);
			}
			else if(msgType.equalsIgnoreCase("setzxgzsinfo"))
			{
				String pszParam = jsonObject.getString("PARAM0") ;
		        JSONArray zsArray = new JSONArray(pszParam);
		        int nCount = zsArray.length();
		        // At most three index rows are set; a five-entry array updates rows 0 to 2 only.
		        // Each entry gives set code at index 0 and code at index 1, with no name.
		        nCount = nCount > 3 ? 3 : nCount ;
		        for(int i = 0 ; i < nCount ; ++i)
		        {
			        JSONArray zsItemArray = zsArray.getJSONArray(i);
					tdxParam tdxparam = new tdxParam();
					tdxparam.setTdxParam(0, 0, i+"") ;
					tdxparam.setTdxParam(1, 0, zsItemArray.getString(0)) ;
					tdxparam.setTdxParam(2, 3, zsItemArray.getString(1))  ;
					OnViewNotify(JAMSG_SETZSSTKINFO, tdxparam);        
		        }
			} else if (msgType.equalsIgnoreCase("tdxSetZxgFz")){
				String szZbGroupNo = jsonObject.getString("PARAM0") ;
				String szZbGroupName = jsonObject.getString("PARAM1") ;
				// PARAM0 is passed as the group tag and PARAM1 as the name argument of
				// ProcessGroupClick.
				ProcessGroupClick(true, szZbGroupName, szZbGroupNo);
			}
			return super.onCallBackMsgNotify(jsonObject);
		} catch (JSONException e) {
			// Any missing key or bad JSON returns 0 and skips the base handler.
			return 0;
		}
	}
	@Override
	public void tdxActivity() {
		super.tdxActivity();
		mZsZxg.onViewActivity();
		// The saved index info is re-applied on every activation, so changes made on other screens
		// show up.
		String zxgZsInfo = mSharedPref.getStringValue("ZXGZSINFO");
		setZsStkInfoFromPref(zxgZsInfo);
		// Performs the reload that was deferred when tdxCurZxgFzChanged arrived while this view
		// was inactive.
		if(mbNeedRelaodZxgInfo){
			mbNeedRelaodZxgInfo = false;
			if(mZsZxg != null)
				mZsZxg.ResetGroupInfo();
			tdxParam tdxparamZxg = new tdxParam();
			tdxparamZxg.setTdxParam(0, 0, "1") ;
			OnViewNotify(JAMSG_LOADZXGINFO,tdxparamZxg);
		}
	}
	@Override
	public void tdxUnActivity() {
		super.tdxUnActivity();
	}
	@Override
	public void ExitView() {
		super.ExitView();
		mZsZxg.Exit();
		mAppCoreInterface.UnRegisterSubscribeObj(this, "tdxSetZxgFz");
		mAppCoreInterface.UnRegisterSubscribeObj(this, "JYLoginStat");
		mAppCoreInterface.UnRegisterSubscribeObj(this, "CCSTKINFO");
		mAppCoreInterface.UnRegisterSubscribeObj(this, "tdxOpenZxgFzEdit");
		mAppCoreInterface.UnRegisterSubscribeObj(this, "tdxCurZxgFzChanged");
		tdxAppFuncs.getInstance().GetRootView().UnRegistSyncTimeChangedListener(mSyncTimeChangedListener);
		// The dialog is released and cleared so that a later OnZxgFzClick builds a new one.
		if(mZxgFzDialog != null){
			mZxgFzDialog.onExitView();
			mZxgFzDialog = null;
		}

	}

	@Override
	public void ResetColorSet()
	{
		super.ResetColorSet();
		if(mZsZxg!=null)
			mZsZxg.ResetColorSet();
	}

	@Override
	public int GetRegWebType() {
		return 2;
	}

	@Override
	public void onSendOper(String pszWVNo, String pszKey, String pszParam) {
		// Empty keys, and the JYLoginStat and CCSTKINFO keys, produce no action here even though
		// InitView subscribes to them.
		if(pszKey != null && !pszKey.isEmpty()
				&& !pszKey.equals("JYLoginStat") && !pszKey.equals("CCSTKINFO")){
			if (pszKey.equals("tdxSetZxgFz")){
				try {
					JSONObject jsonObject = new JSONObject(pszParam);
					// GroupName becomes the group tag and Name the name argument; the dialog is
					// closed after the switch.
					String szGroupTag = jsonObject.optString("GroupName");
					String szGroupName =  jsonObject.optString("Name");
					jsonObject.optString("CloseFlag");
					ProcessGroupClick(true, szGroupName, szGroupTag);
					if(mZxgFzDialog!= null)
						mZxgFzDialog.CloseDialog();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else if(pszKey.equals("tdxOpenZxgFzEdit")){
				if(mZxgFzDialog!= null)
					mZxgFzDialog.CloseDialog();
			}else if (pszKey.equals("tdxCurZxgFzChanged")){
				// Reloads at once only while the view is active; otherwise it sets
				// mbNeedRelaodZxgInfo for tdxActivity.
				if(mViewActivityFlag){
					if(mZsZxg != null)
						mZsZxg.ResetGroupInfo();
					tdxParam tdxparam = new tdxParam();
					tdxparam.setTdxParam(0, 0,  "1") ;
					OnViewNotify(JAMSG_LOADZXGINFO,tdxparam);
				}else
					mbNeedRelaodZxgInfo = true;
			}
		}
	}
	@Override
	public void SetTdxViewOemListener(tdxViewOemListener listener) {
		super.SetTdxViewOemListener(listener);
		if(mZsZxg != null){
			// Passes the listener the base class just stored on to the widget, so a listener set
			// after InitView reaches it too.
			mZsZxg.SetOemListener(mOemListener);
		}
	}
	@Override
	public void UpdateContext(Context context) {
		super.UpdateContext(context);
		// The dialog was built with the old context; dropping it lets the next group click
		// recreate it with the current mContext.
		if(mZxgFzDialog!= null) {
			mZxgFzDialog.onExitView();
			mZxgFzDialog = null;
		}
	}
}
