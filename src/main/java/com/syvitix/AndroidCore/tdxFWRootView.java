/*
 * Holds one shared framework root object, created once by InitInstance from a Context and read
 * back with getInstance, which returns null until InitInstance has run. ReqSsoSetmmssoStatus reads
 * the current login record, builds a 5010 request and sends it through tdxCommonJyTCFullReq with
 * this object as the owner. OnRecTqlData handles the replies: one tag is forwarded to the app root
 * view, and for another the token is pulled out of the reply and posted to the app handler as a
 * message. The class also builds the list of trading types from configuration and holds a
 * SlidingMenu reference.
 */
package com.syvitix.AndroidCore;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.syvitix.SlidingMenu.SlidingMenu;
import com.syvitix.javaControlV3.JyLx;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyTcReq.tdxCommonJyTCFullReq;
import com.syvitix.tdxJyTcReq.tdxCommonV2ReqParam;
import com.syvitix.tdxTx.tdxTxInterface;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

//tdx框架根视图
public class tdxFWRootView extends tdxTxInterface{
	
	/**
	 * Later InitInstance calls keep the first instance and ignore their context.
	 */
	private static tdxFWRootView singleInstance = null;
	
	public static void InitInstance(Context context)
	{
		if(singleInstance == null)
		{
			singleInstance = new tdxFWRootView(context);
		}
	}
	
	public static tdxFWRootView getInstance()
	{
		return singleInstance;
	}
	
	private Context mContext = null;
	
	private SlidingMenu mSlidingMenu = null;
	
	public tdxFWRootView(Context context)
	{
		mContext = context;
	}
	
	/***
	 * 使用sso方式请求协议
	 * @param ssoStatus sso状态
	 * @param ssoInfoArray 上送sso附加信息,其数据类型为JSONArray(String转值)
	 * @param reqTag req tag
	 * @return 请求序号,登陆信息获取失败时返回-1
	 */
	public int ReqSsoSetmmssoStatus(String ssoStatus,String ssoInfoArray,String reqTag)
	{
		String localAccountInfo = "";
		String szBrokeId = "";
		String szJyAccount = "";
		String szPassword = "";
		
		tdxAppFuncs appFuncs = tdxAppFuncs.getInstance();
	
		// The login record is expected as "broker|account|password"; a null or empty record shows
		// a toast and returns -1 before any request is built.
		localAccountInfo = appFuncs.QueryModuleInfo("CurLogin_UserInfo", "");
		if (localAccountInfo == null || localAccountInfo.isEmpty()) {
			tdxAppFuncs.getInstance().ToastTs("当前登陆信息获取失败.");
			return -1;
		} else {
			// The -1 limit keeps trailing empty fields, so "B1|A1|" yields three parts with an
			// empty password, which the check below rejects. With "B1|A1|P1" the broker is B1, the
			// account A1 and the password P1. Fewer than three parts leave all three empty, which
			// also returns -1.
			String[] brokeAndUser = localAccountInfo.split("\\|", -1);
			if (brokeAndUser != null && brokeAndUser.length >= 3) {
				szBrokeId = brokeAndUser[0];
				szJyAccount = brokeAndUser[1];
				szPassword = brokeAndUser[2];
			}

			if (szBrokeId.isEmpty() || szJyAccount.isEmpty() || szPassword.isEmpty()) {
				tdxAppFuncs.getInstance().ToastTs("当前登陆信息获取失败.");
				return -1;
			}
		}
		
		// Each SetParam pairs a numeric field id with a value; besides the account and password,
		// 1202 carries ssoStatus, 1228 a fixed "2" and 1227 the extra SSO info text.
		tdxCommonV2ReqParam comReqParam = new tdxCommonV2ReqParam();
		comReqParam.SetParam(120, szJyAccount);	//交易账号
	
		comReqParam.SetParam(134, szPassword);	//交易密码
		
		comReqParam.SetParam(1202, ssoStatus);
		
		comReqParam.SetParam(1228, "2");
		
		comReqParam.SetParam(1227, ssoInfoArray.toString());  // 上送sso附加信息
		
		// Sends function 5010 under the parsed broker id with this object as the owner; the
		// returned sequence number is handed straight back to the caller.
		return tdxCommonJyTCFullReq.SendReq(this,szBrokeId ,5010, reqTag, comReqParam);
	}
	
	/***
	 * 通讯通知数据返回
	 * @param szTxIdName tx name
	 * @param szTxIdWeb tx debug
	 * @param nTxId tx id
	 * @param szCustomReqParam notify param
	 * @param szUserParam user param
	 * @param jixData jix object
	 */
	@Override
	public void OnRecTqlData(String szTxIdName, String szTxIdWeb, int nTxId, String szCustomReqParam, String szUserParam, JIXCommon jixData) {
		// This tag is forwarded to the app root view whatever nTxId is, and the checks below still
		// run afterwards.
		if (szUserParam.equals(RootView.COMMON_5010_REQ_SETMMSSOSTATUS_TWO)) {
			tdxAppFuncs.getInstance().GetRootView().OnRecTqlData(szTxIdName, szTxIdWeb, nTxId, szCustomReqParam, szUserParam, jixData);
		}
		// Only nTxId 0 is handled as a received reply. Any other value, for the ONE tag only,
		// shows a toast with szCustomReqParam as the reason.
		if(nTxId == 0){
			if (szUserParam.equals("COMMON_5010_REQ_SETMMSSOSTATUS_ONE")) {
				//返回错误
				if(jixData.GetReturnNo() != 0){
					tdxAppFuncs.getInstance().ToastTs(jixData.GetErrmsg());
					return ;
				}else{
				
					jixData.MoveToFirst();
					
					// Field 1227 of the first row must be a JSON array whose element at index 3 is
					// itself an array; the token is that inner array's first string. For example,
					// ["a","b","c",["T1"]] gives "T1". A parse error or a missing index is only
					// printed, and then no message is sent.
					String strItemInfo = jixData.GetItemValueFromID(1227);
					String sPcToken = "";
					try {
						JSONArray localJsonArray = new JSONArray(strItemInfo);
						
						localJsonArray = localJsonArray.getJSONArray(3);
						sPcToken = localJsonArray.getString(0);

						Bundle bundle = new Bundle();
						bundle.putString("Pc_Login_Token", sPcToken);
						
						// The handler receives the token under "Pc_Login_Token", with what, arg1
						// (the PC-login view id) and arg2 as routing values.
						Message msg = new Message();
						msg.setData(bundle);
						msg.what = 1342177281;
						msg.arg1 = UIViewDef.UIVIEW_VIEW_ZXINGPCLOGIN;
						msg.arg2 = 2;

						tdxAppFuncs.getInstance().GetHandler().sendMessage(msg);
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
			
				}
			}
		}else{

			if (szUserParam.equals("COMMON_5010_REQ_SETMMSSOSTATUS_ONE")) {
				tdxAppFuncs.getInstance().ToastTs("扫描登陆可能失败,原因:"+szCustomReqParam);
			}
		}
	}
	
	/**
	 * 获取当前交易类型信息
	 * @return ArrayList<JyLx>
	 */
	public ArrayList<JyLx> GetCurJyLxInfo() {
		ArrayList<JyLx> retJyLxList = new ArrayList<>();
		// Each digit 0 to 4 is tested with contains, so the list is always in type order 0, 1, 2,
		// 3, 4 whatever the order in the config text. For example, "20" gives stock and then
		// futures. A repeated digit still adds only one entry. The default "0" gives stock trading
		// only. Titles come from config with built-in defaults and pass through ConvertJT2FT.
		String szJyLx = tdxAppFuncs.getInstance().GetQsCfgStringFrame("JYDLLX", "0");

		if (szJyLx.contains("0")) {
			String szGpJylxTitle = tdxAppFuncs.getInstance().GetQsCfgStringFrame("GPJYDLTITLE","股票交易");
			retJyLxList.add(new JyLx(tdxAppFuncs.getInstance().ConvertJT2FT(szGpJylxTitle), 0));
		}
		if (szJyLx.contains("1")) {
			String szXyJylxTitle = tdxAppFuncs.getInstance().GetQsCfgStringFrame("XYJYDLTITLE","信用交易");
			retJyLxList.add(new JyLx(tdxAppFuncs.getInstance().ConvertJT2FT(szXyJylxTitle), 1));
		}
		if (szJyLx.contains("2")) {
			String szQhJylxTitle = tdxAppFuncs.getInstance().GetQsCfgStringFrame("QHJYDLTITLE","期货交易");
			retJyLxList.add(new JyLx(tdxAppFuncs.getInstance().ConvertJT2FT(szQhJylxTitle), 2));
		}
		if (szJyLx.contains("3")) {
			String szGgJylxTitle = tdxAppFuncs.getInstance().GetQsCfgStringFrame("GGJYDLTITLE","港股交易");
			retJyLxList.add(new JyLx(tdxAppFuncs.getInstance().ConvertJT2FT(szGgJylxTitle), 3));
		}
		if (szJyLx.contains("4")) {
			String szQqJyLxTitle = tdxAppFuncs.getInstance().GetQsCfgStringFrame("QQJYDLTITLE","期权交易");
			retJyLxList.add(new JyLx(tdxAppFuncs.getInstance().ConvertJT2FT(szQqJyLxTitle), 4));
		}
		
		return retJyLxList;
	}
	
	public void SetSlidingMenu(SlidingMenu menu)
	{
		mSlidingMenu = menu;
	}
	
	public SlidingMenu GetSlidingMenu()
	{
		// Null until SetSlidingMenu has been called.
		return mSlidingMenu;
	}
	
}
