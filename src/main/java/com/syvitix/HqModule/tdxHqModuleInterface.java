/*
 * Plugs a quotation module into an app core and answers the string commands sent to it.
 * tdxModuleInit registers this object under "tdxHqModule", creates the shared static
 * tdxZsZxgExInfo once, and maps UIViewDef ids to dialog and view classes. QueryModuleInterface
 * lazily builds one ITdxHQIn, which forwards unit and zone creation to other modules it finds by
 * name. tdxSetModuleActions and tdxSetModuleWebCall match an action or function name and return
 * "#ProcessED#", "#NoProcess#" or a value string; most web calls deliver their real result later
 * through the listener, often after an asynchronous session request. tdxModuleInit must run first,
 * because later calls use mTdxAppCoreIn. mtheSearchGgDialogV2 ties the open and close search
 * actions to onPyxgActivityResult.
 */
package com.syvitix.HqModule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.ITdxAppCoreInterface;
import com.syvitix.AndroidCore.ITdxHQIn;
import com.syvitix.AndroidCore.ITdxUIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxHqContrlView;
import com.syvitix.AndroidCore.tdxHqZoneInfoUtil;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.DialogView.AddToGroupDialog;
import com.syvitix.DialogView.AddToGroupDialogZs;
import com.syvitix.DialogView.SearchGgDialog;
import com.syvitix.DialogView.SearchGgDialogV2;
import com.syvitix.DialogView.SetFxmsDialog;
import com.syvitix.DialogView.SetNetDialog;
import com.syvitix.DialogView.SetParameterDialog;
import com.syvitix.DialogView.SetSkinDialog;
import com.syvitix.DialogView.SetTextSizeDialog;
import com.syvitix.DialogView.SetTimeDialog;
import com.syvitix.DialogView.SetYyszDialog;
import com.syvitix.DialogView.SetZdysDialog;
import com.syvitix.DialogView.SingleSelDialog;
import com.syvitix.DialogView.WebViewDialog;
import com.syvitix.DialogView.XtInfoDialog;
import com.syvitix.DialogView.YhfkDialog;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.View.UIHqScrollView;
import com.syvitix.View.UIHqscScrollView;
import com.syvitix.View.UIPushMsgContView;
import com.syvitix.View.UITdxPushMsgListView;
import com.syvitix.View.UITdxPushMsgScrollView;
import com.syvitix.View.UITdxZdyTabEditView;
import com.syvitix.View.UIZhpmScrollView;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTxInterface.ITdxArrayByteCallBack;
import com.syvitix.tdxTxInterface.ITdxHqRecCallBack;
import com.syvitix.tdxUtil.tdxJSONObject;
import com.syvitix.tdxUtil.tdxLogOut;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxZdyFrameTool.tdxZdyFrameToolManage;
import com.syvitix.tdxhqprotocolutil.tdxMpTickUtil;
import com.syvitix.zxgListView.UIZsHqZxgEditView;
import com.syvitix.zxgListView.UIZsHqZxgView;
import com.syvitix.zxgListView.tdxZsZxgExInfo;
import com.syvitix.zxgListViewZS.UITdxZdyGuideView_ZxgEdit;
import com.syvitix.zxgListViewZSV2.UIHbHqZxgView;
import com.syvitix.zxgListViewZSV2.UIXcHqZxgView;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;
import com.syvitix.AndroidCore.RootView;

/**
 * Holds the core interface, a lazily fetched session protocol and the last search dialog. Every
 * other member depends on the state that tdxModuleInit stores.
 */
public class tdxHqModuleInterface implements tdxModuleInterface {
    /**
     * Starts as the context passed to tdxModuleInit. The "CopyFileFinish" action replaces it with
     * the main activity. It is the context used for the empty fallback layout in CreateHqZone.
     */
    private Context mContext;
    /**
     * Set only by tdxModuleInit. Several paths below dereference it without a null check, so the
     * module must be initialised before use.
     */
    private ITdxAppCoreInterface mTdxAppCoreIn;
    /**
     * Filled on the first web call from tdxTx.mtdxTxEngine and reused after that. The tick-data
     * branch still fetches the protocol from the engine directly.
     */
    private tdxSessionMgrProtocol mTheSessionMgrProtocol;

    /**
     * Cached adapter returned by QueryModuleInterface. It is created on the first call, so every
     * caller shares one instance.
     */
    private ITdxHQIn	  mTdxHqIn;
    /**
     * Static, so ids are unique across all instances of this class. The first id handed out is 1.
     */
    private static int mHqContrlID = 1;

    /**
     * Static and created only when still null, so a second tdxModuleInit call keeps the existing
     * instance. The flag actions below skip their update while it is null.
     */
    public  static tdxZsZxgExInfo mZsZxgExInfo;

    /**
     * The dialog most recently opened by "openpyxgdialog". It stays referenced after
     * "closepyxgdialog" dismisses it, so activity results keep going to the last one created.
     */
    private SearchGgDialogV2 mtheSearchGgDialogV2 = null;

    /**
     * Uses post-increment: the first call returns 1 and leaves the counter at 2, and the next call
     * returns 2.
     */
    public static int genAutoHqCtrlID() {return (mHqContrlID++);};
    //初始化系统
    public void tdxModuleInit(ITdxAppCoreInterface ITdxAppCoreIn,Context context){
        // Both fields must be set before the registrations below, because later actions read them.
        mContext      = context;
        // Kept for the whole module life. QueryModuleInterface and both dispatchers use it to find
        // sibling modules and send notifications.
        mTdxAppCoreIn = ITdxAppCoreIn;
        //注册当前接口为模块接口
        tdxAppFuncs.getInstance().RegiterModuleInterface("tdxHqModule",this);
        //创建指数智能扩展信息管理
        if(null==mZsZxgExInfo) {
            // The context given here is the one kept by the shared instance, even if mContext is
            // later swapped for the main activity.
            mZsZxgExInfo = new tdxZsZxgExInfo(context);
        }
        //注册界面
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_DIALOG_SINGLE, SingleSelDialog.class);
        // Registration maps a view id to a class. One class may serve several ids: SingleSelDialog
        // backs both the single-selection id and the SEARCHJJ id.
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_DIALOG_SEARCH, SearchGgDialog.class);
        // Same class as UIVIEW_DIALOG_SINGLE. The id passed in at creation is what tells the two
        // uses apart.
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_DIALOG_SEARCHJJ, SingleSelDialog.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_DIALOG_SETNET, SetNetDialog.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_DIALOG_SETSYS, SetParameterDialog.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_DIALOG_SETSKIN, SetSkinDialog.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_DIALOG_SETYYSZ, SetYyszDialog.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_DIALOG_SETZDYS, SetZdysDialog.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_DIALOG_SETFXMS, SetFxmsDialog.class);


        UIViewManage.RegisterClass(UIViewDef.UIVIEW_DIALOG_SETTIME, SetTimeDialog.class);

        // XtInfoDialog is registered for three ids here and on the two lines below, so one dialog
        // class has to handle each of them.
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_DIALOG_NETSTAT, XtInfoDialog.class);

        UIViewManage.RegisterClass(UIViewDef.UIVIEW_DIALOG_FLOWINFO, XtInfoDialog.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_DIALOG_ABOUT, XtInfoDialog.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_DIALOG_WEBVIEW, WebViewDialog.class);

        // UIHqScrollView is registered both here and for UIVIEW_VIEW_WEBHQGG2 on the next line.
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_HQSCROLL, UIHqScrollView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_WEBHQGG2, UIHqScrollView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_ZHPMSCROLL, UIZhpmScrollView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_HQSCSCROLL, UIHqscScrollView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_PHMSGLIST, UITdxPushMsgListView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_PHMSGSCROLL, UITdxPushMsgScrollView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_PHMSGCONT, UIPushMsgContView.class);
        // May be replaced by the "CopyFileFinish" action, which re-registers this id and the edit
        // id below when HQUSEZSZXGMODE is above zero. The later registration is the one that takes
        // effect.
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_ZSHQZXG, UIZsHqZxgView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_ZSHQZXGEDIT, UIZsHqZxgEditView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_XCHQZXG, UIXcHqZxgView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_HBHQZXG, UIHbHqZxgView.class);



        UIViewManage.RegisterClass(UIViewDef.UIVIEW_DIALOG_YHFK, YhfkDialog.class); //用户反馈
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_DIALOG_TEXT_SIZE, SetTextSizeDialog.class); //字体设置
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_ZDYTABEDITVIEW, UITdxZdyTabEditView.class);
        // This is the same id that the SDK mode 3 branch of "openpyxgdialog" puts in arg1 of its
        // message. That branch relies on this registration existing.
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_GGSEARCHV2, SearchGgDialogV2.class);

        //初始化自定义分类工具
        tdxZdyFrameToolManage.InitZdxFrameTool();
        // Runs after every registration above, so frame tools are initialised only once the view
        // ids are mapped.
        return;
    }
    //返回当前行情模块相关接口
    public Object QueryModuleInterface() {
        // Lazy creation: the anonymous adapter is built once and captures this instance's fields,
        // so it sees mTdxAppCoreIn and mContext as they are when each method runs.
        if(null==mTdxHqIn){
            mTdxHqIn = new ITdxHQIn() {
                @Override
                public Object tdxCreateHQUnit(Context context, String type, String parameter) {
                    // Null is the "not created" result for every path: an empty type, an unknown
                    // type, or a missing sibling module.
                    Object retObj = null;
                    if (type == null || type.isEmpty()) {
                        return retObj;
                    }
                    // Only the three listed type strings do anything. Any other string leaves
                    // retObj null.
                    switch (type) {
                        // Falls through to the "tdxFstUnit" case, so both names are delegated to
                        // the same sibling module with the type string unchanged.
                        case "MobileFXT":
                        case "tdxFstUnit": { //分时
                            // This branch checks mTdxAppCoreIn for null. The "mobileHqscZone"
                            // branch and the other adapter methods do not.
                            if (null != mTdxAppCoreIn) {
                                // Module lookup is by registered name. When that module is not
                                // loaded, the result stays null.
                                tdxModuleInterface ggModule = mTdxAppCoreIn.FindModuleInterfaceByName("tdxHqggModule");
                                if (null != ggModule) {
                                    // The sibling's QueryModuleInterface result is cast, so that
                                    // module must return an ITdxHQGGIn or a ClassCastException is
                                    // thrown.
                                    ITdxHQGGIn ggHqIn = (ITdxHQGGIn) ggModule.QueryModuleInterface();
                                    if (null != ggHqIn) {
                                        retObj = ggHqIn.tdxCreateHQUnit(context, type, parameter);
                                    }
                                }
                            }
                        }
                        break;
                        case "mobileHqscZone":{ //行情首页
                            // Same forwarding pattern, but to the module registered as
                            // "tdxHqdgModule", whose interface is cast to ITdxHQDGIn.
                            tdxModuleInterface dgModule = mTdxAppCoreIn.FindModuleInterfaceByName("tdxHqdgModule");
                            if (null != dgModule) {
                                ITdxHQDGIn dgHqIn = (ITdxHQDGIn) dgModule.QueryModuleInterface();
                                if (null != dgHqIn) retObj = dgHqIn.tdxCreateHQUnit(context, type, parameter);
                            }
                        }
                        break;
                    }
                    return retObj;
                }


                @Override
                public View CreateHqZone(Context context, tdxItemInfo ItemInfo, ArrayList<tdxHqContrlView> arrHqContr, ITdxUIViewBase iCallBack, int defFirstZs) {
                    // Forwards to the "tdxHqdgModule" sibling. When that module or its interface
                    // is absent, the method returns an empty LinearLayout built on mContext, not
                    // on the context argument, so the caller still gets a non-null view.
                    tdxModuleInterface dgModule = mTdxAppCoreIn.FindModuleInterfaceByName("tdxHqdgModule");
                    if(null!=dgModule){
                        ITdxHQDGIn dgHqIn = (ITdxHQDGIn)dgModule.QueryModuleInterface();
                        if(null!=dgHqIn) return  dgHqIn.CreateHqZone(context, ItemInfo, arrHqContr, iCallBack, defFirstZs);
                    }
                    //无向导模块时返回空布局
                    return new LinearLayout(mContext);
                }

                @Override
                public tdxHqContrlView CreateHqXXPKForJyWt(Context context, String[] names, String[] values, long clrMap, OnPkClickListener l, OnRefreshXxpkListener l2) {
                    // Forwards to the "tdxHqggModule" sibling and returns null when it is missing,
                    // so callers must handle a null control view.
                    tdxModuleInterface ggModule = mTdxAppCoreIn.FindModuleInterfaceByName("tdxHqggModule");
                    if(null!=ggModule){
                        ITdxHQGGIn ggHqIn = (ITdxHQGGIn)ggModule.QueryModuleInterface();
                        if(null!=ggHqIn) return ggHqIn.CreateHqXXPKForJyWt(context, names, values, clrMap, l, l2);
                    }
                    return null;
                }

                @Override
                public int onPyxgActivityResult(int requestCode, int resultCode, Intent data) {
                    // Results reach only the dialog created by the last direct "openpyxgdialog"
                    // call. Dialogs opened through the SDK mode 3 message are never stored here.
                    if (mtheSearchGgDialogV2 != null) {
                        return mtheSearchGgDialogV2.onActivityResult(requestCode, resultCode, data);
                    }
                    // 1 is returned when no search dialog has been created in this process.
                    return 1;
                }

            };
        }
        return mTdxHqIn;
    }

    //模块退出
    public void tdxModuleExit(Context context) {
    }
    //获取模块名字
    public String tdxQueryModuleInfo(Context context, String strAction,String strParam,Object pExtendData) {
        // Every query returns "#NoProcess#", regardless of its arguments.
        return "#NoProcess#";
    }
    //设置模块事件
    public String tdxSetModuleActions(Context context, final String strAction,String strParam,Object pExtendData,final tdxActionResultListener onListener) {
        // The action names are compared in different ways: "CopyFileFinish", "zxgtflag",
        // "zxgrpflag", "Zxing_Zb_Share", "zb_is_install", "SetHqZoneInfo" and the two "#Get…#"
        // actions ignore case, while the other actions must match exactly.
        if(null==strAction) return "#NoProcess#";
        if(strAction.equalsIgnoreCase("CopyFileFinish")){
            // Switches mContext to the main activity once one exists, so later views built on
            // mContext get an activity context.
            if(null!=mTdxAppCoreIn.getMainActivity()){
                mContext = mTdxAppCoreIn.getMainActivity();
            }
            //增加指数智能扩展信息
            if(tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQUSEZSZXGMODE",0)>0){
                //增加指数智能自选扩展
                UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_ZSHQZXG, com.syvitix.zxgListViewZSV2.UIZsHqZxgView.class);
                // Re-registers the two ids registered in tdxModuleInit, so this must run after
                // init for the new classes to win. The branch returns "#NoProcess#" even though it
                // has acted.
                UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_ZSHQZXGEDIT, UITdxZdyGuideView_ZxgEdit.class);
            }
            return "#NoProcess#";
        }else if(strAction.equals("openpyxgdialog")){
            // Uses the caller's context when it is an Activity. Otherwise it falls back to the
            // stored main activity, which may still be null.
            Context curcontext=context;
            if(!(context instanceof Activity)) curcontext= tdxAppFuncs.getInstance().getMainActivity();
            //如果MainActivity没设置
            if (tdxAppFuncs.getInstance().getMainActivity() == null && context != null && (context instanceof Activity)){
                tdxAppFuncs.getInstance().setMainActivity((Activity)curcontext);
            }
            //处理跨接
            if(tdxAppFuncs.getInstance().GetTdxAndroidCore().GetSDKMode() ==3) {
                Message message = new Message();
                message.what = 1342177281;
                message.arg1 = UIViewDef.UIVIEW_VIEW_GGSEARCHV2;
                message.arg2 = 2;
                Bundle bundle = new Bundle();
                bundle.putString("tdxGgSearchType", strParam);
                bundle.putString("LanguageMode","singleTask");
                message.setData(bundle);
                tdxAppFuncs.getInstance().GetHandler().sendMessage(message);
                // Returns before mtheSearchGgDialogV2 is assigned, so "closepyxgdialog" and
                // onPyxgActivityResult do not reach a view opened this way.
                return "";
            }
            // Replaces any earlier reference. A previous dialog is not dismissed here.
            mtheSearchGgDialogV2 = new SearchGgDialogV2(curcontext,strParam);
            mtheSearchGgDialogV2.showDialog();
            return "";
        }else if(strAction.equals("closepyxgdialog")) {
            // Only dismisses the dialog. The reference stays, so a later activity result can still
            // be routed to it.
            if (mtheSearchGgDialogV2 != null) mtheSearchGgDialogV2.dismiss();
            return "";
        }else if(strAction.equals("OPENXSFXTDIALOG")){ //分时图技术
            // The parameter is passed through unchanged under the "ZQINFO" key, with the same mode
            // value 2 used by the SDK message above.
            Bundle bundle = new Bundle();
            bundle.putString("ZQINFO", strParam);
            tdxAppFuncs.getInstance().OpenMainView(UIViewDef.UIVIEW_VIEW_XSFXT, 2, bundle);
            return "";
        }else if(strAction.equals("OPENSETPZDJVIEW")){
            // This action only shows a toast telling the user to act on the matching screen.
            tdxAppFuncs.getInstance().ToastTs("请在对应界面直接操作");
            return "";
        }else if(strAction.equalsIgnoreCase("zxgtflag")) {//自选股头标记
            // Both flag actions forward the raw parameter and are skipped until tdxModuleInit has
            // created mZsZxgExInfo.
            if(null!=mZsZxgExInfo) mZsZxgExInfo.SetZxgTFlag(strParam);
            return "";
        }else if(strAction.equalsIgnoreCase("zxgrpflag")) {//自选股日盘标记
            if(null!=mZsZxgExInfo) mZsZxgExInfo.SetZxgRPFlag(strParam);
            return "";
        }else if(strAction.equalsIgnoreCase("Zxing_Zb_Share")){//指标安装
            // Expects a JSON object with "id" and "data". A missing key makes getString throw,
            // which is caught, so nothing is installed and onListener is not called.
            try {
                JSONObject jsonObject = new JSONObject(strParam);
                //分享模块调用的指标安装
                jsonObject.getString("id");
                String strData = jsonObject.getString("data");
                // "StorageType" defaults to 0 when absent. The listener then receives "1" or "0"
                // from AddShareZb as its first string.
                int iRet = AddShareZb(strData,jsonObject.optInt("StorageType"));
                onListener.actionResult(iRet + "","","",null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "";
        }else if(strAction.equalsIgnoreCase("zb_is_install")){//查询指标是否已安装
            org.json.JSONObject jsonTemp = null;
            // Non-JSON input returns "" without calling the listener. When "ids" is absent, the
            // empty string makes CheckIsExistByZbJsArr reply "{}".
            if(false==tdxProcessHq.getInstance().IsJsonStr(strParam)) return "";
            try {
                jsonTemp = new org.json.JSONObject(strParam);
            } catch (Exception e) {
            }
            if (jsonTemp == null) return "";
            onListener.actionResult(CheckIsExistByZbJsArr(jsonTemp.optString("ids", "")), "", "", null);
            return "";
        }else if(strAction.equalsIgnoreCase("SetHqZoneInfo")){
            // The raw parameter is handed on, and the action returns "" regardless of whether the
            // configuration was applied.
            tdxHqZoneInfoUtil.SetCurHqZoneCfg(strParam);
            return "";
        }else if(strAction.equalsIgnoreCase("#GetColorSet#")) {//获取涨跌颜色配置方案
            // Unlike most actions, this returns data directly: the description string for the
            // current colour style number.
            int iColorStyle = tdxProcessHq.getInstance().GetKLineStyle();
            return tdxProcessHq.getInstance().GetKLineStyleDes(iColorStyle);
        }else if(strAction.equalsIgnoreCase("#GetFxMode#")) {//获取个股分析图模式 3-三图，其余-两图
            int iFxModt = tdxProcessHq.getInstance().GetHqggFxMode();
            // Only mode 3 gets the three-chart label. Any other value, including 0, reports the
            // two-chart label.
            if(iFxModt==3) return "三图模式";
            else return "两图模式";
        }else if(strAction.equals("ProcessAddToGroup")) { //添加自选股
            try {
                // "code" defaults to an empty string and "setcode" to 0 when absent, so a partial
                // payload still opens a dialog.
                JSONObject jsonObject = new JSONObject(strParam);
                String strCode = jsonObject.optString("code");
                int strSetCode = jsonObject.optInt("setcode");
                // The frame setting "ZXGGROUPWEB" picks the dialog class: 0 or unset gives
                // AddToGroupDialog, and any other value gives AddToGroupDialogZs. Both get the
                // caller's context, not curcontext.
                if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZXGGROUPWEB", 0) == 0) {
                    AddToGroupDialog addToGroupDialog = new AddToGroupDialog(context);
                    addToGroupDialog.SetZxgInfo(strCode, strSetCode);
                    addToGroupDialog.showDialog();
                }else{
                    AddToGroupDialogZs addToGroupDialog = new AddToGroupDialogZs(context);
                    addToGroupDialog.SetZxgInfo(strCode, strSetCode);
                    addToGroupDialog.showDialog();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached after a JSON parse failure too, so the caller sees "#ProcessED#" even when
            // no dialog was shown.
            return "#ProcessED#";
        }

        return "#NoProcess#";
    }
    //处理网页调用的模块接口
    public String tdxSetModuleWebCall(Context context, final String tdxFuncName, String param, final String tdxCallBack, final String tdxPageID, final tdxModeuleWebCallListener listener) {
        if (tdxFuncName == null || tdxFuncName.isEmpty()) {
            return "#NoProcess#";
        }
        // The protocol is fetched lazily on the first web call, so the tdxTx engine must exist
        // before any web call arrives.
        if (mTheSessionMgrProtocol == null){
            mTheSessionMgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
        }
        // The two names differ only in the tag: "NEED_ALL" turns off the filtering in the reply
        // handler.
        if (tdxFuncName.equalsIgnoreCase("tdxQueryHqCodeInfo") || tdxFuncName.equalsIgnoreCase("tdxQueryHqCodeInfoAll")) {//查询行情代码信息
            try {
                // An empty parameter is reported to the listener as -1 and also returns
                // "#NoProcess#".
                if (param == null || param.isEmpty()) {
                    listener.onCallBackListener(tdxPageID, tdxFuncName, tdxCallBack, -1, "参数错误", "RESULT");
                    return "#NoProcess#";
                }
                String tag = tdxFuncName.equalsIgnoreCase("tdxQueryHqCodeInfoAll") ? "NEED_ALL" : "";
                // The tag is sent with the request and comes back as the callback's tag argument.
                // needAll is derived from that argument, not from the local variable.
                int rt = this.mTheSessionMgrProtocol.SendHqReq("HQREQ_MPFINDSYMBOL", param, tag, new ITdxHqRecCallBack() {
                    @Override
                    public void onHqRec(Object o, int errCode, String errInfo, String data, String tag) {
                        // Success needs both errCode 0 and a non-null errInfo. Anything else
                        // forwards data as the error text with code -1.
                        if (errCode == 0 && errInfo != null) {
                            boolean needAll = (tag != null && tag.equalsIgnoreCase("NEED_ALL")) ? true : false;
                            //开始处理数据
                            try {
                                // The reply is a JSON array whose elements are themselves JSON
                                // array texts. Each element is parsed again, and positions 0 and 1
                                // are read as the set code and the symbol.
                                JSONArray jsonArray = new JSONArray(data);
                                if (jsonArray.length() == 0) {
                                    listener.onCallBackListener(tdxPageID, tdxFuncName, tdxCallBack, -1, "", "RESULT"); //没有搜索到结果
                                    return;
                                }
                                boolean bFind;
                                int setCode;
                                String symbol;
                                JSONArray jsonArrayValue;
                                JSONArray jsonArrayRet = new JSONArray();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Each element is cast to String, so a non-string element
                                    // throws ClassCastException, which this JSONException handler
                                    // does not catch.
                                    jsonArrayValue = new JSONArray((String) jsonArray.get(i));
                                    bFind = false;
                                    // Filtering rule: entries for which IsZs is true are dropped,
                                    // and only set codes 0 and 1 are kept. For example, [2,"X"] is
                                    // dropped, and [0,"X"] is kept unless IsZs reports it.
                                    if (!needAll) { //如果不需要查找所有代码
                                        setCode = jsonArrayValue.getInt(0);
                                        symbol = jsonArrayValue.getString(1);
                                        //指数类型直接过滤掉
                                        if (tdxStaticFuns.IsZs(symbol, setCode)) continue;
                                        //只保留市场0、1的代码
                                        if (setCode == 0 || setCode == 1) {
                                            bFind = true;
                                        }
                                    } else {
                                        bFind = true;
                                    }
                                    if (bFind) {
                                        jsonArrayRet.put(jsonArrayValue);
                                    }
                                }

                                // Reports code 0 even when filtering removed every entry; in that
                                // case the text is "[]". Only an empty raw reply gives -1.
                                listener.onCallBackListener(tdxPageID, tdxFuncName, tdxCallBack, 0, jsonArrayRet.toString(), "RESULT");

                            } catch (JSONException e) {
                                e.printStackTrace();
                                listener.onCallBackListener(tdxPageID, tdxFuncName, tdxCallBack, -1, "", "RESULT");
                            }
                        } else {
                            listener.onCallBackListener(tdxPageID, tdxFuncName, tdxCallBack, -1, data, "RESULT");
                        }
                    }

                    @Override
                    public void exception(int errCode, String errInfo) {
                        listener.onCallBackListener(tdxPageID, tdxFuncName, tdxCallBack, -1, errInfo, "RESULT");
                    }
                });
                // A negative send result is reported right away and returns "#NoProcess#". A
                // successful send falls through to the final return, which is also "#NoProcess#".
                if (rt < 0) {
                    listener.onCallBackListener(tdxPageID, tdxFuncName, tdxCallBack, -1, "协议发送失败", "RESULT");
                    return "#NoProcess#";
                }
            } catch (Exception e) {
                // A synchronous exception while sending returns "#ProcessED#", unlike the
                // send-failure path just above.
                e.printStackTrace();
                listener.onCallBackListener(tdxPageID, tdxFuncName, tdxCallBack, -1, "处理异常", "RESULT");
                return "#ProcessED#";
            }

        } else if (tdxFuncName.equals("tdxHQGGXXPKREQ")) {
            // The send result is ignored. Any reply is passed on with code 0 and the raw data,
            // whatever errCode says, and only the exception path reports -1.
            this.mTheSessionMgrProtocol.SendHqReq("HQGGXXPKREQ", param, new ITdxHqRecCallBack() {
                @Override
                public void onHqRec(Object o, int errCode, String errInfo, String data, String tag) {
                    if (listener != null) {
                        listener.onCallBackListener(tdxPageID, tdxFuncName, tdxCallBack, 0, data, "");
                    }
                }

                @Override
                public void exception(int errCode, String errInfo) {
                    if (listener != null) {
                        listener.onCallBackListener(tdxPageID, tdxFuncName, tdxCallBack, -1, "请求应答失败", "");
                    }
                }
            });
            return "#ProcessED#";
        } else if (tdxFuncName.equals("tdxMYSEARCHREQ")) {
            // Same pass-through pattern as the request above. data.toString() throws if the reply
            // data is null.
            this.mTheSessionMgrProtocol.SendHqReq("MYSEARCHREQ", param, new ITdxHqRecCallBack() {
                @Override
                public void onHqRec(Object o, int errCode, String errInfo, String data, String tag) {
                    if (listener != null) {
                        listener.onCallBackListener(tdxPageID, tdxFuncName, tdxCallBack, 0, data.toString(), "");
                    }
                }

                @Override
                public void exception(int errCode, String errInfo) {
                    if (listener != null) {
                        listener.onCallBackListener(tdxPageID, tdxFuncName, tdxCallBack, -1, "请求应答失败", "");
                    }
                }
            });
            return "#ProcessED#";
        } else if (tdxFuncName.equals("tdxCalcDate")) {

            // Same pattern: the raw reply goes to the listener with code 0.
            this.mTheSessionMgrProtocol.SendHqReq("MPCALCDATEREQ", param, new ITdxHqRecCallBack() {
                @Override
                public void onHqRec(Object o, int errCode, String errInfo, String data, String tag) {
                    if (listener != null) {
                        listener.onCallBackListener(tdxPageID, tdxFuncName, tdxCallBack, 0, data.toString(), "");
                    }
                }

                @Override
                public void exception(int errCode, String errInfo) {
                    if (listener != null) {
                        listener.onCallBackListener(tdxPageID, tdxFuncName, tdxCallBack, -1, "请求应答失败", "");
                    }
                }
            });

            return "#ProcessED#";
        } else if (tdxFuncName.equals("tdxGetDeepWarnData")) {

            // Same pattern: the raw reply goes to the listener with code 0.
            this.mTheSessionMgrProtocol.SendHqReq("HQREQ_GETDEEPWARNDATA", param, new ITdxHqRecCallBack() {
                @Override
                public void onHqRec(Object o, int errCode, String errInfo, String data, String tag) {
                    if (listener != null) {
                        listener.onCallBackListener(tdxPageID, tdxFuncName, tdxCallBack, 0, data, "");
                    }
                }

                @Override
                public void exception(int errCode, String errInfo) {
                    if (listener != null) {
                        listener.onCallBackListener(tdxPageID, tdxFuncName, tdxCallBack, -1, "请求应答失败", "");
                    }
                }
            });

            return "#ProcessED#";
        } else if (tdxFuncName.equals("tdxSetZxgFz")) {
            // No local work is done: the parameter is broadcast to subscribers under the same
            // name.
            mTdxAppCoreIn.SendSubscribeNotification("tdxSetZxgFz", param);
            return "#ProcessED#";
        } else if (tdxFuncName.equals("tdxOpenZxgFzEdit")) {//修改自选股分组
            // Subscribers are notified first, and then a screen is opened. In OEM mode the host's
            // listener is told instead, and nothing happens when the root view or its listener is
            // null.
            mTdxAppCoreIn.SendSubscribeNotification("tdxOpenZxgFzEdit", param);
            //OEM模式下通知宿主打开分组编辑
            if(tdxAppFuncs.getInstance().IsOemMode()){
                if(null!=tdxAppFuncs.getInstance().GetRootView()&&
                        null!=tdxAppFuncs.getInstance().GetRootView().GetOemListner()) {
                    tdxCallBackMsg theMsg = new tdxCallBackMsg("OPENZXGFZEDIT");
                    tdxAppFuncs.getInstance().GetRootView().GetOemListner().onOemNotify(theMsg.GetMsgObj());
                }
            }else {
                // Outside OEM mode the configured "HQZXGEDIT" item is opened through the normal
                // click path, with "firstgn" set to 1 in its bundle.
                tdxItemInfo zxgItemInfo = this.mTdxAppCoreIn.FindTdxItemInfoByKey("HQZXGEDIT");
                Bundle bundle = new Bundle();
                bundle.putInt("firstgn", 1);
                this.mTdxAppCoreIn.GetItemInfoClickProcess().onClickZdyListItem(zxgItemInfo, bundle);
            }
            return "#ProcessED#";

        } else if (tdxFuncName.equals("tdxCreateZxgFz")) {//添加自选股分组

            try {
                JSONObject jsonObject = new JSONObject(param);
                String strGroupName = jsonObject.optString("Name");
                tdxCallBackMsg theMsg = new tdxCallBackMsg("CreateGroup");
                theMsg.SetParam(strGroupName);
                // The root view answers "0" on success. Null or any other reply is reported as a
                // duplicate name, and the change notification is sent only on success.
                String jsonStr = tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(theMsg.GetMsgString());
                if (listener != null) {
                    if (jsonStr != null && jsonStr.equals("0")) {
                        listener.onCallBackListener(tdxPageID, tdxFuncName, tdxCallBack, 0, "创建分组成功.", "");
                        tdxAppFuncs.getInstance().SendSubscribeNotification("tdxZxgFzInfoChanged", "");
                    } else {
                        listener.onCallBackListener(tdxPageID, tdxFuncName, tdxCallBack, -1, "存在相同的分组名称,请重新输入.", "");
                    }
                }

            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            return "#ProcessED#";
        } else if (tdxFuncName.equals("tdxDeleteZxgFz")) {//删除自选股分组

            try {
                JSONObject jsonObject = new JSONObject(param);
                // "GroupName" must be an array of group names.
                JSONArray jsonArray = jsonObject.optJSONArray("GroupName");
                int arrayLenth = jsonArray.length();
                boolean bDelOk = true;
                // Blank names are skipped. The listener is told once, after the loop: success only
                // when every single delete answered "0".
                for (int i = 0; i < arrayLenth; i++) {
                    String strGroupName = jsonArray.getString(i);
                    if ((strGroupName == null || strGroupName.isEmpty())) continue;
                    //更新自选股当前分组
                    tdxProcessHq.GroupInfo theCurGroupInfo = tdxProcessHq.GROUP_INFO;
                    // When the group being deleted is the current one, subscribers are first
                    // switched to "ZXG_ALL", so no view is left on a removed group.
                    if (tdxProcessHq.GroupInfo.mszGroupID.contentEquals(strGroupName)) {
                        JSONObject jsonObjectItem = new JSONObject();
                        jsonObjectItem.put("GroupName", "ZXG_ALL");
                        jsonObjectItem.put("Name", "全部");
                        mTdxAppCoreIn.SendSubscribeNotification("tdxSetZxgFz", jsonObjectItem.toString());
                    }
                    tdxCallBackMsg theMsg = new tdxCallBackMsg("DelGroup");
                    theMsg.SetParam(strGroupName);
                    // For example, with names ["a","","b"], "" is skipped, "a" answers "0" and "b"
                    // answers anything else, so bDelOk ends false and failure is reported, but "a"
                    // has already been deleted.
                    bDelOk &= "0".equals(tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(theMsg.GetMsgString()));

                }

                if (listener != null) {
                    if (bDelOk) {
                        listener.onCallBackListener(tdxPageID, tdxFuncName, tdxCallBack, 0, "删除分组成功.", "");
                    } else {
                        listener.onCallBackListener(tdxPageID, tdxFuncName, tdxCallBack, -1, "删除分组失败", "");
                    }
                }
                // Sent after every loop, whether or not any delete succeeded and even when
                // listener is null.
                tdxAppFuncs.getInstance().SendSubscribeNotification("tdxZxgFzInfoChanged", "");

            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            return "#ProcessED#";
        } else if (tdxFuncName.equals("tdxRenameZxgFz")) {//重命名自选股分组

            try {
                JSONObject jsonObject = new JSONObject(param);
                String strGroupName = jsonObject.optString("Name");
                String newGroupName = jsonObject.optString("NewName");

                // The old name is set before the new name. Both default to "" when missing from
                // the JSON.
                tdxCallBackMsg theMsg = new tdxCallBackMsg("RenameZxgGroupName");
                theMsg.SetParam(strGroupName);
                theMsg.SetParam(newGroupName);
                String jsonStr = tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(theMsg.GetMsgString());


                // listener is used here without a null check, unlike in the create branch.
                if (jsonStr != null && jsonStr.equals("0")) {
                    listener.onCallBackListener(tdxPageID, tdxFuncName, tdxCallBack, 0, "重命名成功.", "");
                    tdxAppFuncs.getInstance().SendSubscribeNotification("tdxZxgFzInfoChanged", "");

                } else {
                    listener.onCallBackListener(tdxPageID, tdxFuncName, tdxCallBack, -1, "重命名失败", "");
                }

            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            return "#ProcessED#";
        } else if (tdxFuncName.equals("tdxSetAllZxgFzInfo")) {
            //替换所有分组

            try {
                JSONObject jsonObject = new JSONObject(param);
                JSONArray jsonArray = jsonObject.optJSONArray("GroupInfo");
                String GroupName;
                String GroupId;
                JSONArray jsonArrayNew = new JSONArray();
                // Drops every entry whose "GroupName" maps to the real file id "zxg". For example,
                // two entries where the first maps to "zxg" send only the second to "SetAllGroup".
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    GroupName = jsonObject.optString("GroupName");
                    GroupId = tdxProcessHq.GetZxgRealFileGroupID(GroupName);
                    if (!TextUtils.equals(GroupId, "zxg")) {
                        jsonArrayNew.put(jsonObject);
                    }
                }
                tdxCallBackMsg theMsg = new tdxCallBackMsg("SetAllGroup");
                theMsg.SetParam(jsonArrayNew.toString());
                String jsonStr = tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(theMsg.GetMsgString());
                if (jsonStr != null && jsonStr.equals("0")) {
                    listener.onCallBackListener(tdxPageID, tdxFuncName, tdxCallBack, 0, "设置分组信息成功.", "");
                    tdxAppFuncs.getInstance().SendSubscribeNotification("tdxZxgFzInfoChanged", "");
                } else {
                    listener.onCallBackListener(tdxPageID, tdxFuncName, tdxCallBack, -1, "设置分组信息失败", "");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return "#ProcessED#";
        } else if (tdxFuncName.equals("tdxSetAllZxgInfo")) //替换指定分组的所有数据
        {

            try {
                JSONObject jsonObject = new JSONObject(param);
                String strGroupName = jsonObject.optString("GroupName");
                String strZxgInfo = jsonObject.optString("ZxgInfo");
                tdxCallBackMsg theMsg = new tdxCallBackMsg("SetAllZXG");
                theMsg.SetParam(strGroupName);
                theMsg.SetParam(strZxgInfo);
                // The reply is ignored and the listener is never called in this branch.
                tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(theMsg.GetMsgString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "#ProcessED#";
        } else if (tdxFuncName.equals("tdxCloseDialog")) {
            // Forwarded unchanged to subscribers.
            mTdxAppCoreIn.SendSubscribeNotification("tdxCloseDialog", param);
            return "#ProcessED#";
        } else if (tdxFuncName.equals("tdxCopyZxgToOtherGroup")) {
            // The notification name has a trailing "s" that the function name lacks, so
            // subscribers must listen for "tdxCopyZxgToOtherGroups".
            mTdxAppCoreIn.SendSubscribeNotification("tdxCopyZxgToOtherGroups", param);
            return "#ProcessED#";
        } else if (tdxFuncName.equals("tdxCheckStkInZxgGroup")) {
            //检测股票是否在自选分组
            try {
                JSONObject jsonObject = new JSONObject(param);
                // "Code" and "Setcode" are required, and a missing one is reported as a parse
                // error. "ZXG_ALL" is turned into an empty group name before the lookup.
                String strCode = jsonObject.getString("Code");
                int iSetCode = jsonObject.getInt("Setcode");
                String strGroupName = jsonObject.optString("GroupName");
                if (strGroupName == null || strGroupName.equals("ZXG_ALL")) {
                    strGroupName = "";
                }
                // The answer is "1" or "0" with code 0, so a stock that is absent is not an error.
                if (tdxAppFuncs.getInstance().IsInZxgGroup(strGroupName, strCode, iSetCode)) {
                    listener.onCallBackListener(tdxPageID, tdxFuncName, tdxCallBack, 0, "1", "");
                } else {
                    listener.onCallBackListener(tdxPageID, tdxFuncName, tdxCallBack, 0, "0", "");
                }
                return "#ProcessED#";
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onCallBackListener(tdxPageID, tdxFuncName, tdxCallBack, -1, "解析错误", "");
                return "#ProcessED#";
            }
        } else if (tdxFuncName.equals("tdxDelStkFromZxgGroup")) {
            //从自选分组删除股票
            try {
                JSONObject jsonObject = new JSONObject(param);
                String strCode = jsonObject.getString("Code");
                int iSetCode = jsonObject.getInt("Setcode");
                String strGroupName = jsonObject.optString("GroupName");
                if (strGroupName == null || strGroupName.equals("ZXG_ALL")) {
                    strGroupName = "";
                }
                // Uses the same group-name rule as the check above. Success is reported whenever
                // parsing succeeds, without inspecting the delete.
                tdxProcessHq.getInstance().DelFromZxgGroup(strGroupName, strCode, iSetCode);
                listener.onCallBackListener(tdxPageID, tdxFuncName, tdxCallBack, 0, "操作成功", "");
                return "#ProcessED#";
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onCallBackListener(tdxPageID, tdxFuncName, tdxCallBack, -1, "解析错误", "");
                return "#ProcessED#";
            }
        } else if (tdxFuncName.equals("tdxGetZxgFzStockInfo")) {

            try {
                JSONObject jsonObject = new JSONObject(param);
                String strGroupName = jsonObject.optString("GroupName");
                // An empty group name means "ZXG_ALL". When the lookup returns null, no callback
                // is made at all.
                String szTempGroupName = TextUtils.isEmpty(strGroupName) ? "ZXG_ALL" : strGroupName;
                JSONArray strValueCodeJsonArray = tdxProcessHq.getInstance().GetAllZxgByGroupId(szTempGroupName);
                if (strValueCodeJsonArray != null)
                    listener.onCallBackListener(tdxPageID, tdxFuncName, tdxCallBack, 0, strValueCodeJsonArray.toString(), "");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return "#ProcessED#";
        } else if (tdxFuncName.equals("tdxGetZxgFzNum")) {
            //获取自选股数量

            try {
                JSONObject jsonObject = new JSONObject(param);
                String strGroupName = jsonObject.optString("GroupName");
                String szTempGroupName = TextUtils.isEmpty(strGroupName) ? "ZXG_ALL" : strGroupName;
                // The display name is first mapped to its real file group id, and the count is
                // taken for that file.
                String szRealFileName = tdxProcessHq.GetZxgRealFileGroupID(szTempGroupName);
                int iNum = tdxAppFuncs.getInstance().GetZxgGroupItemNum(szRealFileName);
                listener.onCallBackListener(tdxPageID, tdxFuncName, tdxCallBack, 0, iNum + "", "");
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onCallBackListener(tdxPageID, tdxFuncName, tdxCallBack, -1, "参数解析错误", "");
            }


            return "#ProcessED#";
        } else if (tdxFuncName.equals("tdxGetCurZxgFzInfo")) {
            //获取当前自选股分组信息
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Name", tdxProcessHq.getInstance().GetCurZxgGroupName());
                // The return value is not used. The group id sent back is read afterwards from the
                // static GroupInfo field.
                tdxProcessHq.getInstance().GetCurZxgGroupInfo();
                jsonObject.put("GroupName", tdxProcessHq.GroupInfo.mszGroupID);
                listener.onCallBackListener(tdxPageID, tdxFuncName, tdxCallBack, 0, jsonObject.toString(), "");
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onCallBackListener(tdxPageID, tdxFuncName, tdxCallBack, -1, "tian", "");
            }

            return "#ProcessED#";
        } else if (tdxFuncName.equals("tdxCleanJYCC")) {
            //增加清理持仓股信息
            tdxCallBackMsg theMsg = new tdxCallBackMsg("SetAllZXG");
            theMsg.SetParam("JY_WDCC");
            theMsg.SetParam("[]");
            tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(theMsg.GetMsgString());
            if (listener != null) {
                listener.onCallBackListener(tdxPageID, tdxFuncName, tdxCallBack, 0, "删除持仓自选股", "");
            }
            return "#ProcessED#";
        } else if (tdxFuncName.equals("tdxCleanZxgInfo")) //增加清空自选股分组信息
        {


            //清空之前直接清空文件信息
            String root = tdxAppFuncs.getInstance().GetUserDataPath() + "user/user_guest/";
            File dirPath = new File(root);
            //读取当前目录所有文件
            String szFileName;
            File[] files = dirPath.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (!files[i].isDirectory()) {
                        szFileName = files[i].getName();
                        if (TextUtils.isEmpty(szFileName)) continue;
                        if (szFileName.endsWith(".blk")) {
                            //保留自选股文件和持仓股文件
                            if (szFileName.equalsIgnoreCase("zxg.blk") || szFileName.equalsIgnoreCase("JY_WDCC.blk"))
                                continue;
                            tdxStaticFuns.DeleteFile(root + szFileName);
                        } else if (szFileName.equalsIgnoreCase("blocknew.cfg")) {
                            tdxStaticFuns.DeleteFile(root + szFileName);
                        }
                    }
                }
            }


            // The reload runs after the files are deleted, so the in-memory data is rebuilt from
            // what remains.
            tdxAppFuncs.getInstance().GetRootView().OnViewNotify(RootView.MSG_RELOADLOCALDATA, null);
            // After the reload, the holdings group and the current group's real file are cleared
            // through the root view.
            tdxCallBackMsg theMsg = new tdxCallBackMsg("ClearZxgInGroup");
            theMsg.SetParam("JY_WDCC"); //清持仓自选股
            theMsg.SetParam(0);
            tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(theMsg.GetMsgString());

            tdxCallBackMsg theMsg1 = new tdxCallBackMsg("ClearZxgInGroup");
            // The current group id is mapped to its real file id before being sent, the same
            // mapping used by the count branch.
            theMsg1.SetParam(tdxProcessHq.GetZxgRealFileGroupID(tdxProcessHq.getInstance().GetCurZxgGroupID())); //清除当前自选股
            theMsg1.SetParam(0);
            tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(theMsg1.GetMsgString());

            //切换到全部分组
            JSONObject jsonObjectItem = new JSONObject();
            try {
                jsonObjectItem.put("GroupName", "ZXG_ALL");
                jsonObjectItem.put("Name", "全部");
                mTdxAppCoreIn.SendSubscribeNotification("tdxSetZxgFz", jsonObjectItem.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (listener != null) {
                listener.onCallBackListener(tdxPageID, tdxFuncName, tdxCallBack, 0, "删除自选股信息", "");
            }
            return "#ProcessED#";

        } else if (tdxFuncName.equals("tdxMpTickData")) { //请求逐笔数据

            String strCode;
            int iSetCode,iStartxh,iWantnum;
            // 數據準備
            try {
                // Declared final so the reply callback can decode the answer with the same helper.
                final tdxMpTickUtil theMptickUtil = new tdxMpTickUtil();
                JSONObject jsonObject = new JSONObject(param);
                // The defaults are start index 0 and 10 items. Set code -1 marks "missing" for the
                // check below.
                iStartxh = jsonObject.optInt("Startxh", 0);
                iWantnum = jsonObject.optInt("Wantnum", 10);
                iSetCode = jsonObject.optInt("setcode", -1);
                strCode  = jsonObject.optString("code","");
                if(iSetCode==-1 || TextUtils.isEmpty(strCode)) {
                    if (listener != null) {
                        listener.onCallBackListener(tdxPageID, tdxFuncName, tdxCallBack, -1, "参数异常", "");
                    }
                    return "#ProcessED#";
                }
                // The set code and count are narrowed to short, so values above 32767 wrap: a
                // Wantnum of 40000 becomes -25536.
                tdxMpTickUtil.tdxMptickReq theReq = theMptickUtil.getTdxMpTickReq((short)iSetCode,strCode,0,iStartxh,(short)iWantnum,'\0');
                byte[] theArrByte = theMptickUtil.GetMpTickReqByte(theReq);
                // Sent through the engine's protocol with the tag "111". The byte reply is decoded
                // by the same helper and its toString text goes to the listener with code 0.
                tdxTx.mtdxTxEngine.GetSessionMgrProtocol().SendHqData(theReq.getReq(), theReq.getSetcode(), theArrByte, "111",  new ITdxArrayByteCallBack() {
                    @Override
                    public void onCallBack(Object o,byte[] ansBuf) {
                         tdxMpTickUtil.tdxMpTickAns theAns =  theMptickUtil.getMpTickAnsFromByte(ansBuf);
                         tdxLogOut.e("XXF",theAns.toString());
                        if(listener!=null){
                            listener.onCallBackListener(tdxPageID, tdxFuncName, tdxCallBack, 0,theAns.toString(),"");
                        }
                    }

                    @Override
                    public void exception(int errCode, String errInfo) {
                        // Errors are logged and forwarded as -1 with the protocol's error text.
                        tdxLogOut.e("XXF",String.format("%d %s",errCode,errInfo));
                        if(listener!=null){
                            listener.onCallBackListener(tdxPageID, tdxFuncName, tdxCallBack, -1,errInfo,"");
                        }
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
                if(listener!=null)
                    listener.onCallBackListener(tdxPageID, tdxFuncName, tdxCallBack, -1,"参数解析异常","");
            }

            return "#ProcessED#";
        }
        // Reached for unknown names, and after a successful tdxQueryHqCodeInfo send.
        return "#NoProcess#";
    }

    /**
     * 安装分享的指标
     * @param strZbJson 指标数据
     * @param iStorageType 存储类型
     * @return 1-安装成功，0-失败
     */
    public int AddShareZb(String strZbJson,int iStorageType){

        // The core returns a JSON string. A nonzero "result" means success, and zero, a missing
        // "result" or a null reply mean failure.
        String jsonResult = tdxProcessHq.getInstance().AddShareZb(strZbJson,iStorageType);
        if(null!=jsonResult){
            try {
                // Parsed with tdxJSONObject. Any parse error is caught below and reported as a
                // failed install.
                JSONObject jsonObject = new tdxJSONObject(jsonResult);
                if(0!=jsonObject.optInt("result",0)){
                    tdxAppFuncs.getInstance().ToastTs("\r\n指标安装成功.\r\n");
                    return 1;
                } else {
                    // The failure toast adds the core's "msg" text and passes extra display
                    // arguments.
                    tdxAppFuncs.getInstance().ToastTs("\r\n指标安装失败\r\n\r\n"+ jsonObject.optString("msg",""),0,1,3);
                    return 0;
                }
            } catch (Exception e) {
                tdxAppFuncs.getInstance().ToastTs("\r\n指标安装失败.\r\n");
                return 0;
            }
        }

        return 0;
    }
    /*
    * 根据指标数组，检查指标是否安装
    * 最多查询一万个
    * */
    public String CheckIsExistByZbJsArr(String zbJsArr){
        // Always returns a JSON object string: "{}" for null or unparsable input.
        JSONObject resultObject = new JSONObject();
        if(null==zbJsArr) return resultObject.toString();
        JSONArray jsonArray=null;
        try {jsonArray=new JSONArray(zbJsArr);}catch (Exception e){}
        if(null==jsonArray) return resultObject.toString();
        String key;
        // Checks at most 10000 entries; later ones are ignored. For example, ["a","b"] with only
        // "a" installed gives {"a":1,"b":0}, and a repeated id just rewrites its key.
        for(int i=0;i<tdxStaticFuns.MIN(jsonArray.length(),10000);++i){//指标查询控制在1W个
            key = jsonArray.optString(i,"");
            try {
                // An exception for one id is swallowed, so that key is left out and the loop
                // carries on.
                if(tdxProcessHq.getInstance().CheckIsExistZb(key)) resultObject.put(key,1);
                else resultObject.put(key,0);
            } catch (Exception e){
            }
        }
        return resultObject.toString();
    }


}
