/*
 * Builds and drives a stock-list screen: a mobileZxgV4 list with index rows, and a UIHqZljkBarV3
 * bar pinned under it, all inside mLayout. Data moves as numbered messages: requests go out
 * through OnViewNotify (load list, request dynamic data, set group, set index codes) and answers
 * come back into onNotify, which parses them and forwards them to mZsZxg. Group changes from the
 * group dialog, web messages and subscription broadcasts all lead to ProcessGroupClick. Index
 * quotes also arrive by push: tdxActivity subscribes mZsStkInfoList, tdxUnActivity clears it, and
 * onHqPushDataRec matches each push to its index row. InitView must run before the lifecycle and
 * notify methods, because they use mZsZxg and mLayout without null checks.
 */
package com.syvitix.zxgListViewZSV2;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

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
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.ViewV3.UIHqZljkBarV3;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.tdxUtil.ITdxHQPushInterface;
import com.syvitix.tdxUtil.StatusBarUtil;
import com.syvitix.tdxUtil.tdxHqPushUtil;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import com.syvitix.zxgListView.OnZxgFzListener;
import com.syvitix.zxgListView.tdxMobileZsZxgListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIXcHqZxgView extends UIViewBase implements IRegWebInterface, ITdxHQPushInterface {

	/**
	 * Job types written after the colon in the handle from getJobDataStr; onHqPushDataRec acts
	 * only on PUSHDATA_ZS, so a PUSHDATA_ZXG handle can be built but its pushes change nothing
	 * here.
	 */
	public static final int PUSHDATA_ZS = 1;
	public static final int PUSHDATA_ZXG = 2;
	// 定义JSAPP 消息号
	private static final int JAMSG_LOADZXGINFO = 0x01;// 请求加载自选股信息
	private static final int JAMSG_SETZXGINFO = 0x02;// 设置自选股信息
	private static final int JAMSG_REQZXGDATA = 0x03;// 请求自选股动态数据
	private static final int JAMSG_ANSZXGDATA = 0x04;// 应答自选股动态数据
	private static final int JAMSG_SETZSINFO = 0x05;// 设置指数信息
	private static final int JAMSG_DELETZXG = 0x06;// 删除自选股信息
	private static final int JAMSG_REFRESHDATA = 0x07;// 同步请求自选股动态数据
	private static final int JAMSG_SETZXGINFO_SX = 0x08;// 设置自选股信息
	private static final int JAMSG_SETXGXXDATA = 0x09; // 板块新股信息
	private static final int JAMSG_SETZSSTKINFO = 0x0A;// 设置指数股票信息

	private static final int JAMSG_UPDATEZXGDATA = 0x0B;// 设置自选股编辑信息

	private static final int JAMSG_SETGROUPNAME = 0x0C;// 设置分组名称
	private static final int JAMSG_SETV2MODE = 0x0D;// 设置v2模式
	private static final int JAMSG_SETZXGCOLINFO = 0x0E;// 设置自选股涨,平,跌配色
	
	/**
	 * Created lazily on the first group-button click and set to null in ExitView and
	 * UpdateContext, so the next click builds it again with the current mContext.
	 */
	private V2ZxgFzDialog mZxgFzDialog;

	/**
	 * Static, so all instances share it; each constructor overwrites it from tdxSizeSetV2, and
	 * InitView multiplies it by GetVRate to get the cell height.
	 */
	private static float mEdge_ZxgRowHeight = 76; // 自选股行高

	/**
	 * Group ID that hands off to mGetCCStkInfoListener instead of sending JAMSG_SETGROUPNAME.
	 */
	private static final String KEY_ZXGGROUP_WDCC = "ZXG_WDCC";

	/**
	 * 1 hides the bottom bar and drops the bottom margin reserved for it; read from the frame
	 * config key ZXGHIDEJKJL, default 0.
	 */
	private int mZxgHideJkjlFlag = 0;
	/***************** 成员变量 *******************/
	private tdxHqZoneInfoUtil.tdxHqZoneInfo mHqZoneInfo;
	private mobileZxgV4 mZsZxg;// 自选股视图
	private UIHqZljkBarV3 mUiHqZljkBarV3; // 录入交易条
	private PopupWindow popupWindow = null;
	private LinearLayout mLayout;
	/**
	 * Last full list parsed from JAMSG_SETZXGINFO or JAMSG_SETZXGINFO_SX; processZxg uses it as
	 * the base order when a fixed sub-group is shown.
	 */
	private JSONArray mZxgJsonArray;
	private int mJkjlHeihht; // 交易监控条的高度
	private tdxHqZoneInfoUtil mHqZoneInfoUtil;
	private tdxSharedReferences mSharedPref;
	private tdxGetCCStkInfoListener mGetCCStkInfoListener;

	public UIXcHqZxgView(Context context) {
		super(context);
		// Runs first so the shared row height is current before InitView reads it.
		LoadXtFontAndEdgeSet();
		/**************** 设置视图属性 **********************/
		mNativeClass = "CUIZsHqZxgView";
		mPhoneTobBarTxt = "我的自选";
		mPhoneTopbarType = 2;
		if (tdxFrameCfgV3.getInstance() != null && tdxAppFuncs.getInstance().IsUseFrameV3()) {
			mTdxBaseItemInfo = tdxFrameCfgV3.getInstance().FindHQItemInfoByID("HQZXG");
		}

		mbUseZdyTitle = true; // 手机版本默认不能调整标题
		/********************************************************/
		mZxgHideJkjlFlag = tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZXGHIDEJKJL", 0);
	}

	/**
	 * Called from the constructor, so an override in a subclass runs before that subclass's own
	 * fields are initialised.
	 */
	protected void LoadXtFontAndEdgeSet() {
		mEdge_ZxgRowHeight = tdxSizeSetV2.getInstance().GetZXGridEdge("Height");
	}

	@Override
	public View InitView(Handler handler, Context context) {
		/*************************************************/
		/* 函数功能: 创建视图UI控件,如果成功返回一个Android View 对象 */
		/* 参 数 : */
		/* handler :android handler 对象 */
		/* context :android 上下文对象 */
		/* 返回值: View 对象 */
		/*************************************************/
		super.InitView(handler, context);
		/********* 注册消息订阅 ************/
		mAppCoreInterface.RegisterSubscribeObj(this, "tdxSetZxgFz", "");// 插入自选股分组信息
		mAppCoreInterface.RegisterSubscribeObj(this, "JYLoginStat", "");
		mAppCoreInterface.RegisterSubscribeObj(this, "CCSTKINFO", "");
		mAppCoreInterface.RegisterSubscribeObj(this,"tdxOpenZxgFzEdit","");//打开自选股编辑对话框
		mAppCoreInterface.RegisterSubscribeObj(this,"tdxCurZxgFzChanged","");//自选股分组名称改变
		
		mHandler = handler;
		mLayout = new LinearLayout(context);
		SetShowView(mLayout);

		/**************** 视图区域一:大盘指数 ********************/
		mSharedPref = new tdxSharedReferences(mContext);
		// On first run the stored index choice is cleared, so SetZsStkInfo falls back to the zone
		// defaults below.
		boolean bfristRun = tdxAppFuncs.getInstance().GetTdxAndroidCore().IsFisrtRun();
		if (bfristRun) {
			mSharedPref.putValue("ZXGZSINFO", "");
		}
		mHqZoneInfoUtil = new tdxHqZoneInfoUtil();
		// Zone config comes from a static map; if it is missing or has no stocks, three default
		// indices are added. The four display columns are added only inside that same check, so a
		// zone that already has stocks but no columns keeps no columns.
		mHqZoneInfo = tdxHqZoneInfoUtil.mMapHqZontInfo.get("zxg_zs_zst");
		if (mHqZoneInfo == null || mHqZoneInfo.mStkInfoList.size() == 0) {
			if (mHqZoneInfo == null) {
				mHqZoneInfo = mHqZoneInfoUtil.CreateTdxHqZoneInfo();
			}

			if (mHqZoneInfo.mStkInfoList.size() == 0) {
				mHqZoneInfo.mStkInfoList.add(mHqZoneInfoUtil.CreateHqZoneStkInfo(1, "999999", "上证"));
				mHqZoneInfo.mStkInfoList.add(mHqZoneInfoUtil.CreateHqZoneStkInfo(0, "399001", "深圳"));
				mHqZoneInfo.mStkInfoList.add(mHqZoneInfoUtil.CreateHqZoneStkInfo(0, "399006", "创业"));
			}

			if (mHqZoneInfo.mShowContList.size() == 0) {
				mHqZoneInfo.mShowContList.add(mHqZoneInfoUtil.CreateHqZoneShowCont("证券名称", "10", "1"));
				mHqZoneInfo.mShowContList.add(mHqZoneInfoUtil.CreateHqZoneShowCont("现价", "3", "6"));
				mHqZoneInfo.mShowContList.add(mHqZoneInfoUtil.CreateHqZoneShowCont("日涨跌", "7", "12"));
				mHqZoneInfo.mShowContList.add(mHqZoneInfoUtil.CreateHqZoneShowCont("涨幅", "10", "14"));
			}

		}

		// Runs before mZsZxg exists: it only sends index codes to the native side and fills
		// mZsStkInfoList, which tdxActivity later subscribes for push.
		SetZsStkInfo();
		mZsZxg = new mobileZxgV4(context, mHqZoneInfo, nNativeViewPtr, mHandler, UIXcHqZxgView.this);

		/***************** 创建自选股录入交易条 ****************/
		mUiHqZljkBarV3 = new UIHqZljkBarV3(mContext);
		mUiHqZljkBarV3.InitControl(1, nNativeViewPtr, mHandler, mContext, UIXcHqZxgView.this);
		if (mZxgHideJkjlFlag == 1) {
			mUiHqZljkBarV3.GetAddView().setVisibility(View.GONE);
		}
		// A config edge below 1 falls back to 50; either value is scaled by GetValueByVRate, e.g.
		// edge 0 gives GetValueByVRate(50).
		int nJkjlEdge = (int) tdxSizeSetV2.getInstance().GetHQJKJLBAREdge("Height");
		if (nJkjlEdge < 1) {
			mJkjlHeihht = (tdxAppFuncs.getInstance().GetValueByVRate(50));
		} else {
			mJkjlHeihht = tdxAppFuncs.getInstance().GetValueByVRate(nJkjlEdge);
		}
		RelativeLayout.LayoutParams mLoginflag = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// On first run with HQZXGXCFZDEFAULT set to 1, two fixed codes are added unless already
		// present, and the change is announced once after both.
		int bxfz = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQZXGXCFZDEFAULT", 0);
		if (bfristRun && bxfz == 1) {
			String strCode = "399001";
			if (!tdxAppFuncs.getInstance().IsInZxg(strCode, 0)) {
				tdxAppFuncs.getInstance().AddZxg(strCode, 0);
			}
			strCode = "600208";
			if (!tdxAppFuncs.getInstance().IsInZxg(strCode, 1)) {
				tdxAppFuncs.getInstance().AddZxg(strCode, 1);
			}
			tdxAppFuncs.getInstance().ZxgStatChangeNotify();
		}
		// Passes the current OEM listener to the list; SetTdxViewOemListener repeats this if the
		// listener is replaced later.
		mZsZxg.SetOemListener(mOemListener);

		mZsZxg.SetZsZxgPullToRefreshListener(new mobileZxgV4.tdxZsZxgPullToRefreshListener() {
			
			@Override
			public void onPullToRefresh() {
				onHqRefresh();
			}
		});
		// The button width is 76 scaled by the horizontal rate, and the cell height is the shared
		// row height scaled by the vertical rate.
		mZsZxg.SetBtnWidth((int) (tdxAppFuncs.getInstance().GetHRate() * 76));
		mZsZxg.SetCellHeight((int) (mEdge_ZxgRowHeight * tdxAppFuncs.getInstance().GetVRate()));

		mZsZxg.SetOnZxgFzListener(new OnZxgFzListener() {
			
			@Override
			public void OnZxgFzClick(int clickHeight) {
				// Saves any pending reorder before the group can change, so the manual order is
				// not lost.
				recordZxg();
				if (mZxgFzDialog == null) {
					mZxgFzDialog = new V2ZxgFzDialog(mContext,mHandler,UIXcHqZxgView.this);
					mZxgFzDialog.SetOnXzZbClickListener(new V2ZxgFzDialog.OnXzFzClickListener() {

						@Override
						public void OnXzFzClick(boolean bResetGroupInfo,String groupName,String groupID) {
							ProcessGroupClick(bResetGroupInfo,groupName,groupID);
						}
					});
				}
				int[] location=new int[2];
				View  zxgListView = mZsZxg.GetListView();
				zxgListView.getLocationOnScreen(location);
				int showViewHeight = mZsZxg.GetShowView().getHeight();
				int[] location2 = new int[2];
				mZsZxg.GetShowView().getLocationOnScreen(location2);
				int stutasbarHeight = StatusBarUtil.getStatusBarHeight(mContext);
				// The first value is the list's bottom edge below the status bar; the second is
				// the space left in the show view under the list. Example: list at screen y 300
				// with height 200, status bar 60, show view at y 240 with height 1000 gives
				// 300-60+200=440 and 1000-300+240-200=740.
				mZxgFzDialog.SetDialogPos(location[1]-stutasbarHeight+zxgListView.getHeight()
						, showViewHeight - location[1] + location2[1] - zxgListView.getHeight());
				mZxgFzDialog.ShowDialog(clickHeight);
			}
		});
		mZsZxg.SetTdxMobileZsZxgListener(new tdxMobileZsZxgListener() {

			@Override
			public void OnDeleteZxg(int nZxgType, String szZxgCode) {
				// Slot 0 carries the type as text and slot 1 the code; the delete itself is left
				// to the native side through JAMSG_DELETZXG.
				tdxParam mParamDelet = new tdxParam();
				mParamDelet.setTdxParam(0, 0, nZxgType + "");
				mParamDelet.setTdxParam(1, 3, szZxgCode);
				OnViewNotify(JAMSG_DELETZXG, mParamDelet);
			}

			@Override
			public void OnClickMore(int nZxgType, String szSetCode, String szGPCode) {
				// Sent to the OEM listener as ZXGCLICKMORE with type, set code and stock code in
				// that order; it is dropped when no listener is set.
				tdxCallBackMsg mCallMsg = new tdxCallBackMsg("ZXGCLICKMORE");
				mCallMsg.SetParam(nZxgType);
				mCallMsg.SetParam(szSetCode);
				mCallMsg.SetParam(szGPCode);
				if (mOemListener != null) {
					mOemListener.onOemNotify(mCallMsg.GetMsgObj());
				}
			}

			@Override
			public void onClickNotify(JSONObject obj) {
				if (mOemListener != null) {
					mOemListener.onOemNotify(obj);
				}
			}

			@Override
			public void onClickAddZxg() {
				if (mOemListener != null) {
					// The add request goes out as ZXGVIEWADDZXG with the single param FindFzStk,
					// and only when a listener exists.
					tdxCallBackMsg mCallMsg = new tdxCallBackMsg("ZXGVIEWADDZXG");
					mCallMsg.SetParam("FindFzStk");
					mOemListener.onOemNotify(mCallMsg.GetMsgObj());
				}
			}
		});

		mZsZxg.SetZxgChangedListener(new mobileZxgV4.onZxgChangedListener() {

			@Override
			public void onZxgChanged() {
				// Every change in list order is written back at once through recordZxg.
				recordZxg();
			}
		});
		// Sets the native side's mode before the list view is built and before the first load
		// request at the end of InitView.
		OnViewNotify(JAMSG_SETV2MODE, null);
		/********* 创建表格滚动视图 *********/
		mZsZxg.CreateZxgView();

		RelativeLayout mLayoutAll = new RelativeLayout(mContext);
		/**** 创建录入交易条进入参数 ******/
		RelativeLayout.LayoutParams mParamCustGdLzBar = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		mParamCustGdLzBar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		/**** 创建加载系统视图函数入参 ****/
		RelativeLayout.LayoutParams mParamSysViewLp = new RelativeLayout.LayoutParams(-1, -1);
		// The list sits above the bar, which is pinned to the parent's bottom through
		// mParamCustGdLzBar; the rule uses the bar view's id.
		mParamSysViewLp.addRule(RelativeLayout.ABOVE, mUiHqZljkBarV3.GetAddView().getId());
		if (mZxgHideJkjlFlag != 1) {
			mParamSysViewLp.setMargins(0, 0, 0, mUiHqZljkBarV3.GetShowHeight());// 为交易监控条留出底部空间
		}
		mLayoutAll.addView(mZsZxg.GetShowView(), mParamSysViewLp);
		mLayoutAll.addView(mUiHqZljkBarV3.GetAddView(), mParamCustGdLzBar);
		mLayout.addView(mLayoutAll, mLoginflag);

		tdxParam mParamSend = new tdxParam();
		mParamSend.setTdxParam(0, 0, "1");
		// First load of list info, with flag 1 in slot 0.
		OnViewNotify(JAMSG_LOADZXGINFO, mParamSend);
		
		// Paired with the unregister call in ExitView; each InitView needs a matching ExitView.
		tdxAppFuncs.getInstance().GetRootView().RegistSyncTimeChangedListener(mSyncTimeChangedListener);

		return mLayout;
	}
	
	/**
	 * A null or empty ID is ignored. The group is first stored in tdxProcessHq so that processZxg
	 * and ProcessZxgInfo see it; bResetGroupInfo also resets the list's group state. ZXG_WDCC
	 * stops at the listener, and any other ID is mapped to its real file group ID and sent as
	 * JAMSG_SETGROUPNAME.
	 */
	private void ProcessGroupClick(boolean bResetGroupInfo,String groupName,String GroupID) {
		if (GroupID == null||GroupID.isEmpty()) {
			return ;
		}
		tdxProcessHq.getInstance().SetGroupInfo(groupName,GroupID);
		if (mZsZxg != null && bResetGroupInfo) {
			mZsZxg.ResetGroupInfo();
		} 
		if (GroupID.equals(KEY_ZXGGROUP_WDCC)) {
			if (mGetCCStkInfoListener != null) {
				mGetCCStkInfoListener.OnGetCCStkInfo();
			}
			return;
		}
		String strRealFileGroupID = tdxProcessHq.GetZxgRealFileGroupID(GroupID);
		tdxParam mParam = new tdxParam();
		mParam.setTdxParam(0, 3, strRealFileGroupID);

		OnViewNotify(JAMSG_SETGROUPNAME, mParam);
	}

	/**
	 * Acts only when the list reports a reorder; the instanceof test also returns false for a null
	 * mZsZxg. The new order is merged into the full list by processZxg and passed to RootView as
	 * MSG_RECORDZXG.
	 */
	private void recordZxg() {
		if (mZsZxg instanceof mobileZxgV4 && mZsZxg.reordered()) {
			String orderStr = mZsZxg.getReorderedResult();
			orderStr = processZxg(orderStr);
			tdxParam param = new tdxParam();
			param.setTdxParam(0, 3, orderStr);
			tdxAppFuncs.getInstance().GetRootView().OnViewNotify(RootView.MSG_RECORDZXG, param);
		}
	}
	
	/**
	 * Outside a fixed sub-group the order is returned unchanged. Inside one, the visible order
	 * covers only the group's members, so the full list is walked and each member row is replaced,
	 * in turn, by the next row of the new order while other rows keep their places. Example: full
	 * [A,x,B,y] with members A and B and new order [B,A] gives [B,x,A,y]. New-order text that is
	 * not JSON returns the last full list as it was.
	 */
	private String processZxg(String orderStr) {
		JSONArray array = new JSONArray();
		if (!tdxProcessHq.IsFixedSubZxgGroup(tdxProcessHq.GroupInfo.mszGroupID)) {
			return orderStr;
		}
		JSONArray orderArray;
		try {
			orderArray = new JSONArray(orderStr);
		} catch (Exception e) {
			return mZxgJsonArray.toString();
		}
		// 固定子分组中显示的股票按新顺序替换,其余保持原位
		for (int i = 0,j =0; i < mZxgJsonArray.length(); i++) {
			try {
				JSONArray jsonArray = mZxgJsonArray.getJSONArray(i);
				if (jsonArray == null) {
					continue;
				}
				// The first element of each row is the value tested for membership in the current
				// group.
				int anInt = jsonArray.getInt(0);
				if (tdxProcessHq.IsShowInFixedSubZxgGroup(anInt, tdxProcessHq.GroupInfo.mszGroupID)) {
					if (orderArray.length() > j) {
						JSONArray array2 = orderArray.getJSONArray(j);
						j++;
						if (array2 != null) {
							array.put(array2);
						}
					}
					
				} else {
					array.put(jsonArray);
				}
			} catch (Exception e) {
			}
		}
		return array.toString();
	}

	@Override
	public void tdxReActivity() {
		/****************************************************/
		/* 函数功能: 重排界面大小后,系统回调此函数 */
		/****************************************************/
		super.tdxReActivity();
		// After the resize callback, the list is scrolled with ScrollToItem.
		if (mZsZxg != null) {
			mZsZxg.ScrollToItem();
		}
	}

	@Override
	public int onNotify(int nNotifyMsg, tdxParam mParam, long lNotifyCallBackID) {
		/******************************************************/
		/* 函数功能: 根据视图UI 结构得到的输出消息消息,产生上述枚举消息 */
		/* 参 数 : */
		/* nNotifyMsg:UI 输出消息 */
		/* mParam:视图数据信息 */
		/* lNotifyCallBackID:回调消息ID,当回调时,回传给对应消息调用者 */
		/******************************************************/
		switch (nNotifyMsg) {
		case JAMSG_SETXGXXDATA: // 新股信息
			// Slot 1 is a JSON array [total, first, second]; SetXgxx receives indices 0, 2 and 1
			// in that order. A parse error is printed and the message still reaches the base
			// class.
			String szXgxxInfo = mParam.getParamByNo(1);
			try {
				JSONArray arrayXgXx = new JSONArray(szXgxxInfo);
				int nSetA = arrayXgXx.getInt(0);//申购总数
				int nSetB = arrayXgXx.getInt(1);//上证申购数
				int nSetC = arrayXgXx.getInt(2);//深圳申购数
				mZsZxg.SetXgxx(nSetA, nSetC, nSetB);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case JAMSG_ANSZXGDATA:
			/* 更新股票信息 */
			int nAffMsg = Integer.parseInt(mParam.getParamByNo(0));
			String strPushZx = mParam.getParamByNo(1);
			mZsZxg.SetZxgData(strPushZx);
			break;
		case JAMSG_REFRESHDATA: // 同步请求自选股数据
			tdxParam mParamData = new tdxParam();
			// Slot 0 tells the native side whether the layout is on screen (1) or not (0); no
			// request is sent while the list is scrolling.
			if (mLayout.isShown()) {
				mParamData.setTdxParam(0, 0, "1");
			} else {
				mParamData.setTdxParam(0, 0, "0");
			}

			if (!mZsZxg.isScrolling()) {
				OnViewNotify(JAMSG_REQZXGDATA, mParamData);
			}
			break;
		case JAMSG_SETZXGINFO_SX:
		case JAMSG_SETZXGINFO: // 设置自选股信息
			// Both messages replace mZxgJsonArray, reset the list's group state and rebuild the
			// list through ProcessZxgInfo; only JAMSG_SETZXGINFO then asks for dynamic data. Text
			// that is not JSON returns 0 here and skips the base class.
			int nAffMsgNo = Integer.parseInt(mParam.getParamByNo(0));
			String strZxgInfo = mParam.getParamByNo(1);
			
			try {
				mZxgJsonArray = new JSONArray(strZxgInfo);
			} catch (Exception e) {
				return 0;
			}
			mZsZxg.ResetGroupInfo();
			mZsZxg.SetZxgInfo(tdxProcessHq.ProcessZxgInfo(mZxgJsonArray));

			/*********** 请求自选动态数据 ************/
			if (nNotifyMsg == JAMSG_SETZXGINFO) {
				tdxParam mParamReq = new tdxParam();
				mParamReq.setTdxParam(0, 0, "1");
				OnViewNotify(JAMSG_REQZXGDATA, mParamReq);
			}
			break;
		case JAMSG_SETZSINFO: // 设置大盘指数信息
			// Slot 0 is the index row number and slot 1 the data for that row.
			int nZsNo = Integer.parseInt(mParam.getParamByNo(0));
			String strRise = mParam.getParamByNo(1);
			mZsZxg.SetZsInfoByNo(nZsNo, strRise);
			break;
		
		case JAMSG_SETZXGCOLINFO:
			String szModifyColSet = mParam.getParamByNo(1);
			mZsZxg.SetColInfo(szModifyColSet);
			break;
		
		case 268488776:
			// Reloads the list info with a null param.
			OnViewNotify(JAMSG_LOADZXGINFO,null);
			break;
		case 1342181502:
			// Acts only with exactly two params whose first has type 0: operation 11 saves any
			// reorder and opens the HQZXGEDIT item if it is configured, and 12 sends a notify to
			// the top bar when one exists.
			if (mParam.getParamNum() == 2 && mParam.getParamTypeByNo(0) == 0) {
				int nOperType = Integer.parseInt(mParam.getParamByNo(0));
				if (nOperType == 11) {
					// 打开自选股编辑界面
					recordZxg();
					tdxItemInfo mTdxZxgBjView = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("HQZXGEDIT");
					if (mTdxZxgBjView != null) {
						tdxZdyListViewClickProcess mZdyListViewClickProcess = new tdxZdyListViewClickProcess(mContext);
						mZdyListViewClickProcess.onClickZdyListItem(mTdxZxgBjView);
					}
				} else if (nOperType == 12 && GetUITopBar() != null) {
					GetUITopBar().SendNotify(1342177373, 1, 0, 0L);
				}
			}
			break;
		case 1342181509://收到顶部导航条回调设置自选股的样子
			int nSizeType = Integer.parseInt(mParam.getParamByNo(0));
			// 3 makes the rows larger and 4 smaller; any other value is ignored.
			if (nSizeType == 3) {
				mZsZxg.ChangeZxgSize("1");//变大
			} else if (nSizeType == 4) {
				mZsZxg.ChangeZxgSize("0");//变小
			}
			break;
		case 1342181510:
			// Lets the list run its own group handling with a null argument.
			mZsZxg.ProcessGroupClick(null);
			break;
		}
		// Every case except a list string that is not JSON ends by passing the message to the base
		// class.
		return super.onNotify(nNotifyMsg, mParam, lNotifyCallBackID);
	}

	/**
	 * With nothing stored, each zone index is sent as JAMSG_SETZSSTKINFO with its row number, set
	 * code, code and name, and added to mZsStkInfoList for push; a set code that is not a number
	 * becomes -1. With stored data, setZsStkInfoFromPref sends the messages and mZsStkInfoList is
	 * left unchanged.
	 */
	protected void SetZsStkInfo() {
		// 获取指数保存数据
		String strZsInfo = mSharedPref.getStringValue("ZXGZSINFO");
		if (TextUtils.isEmpty(strZsInfo)) {
			if (mHqZoneInfo != null && mHqZoneInfo.mStkInfoList != null && mHqZoneInfo.mStkInfoList.size() != 0) {
				if (mZsStkInfoList == null) {
					mZsStkInfoList = new ArrayList<>();
				}
				mZsStkInfoList.clear();
				for (int j = 0; j < mHqZoneInfo.mStkInfoList.size(); j++) {
					tdxHqZoneInfoUtil.tdxHqZoneStkInfo mTdxHqZoneStkInfo = mHqZoneInfo.mStkInfoList.get(j);
					tdxParam mTdxParam = new tdxParam();
					mTdxParam.setTdxParam(0, 0, j + "");
					mTdxParam.setTdxParam(1, 0, mTdxHqZoneStkInfo.mstrSetCode);
					mTdxParam.setTdxParam(2, 3, mTdxHqZoneStkInfo.mstrCode);
					mTdxParam.setTdxParam(3, 3, mTdxHqZoneStkInfo.mstrName);
					OnViewNotify(JAMSG_SETZSSTKINFO, mTdxParam);

					 tdxHqPushUtil.getInstance().AddSubibeStkInfo(mZsStkInfoList, tdxTransfersDataTypeUtil.GetParseInt(mTdxHqZoneStkInfo.mstrSetCode, -1), mTdxHqZoneStkInfo.mstrCode);
				}
			}
		} else {
			setZsStkInfoFromPref(strZsInfo);
		}
	}

	/**
	 * Stored rows are arrays ordered name, set code, code and are sent as slots 1 to 3 in the
	 * order set code, code, name. Missing elements become empty strings through optString; a bad
	 * row stops the loop, and rows already sent stay sent.
	 */
	private void setZsStkInfoFromPref(String strZsInfo) {
		if (strZsInfo != null && !strZsInfo.isEmpty()) {
			JSONArray array = null;
			try {
				array = new JSONArray(strZsInfo);
				for (int i = 0; i < array.length(); i++) {
					JSONArray jsonArray = array.getJSONArray(i);
					tdxParam mTdxParam = new tdxParam();
					mTdxParam.setTdxParam(0, 0, i + "");
					mTdxParam.setTdxParam(1, 0, jsonArray.optString(1));
					mTdxParam.setTdxParam(2, 3, jsonArray.optString(2));
					mTdxParam.setTdxParam(3, 3, jsonArray.optString(0));
					OnViewNotify(JAMSG_SETZSSTKINFO, mTdxParam);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onHqRefresh() {
		// Pull-to-refresh path: resets the list position, then asks for data with flag 1 whatever
		// the visibility.
		mZsZxg.ResetZxgListPos();
		tdxParam param=new tdxParam();
		param.setTdxParam(0, 0, "1");
		OnViewNotify(JAMSG_REQZXGDATA, param);
	}
	
	@Override
	protected int onCallBackMsgNotify(JSONObject mJsonObj) {
		/*****************************************************************/
		/* 函数功能: 当收到浏览器消息触发函数 */
		/* JSONObject 支持JSON 解析 详细参考JDK 关于INFO 解析 */
		/* 请参考统一的说明,网页消息支持 */
		/*****************************************************************/
		try {
			String strMsgType = mJsonObj.getString("MSGTYPE");
			if (strMsgType.equalsIgnoreCase("reqzxgdata")) {
				tdxParam mParamData = new tdxParam();
				mParamData.setTdxParam(0, 0, "1");
				OnViewNotify(JAMSG_REQZXGDATA, mParamData);
			} else if (strMsgType.equalsIgnoreCase("setzxgzsinfo")) {
				String strZsInfo = mJsonObj.getString("PARAM0");
				/********* 处理大盘指数 ********/
				JSONArray jsonArray=new JSONArray(strZsInfo);
				int zslength=jsonArray.length();
				// Only the first three rows are used; each row is [set code, code] with no name,
				// unlike the stored format.
				if (zslength>3) {
					zslength = 3;
				} 
				for (int i = 0; i < zslength; i++) {
					JSONArray mJsonArray= jsonArray.getJSONArray(i);
					tdxParam mTdxParam = new tdxParam();
					mTdxParam.setTdxParam(0, 0, i + "");
					mTdxParam.setTdxParam(1, 0, mJsonArray.getString(0));
					mTdxParam.setTdxParam(2, 3, mJsonArray.getString(1));
					OnViewNotify(JAMSG_SETZSSTKINFO, mTdxParam);
				}
			} else if (strMsgType.equalsIgnoreCase("tdxSetZxgFz")) {
				// PARAM0 is the group ID and PARAM1 its name.
				String strZxgFzCode = mJsonObj.getString("PARAM0");
				String strZxgFzName = mJsonObj.getString("PARAM1");

				ProcessGroupClick(true,strZxgFzName,strZxgFzCode);
			}
			// Known and unknown message types both reach the base handler; a missing key or bad
			// JSON returns 0 without it.
			return super.onCallBackMsgNotify(mJsonObj);
		} catch (JSONException e) {
			return 0;
		}
	}

	@Override
	public void tdxActivity() {
		/*******************************************/
		/* 函数功能: 当做进入界面激活调用 ,用户请自行复写 */
		/*******************************************/
		super.tdxActivity();
		mZsZxg.onViewActivity();

		String strZsInfo = mSharedPref.getStringValue("ZXGZSINFO");
		// TopBarAa restores the size choice: 0 makes the rows smaller, 1 larger, and any other
		// value leaves them alone.
		String sliceStock = new tdxSharedReferences(mContext).getStringValue("TopBarAa");
		if(!TextUtils.isEmpty(sliceStock)){
			if(TextUtils.equals(sliceStock, "0")){
				mZsZxg.ChangeZxgSize("0");//变小
			}else if(TextUtils.equals(sliceStock, "1")){
				mZsZxg.ChangeZxgSize("1");//变大
			}
		}
		setZsStkInfoFromPref(strZsInfo);

		// Set by onSendOper when the group changed while the view was inactive; the reload is done
		// here instead.
		if(mbNeedRelaodZxgInfo){
			mbNeedRelaodZxgInfo = false;
			if (mZsZxg != null) {
				mZsZxg.ResetGroupInfo();
			} 
			tdxParam mParamSend = new tdxParam();
			mParamSend.setTdxParam(0, 0, "1");
			OnViewNotify(JAMSG_LOADZXGINFO, mParamSend);
		}
		
		// Subscribes the index codes under job type 1, matching PUSHDATA_ZS in onHqPushDataRec.
		tdxHqPushUtil.getInstance().SetHqSubcribe(this,1,mZsStkInfoList);
	}

	@Override
	public void tdxUnActivity() {
		/**********************************************/
		/* 函数功能: 当界面不激活调用 ,用户请自行复写 */
		/**********************************************/
		super.tdxUnActivity();
		mZsZxg.onViewUnActivity();
		// Replaces the index subscription with an empty array while the view is inactive.
		tdxHqPushUtil.getInstance().SetHqSubcribe(this,1,new JSONArray());
	}

	@Override
	public void ExitView() {
		/*****************************************************/
		/* 函数功能: 手机系统退出执行函数,用户请自行复写 */
		/*****************************************************/
		super.ExitView();
		mZsZxg.Exit();
		// Undoes the registration made in InitView; the dialog is released and rebuilt on the next
		// group click.
		tdxAppFuncs.getInstance().GetRootView().UnRegistSyncTimeChangedListener(mSyncTimeChangedListener);
		if (mZxgFzDialog != null) {
			mZxgFzDialog.onExitView();
			mZxgFzDialog = null;
		}
	}

	@Override
	public void ResetColorSet() {
		/**** 设置页面风格切换需要调整得特殊颜色 ****/
		super.ResetColorSet();
		if (mZsZxg != null) {
			mZsZxg.ResetColorSet();
		}
	}
	
	@Override
	public void onSendOper(String strOperaEvent, String strReceiver, String strJsonData) {
		if (strReceiver == null || strReceiver.isEmpty()) {
			return;
		}
		// Login state and holding messages are subscribed in InitView but return here without
		// action.
		if(strReceiver.equals("JYLoginStat")){
			return ;
		} 
		if (strReceiver.equals("CCSTKINFO")) {
			return;
		}
		if (strReceiver.equals("tdxSetZxgFz")) {
			try {
				JSONObject mJsonObj = new JSONObject(strJsonData);
				String strZxgFzCode = mJsonObj.optString("GroupName");
				String strZxgFzName = mJsonObj.optString("Name");
				String CloseFlag = mJsonObj.optString("CloseFlag");
				// 自选股首页点击全部需要处理独立值
				if (strZxgFzCode != null && strZxgFzCode.equals("ZXG_ALL")) {
					// The all-stocks choice is mapped to the group ID zxg with the name 全部 before
					// it is applied.
					strZxgFzName = "全部";
					strZxgFzCode = "zxg";
				}
				ProcessGroupClick(true,strZxgFzName,strZxgFzCode);
				if (mZxgFzDialog!=null) {
					mZxgFzDialog.CloseDialog();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}else if (strReceiver.equals("tdxOpenZxgFzEdit")) {
			if (mZxgFzDialog!=null) {
				mZxgFzDialog.CloseDialog();
			}
		}else if(strReceiver.equals("tdxCurZxgFzChanged")){
			// Reloads at once while active; otherwise it only marks the reload for the next
			// tdxActivity.
			if (mViewActivityFlag) {
				if (mZsZxg != null) {
					mZsZxg.ResetGroupInfo();
				}
				tdxParam mParamSend = new tdxParam();
				mParamSend.setTdxParam(0, 0, "1");
				OnViewNotify(JAMSG_LOADZXGINFO, mParamSend);
			}else{
				mbNeedRelaodZxgInfo = true;
			}
		}
	}
	
	private boolean mbNeedRelaodZxgInfo = false;
	
	@Override
	public void SetTdxViewOemListener(tdxViewOemListener mListener) {
		// Before InitView mZsZxg is null, and InitView passes the listener itself.
		super.SetTdxViewOemListener(mListener);
		if (mZsZxg != null) {
			mZsZxg.SetOemListener(mOemListener);
		}
	}
	
	/**
	 * Created with the instance, registered in InitView and removed in ExitView; it passes
	 * sync-time changes on to the list.
	 */
	RootView.tdxSyncTimeChangedListener mSyncTimeChangedListener = new RootView.tdxSyncTimeChangedListener() {
		@Override
		public void onSyncTimeChanged() {
			mZsZxg.ReFreshSyncTime();
		}
	};
	
	@Override
	public void UpdateContext(Context mContext) {
		super.UpdateContext(mContext);
		// The dialog holds the old context, so it is dropped and built again on the next group
		// click.
		if (mZxgFzDialog != null) {
			mZxgFzDialog.onExitView();
			mZxgFzDialog = null;
		}
	}
	
	@Override
	public String getJobDataStr(int jobType) {
		// The handle is hashCode and job type joined by a colon, e.g. hash 12345 with PUSHDATA_ZS
		// gives 12345:1; other types get an empty string.
		switch (jobType) {
		case PUSHDATA_ZS:
			return String.format("%d:%d", this.hashCode(),jobType);
		case PUSHDATA_ZXG:
			return String.format("%d:%d", this.hashCode(),jobType);
		}
		return "";
	}

	@Override
	public boolean IsObjActivity() {
		// Returns the view's activity flag.
		if(GetViewActivityFlag()){
			return true;
		}
		return false;
	}
	
	/**
	 * Index codes subscribed for push, in row order; the position in this list is the row number
	 * passed to SetZsInfoByNo.
	 */
	private ArrayList<tdxHqPushUtil.tdxSubcribeStkInfo> mZsStkInfoList;
	@Override
	public void onHqPushDataRec(String strHandleID, int nCallType, Object objData) {
		if (TextUtils.isEmpty(strHandleID) || objData == null) {
			return;
		}
		// The handle must split into exactly two parts at the colon, and a part that is not a
		// number parses as 0. The first part must equal this instance's hashCode, so pushes for
		// other views are skipped.
		String[] strArray = strHandleID.split(":");
		if (strArray.length != 2) {
			return;
		}
		/*************************************/
		/* 1:大盘指数推送 */
		/* 2:自选股推送 */
		/*************************************/
		int nViewObj = tdxTransfersDataTypeUtil.GetParseInt(strArray[0],0);
		int nObj = tdxTransfersDataTypeUtil.GetParseInt(strArray[1],0);
		if (nViewObj != this.hashCode()) {
			return;
		}
		if (nObj == PUSHDATA_ZS) {
			if (objData == null || !(objData instanceof tdxHqPushUtil.tdxHQPushDataInfo)) {
				return;
			}
			if (mZsStkInfoList == null || mZsStkInfoList.size() == 0 || mZsZxg == null) {
				return;
			}
			tdxHqPushUtil.tdxHQPushDataInfo mTempHqInfo = (tdxHqPushUtil.tdxHQPushDataInfo) objData;
			if (mTempHqInfo.isInvalid()) {
				return;
			}
			
			
			/********* 确认推送的数据在大盘指数范围内 *******/
			for (int i = 0; i < mZsStkInfoList.size(); i++) {
				tdxHqPushUtil.tdxSubcribeStkInfo mInfo = mZsStkInfoList.get(i);
				if (mInfo.mSetcode != mTempHqInfo.mSetcode || !TextUtils.equals(mInfo.mszCode, mTempHqInfo.mCode)) {
					continue;
				}				
				mZsZxg.SetZsInfoByNo(i, mTempHqInfo.GetZxgZsDataInfo());
				break;
			}
		}

	}

	@Override
	public int GetRegWebType() {
		// Fixed registration type returned to the caller.
		return 2;
	}
	
}
