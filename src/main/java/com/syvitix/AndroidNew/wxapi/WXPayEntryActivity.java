/*
 * Receives WeChat payment results and acts only on pay responses. On success (errCode 0) it passes
 * the saved OrderNumber and the phone account value from the message service to the root view's
 * onL2QxCheck, finishes, and leaves the current view. Codes -1 and -2 show a failure or cancel
 * toast and finish.
 */
package com.syvitix.AndroidNew.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private App myApp;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myApp = (App) getApplicationContext();
		// Created in onCreate, so onNewIntent relies on it being set; the app ID comes from the
		// same APPIDWX setting that login uses.
		api = WXAPIFactory.createWXAPI(this,tdxAppFuncs.getInstance().GetQsCfgStringFrame("APPIDWX","YOUR_WX_APP_ID"));
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	private IWXAPI api;
	
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			// Any other error code leaves the activity open with no message.
			switch (resp.errCode) {
				case 0:
					tdxSharedReferences preferences=new tdxSharedReferences(WXPayEntryActivity.this);
					String mszL2ZH = preferences.getStringValue("OrderNumber");
					// The check runs only when the message service and its account info both
					// exist; the activity finishes and goes back either way.
					if(tdxAppFuncs.getInstance().GetMsgServiceManager()!=null
							&&tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo()!=null) {
						tdxAppFuncs.getInstance().GetRootView().onL2QxCheck(mszL2ZH, tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszPhoneL2ZH);
					}
					finish();
					tdxAppFuncs.getInstance().GetViewManage().GetCurView().ExitByGoBack(); //直接退回到主页面
					break;
				case -1:
					Toast.makeText(WXPayEntryActivity.this,tdxAppFuncs.getInstance().ConvertJT2FT("支付失败！"),Toast.LENGTH_SHORT).show();
					finish();
					break;
				case -2:
					Toast.makeText(WXPayEntryActivity.this,tdxAppFuncs.getInstance().ConvertJT2FT("支付取消！"),Toast.LENGTH_SHORT).show();
					finish();
					break;
			}
		}
    }

}
