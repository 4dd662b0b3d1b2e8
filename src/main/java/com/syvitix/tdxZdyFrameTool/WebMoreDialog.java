/*
 * Shows a full-width dialog anchored to the bottom of the screen that hosts a tdxWebView, and
 * answers two calls from its page: opening the trade toolbar and opening another configured tool.
 * The constructor subscribes the instance to the tdxCloseDialog and tdxOpenWebMore operations.
 * onSendOper closes the dialog only when the incoming ViewID matches the one generated for this
 * dialog. The first showDialog call builds the dialog and web view, and later calls reuse them
 * until a matching close drops them. The trade toolbar is created on first use and kept for
 * CloseGgTrade and GetGgJyToolBar.
 */
package com.syvitix.tdxZdyFrameTool;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.Control.tdxWebView;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControlV3.V3tdxGgJyToolbar;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行情界面悬停底部栏更多按钮所显示的弹出框
 */
public class WebMoreDialog implements IRegWebInterface {

	private final Context mContext;
	
	private tdxZdyFrameToolBase mOwnerTool;
	
	private Dialog mWebMoreDialog;
	private tdxWebView mTdxWebView;
	
	private int mHeight;
	
	private String mstrUrl;
	private String mstrRunTag;
	
	private V3tdxGgJyToolbar mGgJyToolBar;
							
	public WebMoreDialog(Context context, tdxZdyFrameToolBase ownerTool) {
		
		mContext = context;
		mOwnerTool = ownerTool;
		tdxAppFuncs.getInstance().RegisterSubscribeObj(this, "tdxCloseDialog", "");
		
		tdxAppFuncs.getInstance().RegisterSubscribeObj(this, "tdxOpenWebMore", "");
	}
	
	/**
	 * Builds the dialog only when none exists; later calls just show the existing one, so the
	 * Zqdm, Setcode and ZqName passed to later calls do not reach the web view or the trade
	 * callback. Content and window setup happen only when itemInfo is non-null.
	 */
	public void showDialog(tdxItemInfo itemInfo, final String Zqdm, final int Setcode ,String ZqName) 
	{	
		if(mWebMoreDialog == null){
			
			mWebMoreDialog = new Dialog(mContext);
			mWebMoreDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			
			if(itemInfo != null){
				
				mstrRunTag = "file:///" + tdxAppFuncs.getInstance().GetUserDataPath() + "webApp/app/" + itemInfo.mstrRunTag;
				// The window height comes from the item's size domain entry "Height", scaled by
				// the vertical rate, and is applied at the window setup below.
				mHeight = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetTdxEdge(itemInfo.mSizeDomain, "Height"));
				// The ViewID is generated from the dialog object, so the dialog must already exist
				// here; onSendOper generates it again from the same dialog to recognise close
				// requests sent by this page.
				mstrUrl=String.format("%s&zqname=%s&ViewID=%s", mstrRunTag,ZqName,tdxStaticFuns.GenWebViewID(mWebMoreDialog));
				mTdxWebView = new tdxWebView(tdxAppFuncs.getInstance().GetHandler(),mContext, tdxAppFuncs.getInstance().GetCurView(), 0, 0);
				mTdxWebView.SetCurGgxInfo(Setcode, Zqdm);
				mTdxWebView.SetTdxWebCallListener(new tdxWebView.tdxWebCallListener() {
					@Override
					public String onTdxWebCall(String funcID, String param1, String param2, String param3,
											   tdxModuleInterface.tdxModeuleWebCallListener modeuleWebCallListener) 
					{
						// param1 is a JSON object carrying Hosttype, TradeType and TradeTag; the
						// toolbar is created only on the first such call and reused afterwards.
						if (TextUtils.equals(funcID, "tdxOpenSdjy")) { // 打开交易tool
							if (mGgJyToolBar == null) {
								mGgJyToolBar = new V3tdxGgJyToolbar(mContext, null, tdxAppFuncs.getInstance().GetHandler());
							}

							try {
								JSONObject callObject = new JSONObject(param1);
								int nHostType = callObject.optInt("Hosttype");
								String tradeType = callObject.optString("TradeType");
								String strTradeTag = callObject.optString("TradeTag");

								mGgJyToolBar.ProcessZdyToolSwitch(tdxTransfersDataTypeUtil.GetParseInt(nHostType + ""));
								mGgJyToolBar.SetCurHostType(nHostType);
								mGgJyToolBar.SetCurCode(Zqdm, Setcode);

								// Popup state changes are passed on to the owner tool as
								// JyWtPoupuWinStateChanged, with the state sent as a decimal
								// string.
								mGgJyToolBar.SetJyWtPoupuWindowStateChangedListener(new V3tdxGgJyToolbar.JyWtPoupuWindowStateChangedListener() {
									@Override
									public void onPoupuWindowStateChanged(int state) {
										mOwnerTool.SendToolBarListener("JyWtPoupuWinStateChanged", state + "");
									}
								});
								// TradeType maps to a click index, for example "ID_SELL" gives 1
								// and "ID_CC" gives 3; a missing or unknown value keeps 0, the
								// same as ID_BUY.
								int clickType = 0;
								switch (tradeType) {
									case "ID_BUY":
										clickType = 0;
										break;
									case "ID_SELL":
										clickType = 1;
										break;
									case "ID_CD":
										clickType = 2;
										break;
									case "ID_CC":
										clickType = 3;
										break;
								}

								mGgJyToolBar.ProcessClick(null, clickType, strTradeTag);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// The marker is returned even when param1 failed to parse, because the
							// exception is only logged.
							return "#ProcessED#";
						}else if (TextUtils.equals(funcID, "tdxOpenWebTool")){
							try {
								JSONObject callObject = new JSONObject(param1);
								String strOpenId = callObject.optString("OpenID");
								// When OpenID matches no configured item, nothing is opened, but
								// the call still returns the marker.
								tdxItemInfo mItemInfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey(strOpenId);
								JSONObject object1 = callObject.optJSONObject("OpenParam");
								// If OpenParam is absent, an empty object is used, so the fields
								// below fall back to their defaults.
								if (object1 == null) {
									object1 = new JSONObject();
								}
								String mstrCode = object1.optString("ZQCODE");
								int mSetcode = object1.optInt("ZQSETCODE");
								String zqname = object1.optString("ZQNAME");
								// The security fields are renamed to zqdm, setcode and zqname for
								// the opened tool; absent fields become "" and 0.
								JSONObject json = new JSONObject();
								json.put("zqdm", mstrCode);
								json.put("setcode", mSetcode);
								json.put("zqname", zqname);
								if(null != mItemInfo){
									ZdyToolUtil.processItemClick(mContext, mItemInfo, mOwnerTool,json);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							return "#ProcessED#";
						}

						// Function IDs other than the two above get an empty string.
						return "";
					}
				});
				mTdxWebView.loadUrl(mstrUrl);
				mWebMoreDialog.setContentView(mTdxWebView.GetShowView());
				
				mWebMoreDialog.setCanceledOnTouchOutside(true);
				mWebMoreDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface dialog) {
						
					}
				});
				
				Window win = mWebMoreDialog.getWindow();
				win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
				// A transparent background and bottom gravity let the web page draw its own panel
				// at the screen's lower edge.
				win.setBackgroundDrawable(new ColorDrawable(0x00000000));
				win.setGravity(Gravity.BOTTOM);
				WindowManager.LayoutParams lp = win.getAttributes();
				lp.width = tdxAppFuncs.getInstance().GetWidth();
				lp.height = mHeight;
				lp.gravity = Gravity.BOTTOM;
				win.setAttributes(lp);
			}
		}
		mWebMoreDialog.show();
	}
	
	private final String ID_BUY = "ID_BUY";//买入
	private final String ID_SELL = "ID_SELL";//卖出
	private final String ID_CD = "ID_CD";//撤单
	private final String ID_CC = "ID_CC";
	
	@Override
	public void onSendOper(String sendType, String strOperID, String strOpertParam) {
		if (strOperID != null && !strOperID.isEmpty()) {
			if (strOperID.equals("tdxCloseDialog")){
				if(mWebMoreDialog != null && mWebMoreDialog.isShowing()){
					String ViewID = tdxStaticFuns.GenWebViewID(mWebMoreDialog);
					try {
						JSONObject object = new JSONObject(strOpertParam);
						String strViewID = object.optString("ViewID");
						// A close request without a ViewID is ignored, so it cannot close every
						// open dialog.
						if (strViewID == null || strViewID.isEmpty()) {
							return;
						}else if (ViewID.equals(strViewID)){
							if(mWebMoreDialog != null){
								// Cancelling and clearing the field makes the next showDialog
								// build a new dialog, web view and ViewID.
								mWebMoreDialog.cancel();
								mWebMoreDialog = null;
							}
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public void dismissWebMoreDialog() {
		if(mWebMoreDialog != null){
			// Unlike a matching close request, dismissing keeps the instance, so the next
			// showDialog shows the same page again without reloading it.
			mWebMoreDialog.dismiss();
		}
	}

	@Override
	public int GetRegWebType() {
		return 2;
	}

	public void CloseGgTrade() {
		if(mGgJyToolBar != null){
			mGgJyToolBar.ClosePopWindow();
		}
	}
	public V3tdxGgJyToolbar GetGgJyToolBar()
	{
		return mGgJyToolBar;
	}

}
