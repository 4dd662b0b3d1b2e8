/*
 * Hosts a list widget inside a LinearLayout and drives it through numbered messages sent with
 * OnViewNotify and handled in onNotify. The widget is the old mobileZsZxg or mobileZsZxgV2, chosen
 * by the HQ_DLZXG config. At init a JAMSG_LOADZXGINFO request goes out. A list arriving as
 * JAMSG_SETZXGINFO is parsed into mZxgJsonArray and handed to the widget, which then triggers
 * JAMSG_REQZXGDATA; row data comes back as JAMSG_ANSZXGDATA. Header entries come from a
 * SharedPreferences cache, zone config or a callback, and each is forwarded as JAMSG_SETZSSTKINFO.
 * recordZxg saves a V2 reorder when the group dialog opens, when the view goes to the background
 * or exits, and on sync operation 11.
 */
package com.syvitix.zxgListView;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.syvitix.AndroidCore.RootView;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxHqZoneInfoUtil;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.zxgListViewZSV2.V2ZxgFzDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class UIZsHqZxgView extends UIViewBase {
	/**
	 * Message codes used with OnViewNotify; onNotify here acts on JAMSG_REFRESHDATA,
	 * JAMSG_ANSZXGDATA, JAMSG_SETZXGINFO, JAMSG_SETZXGINFO_SX, JAMSG_SETZSINFO,
	 * JAMSG_SETZXGCOLINFO and JAMSG_SETXGXXDATA, and passes every message on to the base class.
	 */
	private static final int JAMSG_LOADZXGINFO = 1;
	private static final int JAMSG_SETZXGINFO = 2;
	private static final int JAMSG_REQZXGDATA = 3;
	private static final int JAMSG_ANSZXGDATA = 4;
	private static final int JAMSG_SETZSINFO = 5;
	private static final int JAMSG_DELETZXG = 6;
	private static final int JAMSG_REFRESHDATA = 7;
	private static final int JAMSG_SETZXGINFO_SX = 8;
	private static final int JAMSG_SETXGXXDATA = 9;
	private static final int JAMSG_SETZSSTKINFO = 10;
	private static final int JAMSG_UPDATEZXGDATA = 11;
	private static final int JAMSG_SETGROUPNAME = 12;
	private static final int JAMSG_SETV2MODE = 13;
	private static final int JAMSG_SETZXGCOLINFO = 14;

	private PopupWindow popupWindow = null;
	private tdxZxgInterface mZsZxg;
	private LinearLayout mLayout = null;
	/**
	 * Row height in base units; the constructor replaces it from the size config, and InitView
	 * scales it by GetVRate before giving it to the widget.
	 */
	private float mEdge_ZxgRowHeight = 76;//自选每行高度

	private tdxSharedReferences mSharedPref;

	/**
	 * Full list from the last JAMSG_SETZXGINFO or JAMSG_SETZXGINFO_SX that parsed; processZxg
	 * walks it to put reordered rows back among rows of the current group that are not shown.
	 */
	private JSONArray mZxgJsonArray;

	RootView.tdxSyncTimeChangedListener mSyncTimeChangedListener;

	public UIZsHqZxgView(Context context) {
		super(context);
		LoadXtFontAndEdgeSet();

		// 程序间接口名称
		mNativeClass = "CUIZsHqZxgView";
		mPhoneTobBarTxt = "我的自选";
		mPhoneTopbarType = 2;

		//查找框架配置项
		if(tdxFrameCfgV3.getInstance()!=null&& tdxAppFuncs.getInstance().IsUseFrameV3())
			mTdxBaseItemInfo=tdxFrameCfgV3.getInstance().FindHQItemInfoByID("HQZXG");

		mbUseZdyTitle = true;

		// Built in the constructor, registered in InitView and removed in ExitView; it calls
		// mZsZxg, which exists only after InitView.
		mSyncTimeChangedListener = new RootView.tdxSyncTimeChangedListener() {
			@Override
			public void onSyncTimeChanged() {
				mZsZxg.ReFreshSyncTime();
			}
		};
	}

	//加载字体和高度配置
	protected void LoadXtFontAndEdgeSet() {
		mEdge_ZxgRowHeight = tdxSizeSetV2.getInstance().GetZXGridEdge("Height");
	}

	@Override
	public View InitView(Handler handler, Context context) {
		super.InitView(handler, context);

		mHandler = handler;

		// 创建自选股图列和内容列表
		mLayout = new LinearLayout(context);
		SetShowView(mLayout);
		LinearLayout.LayoutParams linear_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// A value of 0, which is also the default, picks the old widget; any other value picks
		// mobileZsZxgV2, the only widget whose order recordZxg saves.
		if(tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQ_DLZXG",0)==0){
			//旧自选
			mZsZxg = new mobileZsZxg(context);
		}else{
			//新自选
			mZsZxg = new mobileZsZxgV2(context);
		}

		mZsZxg.SetBtnWidth((int)(tdxAppFuncs.getInstance().GetHRate()*76));//76是基准值，代表按基准分辨率拉伸后宽度
		mZsZxg.SetCellHeight((int)(mEdge_ZxgRowHeight * tdxAppFuncs.getInstance().GetVRate()));

		// The current order is saved before the group dialog opens, and a group chosen there is
		// handled by ProcessGroupClick.
		mZsZxg.SetOnZxgFzListener(new OnZxgFzListener() {
			@Override
			public void OnZxgFzClick(int curPos) {

				//记录排序
				recordZxg();

				V2ZxgFzDialog fzdlg = new V2ZxgFzDialog(mContext,mHandler,UIZsHqZxgView.this);
				fzdlg.ShowDialog(curPos);
				fzdlg.SetOnXzZbClickListener(new V2ZxgFzDialog.OnXzFzClickListener() {
					@Override
					public void OnXzFzClick(boolean bChangeGroup, String strGroupDisplay, String strGroupFile) {
						ProcessGroupClick(bChangeGroup,strGroupDisplay,strGroupFile);
					}
				});
			}
		});

		mZsZxg.SetTdxMobileZsZxgListener(new tdxMobileZsZxgListener() {
			@Override
			public void OnDeleteZxg(int position, String stockCode) {
				tdxParam mParam = new tdxParam();
				mParam.setTdxParam(0,0,""+position);
				mParam.setTdxParam(1,3,stockCode);
				OnViewNotify(JAMSG_DELETZXG,mParam);
			}

			@Override
			public void OnClickMore(int position,String StkCode,String StkName) {
				tdxCallBackMsg oemcallback = new tdxCallBackMsg("ZXGCLICKMORE");
				oemcallback.SetParam(position);
				oemcallback.SetParam(StkCode);
				oemcallback.SetParam(StkName);
				if(mOemListener!=null)
					mOemListener.onOemNotify(oemcallback.GetMsgObj());
			}

			@Override
			public void onClickNotify(JSONObject objBindField) {
				//点击股票名称字段，回调给网页
				//回调数据说明{"ClickSync":1}
				if (objBindField!=null && objBindField.optInt("ClickSync")==1) {
					//用ClickSync:1标识，要先同步一下排序
					recordZxg();
				} else { //否则，回调给上层
					if (mOemListener != null)
						mOemListener.onOemNotify(objBindField);
				}
			}

			@Override
			public void onClickAddZxg() {
				//点添加按键，通知上层查找分组股票
				if (mOemListener != null) {
					tdxCallBackMsg callBackMsg = new tdxCallBackMsg("ZXGVIEWADDZXG");
					callBackMsg.SetParam("FindFzStk");
					mOemListener.onOemNotify(callBackMsg.GetMsgObj());
				}
			}
		});

		// JAMSG_SETV2MODE is sent before CreateZxgView builds the V2 list, and the widget's view
		// is added to the layout only after that.
		if(mZsZxg instanceof mobileZsZxgV2){
			//创建分组数据
			OnViewNotify(JAMSG_SETV2MODE,null);

			mobileZsZxgV2 zxgV2 = (mobileZsZxgV2)mZsZxg;

			//自选列表创建完毕后再添加
			zxgV2.CreateZxgView();
		}

		mLayout.addView(mZsZxg.GetShowView(), linear_params);
		// 自选头利用SharePreferences进行缓存，避免打开显示延时
		mSharedPref = new tdxSharedReferences(mContext);
		// A non-empty cached header string is applied directly; a missing or empty cache falls
		// back to the zone config in SetZsStkInfo.
		String zxgZsInfo =  mSharedPref.getStringValue("ZXGZSINFO");
		if(zxgZsInfo == null || zxgZsInfo.isEmpty()){
			SetZsStkInfo();
		}else{
			setZsStkInfoFromPref(zxgZsInfo);
		}
		//请求自选股列表
		tdxParam mParam = new tdxParam();
		mParam.setTdxParam(0,0,"1");
		OnViewNotify(JAMSG_LOADZXGINFO,mParam);

		//同步时间变化
		tdxAppFuncs.getInstance().GetRootView().RegistSyncTimeChangedListener(mSyncTimeChangedListener);

		return mLayout;
	}

	//分组点击
	private void ProcessGroupClick(boolean bChangeGroup,String strGroupDisplay,String strGroupFile){
		// A null or empty group file returns at once, so neither the shared group info nor the
		// widget changes.
		if(strGroupFile==null||strGroupFile.isEmpty())
			return;

		tdxProcessHq.getInstance().SetGroupInfo(strGroupDisplay, strGroupFile);

		//如果需要清空分页，先清空分页
		if(mZsZxg!=null&&bChangeGroup)
			mZsZxg.ResetGroupInfo();

		//实际分组
		String strRealGroupFile = tdxProcessHq.GetZxgRealFileGroupID(strGroupFile);

		//通知收到组信息，需要重新加载分组内容
		tdxParam mParams = new tdxParam();
		mParams.setTdxParam(0,3,strRealGroupFile);
		OnViewNotify(JAMSG_SETGROUPNAME, mParams);
	}

	//记录自选信息
	private void recordZxg(){
		//如果支持子组是自选分组，需要处理子组
		if(mZsZxg instanceof  mobileZsZxgV2 && ((mobileZsZxgV2)mZsZxg).reordered()) {
			String strZxgInfo = processZxg(((mobileZsZxgV2) mZsZxg).getReorderedResult());

			tdxParam mParams = new tdxParam();
			mParams.setTdxParam(0, 3, strZxgInfo);
			// The merged list JSON is sent to the root view as MSG_RECORDZXG.
			tdxAppFuncs.getInstance().GetRootView().OnViewNotify(RootView.MSG_RECORDZXG, mParams);
		}
	}

	/**
	 * Outside a fixed sub-group, the reordered JSON is returned unchanged, and unparsable input
	 * returns the stored full list. Inside one, each row of mZxgJsonArray that is not shown in the
	 * group keeps its place, and each shown row is replaced in turn by the next reordered row.
	 * Example: full [A(not shown), B, C] with reordered [C, B] gives [A, C, B].
	 */
	private String processZxg(String fixedZxg){
		String strResultZxg="";

		JSONArray retArr=new JSONArray();

		if(!tdxProcessHq.IsFixedSubZxgGroup(tdxProcessHq.GROUP_INFO.mszGroupID))
			return fixedZxg;

		JSONArray fixedArr=null;
		try {
			fixedArr=new JSONArray(fixedZxg);
		} catch (Exception e){

			return mZxgJsonArray.toString();
		}

		int pos=0;
		// A row that is not an array or has no int set code at index 0 is left out of the result.
		for(int i=0;i<mZxgJsonArray.length();i++){
			JSONArray zxgArr=null;
			try {
				zxgArr=mZxgJsonArray.getJSONArray(i);
			}catch (Exception e) {
				continue;
			}

			if(zxgArr==null)
				continue;

			int setCode=0;

			try {
				setCode=zxgArr.getInt(0);
			}catch (Exception e){
				continue;
			}

			// pos advances through the reordered list only for rows shown in the current group.
			if(!tdxProcessHq.IsShowInFixedSubZxgGroup(setCode,tdxProcessHq.GROUP_INFO.mszGroupID)){
				retArr.put(zxgArr);
			}else{
				// Shown rows past the length of the reordered list are left out of the result.
				if(fixedArr.length()>pos) {

					JSONArray resetArr=null;
					try {
						resetArr=fixedArr.getJSONArray(pos);
					}catch (Exception e){
						continue;
					}
					pos++;

					if(resetArr==null)
						continue;

					retArr.put(resetArr);
				}
			}
		}

		strResultZxg = retArr.toString();
		return strResultZxg;
	}

	@Override
	public void tdxReActivity() {
		super.tdxReActivity();
		// Skipped if InitView never created the widget.
		if (mZsZxg != null)
			mZsZxg.ScrollToItem();
	}

	@Override
	public int onNotify(int message, tdxParam param, long lParam) {
		switch (message) {
		// Reloads the list with a null parameter, unlike InitView, which passes flag 1.
		case 268488776: {//刷新自选股请求
			OnViewNotify(JAMSG_LOADZXGINFO,null);
		}
			break;
		case JAMSG_REFRESHDATA:{
			tdxParam mParam = new tdxParam();
			// Slot 0 carries 1 when the layout is on screen and 0 otherwise.
			if(mLayout.isShown())
				mParam.setTdxParam(0,0,"1");
			else
				mParam.setTdxParam(0,0,"0");

			// The old widget always requests data; a V2 widget skips this refresh while it is
			// scrolling.
			if((mZsZxg instanceof mobileZsZxg) || (mZsZxg instanceof mobileZsZxgV2 && !((mobileZsZxgV2) mZsZxg).isScrolling())){
				OnViewNotify(JAMSG_REQZXGDATA,mParam);
			}
		}
		break;
		case JAMSG_ANSZXGDATA: {//自选股数据 设置
			int Len = Integer.parseInt(param.getParamByNo(0));
			String Data = param.getParamByNo(1);
			// The data string in slot 1 goes to the widget as is; slot 0 must parse as an int, or
			// parseInt throws.
			mZsZxg.SetZxgData(Data);
		}
			break;
		case JAMSG_SETZXGINFO:
		case JAMSG_SETZXGINFO_SX:{//自选股列表及列表刷新
			int Len = Integer.parseInt(param.getParamByNo(0));
			String Data = param.getParamByNo(1);

			// On bad JSON this returns 0 before any reset, so the widget and mZxgJsonArray keep
			// the previous list and super.onNotify is skipped.
			try {
				mZxgJsonArray = new JSONArray(Data);
			} catch (Exception e) {
				return 0;
			}

			//先清空上个分组的数据
			mZsZxg.ResetGroupInfo();

			//特殊股票组处理
			mZsZxg.SetZxgInfo(tdxProcessHq.ProcessZxgInfo(mZxgJsonArray));

			// Only JAMSG_SETZXGINFO requests quotes at once; the _SX variant only replaces the
			// list.
			if(message==JAMSG_SETZXGINFO){
				//主动请求的，直接请求行情
				tdxParam mParam = new tdxParam();
				mParam.setTdxParam(0, 0, "1");
				OnViewNotify(JAMSG_REQZXGDATA, mParam);
			}
		}
		break;
		case JAMSG_SETZSINFO:{//直接设置单个指数数据
			int index = Integer.parseInt(param.getParamByNo(0));
			String strCodeName = param.getParamByNo(1);
			mZsZxg.SetZsInfoByNo(index,strCodeName);
		}
			break;
		case JAMSG_SETZXGCOLINFO:{
			String strColName=param.getParamByNo(1);
			mZsZxg.SetColInfo(strColName);
			break;
		}
		case JAMSG_SETXGXXDATA:{
			String strXGDyzdName = param.getParamByNo(1);
			try {
				// Needs at least three ints, and SetXgxx receives them in the order 0, 2, 1. A
				// malformed array is logged and nothing is set.
				JSONArray xgxxdyzdarr = new JSONArray(strXGDyzdName);

				int nLimitupZY = xgxxdyzdarr.getInt(0);
				int nLimitupDay = xgxxdyzdarr.getInt(1);
				int nLimitupTable = xgxxdyzdarr.getInt(2);

				mZsZxg.SetXgxx(nLimitupZY, nLimitupTable, nLimitupDay);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		break;
		case 1342181502:{
			// Runs only when there are exactly two params and the first is type 0. Operation 11
			// saves the order and posts a message for the edit view, and operation 12 notifies the
			// top bar.
			if(param.getParamNum()==2 && param.getParamTypeByNo(0)==0){
				int nOper = Integer.parseInt(param.getParamByNo(0));
				if(nOper==11){//主动同步切换数据
					//1、保存排序
					//2、请求行情
					if(tdxProcessHq.getInstance().IsCurZxgJyccFz()&&(tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZXGSYNCWEB", 0)==0)){//持仓分组
						Toast toast = Toast.makeText(mContext, "不能编辑持仓分组股票",
								Toast.LENGTH_LONG);
						toast.show();
						return 1;
					}

					recordZxg();

					Message msg = new Message();
					msg.what = 1342177281;
					msg.arg1 = UIViewDef.UIVIEW_VIEW_ZSHQZXGEDIT;
					msg.arg2 = 2;//传递给行情模块，通讯传过去后，在次返回回来，用来驱动请求行情数据
					mHandler.sendMessage(msg);
				}else if(nOper==12){
					if(GetUITopBar()!=null)
						GetUITopBar().SendNotify(1342177373, 1, 0, 0L);
				}
			}
		}
			break;
		}
		return super.onNotify(message, param, lParam);
	}

	// 设置自选板块信息
	protected void SetZsStkInfo() {
		// Each entry of the zxg_zs_zst zone is sent with its index, set code, code and name. A
		// missing or empty zone sends nothing.
		int nCount = 0, j;
		tdxHqZoneInfoUtil HqutilKz = new tdxHqZoneInfoUtil();
		tdxHqZoneInfoUtil.tdxHqZoneInfo HqZoneInfoKz = null;
		tdxHqZoneInfoUtil.tdxHqZoneStkInfo ZoneStkInfoKz = null;

		HqZoneInfoKz=HqutilKz.mMapHqZontInfo.get("zxg_zs_zst");
		if (HqZoneInfoKz == null || HqZoneInfoKz.mStkInfoList == null
				|| HqZoneInfoKz.mStkInfoList.size() == 0)
			return;

		nCount = HqZoneInfoKz.mStkInfoList.size();
		for (j = 0; j < nCount; j++) {
			ZoneStkInfoKz = HqZoneInfoKz.mStkInfoList.get(j);
			tdxParam pa = new tdxParam();
			pa.setTdxParam(0, 0, ""+j);
			pa.setTdxParam(1, 0, ZoneStkInfoKz.mstrSetCode);
			pa.setTdxParam(2, 3, ZoneStkInfoKz.mstrCode);
			pa.setTdxParam(3, 3, ZoneStkInfoKz.mstrName);
			OnViewNotify(JAMSG_SETZSSTKINFO, pa);
		}
	}

	/**
	 * Cached entries are arrays of [name, setCode, code] and are re-sent in the slot order
	 * SetZsStkInfo uses. A parse error stops the loop, leaving earlier entries applied.
	 */
	private void setZsStkInfoFromPref(String zxgZsInfo) {
		if(zxgZsInfo==null || zxgZsInfo.isEmpty()){
			return;
		}
		try {
			JSONArray stkInfoArr = new JSONArray(zxgZsInfo);
			for(int i=0; i < stkInfoArr.length(); i++){
				JSONArray curStkArr = stkInfoArr.getJSONArray(i);
				tdxParam pa = new tdxParam();
				pa.setTdxParam(0, 0, ""+i);
				pa.setTdxParam(1, 0, curStkArr.optString(1));
				pa.setTdxParam(2, 3, curStkArr.optString(2));
				pa.setTdxParam(3, 3, curStkArr.optString(0));
				OnViewNotify(JAMSG_SETZSSTKINFO, pa);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onHqRefresh() {
		//回调行情刷新
		mZsZxg.ResetZxgListPos();
		tdxParam mParam = new tdxParam();
		mParam.setTdxParam(0,0,"1");
		OnViewNotify(JAMSG_REQZXGDATA,mParam);
	}

	// 回调消息处理
	@Override
	protected int onCallBackMsgNotify(JSONObject oemCallBackMsg) {

		try {
			String strMsgType = oemCallBackMsg.getString("MSGTYPE");
			if (strMsgType.equalsIgnoreCase("reqzxgdata")) {
				// 重新queryData
				tdxParam mParam = new tdxParam();
				mParam.setTdxParam(0,0,"1");
				OnViewNotify(JAMSG_REQZXGDATA,mParam);
			}else if(strMsgType.equalsIgnoreCase("setzxgzsinfo")){
				// 设置指数信息
				String strClrs = oemCallBackMsg.getString("PARAM0");
				JSONArray zsInfos = new JSONArray(strClrs);
				int infoCount = zsInfos.length();
				// At most three entries are used. Each sends only setCode from index 0 and code
				// from index 1. A missing key or bad entry returns 0 and skips super.
				if(infoCount > 3){
					infoCount = 3;
				}
				for(int k=0; k< infoCount; k++){
					JSONArray curStkArr = zsInfos.getJSONArray(k);
					tdxParam pa = new tdxParam();
					pa.setTdxParam(0, 0, ""+k);
					pa.setTdxParam(1, 0, curStkArr.getString(0));
					pa.setTdxParam(2, 3, curStkArr.getString(1));
					OnViewNotify(JAMSG_SETZSSTKINFO, pa);
				}
			}
		} catch (JSONException e) {
			return 0;
		}

		return super.onCallBackMsgNotify(oemCallBackMsg);
	}

	@Override
	public void tdxActivity() {
		super.tdxActivity();
		// The cached header is re-applied on each activation; an empty cache changes nothing.
		mZsZxg.onViewActivity();
		// 设置指数板块信息
		String zxgZsInfo =  mSharedPref.getStringValue("ZXGZSINFO");
		setZsStkInfoFromPref(zxgZsInfo);
	}

	@Override
	public void tdxUnActivity() {
		//转入后台时保存排序
		recordZxg();
	}

	@Override
	public void ExitView() {
		super.ExitView();

		recordZxg();

		// Removes the listener registered in InitView, so sync-time changes no longer reach this
		// view.
		tdxAppFuncs.getInstance().GetRootView().UnRegistSyncTimeChangedListener(mSyncTimeChangedListener);
	}
}
