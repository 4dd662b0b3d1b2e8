/*
 * Routes a click on a configured menu or list item to the action that the item describes.
 * onClickZdyListItem runs its gates in a fixed order. Edit and note items stop at once.
 * processPreIf may open a trade-unlock, trade-login or one-account login screen. processSDXCheck
 * may start an asynchronous risk check. Trade items may meet a forced password-change dialog.
 * After the gates it fills a Bundle, picks a view id by item type, and either posts a message to
 * the app's message observer or hands the id to a one-shot OEM create-view listener. Command items
 * go instead to ProcessCommand, which runs built-in commands or forwards the run tag to the module
 * action layer. The unlock and risk-check callbacks re-enter onClickZdyListItem with the same item
 * once they succeed.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.widget.Toast;

import com.karics.library.zxing.android.CaptureActivity;
import com.syvitix.AndroidCore.ITdxItemClickInterface;
import com.syvitix.AndroidCore.ITdxUIViewBase;
import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxFWRootView;
import com.syvitix.AndroidCore.tdxJsonJx;
import com.syvitix.AndroidCore.tdxProcessJy;
import com.syvitix.AndroidCore.tdxT2EEReuslt;
import com.syvitix.Control.tdxWebViewCtroller;
import com.syvitix.FrameCfg.tdxFrameCfg;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.tdxPermissions.tdxPerMissionFunction;
import com.syvitix.tdxPermissions.tdxPermissionListener;
import com.syvitix.tdxUtil.tdxClearCacheDir;
import com.syvitix.tdxUtil.tdxKEY;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

/**
 * 自定义列表内容点击处理
 */
public class tdxZdyListViewClickProcess implements ITdxItemClickInterface{
    //参数表对应值
    public static final String PREIF_PTJYLOGIN = "#IFPtJyLogin#";
    /**
     * Together with PREIF_PTJYLOGIN above, these tokens are compared with mstrPreIf in
     * processPreIf. They map to the account kinds passed to IsJyLogin and set as the current
     * account: 0 ordinary, 1 credit, 4 options, 2 futures. PREIF_LOGIN asks IsJyLogin(-1) and
     * names no kind.
     */
    public static final String PREIF_XYJYLOGIN = "#IFXyJyLogin#";
    public static final String PREIF_QQJYLOGIN = "#IFQqJyLogin#";
    public static final String PREIF_QHJYLOGIN = "#IFQhJyLogin#";
    public static final String PREIF_LOGIN = "#IFJyLogin#";


    /**
     * Compared with mstrPreIf in processPreIf. PREIF_CANUSEWDTG requires the one-account message
     * service to be logged in, and otherwise opens its login view.
     */
    public static final String PREIF_CANUSEZNKF = "#IFCanUseZnkf#";
    public static final String PREIF_CANUSEWDTG = "#IFCanUseWdtg#";

    //一户通登录
    public static final String PREIF_YHTLOGIN = "#IFYhtLogin#";

    /**
     * Results of onClickZdyListItem and ProcessCommand. A few paths return the literal 1, which
     * equals RESULT_OK. processPreIf and processSDXCheck use their own 0 (continue) and positive
     * (stop) values instead.
     */
    public static final int RESULT_NOPROECESS = 0;
    public static final int RESULT_OK = 1;
    public static final int RESULT_FAILED = -1;

    /**
     * Used for toasts, for starting activities, and for building JyFuncManage, tdxClearCacheDir
     * and permission helpers.
     */
    protected Context mContext;
    /**
     * When set, this replaces AddDefaultParam entirely. The #UrlYhtLoginStat# URLPARAM is then
     * added only if the listener adds it itself.
     */
    protected OnGetPreParamListener mGetPreParamListener = null;  //获取预参数接口
    /**
     * One-shot. The next click that reaches view creation hands the view id to this listener
     * instead of posting a message, then clears it.
     */
    protected OnOemCreateViewListener mOemCreateViewListener = null;
    /**
     * Static, so it is shared by every instance. It maps a native function's run tag to the view
     * id sent as msg.arg1.
     */
    protected static HashMap<String, Integer> mMapMainBarFuncId;

    public tdxZdyListViewClickProcess(Context theContext){
        mContext = theContext;
        // Each construction reads the table from tdxFrameCfg again. Because the field is static,
        // all instances use the table read by the latest construction.
        mMapMainBarFuncId = tdxFrameCfg.mMapMainBarFuncId;
    }

    /**
     * 行情界面导航栏点击事件
     * @param theItemInfo 行情界面导航栏配置项
     */
    public int onClickZdyListItem(tdxItemInfo theItemInfo){
        // Passes a null bundle and no creator listener. The full overload creates an empty bundle
        // later if none is given.
        return onClickZdyListItem(theItemInfo, null, null);
    }


    /**
     * 行情界面导航栏点击事件
     * @param theItemInfo 行情界面导航栏配置项
     * @param theDefultData 默认导航传递参数
     */
    public UIViewBase onOemClickZdyListItem(tdxItemInfo theItemInfo, Bundle theDefultData){
        // Cleared first so that a click stopped by a gate, a command or a recursion returns null,
        // not a view left from an earlier click. A view is returned only when an OEM create-view
        // listener was set before this call. Because the reference is weak, get() can also yield
        // null.
        mOemViewBaseRef = null;
        onClickZdyListItem(theItemInfo, theDefultData, null);
        if(mOemViewBaseRef != null)
            return mOemViewBaseRef.get();
        return null;
    }

    /**
     * 行情界面导航栏点击事件
     * @param theItemInfo 行情界面导航栏配置项
     * @param theDefultData 默认导航传递参数
     */
    public int onClickZdyListItem(tdxItemInfo theItemInfo, Bundle theDefultData){
        // Same as the one-argument form, but the caller's bundle is passed through and may be
        // filled in place.
        return onClickZdyListItem(theItemInfo, theDefultData, null);
    }

    //Oem模式下创建的View
    protected WeakReference<UIViewBase> mOemViewBaseRef = null;

    //三种处理流程
    //1\处理需要的参数 获取或构造
    //2\预获取处理可以直接去掉处理过程，直接执行下一步
    //3\执行操作过程

    //使用不同的返回值判断点击事件结束
    public int onClickZdyListItem(tdxItemInfo theParantItemInfo, Bundle theDefultData,
                                  ITdxUIViewBase.tdxCreatorListener theCreatorListener) {

        // A null item is not handled at all and reports RESULT_NOPROECESS.
        if(theParantItemInfo == null)
            return RESULT_NOPROECESS;

        tdxItemInfo lpItemInfo = theParantItemInfo;
        // Edit-type and note-type items are not actionable. They report success without running
        // any check or opening anything.
        if(lpItemInfo.IsEditType()) {
            return RESULT_OK;
        }


        if(lpItemInfo.IsNoteType())  //如果为说明文件类型,直接返回
        {
            return RESULT_OK;
        }
        //####前置检查@@@@@@@@@@@@@
        int lnRet = processPreIf(lpItemInfo, theDefultData);
        // processPreIf returns a positive value when it opened an unlock or login screen, and the
        // click stops. For example, a missing one-account login returns RESULT_OK, which is 1. The
        // next check, processSDXCheck, likewise returns 1 after starting the risk check, and its
        // callback repeats the click later.
        if(lnRet > 0){
            return RESULT_FAILED;
        }
        //####前置检查@@@@@@@@@@@@@

        //风险检查
        if(processSDXCheck(lpItemInfo, theDefultData, theCreatorListener) > 0)
            return RESULT_FAILED;

        //密码重置未重置标记强制修改密码弹窗;
        if (!lpItemInfo.mstrID.equals("Trade") && lpItemInfo.IsJyType()){
            // Trade items other than the Trade transition item and the change-password screen go
            // through the forced password-change check. Leaving out the change-password screen
            // stops the dialog from blocking the very screen it asks the user to open. The flag is
            // queried on every click. "1" shows a dialog with a single button, "2" shows one with
            // two buttons, and any other value lets the click continue.
            if (!lpItemInfo.mstrID.equals("GG.xgmm")){  //修改密码的界面
                String changePassWord = tdxAppFuncs.getInstance().QueryModuleInfo("query_curjyqzxgmmflag", "");
                // Mode "1". The only button opens the change-password view. The click itself
                // returns RESULT_FAILED at once, without waiting for the dialog.
                if (changePassWord.equals("1")){//不允许关闭强制弹窗
                    String str = tdxAppFuncs.getInstance().QueryModuleInfo("query_curjyqzxgmmts", "");
                    String sendPassWordDesc = "请先修改密码";  //弹窗显示文字
                    // Falls back to the built-in prompt when the module returns a null or empty
                    // text.
                    if (!((str == null) || (str.isEmpty()))){
                        sendPassWordDesc = str;
                    }
                    tdxAppFuncs.getInstance().GetViewManage().GetCurView().tdxMessageBox(0,"提示", sendPassWordDesc
                            , "确定", null, new UIDialogBase.tdxDialogClickListener() {
                                @Override
                                public void OnClickBtn(int n) {

                                    // Builds a navigation message like the one at the end of
                                    // onClickZdyListItem. arg2 = 2 is the same open position used
                                    // there for non-frame items, and FromQzxgmm marks the view as
                                    // opened by the forced-change prompt.
                                    Message msg = new Message();
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("FromQzxgmm", 1);
                                    msg.what = 1342177281;
                                    // GGQZXGMMVIEW equal to 1 selects the GG.xgmm screen. Any
                                    // other value, including the default 0, selects GG.ggxgmm.
                                    if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("GGQZXGMMVIEW", 0) == 1){//ztzx

                                        bundle.putString("tdxItemInfo", "GG.xgmm");  //ztzx修改密码界面
                                        msg.arg1 = UIViewDef.UIVIEW_JYVIEW_XGMM;
                                    }else{ //jyzx
                                        bundle.putString("tdxItemInfo", "GG.ggxgmm");  //jyzx修改密码界面
                                        msg.arg1 = UIViewDef.UIVIEW_JYVIEW_GGXGMM;

                                    }
                                    msg.arg2 = 2;
                                    msg.setData(bundle);
                                    tdxAppFuncs.getInstance().GetHandler().sendMessage(msg);

                                }
                            });
                    return RESULT_FAILED;
                }else if (changePassWord.equals("2")) {//允许关闭强制弹窗；
                    String str = tdxAppFuncs.getInstance().QueryModuleInfo("query_curjyqzxgmmts", "");
                    String sendPassWordDesc = "请先修改密码";  //弹窗显示文字
                    if (!((str == null) || (str.isEmpty()))) {
                        sendPassWordDesc = str;
                    }
                    tdxAppFuncs.getInstance().GetViewManage().GetCurView().tdxMessageBox(0, "提示", sendPassWordDesc
                    , "取消", "确定", new UIDialogBase.tdxDialogClickListener() {

                        @Override
                        public void OnClickBtn(int n) {

                            // Mode "2". Button value 1 sends ResetCURJYPWDDIALOGFLAG to the module
                            // layer and opens nothing. Any other button value opens the
                            // change-password view, as in mode "1".
                            if (n == 1) {
                                tdxAppFuncs.getInstance().SetModuleActions("ResetCURJYPWDDIALOGFLAG", "", null);
                            } else {
                                Message msg = new Message();
                                Bundle bundle = new Bundle();
                                bundle.putInt("FromQzxgmm", 1);
                                msg.what = 1342177281;
                                if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("GGQZXGMMVIEW", 0) == 1) {//ztzx
                                    bundle.putString("tdxItemInfo", "GG.xgmm");  //ztzx修改密码界面
                                    msg.arg1 = UIViewDef.UIVIEW_JYVIEW_XGMM;
                                } else { //jyzx
                                    bundle.putString("tdxItemInfo", "GG.ggxgmm");  //jyzx修改密码界面
                                    msg.arg1 = UIViewDef.UIVIEW_JYVIEW_GGXGMM;
                                }
                                msg.arg2 = 2;
                                msg.setData(bundle);
                                tdxAppFuncs.getInstance().GetHandler().sendMessage(msg);
                            }
                        }
                    });
                // Returned whatever the user later chooses, so the original item is not opened
                // here even when the dialog is dismissed.
                return RESULT_FAILED;
                }
            }
        }

        // From here on the bundle is never null. When the caller supplied one, it is filled in
        // place, so the caller sees the added keys.
        if(theDefultData == null)
            theDefultData = new Bundle();


        // Pre-parameters are added before the type dispatch, so a recursive click through Trade or
        // a tool item fills the same bundle again.
        if(mGetPreParamListener != null)
            mGetPreParamListener.onGetPreParam(lpItemInfo, theDefultData);
        else
            AddDefaultParam(lpItemInfo,theDefultData);


        // Web-like item types carry their page path under "webpage". This is set before dispatch,
        // so it is also passed along when a branch recurses.
        if(lpItemInfo.IsLocalUrl() || lpItemInfo.IsJyUrl() || lpItemInfo.IsGGUrl()
                || lpItemInfo.IsNetUrl() || lpItemInfo.IsWeexType() || lpItemInfo.IsCordovaType()){  //URL类型 网络类型时
            theDefultData.putString("webpage", lpItemInfo.mstrRunTag);  //webpage为页面路径
        }


        // The message id is fixed. arg1 gets the view id chosen below, and arg2 gets the open
        // position chosen after dispatch.
        Message msg = new Message();
        msg.what = 1342177281;
        // Stays 0 when no branch sets it. For example, a mutex-tab item whose id is not Trade sets
        // no action and puts no tdxItemInfo into the bundle.
        int lnAction = 0;
        // The branches are tested in order and the first match wins. An item that passes several
        // type tests takes the earliest matching branch.
        if(lpItemInfo.IsZdyViewLayoutView())
        {
            lnAction = UIViewDef.UIVIEW_VIEW_ZDYLISTVIEW;
            theDefultData.putString("tdxItemInfo", lpItemInfo.mstrID);
        }
        else if(lpItemInfo.IsMutextTabView()){ //交易过渡界面处理
            // The Trade transition item resolves to a concrete trade module. query_curjytype "1"
            // selects Trade.Credit. Null, empty, "0" or any other value, such as "2", selects
            // Trade.Stock. If the module is not configured, the click ends with RESULT_OK.
            if(lpItemInfo.mstrID.equals("Trade")){
                String lstrJyType = tdxAppFuncs.getInstance().QueryModuleInfo("query_curjytype","");
                String strModuleId = "Trade.Stock";
                if(!((lstrJyType == null) || (lstrJyType.isEmpty())) && !lstrJyType.equals("0")){
                    if(lstrJyType.equals("1"))//1信用
                        strModuleId = "Trade.Credit";
                }
                tdxItemInfo itemInfo = tdxFrameCfgV3.getInstance().FindTradeItemInfoByID(strModuleId);//获关联的交易模块
                if(itemInfo == null)
                    return RESULT_OK;

                // The recursive click runs every gate again for the concrete module. It passes the
                // filled bundle but not theCreatorListener.
                return onClickZdyListItem(itemInfo,theDefultData);
            }
        }
        else if(lpItemInfo.IsZdyTool()){ //自定义命令工具项目

            // A tool item names its real target by mstrRunTag. The target is flagged as trade if
            // the tool is one, and it records the tool as its parent so that the tab branch can
            // read FirstItem and Funid from it.
            tdxItemInfo itemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(lpItemInfo.mstrRunTag);//获取实际展示的项目
            if(itemInfo == null)
                return RESULT_OK;

            if(lpItemInfo.IsJyType())
                itemInfo.SetJyFlag(true);

            itemInfo.mParantItemInfo = lpItemInfo;
            // Recursion keeps the bundle but drops theCreatorListener, so a creator callback is
            // not passed to the target's view.
            return onClickZdyListItem(itemInfo,theDefultData);
        }
        else if(lpItemInfo.IsZdyTabView()) //自定义TabWidget显示 自定义的Tab上如果含有子项的话，则需要传递子项第一项
        {
            // A tab item opens the trade tab view when either the tab flag or the trade flag is
            // set, and the plain tab view otherwise.
            if(lpItemInfo.IsJyTab() || lpItemInfo.IsJyType()){
                lnAction = UIViewDef.UIVIEW_VIEW_ZDYTABVIEW_JY;  //交易界面
            }
            else{
                lnAction = UIViewDef.UIVIEW_VIEW_ZDYTABVIEW; //自定义tab界面
            }
            tdxItemInfo lpParantItemInfo = lpItemInfo.mParantItemInfo;
            // Tab selection applies only when the tab was reached through a tool item. A non-empty
            // FirstItem run parameter wins. Otherwise the tool's index among its parent's children
            // is used, for example "2" for the third child, and "0" if it is not found. No
            // TabFirstNo is set when the tool has no parent or the parent has no child list.
            if(lpParantItemInfo != null && lpParantItemInfo.IsZdyTool()) //只有工具选项需要选择Tab界面
            {

                String strFirstNo = lpParantItemInfo.getRunParamValue("FirstItem");
                if((strFirstNo != null) && !strFirstNo.isEmpty())
                    theDefultData.putString("TabFirstNo",strFirstNo);
                else
                {
                    int nIndex = 0;
                    if((lpParantItemInfo.mParantItemInfo != null) &&
                            (lpParantItemInfo.mParantItemInfo.mChildList != null))
                    {
                        int lnPos = lpParantItemInfo.mParantItemInfo.mChildList.indexOf(lpParantItemInfo);
                        if(lnPos >= 0)
                            nIndex = lnPos;
                        theDefultData.putString("TabFirstNo", ""+nIndex);
                    }
                }

                // Funid is copied from the tool's run parameters even when it is null or empty.
                String strFunid = lpParantItemInfo.getRunParamValue("Funid");
                theDefultData.putString("Funid",strFunid);
            }

            theDefultData.putString("tdxItemInfo", lpItemInfo.mstrID);

            //添加嵌套的交易模块判断
            if(lnAction == UIViewDef.UIVIEW_VIEW_ZDYTABVIEW_JY)
            {
                // If the current view's base item reports this tab item through IsAncientItem,
                // that view is reused. It gets the new bundle and a JYTabReopenFirstItem callback
                // instead of a second trade view being opened.
                UIViewBase lpCurView = tdxAppFuncs.getInstance().GetCurView();
                if(lpCurView != null)
                {
                    tdxItemInfo lpItemInfoTmp = lpCurView.GetBaseItemInfo();
                    if(lpItemInfoTmp != null && lpItemInfoTmp.IsAncientItem(lpItemInfo))  //如果交易模块，则发送切换第一项操作即可
                    {
                        lpCurView.setBundleData(theDefultData);
                        tdxCallBackMsg callBackMsg = new tdxCallBackMsg("JYTabReopenFirstItem");
                        lpCurView.SendCallBackMsg(callBackMsg.GetMsgObj()); //重置第一项指示
                        return RESULT_OK;
                    }
                }
            }
        }
        else if(lpItemInfo.IsZdyHqZonesView()
                && !tdxAppFuncs.getInstance().IsOemMode()) //非oemMode模式，则直接为分区排序
        {
            // The zone view is used only outside OEM mode. In OEM mode a zone item falls through
            // to the later type tests.
            lnAction = UIViewDef.UIVIEW_VIEW_HQSCZONEVIEW;
            theDefultData.putString("tdxItemInfo", lpItemInfo.mstrID);
        }
        else if(lpItemInfo.IsFrameSecView())
        {
            lnAction = UIViewDef.UIVIEW_VIEW_ZDYFRAMESECVIEW;
            theDefultData.putString("tdxItemInfo", lpItemInfo.mstrID);
        }
        else if(lpItemInfo.IsJyUrl()){
            lnAction = UIViewDef.UIVIEW_VIEW_JYWEBVIEW;
            theDefultData.putString("tdxItemInfo", lpItemInfo.mstrID);
        }
        else if(lpItemInfo.IsX5WebView()){ //线上Web
            lnAction = UIViewDef.UIVIEW_VIEW_X5Webview;
            theDefultData.putString("tdxItemInfo", lpItemInfo.mstrID);

        }
        else if(lpItemInfo.IsSegmentType()){ //分割线 根本不能被点击
            // Segment separators are not actionable and report success.
            return RESULT_OK;
        }
        else if(lpItemInfo.IsWeexType()){
            lnAction = UIViewDef.UIVIEW_VIEW_WEEXVIEW;
            theDefultData.putString("tdxItemInfo", lpItemInfo.mstrID);

        }
        else if(lpItemInfo.IsCordovaType())
        {
            lnAction = UIViewDef.UIVIEW_VIEW_DF_CORDOVA_WEBVIEW;
            theDefultData.putString("tdxItemInfo", lpItemInfo.mstrID);

        }
        else if(lpItemInfo.IsFlutterType())
        {
            lnAction = UIViewDef.UIVIEW_VIEW_FLUTTERVIEW;
            theDefultData.putString("tdxItemInfo", lpItemInfo.mstrID);

        }
        else if(lpItemInfo.IsCommand())  //处理Command命令
        {
            // Command items return ProcessCommand's result directly. They skip the open-position
            // logic and the OEM create-view listener.
            return ProcessCommand(lpItemInfo, theDefultData);
        }
        else if(lpItemInfo.IsOemCommand())
        {
            // OEM command items are not opened here. The item id and then its run parameter are
            // sent to the root view's OEM notification.
            tdxCallBackMsg aCallBackMsg = new tdxCallBackMsg("OemCommand");
            aCallBackMsg.SetParam(lpItemInfo.mstrID);
            aCallBackMsg.SetParam(lpItemInfo.mstrRunParam);
            tdxAppFuncs.getInstance().GetRootView().SendOemNotify(aCallBackMsg.GetMsgObj());
            return RESULT_OK;
        }
        else
        {
            // Native functions look up their view id by run tag. An unregistered tag shows a toast
            // with the item's title and id and fails the click. Every other remaining item opens
            // as the generic frame web view.
            if(lpItemInfo.IsNativeFunc()){ //处理本地功能
                //从HashMap中查询
                Integer lnFuncId = mMapMainBarFuncId.get(lpItemInfo.mstrRunTag);
                if(lnFuncId != null)
                    lnAction = lnFuncId.intValue(); //返回值
                else
                {
                    Toast toast = Toast.makeText(mContext,"功能:"+lpItemInfo.mstrTitle+"("+lpItemInfo.mstrID+")"+"未注册.", Toast.LENGTH_SHORT);
                    toast.show();
                    return RESULT_FAILED;
                }
            }
            else
                lnAction = UIViewDef.UIVIEW_VIEW_FRAMEWEB;
            theDefultData.putString("tdxItemInfo", lpItemInfo.mstrID);

        }

        // Without an OEM create-view listener, the view is created by posting the message to the
        // activity message observer.
        if(mOemCreateViewListener == null){  //OemCreateViewListener为设置了准备创建的View的参数列表
            msg.arg1 = lnAction;
            // Frame items use open position 4. Other items use 1 when ViewOpenType parses to 1,
            // meaning the first screen on dual-screen devices, and 2 otherwise. For example, "1"
            // gives 1, while "2" or an empty value gives 2.
            if(lpItemInfo.IsFrameItem()){  //当安排为Frame上面新建
                msg.arg2 = 4;  //新建位置
            }
            else{
                //处理非框架类
                if(theDefultData != null){  //当传递ViewOpenType类型时，指向了打开类型，
                    //1:左右模式，用于双屏设备，在第一屏打开
                    String viewType = theDefultData.getString("ViewOpenType"); //双屏打开参数
                    if(!((viewType == null) || (viewType.isEmpty()))
                            && tdxTransfersDataTypeUtil.GetParseInt(viewType) == 1){
                        msg.arg2 = 1;  //新建
                    }
                    else{
                        msg.arg2 = 2;  //新建
                    }
                }
                else
                    msg.arg2 = 2;  //新建
            }
            msg.setData(theDefultData);
            // The creator listener travels with the message so that it can be notified once the
            // view is built.
            msg.obj = theCreatorListener;  //用于创建完成，进行消息回调
            tdxAppFuncs.getInstance().GetTdxMsgHandleObserver().NotifyActivityMsgHandle(msg);
        }
        else
        {
            //创建View后，清除mOemCreateViewListener,防止会影响点击功能

            UIViewBase lpView = mOemCreateViewListener.onCreateView(lnAction,theDefultData);
            // The view is kept for onOemClickZdyListItem. Clearing the listener sends the next
            // click back through the message observer. theCreatorListener is not used on this
            // path.
            mOemViewBaseRef = new WeakReference<>(lpView);
            mOemCreateViewListener = null;
        }

        return 	RESULT_OK;
    }

    /**
     * Only the #UrlYhtLoginStat# pre-parameter is handled. It adds URLPARAM "LoginStat=1" when the
     * message service, its send-data manager and its login all check out, and "LoginStat=0"
     * otherwise. Any other pre-parameter adds nothing.
     */
    protected void AddDefaultParam(tdxItemInfo itemInfo, Bundle dataBundle){
        if(itemInfo == null)
            return;
        if(itemInfo.mstrPreParam == null || dataBundle == null)
            return;

        //一户通登录状态
        if(itemInfo.mstrPreParam.equals("#UrlYhtLoginStat#")){
            //判断目前的一户通登录状态
            if((tdxAppFuncs.getInstance().GetMsgServiceManager() != null) &&
                    (tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() != null) &&
                    (tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk())){
                dataBundle.putString("URLPARAM", "LoginStat=1");
            }else
                dataBundle.putString("URLPARAM", "LoginStat=0");
        }
    }

    /**
     * Returns 0 to let the click continue and a positive value to stop it. It returns -1 for a
     * null item, and callers check only for a positive value.
     */
    protected int processPreIf(tdxItemInfo theItemInfo, Bundle theDefultData){
        if(theItemInfo == null)
            return -1;

        // An item with no precondition always continues.
        if((theItemInfo.mstrPreIf == null) || (theItemInfo.mstrPreIf.isEmpty()))
            return 0;

        if(theItemInfo.mstrPreIf.equals(PREIF_PTJYLOGIN) ||
                theItemInfo.mstrPreIf.equals(PREIF_XYJYLOGIN) ||
                theItemInfo.mstrPreIf.equals(PREIF_QQJYLOGIN) ||
                theItemInfo.mstrPreIf.equals(PREIF_QHJYLOGIN) ||
                theItemInfo.mstrPreIf.equals(PREIF_LOGIN)){
            //判断目前是否锁定交易
            if(tdxProcessJy.getInstance().IsTradeLock()){
                //弹出解锁登录界面,解锁成功后收到UnLockJySuc
                //解锁Jy交易界面
                JyFuncManage lpJyManage = new JyFuncManage(mContext);
                // A locked trade session opens the unlock flow and stops the click with 1. When
                // the flow reports UnLockJySuc, the same item is clicked again with the same
                // bundle. That call uses the two-argument overload, so no creator listener is
                // passed.
                lpJyManage.ProcessJyActionEx("TM_LOCKJY",null, new ITdxUIViewBase.tdxCreatorListener() {
                    @Override
                    public void OnNotifyCreator(String lpEventID, String lpExtend) {

                        if(lpEventID.equals("UnLockJySuc")) {
                            //解锁成功
                            tdxZdyListViewClickProcess.this.onClickZdyListItem(theItemInfo, theDefultData);
                        }

                    }
                });
                return 1;
            }
            else{
                //判断是否已经登录
                int lnZQLB = -1;
                // Starts as true and is overwritten by the one token that matches. Each token asks
                // IsJyLogin for its account kind: -1, 0, 1, 2 or 4.
                boolean lbIsLogin = true;
                if(theItemInfo.mstrPreIf.equals(PREIF_LOGIN))
                    lbIsLogin = tdxAppFuncs.getInstance().IsJyLogin(-1) ? true : false;

                if(theItemInfo.mstrPreIf.equals(PREIF_PTJYLOGIN))
                    lbIsLogin = tdxAppFuncs.getInstance().IsJyLogin(0) ? true : false;

                if(theItemInfo.mstrPreIf.equals(PREIF_XYJYLOGIN))  //ysu
                    lbIsLogin = tdxAppFuncs.getInstance().IsJyLogin(1) ? true : false;

                if(theItemInfo.mstrPreIf.equals(PREIF_QHJYLOGIN))
                    lbIsLogin = tdxAppFuncs.getInstance().IsJyLogin(2) ? true : false;

                if(theItemInfo.mstrPreIf.equals(PREIF_QQJYLOGIN))
                    lbIsLogin = tdxAppFuncs.getInstance().IsJyLogin(4)?true:false;

                if(lbIsLogin)
                {
                    //已登录时，按配置设置当前交易账号
                    if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYIFLOGINJUMP", 0) > 0)
                    {
                        // With JYIFLOGINJUMP above 0, a logged-in kind-specific token also makes
                        // that kind the current trade account. PREIF_LOGIN leaves lnZQLB at -1 and
                        // sets nothing. Either way the click continues.
                        if(theItemInfo.mstrPreIf.equals(PREIF_PTJYLOGIN))
                            lnZQLB = 0;
                        else if(theItemInfo.mstrPreIf.equals(PREIF_XYJYLOGIN))
                            lnZQLB = 1;
                        else if(theItemInfo.mstrPreIf.equals(PREIF_QQJYLOGIN))
                            lnZQLB = 4;
                        else if(theItemInfo.mstrPreIf.equals(PREIF_QHJYLOGIN))
                            lnZQLB = 2;
                        if(lnZQLB >= 0)
                        {
                            tdxAppFuncs.getInstance().SetModuleActions("set_curjyzhinfo", lnZQLB+"",null);
                            return 0;
                        }
                    }
                    return 0;   //0表示可以继续执行
                }


                //交易登录界面
                Bundle lpBundle = new Bundle();
                // The caller's bundle is copied, so the login flow gets the same parameters while
                // the caller's bundle is left unchanged.
                if(theDefultData != null)
                    lpBundle.putAll(theDefultData);
                Message msg = new Message();
                msg.what = 1342177281;
                msg.arg1 = UIViewDef.UIVIEW_JYVIEW_LOGIN;
                if(theItemInfo.IsFrameItem()){
                    msg.arg2 = 4;
                }
                else{
                    msg.arg2 = 2;
                    lpBundle.putString("tdxItemInfo", theItemInfo.mstrID);
                }

                // yhxxdlfs tells the login which account kind to use. PREIF_LOGIN adds no kind.
                if(theItemInfo.mstrPreIf.equals(PREIF_XYJYLOGIN))
                    lpBundle.putInt("yhxxdlfs", 1); //信用登录
                else if(theItemInfo.mstrPreIf.equals(PREIF_QQJYLOGIN))
                    lpBundle.putInt("yhxxdlfs", 4); //期权登录
                else if(theItemInfo.mstrPreIf.equals(PREIF_QHJYLOGIN))
                    lpBundle.putInt("yhxxdlfs", 2); //期货登录
                else if(theItemInfo.mstrPreIf.equals(PREIF_PTJYLOGIN))
                    lpBundle.putInt("yhxxdlfs", 0); //普通登陆

                // These keys carry this item's id to the login flow under jyloginedaction and
                // jyloginedparam.
                lpBundle.putString("jyloginedaction", "jymenu");
                lpBundle.putString("jyloginedparam", theItemInfo.mstrID);
                if(theDefultData != null)
                {
                    // A non-empty security code from the caller's bundle is carried into the login
                    // bundle.
                    String strZqdm = theDefultData.getString("zqdm");  //默认参数
                    if(!((strZqdm == null) || strZqdm.isEmpty()))
                        lpBundle.putString("zqdm", strZqdm);
                }

                msg.setData(lpBundle);

                JyFuncManage lpJyManage = new JyFuncManage(mContext);
                lpJyManage.ProcessJyActionEx("TM_LOGINJY", lpBundle,null);

                // The sliding menu is closed 15 ms after the login action is started, and only if
                // it is showing.
                tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(tdxFWRootView.getInstance().GetSlidingMenu() != null
                                && tdxFWRootView.getInstance().GetSlidingMenu().isMenuShowing()){
                            tdxFWRootView.getInstance().GetSlidingMenu().toggle();
                        }
                    }
                }, 15);//15ms调用

                return 1; //表示登录界面被打开。此次执行结束
            }
        }
        else if(theItemInfo.mstrPreIf.equals(PREIF_YHTLOGIN)){  //一户通登录
            // With no one-account login, the menu is closed and the login path is chosen by
            // PHONECHECKNEW. A value of 2 clicks the custom ZDYFIRSTREG item through the app's
            // shared click processor. Any other value opens the standard login view. The click
            // then stops with RESULT_OK. When the user is already logged in, this falls through
            // and returns 0.
            if((tdxAppFuncs.getInstance().GetMsgServiceManager() == null) ||
                    (tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() == null) ||
                    !tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk()){
                //弹出一户通登录界面
                if(tdxFWRootView.getInstance().GetSlidingMenu() != null
                        && tdxFWRootView.getInstance().GetSlidingMenu().isMenuShowing()){
                    tdxFWRootView.getInstance().GetSlidingMenu().toggle();  //关闭菜单界面
                }

                //检查配置表, 如果为自定义验证方式，进入自定义验证界面
                if((tdxAppFuncs.getInstance().GetQsCfgIntFrame("PHONECHECKNEW",0) != 2)){
                    tdxAppFuncs.getInstance().jumpYhtLoginView(null);
                }else{   //如果为自定义登录
                    tdxItemInfo lpItemInfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey("ZDYFIRSTREG");
                    if(lpItemInfo == null){
                        tdxAppFuncs.getInstance().ToastTs("自定义验证界面在UIConfig中未定义");
                        // If the custom verification item is missing, a toast is shown and 0 is
                        // returned, so the original click still goes ahead.
                        return 0;
                    }
                    tdxAppFuncs.getInstance().GetItemInfoClickProcess().onClickZdyListItem(lpItemInfo,null);
                }
                return RESULT_OK;
            }
        }
        else if(theItemInfo.mstrPreIf.equals(PREIF_CANUSEZNKF)){
            //慧智能客服判断

        }
        else if(theItemInfo.mstrPreIf.equals(PREIF_CANUSEWDTG)){
            // Shows a toast, then opens a login. The standard path posts a message to the handler:
            // LOGINVIEWMODE 2 opens the phone-check view for item GRZL, and any other mode opens
            // the service login for GRZLYHTDL. PHONECHECKNEW 2 uses the custom ZDYFIRSTREG item
            // instead.
            if((tdxAppFuncs.getInstance().GetMsgServiceManager() == null) ||
                    (tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() == null)
                    || !tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk()){
                tdxAppFuncs.getInstance().ToastTs("一户通未登录.");

                //检查配置表, 如果为自定义验证方式，进入自定义验证界面
                if((tdxAppFuncs.getInstance().GetQsCfgIntFrame("PHONECHECKNEW",0) != 2)){
                    //一户通登录未登录
                    Message msg = new Message();
                    Bundle lpBundle = new Bundle();
                    //进入一户通登录界面
                    lpBundle.putString("tdxItemInfo", "GRZLYHTDL");
                    msg.what = 1342177281;
                    if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("LOGINVIEWMODE",0) == 2){//登录
                        msg.arg1 = UIViewDef.UIVIEW_VIEW_PHONECHECK_GH;
                        lpBundle.putString("tdxItemInfo", "GRZL");
                    }else
                        msg.arg1 = UIViewDef.UIVIEW_VIEW_SERVICEYHTDL;
                    msg.arg2 = 2;
                    // The bundle asks the opened view to close the navigation menu, and the menu
                    // is also closed directly below.
                    lpBundle.putBoolean("SlidingMenuToggle",true);//登录时关闭导航菜单
                    msg.setData(lpBundle);
                    tdxAppFuncs.getInstance().GetHandler().sendMessage(msg);

                    //收起slidingmenuview
                    if(tdxFWRootView.getInstance().GetSlidingMenu() != null
                            && tdxFWRootView.getInstance().GetSlidingMenu().isMenuShowing())
                        tdxFWRootView.getInstance().GetSlidingMenu().toggle();

                    return RESULT_OK;
                }else{   //如果为自定义登录
                    tdxItemInfo lpItemInfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey("ZDYFIRSTREG");
                    if(lpItemInfo == null){
                        tdxAppFuncs.getInstance().ToastTs("自定义验证界面在UIConfig中未定义");
                        return 0;
                    }
                    tdxAppFuncs.getInstance().GetItemInfoClickProcess().onClickZdyListItem(lpItemInfo,null);
                    return RESULT_OK;
                }
            }
        }

        // Reached when the precondition is met, when its token matches none of the known values,
        // and for PREIF_CANUSEZNKF.
        return 0;
    }


    /**
     * Records the operation with the root view, then dispatches on mstrRunTag. Several branches
     * return after starting asynchronous work. The OEMCOMMAND, scan, browser-URL, OpenUIID and
     * forwarding branches reach the final RESULT_NOPROECESS.
     */
    public int ProcessCommand(tdxItemInfo theItemInfo, Bundle theDefultData)
    {
        if(theItemInfo == null)
            return RESULT_FAILED;
        //记录操作信息
        tdxAppFuncs.getInstance().GetRootView().SetClientOperInfo(theItemInfo.mstrID,theItemInfo.mstrRunTag,"",tdxKEY.KEY_XWTJ_CMD,theItemInfo.mstrRunParam,"");

        //判断是什么命令
        if(theItemInfo.mstrRunTag.equals("QCHC"))  //清除缓存
        {
            // Cache clearing asks first. Button value 1 starts a tdxClearCacheDir task, whose
            // callback shows the "cleared" toast. The command returns RESULT_FAILED right after
            // showing the dialog, before the user answers.
            tdxAppFuncs.getInstance().GetRootView().tdxMessageBox(0,"提示","确定清除缓存数据?","确定","取消",new UIDialogBase.tdxDialogClickListener() {
                @Override
                public void OnClickBtn(int n) {
                    if(n==1) //确定
                    {
                        new tdxClearCacheDir(mContext,new tdxClearCacheDir.tdxClearCacheCallBackListener() {
                            @Override
                            public void ontdxClearCacheCallBack(int lnCount, String lpDir) {

                                Toast.makeText(mContext,"缓存内容已经清空！",Toast.LENGTH_LONG).show();

                            }
                        }).execute();
                    }
                }
            });

            return RESULT_FAILED;
        }
        else if(theItemInfo.mstrRunTag.equals("LockTrade")) //临时锁定交易
        {
            //先检测是否登陆交易成功
            if(!tdxAppFuncs.getInstance().IsJyLogin(-1))
                Toast.makeText(mContext, "交易未登陆！", Toast.LENGTH_LONG).show();
            else
            {
                //交易已经处于锁定状态
                Toast.makeText(mContext, "交易已经锁定!",Toast.LENGTH_LONG).show();
            }
            // Only shows a toast: "not logged in" when IsJyLogin(-1) is false, and "already
            // locked" otherwise. It returns 1, the value of RESULT_OK.
            return 1; //此处返回1 表示按本处理流程不需要再进行了
        }
        else if(theItemInfo.mstrRunTag.equals("OEMZXKF")) //在线客服
        {
            //在线客服
            int lnZXKFConf = tdxAppFuncs.getInstance().GetQsCfgIntFrame("OEMZXKFTYPE", 0);
            // OEMZXKFTYPE 0 reports missing configuration. 1 starts a customer-service activity
            // named in OEMZXKFPARAM. Any other value does nothing. All of these return RESULT_OK,
            // except an empty class name, which returns RESULT_NOPROECESS.
            if(lnZXKFConf == 0)
                tdxAppFuncs.getInstance().ToastTs("在线客服参数未配置");
            else if(lnZXKFConf == 1)
            {
                //定制客服
                String lpZxkfClsPartr = null;
                String lpParamPartr = null;
                lpParamPartr = tdxAppFuncs.getInstance().GetQsCfgStringFrame("OEMZXKFPARAM", "");
                if((lpParamPartr != null) && !lpParamPartr.isEmpty())
                {
                    // The text is split at the first "|" only. For example, "a.b.Kf|x=1|y=2" gives
                    // the class a.b.Kf and the URLPARAM "x=1|y=2".
                    String[] strZXKFClsParam = lpParamPartr.split("\\|", 2);
                    Intent intent = new Intent();
                    if(strZXKFClsParam.length > 1 && strZXKFClsParam[1] != null) //存在说明块参数
                    { //存在一段url网页
                        intent.putExtra("URLPARAM", strZXKFClsParam[1]);
                    }

                    try {
                        lpZxkfClsPartr = strZXKFClsParam[0];
                        if (lpZxkfClsPartr == null || lpZxkfClsPartr.length() < 1)
                            return RESULT_NOPROECESS;

                        // The class is loaded by name at run time. If it cannot be found, the
                        // trace is printed and a toast is shown, and the result is still
                        // RESULT_OK.
                        Class<?> cls = Class.forName(lpZxkfClsPartr);
                        intent.setClass(mContext, cls);
                        mContext.startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                        tdxAppFuncs.getInstance().ToastTs("打开在线客服功能错误");
                    }
                }else{
                    tdxAppFuncs.getInstance().ToastTs("在线客服参数错误");
                }
            }
            return RESULT_OK;
        }
        else if(theItemInfo.mstrRunTag.equals("ZSKH")) //证书开户
        {
            //证书开户
            int needZsKH = tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZSKHFLAG", 0);
            // ZSKHFLAG 1 starts the class named by KHCLASSNAME. It passes type 1, a channel, and
            // every run parameter written as "key:value". Each parameter is split at the first
            // colon, so "a:b:c" gives key a with value "b:c", and an entry without a colon is
            // skipped.
            if(needZsKH == 1)//从配置表读
            {
                Intent intent = new Intent();
                //启动开户界面带参数
                intent.putExtra("type", 1);
                intent.putExtra("channel", "thskrT");
                if (!theItemInfo.mstrRunParam.isEmpty()) {
                    for (int j = 0; j < theItemInfo.mRunParams.length; j++)
                    {
                        String[] keyvalue = theItemInfo.mRunParams[j].split(":", 2);
                        if (keyvalue != null && (keyvalue.length == 2))
                            intent.putExtra(keyvalue[0], keyvalue[1]);
                    }
                }

                try {
                    String lpKHCls = tdxAppFuncs.getInstance().GetQsCfgStringFrame("KHCLASSNAME","");
                    if(lpKHCls == null || lpKHCls.length() < 1){
                        // A missing KHCLASSNAME shows a toast but still reports RESULT_OK. A class
                        // that cannot be found only prints its trace.
                        Toast.makeText(mContext, "开户无法跳转(类名未知)", Toast.LENGTH_SHORT).show();
                        return RESULT_OK;
                    }

                    Class<?> cls = Class.forName(lpKHCls);
                    intent.setClass(mContext, cls);
                    mContext.startActivity(intent);

                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

                return RESULT_OK;

            }
            else{
                //如果未接入证书开户返回类名和路径
                //判断用户是否安装
                String packageName = tdxAppFuncs.getInstance().GetQsCfgStringFrame("PACKAGENAME","");
                // Without ZSKHFLAG 1, an installed PACKAGENAME app is launched at its KHCLASSNAME
                // component in a new task. Otherwise a toast is shown and URLNAME is opened with
                // ACTION_VIEW.
                if(tdxStaticFuns.isPkgInstalled(mContext, packageName)){ //已经安装开户应用
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClassName(tdxAppFuncs.getInstance().GetQsCfgStringFrame("PACKAGENAME", ""),
                            tdxAppFuncs.getInstance().GetQsCfgStringFrame("KHCLASSNAME", ""));
                    mContext.startActivity(intent);
                }
                else{
                    Toast.makeText(mContext, "未安装开户应用", Toast.LENGTH_SHORT).show();
                    Uri uri = Uri.parse(tdxAppFuncs.getInstance().GetQsCfgStringFrame("URLNAME", ""));
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
                    mContext.startActivity(myIntent);
                }
            }

            return RESULT_OK;		//处理完毕
        }
        else if(theItemInfo.mstrRunTag.equals("OEMCOMMAND"))
        {
            // Forwarded to the module action layer with the run tag, run parameter and bundle. The
            // command then ends with RESULT_NOPROECESS.
            tdxAppFuncs.getInstance().SetModuleActionsEx(tdxAppFuncs.getInstance().getMainActivity(),
                    theItemInfo.mstrRunTag,theItemInfo.mstrRunParam, theDefultData, null);
        }
        else
        {
            // Sends an empty handler message, then 100 ms later sends the usersetHqggFxtDj web
            // operation. It reports RESULT_OK even when there is no handler and nothing was sent.
            if(theItemInfo.mstrRunTag.equals("USERSET.HQGG.FXT.DJ")){
                if(tdxAppFuncs.getInstance().GetHandler() != null){
                    tdxAppFuncs.getInstance().GetHandler().sendEmptyMessage(1342177300);

                    tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tdxAppFuncs.getInstance().GetRegWebManager().SendWebOper(null, "usersetHqggFxtDj","");
                        }
                    }, 100);
                }
                return RESULT_OK;
            }

            if(theItemInfo.mstrRunTag.equals("ZXING")){
                // The scanner starts only after the camera permission check reports success. It
                // runs on the main activity with request code 17, so the scan result arrives in
                // that activity's result handling.
                new tdxPerMissionFunction(mContext).checkTdxPerMission("android.permission.CAMERA", new tdxPermissionListener() {
                    @Override
                    public void OnPermissionListener(boolean isCall, int ntype, String[] perMissions, int[] gratResult) {
                        if(isCall){ //成功启动扫码器
                            Intent intent = new Intent(tdxAppFuncs.getInstance().getMainActivity(), CaptureActivity.class);
                            tdxAppFuncs.getInstance().getMainActivity().startActivityForResult(intent, 17);
                        }else{
                            tdxAppFuncs.getInstance().ToastTs("相机权限申请失败.");
                        }

                    }
                },"相机");
            }else if(theItemInfo.mstrRunTag.startsWith("http")){
                // Run tags beginning with "http" are opened in a browser through tdxOpenUrl, using
                // the item title as the name. A JSON error only prints its trace.
                JSONObject jres = new JSONObject();
                try {
                    jres.put("OpenName",theItemInfo.mstrTitle)
                            .put("OpenUrl",theItemInfo.mstrRunTag)
                            .put("OpenType", "browser");
                    tdxAppFuncs.getInstance().tdxFuncCall("","tdxOpenUrl",jres.toString(),null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if(theItemInfo.mstrRunTag.equals("OpenZSKH")){
                //处理证书开户
                tdxAppFuncs.getInstance().SetModuleActions("OpenZSKH",theItemInfo.mstrRunParam, null);
                return RESULT_OK;
            }else if(theItemInfo.mstrRunTag.equals("ScanCode")) //从相册获取图片扫码
            {
                // Lets the user pick an image through a chooser for request code 34. The picking
                // action is chosen by SDK level, as the comment below explains.
                Intent getAlbum=new Intent();
                //判断系统版本，在api19之前与之后，选择照片的intent使用的action不同
                if (Build.VERSION.SDK_INT < 19)
                    getAlbum.setAction(Intent.ACTION_GET_CONTENT);
                else
                    getAlbum.setAction(Intent.ACTION_PICK);
                // The album is a content URI: it goes into the intent as it is.
                getAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                Intent getImage=Intent.createChooser(getAlbum,"选择二维码图片");
                tdxAppFuncs.getInstance().getMainActivity().startActivityForResult(getImage,34);
            }else if (theItemInfo.mstrRunTag.equals("OpenUIID")){
                // Looks up the item named by the OpenID run parameter and clicks it through the
                // one-argument overload. A missing item does nothing, and the nested click's
                // result is discarded.
                String idname = theItemInfo.getRunParamValue("OpenID");
                tdxItemInfo lpItemInfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey(idname);
                if(lpItemInfo != null)
                    onClickZdyListItem(lpItemInfo);
            }
            else
            {
                //调用其他功能
                theDefultData.putString("tdxItemInfo",theItemInfo.mstrID);
                // Any other run tag is forwarded to the module action layer, with this item's id
                // added to the bundle.
                tdxAppFuncs.getInstance().SetModuleActionsEx(tdxAppFuncs.getInstance().getMainActivity(),
                        theItemInfo.mstrRunTag,theItemInfo.mstrRunParam, theDefultData, null);
            }
        }
        // Every branch that falls through to here reports RESULT_NOPROECESS, even if it started an
        // action.
        return RESULT_NOPROECESS;
    }


    /**
     * Returns 0 when no risk check is needed. That is the case when the SDXCheck run parameter is
     * missing, empty or "0", or when the bundle is already marked SDXCheckSUC. Otherwise it starts
     * tdxSdxCheckUp and returns 1, which stops the click.
     */
    protected int processSDXCheck(tdxItemInfo theItemInfo, Bundle theDefultData,
                                  ITdxUIViewBase.tdxCreatorListener theListener)
    {
        if(theItemInfo == null)
            return 1;
        String lpCheckSDX = theItemInfo.getRunParamValue("SDXCheck");
        if((lpCheckSDX == null) || lpCheckSDX.isEmpty() || lpCheckSDX.equals("0"))
            return 0;

        // This marker is set by the callback below. It lets the repeated click pass this check
        // instead of looping.
        if((theDefultData != null) && theDefultData.getBoolean("SDXCheckSUC"))
            return 0;

        JSONObject jsonParam = new JSONObject();
        try {
            // The request names this item's risk-check page id and the check function to run.
            jsonParam.put("362",theItemInfo.GetSDXPageID());
            jsonParam.put("1217","SDX.CHECK_RISK_ACCOUNT,");

            tdxAppFuncs.getInstance().tdxFuncCall(theItemInfo.GetSDXPageID(),"tdxSdxCheckUp", jsonParam.toString(), new tdxWebViewCtroller.tdxWebCallListener() {
                @Override
                public void onCallBackListener(String theFuncName, String theParam, int theResultLen, String theResult) {
                    // An unparsable result is ignored. On error code 0, the click is repeated with
                    // a copy of the bundle marked SDXCheckSUC and the original creator listener.
                    // Any other code shows its error text, if there is one.
                    tdxT2EEReuslt lpReuslt = tdxJsonJx.ProecessT2EEResult(theResult);
                    if(lpReuslt == null)
                        return;

                    if(lpReuslt.mErrorCode == 0){ //成功，执行下一动作
                        Bundle lpBundle = new Bundle();
                        if(theDefultData != null)
                            lpBundle.putAll(theDefultData);
                        lpBundle.putBoolean("SDXCheckSUC",true);
                        onClickZdyListItem(theItemInfo, lpBundle, theListener);
                    } else if(lpReuslt.mErrorInfo != null && !lpReuslt.mErrorInfo.isEmpty()){
                        tdxAppFuncs.getInstance().ToastTs(lpReuslt.mErrorInfo);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returned in every case past the early checks. This includes a JSON error, where no check
        // call was started.
        return 1; //需要检查
    }

    /**
     * 设置获取前置参数接口
     */
    public void SetOnGetPreParamListener(OnGetPreParamListener listener)
    {
        // Set or replace the pre-parameter hook. Passing null restores AddDefaultParam.
        mGetPreParamListener = listener;
    }


    /**
     * 创建View时需要设置的
     */
    public void SetOnOemCreateViewListener(OnOemCreateViewListener theListener){
        // The listener serves one click only. It is cleared as soon as it has created a view.
        mOemCreateViewListener = theListener;
    }

    //获取前置参数接口
    public interface OnGetPreParamListener
    {
        /**
         * Called before the type dispatch with a non-null bundle, to add parameters for the item
         * in place of AddDefaultParam.
         */
        public void onGetPreParam(tdxItemInfo theItemInfo, Bundle theBundle);
    }
}
