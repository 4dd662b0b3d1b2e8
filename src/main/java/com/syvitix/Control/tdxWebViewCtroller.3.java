package com.syvitix.Control;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import com.syvitix.AndroidCore.ITdxAppCoreInterface;
import com.syvitix.AndroidCore.ITdxUIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.tdxTx.tdxTxInterface;
import com.syvitix.tdxUtil.tdxResultInfoUtil;
import com.syvitix.tdxUtil.tdxStaticFuns;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

// A web view controller that bridges WebView content with app SDX (适当性) logic.
public class tdxWebViewCtroller extends tdxTxInterface implements IRegWebInterface {
	private ITdxWebViewInterface mtdxWebView = null;
	private Context mContext = null;
	protected Dialog mSdxDialog = null; 
	private ITdxAppCoreInterface mAppCoreIn;

	private HashMap<String, tdxWebCallListener> mWebCallListenerMap;
	public interface tdxWebCallListener {
		public void onCallBackListener(String tdxFuncName, String tdxCallBack, int tdxErrorId, String tdxRetJsonStr);
	}

	// 获取状态栏高度
	private int getStatusBarHeight(Context context) {
		return getStatusBarHeight(context, 0);
	}

	// 获取状态栏高度, values为1时直接返回像素值
	private int getStatusBarHeight(Context context, int values) {
		// Reads the platform dimension by name; this assumes the resource exists on the device.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		int statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
		// With values 1 the raw pixel size is returned; otherwise it is divided by density, e.g.
		// 72 px at density 3.0 gives 24.
		if (values == 1) {
			return statusBarHeight;
		} else {
			return dip2px(context, statusBarHeight);
		}
	}

	// 按屏幕密度换算(除以density后四舍五入)
	private int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest, e.g. 24.6 becomes 25.
		return (int) (dpValue / scale + 0.5f);
	}

	private void OpenJySwitchAcc(int loginaction, String tdxFuncName, String tdxCallBack, String tdxPageID,tdxWebCallListener listener) {
		tdxAppFuncs.getInstance().SetModuleActions("ZJZHChangeInfo", ""+loginaction, new tdxModuleInterface.tdxActionResultListener() {
			@Override
			public void actionResult(String tdxActionName, String tdxActionGuid, String tdxParam, Object o) {
				try {
					// The module puts its JSON reply in the action name argument; a non-JSON reply
					// is only logged and the page gets no answer.
					JSONObject jsonObject = new JSONObject(tdxActionName);
					boolean login = jsonObject.optBoolean("Login");
					// A missing or false "Login" is treated as a plain switch notice rather than a
					// login.
					if (login){
						Bundle bundle = new Bundle();
						bundle.putString("yhxxdlzh",jsonObject.optString("yhxxdlzh"));
						bundle.putInt("yhxxdlfs",jsonObject.optInt("yhxxdlfs"));
						bundle.putInt("yhxxqsid",jsonObject.optInt("yhxxqsid"));
						bundle.putInt("yhxxyybid",jsonObject.optInt("yhxxyybid"));
						bundle.putInt("yhxxdllx",jsonObject.optInt("yhxxdllx"));
						bundle.putInt("loginaction",jsonObject.optInt("loginaction"));
						loginJy(bundle, tdxFuncName, tdxCallBack, tdxPageID, listener);
					}else {
						String tdxRetJsonStr = tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, "", String.format("切换操作通知"));
						AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxRetJsonStr, listener);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void loginJy(Bundle tdxResultBundle, String tdxFuncName, String tdxCallBack, String tdxPageID,tdxWebCallListener listener){
		// These two entries are added to every login request on top of the account fields.
		tdxResultBundle.putString("jyloginedaction", "jymenu");
		tdxResultBundle.putInt("JudgeLoginStat",1);
		tdxModuleInterface tmi = tdxStaticFuns.GetModuleInterFace(mAppCoreIn, "tdxJyFramingModule");
		// If the trading module is not registered, the page never receives a callback.
		if (tmi != null) {
			tmi.tdxSetModuleActions(mContext, "tdxOpenJySwitchAcc",tdxStaticFuns.Bundle2Json(tdxResultBundle).toString(), null, new tdxModuleInterface.tdxActionResultListener() {
				@Override
				public void actionResult(String tdxActionName, String tdxActionGuid, String tdxParam, Object o) {
					AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxActionName, listener);
				}
			});
		}
	}


	private void SdxCheckUpResult(String tdxFuncName, String tdxCallBack, String tdxPageID,tdxWebCallListener listener, String sFlag, String sRemark, String sParam)
	{
		String tdxRetJsonStr;
		// SDXVIEWFLAG picks how the check page opens: 0 routes through the item click handler, any
		// other value shows it in mSdxDialog; only 1 lets the callback dismiss that dialog.
		int szSdxViewFlag = tdxAppFuncs.getInstance().GetQsCfgIntFrame("SDXVIEWFLAG",0);
		// sFlag must be non-null; "1" runs the check page, "0" answers from the "sdx_cache" entry,
		// anything else answers with the fixed pass result.
		if (sFlag.equals("1"))
		{
			tdxItemInfo iteminfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey("SDXCHECK");
			// Without a "SDXCHECK" item the page cannot open, so the script call gets no answer at
			// all.
			if (iteminfo == null) {
				tdxAppFuncs.getInstance().ToastTs("适当性检查跳转错误,原因:home.html未配置或id错误");
				return;
			}

			if (iteminfo != null)
			{
				ITdxUIViewBase.tdxCreatorListener callBackInter = new ITdxUIViewBase.tdxCreatorListener(){
					@Override
					public void OnNotifyCreator(String szKey, String szValue) {
						if(szKey.equals("LoginSdxExit")){
							if (szSdxViewFlag == 1){
								if(mSdxDialog!=null&&mSdxDialog.isShowing()) {
									mSdxDialog.dismiss();
								}
							}
							AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, "LoginSdxExit", listener);
						}else{
							// szKey格式: pageId|funcName|callBack|oType[|switchOff]
							String[] split = szKey.split("\\|", -1);
							if(split!=null){
								// Keys with fewer than four parts are ignored and no result is
								// returned to the page.
								if(split.length >= 4){
									String pageId = split[0];
									String funcName = split[1];
									String callBack = split[2];
									String oType = split[3];
									// With only four parts the dialog is closed by default.
									String switchOff= "1";
									if(split.length == 5){
										switchOff= split[4];
									}
									String bDataJson = szValue;
									// oType "1" replaces the page's data with the fixed pass
									// result also used when sFlag is neither "0" nor "1".
									if(oType!=null&&oType.equals("1")){
										bDataJson = String.format("[[1,\"\",0,\"\",1,\"\"],[],[]]");
									}
									// The answer goes to the page, function and callback named in
									// the key, which may differ from those of the original
									// request.
									AnsJsResult(pageId, funcName, callBack, 0, bDataJson, listener);
									//开关控制, 1 关闭对话框
									if (szSdxViewFlag == 1 && !TextUtils.isEmpty(switchOff)){
										if("1".equals(switchOff)) {
											if (mSdxDialog != null && mSdxDialog.isShowing()) {
												mSdxDialog.dismiss();
											}
										}
									}
								}
							}
						}
					}
				};

				Bundle tdxResultBundle = new Bundle();
				tdxResultBundle.putString("tdxPageID", tdxPageID);
				tdxResultBundle.putString("tdxFuncName", tdxFuncName);
				tdxResultBundle.putString("tdxCallBack", tdxCallBack);
				// Defaults to the calling page and is overwritten with the owner item's SDX page
				// ID when one exists.
				tdxResultBundle.putString("OriPageID", tdxPageID);
				if(mtdxWebView!=null){
					tdxItemInfo itemInfo = mtdxWebView.GetOwnerView().GetBaseItemInfo();
					if(itemInfo!=null){
						String val = itemInfo.GetSDXPageID();
						tdxResultBundle.putString("OriPageID", val);
					}
				}
				if(sRemark!=null&&sRemark.equals("LOGIN_SDX_322")){
					tdxResultBundle.putString("SdxReMark",  "LOGIN_SDX_322");

				}
				if (sParam != null && !sParam.isEmpty()) {
					tdxResultBundle.putString("SdxParam", sParam);
				}
				if (szSdxViewFlag == 0){
					tdxAppFuncs.getInstance().GetItemInfoClickProcess().onClickZdyListItem(iteminfo, tdxResultBundle, callBackInter);
				}else {
					tdxResultBundle.putString("webpage", iteminfo.mstrRunTag);
					sdxShowViewDialog("SDXCHECK", tdxResultBundle, callBackInter, iteminfo.mstrTitle);
				}
			}
		}
		else if(sFlag.equals("0"))
		{
			// The cached entry may be absent, in which case a null result string is passed on.
			String rgetjsonStr = (String) tdxAppFuncs.getInstance().GetWebCacheDataMap().get("sdx_cache");
			tdxRetJsonStr = rgetjsonStr;
			AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxRetJsonStr, listener);
		}
		else
		{
			tdxRetJsonStr = String.format("[[1,\"\",0,\"\",1,\"\"],[],[]]");
			AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxRetJsonStr, listener);
		}


	}

	private void openDialog(String dialogName,tdxWebCallListener listener) {
		tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule","OPENDIALOG",dialogName, new tdxModuleInterface.tdxActionResultListener(){
			@Override
			public void actionResult(String tdxActionName, String tdxActionGuid, String sParam, Object objParam) {
				// The module's reply is taken as the name of a script function, called with no
				// arguments.
				String uisrcStr = "javascript:"+tdxActionName+"()";
				if(mtdxWebView!=null){
					mtdxWebView.loadUrl(uisrcStr);
				}
			}
		});
	}

    public void OnWebCallBack(int tdxCallSrc, String jsonStr, String tdxContent) {
		String tdxFuncName = "";
		String tdxCallBack = "";
		int tdxErrorId = 0;
		String tdxRetJsonStr = "";


		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(jsonStr);
			tdxFuncName = jsonObject.optString("param0");
			tdxCallBack = jsonObject.optString("param1");
			// "param3" is read here while the listener below receives it in the function-name
			// position and the content in the result position.
			tdxRetJsonStr = jsonObject.optString("param3");
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}

		if (tdxCallSrc == 1) {
			// Only calls with source 1 reach a listener; the map must be filled before this is
			// called.
			tdxWebCallListener listener = mWebCallListenerMap.get(tdxFuncName);
			if (listener != null) {
				listener.onCallBackListener(tdxRetJsonStr, tdxCallBack, tdxErrorId, tdxContent);
			}
		}
	}

	protected String CreateWebCallJsonParam(String tdxFuncName, String tdxCallBack, String tdxRetJsonStr, String tdxContent) {
		// Values are inserted without escaping, so quotes or backslashes in them produce invalid
		// JSON.
		String AnsJsonStr = String.format("{\"%s\":\"%s\",\"%s\":\"%s\",\"%s\":\"%s\",\"%s\":\"%s\"}",
				"param0", tdxFuncName,
				"param1", tdxCallBack,
				"param2", tdxRetJsonStr,
				"param3", tdxContent);

		return AnsJsonStr;
	}

}
