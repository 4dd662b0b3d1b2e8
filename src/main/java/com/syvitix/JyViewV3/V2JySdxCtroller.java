/*
 * Sends suitability-match requests (function 198 for a single check, 322 at login) and turns each
 * reply into a state for one registered listener: -1 when the request failed, otherwise 0 or 1
 * depending on the reply's error code and warning text. Each request method builds its parameters
 * from the current trading user's session, shows a loading dialog through mDialogHandler and
 * passes itself as receiver, so replies come back to OnRecTqlData. mszParam is shared between the
 * two sides: ReqSdx198 stores its field string there, and the reply handler returns it with state
 * 1. Register a listener before requesting, since results with no listener are dropped.
 */
package com.syvitix.JyViewV3;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.DialogView.tdxLoadingDialog;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.jyViewV2.tdxJyTCFullReq;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.jyViewV2.tdxV2ReqParam;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxTx.tdxTxInterface;
import com.syvitix.tdxUtil.tdxWtFuns;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V2JySdxCtroller extends tdxTxInterface{
	/**
	 * Request flag of the 198 call; OnRecTqlData and V2JySdxView compare incoming flags against
	 * it.
	 */
	public static final String FLAG_SDX_198 =  "SDX_198"; 
	public Context mContext = null;
	/**
	 * 查询适当性返回监听
	 * */
	public interface OnTdxSdxCheckUpListener
	{
		/**
		 * sSdxFlag:请求命令SDX_198,LOGIN_SDX_322
		 * */
		void OnTdxSdxCheckUp(String sSdxFlag,int iCheckState,String szParam);
	}
	/**
	 * Only one listener is held, and each reply calls it at most once.
	 */
	private OnTdxSdxCheckUpListener mOnTdxSdxCheckUpListener = null;
	
	private tdxLoadingDialog mtdxSdxQueryDialog = null;
	private static final int LOADINGDIALOG_SHOW = 1;// 显示
	private static final int LOADINGDIALOG_DISMISS = 2;// 隐藏
	/**
	 * Field string from the last ReqSdx198; ReqLoginCheckSdx322 does not reset it, so a 322 reply
	 * with state 1 returns the last 198 string.
	 */
	private String mszParam="";
	/**
	 * Show and dismiss are posted as messages so any thread can toggle the dialog; they run on the
	 * looper of the thread that built the controller.
	 */
	private final Handler mDialogHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// sendEmptyMessage 传入的是 what
			switch (msg.what) {
				case LOADINGDIALOG_SHOW:
				//显示loading
				if(mtdxSdxQueryDialog!=null)
				{
					mtdxSdxQueryDialog.show();
				}
				break;
			case LOADINGDIALOG_DISMISS:
				//隐藏loading
				if(mtdxSdxQueryDialog!=null&&mtdxSdxQueryDialog.isShowing())
				{
					mtdxSdxQueryDialog.dismiss();
				}
				break;
			}
		}
	};
	protected tdxZdyListViewClickProcess theZdyListViewClickProcess;
	public V2JySdxCtroller(Context context) {
		mContext = context;
		// One loading dialog is created here and reused for every request.
		mtdxSdxQueryDialog = new tdxLoadingDialog(mContext,"适当性权限匹配中...");
		mtdxSdxQueryDialog.SetCheckKeyBoard(false);
		theZdyListViewClickProcess = new tdxZdyListViewClickProcess(mContext);
	}

	@Override
	public void OnRecTqlData(String sess, String reqMode, int RtnId, String ErrInf, String FlagString, JIXCommon iComm) {
		// Transport and server failures take the same path: toast the message, hide the dialog,
		// report -1 with an empty string.
		if (RtnId != 0) {
			tdxAppFuncs.getInstance().ToastTs(ErrInf);			
			mDialogHandler.sendEmptyMessage(LOADINGDIALOG_DISMISS);
			if(mOnTdxSdxCheckUpListener!=null)
			{
				mOnTdxSdxCheckUpListener.OnTdxSdxCheckUp(FlagString, -1, "");
			}
			return;
		}

		if (iComm.GetReturnNo() != 0) {
			tdxAppFuncs.getInstance().ToastTs(iComm.GetErrmsg());
			mDialogHandler.sendEmptyMessage(LOADINGDIALOG_DISMISS);
			if(mOnTdxSdxCheckUpListener!=null)
			{
				mOnTdxSdxCheckUpListener.OnTdxSdxCheckUp(FlagString, -1, "");
			}
			return;
		}
		
		if(FlagString.equals(FLAG_SDX_198)||FlagString.equals("LOGIN_SDX_322"))//查询适当性请求
		{
			
			// Only the first row is read; field 1284 matters only in the CHECKTBBS case below.
			iComm.MoveToFirst();
			long iError=iComm.GetItemLongValueFromID(1223);		//错误码
			String szWarn=iComm.GetItemValueFromID(149);			//风险提示信息
			String szSdxFlag=iComm.GetItemValueFromID(1284);
			try {
				// Non-empty web data from the reply is cached under sdx_cache; a failure here is
				// printed and the check goes on.
				JSONArray jsonT2EE=tdxWtFuns.GetWebT2EEFromJIXComm(iComm);
				if(jsonT2EE!=null&&jsonT2EE.length()>0)
					tdxAppFuncs.getInstance().SetWebCacheDataMap("sdx_cache", jsonT2EE.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Of the codes other than 0 and 6, -1 reports 0. Code 7 with a non-empty 1284 flag
			// reports 1 and returns early when the CHECKTBBS trade setting is 1. Otherwise a
			// non-empty warning reports 1; with no warning a login reply reports 0 and a 198 reply
			// reports 1.
			if(iError != 0 && iError != 6) {//错误码 6 与 0 一样处理
				if(iError==-1)
				{
					if(mOnTdxSdxCheckUpListener!=null)
					{
						mOnTdxSdxCheckUpListener.OnTdxSdxCheckUp(FlagString, 0, "");
					}
				}
				else
				{
					if (tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(tdxAppFuncs.getInstance().GetCurQsID(), "CHECKTBBS", 0) == 1) {
						if(iError==7&&!TextUtils.isEmpty(szSdxFlag))
						{
							if(mOnTdxSdxCheckUpListener!=null)
							{
								mOnTdxSdxCheckUpListener.OnTdxSdxCheckUp(FlagString, 1, mszParam);
							}
							// This path returns before the shared dismiss at the end, so it hides
							// the dialog itself.
							mDialogHandler.sendEmptyMessage(LOADINGDIALOG_DISMISS);
							return ;

						}
					}
					if(!TextUtils.isEmpty(szWarn)) {
						if(mOnTdxSdxCheckUpListener!=null)
						{
							mOnTdxSdxCheckUpListener.OnTdxSdxCheckUp(FlagString, 1, mszParam);
						}
					}
					else {
						if(FlagString.equals("LOGIN_SDX_322"))
						{
							if(mOnTdxSdxCheckUpListener!=null)
							{
								mOnTdxSdxCheckUpListener.OnTdxSdxCheckUp(FlagString, 0, "");
							}
						}
						else
						{
							if(mOnTdxSdxCheckUpListener!=null)
							{
								mOnTdxSdxCheckUpListener.OnTdxSdxCheckUp(FlagString, 1, mszParam);
							}
						}
					}
				}
				
			}
			else
			{
				if(szWarn!=null&&szWarn.length()>0)
				{
					// Each {T} becomes two backslashes plus the marker text, but the split pattern
					// matches one backslash plus the marker. Each piece followed by a separator
					// therefore keeps one trailing backslash: a{T}b{T}c{T}d{T}e splits into a\,
					// b\, c\, d\ and e.
					String[] szTipInfo=szWarn.replace("{T}", "\\\\u005E").split("\\\\u005E");
					// Without a current view the whole warning is toasted instead.
					if(tdxAppFuncs.getInstance().GetViewManage().GetCurView()==null)
					{
						tdxAppFuncs.getInstance().ToastTs(szWarn);
					}
					else
					{
						if(szTipInfo!=null&&szTipInfo.length>=4)
						{
							String szTxt=szTipInfo[3];
							if(szTxt!=null&&szTxt.length()>0)
							{
								// Piece 3 ends in a backslash only when more text followed it, as
								// d\ above; that backslash is removed before display.
								if(!szTxt.substring(szTxt.length()-1, szTxt.length()).contains("\\"))
								{
									if(szTxt!=null&&szTxt.length()>0)
									{
										tdxAppFuncs.getInstance().GetViewManage().GetCurView().
										tdxMessageBox(0x2000, "适当性确认", szTxt, "确认", null);
									}
								}
								else
								{
									//去掉末尾的反斜杠
									szTxt=szTxt.substring(0, szTxt.length()-1);
									if(szTxt!=null&&szTxt.length()>0)
									{
										tdxAppFuncs.getInstance().GetViewManage().GetCurView().
										tdxMessageBox(0x2000, "适当性确认", szTxt, "确认", null);
									}
								}
								
							}
						}
						else
						{
							// With fewer than four pieces, the raw warning, {T} markers included,
							// is shown.
							if(szWarn!=null&&szWarn.length()>0)
							{
								tdxAppFuncs.getInstance().GetViewManage().GetCurView().tdxMessageBox(0x2000, "适当性确认", szWarn, "确认", null);
							}
						}
					}
				}
				// Codes 0 and 6 report state 0 whether or not a warning was shown.
				if(mOnTdxSdxCheckUpListener!=null)
					mOnTdxSdxCheckUpListener.OnTdxSdxCheckUp(FlagString, 0, "");
			}
			// Reached by every 198 and 322 reply except the early CHECKTBBS return.
			mDialogHandler.sendEmptyMessage(LOADINGDIALOG_DISMISS);
		}
	}

	/**
	 * 适当性风险匹配
	 * @param sInCode
	 * @param szFlagString 
	 */
	public int ReqSdx198(String sInCode,String szFlagString ) {
		
		
		// With no trading user or no request parameters, the listener gets -1 with an empty flag
		// and nothing is sent.
		tdxV2JyUserInfo user=tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if(user==null)
		{
			if(mOnTdxSdxCheckUpListener!=null)
				mOnTdxSdxCheckUpListener.OnTdxSdxCheckUp("", -1, "");
			return -1;
		}
		String session=tdxJyInfo.mTdxJyInfoMan.GetCurSessionName();
		tdxV2ReqParam pParam=tdxJyInfo.mTdxJyInfoMan.CreateFixInfoReqParam(session, mContext,
				tdxAppFuncs.getInstance().GetViewManage().GetCurView());
		if(pParam==null)
		{
			if(mOnTdxSdxCheckUpListener!=null)
				mOnTdxSdxCheckUpListener.OnTdxSdxCheckUp("", -1, "");
			return -1;
		}
		
		if(sInCode != null && !sInCode.isEmpty())
			pParam.SetParam(1217, sInCode);
		
		// Keys become field ids with every F removed and values are read as strings, so
		// {"F362":"p"} sets field 362 to p. A malformed string is reported to the listener as -1.
		if(szFlagString!=null&&!szFlagString.isEmpty()) {
			try {
				JSONObject jsonObjF=new JSONObject(szFlagString);
				if(jsonObjF.length()>0) {
					Iterator<?> keys = jsonObjF.keys ();
					while( keys.hasNext() )
					{
						String Field = keys.next().toString();
						String Val=jsonObjF.optString(Field);
						if(Field!=null)
							if(Field.contains("F"))
								Field = Field.replace("F", "");
						pParam.SetParam(Field, Val);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				if(mOnTdxSdxCheckUpListener!=null)
					mOnTdxSdxCheckUpListener.OnTdxSdxCheckUp("", -1, "");
			}
		}

		mszParam=szFlagString;
		//显示等待loading
		if(mDialogHandler != null)
		{
			mDialogHandler.sendEmptyMessage(LOADINGDIALOG_SHOW);
		}
		// Returns SendReq's result; the reply arrives in this object's OnRecTqlData with flag
		// SDX_198.
		return tdxJyTCFullReq.SendReq(this, user.mstrSessionName, 198, 
									FLAG_SDX_198, pParam);		
	}
	
	/**
	 * 登录时查询适当性
	 * @param sInCode
	 */
	public int ReqLoginCheckSdx322(String sInCode)
	{
		// Unlike ReqSdx198, failures here return -1 without notifying the listener.
		tdxV2JyUserInfo user=tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if(user==null)
			return -1;
		String session=tdxJyInfo.mTdxJyInfoMan.GetCurSessionName();
		tdxV2ReqParam pParam=tdxJyInfo.mTdxJyInfoMan.CreateFixInfoReqParam(session, mContext,
				tdxAppFuncs.getInstance().GetViewManage().GetCurView());
		if(pParam==null)
			return -1;
		// Field 1217 is set unconditionally here.
		pParam.SetParam(1217, sInCode);
		// Field 362 takes the configured login page id, falling back to Mobile.Page.Login when the
		// setting is null or empty.
		String szLoginPage=tdxAppFuncs.getInstance().GetQsCfgStringFrame("LOGINPAGEID", "Mobile.Page.Login");
		if(szLoginPage!=null&&!szLoginPage.isEmpty())
			pParam.SetParam(362, szLoginPage);
		else
			pParam.SetParam(362, "Mobile.Page.Login");
		//显示等待loading
		if(mDialogHandler != null)
		{
			mDialogHandler.sendEmptyMessage(LOADINGDIALOG_SHOW);
		}
		return tdxJyTCFullReq.SendReq(this, user.mstrSessionName, 322, 
									"LOGIN_SDX_322", pParam);
	}
	
	/**
	 * 设置适当性检查监听
	 * */
	public void SetTdxSdxCheckUpListener(OnTdxSdxCheckUpListener conListener)
	{
		// Null is ignored, so a listener can be replaced but never cleared.
		if(conListener!=null)
			mOnTdxSdxCheckUpListener=conListener;
	}
}
