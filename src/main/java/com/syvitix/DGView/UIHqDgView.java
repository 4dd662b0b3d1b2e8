/*
 * Shows a sortable quote list (mobileDgView) and links it to the native side through numbered
 * messages sent with OnViewNotify and received in onNotify. setBundleData fills the domain,
 * column, sort and title fields from the launching Bundle, and the configured item's run
 * parameters override them when Domain, HostType, SortColID and SortType are all non-empty.
 * InitView then builds the first list request from those fields, so values set after InitView
 * don't reach it. Incoming messages supply column layout, pushed rows and the total count, and a
 * row tap is sent to the OEM listener as a "GGVIEW" message.
 */
package com.syvitix.DGView;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import com.syvitix.zxgListView.tdxHQGGInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class UIHqDgView extends UIViewBase {
	/**
	 * Message codes: SETREQDATA goes out from onReqDgData and REFRESHHQ from onHqRefresh, while
	 * SETCOLINFO, SETRECDATA and SETTOTALNUM are handled in onNotify; SETDOMAININFO is accepted
	 * there but does nothing.
	 */
	public static final int JAMSG_SETDOMAININFO = 1;
	public static final int JAMSG_SETCOLINFO = 2;
	public static final int JAMSG_SETREQDATA = 3;
	public static final int JAMSG_SETRECDATA = 4;
	public static final int JAMSG_SETTOTALNUM = 5;
	public static final int JAMSG_REFRESHHQ = 6;

	/* 单元页面的信息 */
	protected mobileDgView mDgView;
	private String mStrName = "";// 页面的标题名字
	private String mSubcode = "";// 指数版块的子版块的信息参数
	private String mszDomain = "";// 市场类型参数
	private int mTarget = 0;// 自选股ID
	private int mSortColId = 0;
	private String mStrColType = "";
	/**
	 * Null means no sort type was given; a "2" from the bundle or run parameters is stored as
	 * "-1".
	 */
	private String szSortType = "";
	/**
	 * Built in InitView from domain, column type, sort column and subcode; this class never reads
	 * it afterwards.
	 */
	private String mstrPageFlag = "";
	private String mstrSetCode = "";
	/**
	 * A value above 0 from the bundle switches mTdxBaseItemInfo to the "HQPMSCGL" item and is sent
	 * as request parameter 8.
	 */
	private int mSCGLMask = 0; /* 交易树入口蒙版 */

	public UIHqDgView(Context context) {
		super(context);
		mNativeClass = "CUIHqDgView";
		mPhoneTobBarTxt = "";
		mPhoneTopbarType = 3;
		// Default item config; setBundleData may replace it and then reads its run parameters.
		if (tdxFrameCfgV3.getInstance() != null)
			mTdxBaseItemInfo = tdxFrameCfgV3.getInstance().FindHQItemInfoByID(
					"HQPM");
		mbUseZdyTitle = true;
	}

	public View InitView(Handler handler, Context context) {
		super.InitView(handler, context);
		mDgView = new mobileDgView(context);
		mDgView.SetMobileDgInitedListener(new mobileDgView.mobileDgViewListenr() {
			@Override
			public void onReqDgData(int domain, int target, int sortColId,
					int sortType) {
				// The request values are passed as strings in slots 0 to 3 in the order domain,
				// target, sort column, sort type.
				tdxParam param = new tdxParam();
				param.setTdxParam(0, 0, domain + "");
				param.setTdxParam(1, 0, target + "");
				param.setTdxParam(2, 0, sortColId + "");
				param.setTdxParam(3, 0, sortType + "");

				OnViewNotify(JAMSG_SETREQDATA, param);
			}

			public void onClickItem(SparseArray<tdxHQGGInfo> infoSArray,
					int startindex, int endindex, int clickrow, int totalcount) {
				if (null == mOemListener || null == infoSArray)
					return;

				try {
					tdxCallBackMsg msg = new tdxCallBackMsg("GGVIEW");
					JSONArray infoArray = new JSONArray();

					int startRow = 0;

					tdxHQGGInfo hqInfo = null;
					int pos = 0;
					int index = 0;
					// At most 30000 positions are scanned; positions missing from the sparse array
					// are skipped, so index counts only rows that exist and startRow becomes the
					// tapped row's place among them. Example: rows 0 and 2 present, 1 missing,
					// clickrow 2 gives startRow 1.
					totalcount = MIN(totalcount, 30000);
					for (pos = index; pos < totalcount; pos++) {
						hqInfo = infoSArray.get(pos);
						if (null != hqInfo) {
							if (pos == clickrow) {
								startRow = index;
							}

							++index;
						} else {
							continue;
						}

						JSONObject data = new JSONObject();
						data.put("zqdm", hqInfo.Code);
						data.put("ZQNAME", hqInfo.Name);
						data.put("setcode", hqInfo.setcode);
						data.put("target", 0);
						infoArray.put(data);

					}

					// The row array is added first and the start row second.
					msg.SetParam(infoArray);
					msg.SetParam(startRow);

					mOemListener.onOemNotify(msg.GetMsgObj());
				} catch (JSONException e) {
				}

			}
		});

		// This view type sends a fixed request: domain 11006, column header "AB" and column type
		// 14, with sort type -1 when none was given.
		if (mViewType == UIViewDef.UIVIEW_VIEW_XGHQ) {
			mstrPageFlag = "11006_14_";
			tdxParam ZXParam = new tdxParam();
			ZXParam.setTdxParam(0, 0, "11006");
			ZXParam.setTdxParam(1, 3, "\u6b21\u65b0\u80a1");
			ZXParam.setTdxParam(2, 0, "" + 0); // 自选序号
			ZXParam.setTdxParam(3, 3, "AB");// 表头

			if (null == szSortType) {
				ZXParam.setTdxParam(4, 0, "-1"); // 排序类型
				mstrPageFlag += -1;
				mDgView.SetSortType(-1);
			} else {
				ZXParam.setTdxParam(4, 0, "1");
				mstrPageFlag += "1";
				mDgView.SetSortType(Integer.parseInt(szSortType));
			}

			ZXParam.setTdxParam(5, 0, "14");
			mDgView.SetColType(14);

			// Both branches send the request they built with this same message code.
			OnViewNotify(268488741, ZXParam);

		} else {
			// Example: domain "12", column type "AB", sort column 5 gives "12_AB_5_", and a
			// non-null subcode is appended.
			mstrPageFlag = mszDomain + "_" + mStrColType + "_" + mSortColId
					+ "_";

			tdxParam domainParam = new tdxParam();
			domainParam.setTdxParam(0, 3, ""
					+ mszDomain);
			domainParam.setTdxParam(1, 3, mStrName);
			domainParam.setTdxParam(2, 0, "" + mTarget);
			domainParam.setTdxParam(3, 3, mStrColType);

			// With no sort type, 1 is used; otherwise the string must parse as an int, or
			// Integer.parseInt throws.
			if (null == szSortType) {
				domainParam.setTdxParam(4, 0, "1");
				mDgView.SetSortType(1);
			} else {
				domainParam.setTdxParam(4, 0,
						szSortType);
				mDgView.SetSortType(Integer.parseInt(szSortType));
			}

			domainParam.setTdxParam(5, 0, ""
					+ mSortColId);
			mDgView.SetColType(mSortColId);

			// A null subcode is sent as an empty string and leaves the page flag unchanged.
			if (null != mSubcode) {
				domainParam.setTdxParam(6, 3, mSubcode);
				mstrPageFlag += mSubcode;
			} else {
				domainParam.setTdxParam(6, 3, "");
			}

			domainParam.setTdxParam(7, 3, mstrSetCode);
			domainParam.setTdxParam(8, 0, "" + mSCGLMask);// 交易树过来的添加交易树蒙版
			OnViewNotify(268488741, domainParam);
		}

		View bView = mDgView.GetShowView();
		SetShowView(bView);

		return bView;
	}

	public int onNotify(int eventType, tdxParam Param, long reserve) {
		int nValue = -1;
		int retindex = -1;
		String sValue = null;
		switch (eventType) {
		case UIHqDgView.JAMSG_SETDOMAININFO:// 请求哪块数据
			break;
		case UIHqDgView.JAMSG_SETCOLINFO:// 初始化表的标题的一些颜色，格式
			sValue = Param.getParamByNo(1);
			// Column info is applied before initView so the table is built with it; the message is
			// ignored while mDgView is null.
			if (mDgView != null) {
				mDgView.SetColInfo(sValue);
				mDgView.initView();
			}

			break;
		case UIHqDgView.JAMSG_SETRECDATA:// 设置推送数据
			// Parameter 0 must be numeric, or Integer.parseInt throws before the row data is
			// applied.
			retindex = Integer.parseInt(Param.getParamByNo(0));
			sValue = Param.getParamByNo(1);
			mDgView.SetRecData(retindex, sValue);
			break;
		case UIHqDgView.JAMSG_SETTOTALNUM:// 设置总的股票数
			nValue = Integer.parseInt(Param.getParamByNo(0));
			mDgView.SetMaxStkNum(nValue);
			break;
		default:
			break;
		}
		// Every event is passed on to the base class after the local handling.
		return super.onNotify(eventType, Param, reserve);
	}

	public void setBundleData(Bundle Data) {
		super.setBundleData(Data);

		if (Data != null) {
			// Bundle getters return a default on a type mismatch, so "domain" works whether it was
			// stored as a string or an int: a non-empty string is used, otherwise the int.
			if (Data.containsKey("domain") == true) {
				int idomain = Data.getInt("domain");
				String domain = Data.getString("domain");
				if (null != domain && !domain.isEmpty()) {
					try {
						mszDomain = domain;
					} catch (Exception e) {
						mszDomain = "" + idomain;
					}
				} else {
					mszDomain = "" + idomain;
				}
			}

			mStrName = Data.getString("name");
			mTarget = Data.getInt("target");
			mStrColType = Data.getString("coltype");
			// "ColName" is the fallback key for the column type.
			if (null == mStrColType) {
				mStrColType = Data.getString("ColName");
			}

			szSortType = Data.getString("sorttype");
			if (null != szSortType && szSortType.equals("2")) {
				szSortType = "-1";
			}

			// Defaults to -1 when the bundle has no "sortcolid".
			mSortColId = Data.getInt("sortcolid", -1);
			mSubcode = Data.getString("subcode");
			mstrSetCode = Data.getString("setcode");
			mSCGLMask = Data.getInt("SCGLMASK", 0);
			if (mSCGLMask > 0) {
				if (null != tdxFrameCfgV3.getInstance())
					mTdxBaseItemInfo = tdxFrameCfgV3.getInstance()
							.FindHQItemInfoByID("HQPMSCGL");
			}
			if (null == mstrSetCode)
				mstrSetCode = "";

			mPhoneTobBarTxt = mStrName;

			// Falls back to "zqname" when no title name was given.
			if (mPhoneTobBarTxt == null || mPhoneTobBarTxt.isEmpty())
				mPhoneTobBarTxt = Data.getString("zqname");

		}

		if (mTdxBaseItemInfo != null) {
			if (null != mTdxBaseItemInfo.mstrRunParam
					&& !mTdxBaseItemInfo.mstrRunParam.isEmpty()) {
				String szDomains = mTdxBaseItemInfo.getRunParamValue("Domain");
				String szHostTypes = mTdxBaseItemInfo
						.getRunParamValue("HostType");
				String szSortColIds = mTdxBaseItemInfo
						.getRunParamValue("SortColID");
				String szSortTypes = mTdxBaseItemInfo
						.getRunParamValue("SortType");
				String szColumTypes = mTdxBaseItemInfo
						.getRunParamValue("ColType");
				// ColType, SubCode and SCGL are read only after these four values pass the
				// non-empty check, and each then replaces the bundle value.
				if (!szDomains.isEmpty() && !szHostTypes.isEmpty()
						&& !szSortColIds.isEmpty() && !szSortTypes.isEmpty()) {
					szSortType = szSortTypes;
					if (null != szSortType && szSortType.equals("2")) {
						szSortType = "-1";
					}

					mszDomain = "" + tdxTransfersDataTypeUtil.GetParseInt(szDomains);
					mTarget = tdxTransfersDataTypeUtil.GetParseInt(szHostTypes);
					mStrColType = szColumTypes;
					mSortColId = tdxTransfersDataTypeUtil.GetParseInt(szSortColIds);
					
					mSubcode = mTdxBaseItemInfo.getRunParamValue("SubCode");
					
					// 交易树过来的添加交易树蒙版
					String szSCGLValue = mTdxBaseItemInfo
							.getRunParamValue("SCGL");
					mSCGLMask = tdxTransfersDataTypeUtil.GetParseInt(szSCGLValue,
							0);

					mStrName = mTdxBaseItemInfo.mstrTitle;
					/* NoSetTitle为1时不修改顶部标题 */
					if (!TextUtils.equals(
							mTdxBaseItemInfo.getRunParamValue("NoSetTitle"),
							"1")) {
						mPhoneTobBarTxt = mStrName;
					}
				}
			}
		}

	}

	/**
	 * Returns the current settings as JSON under the same keys the bundle uses, with the top bar
	 * text as "name"; returns "" if JSON building fails.
	 */
	protected String GetCientOperaInfoParam() {
		JSONObject temData = new JSONObject();
		try {
			temData.put("domain", mszDomain);
			temData.put("name", mPhoneTobBarTxt);
			temData.put("target", mTarget);
			temData.put("coltype", mStrColType);
			temData.put("sorttype", szSortType);
			temData.put("sortcolid", mSortColId);
			temData.put("subcode", mSubcode);
			temData.put("setcode", mstrSetCode);
			return temData.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}

	public void tdxActivity() {
		super.tdxActivity();
		if (null != mDgView)
			mDgView.tdxActivity();
	}

	/**
	 * Asks the native side to refresh quotes after the base refresh.
	 */
	public void onHqRefresh() {
		super.onHqRefresh();
		OnViewNotify(UIHqDgView.JAMSG_REFRESHHQ, null);
	}

	public void tdxReActivity() {
		super.tdxReActivity();
		// On reactivation the quotes are refreshed again.
		onHqRefresh();
	}

}
