/*
 * Shows a web page in a drop-down pop-up for one security, identified by a market code and a code
 * set through SetZqInfo. Two JSON payloads, list data and AH data, are accepted only when their
 * fields match that security. Accepted payloads are cached and pushed to the page by calling named
 * JavaScript functions. The page can ask for the cached data again, ask to be resized, or ask to
 * open a native module, which is forwarded to the listener and closes the pop-up. The pop-up and
 * its web view are built on the first ShowPopWindow and reused after that, and ExitView destroys
 * the web view.
 */
package com.syvitix.DialogViewV2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.Control.tdxWebView;
import com.syvitix.Control.tdxWebViewCtroller;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.javaControlV2.tdxHpPopWindow;

import org.json.JSONArray;
import org.json.JSONObject;

public class V2HqggMoreByWeb {
	private Context mContext;
	private String mszSkinColor;//皮肤颜色
	private int mBackColor;
	private tdxWebView mTdxWebView;
	private String mszMoreWeb;//更多网页
	
	private String mszCode;//品种代码
	private int mSetcode;//品种市场
	private String mszHqggData;//行情概念榜单数据
	private String mszAHData;//AH股数据
	private OnClosePopListener mOnClosePopListener;//关闭监听
	private LinearLayout mLayout;
	private LinearLayout mBottomView;
	private LinearLayout mTopView;
	private tdxHpPopWindow mPopupView;//弹出框view
	private OnOpenModuleListener mOnOpenModuleListener = null;
	
	
	public V2HqggMoreByWeb(Context c)
	{
		mszSkinColor = "";
		mTdxWebView = null;
		mszCode = "";
		mSetcode = 0;
		mszHqggData = "";
		mszAHData = "";
		mOnClosePopListener = null;
		mPopupView = null;
		mContext = c;
		mBackColor = tdxColorSetV2.getInstance().GetGgHqColor("BackColor");
		// The config value is either a path under the user's webApp/app folder or, when it starts
		// with http, a full URL.
		mszMoreWeb = tdxAppFuncs.getInstance().GetQsCfgStringHQ("MOREPZXXWEB","tdx_hqgg_more/ggpk.html");
	}
	
	/**
	 * Matches on the setcode and code fields, and bad JSON gives false. A payload missing both
	 * fields still matches after ClearData, since both sides are then 0 and empty.
	 */
	public boolean IsForCurActivityZqInfo(String szZqInfo)
	{
		if (szZqInfo == null)
			return false;
		try {
			JSONObject ans = new JSONObject(szZqInfo);
			int setCode = ans.optInt("setcode", 0);
			String code = ans.optString("code", "");
			if (setCode == mSetcode && code != null && code.contentEquals(mszCode))
				return true;
		} catch (Exception e) {
		}
		return false;
	}
	
	/**
	 * Same check as IsForCurActivityZqInfo, but it reads CopperSetcode and CopperCode.
	 */
	public boolean IsAHDataForCurActivityZqInfo(String szZqInfo)
	{
		if (szZqInfo == null)
			return false;
		try {
			JSONObject ans = new JSONObject(szZqInfo);
			int setCode = ans.optInt("CopperSetcode", 0);
			String code = ans.optString("CopperCode", "");
			if (setCode == mSetcode && code != null && code.contentEquals(mszCode))
				return true;
		} catch (Exception e) {
		}
		return false;
	}
	
	public void ClearData() {
		mSetcode = 0;
		mszCode = "";
		mszAHData = "";
		mszHqggData = "";
		// Empty strings are still sent, so the page is told to clear what it shows.
		SetWebJsAns(mszAHData,"setAHPopData");
		SetWebJsAns(mszHqggData,"setHqggPopData");	
	}
	
	public void SetHqggData(String szHqggData) {
		if (!IsForCurActivityZqInfo(szHqggData))
			return;
		if (szHqggData == null)
			return;
		try {
			JSONObject ans = new JSONObject(szHqggData);
			// Each element of data is a JSON text that is parsed into an object, so ["{...}"]
			// reaches the page as [{...}]. An empty or missing data field, or any parse error,
			// leaves the cached copy unchanged.
			String szList = ans.optString("data", "");
			if (szList != null && !szList.isEmpty()) {
				JSONArray dataJo = new JSONArray(szList);
				JSONArray tempJa = new JSONArray();				
				for (int i = 0; i < dataJo.length(); ++i) {
					tempJa.put(new JSONObject(dataJo.getString(i)));
				}
				ans.put("data", tempJa);
				String mszDat = ans.toString();
				SetWebJsAns(mszDat,"setHqggPopData");
				mszHqggData = mszDat;
			}
		} catch (Exception e) {
		}
	}
	
	//设置AH股数据
	public void SetAHData(String szAHdata){
		if (!IsAHDataForCurActivityZqInfo(szAHdata))
			return;
		// AH data is cached and sent as received, without reshaping.
		mszAHData = szAHdata;
		SetWebJsAns(mszAHData,"setAHPopData");
	}
	
	private void SetWebJsAns(String szdata, String szFunName) {
		// Empty data is still sent; only a null value or a missing function name is skipped.
		if (szFunName == null || szFunName.length() == 0 || szdata == null) 
			return;
		// pass the data as a properly escaped JS string literal
		String js = "javascript:" + szFunName + "(" + JSONObject.quote(szdata) + ")";
		// Before the web view exists the call is dropped, but the cached value stays for the page
		// to request later.
		if (mTdxWebView != null) 
			mTdxWebView.loadUrl(js);
	}
	
	//调整网页高度
	public void ResetWebHeight(int WebHeight) {
		if (mTdxWebView == null)
			return;
		if (mTdxWebView.GetShowView() == null || mTdxWebView.getLayoutParams() == null)
			return;
		// The page reports height in web pixels, and GetHeightByWebPX converts it before the
		// layout is redone.
		mTdxWebView.getLayoutParams().height = tdxAppFuncs.getInstance().GetHeightByWebPX(WebHeight);
		mTdxWebView.GetShowView().requestLayout();
	}
	
	public View InitView(Context c){
		mLayout = new LinearLayout(c);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		
		mBottomView = new LinearLayout(c);
		mBottomView.setBackgroundColor(Color.rgb(80, 80, 80));
		mBottomView.setAlpha(0.45f);
		// Touching the dimmed area below the page closes the pop-up; returning false does not
		// consume the touch.
		mBottomView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (mPopupView != null)
					mPopupView.dismiss();
				return false;
			}
		});
		
		LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams( 
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT); 
		LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams( 
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT); 
		
		InitCenterView();
		mLayout.addView(mTopView, param1);
		mLayout.addView(mBottomView, param2);
		return mLayout;
	}
	
	private View InitCenterView() {
		mTopView = new LinearLayout(mContext);
		mTopView.setBackgroundColor(mBackColor);
		
		String url = "file:///" + tdxAndroidCore.GetUserPath() + "webApp/app/" + mszMoreWeb;
		if (mszMoreWeb != null && mszMoreWeb.startsWith("http")){
			url = mszMoreWeb;
		}
		
		//webView
		mTdxWebView = tdxWebView.CreateTdxWebViewV2(tdxAppFuncs.getInstance().GetHandler(), mContext, null, 0, 0);
		if (mTdxWebView == null) {
			return mTopView;
		}
		mTdxWebView.GetTdxWebViewCtroller()
		.SetOnOpenNativeModuleListener(new tdxWebViewCtroller.OnOpenNativeModuleListener() {
			@Override
			public void OnOpenNativeModule(String strPositionId, String strData, String strMsg, String strUrl) {
				ProcessNativeModule( strData);
			}
		});
		mTdxWebView.GetTdxWebViewCtroller()
		.SetOnSubModuleViewMsgListener(new tdxWebViewCtroller.OnSubModuleViewMsgListener() {
			@Override
			public void OnSubModuleViewMsg(String strPositionId, String strData, String strMsg, String strUrl) {
				ProcessSubModuleViewMsg(strData);
			}
		});
		mTdxWebView.setId(1);
		// Cache is cleared before each load so the page is fetched again rather than served from
		// cache.
		mTdxWebView.clearCache(true);
		mTdxWebView.loadUrl(url);	
		
		// Recorded so ResetSkinColor can reload the page only when the web color changes.
		mszSkinColor = tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo().GetWebColor();
		//设置mTdxWebView显示高度
		RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, tdxAppFuncs.getInstance().GetHeightByWebPX(310));
		mTdxWebView.GetShowView().setLayoutParams(layoutParam);
		mTopView.addView(mTdxWebView.GetShowView());
		return mTopView;
	}
	
	public void ResetSkinColor() {
		//判断换肤颜色是否改变
		String thisClrKey = tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo().GetWebColor();
		if (mTdxWebView == null || thisClrKey == null || mszSkinColor == null)
			return;
		if (!thisClrKey.contentEquals(mszSkinColor)) {
			mszSkinColor = thisClrKey;
		
			String url = "file:///" + tdxAndroidCore.GetUserPath() + "webApp/app/" + mszMoreWeb;
			if (mszMoreWeb != null && mszMoreWeb.startsWith("http")) 
				url = mszMoreWeb;
			mTdxWebView.clearCache(true);
			mTdxWebView.loadUrl(url);
		}
	}
	
	private void ProcessNativeModule(String strData) {
		if (strData == null)
			return;
		String szZQCode = "";
		String szZQName = "";
		String szMode = "";
		// These defaults apply when OpenParam lacks a field; for example, a missing ZQSETCODE
		// gives market 1. Nothing happens without a listener or a non-empty OpenID, and a non-JSON
		// OpenParam is dropped by the catch.
		int nSetCode = 1;
		if (mOnOpenModuleListener != null) 
		{
			try {
				JSONObject joRespDatas = new JSONObject(strData);
				szMode = joRespDatas.optString("OpenID");
				if (szMode != null && !szMode.isEmpty()) 
				{
					String szParams = joRespDatas.optString("OpenParam");
					JSONObject joParam = new JSONObject(szParams);
					nSetCode = joParam.optInt("ZQSETCODE", 1);
					szZQCode = joParam.optString("ZQCODE", "");
					szZQName = joParam.optString("ZQNAME", "");											
					mOnOpenModuleListener.OnOpenModule(nSetCode, szZQCode, szZQName);	
					ClosePopWindow();
				}
			} catch (Exception e) {
			}
		}
	}
	
	private void ProcessSubModuleViewMsg(String strData) {
		if (strData == null)
			return;
		try {
			String szMsgType = "";
			JSONObject joRespDatas = new JSONObject(strData);
			szMsgType = joRespDatas.optString("msgType", "");
			// initPkData and initAHData let a freshly loaded page pull the cached data it missed
			// before it was ready.
			if (szMsgType != null && szMsgType.contentEquals("setWebHeight")) {
				// 设置WebView高度
				String szData = joRespDatas.optString("data", "");
				if (szData == null)
					return;
				JSONObject tempJo = new JSONObject(szData);
				// A missing height falls back to 310, the same starting height set in
				// InitCenterView.
				int nDataHeight = tempJo.optInt("height", 310);
				ResetWebHeight(nDataHeight);
			} else if (szMsgType != null
					&& szMsgType.contentEquals("initPkData")) {
				// 行情概念榜单数据
				SetWebJsAns(mszHqggData,"setHqggPopData");
			} else if (szMsgType != null
					&& szMsgType.contentEquals("initAHData")) {
				// AH股数据
				SetWebJsAns(mszAHData,"setAHPopData");
			}
		} catch (Exception e) {
		}
	}
	
	public void SetZqInfo(int setcode,String code,String name){
		// ClearData zeroes the market and code, so the new ones must be set after it; data for the
		// previous security is then rejected.
		ClearData();
		mSetcode = setcode;
		mszCode = (code == null) ? "" : code;
	}
	
	public void ShowPopWindow(View View,boolean bAnim) {
		if (View == null)
			return;
		// Built once; later calls reuse the same page and only refresh the background color. Width
		// and height of -1 are MATCH_PARENT, so the dim area fills the space below the page.
		if (mPopupView == null) {
			mPopupView = new tdxHpPopWindow(mContext);
			View contntView = InitView(mContext);
			mPopupView.setContentView(contntView);
			mPopupView.setOutsideTouchable(true);
			mPopupView.setWidth(-1);
			mPopupView.setHeight(-1);
			mPopupView.setFocusable(true);
			mPopupView.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			mPopupView.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					// popupwindow消失之后的响应事件
					if (mOnClosePopListener != null) {						
						mOnClosePopListener.ClosePop();
					}
				}
			});
		}
		
		ResetSkin();	
		mPopupView.showAsDropDown(View);
	}
	
	public void ResetSkin() {
		mBackColor = tdxColorSetV2.getInstance().GetGgHqColor("BackColor");
		if (mTopView != null)
			mTopView.setBackgroundColor(mBackColor);
	}
	
	public void ClosePopWindow(){
		if (mPopupView != null)
			mPopupView.dismiss();
	}
	
	public void ExitView() {
		if (mTdxWebView != null) {
			mTdxWebView.destroy();
		}
	}
	
	public interface OnClosePopListener {
		public void ClosePop();
	}
	
	public void SetOnClosePopListener(OnClosePopListener listener){
		mOnClosePopListener = listener;
	}
	
	public interface OnOpenModuleListener {
		public void OnOpenModule(int nSetcode, String zqCode, String zqName);
	}

	public void SetOnOpenModuleListener(OnOpenModuleListener listener) {
		mOnOpenModuleListener = listener;
	}
}
