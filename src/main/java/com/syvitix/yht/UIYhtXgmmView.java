/*
 * Builds a password form that works in two modes chosen by the "XGMMFLAG" bundle value: mode 0
 * sets an initial password with two fields, and mode 1 changes it using the old, new and confirm
 * fields. The confirm button checks the input locally, then sends PULchangePassword tagged with
 * one of the two SM_ function IDs and sets mbLock so further taps are ignored. OnRecTqlData clears
 * the lock when a reply arrives and routes it by that tag to ResolverCsmm or ResolverXgmm. Each
 * parses the nested JSON reply, toasts the outcome and, on success, quits the account session and
 * navigates away. mOpenViewFlag must be set through setBundleData before InitView runs, because
 * InitView reads it to pick the title, hints and fields.
 */
package com.syvitix.yht;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControlV2.tdxEditLabel;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxMsgZx.MsgServiceManager;
import com.syvitix.toolbar.UIBottomBar;
import com.syvitix.toolbar.UIPhoneBottomBarV3;

import org.json.JSONArray;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class UIYhtXgmmView extends UIViewBase{
	private LinearLayout mLayout;
	/**
	 * True from sending a request until OnRecTqlData runs; while it is true the confirm button's
	 * click handler does nothing.
	 */
	private boolean mbLock = false;
	/**
	 * Sent as the request tag and returned as sFuncId, so the reply is routed to ResolverXgmm; the
	 * next constant routes to ResolverCsmm in the same way.
	 */
	public static final String SM_UIYHTXGMMVIEW_XGMM = "SM_UIYHTXGMMVIEW_XGMM";
	public static final String SM_UIYHTXGMMVIEW_CSMM = "SM_UIYHTXGMMVIEW_CSMM";

	private tdxEditLabel mEditLabelMm = null;
	private tdxEditLabel mEditLabelQrMm = null;
	private tdxEditLabel mEditLabelXMm = null;
	/**
	 * 0 selects initial-password mode and 1 selects change mode; any other value makes the confirm
	 * button toast an error. It stays 0 when the bundle has no "XGMMFLAG" key.
	 */
	private int mOpenViewFlag = 0;

	public UIYhtXgmmView(Context context) {
		super(context);
		mbUseZdyTitle = true;
		mDoToggle = true;
		mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
		mPhoneTobBarTxt = "修改密码";
		mPhoneTopbarType = 23;
	}

	@Override
	public void OnRecTqlData(String result, String resultParam, int sysId,
			String jsonInfo, String sFuncId , JIXCommon mJIXCom) {
		// The lock is released first, so the button works again even after an error reply or an
		// unknown function ID.
		mbLock = false;
		// A nonzero sysId toasts and returns before either resolver or super.OnRecTqlData is
		// called.
		if(sysId!=0){
			ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("返回数据错误。"));
			return;
		}
		if(sFuncId.equals(SM_UIYHTXGMMVIEW_XGMM)){
			ResolverXgmm(result,jsonInfo);
		}else if(sFuncId.equals(SM_UIYHTXGMMVIEW_CSMM)){
			ResolverCsmm(result,jsonInfo);
		}
		super.OnRecTqlData(result, resultParam, sysId, jsonInfo, sFuncId ,mJIXCom);
	}
	
	/**
	 * sData is a JSON array whose first element is a string holding another array [code, message].
	 * For example, ["[5,\"msg\"]"] gives ret 5 and toasts msg. If the inner array is empty, ret
	 * defaults to -1, so the reply counts as a failure and the fallback text is shown.
	 */
	public void ResolverCsmm(String sResult, String sData){
		try {
				JSONArray jsonArray = new JSONArray(sData);
				String jsonSrr = jsonArray.optString(0,"");
				// If the first element is missing, optString returns "" and new JSONArray("")
				// throws; the catch below only prints the trace, so no toast appears.
				JSONArray result_array = new JSONArray(jsonSrr);
				// 业务返回码
				int ret = result_array.optInt(0,-1);
				// 业务返回描述
				String info = result_array.optString(1,"");
				if(ret!=0){
					if(info.length()>0){
						ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(info));	
					}else{
						ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("未知错误,设置初始密码失败"));	
					}
					
					return;
				}

				ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("设置初始密码成功！"));
				// The success steps run in order: end the session with sResult, clear the login
				// flag, then post a navigation message to mHandler with the target view in arg1
				// and the VIEWID bundle.
				tdxAppFuncs.getInstance().GetMsgServiceManager().QuiteSmYht(sResult);
				tdxAppFuncs.getInstance().GetMsgServiceManager().SetLoginFlag(false,"");
				Message msg = new Message();
				msg.what =  1342177281;
				msg.arg1 = UIViewDef.UIVIEW_VIEW_SERVICEYHTDL;
				msg.arg2 = 1;
				Bundle bundle = new Bundle();
				bundle.putInt("VIEWID", UIViewDef.UIVIEW_VIEW_ZXGSCSCROLL);
				msg.setData(bundle);
				mHandler.sendMessage(msg);
		} 
		catch (Exception e) {
				e.printStackTrace();
		}
		return;
	}
	
	/**
	 * Parses the reply the same way as ResolverCsmm. On success it selects the first configured
	 * bottom-bar item instead of posting a handler message.
	 */
	public void ResolverXgmm(String sResult, String sData){
		try {
				JSONArray jsonArray = new JSONArray(sData);
				String jsonSrr = jsonArray.optString(0,"");
				JSONArray result_array = new JSONArray(jsonSrr);
				// 业务返回码
				int ret = result_array.optInt(0,-1);
				// 业务返回描述
				String info = result_array.optString(1,"");

				if(ret!=0){
					if(info.length()>0){
						ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(info));	
					}else{
						ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("未知错误,修改密码失败"));	
					}
					
					return;
				}

				ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("修改密码成功！"));
				tdxAppFuncs.getInstance().GetMsgServiceManager().QuiteSmYht(sResult);
				tdxAppFuncs.getInstance().GetMsgServiceManager().SetLoginFlag(false,"");
				Message msg = new Message();
				// The bar is cast to UIPhoneBottomBarV3; a bar of any other type throws, which the
				// catch below absorbs after the success toast has already been shown.
				UIBottomBar bar = tdxAppFuncs.getInstance().GetViewManage().GetBottomBar();
				tdxItemInfo info1 = tdxFrameCfgV3.getInstance().GetFisrtItem();
				((UIPhoneBottomBarV3)bar).onClickImgBtn(info1.mstrID, true);
		} 
		catch (Exception e) {
				e.printStackTrace();
		}
		return;
	}
	
	@Override
	public View InitView(Handler Handler, Context context) {
		super.InitView(Handler, context);
		// Mode 0 replaces the title set in the constructor.
		if(mOpenViewFlag==0){
			mPhoneTobBarTxt = "设置初始密码";
		}
		int lOffset = (int) tdxAppFuncs.getInstance().GetNormalSize();
		int textSize = (int) tdxAppFuncs.getInstance().GetHRate();
		// The margin scales with the screen rate; for example, a rate of 2.0 gives 30 px on each
		// side.
		int margin = (int) (15 * tdxAppFuncs.getInstance().GetHRate());
		int backColor = tdxColorSetV2.getInstance().GetMiscColor("BackColor");
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		SetShowView(mLayout);
		//第一部分
		LinearLayout.LayoutParams paramsMM = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (tdxAppFuncs.getInstance().GetCtrlHeight() * 1.0F));
		// The 30-unit top gap is used only by the old-password row, which is the first row in
		// change mode.
		paramsMM.setMargins(margin, tdxAppFuncs.getInstance().GetValueByVRate(30), margin,(int) (tdxAppFuncs.getInstance().GetVRate() * 0));  
		LinearLayout.LayoutParams EdtParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (tdxAppFuncs.getInstance().GetCtrlHeight() * 1.0F));
		// The new and confirm rows share these params with no vertical margins, so they stack
		// directly under each other.
		EdtParams.setMargins(margin, (int) (tdxAppFuncs.getInstance().GetVRate() * 0), margin,(int) (tdxAppFuncs.getInstance().GetVRate() * 0));  

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (tdxAppFuncs.getInstance().GetCtrlHeight() * 1.0F));	
		// These params are used only by the button, placing it 25 scaled units below the fields.
		params.setMargins(margin, tdxAppFuncs.getInstance().GetValueByVRate(25), margin, 0);  
		
		// The old-password field is always created, so ProcessXgmm can read it, but it is added to
		// the layout only when the mode is nonzero.
		mEditLabelMm = new tdxEditLabel(Handler, context, this);
		mEditLabelMm.SetImage("yht_icon_mm");
		mEditLabelMm.SetEditTypePassword();
		mEditLabelMm.SetEditHint(tdxAppFuncs.getInstance().ConvertJT2FT(" 请输入原密码"));
		if(mOpenViewFlag!=0){
			mLayout.addView(mEditLabelMm.GetShowView(), paramsMM);
		}
		mEditLabelMm.SetDivideColor(tdxColorSetV2.getInstance().GetTradeLoginColor("DivideColor"));
		mEditLabelMm.SetLayoutBackgroundColor(tdxColorSetV2.getInstance().GetSettingColor("BackColor"));// 设置背景色
		mEditLabelMm.SetEditHintTextColor(tdxColorSetV2.getInstance().GetSettingColor("SubTxtColor"));
		mEditLabelMm.SetEditTextColor(tdxColorSetV2.getInstance().GetSettingColor("TxtColor"));
		
		mEditLabelXMm = new tdxEditLabel(Handler, context, this);
		mEditLabelXMm.SetImage("yht_icon_mm");
		mEditLabelXMm.SetEditTypePassword();
		if(mOpenViewFlag==0){
			mEditLabelXMm.SetEditHint(tdxAppFuncs.getInstance().ConvertJT2FT(" 请输入初始密码"));
		}else{
			mEditLabelXMm.SetEditHint(tdxAppFuncs.getInstance().ConvertJT2FT(" 请输入新密码"));
		}
		
		mLayout.addView(mEditLabelXMm.GetShowView(), EdtParams);
		mEditLabelXMm.SetDivideColor(tdxColorSetV2.getInstance().GetTradeLoginColor("DivideColor"));
		mEditLabelXMm.SetLayoutBackgroundColor(tdxColorSetV2.getInstance().GetSettingColor("BackColor"));// 设置背景色
		mEditLabelXMm.SetEditTextColor(tdxColorSetV2.getInstance().GetSettingColor("TxtColor"));
		mEditLabelXMm.SetEditHintTextColor(tdxColorSetV2.getInstance().GetSettingColor("SubTxtColor"));

		mEditLabelQrMm = new tdxEditLabel(Handler, context, this);
		mEditLabelQrMm.SetImage("yht_icon_mm");
		mEditLabelQrMm.SetEditTypePassword();
		if(mOpenViewFlag==0){
			mEditLabelQrMm.SetEditHint(tdxAppFuncs.getInstance().ConvertJT2FT(" 请再次输入初始密码"));
		}else{
			mEditLabelQrMm.SetEditHint(tdxAppFuncs.getInstance().ConvertJT2FT(" 请再次输入新密码"));
		}
		
		mLayout.addView(mEditLabelQrMm.GetShowView(), EdtParams);
		mEditLabelQrMm.SetLayoutBackgroundColor(tdxColorSetV2.getInstance().GetSettingColor("BackColor"));// 设置背景色
		mEditLabelQrMm.SetDivideColor(tdxColorSetV2.getInstance().GetTradeLoginColor("DivideColor"));
		mEditLabelQrMm.SetEditTextColor(tdxColorSetV2.getInstance().GetSettingColor("TxtColor"));
		mEditLabelQrMm.SetEditHintTextColor(tdxColorSetV2.getInstance().GetSettingColor("SubTxtColor"));

		// 确定按钮
		tdxButton btnF1 = new tdxButton(context);
		btnF1.setText("确   定");
		btnF1.SetResName("yht_button", "yht_button_press");
		btnF1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(!mbLock)
				{	if(mOpenViewFlag==0){
						ProcessSzcsmm();
					}else if(mOpenViewFlag==1){
						ProcessXgmm();
					}else{
						tdxAppFuncs.getInstance().ToastTs(String.format("密码标识错误:%d", mOpenViewFlag));
					}
					
				}
			}
		});
		mLayout.addView(btnF1, params);
		
		mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetSettingColor("BackColor"));
		return mLayout;
	}

	public void  ProcessSzcsmm()
	{
		// Both the send manager and the account info must exist; otherwise the method toasts and
		// sends nothing.
		MsgServiceManager.YhtZhInfo zhInfo = tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo();
		if(tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() == null || zhInfo==null)
		{
			ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("信息错误"));
			return;
		}
		String sNewMm = mEditLabelXMm.GetEditText(),
			   sQrNewMm = mEditLabelQrMm.GetEditText();
		// An empty new password is rejected; the confirm field must then match it exactly,
		// compared case-sensitively with equals.
		if( sNewMm.length() < 1 )
		{
			ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("请输入初始密码！"));
			return;
		}
		if(!sQrNewMm.equals(sNewMm))
		{
			ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("确认密码和初始密码不一致！"));
			return;
		}
		if(tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() != null)
		{
			try {
				// The lock is set before the call, so a tap while the request is in flight is
				// ignored until OnRecTqlData clears it.
				mbLock = true;
				// The old-password argument is sent as an empty string because mode 0 has no
				// old-password field.
				tdxAppFuncs.getInstance().GetMsgServiceManager().PULchangePassword(SM_UIYHTXGMMVIEW_CSMM, zhInfo.mszYhtZh, "", 
						sNewMm, "0", "", "",GenServiceSendID());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Follows the same checks and locking as ProcessSzcsmm but also sends the old-password field's
	 * text, which is not checked locally for being empty.
	 */
	public void ProcessXgmm()
	{
		MsgServiceManager.YhtZhInfo zhInfo = tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo();
		if(tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() == null || zhInfo==null)
		{
			ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("信息错误"));
			return;
		}
		String sOldMm = mEditLabelMm.GetEditText(),
			   sNewMm = mEditLabelXMm.GetEditText(),
			   sQrNewMm = mEditLabelQrMm.GetEditText();
		if( sNewMm.length() < 1 )
		{
			ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("请输入新密码！"));
			return;
		}
		if(!sQrNewMm.equals(sNewMm))
		{
			ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("确认密码和新密码不一致！"));
			return;
		}
		if(tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() != null)
		{
			try {
				mbLock = true;
				tdxAppFuncs.getInstance().GetMsgServiceManager().PULchangePassword(SM_UIYHTXGMMVIEW_XGMM, zhInfo.mszYhtZh, sOldMm, 
						sNewMm, "0", "", "",GenServiceSendID());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void setBundleData(Bundle bundle) {
		super.setBundleData(bundle);
		if (null != bundle) {
			// A null bundle leaves the current mode unchanged.
			mOpenViewFlag = bundle.getInt("XGMMFLAG", 0);
		}
	}

	@Override
	public void ExitView() {
		super.ExitView();
	}

	
}
