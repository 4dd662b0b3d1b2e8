/*
 * Registers this messaging and account module with the app core, maps view ids to view classes,
 * and answers named actions and web calls by starting login, binding, sharing and message-count
 * requests. tdxModuleInit must run first, because it stores the context and core interface that
 * every later handler reads. The "CopyFileFinish" action swaps in the main activity as the
 * context, runs the token login and optionally installs WbSdk. Third-party login callbacks are
 * parked in a weak-reference cache under a generated mark, and that mark travels inside the launch
 * intent. The message-count query rebuilds its column list from a semicolon-separated preference
 * string.
 */
package com.syvitix.tdxxxzxModule;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.syvitix.AndroidCore.ITdxAppCoreInterface;
import com.syvitix.AndroidCore.ITdxXxzxIn;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidNew.wxapi.QQAuthActivity;
import com.syvitix.AndroidNew.wxapi.WBAuthActivity;
import com.syvitix.AndroidNew.wxapi.WBShareActivity;
import com.syvitix.tdxMsgZx.MsgClickContentView;
import com.syvitix.tdxMsgZx.MsgContentWebView;
import com.syvitix.tdxMsgZx.MsgDylmEditView;
import com.syvitix.tdxMsgZx.MsgNoticeView;
import com.syvitix.tdxMsgZx.MsgZxContentScrollView;
import com.syvitix.tdxUtil.tdxConvertEmojiWithStr;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxZcInterfaceUtil;
import com.syvitix.yht.UICXGgTxViewController;
import com.syvitix.yht.UICxGgTxView;
import com.syvitix.yht.UIDyTxView;
import com.syvitix.yht.UIGrzlView;
import com.syvitix.yht.UIOneKeyRegisterView;
import com.syvitix.yht.UISetGgTxView;
import com.syvitix.yht.UISetPsswordView;
import com.syvitix.yht.UISetZxDyView;
import com.syvitix.yht.UISfUnbindView;
import com.syvitix.yht.UIYhtGhzcView;
import com.syvitix.yht.UIYhtGrzxViewV2;
import com.syvitix.yht.UIYhtLoginView;
import com.syvitix.yht.UIYhtLoginViewCtroller;
import com.syvitix.yht.UIYhtLoginViewEx;
import com.syvitix.yht.UIYhtLoginViewExCtroller;
import com.syvitix.yht.UIYhtWdscView;
import com.syvitix.yht.UIYhtXgmmView;
import com.syvitix.yht.UIYhtXgsjhView;
import com.syvitix.yht.UIYhtZcView;
import com.syvitix.yht.UIYhtZhglView;
import com.syvitix.yht.tdxSystemTxView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class tdxXxzxMoudleInterface implements tdxModuleInterface {
    /**
     * Same URL as the literal passed to AuthInfo during "CopyFileFinish".
     */
    public static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    /**
     * Comma-separated permission list handed to AuthInfo when WbSdk is installed.
     */
    public static final String SCOPE = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";
    /**
     * Set by tdxModuleInit, then replaced by the main activity on "CopyFileFinish" when one
     * exists; DoSfdl and the controllers use whichever value is current.
     */
    private Context mContext;
    /**
     * Created on the first CMSGetStockSubscribes call and reused afterwards.
     */
    private UICXGgTxViewController mGgTxViewController;
    private ITdxAppCoreInterface mTdxAppCoreIn;
    /**
     * Built once by QueryModuleInterface; every later caller gets the same object.
     */
    private ITdxXxzxIn mTdxXxzxIn;
    private int mWEIBOSDKMODE;
    /**
     * Shared by the "WxLogin" action and DoSfdl type 310, so both drive one controller instance.
     */
    private UIYhtLoginViewExCtroller mUIYhtLoginViewExCtroller = null;
    /**
     * Replaced by a new controller on every LoginYhtByToken run where SSGG is 1.
     */
    private UIYhtLoginViewCtroller mYhtLoginViewCtroller = null;

    @Override // com.syvitix.AndroidCore.tdxModuleInterface
    public void tdxModuleInit(ITdxAppCoreInterface ITdxAppCoreIn, Context context) {
        this.mContext = context;
        this.mTdxAppCoreIn = ITdxAppCoreIn;
        tdxAppFuncs.getInstance().RegiterModuleInterface("tdxXXZXModule", this);
        // UIYhtZcView is mapped twice below, under both UIVIEW_VIEW_YHTZC and
        // UIVIEW_JYVIEW_PHONEBIND.
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_YHTDL, UIYhtLoginView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_SERVICEYHTDL, UIYhtLoginViewEx.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_YHTZC, UIYhtZcView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_PHONECHECK_GH, UIYhtGhzcView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_YHTXGMM, UIYhtXgmmView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_YHTXGSJH, UIYhtXgsjhView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_YHTZHGL, UIYhtZhglView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_YHTDYTX, UIDyTxView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_YHTSZGGTX, UISetGgTxView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_YHTCXGGTX, UICxGgTxView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_YHTZXDY, UISetZxDyView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_YHTGRZL, UIGrzlView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_YHTSFUNBIND, UISfUnbindView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_MSGDYLMEDIT, MsgDylmEditView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_MSGZX, MsgZxContentScrollView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_MSGCLICKVIEW, MsgClickContentView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_NOTICE, MsgNoticeView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_YHTGRZX, UIYhtGrzxViewV2.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_YHTWDSC, UIYhtWdscView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_MSGCONTENTWEBVIEW, MsgContentWebView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_ONEKEYREGISTER, UIOneKeyRegisterView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_SETPWD, UISetPsswordView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_YHTXTTX, tdxSystemTxView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_JYVIEW_PHONEBIND, UIYhtZcView.class);
    }

    @Override // com.syvitix.AndroidCore.tdxModuleInterface
    public String tdxSetModuleActions(Context context, String szAction, String szParam, Object pvParam, tdxModuleInterface.tdxActionResultListener ResultListener) {
        // Only this action is matched ignoring case; the others below need an exact match.
        if (szAction.equalsIgnoreCase("CopyFileFinish")) {
            // Later startActivity calls on mContext (DoSfdl, the controllers) then come from an
            // Activity, which Android needs unless FLAG_ACTIVITY_NEW_TASK is set.
            if (this.mTdxAppCoreIn.getMainActivity() != null) {
                this.mContext = this.mTdxAppCoreIn.getMainActivity();
            }
            LoginYhtByToken();
            // WbSdk is installed only when the config value is above zero; the app key falls back
            // to the placeholder default when APPIDXLWB is not configured.
            if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("WEIBOSDKMODE", 0) > 0) {
                String m_szStrAppKeyXLWB = tdxAppFuncs.getInstance().GetQsCfgStringFrame("APPIDXLWB", "YOUR_WEIBO_APP_KEY");
                WbSdk.install(this.mContext, new AuthInfo(this.mContext, m_szStrAppKeyXLWB, "https://api.weibo.com/oauth2/default.html", SCOPE));
            }
            // Returns "#NoProcess#" even though the action was handled here.
            return "#NoProcess#";
        }
        if (szAction.equals("QueryMsgCount")) {
            QueryMsgCount();
            return "#ProcessED#";
        }
        if (szAction.equals("WxLogin")) {
            // Lazily created, so a DoSfdl type 310 call reuses the same controller.
            if (this.mUIYhtLoginViewExCtroller == null) {
                this.mUIYhtLoginViewExCtroller = new UIYhtLoginViewExCtroller(this.mContext);
            }
            this.mUIYhtLoginViewExCtroller.WxLogin();
            return "#ProcessED#";
        }
        if (szAction.equals("MORE_FXDWB")) {
            // A null or empty path starts no activity, but the action still reports "#ProcessED#".
            if (szParam != null && !szParam.isEmpty()) {
                // The intent class is resolved with mContext but launched from the main activity.
                Intent intent = new Intent();
                intent.setClass(this.mContext, WBShareActivity.class);
                intent.putExtra("PicPath", szParam);
                intent.putExtra("GGType", true);
                tdxAppFuncs.getInstance().getMainActivity().startActivity(intent);
            }
            return "#ProcessED#";
        }
        if (szAction.equals("shareToWB")) {
            Intent data = new Intent();
            data.setClass(tdxAppFuncs.getInstance().getMainActivity(), WBShareActivity.class);
            try {
                // Every key of the JSON parameter becomes an intent extra via JsonAdd2Intent;
                // malformed JSON only prints a stack trace and starts nothing.
                JSONObject jsonObject = new JSONObject(szParam);
                tdxStaticFuns.JsonAdd2Intent(jsonObject, data);
                tdxAppFuncs.getInstance().getMainActivity().startActivity(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (szAction.equals("ClearSsggToken")) {
            // Mode 0 is MODE_PRIVATE; commit writes synchronously, so the empty token is stored
            // before this method returns.
            SharedPreferences settings = this.mContext.getSharedPreferences("SHARED_YHT", 0);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("KEY_TOKEN", "");
            editor.commit();
        }
        // Reached by "shareToWB", "ClearSsggToken" and unknown actions alike.
        return "#NoProcess#";
    }

    @Override // com.syvitix.AndroidCore.tdxModuleInterface
    public String tdxSetModuleWebCall(Context context, final String szFunName, String param, final String szCallBackMark, final String szPageId, final tdxModuleInterface.tdxModeuleWebCallListener callback) {
        if (TextUtils.isEmpty(szFunName)) {
            return "#NoProcess#";
        }
        // Without an AType key, optInt yields 0, so DoSfdl launches nothing but the call still
        // returns "#ProcessED#".
        if (TextUtils.equals(szFunName, "tdxGetSfdlToken")) {
            try {
                JSONObject jfunParam = new JSONObject(param);
                int szAType = jfunParam.optInt("AType");
                JSONObject jCallBack = new JSONObject();
                // When a callback exists, it is cached under a fresh mark and the full call
                // context is wrapped in JSON; without one, DoSfdl receives the string "{}".
                if (callback != null) {
                    String szCallBackCacheMark = GenTdxSendMark(szPageId);
                    jCallBack.put("szCallBackKey", szCallBackCacheMark);
                    jCallBack.put("tdxFuncName", szFunName);
                    jCallBack.put("tdxFuncParam", param);
                    jCallBack.put("tdxCallBack", szCallBackMark);
                    jCallBack.put("tdxPageID", szPageId);
                    tdxAppFuncs.getInstance().SetWeakRefCache(szCallBackCacheMark, callback);
                }
                // The whole JSON text, not only the mark, is what DoSfdl puts into the
                // "SFDLCallBackKey" extra.
                DoSfdl(szAType, jCallBack.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "#ProcessED#";
        }
        if (TextUtils.equals(szFunName, "tdxFirstRegWithBind")) {
            try {
                JSONObject jsonRegParam = new JSONObject(param);
                String szYzm = jsonRegParam.optString("YZM");
                String szPhone = jsonRegParam.optString("Phone");
                final String szOpenID = jsonRegParam.optString("OpenID");
                final int szAtype = jsonRegParam.optInt("Atype");
                final String szNickName = jsonRegParam.optString("NickName");
                tdxZcInterfaceUtil tdxZcinterface = new tdxZcInterfaceUtil(this.mContext);
                // The listener fires after ProcessZc finishes; it reports the result first, then
                // requests the account connect.
                tdxZcinterface.SetTdxZcInterfaceUtilListener(new tdxZcInterfaceUtil.OnTdxZcInterfaceUtilListener() {
                    @Override // com.syvitix.tdxUtil.tdxZcInterfaceUtil.OnTdxZcInterfaceUtilListener
                    public void OnTdxZcInterfaceUtil(int nResult, String szErrorInfo, Object pvData) {
                        if (callback != null) {
                            callback.onCallBackListener(szPageId, szFunName, szCallBackMark, nResult, szErrorInfo, "RESULT");
                        }
                        // The connect request is sent whatever nResult is; each type has its own
                        // request tag, and any other Atype sends none.
                        if (szAtype == 311) {
                            tdxAppFuncs.getInstance().GetMsgServiceManager().PULconnectAccount("SM_SFDLCTROLLER_GETZHCONNECT_QQ", "", tdxConvertEmojiWithStr.getEmojiStr(szNickName), "" + szAtype, szOpenID, "", "", "", "1", tdxConvertEmojiWithStr.getEmojiStr(szNickName), "", tdxXxzxMoudleInterface.this.GenServiceSendID());
                        } else if (szAtype == 310) {
                            tdxAppFuncs.getInstance().GetMsgServiceManager().PULconnectAccount("SM_SFDLCTROLLER_GETZHCONNECT_WX", "", tdxConvertEmojiWithStr.getEmojiStr(szNickName), "" + szAtype, szOpenID, "", "", "", "1", tdxConvertEmojiWithStr.getEmojiStr(szNickName), "", tdxXxzxMoudleInterface.this.GenServiceSendID());
                        } else if (szAtype == 320) {
                            tdxAppFuncs.getInstance().GetMsgServiceManager().PULconnectAccount("SM_SFDLCTROLLER_GETZHCONNECT_XLWB", "", tdxConvertEmojiWithStr.getEmojiStr(szNickName), "" + szAtype, szOpenID, "", "", "", "1", tdxConvertEmojiWithStr.getEmojiStr(szNickName), "", tdxXxzxMoudleInterface.this.GenServiceSendID());
                        }
                    }
                });
                // Nicknames go through getEmojiStr here and in the connect call, so both receive
                // the same converted text.
                tdxZcinterface.ProcessZc(szYzm, szPhone, szOpenID, szAtype, tdxConvertEmojiWithStr.getEmojiStr(szNickName));
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            return "#ProcessED#";
        }
        // Any other function name is left for other modules.
        if (!TextUtils.equals(szFunName, "tdxYhtTokenLogin")) {
            return "#NoProcess#";
        }
        tdxZcInterfaceUtil tdxZcinterface2 = new tdxZcInterfaceUtil(this.mContext);
        tdxZcinterface2.SetTdxZcInterfaceUtilListener(new tdxZcInterfaceUtil.OnTdxZcInterfaceUtilListener() {
            @Override // com.syvitix.tdxUtil.tdxZcInterfaceUtil.OnTdxZcInterfaceUtilListener
            public void OnTdxZcInterfaceUtil(int nResult, String szErrorInfo, Object pvData) {
                if (callback != null) {
                    callback.onCallBackListener(szPageId, szFunName, szCallBackMark, nResult, szErrorInfo, "RESULT");
                }
            }
        });
        // The raw web parameter string goes to webToYhtLogin unparsed, with an empty first
        // argument and mode 1.
        tdxZcinterface2.webToYhtLogin("", param, 1);
        return "#ProcessED#";
    }

    @Override // com.syvitix.AndroidCore.tdxModuleInterface
    public void tdxModuleExit(Context context) {
    }

    @Override // com.syvitix.AndroidCore.tdxModuleInterface
    public String tdxQueryModuleInfo(Context context, String szInfo, String szParam, Object pvParam) {
        // Answers no info query.
        return "#NoProcess#";
    }

    /**
     * Starts the login flow for types 311, 310 or 320 and returns true; any other type returns
     * false and leaves the "SFDL" preferences untouched.
     */
    protected boolean DoSfdl(int Atype, String szCallBackCacheMark) {
        if (Atype == 311) {
            Intent data = new Intent(this.mContext, (Class<?>) QQAuthActivity.class);
            data.putExtra("SFDLCallBackKey", szCallBackCacheMark);
            this.mContext.startActivity(data);
        } else if (Atype == 310) {
            if (this.mUIYhtLoginViewExCtroller == null) {
                this.mUIYhtLoginViewExCtroller = new UIYhtLoginViewExCtroller(this.mContext);
            }
            this.mUIYhtLoginViewExCtroller.WxLogin(szCallBackCacheMark);
        } else if (Atype == 320) {
            Intent data2 = new Intent(this.mContext, (Class<?>) WBAuthActivity.class);
            data2.putExtra("SFDLCallBackKey", szCallBackCacheMark);
            this.mContext.startActivity(data2);
        } else {
            return false;
        }
        // Each recognised type resets isBind to false in the "SFDL" preferences after its launch
        // call.
        SharedPreferences settings = this.mContext.getSharedPreferences("SFDL", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("isBind", false);
        editor.commit();
        return true;
    }

    @Override // com.syvitix.AndroidCore.tdxModuleInterface
    public Object QueryModuleInterface() {
        if (this.mTdxXxzxIn == null) {
            // The anonymous implementation closes over this module, so it reads the current
            // mContext when it first builds the controller.
            this.mTdxXxzxIn = new ITdxXxzxIn() {
                @Override // com.syvitix.AndroidCore.ITdxXxzxIn
                public void CMSGetStockSubscribes(ITdxXxzxIn.QueryGGTXCallBackListener mCallBack) {
                    if (tdxXxzxMoudleInterface.this.mGgTxViewController == null) {
                        tdxXxzxMoudleInterface.this.mGgTxViewController = new UICXGgTxViewController(tdxXxzxMoudleInterface.this.mContext);
                    }
                    // Each call replaces the listener on the shared controller, so replies go to
                    // the most recent caller's callback.
                    tdxXxzxMoudleInterface.this.mGgTxViewController.setQueryGGTXCallBackListener(mCallBack);
                    tdxXxzxMoudleInterface.this.mGgTxViewController.CMSGetStockSubscribes();
                }
            };
        }
        return this.mTdxXxzxIn;
    }

    private void LoginYhtByToken() {
        // The default text applies when HQYSM is not configured; the null check below covers a
        // null return.
        String Msg = tdxAppFuncs.getInstance().GetQsCfgStringHQ("HQYSM", "行情由示例数据公司提供");
        if (Msg == null) {
            Msg = "";
        }
        if (Msg.length() > 0) {
            tdxParam expParam = new tdxParam();
            // A non-empty message is packed at slot 0, type 3, and pushed to the root view with
            // notify code 268464171.
            expParam.setTdxParam(0, 3, Msg);
            tdxAppFuncs.getInstance().GetRootView().OnViewNotify(268464171, expParam);
        }
        // The token login runs only when SSGG is exactly 1.
        if (tdxAppFuncs.getInstance().GetQsCfgIntHQ("SSGG", 0) == 1) {
            this.mYhtLoginViewCtroller = new UIYhtLoginViewCtroller(this.mContext);
            UIYhtLoginViewCtroller uIYhtLoginViewCtroller = this.mYhtLoginViewCtroller;
            if (uIYhtLoginViewCtroller != null) {
                uIYhtLoginViewCtroller.LoginYhtByToken();
            }
        }
    }

    private void QueryMsgCount() {
        // The query needs both a send-data manager and a logged-in message service; otherwise
        // nothing is sent.
        if (tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() != null && tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk()) {
            try {
                tdxSharedReferences InfoForSaveObj = new tdxSharedReferences(this.mContext);
                String sharedPrefenceContent = InfoForSaveObj.getStringValue("msg_contenzx");
                // A null or empty list, for example when no entry survives parsing, returns
                // without a request.
                ArrayList<MsgZxContentScrollView.DylmTabInfo> DylmTabInfoLists = GetMsgShareReferences(sharedPrefenceContent);
                if (DylmTabInfoLists == null || DylmTabInfoLists.size() == 0) {
                    return;
                }
                JSONArray jsDylms = new JSONArray();
                if (DylmTabInfoLists != null) {
                    for (int i = 0; i < DylmTabInfoLists.size(); i++) {
                        // Only each entry's mColId is sent, e.g. columns "a" and "d" become
                        // ["a","d"].
                        jsDylms.put(DylmTabInfoLists.get(i).mColId);
                    }
                }
                String szDylms = jsDylms.toString();
                // Request ids come from the root view here, not from this module's
                // GenServiceSendID.
                tdxAppFuncs.getInstance().GetMsgServiceManager().CMSQueryMsgCount("XXZX_QUERYMSGCOUNT", szDylms, "0", tdxAppFuncs.getInstance().GetRootView().GenServiceSendID());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private ArrayList<MsgZxContentScrollView.DylmTabInfo> GetMsgShareReferences(String szMsgShareRef) {
        // A string without any ';' returns null, so a single entry needs a trailing ';' to be
        // read.
        if (szMsgShareRef.isEmpty() || !szMsgShareRef.contains(";")) {
            return null;
        }
        ArrayList<MsgZxContentScrollView.DylmTabInfo> tabInfoList = new ArrayList<>();
        // The -1 limit keeps trailing empty pieces; they fail the isEmpty check below and are
        // dropped.
        String[] szDylmsInfo = szMsgShareRef.split(";", -1);
        for (int i = 0; i < szDylmsInfo.length; i++) {
            String szItem = szDylmsInfo[i];
            if (!szItem.isEmpty() && szItem.contains(":")) {
                String[] szSplit = szItem.split(":", -1);
                // Entries with fewer than five ':' fields are skipped; extra fields are ignored.
                if (szSplit.length >= 5) {
                    MsgZxContentScrollView.DylmTabInfo tabInfo;
                    try {
                        // Example: "a:b:0:c:2;" yields (a, b, 0, c, 2); "a:b:x:c:2;" fails to
                        // parse, and the catch stores (a, b, 0, c, 4).
                        int nIsLast = Integer.valueOf(szSplit[2]).intValue();
                        // entries flagged 1 are skipped
                        if (nIsLast == 1) {
                            continue;
                        }
                        // A non-numeric fifth field also lands in the catch, so the flag is reset
                        // to 0 and the last value to 4.
                        tabInfo = new MsgZxContentScrollView.DylmTabInfo(szSplit[0], szSplit[1], nIsLast, szSplit[3], Integer.valueOf(szSplit[4]));
                    } catch (Exception e) {
                        tabInfo = new MsgZxContentScrollView.DylmTabInfo(szSplit[0], szSplit[1], 0, szSplit[3], 4);
                    }
                    tabInfoList.add(tabInfo);
                }
            }
        }
        return tabInfoList;
    }

    /**
     * Returns -1 when no message service manager exists; otherwise it asks the manager for a
     * request id tied to this module.
     */
    public int GenServiceSendID() {
        if (tdxAppFuncs.getInstance().GetMsgServiceManager() == null) {
            return -1;
        }
        return tdxAppFuncs.getInstance().GetMsgServiceManager().GenReqObjID(this);
    }

    private synchronized String GenTdxSendMark(String szPageID) {
        if (szPageID == null) {
            szPageID = "";
        }
        String szSendMark = "__@@tdxOemSend@@" + System.currentTimeMillis() + ":" + szPageID;
        try {
            // Holding the lock for about 1 ms means the next call on this instance normally reads
            // a later millisecond, so marks for the same page stay distinct.
            Thread.sleep(1L);
        } catch (InterruptedException e) {
        }
        return szSendMark;
    }
}
