/*
 * Static helpers that query the hosting view for broker, login-mode and branch data. Most build a
 * tdxCallBackMsg named for the query, append parameters in a fixed order, and send the message
 * text through V2JyBaseView.GetJsonInfo. The reply is then wrapped in a tdxV2QsTradeInfo or
 * tdxV2SelQsInfo, parsed, or returned raw. A null view makes every helper return null, except
 * GetZhByMapFindYybid, which returns -1.
 */
package com.syvitix.jyViewV2;

import android.text.TextUtils;

import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.jyView.UIJyXzyybView;
import com.syvitix.jyViewV2.CfgDefine.tdxV2QsTradeInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class tdxV2JyUtil
{
	/*************交易使用的回调通用借口************/
	// 获取交易券商信息
	public static tdxV2QsTradeInfo GetTradeInfoByQsID(V2JyBaseView view, int qsID)
	{
		if (view == null)
		{
			return null;
		}
		tdxCallBackMsg callMsg = new tdxCallBackMsg("gettradeinfobyqsid");
		callMsg.SetParam(qsID);
		String szJsonInfo = view.GetJsonInfo(callMsg.GetMsgString());
		// The reply string goes to the tdxV2QsTradeInfo constructor as it is, with no emptiness
		// check here.
		tdxV2QsTradeInfo qsinfo = new tdxV2QsTradeInfo(szJsonInfo);
		return qsinfo;
	}

	//获取指定合作券商，指定委托模式的交易券商信息
	public static tdxV2QsTradeInfo GetTradeInfoByIndex(V2JyBaseView view, int hostType, int index)
	{
		if (view == null)
		{
			return null;
		}
		tdxCallBackMsg callMsg = new tdxCallBackMsg("gettradeinfobyindex");
		// The host type is sent only after ConverHosttypeMask converts it; the raw value is never
		// sent.
		callMsg.SetParam(V2JyLoginViewCtroller.ConverHosttypeMask(hostType));
		callMsg.SetParam(index);
		String szJsonInfo = view.GetJsonInfo(callMsg.GetMsgString());
		tdxV2QsTradeInfo qsinfo = new tdxV2QsTradeInfo(szJsonInfo);
		return qsinfo;
	}

	//获取指定券商的委托模式列表
	public static String GetLoginModeByQsID(V2JyBaseView view, int qsID, int hostType)
	{
		if (view == null)
		{
			return null;
		}

		tdxCallBackMsg callMsg = new tdxCallBackMsg("getloginmodebyqsid");
		// Parameters are appended in call order, and the helpers differ in that order: qsID comes
		// first here, but the host-type mask comes first for gettdxqsinfobyqsid.
		callMsg.SetParam(qsID);
		callMsg.SetParam(V2JyLoginViewCtroller.ConverHosttypeMask(hostType));
		String szJsonInfo = view.GetJsonInfo(callMsg.GetMsgString());
		// Returned raw, without parsing.
		return szJsonInfo;
	}

	//按序号获取券商信息
	public static tdxV2SelQsInfo GetTdxV2QsInfoByIndex(V2JyBaseView view, int hostType, int index)
	{
		if (view == null)
		{
			return null;
		}

		tdxCallBackMsg callMsg = new tdxCallBackMsg("gettdxqsinfobyindex");
		callMsg.SetParam(V2JyLoginViewCtroller.ConverHosttypeMask(hostType));
		callMsg.SetParam(index);
		String szJsonInfo = view.GetJsonInfo(callMsg.GetMsgString());
		tdxV2SelQsInfo info = new tdxV2SelQsInfo(szJsonInfo);
		return info;
	}

	//获取指定券商，指定委托模式的营业部列表
	public static ArrayList<UIJyXzyybView.YybInfo> GetTdxYybInfoByHostType(V2JyBaseView view, int qsId, int hostType)
	{
		if (view == null)
		{
			return null;
		}
		tdxCallBackMsg callMsg = new tdxCallBackMsg("getyybinfobyhostType");
		callMsg.SetParam(V2JyLoginViewCtroller.ConverHosttypeMask(hostType));
		callMsg.SetParam(qsId);
		String szJsonInfo = view.GetJsonInfo(callMsg.GetMsgString());
		// A null or empty reply gives null, which callers can tell apart from an empty list.
		if (TextUtils.isEmpty(szJsonInfo))
		{
			return null;
		}

		ArrayList<UIJyXzyybView.YybInfo> pVxList = new ArrayList<UIJyXzyybView.YybInfo>();

		try
		{
			JSONArray arr = new JSONArray(szJsonInfo);

			// Elements that are not JSON objects are skipped, and missing keys become 0 or ""
			// through optInt and optString. If the reply is not a JSON array, the exception is
			// printed and the empty list is returned.
			for (int i = 0; i < arr.length(); i++)
			{
				JSONObject obj = arr.optJSONObject(i);
				if (obj != null)
				{
					UIJyXzyybView.YybInfo info = new UIJyXzyybView.YybInfo(obj.optInt("yybid"), obj.optString("yybmc"), obj.optInt("yybhosttype"));
					pVxList.add(info);
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return pVxList;
	}

	//按证券ID获取券商信息
	public static tdxV2SelQsInfo GetTdxV2QsInfoByQsId(V2JyBaseView view, int hostType,int qsID)
	{
		if (view == null)
		{
			return null;
		}

		tdxCallBackMsg callMsg = new tdxCallBackMsg("gettdxqsinfobyqsid");
		callMsg.SetParam(V2JyLoginViewCtroller.ConverHosttypeMask(hostType));
		callMsg.SetParam(qsID);
		String szJsonInfo = view.GetJsonInfo(callMsg.GetMsgString());
		tdxV2SelQsInfo qsinfo = new tdxV2SelQsInfo(szJsonInfo);
		return qsinfo;
	}

	//获取完整的资金账户(联合参数登录用)
	public static String GetFullZjzh(V2JyBaseView view, String zjzh)
	{
		if (view == null)
		{
			return null;
		}
		// The account string itself is sent as the message, without a tdxCallBackMsg wrapper, and
		// the reply is returned unparsed.
		return view.GetJsonInfo(zjzh);
	}

	//联合登录查询证券ID
	public static int GetZhByMapFindYybid(V2JyBaseView view, String zjzh, int qsid)
	{
		if (view == null)
		{
			return -1;
		}
		tdxCallBackMsg callMsg = new tdxCallBackMsg("zhbymapfindyybid");
		callMsg.SetParam(zjzh);
		callMsg.SetParam(qsid);
		String szJsonInfo = view.GetJsonInfo(callMsg.GetMsgString());
		// Any reply that is not a decimal integer, null and empty included, leaves -1; a reply of
		// "12" gives 12.
		int retflag = -1;
		try
		{
			retflag = Integer.parseInt(szJsonInfo);
		}
		catch (Exception e)
		{
			//解析失败时返回-1
		}

		return retflag;
	}
}
