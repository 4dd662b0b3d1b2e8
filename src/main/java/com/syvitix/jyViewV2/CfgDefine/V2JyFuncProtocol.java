/*
 * Routes trading function requests to the screens that serve them. ProcessJyAction turns a
 * function name into a JyFunc ordinal through the shared static mJyFuncMap, records it with
 * SetCxType, and then opens a view, a dialog or a web page, mostly by posting messages to
 * mHandler. ProcessJyActionEx forwards three action strings to LockJy, LoginJy and OpenJyWebView,
 * and LoginJy chooses between an external registration module, registration or phone-check views
 * and the login screen according to frame configuration values. The mCanOpenJYDialog flag blocks
 * further views until onNotify receives notification 1342177313, and onNotify also completes the
 * exit and account-agreement dialogs. InitJyFuncMap must run before ProcessJyAction, which the
 * constructor ensures.
 */
package com.syvitix.jyViewV2.CfgDefine;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvitix.AndroidCore.ITdxUIViewBase;
import com.syvitix.AndroidCore.JyFuncProtocol;
import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessJy;
import com.syvitix.DialogViewV2.V2JyLoginDialog;
import com.syvitix.DialogViewV2.V2LockJyDialog;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxUtil.tdxLogOut;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;
import com.syvitix.tdxJyInfo.V2UIViewDef;
import com.syvitix.AndroidCore.RootView;

/**
 * Builds on JyFuncProtocol, whose mHandler, mJyFuncMap, mCanOpenJYDialog, mAcceptJjkhxy,
 * OpenJyView, SetCxType and dialog helpers are used throughout. Every view request posted to
 * mHandler here uses the same what code, with arg1 naming the view and arg2 set to 1, 2 or 4 as
 * each call requires.
 */
public class V2JyFuncProtocol extends JyFuncProtocol {

    /**
     * Context from the constructor, used for the lock dialog, the toasts and the module action
     * call; the login dialog is built on the main activity instead.
     */
    private Context mContext = null;

    /**
     * Stores the context and fills the shared function map. Because InitJyFuncMap returns early
     * once the map exists, creating a second instance neither rebuilds nor changes it.
     */
    public V2JyFuncProtocol(Context context) {
        super(context);
        mContext = context;

        InitJyFuncMap();
    }

    /**
     * Intercepts a web request whose param2 is a JSON object with FUN equal to "DMSS": it opens
     * UIVIEW_V2JY_WEBCX titled "搜索" and returns true so ProcessJyAction stops there. Any other
     * FUN, a missing FUN or unparsable JSON returns false. Example: {"FUN":"DMSS"} returns true,
     * {"FUN":"X"} returns false.
     */
    public boolean WebToYDM(String strParam2, Bundle bundle) {
        boolean retval = false;
        if (strParam2 != null && strParam2.length() != 0) {
            String strFun = "";
            try {
                JSONObject json = new JSONObject(strParam2);
                // optString yields an empty string when FUN is absent, so strFun is never null at
                // the comparison below.
                strFun = json.optString("FUN");
            } catch (JSONException e) {
                // A parse failure is only printed; strFun stays empty and the method falls through
                // to return false.
                e.printStackTrace();
            }
            // The match is exact and case-sensitive, so "dmss" is not intercepted.
            if (strFun.equals("DMSS")) {

                // The bundle is handed on unchanged, so the view still receives the param2 entry
                // that triggered it.
                OpenJyView(UIViewDef.UIVIEW_V2JY_WEBCX, bundle, "搜索");
                retval = true;
            }
        }
        return retval;
    }

    /**
     * Dispatches three action names by exact match; a null, empty or unrecognised action does
     * nothing. The bundle and creator listener are passed on unchanged.
     */
    @Override
    public void ProcessJyActionEx(String strAction, Bundle bundle, ITdxUIViewBase.tdxCreatorListener creatorListener) {
        if (strAction == null || strAction.isEmpty()) {
            return;
        }

        if (strAction.equals("TM_LOCKJY")) {
            LockJy(bundle, creatorListener);
        }else if (strAction.equals("TM_LOGINJY")) {
            LoginJy(bundle, creatorListener);
        } else if (strAction.equals("TM_OPENJYWEBVIEW")) {
            OpenJyWebView(bundle, creatorListener);
        }
    }

    /**
     * Shows the lock dialog for the current trading user, falling back to the last one only when
     * no current user exists. When neither exists the trade lock flag is cleared and no dialog
     * appears.
     */
    public void LockJy(Bundle bundle, ITdxUIViewBase.tdxCreatorListener creatorListener) {
        tdxV2JyUserInfo v2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
        if (v2JyUserInfo == null) {
            v2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetLastJyUserInfo();
        }

        if (v2JyUserInfo == null) {
            tdxProcessJy.getInstance().SetTradeLock(false);
            return;
        }

        // The creator listener is attached before showDialog so it is already in place when the
        // dialog is shown.
        V2LockJyDialog v2LockJyDialog = new V2LockJyDialog(mContext, v2JyUserInfo);
        v2LockJyDialog.SetTdxCreatorListener(creatorListener);
        v2LockJyDialog.showDialog();
    }

    /**
     * Chooses how a login request is served. With DXZC at 1 (its default) and either a phone
     * binding flag of 1 or SDK mode 3, it goes to the login dialog, through the external module in
     * mode 3. With DXZC at 1 and neither condition, VERIFY01 "UP" requests the one-key register
     * view, "DOWN" opens a custom item or a phone-check view by PHONECHECKNEW, and any other value
     * opens the login dialog. Any other DXZC value opens the login dialog at once.
     */
    public void LoginJy(Bundle bundle, ITdxUIViewBase.tdxCreatorListener creatorListener) {
        // Logs the phone binding flag under tag "XXF" on every call; the log has no effect on the
        // choice below.
        tdxLogOut.e("XXF", "" + tdxProcessJy.getInstance().GetPhoneBindFlag());
        int isDxZc = tdxAppFuncs.getInstance().GetQsCfgIntFrame("DXZC", 1);
        if (isDxZc == 1) {
            // SDK mode 3 enters this branch even when the phone binding flag is not 1, and is
            // tested again inside to choose the module route.
            if (tdxProcessJy.getInstance().GetPhoneBindFlag() == 1 || tdxAppFuncs.getInstance().GetTdxAndroidCore().GetSDKMode() == 3) {
                if (tdxAppFuncs.getInstance().GetTdxAndroidCore().GetSDKMode() == 3) {
                    // Copied to a final local so the anonymous listener can capture it;
                    // creatorListener is captured directly, which works because it is never
                    // reassigned.
                    final Bundle theDataParam = bundle;
                    // The result listener is registered only when this module is found; the OEM
                    // notify below is sent either way.
                    tdxModuleInterface tmi = tdxAppFuncs.getAppCoreInInstance().FindModuleInterfaceByName("tdxFragmentAndAcivityUtil");
                    if (tmi != null) {
                        tmi.tdxSetModuleActions(mContext, "tdxOEMDXZC", "", null, new tdxModuleInterface.tdxActionResultListener() {
                            @Override
                            public void actionResult(String iActionID, String param1, String param2, Object param3) {
                                // Only action ID "0" leads on to the login dialog; any other
                                // result ends the request. TextUtils.equals also accepts a null ID
                                // without throwing.
                                if (TextUtils.equals(iActionID, "0")) {
                                    OpenJyLoginDialog(theDataParam, creatorListener);
                                }
                            }
                        });
                    }

                    // The registration screen is requested by notifying the root view with an
                    // "OpenOemDXZC" callback message; nothing is sent when there is no root view.
                    if (tdxAppFuncs.getInstance().GetRootView() != null) {
                        tdxCallBackMsg msg = new tdxCallBackMsg("OpenOemDXZC");
                        tdxAppFuncs.getInstance().GetRootView().SendOemNotify(msg.GetMsgObj());
                    }

                } else {
                    OpenJyLoginDialog(bundle, creatorListener);
                }
            } else {
                String strQsCfg = tdxAppFuncs.getInstance().GetQsCfgStringFrame("VERIFY01", "");
                if (strQsCfg.equals("UP")) {
                    // Returns without posting when the one-key register view is already current,
                    // so it is not requested a second time.
                    if (tdxAppFuncs.getInstance().GetViewManage().GetCurView() != null && (tdxAppFuncs.getInstance().GetViewManage().GetCurView()).mViewType == UIViewDef.UIVIEW_VIEW_ONEKEYREGISTER)
                        return;

                    // The caller's bundle is reused and altered in place, so the two keys added
                    // below are visible to whoever holds it; a new bundle is made only for null.
                    if (bundle == null) {
                        bundle = new Bundle();
                    }
                    // tdxItemInfo "GRZL" and fromtoyhtlogin 1 are the same two keys the DOWN
                    // branch adds, so both registration paths hand the opened view the same
                    // markers.
                    bundle.putString("tdxItemInfo", "GRZL");
                    bundle.putInt("fromtoyhtlogin", 1);

                    // Unlike the DOWN branch, this message carries no creator listener in obj.
                    Message message = new Message();
                    message.what = 1342177281;
                    message.arg1 = UIViewDef.UIVIEW_VIEW_ONEKEYREGISTER;
                    message.arg2 = 2;
                    message.setData(bundle);
                    mHandler.sendMessage(message);
                } else if (tdxAppFuncs.getInstance().GetQsCfgStringFrame("VERIFY01", "").equals("DOWN")) {
                    // PHONECHECKNEW chooses the screen: 2 opens the custom item ZDYFIRSTREG, 1
                    // requests UIVIEW_VIEW_PHONECHECK_GH, and any other value, including the
                    // default 0, requests UIVIEW_VIEW_YHTZC.
                    int n = tdxAppFuncs.getInstance().GetQsCfgIntFrame("PHONECHECKNEW", 0);
                    if (n == 2) {
                        //自定义验证方式
                        tdxItemInfo itemInfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey("ZDYFIRSTREG");
                        // A missing ZDYFIRSTREG entry shows a toast and ends the request, with no
                        // fallback to the login dialog.
                        if (itemInfo == null) {
                            tdxAppFuncs.getInstance().ToastTs("自定义验证界面在UIConfig中未定义");
                            return;
                        }

                        // Opens the custom item through the shared item-click processor, passing
                        // null as its second argument.
                        tdxAppFuncs.getInstance().GetItemInfoClickProcess().onClickZdyListItem(itemInfo, null);
                    } else {
                        // This guard checks only for view UIVIEW_VIEW_YHTZC, so when PHONECHECKNEW is 1
                        // the view can still be requested while already showing.
                        if (tdxAppFuncs.getInstance().GetViewManage().GetCurView() != null && (tdxAppFuncs.getInstance().GetViewManage().GetCurView()).mViewType == UIViewDef.UIVIEW_VIEW_YHTZC)
                            return;

                        if (bundle == null) {
                            bundle = new Bundle();
                        }
                        bundle.putString("tdxItemInfo", "GRZL");
                        bundle.putInt("fromtoyhtlogin", 1);

                        Message message = new Message();
                        message.what = 1342177281;
                        // The creator listener rides in obj here, so whatever handles the message
                        // has it available.
                        message.obj = creatorListener;
                        // Example: PHONECHECKNEW 1 gives arg1 UIVIEW_VIEW_PHONECHECK_GH; 0 or 3
                        // gives UIVIEW_VIEW_YHTZC.
                        if (n == 1) {
                            message.arg1 = UIViewDef.UIVIEW_VIEW_PHONECHECK_GH;
                        } else {
                            message.arg1 = UIViewDef.UIVIEW_VIEW_YHTZC;
                        }
                        message.arg2 = 2;
                        message.setData(bundle);
                        mHandler.sendMessage(message);
                    }
                } else {
                    // VERIFY01 is neither "UP" nor "DOWN", so the verification screens are skipped
                    // and the login screen is requested directly.
                    OpenJyLoginDialog(bundle, creatorListener);
                }
            }

        } else {
            // A DXZC value other than 1 bypasses every registration and phone-check step.
            OpenJyLoginDialog(bundle, creatorListener);
        }
    }

    private static boolean mJyDialogOpenFlag = false;
    /**
     * Opens the trading login screen at most once. If V2JyLoginDialog reports one already open,
     * the request is dropped, after forwarding notification 1342177450 to a current login view
     * when the bundle carries FromOther. Otherwise a login-state check may cancel the request, and
     * JYLOGINMODE picks between a V2JyLoginDialog and a UIVIEW_JYVIEW_LOGIN view request.
     */
    protected void OpenJyLoginDialog(Bundle bundle, ITdxUIViewBase.tdxCreatorListener creatorListener) {
        if (V2JyLoginDialog.IsJyLoginOpened()) {
            if (bundle != null) {
                if (bundle.containsKey("FromOther")) {
                    // The notify reaches the view only when FromOther is present and the current
                    // view is the login view; in every other case the repeated request is dropped
                    // silently.
                    if (tdxAppFuncs.getInstance().GetViewManage().GetCurView() != null) {
                        if ((tdxAppFuncs.getInstance().GetViewManage().GetCurView()).mViewType == UIViewDef.UIVIEW_JYVIEW_LOGIN) {
                            tdxAppFuncs.getInstance().GetViewManage().GetCurView().onNotify(1342177450, null, 0);
                        }
                    }
                }
            }
            return;
        }

        // yhxxdlfs is read with -1 as its default, and -1 is also used when there is no bundle;
        // the value is only passed to QueryCurLoginStat.
        int wParam = -1;
        if (bundle != null) {
            wParam = bundle.getInt("yhxxdlfs",-1);
        }
        if (bundle != null)
        {
            // The login-state check runs only for a non-null bundle whose JudgeLoginStat is 0 or
            // absent; a non-zero value or a null bundle skips it. Example: a bundle without
            // JudgeLoginStat and a reported state of "1" returns here with nothing opened.
            if(bundle.getInt("JudgeLoginStat",0)==0) {
                String nStat = tdxJyInfo.mTdxJyInfoMan.QueryCurLoginStat(wParam);
                if (nStat.equals("1")) {
                    return;
                }
            }
        }

        // JYLOGINMODE above 0 shows a dialog; 0, negative or unset values post a view request
        // instead.
        int nJyLoginMode = tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYLOGINMODE", 0);
        if(nJyLoginMode>0){
            // The dialog is built on the main activity rather than mContext, and its dismiss
            // listener is empty, so closing it triggers nothing from this class.
            V2JyLoginDialog loginDialog = new V2JyLoginDialog(tdxAppFuncs.getInstance().getMainActivity());
            loginDialog.SetTdxCreatorListener(creatorListener);
            loginDialog.SetOnJyDialogDismiss(new V2JyLoginDialog.OnJyDialogDismissListener() {
                @Override
                public void OnJyDialogDismiss() {
                }
            });
            // Bundle data is applied only when present, and before showDialog so the dialog has it
            // when shown.
            if(bundle!=null) loginDialog.setBundleData(bundle);

            loginDialog.showDialog();
        }else {

            // The view route carries the creator listener in obj, matching the
            // SetTdxCreatorListener call on the dialog route.
            Message message = new Message();
            message.obj = creatorListener;

            message.what = 1342177281;
            message.arg1 = UIViewDef.UIVIEW_JYVIEW_LOGIN;

            // getInt returns 0 for a missing key, so only an explicit ReplaceViewFlag of 1 sends
            // arg2 1; every other case, including a null bundle, sends 2.
            if(bundle!=null && bundle.getInt("ReplaceViewFlag")==1)
                message.arg2 = 1;
            else
                message.arg2 = 2;

            // setData is skipped for a null bundle, leaving the message without data.
            if (bundle != null) {
                message.setData(bundle);
            }
            mHandler.sendMessage(message);
        }
    }

    /**
     * Opens the trading web view only when trading is unlocked and logged in. A locked state shows
     * the lock dialog and drops the request, discarding the bundle and listener. Without a login
     * it tags the bundle with jyloginedaction "openjywebview" and runs LoginJy instead, so this
     * call does not open the web view itself.
     */
    public void OpenJyWebView(Bundle bundle, ITdxUIViewBase.tdxCreatorListener creatorListener) {
        if (tdxProcessJy.getInstance().IsTradeLock()) {
            LockJy(null, null);
            return;
        }
        if (tdxAppFuncs.getInstance().IsJyLogin(-1) == false) { //未登录交易时先登录交易
            // A bundle is created when none was given so the jyloginedaction marker always travels
            // with the login request.
            if (bundle == null) bundle = new Bundle();
            bundle.putString("jyloginedaction", "openjywebview");
            LoginJy(bundle, creatorListener);
            return;
        }
        // Reached only when unlocked and logged in; the bundle may still be null here and is set
        // as is.
        Message message = new Message();
        message.what = 1342177281;
        message.arg1 = UIViewDef.UIVIEW_VIEW_JYWEBVIEW;
        message.arg2 = 2;
        message.setData(bundle);
        mHandler.sendMessage(message);
    }

    /**
     * Resolves a function request in a fixed order: the superclass first, then TM_DEFAULTCX, then
     * any web page longer than four characters, and only then the function map. A mapped ID is
     * recorded with SetCxType before its branch runs, and most branches pass the mCanOpenJYDialog
     * gate, clear it, may record another query type, and open a view with a fixed title. Mapped
     * IDs without a branch fall back to the generic query view.
     */
    @Override
    public void ProcessJyAction(String strFunc, String strWebPage, Bundle bundle) {
        // Called unconditionally, so the base class sees every request, including those that end
        // in the not-defined toast.
        super.ProcessJyAction(strFunc, strWebPage, bundle);

        // TM_DEFAULTCX is handled before the map lookup and without the open gate: it posts
        // UIVIEW_JYVIEW_JYCX with arg2 4 and has the root view set its query top bar from the
        // function name.
        if (strFunc != null && strFunc.compareTo("TM_DEFAULTCX") == 0) {
            Message message = new Message();
            message.what = 1342177281;
            message.arg1 = UIViewDef.UIVIEW_JYVIEW_JYCX;
            message.arg2 = 4;
            mHandler.sendMessage(message);

            tdxParam param = new tdxParam();
            param.setTdxParam(0, 3, strFunc);
            tdxAppFuncs.getInstance().GetRootView().OnViewNotify(RootView.MSG_SETJYCXTOPBARINFO, param);
            return;
        }

        // Any web page longer than four characters takes the web path whatever strFunc is.
        // Example: "a.htm" (5 characters) opens a web view, while "a.js" (4) or null falls through
        // to the map lookup.
        if ((strWebPage != null) && 4 < strWebPage.length()) { //交易webview
            if (bundle != null) {
                // param2 gets the first chance through WebToYDM; when that returns true the page
                // is not stored and no top bar update is sent.
                String strParam2 = bundle.getString("param2");
                if (strParam2 != null && strParam2.length() > 0) {
                    if (WebToYDM(strParam2, bundle)) return;
                }
            }
            tdxAppFuncs.getInstance().SetWebPage(strWebPage);

            // Phone style posts a view request; other layouts post nothing and only record
            // TM_JYWEBVIEW as the query type.
            if (tdxAppFuncs.getInstance().IsPhoneStyle()) {
                Message message = new Message();
                message.what = 1342177281;
                message.arg1 = UIViewDef.UIVIEW_VIEW_JYWEBVIEW;
                message.arg2 = 2;
                // getBoolean defaults to false, so only an explicit fromwo of true switches arg1
                // to UIVIEW_WEBVIEW_WO.
                if (bundle != null && bundle.getBoolean("fromwo")) {
                    message.arg1 = UIViewDef.UIVIEW_WEBVIEW_WO;
                }
                message.setData(bundle);
                mHandler.sendMessage(message);
            }
            else {
                SetCxType(JyFunc.TM_JYWEBVIEW.ordinal());
            }

            // Both layouts then update the top bar with the function name and return without
            // consulting the map.
            tdxParam param = new tdxParam();
            param.setTdxParam(0, 3, strFunc);
            tdxAppFuncs.getInstance().GetRootView().OnViewNotify(RootView.MSG_SETJYCXTOPBARINFO, param);
            return;
        }

        // A null strFunc or an unmapped name gives null here, since HashMap accepts a null key in
        // get, and leads to the not-defined toast.
        Integer iItemID = mJyFuncMap.get(strFunc);
        if (iItemID == null) {
            // The toast is the only feedback for an unknown name; no view or query type is
            // touched.
            Toast.makeText(mContext, "该功能未定义！", Toast.LENGTH_SHORT).show();
            return;
        }

        // Unboxed once into a final int; SetCxType records this ID first, and several branches
        // below call SetCxType again with a related query type.
        final int iJyFuncID = iItemID;
        SetCxType(iJyFuncID);

        // TM_LOGIN bypasses the open gate and goes through ProcessJyActionEx to LoginJy with no
        // creator listener.
        if (JyFunc.TM_LOGIN.ordinal() == iJyFuncID) {
            ProcessJyActionEx("TM_LOGINJY", bundle, null);
        }
        else if (JyFunc.TM_MRWT.ordinal() == iJyFuncID) {
            // The gate is checked before anything changes and cleared before the view opens, so
            // further requests are ignored until onNotify receives 1342177313 and sets it back to
            // true.
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            // TM_MRWT, TM_MCWT and the five GGT order branches all record TM_GFCX after the mapped
            // ID.
            SetCxType(JyFunc.TM_GFCX.ordinal());
            Bundle data;
            if (bundle == null) {
                data = new Bundle();
                data.putInt("mmflag", 0);
            } else
                data = bundle;
            // mmflag is written after the if/else in every case, so a caller's bundle is reused
            // rather than copied and has its mmflag replaced with 0.
            data.putInt("mmflag", 0);
            OpenJyView(UIViewDef.UIVIEW_JYVIEW_WTJY, data, "买入");
        }
        else if (JyFunc.TM_MCWT.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            SetCxType(JyFunc.TM_GFCX.ordinal());
            mCanOpenJYDialog = false;
            Bundle data;
            if (bundle == null) {
                data = new Bundle();
                data.putInt("mmflag", 1);
            } else
                data = bundle;
            // Same shape as the buy branch with mmflag 1; SetCxType runs before the gate is
            // cleared here, and both still happen before the view opens.
            data.putInt("mmflag", 1);
            OpenJyView(UIViewDef.UIVIEW_JYVIEW_WTJY, data, "卖出");
        }
        else if (JyFunc.TM_GGTMR.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            SetCxType(JyFunc.TM_GFCX.ordinal());
            Bundle data;
            if (bundle == null) {
                data = new Bundle();
                data.putInt("ggtwtflag", 0);
            } else
                data = bundle;
            // ggtwtflag picks the order kind on the shared view UIVIEW_V2JY_GGTWT: 0 for buy, 2 for
            // whole-lot sell, 3 for odd-lot sell.
            data.putInt("ggtwtflag", 0);
            OpenJyView(UIViewDef.UIVIEW_V2JY_GGTWT, data, "买入(港股通)");
        }
        else if (JyFunc.TM_GGTZSMC.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            SetCxType(JyFunc.TM_GFCX.ordinal());
            Bundle data;
            if (bundle == null) {
                data = new Bundle();
                data.putInt("ggtwtflag", 2);
            } else
                data = bundle;
            // ggtwtflag 2 on the shared GGT view; a caller's bundle is modified in place.
            data.putInt("ggtwtflag", 2);
            OpenJyView(UIViewDef.UIVIEW_V2JY_GGTWT, data, "整手卖出(港股通)");
        }
        else if (JyFunc.TM_GGTSGMC.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            SetCxType(JyFunc.TM_GFCX.ordinal());
            Bundle data;
            if (bundle == null) {
                data = new Bundle();
                data.putInt("ggtwtflag", 3);
            } else
                data = bundle;
            data.putInt("ggtwtflag", 3);
            OpenJyView(UIViewDef.UIVIEW_V2JY_GGTWT, data, "碎股手卖出(港股通)");
        }
        else if (JyFunc.TM_MRWT_PL.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            Bundle data;
            if (bundle == null)
                data = new Bundle();
            else
                data = bundle;
            // mmflag 10 on the WTJY view; this batch branch and the next one make no second
            // SetCxType call, so the mapped ID stays the recorded query type.
            data.putInt("mmflag", 10);
            OpenJyView(UIViewDef.UIVIEW_JYVIEW_WTJY, data, "批量买入");
        }
        else if (JyFunc.TM_MCWT_PL.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            Bundle data;
            if (bundle == null)
                data = new Bundle();
            else
                data = bundle;
            // mmflag 11 is the only data difference from the batch buy branch above.
            data.putInt("mmflag", 11);
            OpenJyView(UIViewDef.UIVIEW_JYVIEW_WTJY, data, "批量卖出");
        }
        else if (JyFunc.TM_BGMRWT.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            Bundle data;
            if (bundle == null) {
                data = new Bundle();
                data.putInt("mmflag", 0);
                // bgwt is added only to a freshly made bundle; a caller's bundle keeps whatever
                // bgwt it already carries, while mmflag is written in both cases.
                data.putBoolean("bgwt", true);
            } else
                data = bundle;
            data.putInt("mmflag", 0);
            OpenJyView(UIViewDef.UIVIEW_JYVIEW_WTJY, data, "B股买入");
        }
        else if (JyFunc.TM_BGMCWT.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            Bundle data;
            if (bundle == null) {
                data = new Bundle();
                data.putBoolean("bgwt", true);
            } else
                data = bundle;
            // As in the B-share buy branch, bgwt comes only with a new bundle, and mmflag 1 is
            // written after the if/else in every case.
            data.putInt("mmflag", 1);
            OpenJyView(UIViewDef.UIVIEW_JYVIEW_WTJY, data, "B股卖出");
        }
        else if (JyFunc.TM_GGIPOWT.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            // From here on, branches that add no flag pass the caller's bundle straight through to
            // OpenJyView, null included.
            OpenJyView(UIViewDef.UIVIEW_JYVIEW_GGIPOSQ, bundle, "IPO申请");
        }
        else if (JyFunc.TM_GGGD.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            OpenJyView(UIViewDef.UIVIEW_JYVIEW_GGGD, bundle, "港股改单");
        }
        else if (JyFunc.TM_Y2ZZZ.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            // TM_Y2ZZZ and TM_DYHYZZZ open the same scroll view; only the latter adds DYHYZZZFLAG.
            OpenJyView(UIViewDef.UIVIEW_JYVIEW_YZZZSCROLL, bundle, "银证转账");
        }
        else if (JyFunc.TM_Z2YZZ.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            // Shares the title "银证转账" with TM_Y2ZZZ but opens UIVIEW_JYVIEW_ZZZ2Y.
            OpenJyView(UIViewDef.UIVIEW_JYVIEW_ZZZ2Y, bundle, "银证转账");
        }
        else if (JyFunc.TM_YHYE.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            OpenJyView(UIViewDef.UIVIEW_JYVIEW_YHYE, bundle, "银行余额");
        }
        else if (JyFunc.TM_DYHYE.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            // Same view as TM_YHYE; the YHYEFLAG "DYH" entry is what distinguishes the request,
            // written into the caller's bundle or a new one.
            if (bundle == null) bundle = new Bundle();
            bundle.putString("YHYEFLAG", "DYH");
            OpenJyView(UIViewDef.UIVIEW_JYVIEW_YHYE, bundle, "多银行余额");
        }
        else if (JyFunc.TM_JJRG.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            Bundle data;
            if (bundle == null)
                data = new Bundle();
            else
                data = bundle;
            // wtflag 0 on UIVIEW_JYVIEW_JJWT; TM_JJSH below writes wtflag 2 but opens a different
            // view from V2UIViewDef.
            data.putInt("wtflag", 0);
            OpenJyView(UIViewDef.UIVIEW_JYVIEW_JJWT, data, "基金认购");
        }
        else if (JyFunc.TM_JJSG.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            // Opens UIVIEW_JYVIEW_CNJJSG without cnjjjytype, unlike TM_CN_JJSG, which sets it to 4
            // for the same view.
            OpenJyView(UIViewDef.UIVIEW_JYVIEW_CNJJSG, bundle, "基金申购");
        }
        else if (JyFunc.TM_JJSH.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            Bundle data;
            if (bundle == null)
                data = new Bundle();
            else
                data = bundle;
            data.putInt("wtflag", 2);
            OpenJyView(V2UIViewDef.UIVIEW_JYVIEW_JJSHCX, data, "基金赎回");
        }
        else if (JyFunc.TM_RZMR.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            // The credit branches record a matching query type after the mapped ID: TM_RZMRPTCX
            // here, then TM_RQMCPTCX, TM_MQHQPTCX, TM_MQHKPTCX and TM_XQHQPTCX below; TM_ZJHK
            // records none.
            SetCxType(JyFunc.TM_RZMRPTCX.ordinal());
            OpenJyView(UIViewDef.UIVIEW_V2JY_JYWTBUY, bundle, "融资买入");
        }
        else if (JyFunc.TM_RQMC.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            SetCxType(JyFunc.TM_RQMCPTCX.ordinal());
            OpenJyView(UIViewDef.UIVIEW_V2JY_JYWTSELL, bundle, "融券卖出");
        }
        else if (JyFunc.TM_MQHQ.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            SetCxType(JyFunc.TM_MQHQPTCX.ordinal());
            OpenJyView(UIViewDef.UIVIEW_JYVIEW_MQHQ, bundle, "买券还券");
        }
        else if (JyFunc.TM_MQHK.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            SetCxType(JyFunc.TM_MQHKPTCX.ordinal());
            OpenJyView(UIViewDef.UIVIEW_JYVIEW_MQHK, bundle, "卖券还款");
        }
        else if (JyFunc.TM_ZJHK.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            OpenJyView(UIViewDef.UIVIEW_JYVIEW_XJHK, bundle, "现金还款");
        }
        else if (JyFunc.TM_XQHQ.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            SetCxType(JyFunc.TM_XQHQPTCX.ordinal());
            OpenJyView(UIViewDef.UIVIEW_JYVIEW_XQHQ, bundle, "现券还券");
        }
        else if (JyFunc.TM_DBZQTJ.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            // Two query types are recorded in this order before the view opens.
            SetCxType(JyFunc.TM_XYDBZCPTCX.ordinal());
            SetCxType(JyFunc.TM_XYDBZRPTCX.ordinal());
            OpenJyView(UIViewDef.UIVIEW_JYVIEW_DBZQTJ, bundle, "担保品划转");
        }
        else if (JyFunc.TM_JJFHSZ.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            // The two-argument SetCxType passes 43707 together with TM_JJFECX; TM_JJZH below uses
            // the same pair.
            SetCxType(JyFunc.TM_JJFECX.ordinal(), 43707);
            OpenJyView(V2UIViewDef.UIVIEW_JYVIEW_JJFHSZCX, bundle, "基金分红");
        }
        else if (JyFunc.TM_JJZH.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            SetCxType(JyFunc.TM_JJFECX.ordinal(), 43707);
            OpenJyView(V2UIViewDef.UIVIEW_JYVIEW_JJZHCX, bundle, "基金转换");
        }
        else if (JyFunc.TM_CN_JJHB.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            Bundle data;
            if (bundle == null)
                data = new Bundle();
            else
                data = bundle;
            // cnjjjytype numbers the five CN_JJ branches: 1 here, then 2, 3, 4 and 5, each with
            // its own view.
            data.putInt("cnjjjytype", 1);
            OpenJyView(UIViewDef.UIVIEW_JYVIEW_CNJJHB, data, "基金合并");
        }
        else if (JyFunc.TM_CN_JJFC.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            Bundle data;
            if (bundle == null)
                data = new Bundle();
            else
                data = bundle;
            data.putInt("cnjjjytype", 2);
            OpenJyView(UIViewDef.UIVIEW_JYVIEW_CNJJFC, data, "基金分拆");
        }
        else if (JyFunc.TM_CN_JJRG.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            Bundle data;
            if (bundle == null)
                data = new Bundle();
            else
                data = bundle;
            data.putInt("cnjjjytype", 3);
            OpenJyView(UIViewDef.UIVIEW_JYVIEW_CNJJRG, data, "基金认购");
        }
        else if (JyFunc.TM_CN_JJSG.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            Bundle data;
            if (bundle == null)
                data = new Bundle();
            else
                data = bundle;
            data.putInt("cnjjjytype", 4);
            OpenJyView(UIViewDef.UIVIEW_JYVIEW_CNJJSG, data, "基金申购");
        }
        else if (JyFunc.TM_CN_JJSH.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            Bundle data;
            if (bundle == null)
                data = new Bundle();
            else
                data = bundle;
            data.putInt("cnjjjytype", 5);
            OpenJyView(UIViewDef.UIVIEW_JYVIEW_CNJJSH, data, "基金赎回");
        }
        else if (JyFunc.TM_JJKH.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            // Until the agreement is accepted, the branch shows dialog 32 instead and leaves the
            // gate open; onNotify sets mAcceptJjkhxy on its confirmation and calls ProcessJyAction
            // again with TM_JJKH, which then reaches the else below.
            if (!mAcceptJjkhxy) {
                // Dialog ID 32 is the value onNotify matches; the dialog is sized to the full app
                // width and height.
                OpenDialogEx(32, "开户协议", "基金开户协议书",
                        "接受", "不接受", Color.WHITE, Color.BLACK,
                        Color.WHITE, Color.WHITE, tdxAppFuncs.getInstance().GetWidth(), tdxAppFuncs.getInstance().GetHeight(), 1, null);
            } else {
                // The gate is cleared only on this path, where the view actually opens.
                mCanOpenJYDialog = false;
                SetCxType(JyFunc.TM_JJGSCX.ordinal());
                OpenJyView(UIViewDef.UIVIEW_JYVIEW_JJKH, bundle, "基金开户");
            }
        }
        else if (JyFunc.TM_JJFXPC.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            OpenJyView(UIViewDef.UIVIEW_JYVIEW_JJFXPC, bundle, "风险评测");
        }
        else if (JyFunc.TM_XGMM.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            OpenJyView(UIViewDef.UIVIEW_JYVIEW_XGMM, bundle, "修改密码");
        }
        else if (JyFunc.TM_XGZJMM.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            OpenJyView(UIViewDef.UIVIEW_JYVIEW_XGZJMM, bundle, "修改资金密码");
        }
        else if (JyFunc.TM_ZJZZ.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            OpenJyView(UIViewDef.UIVIEW_JYVIEW_ZJZZ, bundle, "资金转账");
        }
        else if (JyFunc.TM_ZJGJ.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            OpenJyView(UIViewDef.UIVIEW_JYVIEW_ZJGJ, bundle, "资金归集");
        }
        else if (JyFunc.TM_ZJDB.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            // TM_ZJDB reuses UIVIEW_JYVIEW_ZJZZ with its own title and no extra bundle flag, so
            // the view receives the same data as for TM_ZJZZ.
            OpenJyView(UIViewDef.UIVIEW_JYVIEW_ZJZZ, bundle, "资金调拨");
        }
        else if (JyFunc.TM_DYHYZZZ.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            // DYHYZZZFLAG "DYH" is the only data difference from TM_Y2ZZZ on the shared
            // UIVIEW_JYVIEW_YZZZSCROLL view.
            if (bundle == null) bundle = new Bundle();
            bundle.putString("DYHYZZZFLAG", "DYH");
            OpenJyView(UIViewDef.UIVIEW_JYVIEW_YZZZSCROLL, bundle, "多银行_银证转账");
        }
        else if (JyFunc.TM_TCJY.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            // The exit dialog is answered in onNotify, where confirming it logs out all trading
            // accounts.
            OpenDialog(UIDialogBase.DIALOG_TYPE_TCJY, "退出交易", "确定退出交易？", "确定", "取消");
        }
        else if (JyFunc.TM_CYLC.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            Bundle data;
            if (bundle == null)
                data = new Bundle();
            else
                data = bundle;
            // wtflag 1 here and 2 in TM_TCLC, together with the query type, are all that separate
            // the two branches on the shared UIVIEW_JYVIEW_LCJY view.
            data.putInt("wtflag", 1);
            SetCxType(JyFunc.TM_LCDMCX.ordinal());
            OpenJyView(UIViewDef.UIVIEW_JYVIEW_LCJY, data, "参与理财");
        }
        else if (JyFunc.TM_TCLC.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            Bundle data;
            if (bundle == null)
                data = new Bundle();
            else
                data = bundle;
            data.putInt("wtflag", 2);
            SetCxType(JyFunc.TM_LCFECX.ordinal());
            OpenJyView(UIViewDef.UIVIEW_JYVIEW_LCJY, data, "退出理财");
        }
        else if (JyFunc.TM_QDTZ.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            // Every branch from here through TM_XJMC, and TM_GGY2ZZZ at the end, records
            // TM_DTLPXXCX as the query type.
            SetCxType(JyFunc.TM_DTLPXXCX.ordinal());
            OpenJyView(UIViewDef.UIVIEW_JYVIEW_DTLPSY, bundle, "启用/停用");
        }
        else if (JyFunc.TM_LPSJTB.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            SetCxType(JyFunc.TM_DTLPXXCX.ordinal());
            OpenJyView(UIViewDef.UIVIEW_JYVIEW_DTLPTB, bundle, "时间同步");
        }
        else if (JyFunc.TM_ETFSGSH.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            SetCxType(JyFunc.TM_DTLPXXCX.ordinal());
            OpenJyView(V2UIViewDef.UIVIEW_JYVIEW_ETFSGSH, bundle, "ETF申购赎回");
        }
        else if (JyFunc.TM_ETFXJRG.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            SetCxType(JyFunc.TM_DTLPXXCX.ordinal());
            OpenJyView(V2UIViewDef.UIVIEW_JYVIEW_ETFXJRG, bundle, "ETF现金认购");
        }
        else if (JyFunc.TM_ETFWTCD.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            SetCxType(JyFunc.TM_DTLPXXCX.ordinal());
            OpenJyView(V2UIViewDef.UIVIEW_JYVIEW_ETFWTCD, bundle, "ETF现金认购撤单");
        }
        else if (JyFunc.TM_LOFSG.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            SetCxType(JyFunc.TM_DTLPXXCX.ordinal());
            OpenJyView(V2UIViewDef.UIVIEW_JYVIEW_LOFSS, bundle, "LOF申赎");
        }
        else if (JyFunc.TM_LOFHB.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            SetCxType(JyFunc.TM_DTLPXXCX.ordinal());
            OpenJyView(V2UIViewDef.UIVIEW_JYVIEW_LOFCH, bundle, "LOF拆合");
        }
        else if (JyFunc.TM_LOFRG.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            SetCxType(JyFunc.TM_DTLPXXCX.ordinal());
            OpenJyView(V2UIViewDef.UIVIEW_JYVIEW_LOFRG, bundle, "LOF认购");
        }
        else if (JyFunc.TM_HBJJSG.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            SetCxType(JyFunc.TM_DTLPXXCX.ordinal());
            OpenJyView(V2UIViewDef.UIVIEW_JYVIEW_HBJJSG, bundle, "货币基金申购");
        }
        else if (JyFunc.TM_HBJJSH.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            SetCxType(JyFunc.TM_DTLPXXCX.ordinal());
            OpenJyView(V2UIViewDef.UIVIEW_JYVIEW_HBJJSH, bundle, "货币基金赎回");
        }
        else if (JyFunc.TM_XGSG.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            SetCxType(JyFunc.TM_DTLPXXCX.ordinal());
            OpenJyView(V2UIViewDef.UIVIEW_JYVIEW_XGSGCX, bundle, "新股申购");
        }
        else if (JyFunc.TM_CJQRMR.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            SetCxType(JyFunc.TM_DTLPXXCX.ordinal());
            OpenJyView(V2UIViewDef.UIVIEW_JYVIEW_CJQRMRCX, bundle, "成交确认买入");
        }
        else if (JyFunc.TM_CJQRMC.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            SetCxType(JyFunc.TM_DTLPXXCX.ordinal());
            OpenJyView(V2UIViewDef.UIVIEW_JYVIEW_CJQRMCCX, bundle, "成交确认卖出");
        }
        else if (JyFunc.TM_DJMR.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            SetCxType(JyFunc.TM_DTLPXXCX.ordinal());
            OpenJyView(V2UIViewDef.UIVIEW_JYVIEW_DJMRCX, bundle, "定价买入");
        }
        else if (JyFunc.TM_DJMC.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            SetCxType(JyFunc.TM_DTLPXXCX.ordinal());
            OpenJyView(V2UIViewDef.UIVIEW_JYVIEW_DJMCCX, bundle, "定价卖出");
        }
        else if (JyFunc.TM_HBCJQRMR.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            SetCxType(JyFunc.TM_DTLPXXCX.ordinal());
            OpenJyView(V2UIViewDef.UIVIEW_JYVIEW_HBCJQRMR, bundle, "互报成交确认买入");
        }
        else if (JyFunc.TM_HBCJQSMC.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            SetCxType(JyFunc.TM_DTLPXXCX.ordinal());
            OpenJyView(V2UIViewDef.UIVIEW_JYVIEW_HBCJQSMC, bundle, "互报成交确认卖出");
        }
        else if (JyFunc.TM_XJMR.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            SetCxType(JyFunc.TM_DTLPXXCX.ordinal());
            OpenJyView(V2UIViewDef.UIVIEW_JYVIEW_XJMRCX, bundle, "限价买入");
        }
        else if (JyFunc.TM_XJMC.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            SetCxType(JyFunc.TM_DTLPXXCX.ordinal());
            OpenJyView(V2UIViewDef.UIVIEW_JYVIEW_XJMCCX, bundle, "限价卖出");
        }
        else if (JyFunc.TM_GGTMMBUY.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            SetCxType(JyFunc.TM_GFCX.ordinal());
            Bundle data;
            if (bundle == null) {
                data = new Bundle();
                data.putInt("ggtwtflag", 0);
            } else
                data = bundle;
            // TM_GGTMMBUY and TM_GGTMMSELL open the same GGT view as TM_GGTMR and TM_GGTZSMC with
            // ggtwtflag 0 and 2, differing only in title.
            data.putInt("ggtwtflag", 0);
            OpenJyView(UIViewDef.UIVIEW_V2JY_GGTWT, data, "港股通买入");
        }
        else if (JyFunc.TM_GGTMMSELL.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            SetCxType(JyFunc.TM_GFCX.ordinal());
            Bundle data;
            if (bundle == null) {
                data = new Bundle();
                data.putInt("ggtwtflag", 2);
            } else
                data = bundle;
            data.putInt("ggtwtflag", 2);
            OpenJyView(UIViewDef.UIVIEW_V2JY_GGTWT, data, "港股通卖出");
        }
        else if (JyFunc.TM_GGY2ZZZ.ordinal() == iJyFuncID) {
            if (!mCanOpenJYDialog) return;
            mCanOpenJYDialog = false;
            SetCxType(JyFunc.TM_DTLPXXCX.ordinal());
            OpenJyView(V2UIViewDef.UIVIEW_JYVIEW_GGYZZZSCROLL, bundle, "港股银证转账");
        }
        else {
            // Fallback for mapped IDs without a branch, such as TM_CDCX or TM_JYWEBVIEW. The loop
            // only tests whether the ID is a valid ordinal; on a match it posts the generic query
            // view in phone style, does nothing in other layouts, and returns. The open gate is
            // neither checked nor cleared here.
            JyFunc[] funcs = JyFunc.values();
            for (JyFunc element : funcs) {
                if (iJyFuncID == element.ordinal()) {
                    if (tdxAppFuncs.getInstance().IsPhoneStyle()) {
                        Message message = new Message();
                        message.what = 1342177281;
                        message.arg1 = UIViewDef.UIVIEW_JYVIEW_JYCX;
                        message.arg2 = 2;
                        mHandler.sendMessage(message);

                        tdxParam param = new tdxParam();
                        param.setTdxParam(0, 3, strFunc);
                        tdxAppFuncs.getInstance().GetRootView().OnViewNotify(RootView.MSG_SETJYCXTOPBARINFO, param);
                    }
                    return;
                }
            }
            // Reached only for an ID outside the enum's ordinal range, which none of the entries
            // added in InitJyFuncMap produce.
            Toast.makeText(mContext, "该功能未定义！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Completes flows started above, then passes every notification to the superclass and returns
     * its result. For 1342177297 with two parameters whose first is of type 0, the first is parsed
     * as a dialog ID: DIALOG_TYPE_TCJY calls ExitAllDlzh, and 32 records acceptance of the
     * agreement and retries TM_JJKH. 1342177313 reopens the mCanOpenJYDialog gate.
     */
    @Override
    public int onNotify(int notifyID, tdxParam param, long lParam) {
        if (notifyID == 1342177297) {
            if (param.getParamNum() == 2) {
                if (param.getParamTypeByNo(0) == 0) {
                    // parseInt throws NumberFormatException if the first parameter is not a
                    // decimal integer; other dialog IDs are ignored here.
                    int dialogID = Integer.parseInt(param.getParamByNo(0));
                    if (dialogID == UIDialogBase.DIALOG_TYPE_TCJY) { //退出交易确认
                        tdxJyInfo.mTdxJyInfoMan.ExitAllDlzh();
                    } else if (dialogID == 32) {
                        mAcceptJjkhxy = true;
                        // The retry passes a null page and bundle, so it skips the web path and,
                        // with acceptance now set, opens the account view if the gate is still
                        // open.
                        ProcessJyAction("TM_JJKH", null, null);
                    }
                }
            }
        } else if (notifyID == 1342177313) {
            // The only place in this class that sets the gate back to true.
            mCanOpenJYDialog = true;
        }
        // Runs after the local handling, so a retried TM_JJKH has already been dispatched when the
        // superclass sees the notification.
        return super.onNotify(notifyID, param, lParam);
    }

    /**
     * Function IDs are the ordinals of these constants, so order matters: TM_NOITEM is 0, TM_MRWT
     * 1, TM_MRWT_PL 2, TM_MCWT 3. Inserting or reordering constants shifts every later ID stored
     * in mJyFuncMap and passed to SetCxType; appending at the end keeps existing values. TM_NOITEM
     * and several others have no map entry, so their names cannot be reached through
     * ProcessJyAction.
     */
    public enum JyFunc {
        TM_NOITEM,
        TM_MRWT, TM_MRWT_PL, TM_MCWT, TM_MCWT_PL, TM_BGMRWT, TM_BGMCWT,
        TM_CDCX, TM_GGGDCX, TM_GGGD, TM_GGZHXQ, TM_GGGPDZL, TM_GGZ2YZZ, TM_GGZZCX,
        TM_LSCJ, TM_LSWT, TM_GDCX, TM_ZQ_CX, TM_JGD, TM_DZD, TM_GFCX, TM_ZJCX, TM_DRWT, TM_DRCJ, TM_ETFYW,
        TM_ZJLS, TM_ZJMX, TM_PHCX, TM_CJHZ, TM_IPOSQEDCX, TM_IPOSQPHCX,
        TM_GGXJWL, TM_GGGPWL, TM_GGHBJY, TM_GGIPO, TM_GGIPOSQ, TM_GGIPOWT, TM_GGDZJSDCX, TM_GGXGMM,
        TM_JJRG, TM_JJSG, TM_JJSH, TM_JJKH, TM_JJFXCP, TM_JJZH, TM_JJDT, TM_JJDTCX, TM_JJGSCX,
        TM_JJDMCX, TM_JJFECX, TM_JJZHCX, TM_JJCDCX, TM_JJDRCJCX, TM_JJLSCJCX, TM_JJDRWTCX,
        TM_JJLSWT, TM_JJFJYDRWTCX, TM_JJFXXXCX, TM_JJFJYLSWTCX, TM_JJFHSZ, TM_JJFXPC,
        TM_JJWTCX, TM_JJCJCX, TM_KJYJJDMCX, TM_ETFWTCD, TM_ETFCLCX, TM_ETFCJCX,
        TM_ETF_K_SG, TM_ETF_D_SG, TM_ETF_K_SH, TM_ETF_D_SH,
        TM_LZMR, TM_LZMC, TM_ETF_D_XJRG, TM_ETF_D_GPRG, TM_ETF_K_XJRG, TM_ETF_K_GPRG, TM_ETF_RGCX, TM_ETFSGSH,
        TM_LCDMCX, TM_LCZHCX, TM_LCCJCX, TM_LCWTCX, TM_LCLSCJCX, TM_LCLSWTCX, TM_LCFECX, TM_CYLC, TM_TCLC, TM_LCCD, TM_LCGSCX, TM_LCCDCX,
        TM_XGMM, TM_XGZJMM, TM_CHZJZH, TM_TCJY, TM_QZXQ, TM_Y2ZZZ, TM_Z2YZZ, TM_YHYE, TM_ZZCX, TM_ZJZZ, TM_ZJZZLSCX, TM_ZJDBLS, TM_MORE,
        TM_XJZZJHJY, TM_XJZZJHQY, TM_XJZZJHXG, TM_YYGK, TM_YYGKCD,
        TM_GPCX, TM_JJCX, TM_LCCX, TM_YZYW, TM_GFHZCX, TM_QHJY, TM_QHPC, TM_DTLPGL,
        TM_QDTZ, TM_LPXXCX, TM_LPSJTB, TM_LPSYCX, TM_DYHGL, TM_DTLPXXCX,
        TM_XYZCXXCX, TM_RZMRPTCX, TM_RQMCPTCX, TM_DBPBDCX, TM_RZRQZHXXCX, TM_XYMCHKPTCX, TM_XYMRHQPTCX,
        TM_XYDBZCPTCX, TM_XYDBZRPTCX, TM_RZMR, TM_RQMC, TM_MQHQ, TM_XQHQ, TM_ZJHK, TM_MQHK, TM_DBZQTJ, TM_DBZQTJJZ,
        TM_XYRZHYCX, TM_XYRQHYCX, TM_LXYECX, TM_RZYECX, TM_RQYECX, TM_FJYZHCX,
        TM_MQHQPTCX, TM_MQHKPTCX, TM_XQHQPTCX, TM_RZFZCX, TM_RQFZCX, TM_RZFZMXCX, TM_RQFZMXCX,
        TM_XYZCCX, TM_XYFZCX, TM_FZLSCX, TM_XYBDZQCX_RZ, TM_XYBDZQCX_RQ, TM_RQWLHYCX, TM_RZWLHYCX,
        TM_CNKFSJJ, TM_WPCHYCX, TM_YPCHYCX, TM_DBPZQCX, TM_DBPHZCX, TM_DBPCX, TM_DBPHZCDCX,
        TM_CN_JJRG, TM_CN_JJHB, TM_CN_JJFC, TM_CN_JJSG, TM_CN_JJSH, TM_DRZJZZCX,
        TM_LOGIN, TM_SJYZM, TM_JYWEBVIEW,
        TM_GGTMR, TM_GGTZSMC, TM_GGTSGMC, TM_HGMRWT, TM_HGMCWT,
        TM_LOFSG, TM_LOFHB, TM_LOFRG, TM_ETFXJRG, TM_HBJJSG, TM_HBJJSH,
        TM_XGSG, TM_CJQRMR, TM_CJQRMC, TM_DJMR, TM_DJMC, TM_HBCJQRMR, TM_HBCJQSMC, TM_XJMR, TM_XJMC, TM_DYHYE,
        TM_ZJDB, TM_ZJGJ, TM_DYHYZZZ, TM_GGTMMBUY, TM_GGTMMSELL, TM_GGY2ZZZ
    }

    /**
     * Builds the static name-to-ordinal table once; if the map already exists, however it was
     * created, it returns without adding entries. Each key equals its constant's name, so a
     * constant left out here, such as TM_MORE or TM_ETF_K_SG, makes ProcessJyAction show the
     * not-defined toast even though the constant exists.
     */
    public static void InitJyFuncMap() {
        if (mJyFuncMap != null) {
            return;
        }

        mJyFuncMap = new HashMap<>();

        // Keys must match the incoming function string exactly; ProcessJyAction looks up the raw
        // string, so any difference in case or spelling misses.
        mJyFuncMap.put("TM_MRWT", JyFunc.TM_MRWT.ordinal());
        mJyFuncMap.put("TM_MCWT", JyFunc.TM_MCWT.ordinal());
        mJyFuncMap.put("TM_BGMRWT", JyFunc.TM_BGMRWT.ordinal());
        mJyFuncMap.put("TM_BGMCWT", JyFunc.TM_BGMCWT.ordinal());
        mJyFuncMap.put("TM_CDCX", JyFunc.TM_CDCX.ordinal());
        mJyFuncMap.put("TM_GGGDCX", JyFunc.TM_GGGDCX.ordinal());
        mJyFuncMap.put("TM_GGGD", JyFunc.TM_GGGD.ordinal());
        mJyFuncMap.put("TM_GFCX", JyFunc.TM_GFCX.ordinal());
        mJyFuncMap.put("TM_ZJCX", JyFunc.TM_ZJCX.ordinal());
        mJyFuncMap.put("TM_DRWT", JyFunc.TM_DRWT.ordinal());
        mJyFuncMap.put("TM_DRCJ", JyFunc.TM_DRCJ.ordinal());
        mJyFuncMap.put("TM_CJHZ", JyFunc.TM_CJHZ.ordinal());
        mJyFuncMap.put("TM_GDCX", JyFunc.TM_GDCX.ordinal());
        mJyFuncMap.put("TM_ZJMX", JyFunc.TM_ZJMX.ordinal());
        mJyFuncMap.put("TM_PHCX", JyFunc.TM_PHCX.ordinal());

        mJyFuncMap.put("TM_YHYE", JyFunc.TM_YHYE.ordinal());
        mJyFuncMap.put("TM_ZJDBLS", JyFunc.TM_ZJDBLS.ordinal());
        mJyFuncMap.put("TM_DZD", JyFunc.TM_DZD.ordinal());
        mJyFuncMap.put("TM_JGD", JyFunc.TM_JGD.ordinal());
        mJyFuncMap.put("TM_ZQ_CX", JyFunc.TM_ZQ_CX.ordinal());

        mJyFuncMap.put("TM_LSCJ", JyFunc.TM_LSCJ.ordinal());
        mJyFuncMap.put("TM_LSWT", JyFunc.TM_LSWT.ordinal());
        mJyFuncMap.put("TM_LCLSCJCX", JyFunc.TM_LCLSCJCX.ordinal());
        mJyFuncMap.put("TM_LCLSWTCX", JyFunc.TM_LCLSWTCX.ordinal());
        mJyFuncMap.put("TM_JJLSCJCX", JyFunc.TM_JJLSCJCX.ordinal());
        mJyFuncMap.put("TM_JJLSWT", JyFunc.TM_JJLSWT.ordinal());
        mJyFuncMap.put("TM_ZZCX", JyFunc.TM_ZZCX.ordinal());
        mJyFuncMap.put("TM_ZJLS", JyFunc.TM_ZJLS.ordinal());
        mJyFuncMap.put("TM_JJFJYLSWTCX", JyFunc.TM_JJFJYLSWTCX.ordinal());
        mJyFuncMap.put("TM_ZJZZLSCX", JyFunc.TM_ZJZZLSCX.ordinal());

        mJyFuncMap.put("TM_XYRZHYCX", JyFunc.TM_XYRZHYCX.ordinal());
        mJyFuncMap.put("TM_XYRQHYCX", JyFunc.TM_XYRQHYCX.ordinal());
        mJyFuncMap.put("TM_LXYECX", JyFunc.TM_LXYECX.ordinal());
        mJyFuncMap.put("TM_FJYZHCX", JyFunc.TM_FJYZHCX.ordinal());
        mJyFuncMap.put("TM_JJCDCX", JyFunc.TM_JJCDCX.ordinal());
        mJyFuncMap.put("TM_JJDRCJCX", JyFunc.TM_JJDRCJCX.ordinal());
        mJyFuncMap.put("TM_JJDRWTCX", JyFunc.TM_JJDRWTCX.ordinal());
        mJyFuncMap.put("TM_JJFXXXCX", JyFunc.TM_JJFXXXCX.ordinal());
        mJyFuncMap.put("TM_JJFJYDRWTCX", JyFunc.TM_JJFJYDRWTCX.ordinal());

        mJyFuncMap.put("TM_ETFCJCX", JyFunc.TM_ETFCJCX.ordinal());
        mJyFuncMap.put("TM_ETFCLCX", JyFunc.TM_ETFCLCX.ordinal());
        mJyFuncMap.put("TM_ETFWTCD", JyFunc.TM_ETFWTCD.ordinal());

        mJyFuncMap.put("TM_Y2ZZZ", JyFunc.TM_Y2ZZZ.ordinal());
        mJyFuncMap.put("TM_Z2YZZ", JyFunc.TM_Z2YZZ.ordinal());

        mJyFuncMap.put("TM_GGXJWL", JyFunc.TM_GGXJWL.ordinal());
        mJyFuncMap.put("TM_GGGPWL", JyFunc.TM_GGGPWL.ordinal());
        mJyFuncMap.put("TM_GGHBJY", JyFunc.TM_GGHBJY.ordinal());
        mJyFuncMap.put("TM_GGIPO", JyFunc.TM_GGIPO.ordinal());
        mJyFuncMap.put("TM_GGIPOSQ", JyFunc.TM_GGIPOSQ.ordinal());
        mJyFuncMap.put("TM_GGIPOWT", JyFunc.TM_GGIPOWT.ordinal());

        mJyFuncMap.put("TM_ETF_D_GPRG", JyFunc.TM_ETF_D_GPRG.ordinal());
        mJyFuncMap.put("TM_ETF_D_XJRG", JyFunc.TM_ETF_D_XJRG.ordinal());
        mJyFuncMap.put("TM_ETF_D_SH", JyFunc.TM_ETF_D_SH.ordinal());
        mJyFuncMap.put("TM_ETF_K_GPRG", JyFunc.TM_ETF_K_GPRG.ordinal());

        mJyFuncMap.put("TM_JJRG", JyFunc.TM_JJRG.ordinal());
        mJyFuncMap.put("TM_JJSG", JyFunc.TM_JJSG.ordinal());
        mJyFuncMap.put("TM_JJSH", JyFunc.TM_JJSH.ordinal());
        mJyFuncMap.put("TM_JJGSCX", JyFunc.TM_JJGSCX.ordinal());
        mJyFuncMap.put("TM_JJDMCX", JyFunc.TM_JJDMCX.ordinal());
        mJyFuncMap.put("TM_JJZHCX", JyFunc.TM_JJZHCX.ordinal());

        mJyFuncMap.put("TM_RQMCPTCX", JyFunc.TM_RQMCPTCX.ordinal());
        mJyFuncMap.put("TM_RZMRPTCX", JyFunc.TM_RZMRPTCX.ordinal());
        mJyFuncMap.put("TM_DBPBDCX", JyFunc.TM_DBPBDCX.ordinal());
        mJyFuncMap.put("TM_RZRQZHXXCX", JyFunc.TM_RZRQZHXXCX.ordinal());
        mJyFuncMap.put("TM_XYDBZCPTCX", JyFunc.TM_XYDBZCPTCX.ordinal());
        mJyFuncMap.put("TM_XYDBZRPTCX", JyFunc.TM_XYDBZRPTCX.ordinal());
        mJyFuncMap.put("TM_RQYECX", JyFunc.TM_RQYECX.ordinal());
        mJyFuncMap.put("TM_MQHQPTCX", JyFunc.TM_MQHQPTCX.ordinal());
        mJyFuncMap.put("TM_MQHKPTCX", JyFunc.TM_MQHKPTCX.ordinal());
        mJyFuncMap.put("TM_XQHQPTCX", JyFunc.TM_XQHQPTCX.ordinal());
        mJyFuncMap.put("TM_RZMR", JyFunc.TM_RZMR.ordinal());
        mJyFuncMap.put("TM_RQMC", JyFunc.TM_RQMC.ordinal());
        mJyFuncMap.put("TM_MQHQ", JyFunc.TM_MQHQ.ordinal());
        mJyFuncMap.put("TM_MQHK", JyFunc.TM_MQHK.ordinal());
        mJyFuncMap.put("TM_ZJHK", JyFunc.TM_ZJHK.ordinal());
        mJyFuncMap.put("TM_XQHQ", JyFunc.TM_XQHQ.ordinal());
        mJyFuncMap.put("TM_DBZQTJ", JyFunc.TM_DBZQTJ.ordinal());
        mJyFuncMap.put("TM_JJFHSZ", JyFunc.TM_JJFHSZ.ordinal());
        mJyFuncMap.put("TM_JJZH", JyFunc.TM_JJZH.ordinal());

        mJyFuncMap.put("TM_CN_JJHB", JyFunc.TM_CN_JJHB.ordinal());
        mJyFuncMap.put("TM_CN_JJFC", JyFunc.TM_CN_JJFC.ordinal());
        mJyFuncMap.put("TM_CN_JJRG", JyFunc.TM_CN_JJRG.ordinal());
        mJyFuncMap.put("TM_CN_JJSG", JyFunc.TM_CN_JJSG.ordinal());
        mJyFuncMap.put("TM_CN_JJSH", JyFunc.TM_CN_JJSH.ordinal());

        mJyFuncMap.put("TM_XGMM", JyFunc.TM_XGMM.ordinal());
        mJyFuncMap.put("TM_XGZJMM", JyFunc.TM_XGZJMM.ordinal());
        mJyFuncMap.put("TM_TCJY", JyFunc.TM_TCJY.ordinal());
        mJyFuncMap.put("TM_MRWT_PL", JyFunc.TM_MRWT_PL.ordinal());
        mJyFuncMap.put("TM_MCWT_PL", JyFunc.TM_MCWT_PL.ordinal());
        mJyFuncMap.put("TM_ZJZZ", JyFunc.TM_ZJZZ.ordinal());
        mJyFuncMap.put("TM_ZJGJ", JyFunc.TM_ZJGJ.ordinal());

        mJyFuncMap.put("TM_XYZCCX", JyFunc.TM_XYZCCX.ordinal());
        mJyFuncMap.put("TM_XYFZCX", JyFunc.TM_XYFZCX.ordinal());
        mJyFuncMap.put("TM_RZFZCX", JyFunc.TM_RZFZCX.ordinal());
        mJyFuncMap.put("TM_RQFZCX", JyFunc.TM_RQFZCX.ordinal());

        mJyFuncMap.put("TM_RZFZMXCX", JyFunc.TM_RZFZMXCX.ordinal());
        mJyFuncMap.put("TM_RQFZMXCX", JyFunc.TM_RQFZMXCX.ordinal());

        mJyFuncMap.put("TM_FZLSCX", JyFunc.TM_FZLSCX.ordinal());

        mJyFuncMap.put("TM_XYBDZQCX_RZ", JyFunc.TM_XYBDZQCX_RZ.ordinal());
        mJyFuncMap.put("TM_XYBDZQCX_RQ", JyFunc.TM_XYBDZQCX_RQ.ordinal());

        mJyFuncMap.put("TM_RQWLHYCX", JyFunc.TM_RQWLHYCX.ordinal());
        mJyFuncMap.put("TM_RZWLHYCX", JyFunc.TM_RZWLHYCX.ordinal());

        mJyFuncMap.put("TM_JJFXPC", JyFunc.TM_JJFXPC.ordinal());
        mJyFuncMap.put("TM_JJKH", JyFunc.TM_JJKH.ordinal());

        mJyFuncMap.put("TM_DBPHZCX", JyFunc.TM_DBPHZCX.ordinal());
        mJyFuncMap.put("TM_DBPCX", JyFunc.TM_DBPCX.ordinal());
        mJyFuncMap.put("TM_DBPHZCDCX", JyFunc.TM_DBPHZCDCX.ordinal());
        mJyFuncMap.put("TM_JJFECX", JyFunc.TM_JJFECX.ordinal());

        mJyFuncMap.put("TM_DRZJZZCX", JyFunc.TM_DRZJZZCX.ordinal());
        mJyFuncMap.put("TM_JJWTCX", JyFunc.TM_JJWTCX.ordinal());
        mJyFuncMap.put("TM_JJCJCX", JyFunc.TM_JJCJCX.ordinal());

        mJyFuncMap.put("TM_KJYJJDMCX", JyFunc.TM_KJYJJDMCX.ordinal());
        mJyFuncMap.put("TM_GFHZCX", JyFunc.TM_GFHZCX.ordinal());
        mJyFuncMap.put("TM_XJZZJHJY", JyFunc.TM_XJZZJHJY.ordinal());
        mJyFuncMap.put("TM_XJZZJHQY", JyFunc.TM_XJZZJHQY.ordinal());
        mJyFuncMap.put("TM_XJZZJHXG", JyFunc.TM_XJZZJHXG.ordinal());
        mJyFuncMap.put("TM_YYGK", JyFunc.TM_YYGK.ordinal());
        mJyFuncMap.put("TM_YYGKCD", JyFunc.TM_YYGKCD.ordinal());

        //理财
        mJyFuncMap.put("TM_CYLC", JyFunc.TM_CYLC.ordinal());
        mJyFuncMap.put("TM_TCLC", JyFunc.TM_TCLC.ordinal());
        mJyFuncMap.put("TM_LCCD", JyFunc.TM_LCCD.ordinal());
        mJyFuncMap.put("TM_LCFECX", JyFunc.TM_LCFECX.ordinal());
        mJyFuncMap.put("TM_LCCJCX", JyFunc.TM_LCCJCX.ordinal());
        mJyFuncMap.put("TM_LCGSCX", JyFunc.TM_LCGSCX.ordinal());
        mJyFuncMap.put("TM_LCZHCX", JyFunc.TM_LCZHCX.ordinal());
        mJyFuncMap.put("TM_LCDMCX", JyFunc.TM_LCDMCX.ordinal());
        mJyFuncMap.put("TM_LCLSCJCX", JyFunc.TM_LCLSCJCX.ordinal());
        mJyFuncMap.put("TM_LCLSWTCX", JyFunc.TM_LCLSWTCX.ordinal());
        mJyFuncMap.put("TM_LCCDCX", JyFunc.TM_LCCDCX.ordinal());
        mJyFuncMap.put("TM_DTLPXXCX", JyFunc.TM_DTLPXXCX.ordinal());
        mJyFuncMap.put("TM_QDTZ", JyFunc.TM_QDTZ.ordinal());
        mJyFuncMap.put("TM_LPSJTB", JyFunc.TM_LPSJTB.ordinal());
        mJyFuncMap.put("TM_LPSYCX", JyFunc.TM_LPSYCX.ordinal());

        // TM_LOGIN is mapped so that ProcessJyAction can route it through ProcessJyActionEx to
        // LoginJy.
        mJyFuncMap.put("TM_LOGIN", JyFunc.TM_LOGIN.ordinal());
        // TM_JYWEBVIEW has no branch of its own in ProcessJyAction, so a lookup by this name ends
        // in the generic query fallback rather than in OpenJyWebView.
        mJyFuncMap.put("TM_JYWEBVIEW", JyFunc.TM_JYWEBVIEW.ordinal());

        mJyFuncMap.put("TM_GGTMR", JyFunc.TM_GGTMR.ordinal());
        mJyFuncMap.put("TM_GGTZSMC", JyFunc.TM_GGTZSMC.ordinal());
        mJyFuncMap.put("TM_GGTSGMC", JyFunc.TM_GGTSGMC.ordinal());
        mJyFuncMap.put("TM_HGMRWT", JyFunc.TM_HGMRWT.ordinal());
        mJyFuncMap.put("TM_HGMCWT", JyFunc.TM_HGMCWT.ordinal());

        mJyFuncMap.put("TM_ETFSGSH", JyFunc.TM_ETFSGSH.ordinal());
        mJyFuncMap.put("TM_LOFSG", JyFunc.TM_LOFSG.ordinal());
        mJyFuncMap.put("TM_LOFHB", JyFunc.TM_LOFHB.ordinal());
        mJyFuncMap.put("TM_LOFRG", JyFunc.TM_LOFRG.ordinal());
        mJyFuncMap.put("TM_ETFXJRG", JyFunc.TM_ETFXJRG.ordinal());
        mJyFuncMap.put("TM_HBJJSG", JyFunc.TM_HBJJSG.ordinal());
        mJyFuncMap.put("TM_HBJJSH", JyFunc.TM_HBJJSH.ordinal());

        mJyFuncMap.put("TM_XGSG", JyFunc.TM_XGSG.ordinal());
        mJyFuncMap.put("TM_CJQRMR", JyFunc.TM_CJQRMR.ordinal());
        mJyFuncMap.put("TM_CJQRMC", JyFunc.TM_CJQRMC.ordinal());

        mJyFuncMap.put("TM_DJMR", JyFunc.TM_DJMR.ordinal());
        mJyFuncMap.put("TM_DJMC", JyFunc.TM_DJMC.ordinal());
        mJyFuncMap.put("TM_HBCJQRMR", JyFunc.TM_HBCJQRMR.ordinal());
        mJyFuncMap.put("TM_HBCJQSMC", JyFunc.TM_HBCJQSMC.ordinal());
        mJyFuncMap.put("TM_XJMR", JyFunc.TM_XJMR.ordinal());
        mJyFuncMap.put("TM_XJMC", JyFunc.TM_XJMC.ordinal());

        mJyFuncMap.put("TM_DYHYE", JyFunc.TM_DYHYE.ordinal());
        mJyFuncMap.put("TM_ZJDB", JyFunc.TM_ZJDB.ordinal());
        mJyFuncMap.put("TM_DYHYZZZ", JyFunc.TM_DYHYZZZ.ordinal());

        mJyFuncMap.put("TM_GGTMMBUY", JyFunc.TM_GGTMMBUY.ordinal());
        mJyFuncMap.put("TM_GGTMMSELL", JyFunc.TM_GGTMMSELL.ordinal());
        mJyFuncMap.put("TM_GGY2ZZZ", JyFunc.TM_GGY2ZZZ.ordinal());
    }

    /**
     * Forwards unchanged to OpenJyView, the call that most branches of ProcessJyAction end in,
     * with the same view type, bundle and title.
     */
    public void openView(int viewType, Bundle bundleData, String title) {
        OpenJyView(viewType, bundleData, title);
    }
}
