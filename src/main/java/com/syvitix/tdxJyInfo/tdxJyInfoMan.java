/*
 * Keeps the logged-in trading sessions, keyed by session name in login order, and tracks three
 * things: which session is current, which one was current before, and which session is current for
 * each host type. Logins enter through AddTdxV2JyUserInfo. SetCurSessionName and the SwitchTo
 * methods move the current pointer and publish a change notice through SendChgZjzhNotify.
 * QuitSession and ExitAllDlzh close sessions on the tdxTx engine and clear the pointers that named
 * them. The map, the list and the per-type SparseArray are each updated separately on every add or
 * remove path, so a change to one path must touch all three. The remaining methods build request
 * parameters or a JSON account listing from this state.
 */
package com.syvitix.tdxJyInfo;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.jyViewV2.CfgDefine.tdxBjfsMan;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.jyViewV2.tdxV2ReqParam;
import com.syvitix.tdxTx.tdxTx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class tdxJyInfoMan
{
    /**
     * Built as a LinkedHashMap in the constructor, so every loop over it (GetJyDlzhList,
     * ResetLastJySession, GetWebEnumTradeAcc) runs in login order. The current and last session
     * names are resolved against this map.
     */
    protected HashMap<String ,tdxV2JyUserInfo> m_mapUserInfo;//map<session, JyUserInfo>
    /**
     * Holds the same objects as the map values, in the order they were added, and is handed out
     * directly by GetUserInfoList.
     */
    protected ArrayList<tdxV2JyUserInfo> m_listUserInfo;
    protected tdxBjfsMan mTdxBjfsMan;

    /**
     * Empty string means no current session. It can hold a name that is not in the map, because
     * SetCurSessionName stores its argument even when the name is unknown.
     */
    protected String mstrCurUserSession = "";
    /**
     * Most switch paths copy the current name here only while that name is still in the map.
     */
    protected String mstrLastUserSession = "";

    /**
     * Keys are host type values (the switch methods use 0, 1, 2, 4 and 99), so there is at most
     * one current session per type. SetCurSessionName replaces entries and ResetLastJySession
     * refills them.
     */
    protected SparseArray<tdxV2JyUserInfo> m_CurJyUserInfoArray;//按交易类型保存的当前用户
    protected String mstrCurJyTypeName = "";
    protected String mstrCurJylxStr = "";//oem交易类型

    public tdxJyInfoMan(Context context)
    {
        mTdxBjfsMan = new tdxBjfsMan(context);
        m_mapUserInfo = new LinkedHashMap<>();
        m_listUserInfo = new ArrayList<tdxV2JyUserInfo>();
        m_CurJyUserInfoArray = new SparseArray<tdxV2JyUserInfo>();
    }

    //退出所有的资金账户
    public void ExitAllDlzh()
    {
        // Returning early means no TdxExitAllZJZH notice is sent when nothing is logged in.
        if(m_mapUserInfo.isEmpty())
            return ;

        for(HashMap.Entry <String, tdxV2JyUserInfo> item:m_mapUserInfo.entrySet())
        {
            Object oValue = item.getValue();
            // A null value fails the instanceof test, so null entries are skipped here.
            if (!(oValue instanceof tdxV2JyUserInfo))
                continue;
            tdxV2JyUserInfo  pUserInfo = (tdxV2JyUserInfo)oValue;
            if(pUserInfo == null)
                continue;

            // Each session is closed on the engine before local state changes. The current name is
            // matched case-insensitively.
            tdxTx.mtdxTxEngine.GetSessionMgrProtocol().QuiteSession(pUserInfo.mstrSessionName);
            if(pUserInfo.mstrSessionName.equalsIgnoreCase(mstrCurUserSession))
                mstrCurUserSession = "";

            // SparseArray.indexOfValue compares values by identity, so only this exact object's
            // type slot is freed.
            int nIndex = m_CurJyUserInfoArray.indexOfValue(pUserInfo);
            if(nIndex >= 0)
                m_CurJyUserInfoArray.removeAt(nIndex);
        }

        // The collections are emptied only after the loop, so the entry set is not changed while
        // it is being iterated. mstrLastUserSession keeps its old value.
        m_mapUserInfo.clear();
        // Removing every element of the list from itself leaves it empty.
        m_listUserInfo.removeAll(m_listUserInfo);
        tdxAppFuncs.getInstance().SendSubscribeNotification("TdxExitAllZJZH","");
    }

    //返回当前交易用户
    public tdxV2JyUserInfo GetCurJyUserInfo()
    {
        // Returns null when the current name is empty or unknown, for example after a switch to a
        // type that has no session.
        return  m_mapUserInfo.get(mstrCurUserSession);
    }

    public tdxV2JyUserInfo GetLastJyUserInfo()
    {
        return  m_mapUserInfo.get(mstrLastUserSession);
    }

    public String GetLastJyUserSessionName()
    {
        return mstrLastUserSession;
    }

    public String   GetCurJySessionByType(int iHostType)
    {
        // The key is checked first because get would return null and reading mstrSessionName would
        // then throw.
        if(m_CurJyUserInfoArray.indexOfKey(iHostType) < 0)
            return "";

        tdxV2JyUserInfo dxV2JyUserInfo = m_CurJyUserInfoArray.get(iHostType);

        return dxV2JyUserInfo.mstrSessionName;
    }

    public String GetCurQqJyHz()
    {
        tdxV2JyUserInfo pCurInfo = m_mapUserInfo.get(mstrCurUserSession);
        if(pCurInfo == null || pCurInfo.mCurQsTradeInfo == null)
            return "";

        return pCurInfo.mCurQsTradeInfo.mstrQsjc;
    }
    //查询当前登陆状态，按传入的交易类型判断，-1表示任意类型
    public String  QueryCurLoginStat(int iHostType)
    {
        // Returns the string "0" for any type outside -1, 0-4 and 99. For a specific type, the
        // answer depends only on its slot. Example: QueryCurLoginStat(1) returns "1" when slot 1
        // is filled, even if the current session is of type 0.
        if(iHostType != -1 && iHostType != 0 && iHostType != 1 && iHostType != 2 && iHostType != 3 && iHostType != 4 && iHostType != 99)
            return  "0";

        if(iHostType != -1)
        {
            if(m_CurJyUserInfoArray.indexOfKey(iHostType) < 0)
                return  "0";
            return  "1";
        }

        // With -1, the answer is "1" whenever a current name is set, even one that is not in the
        // map.
        if(mstrCurUserSession == null || mstrCurUserSession.isEmpty())
            return "0";
        return "1";
    }

    public ArrayList<tdxV2JyUserInfo>   GetJyDlzhList(int iHostType)
    {
        // Builds a new list on each call. -1 returns every session in login order; any other value
        // returns only sessions whose mHostType matches it.
        ArrayList<tdxV2JyUserInfo> listRet = new ArrayList<tdxV2JyUserInfo>();

        for(HashMap.Entry <String, tdxV2JyUserInfo> item:m_mapUserInfo.entrySet())
        {
            String key = item.getKey();
            tdxV2JyUserInfo info = item.getValue();

            if(iHostType == -1)
            {
                listRet.add(info);
            }
            else
            {
                if(info.mHostType == iHostType)
                    listRet.add(info);
            }
        }

        return listRet;
    }

    public int  GetCurQsID()
    {
        tdxV2JyUserInfo info = GetCurJyUserInfo();
        if(info != null)
            return info.GetQSID();
        // Returns 0 when there is no current user.
        return 0;
    }

    public tdxBjfsMan GetBjfsMan()
    {
        return mTdxBjfsMan;
    }

    public String   GetCurSessionName()
    {
        return mstrCurUserSession;
    }

    /**
     * Example: ("p", 12, 1, 5) gives "p_12_1_5" and (null, 12, 1, 5) gives "12_1_5". An empty
     * prefix gives "_12_1_5".
     */
    public String   CreateSessionName(String strSessionPline,int dlzh,int host_type,int qsid)
    {
        if(strSessionPline != null)
        {
            return strSessionPline+"_" + dlzh + "_" + host_type + "_" + qsid;
        }
        return dlzh + "_" + host_type + "_" + qsid;
    }

    public  void    SetCurSessionName(String session)
    {
        // Null or empty names are ignored. The current session is cleared only by the switch and
        // quit paths.
        if(session == null || session.isEmpty())
            return ;

        // The old current name becomes the last one only if it is still logged in, so a session
        // that has quit is never recorded as last here.
        if(m_mapUserInfo.containsKey(mstrCurUserSession))
        {
            mstrLastUserSession = mstrCurUserSession;
        }

        tdxV2JyUserInfo info = m_mapUserInfo.get(session);
        // For a known session, this makes it current for its host type, replacing any other
        // session in that slot, and applies its bid mode and broker id app-wide. An unknown name
        // still becomes current below, but the slots and the bid mode stay as they were.
        if(info != null)
        {
            m_CurJyUserInfoArray.put(info.mHostType , info);
            mTdxBjfsMan.SetGgBjfs(info.mstrBjfs);
            tdxAppFuncs.getInstance().SetCurQsID(info.GetQSID());
        }
        mstrCurUserSession = session;
        // The arguments are the fields themselves; the parameter names shadow them.
        SendChgZjzhNotify(mstrLastUserSession, mstrCurUserSession);
    }

    protected void SendChgZjzhNotify(String mstrLastUserSession, String mstrCurUserSession) {
        // No notice is sent if either name is empty or both are equal, so the first switch after
        // login, when last is empty, stays silent. Example: last "a", current "b" sends
        // {"Last":"a","Current":"b"}.
        if (TextUtils.isEmpty(mstrLastUserSession) || TextUtils.isEmpty(mstrCurUserSession)) return;
        if (TextUtils.equals(mstrLastUserSession, mstrCurUserSession)) return;
        JSONObject object = new JSONObject();
        try {
            object.put("Last", mstrLastUserSession);
            object.put("Current", mstrCurUserSession);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If the JSON build fails, the notice is still sent with whatever fields were already put.
        tdxAppFuncs.getInstance().SendSubscribeNotification("TdxChgZJZH", object.toString());
    }

    public String GetCurJyTypeName()
    {
        return mstrCurJyTypeName;
    }

    public void SwitchToPtJy()
    {
        // Unlike the other switch methods, this copies the current name unconditionally, so last
        // can become empty or name a session that has quit.
        mstrLastUserSession = mstrCurUserSession;

        // Slot 0 is used. This path also applies the session's bid mode; the other switch methods
        // do not.
        tdxV2JyUserInfo info = m_CurJyUserInfoArray.get(0);
        if(info != null) {
            mstrCurUserSession = info.mstrSessionName;
            mTdxBjfsMan.SetGgBjfs(info.mstrBjfs);
        }
        else
            mstrCurUserSession = "";

        // The type name is set whether or not a session exists for this type.
        mstrCurJyTypeName = "\u80a1\u7968\u4ea4\u6613";
        SendChgZjzhNotify(mstrLastUserSession, mstrCurUserSession);
    }

    public void SwitchToXyJy()
    {
        if(m_mapUserInfo.containsKey(mstrCurUserSession))
        {
            mstrLastUserSession = mstrCurUserSession;
        }

        // Slot 1 is used. When it is empty, the current name becomes "" and GetCurJyUserInfo
        // returns null until the next switch.
        tdxV2JyUserInfo info = m_CurJyUserInfoArray.get(1);
        if(info != null)
            mstrCurUserSession = info.mstrSessionName;
        else
            mstrCurUserSession = "";

        mstrCurJyTypeName = "\u4fe1\u7528\u4ea4\u6613";
        SendChgZjzhNotify(mstrLastUserSession, mstrCurUserSession);
    }

    public void SwitchToQhJy()
    {
        if(m_mapUserInfo.containsKey(mstrCurUserSession))
        {
            mstrLastUserSession = mstrCurUserSession;
        }

        // Slot 2 is used, with the same empty-slot handling as the other switch methods.
        tdxV2JyUserInfo info = m_CurJyUserInfoArray.get(2);
        if(info != null)
            mstrCurUserSession = info.mstrSessionName;
        else
            mstrCurUserSession = "";

        mstrCurJyTypeName = "\u671f\u8d27\u4ea4\u6613";
        SendChgZjzhNotify(mstrLastUserSession, mstrCurUserSession);
    }

    public void SwitchToQqJy()
    {
        if(m_mapUserInfo.containsKey(mstrCurUserSession))
        {
            mstrLastUserSession = mstrCurUserSession;
        }

        // Slot 4 is used; no switch method targets type 3.
        tdxV2JyUserInfo info = m_CurJyUserInfoArray.get(4);
        if(info != null)
            mstrCurUserSession = info.mstrSessionName;
        else
            mstrCurUserSession = "";

        mstrCurJyTypeName = "\u671f\u6743\u4ea4\u6613";
        SendChgZjzhNotify(mstrLastUserSession, mstrCurUserSession);
    }

    public void SwitchToMnJy()
    {
        if(m_mapUserInfo.containsKey(mstrCurUserSession))
        {
            mstrLastUserSession = mstrCurUserSession;
        }

        // Slot 99 is used.
        tdxV2JyUserInfo info = m_CurJyUserInfoArray.get(99);
        if(info != null)
            mstrCurUserSession = info.mstrSessionName;
        else
            mstrCurUserSession = "";

        mstrCurJyTypeName = "\u6a21\u62df\u4ea4\u6613";
        SendChgZjzhNotify(mstrLastUserSession, mstrCurUserSession);
    }

    /**
     * Returns the current session if it is still in the map, otherwise the last one, which may be
     * empty.
     */
    public String  GetZxgSyncZh()
    {
        if(m_mapUserInfo.containsKey(mstrCurUserSession))
            return mstrCurUserSession;

        return mstrLastUserSession;

    }

    //退出某个资金账号
    public void QuitSession(String session)
    {
        if(session == null)
            return;
        // Unknown sessions return without closing anything or sending a notice.
        tdxV2JyUserInfo info = m_mapUserInfo.get(session);
        if(info == null)
            return;
        // The session is removed from both collections before the engine session is closed.
        m_mapUserInfo.remove(session);
        m_listUserInfo.remove(info);

        tdxTx.mtdxTxEngine.GetSessionMgrProtocol().QuiteSession(session);
        if(session.equalsIgnoreCase(mstrCurUserSession))
            mstrCurUserSession = "";

        // The slot is found by identity and freed; ResetLastJySession below may refill it with
        // another session of the same type.
        int nIndex = m_CurJyUserInfoArray.indexOfValue(info);
        if(nIndex >=0)
            m_CurJyUserInfoArray.removeAt(nIndex);

        // This comparison is case-sensitive, unlike the current-name check above.
        if(session.equals(mstrLastUserSession))
            mstrLastUserSession = "";

        JSONObject object = new JSONObject();
        try {
            object.put("Exit",session);
            object.put("HostType",info.mHostType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Example payload: {"Exit":"s1","HostType":1}. It is sent before the slots are refilled.
        tdxAppFuncs.getInstance().SendSubscribeNotification("TdxExitZJZH",object.toString());

        ResetLastJySession();
    }

    /**
     * Only slots 0 and 1 are refilled, each with the first remaining session of that type in login
     * order. Slots 2, 4 and 99 stay empty after their session quits. The continue after filling
     * slot 0 skips the slot-1 check only for a type-0 entry, which could not match it anyway.
     */
    protected void ResetLastJySession()
    {
        for (HashMap.Entry<String, tdxV2JyUserInfo> item:m_mapUserInfo.entrySet())
        {
            String szDlzh = item.getKey();
            tdxV2JyUserInfo pUserInfo = item.getValue();

            if(m_CurJyUserInfoArray.get(0) == null)
            {
                if(pUserInfo.mHostType == 0)
                {
                    m_CurJyUserInfoArray.put(0,pUserInfo);
                    continue;
                }
            }

            if(m_CurJyUserInfoArray.get(1) == null)
            {
                if(pUserInfo.mHostType == 1)
                    m_CurJyUserInfoArray.put(1,pUserInfo);
            }
        }
    }

    /**
     * Adding a session does not make it current or fill its type slot; that takes a
     * SetCurSessionName call. Re-adding an existing name replaces the map value, while the list
     * gains another entry.
     */
    public void AddTdxV2JyUserInfo(String session,tdxV2JyUserInfo pUserInfo)
    {
        if(session == null || session.isEmpty())
            return;
        if(pUserInfo == null)
            return;
        m_mapUserInfo.put(session, pUserInfo);
        m_listUserInfo.add(pUserInfo);
        //发送登录成功的消息

        JSONObject object = new JSONObject();
        try {
            object.put("Session",session);
            // The notice is sent inside the try, so a JSON failure means no TdxLoginZJZH notice.
            tdxAppFuncs.getInstance().SendSubscribeNotification("TdxLoginZJZH",object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the map and the list change. There is no engine quit, no notice, and no change to the
     * slots or to the current and last names.
     */
    public void RemoveTdxV2JyUserInfo(String session)
    {
        if(session == null || session.isEmpty())
            return;

        tdxV2JyUserInfo info = m_mapUserInfo.get(session);
        if(info != null)
            m_listUserInfo.remove(info);
        m_mapUserInfo.remove(session);

    }

    public ArrayList<tdxV2JyUserInfo>   GetUserInfoList()
    {
        // Returns the live field, so later adds and removes show through it.
        return m_listUserInfo;
    }

    public HashMap<String, tdxV2JyUserInfo> GetUserInfoMap()
    {
        return m_mapUserInfo;
    }

    public tdxV2JyUserInfo GetV2JyUserInfoBySession(String session)
    {
        return m_mapUserInfo.get(session);
    }

    /**
     * The session is looked up through the shared tdxJyInfo.mTdxJyInfoMan instance, not through
     * this one, and null is returned when it is unknown.
     */
    public tdxV2ReqParam    CreateFixInfoReqParam(String curSessionName, Context context , UIViewBase pView)
    {
        tdxV2JyUserInfo pUser = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(curSessionName);
        if(pUser == null)
            return null;

        tdxV2ReqParam pReqParam = new tdxV2ReqParam();
        pReqParam.SetParam(120, pUser.mstrTdxId);
        pReqParam.SetParam(134, pUser.GetJymm(context));
        // Falls back to mstrTdxId when there is no current fund account or its number is empty.
        if(pUser.mCurZjzhInfo != null && pUser.mCurZjzhInfo.szZjzh != null && pUser.mCurZjzhInfo.szZjzh.length() > 0)
            pReqParam.SetParam(121,pUser.mCurZjzhInfo.szZjzh);
        else
            pReqParam.SetParam(121,pUser.mstrTdxId);
        // Both fields are set to empty strings when there is no shareholder info, so the request
        // always carries them.
        if(pUser.mGdInfo != null)
        {
            pReqParam.SetParam(125,pUser.mGdInfo.mGddomain);
            pReqParam.SetParam(123,pUser.mGdInfo.mstrGddm);
        }
        else
        {
            pReqParam.SetParam(125,"");
            pReqParam.SetParam(123,"");
        }
        pReqParam.SetParam(110, "64");//默认补充字段请求

        // The page id is added only when both the view and its item info are present.
        if (pView != null && pView.GetBaseItemInfo() != null)
            pReqParam.SetParam(362, pView.GetBaseItemInfo().GetSDXPageID());
        return pReqParam;
    }

    public tdxV2ReqParam CreateFixInfoReqParam(Context context,UIViewBase pView)
    {
        // Uses the current session name of the shared instance.
        return  CreateFixInfoReqParam(tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(),context,pView);
    }

    /**
     * Returns a JSON array of strings, each a serialized account object. The order is: the current
     * session first, then other types' slot sessions in ascending key order, then the remaining
     * sessions whose type has a filled slot. Example: current A (type 0), slot 1 holds B, and C is
     * also type 0, giving [A,B,C]. With no current session, every slot is listed.
     */
    public String GetWebEnumTradeAcc(){
        if(m_mapUserInfo.size() ==0)
            return "[]";
        JSONArray tradeAccArr = new JSONArray();
        tdxV2JyUserInfo curUserInfo = m_mapUserInfo.get(mstrCurUserSession);//优先当前登录的交易类型
        if(curUserInfo != null)
            tradeAccArr.put(getUserInfoJson(curUserInfo).toString());

        for(int i=0; i < m_CurJyUserInfoArray.size(); i++) {
            if (curUserInfo != null) {
                if (m_CurJyUserInfoArray.valueAt(i).mHostType != curUserInfo.mHostType)
                    tradeAccArr.put(getUserInfoJson(m_CurJyUserInfoArray.valueAt(i)).toString());
            } else {
                tradeAccArr.put(getUserInfoJson(m_CurJyUserInfoArray.valueAt(i)).toString());
            }
        }
        //再加入同类型下的其余账号
        for(HashMap.Entry <String, tdxV2JyUserInfo> item:m_mapUserInfo.entrySet()) {
            tdxV2JyUserInfo info = item.getValue();
            tdxV2JyUserInfo savedInfo = m_CurJyUserInfoArray.get(info.mHostType);
            // Sessions whose host type has no slot are left out of the listing entirely.
            if(savedInfo == null ||
                    info.mstrSessionName.equals(savedInfo.mstrSessionName)){
                continue;
            }
            tradeAccArr.put(getUserInfoJson(info).toString());

        }
        return tradeAccArr.toString();
    }

    /**
     * Nested arrays are stored as JSON strings, not as nested arrays, except the entries inside
     * YHINFO.
     */
    private JSONObject getUserInfoJson(tdxV2JyUserInfo info) {
        JSONObject userInfoJson = new JSONObject();
        try {

            userInfoJson.put("InputZH", info.mstrDlzh);
            userInfoJson.put("KHH", info.mstrTdxId);
            userInfoJson.put("Name", info.mstrKhmc);
            userInfoJson.put("KHType", info.mKHType);
            userInfoJson.put("YYB",info.mVirtualYybId);
            userInfoJson.put("AccountData", info.mAccountData);
            userInfoJson.put("AccontType", info.mDlzhlb);
            userInfoJson.put("XYJYFLAG", info.cXyJyFlag);
            userInfoJson.put("DFFZDM",info.mFzdm);
            userInfoJson.put("DFKHDM",info.mstrAttachInfo);
            userInfoJson.put("OEMFlag",info.mOemFlag);
            JSONArray zjzhArr = new JSONArray();
            tdxV2JyUserInfo.JyZjzhInfo curZjzhInfo = info.mCurZjzhInfo;
            // The current fund account goes first in the ZJZH array.
            if(curZjzhInfo != null)
                zjzhArr.put(curZjzhInfo.szZjzh);//优先当前登录帐号
            userInfoJson.put("ZJZH", zjzhArr.toString());
            userInfoJson.put("account_param", info.mstrAccount_param);
            userInfoJson.put("broker_id", info.mYybId);
            userInfoJson.put("TOKEN",info.mToken);
            userInfoJson.put("MESSAGETITLE",info.mMESSAGETITLE);
            userInfoJson.put("YWLB",info.mYwlb);//业务代码
            for (int i = 0; i < info.mListZjzhInfo.size(); i++) {
                // Other accounts are appended only when a current account exists. The put that
                // follows replaces the ZJZH value written earlier.
                if(curZjzhInfo != null &&
                        !curZjzhInfo.szZjzh.equals(info.mListZjzhInfo.get(i).szZjzh))
                    zjzhArr.put(info.mListZjzhInfo.get(i).szZjzh);
            }
            userInfoJson.put("ZJZH", zjzhArr.toString());

            // The GDINFO key is left out when there is no shareholder list.
            if (info.mListGdinfo != null) {
                JSONArray gdinfoArr = new JSONArray();
                for (int i = 0; i < info.mListGdinfo.size(); i++) {
                    JSONObject gdinfoJson = new JSONObject();
                    gdinfoJson.put("GDDM", info.mListGdinfo.get(i).mstrGddm);
                    gdinfoJson.put("ZHLB", info.mListGdinfo.get(i).mGddomain);
                    gdinfoJson.put("ZHLBINFO", info.mListGdinfo.get(i).mstrGddomain);
                    gdinfoJson.put("ZFGDINFO", info.mListGdinfo.get(i).mstrZfsm);
                    gdinfoJson.put("trade_unit", info.mListGdinfo.get(i).mstrTrade_unit);
                    gdinfoJson.put("account_param", info.mListGdinfo.get(i).mstrAccount_param);
                    gdinfoJson.put("currency_id", info.mListGdinfo.get(i).mstrCurrency_id);

                    gdinfoArr.put(gdinfoJson.toString());
                }
                userInfoJson.put("GDINFO", gdinfoArr.toString()); //股东信息
            }
            userInfoJson.put("HostType", info.mHostType);
            userInfoJson.put("SessionID",info.mstrSessionName);
            userInfoJson.put("QSID",info.GetQSID()+"");
            userInfoJson.put("RETINFO",info.mRetInfo);
            userInfoJson.put("WTFS",info.mstrWtfs);
            userInfoJson.put("GGBJFS",info.mstrBjfs);
            // Each account is paired with its own credit flag.
            if(info.mListZjzhInfo != null){
                JSONArray zjzhParamArr = new JSONArray();
                for(int j=0;j<info.mListZjzhInfo.size();j++){
                    JSONObject zjzhParamObj = new JSONObject();
                    zjzhParamObj.put("ACCOUNT",info.mListZjzhInfo.get(j).szZjzh);
                    zjzhParamObj.put("XYJYFLAG", info.mListZjzhInfo.get(j).cXyJyFlag);
                    zjzhParamArr.put(zjzhParamObj.toString());
                }
                userInfoJson.put("ZJZHPARAM", zjzhParamArr.toString());
            }

            ArrayList<tdxV2JyUserInfo.QQYhInfo> qqYhInfoArrList = info.mListQqYhInfo;//银行卡信息
            // YHINFO is always present and becomes "[]" when there are no bank entries. Its
            // elements are objects rather than strings.
            JSONArray qqyhInfoArr = new JSONArray();
            if(qqYhInfoArrList != null) {
                for(tdxV2JyUserInfo.QQYhInfo qqyhInfo:qqYhInfoArrList){
                    JSONObject infoObj = new JSONObject();
                    infoObj.put("ACCOUNTID",qqyhInfo.mstrAccId);
                    infoObj.put("BANKNAME",qqyhInfo.mstrBankName);
                    infoObj.put("BANKID",qqyhInfo.mstrBankId);
                    qqyhInfoArr.put(infoObj);
                }
            }
            userInfoJson.put("YHINFO",qqyhInfoArr.toString());


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return userInfoJson;
    }


    /**
     * Stored only here; within this class, the only reader is getCurJylxStr.
     */
    public void setCurJylxStr(String mstrCurJylxStr) {
        this.mstrCurJylxStr = mstrCurJylxStr;
    }

    public String getCurJylxStr() {
        return  this.mstrCurJylxStr;
    }
}
