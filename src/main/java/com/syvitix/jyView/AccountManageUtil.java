/*
 * Static helpers for trading accounts. They open the trading login either at once as a dialog or
 * by posting a message to the app handler, build login bundles from a stored account, check
 * whether an account has a live or current session, turn an account's fund and shareholder numbers
 * into a JSON array, and merge managed accounts with saved login records. Session identity rests
 * on the name built by CreateSessionName from login id, broker id, branch id and trade type. Two
 * config flags are read on first use and then cached in static fields, so later config changes are
 * not seen.
 */
package com.syvitix.jyView;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.syvitix.AndroidCore.ITdxUIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxProcessJy;
import com.syvitix.DialogViewV2.V2JyLoginDialog;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxJyInfo.tdxUserRecored;
import com.syvitix.tdxUtil.JyGlUserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class AccountManageUtil {

    /**
     * Cached config values, where -1 means not yet read. After the first read they hold the config
     * value, with 0 passed as the default.
     */
    private static int MERGE_ACCOUNT = -1;
    private static int ZHGL_MODE = -1;

    /**
     * Opens the login dialog in place and returns it. If a login dialog is already open it opens
     * nothing and returns null, so callers must handle null. The optional bundle is handed to the
     * dialog before it is shown.
     */
    public static V2JyLoginDialog loginJy(Context context, Bundle b){
        if (V2JyLoginDialog.IsJyLoginOpened())
            return null;
        V2JyLoginDialog loginDlg = new V2JyLoginDialog(context, false);
        if (b != null){
            loginDlg.setBundleData(b);
        }
        loginDlg.showDialog();
        return loginDlg;

    }

    /**
     * Same as the two-argument form, with no creator listener.
     */
    public static void loginJy(Bundle bundle){
        loginJy(bundle,null);
    }

    /**
     * Opens the login view indirectly by posting a message to the app-wide handler, so the view is
     * created later by that handler, not before this returns. The listener travels in msg.obj and
     * the bundle as the message data.
     */
    public static void loginJy(Bundle bundle, ITdxUIViewBase.tdxCreatorListener listener)
    {
        Message msg = new Message();
        msg.what = 1342177281;
        msg.arg1 = UIViewDef.UIVIEW_JYVIEW_LOGIN;
        msg.arg2 = 2;
        msg.obj = listener;
        msg.setData(bundle);
        tdxAppFuncs.getInstance().GetHandler().sendMessage(msg);
    }

    /**
     *  判断是否为交易账号
     * @param atype  交易账号类型
     */
    public static boolean isJyzh(String atype){
        // Only these three type codes count; null gives false because equals is called on the
        // literals. getAtypeByZhlb produces exactly these three codes.
        if ("1020".equals(atype) || "1120".equals(atype)
                || "1220".equals(atype)){
            return true;
        }
        return false;
    }

    /**
     * 交易账号登录bundle
     */
    public static Bundle getZhLoginBundle(JyGlUserInfo accInfo) {
        // Returns null for a null account. Otherwise it sets loginaction to 16 and copies the
        // login id, broker id, branch id, trade type and account category under the yhxx keys.
        Bundle bundle = null;
        if (accInfo == null)
            return bundle;
        bundle = new Bundle();
        bundle.putInt("loginaction", 16);
        bundle.putString("yhxxdlzh", accInfo.mszDlzh);
        bundle.putInt("yhxxqsid", accInfo.mQsid);
        bundle.putInt("yhxxyybid", accInfo.mYybid);
        bundle.putInt("yhxxdlfs", accInfo.mJylx);
        bundle.putInt("yhxxdllx", accInfo.mZhlb);
        return bundle;
    }

    /**
     * Returns 1 when a user is registered under the session name built from this account, and 0
     * otherwise or for null; the result is an int flag, not a boolean.
     */
    public static int getOnLineFlag(JyGlUserInfo accInfo){
        if (accInfo == null)
            return 0;
        String sessionName = tdxJyInfo.mTdxJyInfoMan.CreateSessionName(accInfo.mszDlzh, accInfo.mQsid, accInfo.mYybid, accInfo.mJylx);
        tdxV2JyUserInfo user = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(sessionName);
        if (user != null)
            return 1;
        return 0;
    }

    public static boolean isCurJyzh(JyGlUserInfo accInfo){
        if (accInfo == null)
            return false;

        // First looks for an exact match with the current session. Failing that, it takes the
        // current session for the account's trade type and compares only the login id string, so
        // the same login id under another broker or branch also counts as current.
        String sessionName = tdxJyInfo.mTdxJyInfoMan.CreateSessionName(accInfo.mszDlzh, accInfo.mQsid, accInfo.mYybid, accInfo.mJylx);
        String curSession = tdxJyInfo.mTdxJyInfoMan.GetCurSessionName();

        if (curSession != null && curSession.equals(sessionName))
            return true;

        String session = tdxJyInfo.mTdxJyInfoMan.GetCurJySessionByType(accInfo.mJylx);
        tdxV2JyUserInfo curUser = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(session);
        if (curUser != null){
            if (curUser.mstrDlzh.equals(accInfo.mszDlzh))
                return true;
        }
        return false;
    }


    /**
     * 获取交易账号组json
     */
    public static JSONArray getAccList(tdxV2JyUserInfo userInfo) {
        // Builds an array of two-element pairs. First comes a title pair of mstrZjlb and
        // mstrTdxId, then one pair per fund account (cZhlb, szZjzh), then one per shareholder
        // record (mGddomain, mstrGddm). Lookups that return null are skipped. Example: one fund
        // account and two shareholder records give four pairs.
        JSONArray list = new JSONArray();
        JSONArray title = new JSONArray();
        title.put(userInfo.mstrZjlb);
        title.put(userInfo.mstrTdxId);
        list.put(title);

        for (int i = 0; i < userInfo.mListZjzhInfo.size(); i++) {
            tdxV2JyUserInfo.JyZjzhInfo zh = userInfo.GetZjzhInfoByNo(i);
            if (zh != null) {
                JSONArray item = new JSONArray();
                // Appending an empty string puts this element in as a string.
                item.put(zh.cZhlb+"");
                item.put(zh.szZjzh);
                list.put(item);
            }
        }

        for (int i = 0; i < userInfo.GetGdInfoNum(); i++) {
            tdxV2JyUserInfo.JyGdInfo zh = userInfo.GetGddmInfoByNo(i);
            if (zh != null) {
                JSONArray item = new JSONArray();
                item.put(zh.mGddomain+"");
                item.put(zh.mstrGddm);
                list.put(item);
            }
        }

        return list;
    }

    /**
     *  账号管理模式, 首次读取后缓存
     */
    public static int getZhGLMode(){
        // An unset key caches 0, and the config is not read again. Mode 1 makes
        // getAllUserRecoredList put the managed accounts first.
        if (ZHGL_MODE == -1){
            ZHGL_MODE = tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZHGLMODE",0);
        }
        return ZHGL_MODE;
    }

    /**
     * True only when MERGEACCOUNT is exactly 1; like the mode, the value is read once and then
     * kept.
     */
    public static boolean isMergeAccount(){
        if (MERGE_ACCOUNT == -1){
            MERGE_ACCOUNT = tdxAppFuncs.getInstance().GetQsCfgIntFrame("MERGEACCOUNT", 0);
        }
        return MERGE_ACCOUNT == 1;
    }

    /**
     * Reloads the saved records on every call and returns the login id of the first record for the
     * current broker and the given category, or an empty string when there is none.
     */
    public static String getFirstRecordByType(int zhlb){
        tdxUserRecored tdxUserRecored = new tdxUserRecored();
        tdxUserRecored.LoadTdxUserRecored();
        ArrayList<tdxUserRecored.UserInfo> recordList = tdxUserRecored.GetUserRecoredListByHostType(tdxAppFuncs.getInstance().GetCurQsID(),zhlb);
        if (recordList == null || recordList.size() == 0) {
            return "";
        }
        return recordList.get(0).szDlzh;
    }


    /**
     *  判断是否绑定手机
     */
    public static boolean isBindPhone(Bundle b){
        // Returns true once it has started a phone-binding flow, or has toasted about a missing
        // config item. It returns false when DXZC is not 1 (default 1), when the bind flag is
        // already 1, or when VERIFY01 is neither UP nor DOWN.
        if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("DXZC",1) == 1) {
            if (tdxProcessJy.getInstance().GetPhoneBindFlag() != 1) {
                String verifyStr01 = tdxAppFuncs.getInstance().GetQsCfgStringFrame("VERIFY01","");
                // A caller's bundle is changed in place; a new one is created only when null is
                // passed.
                if (verifyStr01.equals("UP")) {
                    if (b == null)
                        b = new Bundle();
                    b.putString("tdxItemInfo", "GRZL");
                    b.putInt("fromtoyhtlogin",1);
                    Message msg = new Message();
                    msg.what = 1342177281;
                    msg.arg1 = UIViewDef.UIVIEW_VIEW_ONEKEYREGISTER;
                    msg.arg2 = 2;
                    msg.setData(b);
                    tdxAppFuncs.getInstance().GetHandler().sendMessage(msg);
                    return true;
                }else if (verifyStr01.equals("DOWN")){
                    // With PHONECHECKNEW equal to 2, a custom item from config is opened, and if
                    // that item is undefined a toast is shown and true is still returned.
                    // Otherwise LOGINVIEWMODE 2 picks the PHONECHECK_GH view, and any other value
                    // picks YHTZC.
                    if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("PHONECHECKNEW",0) == 2) {
                        tdxItemInfo itemInfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey("ZDYFIRSTREG");
                        if (itemInfo == null){
                            tdxAppFuncs.getInstance().ToastTs("自定义验证界面在UIConfig中未定义");
                            return true;
                        }
                        tdxAppFuncs.getInstance().GetItemInfoClickProcess().onClickZdyListItem(itemInfo,null);
                    }else {
                        if (b == null)
                            b = new Bundle();
                        b.putString("tdxItemInfo", "GRZL");
                        b.putInt("fromtoyhtlogin",1);
                        Message msg = new Message();
                        msg.what = 1342177281;
                        if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("LOGINVIEWMODE",0) == 2)
                            msg.arg1 = UIViewDef.UIVIEW_VIEW_PHONECHECK_GH;
                        else
                            msg.arg1 = UIViewDef.UIVIEW_VIEW_YHTZC;
                        msg.arg2 = 2;
                        msg.setData(b);
                        tdxAppFuncs.getInstance().GetHandler().sendMessage(msg);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Merges two sources, removing duplicates by session name. In mode 1 the root view's managed
     * accounts come first. Saved records for all brokers and categories (-1, -1) are then appended
     * only when their session is not already listed, so earlier entries win. Managed accounts are
     * not checked against each other, and since sessionList lookups are linear, the cost grows
     * with the square of the list size.
     */
    public static ArrayList<tdxUserRecored.UserInfo> getAllUserRecoredList(tdxUserRecored tdxUserRecored){
        ArrayList<tdxUserRecored.UserInfo> list = new ArrayList<>();
        List<String> sessionList = new ArrayList<>();
        if (getZhGLMode() == 1){
            ArrayList<JyGlUserInfo> glAccList = tdxAppFuncs.getInstance().GetRootView().GetJyGlUserList();
            if (glAccList != null){
                for (JyGlUserInfo accInfo:glAccList){
                    tdxUserRecored.UserInfo userInfo = new tdxUserRecored.UserInfo();
                    userInfo.szDlzh = accInfo.mszDlzh;
                    userInfo.nDlyybid = accInfo.mYybid;
                    userInfo.nQsid = accInfo.mQsid;
                    userInfo.szKhh = accInfo.mszKhh;
                    userInfo.nDlfs = accInfo.mJylx;
                    userInfo.nDllx = accInfo.mZhlb;
                    list.add(userInfo);
                    sessionList.add(getSession(userInfo));
                }
            }
        }
        ArrayList<tdxUserRecored.UserInfo> recordList = tdxUserRecored.GetUserRecoredListByHostType(-1,-1);
        if (recordList == null)
            return list;
        for (tdxUserRecored.UserInfo userInfo:recordList){
            String session = getSession(userInfo);
            if (!sessionList.contains(session)){
                list.add(userInfo);
                sessionList.add(session);
            }
        }
        return list;
    }

    /**
     * The session key is built from login id, broker id, branch id and nDlfs; nDllx plays no part
     * in it.
     */
    public static String getSession(tdxUserRecored.UserInfo userInfo){
        return tdxJyInfo.mTdxJyInfoMan.CreateSessionName(userInfo.szDlzh, userInfo.nQsid, userInfo.nDlyybid, userInfo.nDlfs);
    }

    /**
     * Maps categories 0, 1 and 2 to the three type codes isJyzh accepts; any other value gives an
     * empty string.
     */
    public static String getAtypeByZhlb(int zhlb){
        if (zhlb == 0)
            return "1020";
        else if (zhlb == 1)
            return "1120";
        else if (zhlb == 2)
            return "1220";
        return "";
    }

}
