/*
 * Runs the app's version check and update flow: CheckVersion sends an MPCHECKVERSION request, and
 * OnHqRec handles that reply and the later DOWNLOADSERVICE, DOWNLOADSTART, DOWNLOADPROCESS and
 * DOWNLOADSERVICEERR replies. The returned UpdateFlag picks one of three paths: only check
 * components, offer an optional upgrade at most once per day, or force an upgrade where declining
 * exits. Frame downloads either open a browser or bind to DownloadService, whose binder is kept in
 * mBinder and feeds progress to a ProgressDialog. Dialog answers return through UpdateDlgCallBack
 * or listener callbacks, which call DownloadFile again. mbWorking blocks overlapping checks until
 * a reply path clears it.
 */
package com.syvitix.Android;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTx.tdxTxInterface;
import com.syvitix.tdxUtil.DownloadService;
import com.syvitix.tdxUtil.FileProvider8;
import com.syvitix.tdxUtil.tdxLogOut;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.toolbar.UIBottomBar;
import com.syvitix.toolbar.UIPhoneBottomBarV3;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.RootView;

/**
 * Gets request replies as a tdxTxInterface and page commands through IRegWebInterface; the
 * constructor subscribes it to tdxCloseDialog, which onSendOper handles.
 */
public class tdxVersionController extends tdxTxInterface implements IRegWebInterface{

    /**
     * Set lazily by CheckVersion; DownloadFile uses it without a null check, so CheckVersion must
     * have run before any download request is sent.
     */
    private tdxSessionMgrProtocol mtdxSessionMgrProtocol = null; //发送sock请求
    private Context mContext;
    /**
     * Holds the server's UpdateFlag: 3 offers an optional upgrade, values above 4 skip the frame
     * upgrade, and any other value forces an upgrade and is rewritten to 1.
     */
    private int mUpdateFlag = 0;//更新标记
    /**
     * Set from UpdateUrl in the MPCHECKVERSION reply; DownloadFile treats it as a web link only
     * when it is longer than 5 characters and starts with "http" in any case.
     */
    private String mstrUpdateFile = "";//更新地址
    /**
     * Holds the last button value given to UpdateDlgCallBack, and is also set to 1 when
     * DOWNLOADPROCESS reaches 100 percent; the DOWNLOADSERVICE reply installs the package only
     * when it is 1.
     */
    private int mChoiceFlag = 0;
    private boolean mbDownFrameFlag = false;//是否正在下载框架
    private tdxMsgNoticeController mMsgNoticeController = null;
    private tdxSharedReferences mSharedPreference;//缓存,用于记录升级提示
    private ProgressDialog m_pDialog;//下载管理
    /**
     * Goes into the module update page URL as ViewID, so onSendOper can match that page's close
     * request against the same number.
     */
    private static final int V_DLGUPDATEMODULE   =999999;        // 组件更新对话框
    private DownloadService.DownloadBinder mBinder = null;
    /**
     * Passed to mBinder.start: true when progress comes through DOWNLOADPROCESS replies, false
     * when the binder downloads mstrUpdateFile itself and reports to the progress dialog.
     */
    private boolean mUpgradeVersionWay = false;
    /**
     * Records a DOWNLOADSERVICEERR that arrived before the service was bound, so
     * onServiceConnected reports the failure instead of starting a download.
     */
    private boolean mDownloadFailue = false;
    private boolean mbWorking = false;//正在请求中,防止用户点击过快
    private boolean mbFromVersionInfo = false;//是否从版本信息开始检查版本升级
    private boolean mbUseWebUpddateTip = false;
    private boolean mbInMoudleUpdate = false;//是否处在模块更新阶段
    /**
     * Once set by an AllDone reply, DOWNLOADSTART no longer opens the module update dialog, until
     * DownloadFile(FLAG_MODULEUPDATE) clears it again.
     */
    private boolean mbDownAllFlag = false;//是否全部下载完成
    private tdxVersionUpdateMsgBox mModuleUpdateMsgBox = null;
    private static final int FLAG_MODULEUPDATE = 0;//更新标记- 不需要更新框架
    private static final int FLAG_APKUPDATE = 1;//更新标记- 直接强制下载框架
    private static final int FLAG_APKUPDATBKG = 2;//更新标记-后台下载框架
    private boolean mbCheckedVersion = false;//是否检查版本
    /**
     * Cleared in the constructor when the UseBrowserDownLoad config is 0, so the default (a
     * missing config reads as 0) is download through DownloadService.
     */
    private boolean mbUseBrowserDownLoad = true;//是否调起浏览器下载
    /**
     * Shared by both bindService calls in DownloadFile; the download starts when the binder
     * arrives, not when bindService returns.
     */
    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            mBinder = (DownloadService.DownloadBinder)iBinder;
            if(mBinder!= null){
                tdxLogOut.d("XXF", "======服务启动======"+mstrUpdateFile+"   "+mUpgradeVersionWay);
                // A failure recorded before binding wins: the binder gets result 0 and the flag is
                // cleared, so the next bind starts normally.
                if(!mDownloadFailue) {
                    if(mUpgradeVersionWay) {
                        // The request-driven path only starts the service; progress reaches the
                        // binder later through SetProgress in the DOWNLOADPROCESS handler.
                        mBinder.start(mUpgradeVersionWay);
                    }else {
                        mBinder.SetUrl(mstrUpdateFile);
                        mBinder.start(mUpgradeVersionWay);
                        // The listener needs a progress dialog; the optional-upgrade path calls
                        // DownloadFile without OpenProcessDialog, and then the download runs with
                        // no listener attached.
                        if(m_pDialog == null){
                            return;
                        }
                        // Matches the 0 to 100 percent values that onDownLoading passes to
                        // setProgress.
                        m_pDialog.setMax(100);
                        mBinder.setDownLoadListener(new DownloadService.DownLoadListener() {
                            @Override
                            public void onDownLoading(int downLoadProgress) {
                                m_pDialog.setProgress(downLoadProgress);
                            }
                            @Override
                            public void onComplete() {
                                // Fills the bar, then undoes the layout set in OpenProcessDialog:
                                // the cancel button returns to weight 1 with no margins, and the
                                // hidden install button becomes visible.
                                m_pDialog.setProgress(m_pDialog.getMax());
                                m_pDialog.setMessage("下载完成！");
                                Button btnCancel = m_pDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)btnCancel.getLayoutParams();
                                layoutParams.weight = 1;
                                layoutParams.setMargins(0,0,0,0);
                                btnCancel.setLayoutParams(layoutParams);
                                m_pDialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }else {
                    mBinder.DownloadResult(0);
                    mDownloadFailue = false;
                }
            }
        }
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    /**
     * The context serves dialogs, services and preferences for the whole life of the controller.
     */
    public tdxVersionController(Context context){
        mContext = context;
        mMsgNoticeController  = new tdxMsgNoticeController(mContext);
        mSharedPreference = new tdxSharedReferences(context);
        if( tdxAppFuncs.getInstance().GetQsCfgIntFrame("UseBrowserDownLoad",0) == 0) {
            mbUseBrowserDownLoad = false;
        }
        tdxAppFuncs.getInstance().RegisterSubscribeObj(this,"tdxCloseDialog","");
    }

    /// 检测版本
    public int CheckVersion() {
        // Returns -1 without sending when the privacy policy is required but not yet accepted,
        // when assets mode is on, or when a check is already running; for example with
        // PrivacyPolicy config 1, the flag on and no consent, nothing is sent.
        int iUsePrivacyPolicy = tdxAppFuncs.getInstance().GetQsCfgIntFrame("PrivacyPolicy", 0);
        if ((tdxAppFuncs.getInstance().GetUsePrivacyPolicyFlag()) &&
                (iUsePrivacyPolicy > 0) &&
                (!tdxAppFuncs.getInstance().IsAgreePrivacyPolicy(mContext))) {
            return -1;
        }
        if (tdxAppFuncs.getInstance().IsUseAssetsFlag() == true) {
            return -1;
        }

        //获取USEWEBUPDATETIP配置
        if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("USEWEBUPDATETIP",0) == 1){
            // The tip mode is read again on every call, before the busy check, so a config change
            // takes effect on the next check.
            mbUseWebUpddateTip = true;
        }else {
            mbUseWebUpddateTip = false;
        }
        if(mbWorking)
            return -1;//正在处理中,不需要继续

        // Set before sending so that a second tap during the request returns -1; the reply paths
        // and setFromBbxx clear it.
        mbWorking = true;

        if (mtdxSessionMgrProtocol == null)
            mtdxSessionMgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();

        JSONObject data = new JSONObject();
        // Sends an empty JSON object; the reply comes back to OnHqRec under the service name
        // MPCHECKVERSION.
        int ret = mtdxSessionMgrProtocol.SendHqReq("MPCHECKVERSION", data.toString(), this);
        // A return value below 1 is passed back unchanged and the busy flag is released, so the
        // caller can try again.
        if (ret < 1) {
            mbWorking = false;
            return ret;
        }
        // Once the check is sent, any running download and its notification are stopped so they
        // cannot overlap the new result.
        if(mBinder != null){
            mBinder.cancel();
            mBinder.cancelNotification();
        }
        // Only set after a successful send, so IsCheckedVersion stays false if sending failed.
        mbCheckedVersion = true;
        return 1;
    }

    /**
     * 是否已经检查过版本
     * @return
     */
    public boolean IsCheckedVersion(){
        return mbCheckedVersion;
    }

    /**
     * 是否正请求中
     * @return
     */
    public boolean IsWorking(){
        return mbWorking;
    }

    /**
     * 是否在模块更新中
     * @return
     */
    public boolean IsInMoudleUpdate(){
        return mbInMoudleUpdate;
    }


    /**
     * 下载文件：0-组件更新 1-下载框架 2-后台下载框架
     */
    public void DownloadFile(int nType){
        // For a web URL, type 1 either opens the browser or binds DownloadService with the binder
        // downloading the URL, and type 2 returns doing nothing; type 0, or a URL of 5 characters
        // or fewer or one not starting with http, falls through to the request below.
        if(mstrUpdateFile!= null&&mstrUpdateFile.length() > 5&&(mstrUpdateFile.substring(0,4)).equalsIgnoreCase("http")){
            if(nType == FLAG_APKUPDATE){//下载框架
                if(mbUseBrowserDownLoad) {
                    openBrowser(mContext, mstrUpdateFile);
                    return;
                }else {
                    mUpgradeVersionWay = false;
                    Intent intent = new Intent(mContext, DownloadService.class);
                    mContext.startService(intent);
                    mContext.bindService(intent,conn, Context.BIND_AUTO_CREATE);
                    return;
                }
            }else if(nType == FLAG_APKUPDATBKG){//后台下载框架
                return;
            }
        }
        try {
            JSONObject dlgData = new JSONObject();
            // Clearing both flags lets a later DOWNLOADSTART open the module update dialog again
            // and sends the DOWNLOADSERVICE reply down the component branch.
            if(nType == FLAG_MODULEUPDATE){//组件更新
                mbDownFrameFlag = false;
                mbDownAllFlag = false;
                dlgData.put("UpdateFlag", 0);
            }else if(nType == FLAG_APKUPDATE ||nType == FLAG_APKUPDATBKG){//下载框架
                mbDownFrameFlag = true;
                dlgData.put("UpdateFlag", 1);
                // Only the foreground type binds the service here; type 2 just sends the request
                // with UpdateFlag 1.
                if(nType == FLAG_APKUPDATE) {
                    //开始下载执行方法
                    mUpgradeVersionWay = true;
                    Intent intent = new Intent(mContext, DownloadService.class);
                    mContext.startService(intent);
                    mContext.bindService(intent, conn, Context.BIND_AUTO_CREATE);
                }
            }
            dlgData.put("UpdateUrl", mstrUpdateFile);
            // The reply arrives in OnHqRec as DOWNLOADSERVICE, where mbDownFrameFlag decides
            // whether it is handled as a frame download or a component update.
            mtdxSessionMgrProtocol.SendHqReq("DOWNLOADSERVICE", dlgData.toString(), this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //请求回调
    @Override
    public void OnHqRec(int theErrFlag, String theService, String theDataStr, String thePara,Object param){
        // Any nonzero error flag only releases mbWorking; no service-specific handling runs.
        if(theErrFlag == 0) {
            if (theService.equals("MPCHECKVERSION")) {
                JSONObject dlgData = new JSONObject();
                try {
                    dlgData = new JSONObject(theDataStr);
                    // optInt returns 0 when UpdateFlag is missing, and 0 is neither 3 nor above 4,
                    // so a reply without the field is treated as a forced upgrade.
                    mUpdateFlag = dlgData.optInt("UpdateFlag");
                    String title = dlgData.optString("UpdateInfo");
                    mstrUpdateFile = dlgData.optString("UpdateUrl");
                    if(mstrUpdateFile== null){

                    }else if(mstrUpdateFile.startsWith("{")){

                    }
                    //保存到全局变量
                    tdxAppFuncs.getInstance().setUpdateFlag(mUpdateFlag);
                    /**
                     * mUpdateFlag
                     *  3: 弹框升级；
                     *  大于4：框架不需要升级，只检查组件
                     *  其余：框架必需升级
                     */
                    if (mUpdateFlag > 4) {//不需要更新框架
                        // No frame upgrade: pending notices are checked, then component updates
                        // are requested.
                        if(mMsgNoticeController!= null){
                            mMsgNoticeController.CheckNotice();
                        }
                        DownloadFile(FLAG_MODULEUPDATE);//是否需要更新组件
                    }else if(mUpdateFlag == 3){//弹框升级
                        if(mMsgNoticeController!= null){
                            mMsgNoticeController.CheckNotice();
                        }

                        // The once-per-day rule compares today's yyyyMMdd string with the one
                        // saved on the last cancel; if they match, the prompt is skipped and only
                        // components are checked.
                        String upDataTime = mSharedPreference.getStringValue("UpdateNotice");
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                        String mLastTime = sdf.format(new Date());
                        String noticeInfo = "";
                        // A check started from version info always prompts and labels the cancel
                        // button plainly, so it does not use up the daily reminder.
                        if(mbFromVersionInfo){//用户关于点击升级 不影响次日升级提示功能
                            noticeInfo = "取消";
                            if(!mbUseWebUpddateTip)
                            tdxAppFuncs.getInstance().GetRootView().tdxMessageBox(RootView.DLGROOTVIEW_SUGGSETUPDATE,"升级提示","        检测到新版本，点击确定自动下载新版本，如果下载失败，请到网站下载新版本，谢谢！\r\n\r\n" +
                                    "        点击确定将自动下载，点击取消将进入程序。\r\n\r\n ", "确定", "取消");
                        }else if(TextUtils.equals(mLastTime, upDataTime) == false){
                            noticeInfo = "今日不再提醒";
                            if(!mbUseWebUpddateTip)
                            tdxAppFuncs.getInstance().GetRootView().tdxMessageBox(RootView.DLGROOTVIEW_SUGGSETUPDATE,"升级提示","        检测到新版本，点击确定自动下载新版本，如果下载失败，请到网站下载新版本，谢谢！\r\n\r\n" +
                                    "        点击确定将自动下载，点击取消将进入程序。\r\n\r\n ", "确定", "今日不再提醒");
                        }else {
                            DownloadFile(FLAG_MODULEUPDATE);//是否需要更新组件
                            return;
                        }
                        // noticeInfo is always set when this line is reached, because the only
                        // branch that leaves it empty has already returned; without web tips, the
                        // RootView box is already shown and its answer arrives in
                        // UpdateDlgCallBack.
                        if(noticeInfo.isEmpty() == false){
                            if(mbUseWebUpddateTip){
                                tdxVersionUpdateMsgBox updateMsgBox = new tdxVersionUpdateMsgBox(mContext);
                                updateMsgBox.SetCancelBtnTxt(noticeInfo);
                                updateMsgBox.ShowViewDialog(title, new tdxVersionUpdateMsgBox.tdxVersionUpdateMsgBoxListener() {
                                    @Override
                                    public void onClickBtn(int nType) {
                                        // 1 means confirm: on Wi-Fi the download starts at once,
                                        // on mobile data a second confirmation is shown, and with
                                        // no connection nothing happens.
                                        if(nType ==1){//確認
                                            int state = apkUpdataCheckNetworkInfo();
                                            if (state == 1) { //wifi网络
                                                DownloadFile(FLAG_APKUPDATE);
                                            }else if(state == 2){
                                                tdxAppFuncs.getInstance().GetRootView().tdxMessageBox(RootView.DLGROOTVIEW_APKSUGGSETUPDATA_NETWORK,"升级网络提示","您目前处于移动网络状态下,请确认继续升级.", "确定", "取消");
                                            }
                                        }else {//取消
                                            // Cancelling saves today's date only for automatic
                                            // checks, then continues with component updates.
                                            if(!mbFromVersionInfo) {
                                                mSharedPreference.putValue("UpdateNotice", new SimpleDateFormat("yyyyMMdd").format(new Date()));
                                            }
                                            DownloadFile(FLAG_MODULEUPDATE);
                                        }

                                    }
                                });
                            }
                        }

                    }else {
                        // Any forced value is rewritten to 1, so the DOWNLOADSERVICE handler takes
                        // neither its flag 3 nor its flag 5 branch and leaves mbWorking as it is.
                        mUpdateFlag = 1;
                        if(mbUseWebUpddateTip){
                            tdxVersionUpdateMsgBox updateMsgBox = new tdxVersionUpdateMsgBox(mContext);
                            updateMsgBox.SetCancelBtnTxt("点击退出程序");

                            updateMsgBox.ShowViewDialog(title, new tdxVersionUpdateMsgBox.tdxVersionUpdateMsgBoxListener() {
                                @Override
                                public void onClickBtn(int nType) {
                                    if(nType == 1){
                                        int state = apkUpdataCheckNetworkInfo();
                                        if (state == 1) {//wifi网络
                                            DownloadFile(tdxVersionController.FLAG_APKUPDATE);
                                            // The progress dialog opens right after the download
                                            // starts, whatever mbUseBrowserDownLoad is, unlike the
                                            // forced path in UpdateDlgCallBack.
                                            OpenProcessDialog();
                                        }else if(state == 2){
                                            tdxAppFuncs.getInstance().GetRootView().tdxMessageBox(RootView.DLGROOTVIEW_APKFORCEUPDATA_NETWORK,"升级网络提示","您目前处于移动网络状态下,请确认继续升级.", "确定", "取消");
                                        }
                                    }else {
                                        // Declining a forced upgrade posts the same handler
                                        // message as every other exit path in this class.
                                        tdxAppFuncs.getInstance().GetHandler().sendEmptyMessage(1342177330);//用户选择取消 退出程序
                                    }
                                }
                            });
                        }else {
                            tdxAppFuncs.getInstance().GetRootView().tdxMessageBox(RootView.DLGROOTVIEW_FORCEUPDATE, "升级提示", "         您的版本必须更新，点击确定自动下载新版本，如果下载失败，请到网站下载新版本，谢谢！\r\n\r\n" +
                                    "        点击确定将自动下载，点击取消将退出程序。\r\n\r\n ", "确定", "取消");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if (theService.equalsIgnoreCase("DOWNLOADSTART")) {
                // Module update UI appears only when USEMODULEUPDATE is above 0, and not during a
                // frame download, an update already in progress, or after all packages are done.
                if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("USEMODULEUPDATE",0) > 0){
                    if(!mbDownFrameFlag&&!mbInMoudleUpdate&&!mbDownAllFlag) {//框架没有在下载、组件不在更新中且未全部更新完成
                        mbInMoudleUpdate = true;
                        // The dialog is built once and reused; later DOWNLOADSTART replies only
                        // change mbInMoudleUpdate.
                        if(mModuleUpdateMsgBox == null) {
                            mModuleUpdateMsgBox = new tdxVersionUpdateMsgBox(mContext);
                            mModuleUpdateMsgBox.SetHeight(280);
                            mModuleUpdateMsgBox.SetHideBtnFlag(true);
                            //加载模块更新页面
                            String url = String.format("tdx-module-update/index.html?ViewID=%s", V_DLGUPDATEMODULE);
                            mModuleUpdateMsgBox.SetOpenUrl(url);
                            mModuleUpdateMsgBox.ShowViewDialog("", new tdxVersionUpdateMsgBox.tdxVersionUpdateMsgBoxListener() {
                                @Override
                                public void onClickBtn(int type) {
                                }
                            });
                        }
                    }
                }
            }else if (theService.equals("DOWNLOADSERVICE")){//开启下载框架的服务
                // Frame download reply: the package is installed only after the user or a full
                // progress reading set mChoiceFlag to 1; in every case the busy flag is released.
                if(mbDownFrameFlag){
                    if(mChoiceFlag == 1) {
                        try {
                            String strUrl = "";
                            JSONObject object = new JSONObject(theDataStr);
                            strUrl = object.optString("UpdateUrl");
                            if(mBinder == null) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                // The APK path is UpdateUrl from this reply followed by
                                // mstrUpdateFile; with no bound service the system installer is
                                // opened directly.
                                FileProvider8.setIntentDataAndType(mContext, intent, "application/vnd.android.package-archive", new File(strUrl + mstrUpdateFile), true);
                                mContext.startActivity(intent);
                            }else {
                                // With a bound service the full path goes to the binder with
                                // progress 100 instead of opening the installer here.
                                mBinder.SetProgress(100,strUrl + mstrUpdateFile);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mbWorking = false;
                    }else {
                        mbWorking = false;
                    }
                }else {
                    // For an optional upgrade, a component reply on mobile data (checkNetworkInfo
                    // returns 2) starts a background frame download and keeps mbWorking set; other
                    // networks release it.
                    if (mUpdateFlag == 3) {//弹窗升级
                        if (tdxAppFuncs.getInstance().GetTdxAndroidCore().checkNetworkInfo() == 2) {
                            DownloadFile(FLAG_APKUPDATBKG);
                        } else {
                            mbWorking = false;
                        }
                    } else if (mUpdateFlag == 5){//框架不需要更新
                        // Only flag 5 releases the busy flag here; other values above 4, and a
                        // forced 1, leave it set, which skips the package handling below.
                        mbWorking = false;
                    }
                }
                if(!mbWorking) {
                    // Package results are read for component replies, and for frame replies only
                    // when the upgrade was optional.
                    if (!mbDownFrameFlag || (mbDownFrameFlag && mUpdateFlag == 3)) {
                        String strZipName = "";
                        try {
                            JSONObject object = new JSONObject(theDataStr);
                            // Content holds a second JSON string with PkgList and AllDone; an
                            // empty Content skips everything.
                            String content = object.optString("Content");
                            if (!TextUtils.isEmpty(content)) {
                                object = new JSONObject(content);
                                strZipName = object.optString("PkgList");
                                int iAllDone = object.optInt("AllDone", 0);//更新完成标记 0 还没完成更新 >0更新完成
                                if (!TextUtils.isEmpty(strZipName)) {
                                    JSONObject data = new JSONObject();
                                    try {
                                        data.put("PkgList", strZipName);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    //发送更新压缩包的数据
                                    tdxAppFuncs.getInstance().SendSubscribeNotification("tdxDownloadZipDone", data.toString());
                                    // When AllDone is above 0, the update is marked finished so
                                    // DOWNLOADSTART does not reopen the dialog.
                                    if(iAllDone > 0){//更新完成后加载图标
                                        mbInMoudleUpdate = false;
                                        mbDownAllFlag = true;
                                        if(mModuleUpdateMsgBox!= null) {
                                            // After a one second delay the frame cache views are
                                            // rebuilt and the page gets tdxMoudleUpdateResult with
                                            // theErrFlag, which is always 0 in this branch, and an
                                            // empty message.
                                            tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    tdxAppFuncs.getInstance().GetViewManage().ResetFrameCacheView();//加载图标
                                                    String jsCallBackCode = "javascript:tdxMoudleUpdateResult(" + theErrFlag + ",'" + "" + "')";
                                                    mModuleUpdateMsgBox.LoadUrl(jsCallBackCode);
                                                }
                                            }, 1000);
                                        }
                                    }
                                }
                            }
                        }catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }else if (theService.equals("DOWNLOADSERVICEERR")) {
                // If the service is not bound yet, the failure stays recorded for
                // onServiceConnected; if it is bound, it is reported at once and the flag cleared.
                mDownloadFailue = true;
                if(mBinder != null){
                    mBinder.DownloadResult(0);
                    mDownloadFailue = false;
                }
                mbWorking = false;
            }else if (theService.equals("DOWNLOADPROCESS")) {
                try {
                    JSONObject obj = new JSONObject(theDataStr);
                    String content = "";
                    // Progress is used only when ErrorCode is 0; otherwise ErrorInfo is logged and
                    // no progress changes.
                    int errCode = obj.optInt("ErrorCode");
                    if(errCode==0)
                    {
                        content = obj.optString("Content");
                        if(content != null) {
                            JSONObject contentObj = new JSONObject(content);
                            int fileSize = contentObj.optInt("FSize");
                            int downloadSize = contentObj.optInt("AlreadDownLen");
                            String fileName = contentObj.optString("FName");

                            // Float math keeps the fraction: AlreadDownLen 512 and FSize 2048 give
                            // 0.25 times 100, so 25, where integer division would give 0.
                            int progress = (int)((1.0f*downloadSize/fileSize)*100);
                            if(mBinder != null) {
                                // Exactly 100 percent sets mChoiceFlag to 1, so the following
                                // DOWNLOADSERVICE reply installs the package without a button
                                // press.
                                if(progress == 100){
                                    mChoiceFlag = 1;
                                }
                                mBinder.SetProgress(progress,"");
                            }
                            if(m_pDialog != null) {
                                m_pDialog.setProgress(progress);
                            }
                        }
                    }else
                    {
                        tdxLogOut.e("DOWNLOADPROCESS", obj.optString("ErrorInfo"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }else{
            mbWorking = false;
        }
    }

    /**
     * 檢查手機是否處於網絡連接狀態
     * @return 1-wifi	2-手機網絡		0-無連接
     */
    public int apkUpdataCheckNetworkInfo() {
        // Returns 0 when no ConnectivityManager is available or neither network is connected or
        // connecting.
        ConnectivityManager conMan = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(conMan==null)
            return 0;
        NetworkInfo.State mobile = null;
        if( conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)!=null )
            mobile = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState(); //手機網絡
        NetworkInfo.State wifi = null;
        if( conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI)!=null )
            wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState(); //wifi
        //如果是wifi状态直接返回
        if(wifi == NetworkInfo.State.CONNECTED || wifi==NetworkInfo.State.CONNECTING){
            return 1;
        }else if(mobile ==NetworkInfo.State.CONNECTED || mobile==NetworkInfo.State.CONNECTING )
            return  2;
        return 0;
    }


    public void UpdateDlgCallBack(int nDlgID, int pmWParam) {
        // The button value is stored before dispatch, so mChoiceFlag reflects the last dialog
        // answer even for dialogs handled elsewhere; 0 means cancel and 1 confirm in the cases
        // below.
        this.mChoiceFlag = pmWParam;
        switch (nDlgID){
            case RootView.DLGROOTVIEW_SUGGSETUPDATE://升级提示
                // Declining the optional upgrade saves today's date for automatic checks, then
                // continues with component updates.
                if(pmWParam==0) {//取消升级
                    if(!mbFromVersionInfo) {
                        mSharedPreference.putValue("UpdateNotice", new SimpleDateFormat("yyyyMMdd").format(new Date()));
                    }
                    DownloadFile(FLAG_MODULEUPDATE);//是否需要更新组件
                }else {//确定升级
                    int state = apkUpdataCheckNetworkInfo();
                    if (state == 1) {//wifi网络
                        DownloadFile(FLAG_APKUPDATE);
                    }else if(state == 2){
                        tdxAppFuncs.getInstance().GetRootView().tdxMessageBox(RootView.DLGROOTVIEW_APKSUGGSETUPDATA_NETWORK,"升级网络提示","您目前处于移动网络状态下,请确认继续升级.", "确定", "取消");
                    }
                }
                break;
            case RootView.DLGROOTVIEW_APKFORCEUPDATA_NETWORK://移动网络下确认强制升级
                // Confirming a forced upgrade on mobile data starts the download, then shows
                // either the repeating forced prompt (browser mode) or the progress dialog.
                if (pmWParam == 1) {
                    DownloadFile(tdxVersionController.FLAG_APKUPDATE);
                    if(mbUseBrowserDownLoad){
                        OpenFORCEUpdateDialog();
                    }else {
                        OpenProcessDialog();
                    }
                } else {
                    tdxAppFuncs.getInstance().GetHandler().sendEmptyMessage(1342177330);//退出程序
                }
                break;
            case RootView.DLGROOTVIEW_FORCEUPDATE://框架强制更新
                // Cancel on the forced prompt exits; confirm on Wi-Fi downloads at once, on mobile
                // data asks again, and with no connection does nothing.
                if (pmWParam == 0) {
                    tdxAppFuncs.getInstance().GetHandler().sendEmptyMessage(1342177330);//用户选择取消 退出程序
                }else {
                    int state = apkUpdataCheckNetworkInfo();
                    if (state == 1) { //WiFi下载
                        DownloadFile(FLAG_APKUPDATE);
                        if(mbUseBrowserDownLoad){
                            OpenFORCEUpdateDialog();
                        }else {
                            OpenProcessDialog();
                        }
                    } else if (state == 2) {//移动网络下载
                        tdxAppFuncs.getInstance().GetRootView().tdxMessageBox(RootView.DLGROOTVIEW_APKFORCEUPDATA_NETWORK, "升级网络提示", "您目前处于移动网络状态下,请确认继续升级.", "确定", "取消");
                    }
                }
                break;
            case RootView.DLGROOTVIEW_APKSUGGSETUPDATA_NETWORK:
                // Only confirm acts; cancelling the mobile-data prompt for an optional upgrade
                // does not go on to component updates.
                if(pmWParam ==1){
                    DownloadFile(FLAG_APKUPDATE);
                }
                break;
        }
    }

    //下载进度对话框
    protected void OpenProcessDialog() {
        // Not cancelable by back or outside taps, so the user can only cancel and exit, or install
        // once the download completes.
        m_pDialog = new ProgressDialog(mContext);
        m_pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        m_pDialog.setTitle("提示");
        m_pDialog.setMessage("正在下载升级文件，点击取消退出程序");
        m_pDialog.setIndeterminate(false);
        m_pDialog.setCancelable(false);
        m_pDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(mBinder != null) {
                    mBinder.cancelNotification();
                    mBinder.cancel();
                }
                tdxAppFuncs.getInstance().GetHandler().sendEmptyMessage(1342177330); //退出程序
                dialog.cancel();
            }
        });
        // An empty listener is set so the button exists; after show() its View listener is
        // replaced, which keeps the dialog open when it is tapped.
        m_pDialog.setButton(DialogInterface.BUTTON_POSITIVE, "安装", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // Buttons exist only after show(), so all layout and listener changes to them must come
        // after this call.
        m_pDialog.show();
        Button btnCancel = m_pDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)btnCancel.getLayoutParams();
        // Weight 0.5 and side margins from GetValueByVRate(100) center the lone cancel button;
        // onComplete restores weight 1 when the install button appears.
        layoutParams.weight = 0.5f;
        layoutParams.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(100),0,tdxAppFuncs.getInstance().GetValueByVRate(100),0);
        btnCancel.setLayoutParams(layoutParams);
        m_pDialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.GONE);
        m_pDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Installs only when the binder reports DownloadState 2; earlier taps do nothing.
                if(mBinder != null && mBinder.DownloadState() == 2) {
                    mBinder.SetinstallApk();
                }
            }
        });
    }

    /**
     * Builds a browsable VIEW intent for the URL and shows a chooser when some activity can handle
     * it, otherwise shows a short toast.
     */
    public static void openBrowser(Context context, String urlStr) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri uri = Uri.parse(urlStr);
        intent.setData(uri);
        intent.addCategory("android.intent.category.BROWSABLE");//设置类别为可被浏览
        //智能选择将要跳转的应用
        if(intent.resolveActivity(context.getPackageManager()) != null) {
            ComponentName comp = intent.resolveActivity(context.getPackageManager());
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            Toast.makeText(context.getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void OnTaapiServiceRec(int theErrFlag, String theService, String theDataStr, String thePara, Object userData) {

    }

    @Override
    public void OnRecTqlData(String requestID, String tableHead, int rowNum, String tableData, String userToken, JIXCommon nativeData) {

    }

    /**
     * 从版本信息
     * @param bFrom
     */
    public void setFromBbxx(boolean bFrom){
        // Also releases the busy flag, so a check started from version info can send even if an
        // earlier request never got a reply.
        mbWorking = false;
        mbFromVersionInfo = bFrom;
    }

    public tdxMsgNoticeController getNoticeController(){
        return  mMsgNoticeController;
    }

    @Override
    public void onSendOper(String svrname, String cmd, String param) {
        // Only tdxCloseDialog carrying the module update ViewID acts: it closes the module dialog,
        // exits the view manager, then clicks the first bottom bar item.
        if (cmd == null || cmd.isEmpty()) {
            return ;
        }
        if(cmd.equals("tdxCloseDialog")){
            try {
                JSONObject joParam = new JSONObject(param);
                String viewID = joParam.optString("ViewID");
                // The ID is compared as text, so the page must send exactly "999999" as its
                // ViewID.
                if(TextUtils.equals(viewID, String.format("%d",V_DLGUPDATEMODULE))){
                    if(mModuleUpdateMsgBox != null){
                        mModuleUpdateMsgBox.CanceDialog();
                    }
                    if(tdxAppFuncs.getInstance().GetViewManage() != null ) {
                        tdxAppFuncs.getInstance().GetViewManage().Exit();
                    }
                    if(tdxAppFuncs.getInstance().GetViewManage().GetBottomBar() != null) {
                        UIBottomBar bottomBar = tdxAppFuncs.getInstance().GetViewManage().GetBottomBar();
                        tdxItemInfo info = tdxFrameCfgV3.getInstance().GetFisrtItem();
                        ((UIPhoneBottomBarV3) bottomBar).onClickImgBtn(info.mstrID, true);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打开强制更新
     */
    protected void OpenFORCEUpdateDialog(){
        // Confirm starts the download again and shows this prompt again, so the forced prompt
        // stays until the user cancels, which exits the app.
        tdxAppFuncs.getInstance().GetRootView().tdxMessageBox(RootView.DLG_ROOTVIEW_FORCEUPDATEEXIT,"提示","         您的版本必须更新，点击确定自动下载新版本，如果下载失败，请到网站下载新版本，谢谢！\r\n\r\n" +
                "        点击确定将自动下载，点击取消将退出程序。\r\n\r\n ", "确定", "取消" ,new UIDialogBase.tdxDialogClickListener() {
            @Override
            public void OnClickBtn(int nID) {
                if(nID == 1){
                    DownloadFile(tdxVersionController.FLAG_APKUPDATE);
                    OpenFORCEUpdateDialog();
                }else {
                    tdxAppFuncs.getInstance().GetHandler().sendEmptyMessage(1342177330);//用户选择取消 退出程序
                }
            }
        });
    }

    @Override
    public int GetRegWebType() {
        return 2;
    }
}
