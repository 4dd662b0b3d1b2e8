/*
 * Sends a generic trading request built from JSON field sets and hands the reply to one listener
 * as a JSON array string. SendJyData first resolves the session: an empty ID means the current
 * session, while "CurrentPT", "CurrentXY" and "CurentQQ" pick the current session of type 0, 1 or
 * 4. Each choice is preceded by a login check that reports ["-1", message] on failure. When the
 * extra info has JYTtype "QQ", the fields go into a JIXCommon and are sent through the session
 * manager with an inline callback. Otherwise they are flattened by parseJsonMulti and sent through
 * tdxJyTCFullReq, and the reply arrives in OnRecTqlData, which converts it with
 * GetWebT2EEFromJIXComm.
 */
package com.syvitix.jyViewV2;

import android.content.Context;
import android.text.TextUtils;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.JyGgqqView.V2JyGgqqUtil;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTx.tdxTxInterface;
import com.syvitix.tdxTxInterface.ITdxIXCallback;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公共交易发送数据处理类
 *
 */
public class tdxV2JySendData extends tdxTxInterface {

	private Context mContext;
	private OnGetJyDataListaner mGetJyDataListener;
	
	public tdxV2JySendData(Context context){
		mContext = context;
	}
	
	/*
	 * SendJyData(String strTqlCmd,String strFieldSets,String strFixInfo,String strGns,String strFlag, String strSessionID)
	 * 
	 * 参数1：strTqlCmd	功能号
	 * 参数2：strFieldSets	参数字段和参数内容 [{字段ID:参数内容}]
	 * 参数3：strFixInfo	额外数据JSON
	 * 参数4：strGns
	 * 参数5：strFlag	 (个股期权)特殊处理标记
	 * 参数6：strSessionID	sessionID，不传默认为当前登录的sessionID
	 */
	public void SendJyData(String strTqlCmd,
			String strFieldSets,
			String strFixInfo,
			String strGns,
			String strFlag,
			String strSessionID){

		// Any required argument that is null makes the call return silently; only strSessionID may
		// be null, and it is treated as "".
		if(strTqlCmd == null || strFieldSets == null || strFixInfo == null || strFlag == null || strGns == null){
			return ;
		}

		if(strSessionID == null)
		{
			strSessionID = "";
		}
		if(strSessionID.isEmpty())
		{
			// QueryCurLoginStat returning "0" means not logged in, and any other string counts as
			// logged in; -1 asks about any trading type.
			boolean bLogin = tdxJyInfo.mTdxJyInfoMan.QueryCurLoginStat(-1).equals("0")?false:true;
			if(!bLogin)
			{
				if(mGetJyDataListener != null)
				{
					String strError = "当前交易未登录!";
					// Early errors use a two-string array such as ["-1","message"] with null
					// common data.
					mGetJyDataListener.getResultData(String.format("[\"%d\",\"%s\"]", -1, strError),null);
				}
				return;
			}
			strSessionID = tdxJyInfo.mTdxJyInfoMan.GetCurSessionName();
		}
		else if(strSessionID.equals("CurrentPT"))
		{
			boolean bLogin = tdxJyInfo.mTdxJyInfoMan.QueryCurLoginStat(0).equals("0")?false:true;
			if(!bLogin)
			{
				if(mGetJyDataListener != null)
				{
					String strError = "当前普通交易未登录!";
					mGetJyDataListener.getResultData(String.format("[\"%d\",\"%s\"]", -1, strError),null);
				}
				return;
			}
			strSessionID = tdxJyInfo.mTdxJyInfoMan.GetCurJySessionByType(0);
		}
		else if(strSessionID.equals("CurrentXY"))
		{
			boolean bLogin = tdxJyInfo.mTdxJyInfoMan.QueryCurLoginStat(1).equals("0")?false:true;
			if(!bLogin)
			{
				if(mGetJyDataListener != null)
				{
					String strError = "当前信用交易未登录!";
					mGetJyDataListener.getResultData(String.format("[\"%d\",\"%s\"]", -1, strError),null);
				}
				return;
			}
			strSessionID = tdxJyInfo.mTdxJyInfoMan.GetCurJySessionByType(1);
		}
		else if(strSessionID.equals("CurentQQ"))
		{
			boolean bLogin = tdxJyInfo.mTdxJyInfoMan.QueryCurLoginStat(4).equals("0")?false:true;
			if(!bLogin)
			{
				if(mGetJyDataListener != null)
				{
					String strError = "当前期权交易未登录!";
					mGetJyDataListener.getResultData(String.format("[\"%d\",\"%s\"]", -1, strError),null);
				}
				return;
			}
			strSessionID = tdxJyInfo.mTdxJyInfoMan.GetCurJySessionByType(4);
		}

		// This check also covers an explicit session ID, which is passed through unchanged.
		tdxV2JyUserInfo v2Info = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(strSessionID);
		if( v2Info == null)
		{
			if(mGetJyDataListener != null)
			{
				String strError = String.format("sessionID(%s)不存在",strSessionID);
				mGetJyDataListener.getResultData(String.format("[\"%d\",\"%s\"]", -1, strError),null);
			}
			return;
		}
		boolean bAddPrefix = false;
		String JYTType = "";
		try {
			// A malformed strFixInfo is only logged, leaving JYTType "" and bAddPrefix false, so
			// the non-option path is taken. MultiPage counts only when it is exactly 1, since
			// optInt defaults to 0.
			JSONObject jsonObject = new JSONObject(strFixInfo);
			JYTType = jsonObject.optString("JYTtype");
			int iAddPre = jsonObject.optInt("MultiPage");
			bAddPrefix = iAddPre==1?true:false;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(TextUtils.equals(JYTType,"QQ"))
		{
			//期权
			strTqlCmd = strTqlCmd.replace("tdxqq",v2Info.mCurQsTradeInfo.mstrQsjc);
			tdxSessionMgrProtocol qsSession = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
			JIXCommon Ixcomm = V2JyGgqqUtil.getGgqqIXComm(v2Info,mContext);
			try {
				JSONArray mainJsons = new JSONArray(strFieldSets);
				int loglen = mainJsons.length();
				for(int i = 0; i < loglen; i++)
				{
					JSONObject fieldJson = mainJsons.getJSONObject(i);
					Iterator istr = fieldJson.keys();
					while(istr.hasNext())
					{
						String value = null;
						String key = (String) istr.next();
						value = fieldJson.getString(key);
						// Each value is first run through ProcessWeexPWDKEY. If the result is
						// "#PASSWORD#", it is replaced by the encrypted password of the session
						// returned by query_curjysession, which may differ from strSessionID.
						value = tdxStaticFuns.ProcessWeexPWDKEY(value);
						if(TextUtils.equals("#PASSWORD#", value)) {
							value = tdxAppFuncs.getInstance().GetEncrptPasswd(tdxAppFuncs.getInstance()
									.QueryModuleInfo("query_curjysession",""), 1);
						}
						Ixcomm.SetItemValue(key,value);
					}
				}
			}
			catch (JSONException e)
			{
				System.out.println("Jsons parse error !");
				e.printStackTrace();
			}
			// AddEOL and SetEOR close the single row and the record; the engine is then sent the
			// finished IX common.
			Ixcomm.AddEOL();
			Ixcomm.SetEOR();


			//该flag用于底层识别
			final String szSendMark = String.format("%s_%s_%s","##TdxWebViewQqMark##",strFlag,strGns);
			// The send uses the resolved strSessionID.
			int ret = qsSession.SendTqlDataByJIXComm(strSessionID, strTqlCmd,Ixcomm.GetIXCommonPtr(), szSendMark, new ITdxIXCallback() {
				@Override
				public void onCallBack(Object VJyWebEEWapViewHFEE, JIXCommon ixCommon) {
					JSONArray jsonArray = new JSONArray();
					// Success is reported as [0, payload], where the payload is encoded with
					// strFlag by CallBackUrlEncode; if building it throws JSONException, the
					// listener is not called.
					if(ixCommon.GetReturnNo() == 0)
					{
						jsonArray.put(0);
						try {
							jsonArray.put(tdxStaticFuns.CallBackUrlEncode(strFlag,tdxStaticFuns.GetWebT2EEFromJIXComm_QQ(ixCommon).toString()));
							if(mGetJyDataListener != null)
							{
								mGetJyDataListener.getResultData(jsonArray.toString(),ixCommon);
							}
						}
						catch (JSONException e)
						{
							e.printStackTrace();
						}
					}
					else
					{
						jsonArray.put(ixCommon.GetReturnNo());
						// The error text is wrapped in a header row followed by three empty
						// arrays, the same four-part outline that GetWebT2EEFromJIXComm produces.
						jsonArray.put(tdxStaticFuns.CallBackUrlEncode(strFlag,String.format("[[\"%d\",\"%s\",\"0\",\"\",\"\"],[],[],[]]",ixCommon.GetReturnNo(),ixCommon.GetErrmsg())));
						if(mGetJyDataListener != null)
						{
							mGetJyDataListener.getResultData(jsonArray.toString(),ixCommon);
						}
					}
				}

				@Override
				public void exception(int i, String s) {
					// The header carries -1, while the first array element is the callback's own
					// code i.
					String strJson = String.format("[[\"%d\",\"%s\",\"0\",\"\",\"\"],[],[],[]]",-1,s);
					String strWebJson = tdxStaticFuns.CallBackUrlEncode(strFlag,strJson);
					JSONArray jsonArray = new JSONArray();
					jsonArray.put(i);
					jsonArray.put(strWebJson);
					if(mGetJyDataListener != null)
					{
						mGetJyDataListener.getResultData(jsonArray.toString(),null);
					}
				}
			});
			// A return below 1 means the send failed, and the listener gets the two-string error
			// form.
			if(ret<1)
			{
				if(mGetJyDataListener != null)
				{
					mGetJyDataListener.getResultData(String.format("[\"%d\",\"%s\"]", -1, "发送数据失败!"),null);
				}
			}
		}
		else
		{
			String strJson = parseJsonMulti(strFieldSets);

			// Commands containing "FuncID" lose their first seven characters, e.g. "FuncID=1122"
			// becomes "1122".
			if(strTqlCmd.contains("FuncID")){
				strTqlCmd = strTqlCmd.substring(7);
			}

			// this is passed as the handler, so the reply comes back through OnRecTqlData; the fix
			// info parameters are built for the session and the current view.
			tdxJyTCFullReq.SendWebViewX5Data(this,strSessionID,tdxJyInfo.mTdxJyInfoMan.CreateFixInfoReqParam(strSessionID,mContext,
					tdxAppFuncs.getInstance().GetViewManage().GetCurView()),strFlag,strTqlCmd,strJson,strGns,bAddPrefix);

		}


	}

	/**
	 * 将fieldSets解析为[[字段ID],[字段值]]格式的字符串
	 */
	private String parseJsonMulti(String mFieldSets){
		// For example, [{"F120":"a"},{"134":"b"}] becomes [["120","134"],["a","b"]]: one leading
		// "F" is stripped from each key, and keys and values go into parallel arrays in iteration
		// order.
		try {
			JSONArray joAllParam = new JSONArray();
			JSONArray joKeyParam = new JSONArray();
			JSONArray joValues = new JSONArray();
			JSONArray mainJsons = new JSONArray(mFieldSets);
			int loglen = mainJsons.length();
			for (int i = 0; i < loglen; i++)
			{
				JSONObject fieldJson = mainJsons.getJSONObject(i);
				Iterator istr = fieldJson.keys();
				while (istr.hasNext())
				{
					String key = (String) istr.next();
					String value = fieldJson.getString(key);
					if(key.startsWith("F")){
						key = key.substring(1);
						joKeyParam.put(key);
					}else{
						joKeyParam.put(key);
					}
					// The "passwordstr" marker takes the password entered in the password dialog (kept
					// with the current account) only when the dialog flag is "0". Otherwise it sends an
					// empty value.
					if(value.equals("passwordstr")) {
						//密码框类型为否时，取密码框输入的密码
						if(tdxAppFuncs.getInstance().QueryModuleInfo("query_curjypwddialogflag", "").equals("0")){
							//使用用户在密码框中输入的交易密码
							String str = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo().mstrJyPassword;
							joValues.put(str);
						}else{
							joValues.put("");
						}
					}else if(value.contains("#KHH#")){
						tdxV2JyUserInfo jyInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
						if (jyInfo != null) {
							// Every "#KHH#" is replaced by the current user's login name
							// (mstrTdxId).
							value = value.replace("#KHH#",jyInfo.mstrTdxId);
							joValues.put(value);
						}
					}else{
						joValues.put(value);
					}
				}
			}
			joAllParam.put(joKeyParam);
			joAllParam.put(joValues);
			return joAllParam.toString();
		}catch (JSONException e)
		{
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}
		// On a parse error the empty pair "[[],[]]" is returned, so the request is still sent with
		// no fields.
		return "[[],[]]";
	}

	@Override
	public void OnRecTqlData(String strSessionID, String szTaskName,
			int iErrorNo, String szErrInfo, String szFunName, JIXCommon jixCmn) {
		// With no listener the reply is discarded. Otherwise it becomes [iErrorNo, payload], where
		// the payload is the transport message, the converted table (null if conversion threw), or
		// a header-style error string.
		if(mGetJyDataListener != null){
			JSONArray jsonArray = new JSONArray();
			jsonArray.put(iErrorNo);
			if(iErrorNo != 0)
			{
				jsonArray.put(szErrInfo);
			}
			else if(jixCmn.GetReturnNo() == 0)
			{
				JSONArray jsonResult = null;
				try {
					jsonResult = GetWebT2EEFromJIXComm(jixCmn);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				jsonArray.put(jsonResult);
			}
			else
			{
				jsonArray.put(String.format("[[\"%d\",\"%s\",\"0\",\"\",\"\"],[],[],[]]",jixCmn.GetReturnNo(),jixCmn.GetErrmsg()));
			}
			mGetJyDataListener.getResultData(jsonArray.toString(), jixCmn);
		}
	}
	
	/**
	 * 根据commondata解析数据（交易网址操作）
	 * @throws JSONException
	 */
	private JSONArray GetWebT2EEFromJIXComm(JIXCommon cmData) throws JSONException {
		// The result is a header row, then the field ID list, then the field info list, then one
		// array of values per record.
		int iColumnNums = cmData.GetFieldNum(); //返回字段数
		int iRowNums = cmData.GetTotalReturn(); // 记录条数
		//返回字段数和返回记录条数
		if (cmData.GetMultiPageNum() > 0) {// 分页数据返回行数刷新为分页的请求行数
			iRowNums = cmData.GetMultiPageNum();
		}
		JSONArray jsonArray = new JSONArray();
		JSONArray jsonArrayT2 = new JSONArray();
		JSONArray jsonArrayFId = new JSONArray();
		JSONArray jsonArrayFInfo = new JSONArray();

		// The header holds "0", the message (only when there are no rows), the row count as text
		// and the cookies. Its last element is the next page ID, or the message when rows exist
		// and the message is non-empty.
		jsonArrayT2.put("0");
		if (iRowNums == 0)
			jsonArrayT2.put(cmData.GetErrmsg());
		else
			jsonArrayT2.put("");
		jsonArrayT2.put("" + iRowNums);
		jsonArrayT2.put(cmData.GetCookies());//Cookies
		if (iRowNums == 0) {
			jsonArrayT2.put(cmData.GetNextPageId());
		}else{
			if(!TextUtils.isEmpty(cmData.GetErrmsg())){
				jsonArrayT2.put(cmData.GetErrmsg());
			}else{
				jsonArrayT2.put(cmData.GetNextPageId());
			}
		}

		jsonArray.put(jsonArrayT2);
		for (int i = 0; i < iColumnNums; i++) {
			jsonArrayFId.put("F" + cmData.GetFieldIDAt(i));
			String mFieldInfo = cmData.GetFieldInfoAt(i);
			// Each field info string must parse as a JSON array with at least seven elements, or
			// the JSONException reaches OnRecTqlData. Elements are reordered to [0, "F"+0, 4, 1,
			// 2, "", 5, 6].
			JSONArray fieldArray = new JSONArray(mFieldInfo);

			JSONArray chTemp = new JSONArray();

			chTemp.put(fieldArray.get(0));
			chTemp.put("F" + fieldArray.get(0));
			chTemp.put(fieldArray.get(4));
			chTemp.put(fieldArray.get(1));
			chTemp.put(fieldArray.get(2));
			chTemp.put("");
			chTemp.put(fieldArray.get(5));
			chTemp.put(fieldArray.get(6));
			jsonArrayFInfo.put(chTemp);
		}
		jsonArray.put(jsonArrayFId);
		jsonArray.put(jsonArrayFInfo);

		for (int iRow = 0; iRow < iRowNums; iRow++) {
			cmData.MoveToLine(iRow + 1);
			JSONArray jsonArrayCol = new JSONArray();
			for (int i = 0; i < iColumnNums; i++) {
				jsonArrayCol.put(cmData.GetItemValue(i));
			}
			jsonArray.put(jsonArrayCol);
		}
		return jsonArray;
	}
	
	public interface OnGetJyDataListaner{
		public void getResultData(String result,Object commonData);
	}
	
	/**
	 * Only one listener is held; a new call replaces the previous one.
	 */
	public void setOnGetJyDataListaner(OnGetJyDataListaner listener){
		mGetJyDataListener = listener;
	}
}
