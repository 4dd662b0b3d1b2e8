/*
 * Handles a launch from another app. It reads the JSON string extra tdxIntentParam from the main
 * activity's intent, loads the trading account part, and simulates a menu click for the given
 * UIID. Trade.Credit goes through the bottom bar; every other UIID goes through
 * tdxZdyListViewClickProcess, with any trade fields passed as a Bundle. It remembers that the call
 * came from outside, so processKeyBack can later start the caller's activity once, unless
 * tdxJumpBackFlag says not to. getTdxIntentProcess hands out one shared instance, and static
 * helpers turn JSON into Bundles of strings.
 */
package com.syvitix.AndroidCore;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.toolbar.UIBottomBar;
import com.syvitix.toolbar.UIPhoneBottomBarV3;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class tdxIntentProcess {
	/**
	 * Lazily created shared instance. The Context from the first successful call is kept, because
	 * the static field is never reset.
	 */
	protected static tdxIntentProcess mTheIntentProcess;

	public final static String KEY_TRADE_CREDIT = "Trade.Credit";  //信用账户

	public final static String KEY_STOCK_BUY = "Stock.buy";  //买入

	public final static String KEY_STOCK_SELL = "Stock.sell";  //卖出

	public final static String KEY_STOCK_CX = "Stock.cx";

	public final static String KEY_STOCK_CD = "Stock.cd";

	public final static String KEY_STOCK_CH = "Stock.ch";

	public final static String KEY_STOCK_XGSG = "Stock.xgsg.xgsg";  //申购

	public final static String KEY_STOCK_DRWT = "Stock.gpcx.drwt";  //当日委托

	public final static String KEY_STOCK_DRCJ = "Stock.gpcx.drcj";  //当日成交

	public final static String KEY_STOCK_YZZZ = "Stock.yzzz";  //银证转帐

	public final static String KEY_STOCK_XGMM = "Stock.jysz.xgmm";  //修改密码



	protected Context mContext;
	protected Activity mMainActivity;
	/**
	 * The package and activity that processKeyBack starts. ProcessTdxExtraData also does nothing
	 * unless this package is installed.
	 */
	protected String mstrCallPackageName = "com.syvitix.AndroidNewDemoAlpha";
	protected String mstrCallActivityName = "com.syvitix.Android.TdxAndroidActivity";
	/**
	 * Set when an external request is accepted and cleared by the next processKeyBack call.
	 */
	protected boolean mbCallFromPub = false;
	/**
	 * Nonzero means processKeyBack does not return to the caller.
	 */
	protected int mtdxJumpBackFlag = 0;
	protected InputTradeAccInfo mTradeAccInfo;

	// 记录输入的参数
	public class  InputTradeAccInfo {

		public InputTradeAccInfo() {
			mQsid = 0;
			mDlzh = "";
			mZhlb = 0;
			mJylx = 0;
			// mLoginYyb defaults to 1, unlike the other numeric fields.
			mLoginYyb = 1;
		}

		/**
		 * All five keys are required. If any is missing or has the wrong type, every field is
		 * reset to its default and false is returned, so a partly read account is never kept.
		 */
		public boolean LoadTradeAccInfo(String strAccInfo) {
			boolean bFlag = false;
			try {
				JSONObject jsonObject = new JSONObject(strAccInfo);

				mQsid = jsonObject.getInt("QSID");
				mDlzh = jsonObject.getString("DLZH");
				mZhlb = jsonObject.getInt("ZHLB");
				mJylx = jsonObject.getInt("JYLX");
				mLoginYyb = jsonObject.getInt("LOGINYYB");

				bFlag = true;
				return bFlag;

			} catch (JSONException e) {
				e.printStackTrace();

				mQsid = 0;
				mDlzh = "";
				mZhlb = 0;
				mJylx = 0;
				mLoginYyb = 1;
				bFlag = false;
			}

			return bFlag;
		}

		public int mQsid;           // 券商ID
		public String mDlzh;        // 登录账号
		public int mZhlb;           // 帐号类别
		public int mJylx;           // 交易类型
		public int mLoginYyb;
	};

	public tdxIntentProcess(Context context) {
		mContext = context;

		// The context serves as the main activity only if it is a tdxMainActivity; otherwise the
		// app-wide main activity is used.
		if(context instanceof tdxMainActivity) {
			mMainActivity  = (Activity) context;
		}else {
			mMainActivity = tdxAppFuncs.getInstance().getMainActivity();
		}

		mTradeAccInfo = new InputTradeAccInfo();

	}

	// 处理外部传递的参数，跳转到指定的菜单
	public void ProcessTdxExtraData() {
		Intent InputIntent = mMainActivity.getIntent();
		String jsonSysInfo = InputIntent.getStringExtra("tdxIntentParam");

		// With no extra, nothing happens and mbCallFromPub keeps its value.
		if((jsonSysInfo != null) && !jsonSysInfo.isEmpty()) {
			// 1. 本身不存在要调用的应用，依旧什么都不做
			if(!tdxStaticFuns.isPkgInstalled(mContext,mstrCallPackageName)) {
				return;
			}

			// 2. 解析传递的数据 tdxTradeAcc, tdxUIID, tdxTradeInfo
			try {
				JSONObject jsonObject = new JSONObject(jsonSysInfo);
	 			// 2.1 返回标记
				mtdxJumpBackFlag = jsonObject.optInt("tdxJumpBackFlag",0);
				// 2.2 交易帐号信息
				String tradeAcc = jsonObject.optString("tdxTradeAcc");

				// The return value is ignored; after bad account data, the reset defaults remain.
				mTradeAccInfo.LoadTradeAccInfo(tradeAcc);
				int nQsid = mTradeAccInfo.mQsid;

				nQsid = tdxAppFuncs.getInstance().GetCurQsID();

				// Set before the UIID checks, so even a rejected UIID makes the next back press
				// return to the caller, unless the jump-back flag is nonzero.
				mbCallFromPub = true;

				// 2.3 要进行跳转的菜单
				String szUIID = jsonObject.optString("tdxUIID");
				if((szUIID == null)||(szUIID.isEmpty()))
				{
					Toast.makeText(mContext, String.format("UIID为空"), Toast.LENGTH_SHORT).show();
					return;
				}

				// 2.4 查找UIID对应的菜单
				tdxItemInfo itemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(szUIID);
				if((itemInfo == null)) {
					Toast.makeText(mContext, String.format("UIID:%s未找到对应的菜单",szUIID), Toast.LENGTH_SHORT).show();
					return;
				}

				// 2.5 模拟点击
				tdxZdyListViewClickProcess zdyListViewClickProcess = new tdxZdyListViewClickProcess(mContext);
				// Trade.Credit is opened through the bottom bar rather than the list click
				// handler. A frame item is clicked directly; a child of a frame item is reached
				// through its parent, with its index among the parent's children passed as
				// firstgn.
				if(szUIID.equals(KEY_TRADE_CREDIT)) {
					if(itemInfo.IsFrameItem() || ((itemInfo.mParantItemInfo != null) && itemInfo.mParantItemInfo.IsFrameItem())) {

						if(itemInfo.IsFrameItem())
						{
							UIPhoneBottomBarV3  phoneBottomBarV3 = (UIPhoneBottomBarV3) tdxAppFuncs.getInstance().GetViewManage().GetBottomBar();
							phoneBottomBarV3.onClickImgBtn(itemInfo.mstrID,true);
						}
						else
						{
							UIBottomBar  bottomBar = tdxAppFuncs.getInstance().GetViewManage().GetBottomBar();

							if(bottomBar instanceof UIPhoneBottomBarV3)
							{
								Bundle bundle = new Bundle();
								int nIndex = itemInfo.mParantItemInfo.mChildList.indexOf(itemInfo);
								bundle.putInt("firstgn", nIndex);
								bundle.putBoolean("FromOther",true);
								((UIPhoneBottomBarV3) bottomBar).onClickImgBtn(itemInfo.mParantItemInfo.mstrID,bundle,true);
							}
						}
					}
				}
				else {
					// tdxTradeInfo must itself be a JSON object string, and its values are copied
					// into the Bundle as strings. FromOther marks the click as coming from outside
					// the app.
					String jsonTradeInfo = jsonObject.optString("tdxTradeInfo","");
					Bundle bdTradeInof = null;

					if(jsonTradeInfo != null && !jsonTradeInfo.isEmpty()) {
						JSONObject tradeInfoObject = new JSONObject(jsonTradeInfo);
						bdTradeInof = jsonToBundle(tradeInfoObject);
					}else {
						bdTradeInof = new Bundle();
					}

					bdTradeInof.putBoolean("FromOther",true);
					zdyListViewClickProcess.onClickZdyListItem(itemInfo, bdTradeInof);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns true only when it started the caller's activity. The flag is cleared on the first
	 * call even when a later check returns false, so the return happens at most once per external
	 * request.
	 */
	public boolean processKeyBack() {
		if(!mbCallFromPub) {
			return false;
		}

		mbCallFromPub = false;
		if((mstrCallPackageName == null) || (mstrCallPackageName.isEmpty())) {
			return false;
		}

		if((mstrCallActivityName == null) || (mstrCallActivityName.isEmpty())) {
			return false;
		}

		if(mtdxJumpBackFlag != 0) {
			return false;
		}

		ComponentName comp = new ComponentName(mstrCallPackageName,mstrCallActivityName);
		Intent intent = new Intent();
		intent.setComponent(comp);

		mMainActivity.startActivity(intent);
		return true;
	}

	public InputTradeAccInfo GetTradeAccInfo() {
		return mTradeAccInfo;
	}

	/**
	 * Double-checked creation under the class lock. Before the instance exists, a null context
	 * returns null; after that, the argument is ignored.
	 */
	public static tdxIntentProcess getTdxIntentProcess(Context context) {
		if (mTheIntentProcess == null) {
			synchronized (tdxIntentProcess.class) {
				if (mTheIntentProcess == null) {
					if (context == null) {
						return null;
					}

					mTheIntentProcess = new tdxIntentProcess(context);
				}
			}
		}

		return mTheIntentProcess;
	}

	/* -----------------------JSON转换------------------------------*/
	public static Bundle jsonStringToBundle(String json) {
		Bundle bundle = null;
		try {
			JSONObject jsonObject = toJsonObject(json); bundle = jsonToBundle(jsonObject);
		} catch (JSONException e) { }
		return bundle;
	}

	public static JSONObject toJsonObject(String json) throws JSONException {
		JSONObject jsonObject = new JSONObject(json); return jsonObject;
	}

	/**
	 * Only top-level keys are copied. Every value is read with getString, so numbers, booleans and
	 * nested objects are stored as their text form.
	 */
	public static Bundle jsonToBundle(JSONObject jsonObject) {
		Bundle bundle = new Bundle(); Iterator iterator = jsonObject.keys();
		while (iterator.hasNext()) {
			String jsonKey = (String) iterator.next();
			String jsonValue = "";
			try {
				jsonValue = jsonObject.getString(jsonKey); bundle.putString(jsonKey,jsonValue);
			} catch (JSONException e) {} }
		return bundle;
	}
}
