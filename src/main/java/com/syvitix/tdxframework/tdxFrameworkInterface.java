/*
 * Connects the framework UI module to the app core. When the core loads it, the module installs
 * its own view manager and registers itself and two web managers. On the CopyFileFinish action it
 * loads settings, frame configuration, skins, quote and trade singletons and the layout manager.
 * Requests arrive as an action or function name plus a parameter string, usually JSON, through
 * tdxQueryModuleInfo, tdxSetModuleActions and tdxSetModuleWebCall, and each branch either returns
 * a string at once or answers later through the listener it was given. Across calls the object
 * keeps the WeChat authorization code with its pending callbacks, Base64 image text waiting to be
 * read in slices, an update-poll counter and a phone-login throttle flag.
 */
package com.syvitix.tdxframework;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.syvitix.Android.tdxMsgNoticeController;
import com.syvitix.Android.tdxPrivacyPolicyController;
import com.syvitix.Android.tdxPrivacyPolicyDialog;
import com.syvitix.Android.tdxVersionController;
import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.ITdxAppCoreInterface;
import com.syvitix.AndroidCore.ITdxUIFrameworkIn;
import com.syvitix.AndroidCore.ITdxUIViewBase;
import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.RootViewFramework;
import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManageReal;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxFWRootView;
import com.syvitix.AndroidCore.tdxIntentProcess;
import com.syvitix.AndroidCore.tdxMainActivity;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.AndroidCore.tdxMsgProcess;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxProcessHqgg;
import com.syvitix.AndroidCore.tdxProcessJy;
import com.syvitix.AndroidCore.tdxRadioWebManager;
import com.syvitix.AndroidCore.tdxRegWebManager;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.Control.CalendarReminderUtils;
import com.syvitix.Control.tdxXtSetting;
import com.syvitix.DialogView.JyPasswordDialog;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.FrameCfg.tdxSkinMan;
import com.syvitix.PadPart.UIPadLayoutManage;
import com.syvitix.PhonePart.UIPhoneLayoutManage;
import com.syvitix.javaControl.tdxImageButton;
import com.syvitix.javaControlV2.tdxSfShare;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.tdxDialogUtil.tdxWebViewDialog;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxMsgZx.MsgServiceManager;
import com.syvitix.tdxPermissions.tdxPerMissionFunction;
import com.syvitix.tdxPermissions.tdxPermissionListener;
import com.syvitix.tdxQsTrade.tdxQsTradeManager;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTxInterface.ITdxHqRecCallBack;
import com.syvitix.tdxUtil.FileProvider8;
import com.syvitix.tdxUtil.PackagingImagePhoneUtil;
import com.syvitix.tdxUtil.RecordUtil;
import com.syvitix.tdxUtil.StatusBarUtil;
import com.syvitix.tdxUtil.TdxFunctionUtil;
import com.syvitix.tdxUtil.TdxScreenShot;
import com.syvitix.tdxUtil.tdxBDRecordUtil;
import com.syvitix.tdxUtil.tdxCompressFileTask;
import com.syvitix.tdxUtil.tdxFileOp;
import com.syvitix.tdxUtil.tdxLogOut;
import com.syvitix.tdxUtil.tdxResultInfoUtil;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import com.syvitix.tdxUtil.tdxUploadPic;
import com.syvitix.tdxUtil.tdxYhtTxCxUtil;
import com.syvitix.tdxUtil.tdxZcInterfaceUtil;
import com.syvitix.toolbar.UITopBar;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tdx.com.tdxbdrecord.ui.MessageStatusRecogListener;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class tdxFrameworkInterface implements tdxModuleInterface {
    static {
        // Runs when the class loads, before tdxModuleInit or any other member can run, so the core
        // has the root view class before any module setup happens.
        tdxAndroidCore.SetRootViewName(RootViewFramework.class);
    }

    /**
     * Core interface passed to tdxModuleInit; ShowPrivacyPolicyFlag and CopyFileFinish use it to
     * fetch the main activity.
     */
    private ITdxAppCoreInterface mTheAppCoreIn;
    /**
     * Starts as the context given to tdxModuleInit. ShowPrivacyPolicyFlag and CopyFileFinish
     * replace it with the main activity when one exists. Most dialogs, toasts and activity starts
     * below use whatever it holds at that moment.
     */
    private Context mContext;
    /**
     * Guard that makes the CopyFileFinish setup run at most once per instance. It is set before
     * any of the work, so a failure partway through still blocks a second attempt.
     */
    private boolean mbInited = false;
    /**
     * Created lazily in both tdxModuleInit and QueryModuleInterface, so whichever runs first
     * builds the one instance that the core receives.
     */
    private tdxUIFrameworkIn mFrameworkIn;
    private Bitmap mWXBitmap;
    // 微信绑定
    private tdxSharedReferences mWxSp;
    private tdxVersionController mTdxVersionController;
    private tdxZdyListViewClickProcess mTdxZdyListViewClickProcess;
    private tdxPrivacyPolicyController mtdxPrivacyPolicyController;
    private tdxZcInterfaceUtil mtdxZcInterfaceUtil = null;
    /**
     * Base64 text of picked images keyed by file path. encodeBitmap fills it and tdxGetPicBase64
     * reads it in slices. The whole map is cleared as soon as any entry's last slice is handed
     * out.
     */
    private Map<String, String> encodeBitmapMap = null;
    /**
     * Main-looper handler, created on the first tdxQueryUpdateProcess call and reused by later
     * ones.
     */
    private Handler mQueryUpdateHandle = null;
    /**
     * Number of update polls run since the last reset. It is reset when polling starts and again
     * on every poll that finds a module update in progress.
     */
    private int mQueryUpdateTime = 0;
    /**
     * Poll limit. With a 500 ms delay the first poll runs at once and sixteen more follow, so the
     * poll gives up after about 8 seconds without update activity.
     */
    private final int MAX_QUERYUPDATETIME = 16;
    private String mState;
    /**
     * True for two seconds after an accepted tdxLoginYhtByPhoneNo call. A second call inside that
     * window is refused with an error callback.
     */
    private boolean mbInLoginPhoneNo = false;
    /**
     * Incremented for each WeChat info request so that each state tag is unique. For example, the
     * third request uses "noneTest3".
     */
    int numState = 0;
    /**
     * Pending WeChat info requests keyed by state tag. Each one waits for the KEY_WXSTATE action
     * that carries the same state.
     */
    private Map<String, WxTest> mOnSaveMap;
    private boolean mInitTdxFrameWorkFlag = false;

    /**
     * The core calls this when it loads the module. It stores the core interface and context,
     * installs UIViewManageReal as the view manager and registers this object under
     * "tdxFrameworkModule". It then registers the UI control classes, makes sure the framework
     * callback exists, and registers the regular and radio web managers with the same context and
     * core interface. No configuration is loaded here; that happens in the CopyFileFinish action.
     */
    @Override
    public void tdxModuleInit(ITdxAppCoreInterface theIn, Context theContext) {
        mContext = theContext;
        mTheAppCoreIn = theIn;
        //替换viewmanage 为自己定制
        tdxAppFuncs.getInstance().SetViewManage(new UIViewManageReal(mContext));
        tdxAppFuncs.getInstance().RegiterModuleInterface("tdxFrameworkModule", this);

        //注册UICONTROL
        UIViewManageReal.RegisterClass();
        //回调
        if (mFrameworkIn == null) {
            mFrameworkIn = new tdxUIFrameworkIn();
        }
        tdxAppFuncs.getInstance().RegiseterWebManager(new tdxRegWebManager(mContext,mTheAppCoreIn));
        tdxAppFuncs.getInstance().RegiseterRadioWebManager(new tdxRadioWebManager(mContext,mTheAppCoreIn));
    }

    /**
     * Answers synchronous queries by name and returns the value directly. A null, empty or unknown
     * name yields "#NoProcess#". GetSDKSkin is matched case-insensitively; the other names must
     * match exactly.
     */
    @Override
    public String tdxQueryModuleInfo(Context theContext, String szActionName, String szFuncParam, Object theFuncParamList) {
        String szReturnResult = "#NoProcess#";

        if (szActionName == null || szActionName.isEmpty()) {
            return szReturnResult;
        }
        if (szActionName.equalsIgnoreCase("GetSDKSkin")) {
            // When no current skin is set, the fixed name "black" is returned in place of a skin
            // directory.
            tdxSkinMan.tdxSkinInfo skinInfo = tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo();
            if (skinInfo != null) {
                szReturnResult = skinInfo.GetSkinDir();
            } else {
                szReturnResult = "black";
            }
            return szReturnResult;
        } else if (szActionName.equals("tdxGetRegTel")) {
            return tdxProcessJy.getInstance().GetBindPhone();
        } else if (szActionName.equals("GetStateTitleHegiht")) {
            // The status bar height is formatted as a plain decimal string, for example "63".
            return String.format("%d", StatusBarUtil.getStatusBarHeight(mContext));
        } else if (szActionName.equals("GetLevel2Limits")) {
            return "" + TdxFunctionUtil.getLevel2Limits();
        }
        return "#NoProcess#";
    }

    /**
     * Carries out a named action with a JSON or plain-text parameter. Some branches answer at once
     * through the return value; others answer later through resultListener, often from a UI or
     * permission callback. Handled branches mostly return "#ProcessED#". Branches that end without
     * their own return fall through to the final "#NoProcess#", as do names that match nothing.
     * Most names are compared exactly; a few branches use equalsIgnoreCase.
     */
    @Override
    public String tdxSetModuleActions(Context theContext, String szActionName, String szParams, Object theParamList, final tdxActionResultListener resultListener) {
        if (szActionName == null || szActionName.isEmpty()) {
            return "#NoProcess#";
        }
        if (szActionName.equalsIgnoreCase("ShowPrivacyPolicyFlag")) {
            // Dialogs need an Activity context, so the context switches to the main activity when
            // the core has one.
            if (mTheAppCoreIn.getMainActivity() != null) {
                mContext = mTheAppCoreIn.getMainActivity();
            }
            // Passing false loads settings, configuration, skin and layout, but skips the quote
            // data loading and LocalUserSet. CopyFileFinish runs those later with true.
            InitTdxFrameWork(mContext, false);
            mtdxPrivacyPolicyController = new tdxPrivacyPolicyController(mContext);
            mtdxPrivacyPolicyController.setLoadUrl("ysmb/index.html");
            //第一次显示隐私政策
            mtdxPrivacyPolicyController.checkPrivacyFlag(true, false);
        } else if (szActionName.equalsIgnoreCase("CopyFileFinish")) { //配置和皮肤资源复制结束
            // Only the first CopyFileFinish does the setup; every later call returns "#NoProcess#"
            // at once.
            if (mbInited) {
                return "#NoProcess#";
            }
            mbInited = true;
            if (mTheAppCoreIn.getMainActivity() != null) {
                mContext = mTheAppCoreIn.getMainActivity();
            }
            // Runs before any of the controllers below are created. With true it also loads quote
            // data, toolbar and monitoring configuration, and the local user switches.
            InitTdxFrameWork(mContext, true);
            //更新控制初始化
            mTdxVersionController = new tdxVersionController(mContext);
            mTdxZdyListViewClickProcess = new tdxZdyListViewClickProcess(mContext);
            // The click handler created on the line above is handed to the core as its item-click
            // processor.
            tdxAppFuncs.getInstance().SetItemInfoClickProcess(mTdxZdyListViewClickProcess);
            //模块管理初始化
            tdxFWRootView.InitInstance(mContext);
            //客户端单机初始化
            tdxProcessJy.InitInstance(mContext);
            tdxQsTradeManager.getTdxQsTradeManage(mContext);
            // In OEM mode the StartFWLoginListener callback message is not sent.
            if (!tdxAppFuncs.getInstance().IsOemMode()) {
                tdxAppFuncs.getInstance().GetRootView().SendCallBackMsg(new tdxCallBackMsg(
                        "StartFWLoginListener").GetMsgObj());
            }
            // Privacy handling takes one path. With the PrivacyPolicy config set to 1, the policy
            // page is shown. Otherwise, if the core's privacy flag is set and the SDK mode is 0,
            // storage permission is requested instead.
            if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("PrivacyPolicy",
                    0) == 1) {
                mtdxPrivacyPolicyController = new tdxPrivacyPolicyController(mContext);
                mtdxPrivacyPolicyController.setLoadUrl("ysmb/index.html");
                //第一次显示隐私政策; the start added the modules unless the launcher waits for consent
                mtdxPrivacyPolicyController.checkPrivacyFlag(tdxAppFuncs.getInstance().GetUsePrivacyPolicyFlag(), false);
            } else if (tdxAppFuncs.getInstance().GetUsePrivacyPolicyFlag()) {
                if (tdxAppFuncs.getInstance().GetTdxAndroidCore().GetSDKMode() == 0) {
                    new tdxPerMissionFunction(mContext).checkTdxPerMission("android.permission.WRITE_EXTERNAL_STORAGE", new tdxPermissionListener() {
                        @Override
                        public void OnPermissionListener(boolean bFlag, int nRequestCode, String[] permissions, int[] grantResults) {
                            // Refusing storage ends the whole application. Granting it makes the
                            // core reset its SD card path.
                            if (!bFlag) {
                                ((App) mContext.getApplicationContext()).ExitApplication();
                            } else {
                                //重新设置PATH
                                tdxAppFuncs.getInstance().GetTdxAndroidCore().ResetSDCardPath();
                            }
                        }
                    }, "存储");
                }
            }
        } else if (szActionName.equalsIgnoreCase("SetSDKSkin")) {
            if (tdxFrameCfgV3.getInstance() != null) {
                tdxFrameCfgV3.getInstance().GetTdxSkinMan().SetCurSkinInfo(szParams);
                // The new skin directory is saved under "curskin". InitTdxFrameWork reads that key
                // on the next start to restore the skin.
                tdxSharedReferences tdxSharedReferences = new tdxSharedReferences(mContext);
                tdxSharedReferences.putValue("curskin", tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo().GetSkinDir());
            }
            // The native root is told about the skin change whether or not the config singleton
            // exists. After that, the SD card picture cache and the cached bindinfo.xml are
            // refreshed.
            tdxAppFuncs.getInstance().GetRootView().NotifyNdkRoot(baseContrlView.CTRLDef.CTRL_TYPE_SETSKIN, szParams);
            //重新加载sdcard图片缓存信息
            tdxAppFuncs.getInstance().ReLoadSdcardPictureInfo();
            //重新从sdcard加载配置
            tdxFileOp.getInstance().ReFreshCacheFile("bindinfo.xml");
            return "";
        } else if (szActionName.equals("KEY_WXSTATE")) {
            // The whole parameter string is saved as WxCode before it is parsed, so it is stored
            // even when no pending request matches. mWxSp is assigned only in the tdxGetWeChatInfo
            // web call, so that call must have run first.
            mWxSp.putValue("WxCode", szParams);
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(szParams);
                // The state tag is the one created in tdxGetWeChatInfo, for example "noneTest1".
                // It selects which page receives the answer.
                String stringstate = jsonObject.optString("state", "");

                WxTest wxTest = mOnSaveMap.get(stringstate);
                if (wxTest != null) {
                    // The pending request is answered with the stored code and then removed, so a
                    // repeated KEY_WXSTATE for the same state finds nothing.
                    wxTest.webCallListener.onCallBackListener(wxTest.tdxPageID, wxTest.tdxFuncName, wxTest.tdxCallBack, 0, mWxSp.getStringValue("WxCode"), "[RESULT]");
                    mOnSaveMap.remove(stringstate);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (szActionName.equalsIgnoreCase("IntentProcessBack")) {
            // Fetches the intent processor with a null argument. When one is returned it handles
            // the back key; otherwise nothing happens.
            tdxIntentProcess intentProcess = tdxIntentProcess.getTdxIntentProcess(null);
            if (intentProcess != null) {
                intentProcess.processKeyBack();
            }
            return "";
        } else if (szActionName.equals("tdxStartRecording")) {
            // AUDIOMODE defaults to 1. Mode 0 uses RecordUtil; mode 1 uses the Baidu recogniser,
            // driven by the StartWithNoView and StopRecord flags. Any other mode does nothing but
            // still returns "#ProcessED#".
            int type = tdxAppFuncs.getInstance().GetQsCfgIntFrame("AUDIOMODE", 1);
            if (type == 0) {
                // The result code and text are forwarded as given. The listener's first argument
                // is the error number as a string, for example "0".
                RecordUtil.getInstance().start(tdxAppFuncs.getInstance().getMainActivity(), new RecordUtil.ResultListener() {
                    @Override
                    public void onResult(int errorno, String value) {
                        if (resultListener != null) {
                            if (errorno == 0) {
                                resultListener.actionResult("" + errorno, value, "", null);
                            } else {
                                resultListener.actionResult("" + errorno, value,"",null);
                            }
                        }
                    }
                });
            } else if (type == 1) {
                try {
                    JSONObject jsonParam = new JSONObject(szParams);
                    String StartWithNoView = jsonParam.optString("StartWithNoView");
                    String StopRecord = jsonParam.optString("StopRecord");
                    // StartWithNoView takes priority: when it is "1", StopRecord is not examined.
                    // Both flags are read as strings, so a numeric 1 in the JSON also matches.
                    if (StartWithNoView.equals("1")) {
                        // The recognition-result listener and the start-result listener below both
                        // forward their outcome and then stop the recogniser, so the first result
                        // delivered ends the session.
                        MessageStatusRecogListener.tdxRecordResultListener recResultListener=new MessageStatusRecogListener.tdxRecordResultListener() {
                            @Override
                            public void OnRecordResult(int errorno, String result) {
                                if (resultListener != null) {
                                    resultListener.actionResult("" + errorno, result,"",null);
                                }
                                tdxBDRecordUtil.getInstance().stopBDyuyin();
                            }
                        };
                        //百度语言识别（不带界面模式）
                        tdxBDRecordUtil.getInstance().startBDWithoutWindow(mContext, recResultListener, new tdxBDRecordUtil.ResultListener() {
                            @Override
                            public void onResult(int errorno, String value) {
                                if (resultListener != null) {
                                    resultListener.actionResult("" + errorno, value,"",null);
                                }
                                tdxBDRecordUtil.getInstance().stopBDyuyin();
                            }
                        });
                    } else if (StopRecord.equals("1")) {
                        // Stops a session that an earlier StartWithNoView request started.
                        tdxBDRecordUtil.getInstance().stopBDyuyin();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return "#ProcessED#";

        }else if (szActionName.equals("SetStatusBarState")) {
            try {
                JSONObject jsonParam = new JSONObject(szParams);
                // ShowFlag 1 resets the status bar state. Any other value, including a missing
                // one, colours the bar instead.
                int ShowFlag = jsonParam.optInt("ShowFlag");
                if (ShowFlag == 1) {
                    TdxFunctionUtil.setStatusBarState(mContext, 0);
                } else {
                    String szColor = jsonParam.optString("Color");
                    // How the colour is chosen: a value containing "#" goes through
                    // Color.parseColor, for example "#FF2020". Any other value is read as a
                    // decimal int. An empty value, or one that parses to 0, falls back to the top
                    // bar's BackColor.
                    int color = 0;
                    if (TextUtils.isEmpty(szColor)) {
                        color = tdxColorSetV2.getInstance().GetTopBarColor("BackColor");
                    } else {
                        if (szColor.contains("#")) {
                            color = Color.parseColor(szColor);
                        } else {
                            color = Integer.parseInt(szColor);
                            if (color == 0) {
                                color = tdxColorSetV2.getInstance().GetTopBarColor("BackColor");
                            }
                        }
                    }
                    // The colour is applied to the main activity, with the root view's sliding
                    // menu passed as the drawer layout.
                    StatusBarUtil.setColorForDrawerLayout(tdxAppFuncs.getInstance().getMainActivity(),tdxFWRootView.getInstance().GetSlidingMenu(),color,0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "#ProcessED#";

        }else if (szActionName.equals("StartScan")) {
            TdxFunctionUtil.startScan(tdxAppFuncs.getInstance().getMainActivity());
            return "#ProcessED#";
        } else if (szActionName.equals("tdxGotoAccountCenter")) {
            // When the sliding menu is closed, its view is filled first and then toggled open.
            // When it is already showing, nothing changes.
            if (!tdxFWRootView.getInstance().GetSlidingMenu().isMenuShowing()){
                TdxFunctionUtil.setSlidingMenuView(mContext, tdxAppFuncs.getInstance().GetHandler());
                tdxFWRootView.getInstance().GetSlidingMenu().toggle();
            }
            return "#ProcessED#";
        }else if (szActionName.equals("tdxManipulateData")) {
            try {
                JSONObject jsonObject=new JSONObject(szParams);
                String account = jsonObject.optString("account", "");
                // option selects the operation: 0 copies the account, 1 adds a contact, 2 dials, 3
                // reads the clipboard. The default -1 and any other value do nothing but still
                // return "#ProcessED#".
                int option = jsonObject.optInt("option", -1);
                //复制 到 粘贴
                if (option==0){
                    ClipboardManager cm=(ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("account", account);
                    cm.setPrimaryClip(clip);
                    Toast.makeText(mContext,"已复制到粘贴板",Toast.LENGTH_SHORT).show();
                }else if (option==1){//添加到通讯录
                    String contactName = jsonObject.optString("contactName", "");
                    Intent intent = new Intent(Intent.ACTION_INSERT, Uri.withAppendedPath(Uri.parse("content://com.android.contacts"), "contacts"));
                    intent.setType("vnd.android.cursor.dir/person");
                    intent.putExtra("name", contactName);
                    intent.putExtra("phone", account);
                    // An account containing any non-digit is also offered as an e-mail. For
                    // example, "12345" fills only the phone field, while "ab12" fills both phone
                    // and email.
                    if (!TextUtils.isDigitsOnly(account)) {
                        intent.putExtra("email", account);
                    }
                    mContext.startActivity(intent);
                }else if (option==2){//拨打客户电话
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:"+account));
                    // NEW_TASK lets the dialer start even when mContext is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);

                }else if (option==3){
                    ClipboardManager cm=(ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Only the first clip item is read. A missing clip, a null item or empty text
                    // shows a toast and sends no result.
                    ClipData clipData = cm.getPrimaryClip();
                    if (clipData == null)
                    {
                        tdxAppFuncs.getInstance().ToastTs("系统剪贴板内容为空");
                        return "";
                    }
                    ClipData.Item itemAt = clipData.getItemAt(0);
                    if ( itemAt == null || itemAt.getText()==null || itemAt.getText().toString().isEmpty())
                    {
                        tdxAppFuncs.getInstance().ToastTs("系统剪贴板内容为空");
                    }
                    else if (resultListener!=null){
                        // The clipboard text goes back with code "1" as the first argument.
                        resultListener.actionResult("1",itemAt.getText().toString(),"",null);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "#ProcessED#";
        }else if (szActionName.equals("tdxIsTradeLocked")) {
            // When trading is locked, the listener first gets "1". The unlock screen then opens,
            // and "0" follows only when the unlock succeeds, so one request can call the listener
            // twice. When trading is not locked, it gets "0" once.
            if (tdxProcessJy.getInstance().IsTradeLock()) {
                if (resultListener!=null)
                    resultListener.actionResult("1","","",null);

                JyFuncManage jyFuncManage=new JyFuncManage(mContext);
                jyFuncManage.ProcessJyActionEx("TM_LOCKJY", null, new ITdxUIViewBase.tdxCreatorListener() {
                    @Override
                    public void OnNotifyCreator(String funcname, String notifyParams) {
                        if (funcname.equals("UnLockJySuc")) {
                            if (resultListener!=null)
                                resultListener.actionResult("0","","",null);
                        }
                    }
                });
            } else {
                if (resultListener!=null)
                    resultListener.actionResult("0","","",null);
            }
        } else if (szActionName.equals("tdxFlushJYLockTime")) {
            tdxProcessJy.getInstance().InitLockJyTime();
            return "#ProcessED#";

        } else if (szActionName.equals("tdxOpenJyFunc")) {
            // Only the parameter string is used; DoOpenJyFunc reads OpenID and OpenParam from it
            // and may show the unlock or login screen instead of the requested function.
            DoOpenJyFunc("", szParams, "", "");
            return "#ProcessED#";
        }else if (szActionName.equals("tdxAddCalendarEvent")) {
            // All the work happens inside the permission callback. Without WRITE_CALENDAR only a
            // toast is shown and no result is sent. The branch itself falls through to
            // "#NoProcess#".
            new tdxPerMissionFunction(tdxAppFuncs.getInstance().getMainActivity()).checkTdxPerMission("android.permission.WRITE_CALENDAR", new tdxPermissionListener() {
                @Override
                public void OnPermissionListener(boolean bFlag, int nRequestCode, String[] permissions, int[] grantResults) {
                    if (bFlag){
                        try {
                            // Both times are parsed with the compact yyyyMMddHHmm pattern after
                            // the replaceAll step. A missing key (getString throws) or an
                            // unparsable time is caught at the end, and no result is sent.
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmm");
                            SimpleDateFormat dateFormatEndTime = new SimpleDateFormat("yyyyMMddHHmm");
                            JSONObject jsonObject = new JSONObject(szParams);
                            String title = jsonObject.getString("title");
                            String description = jsonObject.getString("description");
                            String reminderTime = jsonObject.getString("reminderTime");
                            String endTime = jsonObject.getString("endTime");
                            int type=jsonObject.getInt("type");
                            String zqCode= jsonObject.getString("zqCode");
                            tdxLogOut.e("tdxCalendarEvent",szParams);
                            long startMillis = dateFormat.parse( reminderTime.replaceAll("[[\\s-:punct:]]", "")).getTime();
                            long endMillis =   dateFormatEndTime.parse( endTime.replaceAll("[[\\s-:punct:]]", "")).getTime();
                            // type 0 adds the event. Any other type only checks whether an event
                            // with exactly this title already exists.
                            if (type==0){
                                int i = CalendarReminderUtils.addCalendarEvent(mContext, title, description, startMillis, endMillis, 0);
                                // A return of 1 from addCalendarEvent counts as success: a dialog
                                // offers to open the calendar and the listener gets "1" as its
                                // third argument. Anything else shows a toast and gives "0".
                                if (i==1){
                                    tdxAppFuncs.getInstance().GetRootView().tdxMessageBox(0,"提醒", "已添加提醒到您的手机日历，在申购日当天将会提醒您进行新股申购", "好的", "查看日历", new UIDialogBase.tdxDialogClickListener() {
                                        @Override
                                        public void OnClickBtn(int nIndex) {
                                            // Button index 1 only closes the dialog. Any other
                                            // index opens the calendar app as a fresh task.
                                            if (nIndex!=1){
                                                Intent intent= new Intent(Intent.ACTION_VIEW);
                                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                                                FileProvider8.setIntentDataAndType(mContext, intent, "time/epoch", new File("content://com.android.calendar/"), true);
                                                mContext.startActivity(intent);
                                            }
                                        }
                                    });
                                    if (resultListener!=null){
                                        resultListener.actionResult("0","RESULT","1",null);
                                    }
                                }else {
                                    Toast.makeText(mContext, "添加日程失败", Toast.LENGTH_SHORT).show();
                                    if (resultListener!=null){
                                        resultListener.actionResult("0","RESULT","0",null);
                                    }
                                }
                            }else {
                                // Queries the events not marked deleted and scans every row for a
                                // title equal to the requested one. An empty requested title never
                                // matches.
                                Cursor query = mContext.getContentResolver().query(Uri.parse("content://com.android.calendar/events"), null, " deleted != 1", null, null);
                                if (query == null) {
                                    if (query != null) {
                                        query.close();
                                    }
                                    if (resultListener!=null){
                                        resultListener.actionResult("0","RESULT","0",null);
                                    }
                                    return;
                                } else {
                                    boolean bFound = false;
                                    try {
                                        if (query.getCount() > 0) {
                                            query.moveToFirst();
                                            do {
                                                String calendar_ev_titl = query.getString(query.getColumnIndex("title")) ;
                                                if (!TextUtils.isEmpty(title)&&title.equals(calendar_ev_titl)&&title.equals(calendar_ev_titl)){
                                                    int id=query.getInt(query.getColumnIndex("_id"));
                                                    bFound = true;
                                                    // Each matching row reports "1", so duplicated
                                                    // titles produce several callbacks. "0" is reported
                                                    // only when no row matched, and the cursor is closed
                                                    // in every case.
                                                    if (resultListener!=null){
                                                        resultListener.actionResult("0","RESULT","1",null);
                                                    }
                                                }
                                            } while (query.moveToNext());
                                        }
                                        if (!bFound && resultListener!=null){
                                            resultListener.actionResult("0","RESULT","0",null);
                                        }
                                    } finally {
                                        if (query != null) {
                                            query.close();
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else {
                        Toast.makeText(tdxAppFuncs.getInstance().getMainActivity(), "请开启日历权限", Toast.LENGTH_SHORT).show();
                    }

                }
            }, "日历");
        } else if (szActionName.equals("tdxLoginTrade")) {
            try {
                JSONObject jsonObject = new JSONObject(szParams);
                // yhxxdlfs and SwitchFlag default to 0 when absent. They go into the bundle as
                // yhxxdlfs and JyLoginSwitchFlag.
                int nLoginModel = jsonObject.optInt("yhxxdlfs");
                int jyLoginSwitchFlag = jsonObject.optInt("SwitchFlag");
                Bundle bundleFuncID = new Bundle();
                String fundAccount = jsonObject.optString("FundAccount", "");
                String yhxxdlzh = jsonObject.optString("yhxxdlzh", "");
                // FundAccount, with its ReplaceViewFlag, is added only when an account is given;
                // yhxxdlzh is likewise added only when non-empty. JudgeLoginStat and NeedCallBack
                // are always added, defaulting to 0.
                if (!TextUtils.isEmpty(fundAccount)) {
                    bundleFuncID.putString("FundAccount", fundAccount);
                    int replaceViewFlag = jsonObject.optInt("ReplaceViewFlag", 0);
                    bundleFuncID.putInt("ReplaceViewFlag", replaceViewFlag);
                }
                if (!TextUtils.isEmpty(yhxxdlzh)) {
                    bundleFuncID.putString("yhxxdlzh", yhxxdlzh);
                }
                int judgeLoginStat = jsonObject.optInt("JudgeLoginStat", 0);
                bundleFuncID.putInt("JudgeLoginStat", judgeLoginStat);
                bundleFuncID.putInt("JyLoginSwitchFlag", jyLoginSwitchFlag);
                bundleFuncID.putInt("yhxxdlfs", nLoginModel);
                int needcallback = jsonObject.optInt("NeedCallBack");
                bundleFuncID.putInt("NeedCallBack", needcallback);
                // jyloginedaction and jyloginedparam are passed through unchanged, or as empty
                // strings when absent.
                String jyloginedaction = jsonObject.optString("jyloginedaction");
                bundleFuncID.putString("jyloginedaction", jyloginedaction);

                String jyloginedparam = jsonObject.optString("jyloginedparam");
                bundleFuncID.putString("jyloginedparam", jyloginedparam);
                JyFuncManage mJyFuncManage = new JyFuncManage(mContext);
                // The login flow's notification name becomes the listener's first argument and its
                // text the second.
                mJyFuncManage.ProcessJyActionEx("TM_LOGINJY", bundleFuncID,new ITdxUIViewBase.tdxCreatorListener() {
                    @Override
                    public void OnNotifyCreator(String funcname, String RetnStr) {
                        if (resultListener!=null)
                            resultListener.actionResult(funcname,RetnStr,"",null);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "#ProcessED#";

        } else if (szActionName.equals("tdxLockJy")) {
            JyFuncManage mJyFuncManage = new JyFuncManage(mContext);
            mJyFuncManage.ProcessJyActionEx("TM_LOCKJY", null, null);
            return "#ProcessED#";

        } else if (szActionName.equals("tdxJumpQsTrade")) {
            // Requires a current trade entry whose package and activity names are both set and
            // whose package is installed. Each failed check shows a toast and still returns
            // "#ProcessED#".
            tdxQsTradeManager mQsTradeManager = tdxQsTradeManager.getTdxQsTradeManage(mContext);
            if (mQsTradeManager.mCurQsTradeInfo == null) {
                tdxAppFuncs.getInstance().ToastTs("请选择券商");
                return "#ProcessED#";
            }
            if (mQsTradeManager.GetCurQsTradeInfo().mstrQsPackName == null ||
                    mQsTradeManager.GetCurQsTradeInfo().mstrQsPackName.isEmpty() ||
                    mQsTradeManager.GetCurQsTradeInfo().mstrQsActivityName == null ||
                    mQsTradeManager.GetCurQsTradeInfo().mstrQsActivityName.isEmpty()) {
                tdxAppFuncs.getInstance().ToastTs("配置错误");
                return "#ProcessED#";
            }
            if (!tdxStaticFuns.isPkgInstalled(mContext, mQsTradeManager.GetCurQsTradeInfo().mstrQsPackName)) {
                String strMsg = String.format("应用:%s 未安装,请先安装应用", mQsTradeManager.GetCurQsTradeInfo().mStrQsName);
                tdxAppFuncs.getInstance().ToastTs(strMsg);
                return "#ProcessED#";
            }
            Intent intent = new Intent();
            ComponentName componentName = new ComponentName(mQsTradeManager.GetCurQsTradeInfo().mstrQsPackName,
                    mQsTradeManager.GetCurQsTradeInfo().mstrQsActivityName);

            // The target app receives one extra, tdxIntentParam. It is a JSON string with tdxUIID
            // translated by GetQsUIID and tdxTradeInfo copied as given.
            JSONObject param=new JSONObject();
            try {
                JSONObject jsonObject=new JSONObject(szParams);
                String tdxUIID = jsonObject.optString("tdxUIID");
                param.put("tdxUIID",tdxQsTradeManager.getTdxQsTradeManage(mContext).GetQsUIID(tdxUIID));
                param.put("tdxTradeInfo",jsonObject.optString("tdxTradeInfo"));
                Bundle bundle = new Bundle();
                bundle.putString("tdxIntentParam",param.toString());
                intent.putExtras(bundle);
                intent.setComponent(componentName);
                mContext.startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }catch (ActivityNotFoundException e){
                tdxAppFuncs.getInstance().ToastTs("应用未安装");
            }
            return "#ProcessED#";

        } else if (szActionName.equals("tdxOpenShare")) {
            // GGType 1 opens the share panel with the JointMode value. Any other value, and
            // unparsable parameters, use the plain panel.
            int GGType=0;
            int JointMode=0;
            try {
                JSONObject jsonObject=new JSONObject(szParams);
                GGType = jsonObject.optInt("GGType");
                JointMode = jsonObject.optInt("JointMode");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            tdxSfShare share=new tdxSfShare(mContext);
            if (GGType==1){
                share.ShowPopViewFromBottom("WebMore",true,null,JointMode);
            }else {
                share.ShowPopViewFromBottom("WebMore");
            }
            // The full parameter string is handed to the share panel after it is shown. Every
            // share outcome is forwarded with its error number as the first argument.
            share.getShareInfo(szParams);
            share.setOnShareResultListener(new tdxSfShare.OnShareResultListener() {
                @Override
                public void shareResult(int nShareType,int errorno, String result) {
                    if (resultListener!=null){
                        resultListener.actionResult(""+errorno, result,"",null);
                    }
                }
            });
            return "#ProcessED#";

        } else if (szActionName.equals("tdxOpenPwdDialog")) {
            JyPasswordDialog jyPasswordDialog = new JyPasswordDialog(mContext);
            // When setParam returns true, the dialog has been configured from the parameters with
            // this listener, and nothing more is done here. When it returns false, the query flag
            // below decides what happens.
            if (jyPasswordDialog.setParam(szParams, new JyPasswordDialog.OnClickButtonListener() {
                @Override
                public void click(int index, String password) {
                    if (index == 0) { //确定按钮
                        if (resultListener!=null)
                            resultListener.actionResult(index+"","content",password,null);
                    } else {
                        if (resultListener!=null)
                            resultListener.actionResult("-1","操作取消","",null);
                    }
                }
            })){
                return "#ProcessED#";
            }
            String szQueryModuleInfo = tdxAppFuncs.getInstance().QueryModuleInfo("query_curjypwddialogflag", "");
            // A flag of "0" shows the password dialog. Any other value reports success at once
            // without asking.
            if (szQueryModuleInfo.equals("0")) {
                jyPasswordDialog.show();
                jyPasswordDialog.setInputType(0);
                jyPasswordDialog.setOnClickButtonListener(new JyPasswordDialog.OnClickButtonListener() {
                    @Override
                    public void click(int index, String password) {
                        if (index == 0) { //确定按钮
                            // An empty password only shows a toast and sends no answer.
                            if (password.length() < 1) {
                                tdxAppFuncs.getInstance().ToastTs("请输入当前账号交易密码");
                                return;
                            }
                            // kept with the current account in memory; a copy an earlier version stored is removed
                            SharedPreferences.Editor jyPasswordSP = mContext.getSharedPreferences("ZSHKJYMM", Context.MODE_PRIVATE).edit();
                            jyPasswordSP.remove("JYPassword").commit();
                            // The password is kept in memory on the current trade user. The
                            // listener receives only the fixed strings "password" and
                            // "passwordstr", never the password itself.
                            tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo().mstrJyPassword = password;
                            if (resultListener!=null){
                                resultListener.actionResult("0","password","passwordstr",null);
                            }
                        } else {
                            if (resultListener!=null)
                                resultListener.actionResult("-1","操作取消","",null);
                        }
                    }
                });
            } else {
                if (resultListener != null) {
                    resultListener.actionResult("0", "password", "passwordstr",null);
                }
            }
            return "#ProcessED#";

        } else if (szActionName.equals("SetNotice")) {
            try {
                JSONObject jsonObject=new JSONObject(szParams);
                // BtnType reaches the notice controller only when CopyFileFinish has created the
                // version controller and that controller has a notice controller. BtnType defaults
                // to 0.
                int BtnType = jsonObject.optInt("BtnType");
                if (mTdxVersionController!=null){
                    tdxMsgNoticeController noticeController = mTdxVersionController.getNoticeController();
                    if (noticeController!=null){
                        noticeController.SetNoticeBtn(BtnType);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "#ProcessED#";
        } else if (szActionName.equals("ToggleSlidingMenu")) {
            // Only an open menu is closed, and then "0" is answered. A closed menu gets no answer.
            if (tdxFWRootView.getInstance()!=null&&tdxFWRootView.getInstance().GetSlidingMenu()!=null &&tdxFWRootView.getInstance().GetSlidingMenu().isMenuShowing()){
                //左右滑菜单
                tdxFWRootView.getInstance().GetSlidingMenu().toggle();
                if (resultListener!=null){
                    resultListener.actionResult("0","","",null);
                }
            }
            return "#ProcessED#";
        } else if (szActionName.equals("ExitViewToggleSLidingMenu")) {
            // Toggles when the menu is a ViewGroup with at least one child, or when it is any
            // other non-null view.
            if (tdxFWRootView.getInstance().GetSlidingMenu() != null) {
                View menu = tdxFWRootView.getInstance().GetSlidingMenu().getMenu();
                if(menu instanceof ViewGroup){
                    ViewGroup viewGroup = (ViewGroup) menu;
                    if(viewGroup!=null && viewGroup.getChildCount()>0) {
                        tdxFWRootView.getInstance().GetSlidingMenu().toggle();
                    }
                }else{
                    if (menu!=null){
                        tdxFWRootView.getInstance().GetSlidingMenu().toggle();
                    }
                }
            }
            return "#ProcessED#";

        }else if(szActionName.equals("OPENDIALOG")){
            try {
                // Expects an array whose first object holds title, content and buttons. A
                // malformed value, or an empty array, shows a parameter-error toast.
                JSONArray array = new JSONArray(szParams);
                JSONObject jsonObject=array.getJSONObject(0);
                String title = jsonObject.optString("title");
                String content = jsonObject.optString("content");
                String buttons = jsonObject.optString("buttons");
                tdxWebViewDialog.getWebViewDialogInstance().showWebViewDialog(tdxAppFuncs.getInstance().getMainActivity(),title,content,buttons);
                // The listener is set after the dialog is shown. The pressed button's type string
                // is forwarded as the first argument.
                tdxWebViewDialog.getWebViewDialogInstance().SetTdxWebViewDialogListener(new tdxWebViewDialog.tdxWebViewDialogListener() {
                    @Override
                    public void onTdxWebViewDialogListener(String nBtnType) {
                        if (resultListener!=null)
                            resultListener.actionResult(nBtnType,"","",null);
                    }
                });
            } catch (JSONException e) {
                tdxAppFuncs.getInstance().ToastTs("参数传递错误");
            }
            return "#ProcessED#";

        } else if (szActionName.equals("TdxCheckVersion")) {
            if (mTdxVersionController != null) {
                // Sets the FromBbxx flag on the controller before starting the version check. Does
                // nothing until CopyFileFinish has created the controller.
                mTdxVersionController.setFromBbxx(true);
                mTdxVersionController.CheckVersion();
            }
            return "#ProcessED#";

        } else if (szActionName.equals("UpdateCallBack")) {
            if (mTdxVersionController != null) {
                try {
                    JSONObject jsonObject=new JSONObject(szParams);
                    int nDialogID = jsonObject.optInt("nDialogID");
                    int nChoiceFlag = jsonObject.optInt("nChoiceFlag");
                    // nDialogID and nChoiceFlag default to 0 when absent and are passed on to the
                    // version controller's dialog callback.
                    mTdxVersionController.UpdateDlgCallBack(nDialogID, nChoiceFlag);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return "#ProcessED#";

        } else if (szActionName.equals("ProcessZxgInfo")) {
            //处理自选股  自选股闭包回调
            try {
                JSONArray array = new JSONArray(szParams);
                // The quote processor's result is returned as JSON text. Any failure, including a
                // malformed array, returns "[]".
                String result=tdxProcessHq.ProcessZxgInfo(array).toString();
                return result;
            }catch (Exception e){
                return "[]";
            }
        } else if (szActionName.equals("#GetColorSet#")) {
            //系统设置-主题皮肤，转换
            return tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetSkinNameBySkinDir(szParams);
        } else if (szActionName.equals("tdxGetTradeMarkInfo")) {
            return tdxProcessJy.getInstance().GetBindPhone();

        } else if (szActionName.equals("tdxGetXTSet")) {
            try {
                JSONObject jsonObject = new JSONObject(szParams);
                // A missing SetType becomes an empty string and goes to the generic lookup at the
                // end of this chain.
                String SetType = jsonObject.optString("SetType");
                if (SetType == null) {
                    String ErrLongDesc = String.format("key为NULL");
                    if (resultListener != null) {
                        resultListener.actionResult(tdxResultInfoUtil.getErrorRetunInfo(-1, ErrLongDesc), "", "", null);
                    }
                    return "#ProcessED#";
                } else if (SetType.equals("HqRefreshTime") || SetType.equals("#GetHqRefreshTime#")) {
                    // Both refresh-time names return the value. Only "HqRefreshTime" labels the
                    // field "value"; "#GetHqRefreshTime#" leaves the field name empty.
                    String HqRefreshTime = tdxAppFuncs.getInstance().GetRootView().GetViewStringInfo(baseContrlView.CTRLDef.CTRL_TYPE_HQTIME);
                    String RetFieldName = "";
                    if (SetType.equals("HqRefreshTime")) {
                        RetFieldName = "value";
                    }
                    if (resultListener != null) {
                        resultListener.actionResult(tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0,
                                RetFieldName, HqRefreshTime), "", "", null);
                    }
                } else if (SetType.equals("#GetJYLockTime#")) {
                    // The lock time is divided by 60 before it is returned, for example 300
                    // becomes "5". Integer division drops the remainder, so 90 gives "1".
                    int nJYLockTime = tdxProcessJy.getInstance().GetOutoLockJyTime();
                    if (resultListener != null) {
                        resultListener.actionResult(tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0,
                                "RESULT", String.format("%d", (nJYLockTime / 60))), "", "", null);
                    }

                } else {
                    // Any other key is looked up in the system settings. A null or empty value is
                    // answered as unsupported.
                    String strVal = tdxXtSetting.getInstance().GetXtSettingOption(SetType);
                    if (strVal == null || strVal.isEmpty()) {
                        String ErrLongDesc = String.format("(%s)不支持", SetType);
                        if (resultListener != null) {
                            resultListener.actionResult(tdxResultInfoUtil.getErrorRetunInfo(-1, ErrLongDesc), "", "", null);
                        }
                        return "#ProcessED#";
                    }
                    if (resultListener != null) {
                        resultListener.actionResult(tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0,
                                "RESULT", strVal), "", "", null);
                    }
                }
            } catch (JSONException e) {
                // Unparsable parameters get an error that echoes the raw parameter text.
                String ErrLongDesc = String.format("(%s)异常", szParams);
                if (resultListener != null) {
                    resultListener.actionResult(tdxResultInfoUtil.getErrorRetunInfo(-1, ErrLongDesc), "", "", null);
                }
            }
            return "#ProcessED#";

        } else if (szActionName.equals("tdxSetXTSet")) {
            try {
                JSONObject jsonObject = new JSONObject(szParams);
                String SetType = jsonObject.optString("SetType");
                if (SetType == null || SetType.isEmpty()) {
                    String ErrLongDesc = String.format("key为空");
                    if (resultListener != null) {
                        resultListener.actionResult(tdxResultInfoUtil.getErrorRetunInfo(-1, ErrLongDesc), "", "", null);
                    }
                    return "#ProcessED#";
                } else if (SetType.equals("HqRefreshTime") || SetType.equals("#GetHqRefreshTime#")) {
                    // SetValue must parse as an integer. Values below 3 are raised to 3 with a
                    // toast before the native root is told; for example, "1" stores 3.
                    String SetValue = jsonObject.optString("SetValue");
                    int nSetValue;
                    try {
                        nSetValue = Integer.parseInt(SetValue);
                    } catch (Exception e) {
                        String ErrLongDesc = String.format("(%s)获取设置值异常", szParams);
                        if (resultListener != null) {
                            resultListener.actionResult(tdxResultInfoUtil.getErrorRetunInfo(-1, ErrLongDesc), "", "", null);
                        }
                        return "#ProcessED#";
                    }
                    if (nSetValue < 3) {
                        tdxAppFuncs.getInstance().ToastTs("行情刷新时间最少3秒！");
                        nSetValue = 3;
                    }
                    tdxAppFuncs.getInstance().GetRootView()
                            .NotifyNdkRoot(baseContrlView.CTRLDef.CTRL_TYPE_HQTIME, nSetValue + "");
                    if (resultListener != null) {
                        resultListener.actionResult(tdxResultInfoUtil.getCorrectReturnInfo(0, "",
                                1, "", 0, "", "(" + SetType + ")设置成功"), "", "", null);
                    }
                    return "#ProcessED#";

                } else if (SetType.equals("#GetJYLockTime#")) {
                    // Same pattern with a floor of 1: for example, "0" becomes 1, while "5" passes
                    // through unchanged.
                    String SetValue = jsonObject.optString("SetValue");
                    int nSetValue;
                    try {
                        nSetValue = Integer.parseInt(SetValue);
                    } catch (Exception e) {
                        String ErrLongDesc = String.format("(%s)获取设置值异常", szParams);
                        if (resultListener != null) {
                            resultListener.actionResult(tdxResultInfoUtil.getErrorRetunInfo(-1, ErrLongDesc), "", "", null);
                        }
                        return "#ProcessED#";
                    }
                    if (nSetValue < 1) {
                        tdxAppFuncs.getInstance().ToastTs("交易锁屏时间最少1分钟！");
                        nSetValue = 1;
                    }
                    tdxAppFuncs.getInstance().GetRootView().NotifyNdkRoot(baseContrlView.CTRLDef.CTRL_TYPE_JYLOCKTIME, nSetValue + "");
                    if (resultListener != null) {
                        resultListener.actionResult(tdxResultInfoUtil.getCorrectReturnInfo(0, "",
                                1, "", 0, "", "(" + SetType + ")设置成功"), "", "", null);
                    }
                    return "#ProcessED#";

                }
                // Any other key stores CurNo, 0 when absent, through tdxXtSetting. A return value
                // above 0 counts as success; 0 or below is reported as a failure.
                int CurNo = jsonObject.optInt("CurNo");

                int nRetn = tdxXtSetting.getInstance().SetXtSetting(SetType, CurNo);
                if (nRetn > 0) {
                    if (resultListener != null) {
                        resultListener.actionResult(tdxResultInfoUtil.getCorrectReturnInfo(0, "",
                                1, "", 0, "", "(" + SetType + ")设置成功"), "", "", null);
                    }

                } else {
                    String ErrLongDesc = String.format("(%s)设置失败", SetType);
                    if (resultListener != null) {
                        resultListener.actionResult(tdxResultInfoUtil.getErrorRetunInfo(-1, ErrLongDesc), "", "", null);
                    }
                }
            } catch (JSONException e) {
                String ErrLongDesc = String.format("(%s)异常", szParams);
                if (resultListener != null) {
                    resultListener.actionResult(tdxResultInfoUtil.getErrorRetunInfo(-1, ErrLongDesc), "", "", null);
                }
            }
            return "#ProcessED#";

        } else if (szActionName.equals("tdxGetYhtTx")) {
            // With the message service logged in, the avatar is fetched asynchronously and
            // returned under the YhtTx field. Otherwise the bundled "yht_tx" drawable is
            // Base64-encoded and returned right away.
            if (tdxAppFuncs.getInstance().GetMsgServiceManager() != null &&
                    tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk()) {
                tdxYhtTxCxUtil mtdxYhtTxCxUtil = new tdxYhtTxCxUtil(mContext);
                mtdxYhtTxCxUtil.setOnRecTxImgListener(new tdxYhtTxCxUtil.OnRecTxImgListener() {
                    @Override
                    public void getResult(String image) {
                        if (resultListener!=null){
                            resultListener.actionResult(tdxResultInfoUtil.getCorrectReturnInfo(0, "",
                                    1, "", 0, "YhtTx", image),"","",null);
                        }
                    }
                });
                mtdxYhtTxCxUtil.getGrzlTx();
            } else {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) tdxAppFuncs.getInstance().GetResDrawable("yht_tx");
                if (resultListener!=null){
                    resultListener.actionResult(tdxResultInfoUtil.getCorrectReturnInfo(0, "",
                            1, "", 0, "YhtTx",TdxFunctionUtil.bitmapToBase64(bitmapDrawable.getBitmap())),"","",null);
                }
            }
            return "#ProcessED#";
        } else if (szActionName.equals("tdxSetCustomNavIcon")) {
            try {
                JSONObject jsonObject = new JSONObject(szParams);
                // ItemID is matched against view tags inside the top bar. Only a tdxImageButton
                // with that tag gets the new image name; any other view, or no top bar, is left
                // alone.
                String ItemID = jsonObject.optString("ItemID");
                String Image = jsonObject.optString("Image");
                UITopBar topBar = tdxAppFuncs.getInstance().GetViewManage().GetTopBar();
                if (topBar != null) {
                    View topBarView = topBar.GetShowView();
                    if (topBarView != null) {
                        View itemView = topBarView.findViewWithTag(ItemID);
                        if (itemView instanceof tdxImageButton) {
                            ((tdxImageButton) itemView).SetResName(Image, Image);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "#ProcessED#";

        } else if (szActionName.equals("tdxGetZxgFzInfo")) {
            return tdxProcessHq.GroupInfo.mszGroupID;
        }else if (szActionName.equals("tdxChangeSkin")) {
            TdxFunctionUtil.setStatusBarState(mContext, 0);
            return "#ProcessED#";

        } else if (szActionName.equalsIgnoreCase("tdxGetQrqmInfo")) {
            tdxAppFuncs.getInstance().GetRootView().GetJsonInfoByParam(
                    "QueryPulByTime");
            return "#ProcessED#";

        } else if (szActionName.equals("tdxGetPicBase64")){
            // Returns one slice, from start up to but not including end, of an image's Base64
            // text. tdxOpenPictures prepares that text when called with a non-zero type, so a page
            // can read a large image in pieces.
            String url = "";
            int start = 0;
            int end = 0;
            try {
                JSONObject jsonObject = new JSONObject(szParams);
                url = jsonObject.optString("url");
                start = jsonObject.optInt("start");
                end = jsonObject.optInt("end");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //进行数据处理
            if (encodeBitmapMap != null) {
                String base64Str =  encodeBitmapMap.get(url);
                // end must not exceed the text's length. For a 10000-character text, a page can
                // ask for 0-4000, 4000-8000 and then 8000-10000; that last request clears the map,
                // dropping every stored image, not just this one.
                if (!TextUtils.isEmpty(base64Str) && base64Str.length() >= end){
                    resultListener.actionResult("1",base64Str.substring(start,end),"",null);
                    //已经全部返回，则清空memory
                    if (base64Str.length() == end){
                        if (encodeBitmapMap != null) {
                            encodeBitmapMap.clear();
                        }
                    }
                }else {
                    resultListener.actionResult("-1",String.format("数据取值异常"),"",null);
                }
            }else {
                resultListener.actionResult("-1",String.format("暂未数据"),"",null);
            }

            return "#ProcessED#";

        } else if (szActionName.equals("tdxOpenPictures")) {
            // type 0 uploads the picked photo to url, so it needs one. Any other type only encodes
            // the image for tdxGetPicBase64.
            String upLoadUrl = "";
            int type  = 0;
            try {
                JSONObject jsonObject=new JSONObject(szParams);
                upLoadUrl = jsonObject.optString("url");
                type = jsonObject.optInt("type");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            //进行判空
            if ((upLoadUrl == null || upLoadUrl.isEmpty()) && type == 0) {
                resultListener.actionResult("-1",String.format("上传地址错误."),"",null);
                return "#NoProcess#";
            }

            final String strUpLoadUrl = upLoadUrl;
            final int resultType = type;
            PackagingImagePhoneUtil.getInstance().SetPackagingImageListener(new PackagingImagePhoneUtil.PackagingImagePhoneUtilListener() {
                @Override
                public void PackagingImageUtilResult(int iResult, String originalContentPath, String secondContentPath, int size) {
                    if (resultType != 0){
                        JSONObject jsonObject = new JSONObject();
                        try {

                            // count is the Base64 length, for example 10000, which tells the page
                            // how far to read with tdxGetPicBase64. A count of 0 means the file
                            // could not be decoded.
                            jsonObject.put("count",encodeBitmap(originalContentPath));
                            jsonObject.put("url",originalContentPath);
                            resultListener.actionResult("1",jsonObject.toString(),"",null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }else {
                        //定义为成功状态
                        if (iResult == tdxCompressFileTask.SUCCEE){
                            new AlertDialog.Builder(tdxAppFuncs.getInstance().getMainActivity())
                                    .setPositiveButton("上传", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            File upFile = new File(originalContentPath);
                                            // The uploaded file name is the current time in
                                            // yyyyMMdd_HHmmss, an underscore, a GUID from the
                                            // core, and ".jpg".
                                            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
                                            String strFileName = format.format(new Date()) + "_" + tdxAppFuncs.getInstance().GetTdxAndroidCore().GetGUID() + ".jpg";
                                            tdxUploadPic mUploadPic = new tdxUploadPic(upFile, strFileName, mContext);
                                            mUploadPic.SetUpLoadPicResultListener(new tdxUploadPic.tdxUploadPicResultListener() {
                                                @Override
                                                public void onUpLoadPicResutlListener(int result, String resultString) {
                                                    // Upload result 0 returns the server's text with
                                                    // code "1". Anything else is reported as an upload
                                                    // failure.
                                                    if (result == 0){
                                                        resultListener.actionResult("1",resultString,"",null);
                                                    }else {
                                                        //上传失败
                                                        resultListener.actionResult("-1",String.format("上传图片失败"),"",null);
                                                    }
                                                }
                                            });
                                            mUploadPic.execute(strUpLoadUrl);
                                        }
                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    resultListener.actionResult("-1",String.format("上传操作取消"),"",null);
                                }
                            }).create().show();

                        }else {
                            //取消或者其它错误
                            //返回前端 错误信息
                            resultListener.actionResult("-1",String.format("未知错误."),"",null);
                        }
                    }
                }

                @Override
                public void PackagingImageUtilRefreshView(String fileName, int iType) {

                }
            },1);

            // Picked photos are staged in the Android/<package>/tmp/ folder of external storage.
            String mPath = Environment.getExternalStorageDirectory()+"/Android/"+mContext.getPackageName()+"/tmp/";
            PackagingImagePhoneUtil.getInstance().PackagingImagePhoto(mContext,mPath);
            return "#ProcessED#";

        } else if (szActionName.equalsIgnoreCase("tdxGetQrqmInfo")) {
            tdxAppFuncs.getInstance().GetRootView()
                    .GetJsonInfoByParam("QueryPulByTime");
            return "#ProcessED#";

        } else if (szActionName.equals("SZYLevel2StatusChg")) {
            // The switch is posted to the core's handler, so it runs on that handler's thread
            // after this method returns. Parameter "1" turns Level-2 on with the account's TdxId,
            // or an empty ID when none is known. Anything else, including empty, turns it off.
            tdxAppFuncs.getInstance().GetHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(szParams) || !szParams.equals("1")) {
                        tdxAppFuncs.getInstance().GetRootView().ChgHqLevel2Stat(0, 1, 1, "");
                    } else {
                        String szTdxID = "";
                        if (tdxAppFuncs.getInstance().GetMsgServiceManager() != null
                                && tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo() != null) {
                            szTdxID = tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszTdxId;
                        }
                        tdxAppFuncs.getInstance().GetRootView().ChgHqLevel2Stat(1, 1, 1, szTdxID);
                    }
                }
            });
            //切换行情Level2状态
            return "#ProcessED#";

        } else if (szActionName.equals("tdxDealWithDjdl")) {
            String szMsgType = "";
            String szMsgId = "";
            String szTitle = "";
            String szAbstarct = "";
            try {
                JSONObject jsonObject = new JSONObject(szParams);
                szMsgType = jsonObject.optString("MsgType");
                szMsgId = jsonObject.optString("MsgId");
                szTitle = jsonObject.optString("Title");
                szAbstarct = jsonObject.optString("Abstarct");
                // The fields are forwarded only when the main activity is a tdxMainActivity;
                // otherwise they are dropped.
                if (tdxAppFuncs.getInstance().getMainActivity() != null && tdxAppFuncs.getInstance().getMainActivity() instanceof tdxMainActivity) {
                    tdxMainActivity activity = (tdxMainActivity) tdxAppFuncs.getInstance().getMainActivity();
                    activity.DealWithDjdl(mContext, szMsgType, szMsgId, szTitle, szAbstarct);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "#ProcessED#";

        }else if(szActionName.equalsIgnoreCase("tdxQueryUpdateProcess")){
            // Polls update progress every 500 ms on the main looper. It calls the listener once,
            // with empty strings, either when the version check has finished and no work is
            // running, or when the poll limit is reached.
            if (mQueryUpdateHandle == null)
                mQueryUpdateHandle = new Handler(Looper.getMainLooper());
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Compares, then increments: counts 0 through 15 keep polling, and the run
                    // that sees 16 gives up.
                    if (mQueryUpdateTime++ < MAX_QUERYUPDATETIME) {
                        if (mTdxVersionController != null && mTdxVersionController.IsCheckedVersion() && !mTdxVersionController.IsWorking()) {
                            resultListener.actionResult("", "", "",null);
                            return;
                        }
                        // A module update in progress resets the counter, so the limit counts only
                        // polls without update activity.
                        if(mTdxVersionController != null && mTdxVersionController.IsInMoudleUpdate()){
                            mQueryUpdateTime = 0;
                        }
                        mQueryUpdateHandle.postDelayed(this, 500);
                    } else {
                        resultListener.actionResult("", "", "",null);
                    }
                }
            };
            mQueryUpdateHandle.post(runnable);
            // The counter is reset after posting. Because the runnable runs later on the main
            // looper, when this is called on the main thread its first run already sees zero.
            mQueryUpdateTime = 0;
            return "#ProcessED#";

        }
        return "#NoProcess#";
    }


    /**
     * Holds what is needed to answer one WeChat info request later, once KEY_WXSTATE delivers the
     * code for its state tag.
     */
    public class WxTest {
        String tdxPageID;
        String tdxFuncParam;
        String tdxFuncName;
        String tdxCallBack;
        tdxModeuleWebCallListener webCallListener;
    }

    /**
     * Handles calls from web pages. Each call carries a function name, a parameter string, the
     * page's callback action and its page ID. Answers go through
     * webCallListener.onCallBackListener with an error number, a value and a field-list string.
     * Network, permission, login and share branches answer later from their callbacks. Empty or
     * unknown names return "#NoProcess#", and some handled branches also reach that final return.
     */
    @Override
    public String tdxSetModuleWebCall(Context theContext, final String thefinalFuncName, final String thefinalFuncParam, final String thefinalCallBackAction, final String szPageID, final tdxModeuleWebCallListener webCallListener) {
        if (thefinalFuncName == null || thefinalFuncName.isEmpty()) {
            return "#NoProcess#";
        }

        // The session protocol is fetched before any name is checked, so the transport engine must
        // already exist for every web call.
        tdxSessionMgrProtocol protocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
        if (thefinalFuncName.equals("tdxCheckVersion")) {
            // Sends an empty JSON request. A negative return means the request was not sent, and
            // the page is told at once; otherwise the answer arrives in onHqRec or exception.
            int nRet = protocol.SendHqReq("MPCHECKVERSION", new JSONObject().toString(), new ITdxHqRecCallBack() {

                @Override
                public void onHqRec(Object CallBackParam, int nPacketNo, String szMsgStatus, String szPacket, String szFieldList) {
                    try {
                        JSONObject jsonObjectResult = new JSONObject(szPacket);
                        // The answer is flattened to "[flag,info,url]" to match the field list
                        // "[RESULT,INFO,URL]". A missing field makes get throw, which is reported
                        // as -1.
                        String value = String.format("[%s,%s,%s]", jsonObjectResult.get("UpdateFlag"), jsonObjectResult.get("UpdateInfo"), jsonObjectResult.get("UpdateUrl"));
                        if (webCallListener != null) {
                            webCallListener.onCallBackListener(szPageID, thefinalFuncName, thefinalCallBackAction, 0, value, "[RESULT,INFO,URL]");
                        }
                    } catch (JSONException jsonException) {
                        //json数据解析异常
                        if (webCallListener != null) {
                            webCallListener.onCallBackListener(szPageID, thefinalFuncName, thefinalCallBackAction, -1, "应答结果处理异常", "");
                        }
                    }

                }

                @Override
                public void exception(int retErrCode, String retErrMsg) {
                    if (webCallListener != null) {
                        webCallListener.onCallBackListener(szPageID, thefinalFuncName, thefinalCallBackAction, -1, "请求应答失败", "");
                    }
                }
            });

            if (0 > nRet && webCallListener != null) {
                webCallListener.onCallBackListener(szPageID, thefinalFuncName, thefinalCallBackAction, -1, "发送请求失败", "");
            }
            return "#ProcessED#";


        } else if (thefinalFuncName.equals("tdxUpdateApk")) {
            if (mTdxVersionController != null) {
                mTdxVersionController.setFromBbxx(true);
                mTdxVersionController.CheckVersion();
            }
            return "#ProcessED#";

        } else if (thefinalFuncName.equals("tdxShareToWeChat")) {
            try {
                JSONObject jsonObject = new JSONObject(thefinalFuncParam);
                String imageval = jsonObject.getString("ImageData");
                // ImageData is split on commas, and only the segment after the first comma is
                // Base64-decoded, so the value must carry a prefix, as a data URL does.
                byte[] decode = Base64.decode(imageval.split(",")[1], Base64.DEFAULT);
                Bitmap mBitmap = BitmapFactory.decodeByteArray(decode,0,decode.length);

                tdxSfShare tdxSfShare=new tdxSfShare(mContext);
                tdxSfShare.shareToWeChat(mBitmap);
                // Success is reported as "0" as soon as the bitmap is handed to the share helper.
                // A JSON error reports "1" and returns "#NoProcess#".
                webCallListener.onCallBackListener(szPageID, thefinalFuncName, thefinalCallBackAction, 0, "0", "RESULT");
            } catch (JSONException e) {
                e.printStackTrace();
                webCallListener.onCallBackListener(szPageID, thefinalFuncName, thefinalCallBackAction, 0, "1", "RESULT");
                return "#NoProcess#";
            }
            return "";

        } else if (thefinalFuncName.equals("tdxGetWeChatInfo")) {
            // mWxSp is created only here; KEY_WXSTATE and tdxRemoveWeChatInfo use it afterwards. A
            // stored code is returned at once. Otherwise an authorization request starts with a
            // new state tag, and the page's callback data waits for KEY_WXSTATE.
            mWxSp = new tdxSharedReferences(mContext);
            String stringValue = mWxSp.getStringValue("WxCode");
            if (stringValue == null || stringValue.equals("")) {
                tdxSfShare tdxSfShare=new tdxSfShare(mContext);
                numState++;
                String state = "noneTest" + numState ;
                tdxSfShare.GetWeChatInfo(state);
                WxTest wxTest = new WxTest();
                wxTest.tdxFuncParam = thefinalFuncParam;
                wxTest.tdxFuncName = thefinalFuncName;
                wxTest.tdxCallBack = thefinalCallBackAction;
                wxTest.tdxPageID = szPageID;
                wxTest.webCallListener = webCallListener;
                // A new map is made on each request, so it holds only this request's entry.
                mOnSaveMap = new HashMap<String, WxTest>();
                mOnSaveMap.put(state,wxTest);
            } else {
                webCallListener.onCallBackListener(szPageID, thefinalFuncName, thefinalCallBackAction, 0, mWxSp.getStringValue("WxCode"), "RESULT");
            }

        } else if (thefinalFuncName.equals("tdxAddImageToAlbum")) {
            try {
                JSONObject jsonObject = new JSONObject(thefinalFuncParam);
                String imageStr = jsonObject.getString("imageStr");
                // imageStr uses the same comma-prefixed Base64 form as the share calls. The
                // decoded image is saved to the gallery, then "0" is answered and a toast shown.
                byte[] BitmapV = Base64.decode(imageStr.split(",")[1], Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(BitmapV, 0, BitmapV.length);

                tdxSfShare tdxSfShare=new tdxSfShare(mContext);
                tdxSfShare.saveImageToGallery(mContext,bitmap);
                webCallListener.onCallBackListener(szPageID, thefinalFuncName, thefinalCallBackAction, 0, "0", "[RESULT]");
                Toast.makeText(mContext, "成功保存到本地相册", Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                e.printStackTrace();
                webCallListener.onCallBackListener(szPageID, thefinalFuncName, thefinalCallBackAction, 0, "1", "[RESULT]");
                return "#NoProcess#";
            }
            return "";

        } else if (thefinalFuncName.equals("tdxRemoveWeChatInfo")) {
            // Clearing WxCode makes the next tdxGetWeChatInfo start a new authorization. Before
            // mWxSp exists, nothing is cleared or answered.
            if (mWxSp != null) {
                mWxSp.putValue("WxCode", "");
                webCallListener.onCallBackListener(szPageID, thefinalFuncName, thefinalCallBackAction, 0, "0", "[RESULT]");
                Toast.makeText(mContext, "绑定解除", Toast.LENGTH_SHORT).show();

            }

        } else if (thefinalFuncName.equals("tdxShareToWeChatPYQ")) {
            try {
                JSONObject jsonObject = new JSONObject(thefinalFuncParam);
                String imageval = jsonObject.getString("ImageData");
                byte[] decode = Base64.decode(imageval.split(",")[1], Base64.DEFAULT);
                Bitmap mBitmap = BitmapFactory.decodeByteArray(decode,0,decode.length);

                tdxSfShare tdxSfShare=new tdxSfShare(mContext);
                tdxSfShare.shareToWeChatPYQ(mBitmap);
                webCallListener.onCallBackListener(szPageID, thefinalFuncName, thefinalCallBackAction, 0, "0", "[RESULT]");
            } catch (JSONException e) {
                e.printStackTrace();
                webCallListener.onCallBackListener(szPageID, thefinalFuncName, thefinalCallBackAction, 0, "1", "[RESULT]");
                return "#NoProcess#";
            }
            return "";

        } else if (thefinalFuncName.equals("tdxGetZcYzm")) {
            try {
                JSONObject jsonObject=new JSONObject(thefinalFuncParam);
                String Phone = jsonObject.optString("Phone");
                String YzmType = jsonObject.optString("YzmType");
                // The registration helper is created once and kept in a field, and its listener is
                // replaced on every call, so only the most recent caller is answered.
                if(mtdxZcInterfaceUtil==null){
                    mtdxZcInterfaceUtil=new tdxZcInterfaceUtil(mContext);
                }
                mtdxZcInterfaceUtil.SetTdxZcInterfaceUtilListener(new tdxZcInterfaceUtil.OnTdxZcInterfaceUtilListener() {
                    @Override
                    public void OnTdxZcInterfaceUtil(int iErrorNo, String ErrorInfo,Object object) {
                        if (webCallListener!=null)
                            webCallListener.onCallBackListener(szPageID, thefinalFuncName, thefinalCallBackAction, iErrorNo, ErrorInfo, "RESULT");
                    }
                });

                mtdxZcInterfaceUtil.getPhoneYzm(Phone,tdxTransfersDataTypeUtil.GetParseInt(YzmType));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "#ProcessED#";

        } else if (thefinalFuncName.equals("tdxFirstReg")) {
            try {
                JSONObject jsonObject=new JSONObject(thefinalFuncParam);
                String YZM = jsonObject.optString("YZM");
                // Without a helper created earlier by tdxGetZcYzm or tdxYhtMmLogin, nothing is
                // sent and the page gets no answer.
                if(mtdxZcInterfaceUtil!=null){
                    mtdxZcInterfaceUtil.SetTdxZcInterfaceUtilListener(new tdxZcInterfaceUtil.OnTdxZcInterfaceUtilListener() {
                        @Override
                        public void OnTdxZcInterfaceUtil(int iErrorNo, String ErrorInfo,Object object) {
                            if (webCallListener!=null)
                                webCallListener.onCallBackListener(szPageID, thefinalFuncName, thefinalCallBackAction, iErrorNo, ErrorInfo, "RESULT");
                            // After the page is answered with success, the core handler also
                            // receives a message with a fixed what code.
                            if(iErrorNo==0){
                                Message message=new Message();
                                message.what = 0x50000014;
                                if (tdxAppFuncs.getInstance().GetHandler() != null)
                                    tdxAppFuncs.getInstance().GetHandler().sendMessage(message);
                            }
                        }
                    });
                    mtdxZcInterfaceUtil.ProcessZc(YZM);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "#ProcessED#";

        } else if (thefinalFuncName.equals("tdxYhtMmLogin")) {
            try {
                JSONObject jsonObject=new JSONObject(thefinalFuncParam);
                String Phone = jsonObject.optString("Phone");
                String PhoneMm = jsonObject.optString("PhoneMm");
                String InputZhlb = jsonObject.optString("InputZhlb");

                if(mtdxZcInterfaceUtil==null){
                    mtdxZcInterfaceUtil=new tdxZcInterfaceUtil(mContext);
                }
                mtdxZcInterfaceUtil.SetTdxZcInterfaceUtilListener(new tdxZcInterfaceUtil.OnTdxZcInterfaceUtilListener() {
                    @Override
                    public void OnTdxZcInterfaceUtil(int iErrorNo, String ErrorInfo,Object object) {
                        if (webCallListener!=null)
                            webCallListener.onCallBackListener(szPageID, thefinalFuncName, thefinalCallBackAction, iErrorNo, ErrorInfo, "RESULT");
                    }
                });
                mtdxZcInterfaceUtil.ProcessYhtMmLogin(Phone,PhoneMm,InputZhlb);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "#ProcessED#";

        } else if (thefinalFuncName.equals("tdxGetCfgIni")) {
            try {
                JSONObject jsonObjectResult = new JSONObject(thefinalFuncParam);
                //CFGFLAG :QsCfg/TradeCfg
                String CFGFLAG = jsonObjectResult.optString("CFGFLAG");
                String CFGREGION = jsonObjectResult.optString("CFGREGION");
                String CFGKEY = jsonObjectResult.optString("CFGKEY");
                String CFGKEYDEF = jsonObjectResult.optString("CFGKEYDEF");

                // QsCfg with region Frame reads several keys. CFGKEY then holds a JSON array: for
                // example, [{"CFGKEY":"A","CFGKEYDEF":"0"}] returns {"A":value}, with "0" passed
                // as the default. Regions HQ and IM read a single CFGKEY with CFGKEYDEF as its
                // default.
                if (!TextUtils.isEmpty(CFGFLAG) && CFGFLAG.equals("QsCfg")) {
                    if (!TextUtils.isEmpty(CFGREGION) && CFGREGION.equals("Frame")) {
                        JSONObject result = new JSONObject();
                        JSONArray cfgResult = new JSONArray(CFGKEY);
                        for (int i = 0; i < cfgResult.length(); i++) {
                            JSONObject item = cfgResult.getJSONObject(i);
                            String param = item.getString("CFGKEY");
                            String def = item.getString("CFGKEYDEF");
                            result.put(param, tdxAppFuncs.getInstance().GetQsCfgStringFrame(param, def));
                        }
                        webCallListener.onCallBackListener(szPageID, thefinalFuncName, thefinalCallBackAction, 0, result.toString(), "RESULT");
                    } else if (!TextUtils.isEmpty(CFGREGION) && CFGREGION.equals("HQ")) {
                        webCallListener.onCallBackListener(szPageID, thefinalFuncName, thefinalCallBackAction, 0, tdxAppFuncs.getInstance().GetQsCfgStringHQ(CFGKEY, CFGKEYDEF), "RESULT");
                    } else if (!TextUtils.isEmpty(CFGREGION) && CFGREGION.equals("IM")) {
                        webCallListener.onCallBackListener(szPageID, thefinalFuncName, thefinalCallBackAction, 0, tdxAppFuncs.getInstance().GetQsCfgStringIM(CFGKEY, CFGKEYDEF), "RESULT");
                    } else {
                        webCallListener.onCallBackListener(szPageID, thefinalFuncName, thefinalCallBackAction, -1, "CFGREGION 入参错误", "RESULT");
                    }
                    return "#ProcessED#";
                }
                // TradeCfg supports only the TradeBase region, read for the ID from GetCurQsID.
                // Any other flag or region is rejected with -1.
                if (!TextUtils.isEmpty(CFGFLAG) && CFGFLAG.equals("TradeCfg")) {
                    if (!TextUtils.isEmpty(CFGREGION) && CFGREGION.equals("TradeBase")) {
                        JSONObject result = new JSONObject();
                        JSONArray cfgResult = new JSONArray(CFGKEY);
                        for (int i = 0; i < cfgResult.length(); i++) {
                            JSONObject item = cfgResult.getJSONObject(i);
                            String param = item.getString("CFGKEY");
                            String def = item.getString("CFGKEYDEF");
                            result.put(param, tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(tdxAppFuncs.getInstance().GetCurQsID(), param, def));
                        }
                        webCallListener.onCallBackListener(szPageID, thefinalFuncName, thefinalCallBackAction, 0, result.toString(), "RESULT");
                    } else {
                        webCallListener.onCallBackListener(szPageID, thefinalFuncName, thefinalCallBackAction, -1, "CFGREGION 入参错误", "RESULT");
                    }
                } else {
                    webCallListener.onCallBackListener(szPageID, thefinalFuncName, thefinalCallBackAction, -1, "CFGFLAG 入参错误", "RESULT");
                }

            } catch (JSONException e) {
                // Malformed JSON is answered with -1. This includes a CFGKEY that is not an array
                // in the multi-key regions, and array items missing CFGKEY or CFGKEYDEF.
                e.printStackTrace();
                webCallListener.onCallBackListener(szPageID, thefinalFuncName, thefinalCallBackAction, -1, "tdxFuncParam 解析异常", "RESULT");
            }
            return "#ProcessED#";
        } else if (thefinalFuncName.equals("tdxXtTs")) {//系统提示
            try {
                JSONObject jsonObject = new JSONObject(thefinalFuncParam);
                String szContent = jsonObject.optString("Content");
                if (!TextUtils.isEmpty(szContent)) {
                    Toast toast = Toast.makeText(mContext, szContent, Toast.LENGTH_LONG);
                    toast.show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "#ProcessED#";

        } else if (thefinalFuncName.equals("tdxL2PaySuccess")) {
            Toast.makeText(mContext, "开通Level-2成功,正在尝试登陆Level-2行情!", Toast.LENGTH_SHORT).show();
            // Leaves the current session and clears the saved login key and value. One second
            // later it re-initialises the service manager on the core handler.
            tdxAppFuncs.getInstance().GetMsgServiceManager().QuiteSmYht(tdxAppFuncs.getInstance().GetMsgServiceManager().GetCurSessionName());
            SharedPreferences shared_yhtInfo = mContext.getSharedPreferences("SHARED_YHTINFO", Context.MODE_PRIVATE);
            SharedPreferences.Editor editorYhtInfo_Shared = shared_yhtInfo.edit();
            editorYhtInfo_Shared.putString("YhtLoginInfoValue", "");
            editorYhtInfo_Shared.putString("YhtLoginInfoKey", "");
            editorYhtInfo_Shared.commit();
            tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tdxAppFuncs.getInstance().InitServiceManager();
                }
            }, 1 * 1000);
            return "#ProcessED#";

        } else if (thefinalFuncName.equals("tdxgetLevel2Station")) {
            if (webCallListener != null) {
                // A login state of 0 answers "0". Any other value, including a negative one,
                // answers "1".
                if (tdxAppFuncs.getInstance().IsLevel2Login() == 0) {
                    webCallListener.onCallBackListener(szPageID, thefinalFuncName, thefinalCallBackAction, 0, "0", "");
                } else {
                    webCallListener.onCallBackListener(szPageID, thefinalFuncName, thefinalCallBackAction, 0, "1", "");
                }
            }
            return "#ProcessED#";

        } else if (thefinalFuncName.equals("tdxClickAdvMessage")) {
            String adUrl = tdxAppFuncs.getInstance().GetQsCfgStringHQ("AdvClickUrl","");
            if (!TextUtils.isEmpty(adUrl)) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(adUrl));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                tdxAppFuncs.getInstance().getMainActivity().startActivity(intent);
            }
            return "#ProcessED#";

        } else if (thefinalFuncName.equals("tdxGetZXGFontSize")) {
            tdxSharedReferences tdxSharedReferences = new tdxSharedReferences(mContext);
            // A missing size is written back as "0", so later reads see the same default.
            String curfontsize = tdxSharedReferences.getStringValue("TopBarAa");
            if (TextUtils.isEmpty(curfontsize)) {
                tdxSharedReferences.putValue("TopBarAa", "0");
                curfontsize = "0";
            }
            if (webCallListener != null) {
                webCallListener.onCallBackListener(szPageID, thefinalFuncName, thefinalCallBackAction, 0, curfontsize, "RESULT");
            }
            return "#ProcessED#";

        } else if (thefinalFuncName.equals("tdxSetZXGFontSize")) {
            try {
                JSONObject jsonObject = new JSONObject(thefinalFuncParam);
                // Size is stored as given, or empty when absent; no range check is made.
                String curfontsize = jsonObject.optString("Size", "");
                tdxSharedReferences tdxSharedReferences = new tdxSharedReferences(mContext);
                tdxSharedReferences.putValue("TopBarAa", curfontsize);
                if (webCallListener != null) {
                    webCallListener.onCallBackListener(szPageID, thefinalFuncName, thefinalCallBackAction, 0, "", "RESULT");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "#ProcessED#";

        } else if (thefinalFuncName.equals("tdxZXGEditDelete")) {
            UIViewBase uiViewBase = tdxAppFuncs.getInstance().GetViewManage().GetCurView();
            uiViewBase.SendNotify(1342181511,"delet","0",0L);
            return "#ProcessED#";

        } else if (thefinalFuncName.equals("tdxPrivacyExitApp")) {
            // The privacy flag is cleared before the application exits.
            tdxAppFuncs.getInstance().SetPrivacyPolicyFlag(false);
            ((App) mContext.getApplicationContext()).ExitApplication();
            return "#ProcessED#";

        } else if (thefinalFuncName.equals("tdxPrivacyAgree")) {
            // Acts only when ShowPrivacyPolicyFlag or CopyFileFinish has created the controller.
            if (mtdxPrivacyPolicyController != null)
                mtdxPrivacyPolicyController.privacyAgree();
            return "#ProcessED#";
        } else if (thefinalFuncName.equals("tdxPrivacyShowDialog")) {
            tdxPrivacyPolicyDialog tdxPrivacyPolicyDialog = new tdxPrivacyPolicyDialog(mContext);
            tdxPrivacyPolicyDialog.ShowDialog(thefinalFuncParam);
        } else if (thefinalFuncName.equals("tdxLoginYhtByPhoneNo")) {
            // Calls within two seconds of the last accepted one are refused. The flag is cleared
            // by a delayed runnable on the calling thread's looper, so the caller needs a looper.
            if (mbInLoginPhoneNo) {
                if (webCallListener != null) {
                    webCallListener.onCallBackListener(szPageID, thefinalFuncName, thefinalCallBackAction, -1, "操作过于频繁", "");
                }
                return "#ProcessED#";
            }
            mbInLoginPhoneNo = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mbInLoginPhoneNo = false;

                }
            }, 1000 * 2);
            try {
                JSONObject jsonObject = new JSONObject(thefinalFuncParam);
                final String strPhoneNo = jsonObject.getString("PhoneNo");
                tdxSharedReferences tdxSharedReferences = new tdxSharedReferences(mContext);
                // OEMCHGPHONENOFLAG records whether this number differs from the last one that
                // logged in successfully: 0 when equal, 1 otherwise. It is written before the
                // empty check, so an empty number is compared too.
                if(TextUtils.equals(strPhoneNo, tdxSharedReferences.getStringValue("OENYHTPHONENO"))){
                    tdxSharedReferences.putValue("OEMCHGPHONENOFLAG", 0);
                }
                else{
                    tdxSharedReferences.putValue("OEMCHGPHONENOFLAG", 1);
                }
                if (TextUtils.isEmpty(strPhoneNo)) {
                    if(webCallListener!=null) {
                        webCallListener.onCallBackListener(szPageID, thefinalFuncName, thefinalCallBackAction, -1, "电话号码为空", "");
                    }
                    return "#ProcessED#";
                }
                // The listener reacts only to results whose FundInfoArgs contain "yht_session_sm".
                // Success needs both nErrNo and the JIX return number to be 0; the number is then
                // stored as the last successful one.
                tdxAppFuncs.getInstance().GetMsgServiceManager().SetOemLoginResultListener(new MsgServiceManager.OemLoginResultListener() {
                    @Override
                    public void OnLoginResult(int nErrNo, String retnStr, int ReplaceViewFlag, String FundInfoArgs, JIXCommon theJIXCommon) {
                        tdxLogOut.e("YhtPhoneLogin",retnStr);
                        if(webCallListener==null) return;
                        if (FundInfoArgs!=null && FundInfoArgs.contains("yht_session_sm")) {
                            if (nErrNo != 0) {
                                webCallListener.onCallBackListener(szPageID, thefinalFuncName, thefinalCallBackAction, nErrNo, retnStr, "");
                            } else {
                                int nReturnNo = theJIXCommon.GetReturnNo();
                                if (nReturnNo != 0) {
                                    Log.e("YhtPhoneLogin","SetServerSessionLoginSucListener=nErrNo==tdxLoginYhtByPhoneNo 0==strPhoneNo:"+strPhoneNo);
                                    webCallListener.onCallBackListener(szPageID, thefinalFuncName, thefinalCallBackAction, nReturnNo, theJIXCommon.GetErrmsg(), "");
                                } else {

                                    tdxSharedReferences tdxSharedReferences=new tdxSharedReferences(mContext);
                                    tdxSharedReferences.putValue("OENYHTPHONENO", strPhoneNo);
                                    webCallListener.onCallBackListener(szPageID, thefinalFuncName, thefinalCallBackAction, 0, retnStr, "");
                                    Log.e("YhtPhoneLogin","SetServerSessionLoginSucListener===tdxLoginYhtByPhoneNo 0==strPhoneNo:"+strPhoneNo);
                                }
                            }
                        }

                    }
                });
                // A negative return means the login request was not sent. Otherwise the answer
                // comes through the listener set above.
                int Error = tdxAppFuncs.getInstance().GetMsgServiceManager().LoginYhtByPhoneNo(strPhoneNo);
                if (Error < 0) {
                    if (webCallListener != null) {
                        webCallListener.onCallBackListener(szPageID, thefinalFuncName, thefinalCallBackAction, -1, "登录请求失败", "");
                    }
                }
                return "#ProcessED#";

            } catch (JSONException e) {
                // A missing PhoneNo lands here, and the branch falls through to "#NoProcess#"
                // without answering.
                e.printStackTrace();
            }

        } else if (thefinalFuncName.equals("tdxSfShareFunction")) {
            if (TextUtils.isEmpty(thefinalFuncParam)) {
                if (webCallListener != null) {
                    webCallListener.onCallBackListener(szPageID, thefinalFuncName, thefinalCallBackAction, -1, "入参错误", "");
                }
                return "#NoProcess#";
            }

            Tencent mTencent = null;
            IWXAPI mIWXAPI = null;
            try {
                // App IDs come from the Frame config with the defaults shown. A missing SDK class
                // is caught and treated as a failed setup.
                mTencent = Tencent.createInstance(
                        tdxAppFuncs.getInstance().GetQsCfgStringFrame("APPIDQQ"
                                , "YOUR_QQ_APP_ID"), mContext);
                mIWXAPI = WXAPIFactory.createWXAPI(mContext,
                        tdxAppFuncs.getInstance().GetQsCfgStringFrame("APPIDWX"
                                , "YOUR_WX_APP_ID"), false);
            } catch (NoClassDefFoundError e) {
                // 分享SDK不可用时按初始化失败处理
                mTencent = null;
            }

            // If either API object is missing, the call ends with "分享初始化失败" and "#NoProcess#".
            if (mTencent == null || mIWXAPI == null) {
                if (webCallListener != null) {
                    webCallListener.onCallBackListener(szPageID, thefinalFuncName, thefinalCallBackAction, -1, "分享初始化失败", "");
                }
                return "#NoProcess#";
            }
            try {
                JSONObject jsonObject = new JSONObject(thefinalFuncParam);
                int ShareType = jsonObject.optInt("ShareType");
                String stringTitle = jsonObject.optString("Title");
                String stringSummary = jsonObject.optString("Summary");
                String stringUrl = jsonObject.optString("Url");
                int GGShareType = jsonObject.optInt("GGShareType");
                String ImageUrl = jsonObject.optString("ImageUrl");
                int CurStkSetcode = jsonObject.optInt("CurStkSetcode");
                String CurStkCode = jsonObject.optString("CurStkCode");
                String CurStkName = jsonObject.optString("CurStkName");
                String szScreenShotImgPath = "";
                Bitmap screenShot = null;
                // GGShareType 1 shares a screenshot of the current screen, saved as a timestamped
                // png in the SD card temp folder. This path casts mContext to Activity.
                if (GGShareType == 1) {
                    szScreenShotImgPath = tdxAppFuncs.getInstance().GetSdcardTmpPath()
                            + System.currentTimeMillis() + "tdx.png";
                    screenShot = TdxScreenShot.takeScreenShot((Activity) mContext);
                    TdxScreenShot.savePic(screenShot, szScreenShotImgPath);

                }
                // Only ShareType 1 to 4 share anything. Types 1 and 2 go to QQ with a
                // QQFrameworkListener; 3 and 4 go through WeChat. With a screenshot, QQ gets
                // req_type 5 and the local path; otherwise it gets req_type 1 with title, URL and
                // summary.
                if (ShareType == 1) { //手机 qq
                    Bundle params = new Bundle();
                    if (GGShareType == 1) {
                        params.putString("imageLocalUrl", szScreenShotImgPath);
                        params.putInt("req_type", 5);
                    } else {
                        params.putInt("req_type", 1);
                        // An ImageUrl that does not start with "http" is left out of the QQ
                        // parameters.
                        if (ImageUrl.startsWith("http"))
                            params.putString("imageUrl", ImageUrl);
                        params.putString("title", stringTitle);
                        params.putString("targetUrl", stringUrl);
                        params.putString("summary", stringSummary);
                    }
                    mTencent.shareToQQ(tdxAppFuncs.getInstance().getMainActivity(), params,
                            new QQFrameworkListener(webCallListener,szPageID,thefinalFuncName,thefinalCallBackAction,szScreenShotImgPath));
                } else if (ShareType == 2) { //qq 空间
                    Bundle params = new Bundle();
                    if (GGShareType == 1) {
                        params.putString("imageLocalUrl", szScreenShotImgPath);
                        params.putInt("req_type", 5);
                        params.putInt("cflag", 1);
                    } else {
                        params.putInt("req_type", 1);
                        if (ImageUrl.startsWith("http"))
                            params.putString("imageUrl", ImageUrl);
                        params.putString("title", stringTitle);
                        params.putString("targetUrl", stringUrl);
                        params.putString("summary", stringSummary);
                        params.putInt("cflag", 1);
                    }
                    // This call passes mContext cast to Activity, whereas type 1 passes the main
                    // activity.
                    mTencent.shareToQQ((Activity) mContext,params,
                            new QQFrameworkListener(webCallListener,szPageID,thefinalFuncName,thefinalCallBackAction,szScreenShotImgPath));
                } else if (ShareType == 3) { //微信好友
                    // The mini-program form is used only when MINIWEBURL, MINIID and MINIPATH are
                    // all configured and CurStkSetcode is 0 or 1. Otherwise shareToWX sends an
                    // ordinary WeChat message.
                    if (!tdxAppFuncs.getInstance().GetQsCfgStringFrame("MINIWEBURL", "").isEmpty()
                            && !tdxAppFuncs.getInstance().GetQsCfgStringFrame("MINIID", "").isEmpty()
                            && !tdxAppFuncs.getInstance().GetQsCfgStringFrame("MINIPATH", "").isEmpty()
                            && (CurStkSetcode == 1 || CurStkSetcode == 0)) {
                        String szMiniImgPath = tdxAppFuncs.getInstance().GetSdcardTmpPath()
                                + System.currentTimeMillis() + "tdx.png";
                        Bitmap miniShot = TdxScreenShot.takeScreenShot((Activity) mContext);
                        TdxScreenShot.savePic(miniShot, szMiniImgPath);
                        String path = tdxAppFuncs.getInstance().GetQsCfgStringFrame("MINIPATH", "");

                        // MINIPATH must contain a "?". For example, "pages/index?from=app" with
                        // code 600000 and setcode 1 gives
                        // "pages/index?stockcode=600000&exchange=sh&from=app"; setcode 0 gives
                        // exchange=sz.
                        String[] arr = path.split("\\?");
                        String info = arr[0];
                        String local = arr[1];

                        String setcode = "";
                        if (CurStkSetcode == 1) {
                            setcode = "sh";
                        } else {
                            setcode = "sz";
                        }

                        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                        miniProgramObj.webpageUrl = tdxAppFuncs.getInstance().GetQsCfgStringFrame("MINIWEBURL", ""); // 低版本的 微信不支持小程序，打开该网址
                        miniProgramObj.userName = tdxAppFuncs.getInstance().GetQsCfgStringFrame("MINIID", "");
                        miniProgramObj.path = info + "?stockcode=" + CurStkCode + "&exchange=" + setcode + "&" + local;

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);

                        // 小程序消息title
                        msg.title = CurStkName + CurStkCode;
                        // 小程序消息描述
                        msg.description = stringSummary;
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        miniShot.getHeight();
                        // 截取屏幕顶部的正方形区域作为封面
                        int width = miniShot.getWidth();
                        // The crop takes the full width from the top, so the screenshot must be at
                        // least as tall as it is wide. The 300 by 300 scaled copy becomes the
                        // thumbnail.
                        Bitmap squareShot = Bitmap.createBitmap(miniShot, 0, 0, width, width, null, false);
                        Bitmap thumbShot = Bitmap.createScaledBitmap(squareShot, 300, 300, true);
                        if (thumbShot != null) {
                            msg.setThumbImage(thumbShot);
                        }
                        req.transaction = "webpage" + System.currentTimeMillis();
                        req.message = msg;
                        tdxLogOut.e("sendReq", "" + mIWXAPI.sendReq(req));
                        // The square crop is recycled and the temporary png deleted right after
                        // sending.
                        if (squareShot != null && !squareShot.isRecycled()) {
                            squareShot.recycle();
                        }
                        delScreenShot(szMiniImgPath);
                        // When WeChat is missing or too old, the page gets -1 and the call returns
                        // "#NoProcess#".
                        if (!mIWXAPI.isWXAppInstalled() || mIWXAPI.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.MIN_SDK_INT) {
                            tdxAppFuncs.getInstance().ToastTs("您还没安装微信或者版本太低不支持分享");
                            if (webCallListener != null) {
                                webCallListener.onCallBackListener(szPageID, thefinalFuncName, thefinalCallBackAction, -1, "您还没安装微信或者版本太低不支持分享", "");
                            }
                            return "#NoProcess#";
                        }
                    } else {
                        shareToWX(ShareType, GGShareType, screenShot, stringUrl, stringTitle, stringSummary, szScreenShotImgPath, mIWXAPI);
                    }
                } else if (ShareType == 4) { //微信朋友圈
                    shareToWX(ShareType, GGShareType, screenShot, stringUrl, stringTitle, stringSummary, szScreenShotImgPath, mIWXAPI);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (thefinalFuncName.equals("tdxScreenshotSet")) {
            try {
                JSONObject jsonObject = new JSONObject(thefinalFuncParam);
                // opflag defaults to -1, which is answered as a parameter error. The current view
                // is then sent opflag with any positive value reduced to 1: for example, 5 becomes
                // 1 and 0 stays 0.
                int opflag = jsonObject.optInt("opflag",-1);
                if(opflag==-1) {
                    if (webCallListener != null) {
                        webCallListener.onCallBackListener(szPageID, thefinalFuncName, thefinalCallBackAction, -1, "参数错误", "");
                    }
                }
                UIViewBase uiViewBase=tdxAppFuncs.getInstance().GetViewManage().GetCurView();
                if(uiViewBase!=null)
                    uiViewBase.SendNotify(1342177479,opflag>0?1:opflag,0,0L);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "#ProcessED#";

        } else if (thefinalFuncName.equals("tdxGetXtStat")) {
            JSONObject res = new JSONObject();
            try {
                // Only the key UseHQLevel2 is understood, and other keys are skipped. For example,
                // ["UseHQLevel2","X"] yields {"UseHQLevel2":1} when the login state is above 0,
                // and {"UseHQLevel2":0} otherwise.
                JSONArray key = new JSONObject(thefinalFuncParam).getJSONArray("XtStatKeys");
                for (int i = 0; i < key.length(); i++) {
                    String param = key.getString(i);
                    switch (param) {
                        case "UseHQLevel2":
                            res.put("UseHQLevel2", tdxAppFuncs.getInstance().IsLevel2Login() > 0 ? 1 : 0);
                            break;
                    }
                }
                if (webCallListener != null) {
                    webCallListener.onCallBackListener(szPageID, thefinalFuncName, thefinalCallBackAction, 0, res.toString(), "RESULT");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return "#ProcessED#";

        } else if (thefinalFuncName.equalsIgnoreCase("tdxSetBindPhoneNo")) {
            try {
                //交易手机号绑定设置
                String szPhoneNo = new JSONObject(thefinalFuncParam).optString("PhoneNo");
                if (TextUtils.isEmpty(szPhoneNo)) {
                    szPhoneNo = "";
                }
                // The binding changes only when SUPSETBINDPHONENO is above 0 and the number either
                // passes isPhone or is empty.
                if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("SUPSETBINDPHONENO", 0) > 0 &&
                        (tdxStaticFuns.isPhone(szPhoneNo) || TextUtils.isEmpty(szPhoneNo))) {
                    tdxProcessJy.getInstance().SetPhoneBindInfo(szPhoneNo, "", "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "#ProcessED#";

        } else if (thefinalFuncName.equalsIgnoreCase("tdxCheckPermission")) {
            try {
                JSONObject jsonObject = new JSONObject(thefinalFuncParam);
                String permission = jsonObject.optString("permission");
                String permissionName = jsonObject.optString("permissionName");
                if (TextUtils.isEmpty(permission)) {
                    if (webCallListener != null) {
                        webCallListener.onCallBackListener(szPageID, thefinalFuncName, thefinalCallBackAction, -1, "权限名称不能为空", "");
                    }
                    return "#ProcessED#";
                }
                tdxPerMissionFunction mPerMission = new tdxPerMissionFunction(mContext);
                // Storage permission goes through the dedicated check; any other permission uses
                // the generic check, with permissionName shown to the user. Both answer 0 when
                // granted and 1 when refused.
                if ("android.permission.WRITE_EXTERNAL_STORAGE".equals(permission)) {
                    mPerMission.CheckStoragePermission(new tdxPermissionListener() {
                        @Override
                        public void OnPermissionListener(boolean bFlag, int nRequestCode, String[] permissions, int[] grantResults) {
                            if (bFlag) {
                                if (webCallListener != null) {
                                    webCallListener.onCallBackListener(szPageID, thefinalFuncName, thefinalCallBackAction, 0, "用户通过权限", "");
                                }
                            } else {
                                if (webCallListener != null) {
                                    webCallListener.onCallBackListener(szPageID, thefinalFuncName, thefinalCallBackAction, 1, "用户拒绝权限", "");
                                }
                            }
                        }
                    });
                } else {
                    mPerMission.checkTdxPerMission(permission, new tdxPermissionListener() {
                        @Override
                        public void OnPermissionListener(boolean bFlag, int nRequestCode, String[] permissions, int[] grantResults) {
                            if (bFlag) {
                                if (webCallListener != null) {
                                    webCallListener.onCallBackListener(szPageID, thefinalFuncName, thefinalCallBackAction, 0, "用户通过权限", "");
                                }
                            } else {
                                if (webCallListener != null) {
                                    webCallListener.onCallBackListener(szPageID, thefinalFuncName, thefinalCallBackAction, 1, "用户拒绝权限", "");
                                }
                            }
                        }
                    }, permissionName);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "#ProcessED#";

        } else if (thefinalFuncName.equalsIgnoreCase("tdxLogSet")) {
            // LogSetFlag 0 sets log level 0 and LogSetFlag 1 sets level 4, both in syscfg.json and
            // in the core. Other values change nothing but are still answered as done.
            new tdxPerMissionFunction(mContext).CheckStoragePermission(new tdxPermissionListener() {
                @Override
                public void OnPermissionListener(boolean bFlag, int nRequestCode, String[] permissions, int[] grantResults) {
                    if (!bFlag) {
                        tdxAppFuncs.getInstance().GetRootView().tdxMessageBox("该功能必须使用外部存储权限来保存数据，您已拒绝授权将无法享受此功能");
                        if (webCallListener != null) {
                            webCallListener.onCallBackListener(szPageID, thefinalFuncName, thefinalCallBackAction, -1, "用户拒绝权限", null);
                        }
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(thefinalFuncParam);
                            int returnString = tdxTransfersDataTypeUtil.GetParseInt(jsonObject.optString("LogSetFlag"));
                            if (returnString == 0) {
                                tdxAppFuncs.getInstance().GetRootView().SetLocalCfg("syscfg.json", "0", "Public", "LogLevel", 0);
                                tdxAppFuncs.getInstance().setTdxLogLevel(0);
                            } else if (returnString == 1) {
                                tdxAppFuncs.getInstance().GetRootView().SetLocalCfg("syscfg.json", "0", "Public", "LogLevel", 4);
                                tdxAppFuncs.getInstance().setTdxLogLevel(4);
                            }
                            if (webCallListener != null) {
                                webCallListener.onCallBackListener(szPageID, thefinalFuncName, thefinalCallBackAction, 0, "设置完成", null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (webCallListener != null) {
                                webCallListener.onCallBackListener(szPageID, thefinalFuncName, thefinalCallBackAction, -2, "解析参数异常", null);
                            }
                        }
                    }
                }
            });
            return "#ProcessED#";

        } else if (thefinalFuncName.equalsIgnoreCase("tdxLogGet")) {
            // The stored level is returned wrapped as {"LogLevel":...}.
            String returnString = tdxAppFuncs.getInstance().GetRootView()
                    .GetLocalCfg("syscfg.json", "0", "Public", "LogLevel");
            JSONObject result = new JSONObject();
            try {
                result.put("LogLevel",returnString);
                if (webCallListener != null) {
                    webCallListener.onCallBackListener(szPageID, thefinalFuncName, thefinalCallBackAction, 0, result.toString(), null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (webCallListener != null) {
                    webCallListener.onCallBackListener(szPageID, thefinalFuncName, thefinalCallBackAction, -1, "权限检测失败", null);
                }
            }
            return "#ProcessED#";

        } else if (thefinalFuncName.equals("SetStatusBarFontColor")) {
            // Runs only on Android M or newer. The decor view's flags switch between the two
            // values shown; any other current value is left unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 在浅色与深色状态栏文字之间切换
                if (tdxAppFuncs.getInstance().getWindow().getDecorView().getSystemUiVisibility() == 1280) {
                    tdxAppFuncs.getInstance().getWindow().getDecorView().setSystemUiVisibility(9216);
                } else if (tdxAppFuncs.getInstance().getWindow().getDecorView().getSystemUiVisibility() == 9216){
                    tdxAppFuncs.getInstance().getWindow().getDecorView().setSystemUiVisibility(1280);
                }
            }
            return "#ProcessED#";

        } else if (thefinalFuncName.equals("tdxGetQscfg")) {
            // Without a listener nothing is read, since there would be nobody to answer.
            if (webCallListener == null) {
                return "#ProcessED#";
            }
            try {
                JSONObject jsonObject = new JSONObject(thefinalFuncParam);
                // Section, Key and Default are all required; if any is missing, -1 is answered.
                String szSection = jsonObject.getString("Section");
                String szKey = jsonObject.getString("Key");
                String szDefaultValue = jsonObject.getString("Default");
                webCallListener.onCallBackListener(szPageID,thefinalFuncName,thefinalCallBackAction,0,tdxAppFuncs.getInstance().GetQsCfgString(szSection,szKey,szDefaultValue),"");
            } catch (JSONException e) {
                e.printStackTrace();
                webCallListener.onCallBackListener(szPageID,thefinalFuncName,thefinalCallBackAction,-1,"解析异常","");
            }
            return "#ProcessED#";
        }


        return "#NoProcess#";
    }


    /**
     * Returns the framework callback object, creating it if tdxModuleInit has not already done so.
     */
    @Override
    public Object QueryModuleInterface() {
        if (mFrameworkIn == null) {
            mFrameworkIn = new tdxUIFrameworkIn();
        }
        return mFrameworkIn;
    }

    //功能函数------------------------------------------------------------------

    protected void DoOpenJyFunc(String szTempFuncId, String szTempFuncParam
            , String szActionName, String szFuncParam) {
        // Only szTempFuncParam is read, a JSON object with OpenID and OpenParam. An empty
        // parameter or empty OpenID returns at once.
        Bundle bundleParam = new Bundle();
        bundleParam.putBoolean("fromwebv2", true);
        if (szTempFuncParam == null || szTempFuncParam.isEmpty()) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(szTempFuncParam);
            String szOpenID=jsonObject.optString("OpenID");
            if (szOpenID==null||szOpenID.isEmpty()){
                return;
            }
            String openParam = jsonObject.optString("OpenParam");
            // OpenParam must itself be JSON text. An empty or malformed value throws and ends the
            // call in the catch.
            JSONObject openparam = new JSONObject(openParam);
            int HostType = openparam.optInt("HostType", -1);
            // Order matters. A locked session only shows the unlock screen. Missing login for
            // HostType only starts login, with yhxxdlfs set to HostType or 0 when it is -1. The
            // function opens only when both checks pass; the original request is not resumed
            // afterwards.
            if (tdxProcessJy.getInstance().IsTradeLock()) {
                JyFuncManage mJyFuncManage = new JyFuncManage(mContext);
                mJyFuncManage.ProcessJyActionEx("TM_LOCKJY", null, null);
                return;
            } else if (!tdxAppFuncs.getInstance().IsJyLogin(HostType)) {
                Bundle bundleFuncID = new Bundle();
                if (HostType != -1) {
                    bundleFuncID.putInt("yhxxdlfs", HostType);
                }else {
                    bundleFuncID.putInt("yhxxdlfs", 0);
                }
                JyFuncManage mJyFuncManage = new JyFuncManage(mContext);
                mJyFuncManage.ProcessJyActionEx("TM_LOGINJY", bundleFuncID,null);
                return;
            } else {

                // Only tdxJycc is handled; other OpenIDs pass the checks and do nothing.
                if (szOpenID.equalsIgnoreCase("tdxJycc")) {
                    tdxAppFuncs.getInstance().SetModuleActions("set_curjyzhinfo", "" + HostType, this);

                    // 持仓界面
                    String szNewUrl;
                    // HostType 1 uses the HQGGCC_XY page and any other value the HQGGCC_PT page;
                    // both fall back to the same bundled path.
                    if (HostType == 1) {
                        szNewUrl = tdxAppFuncs.getInstance().GetQsCfgStringHQ("HQGGCC_XY", "jyhtml/works/stock/ggcc.html");

                    } else {
                        szNewUrl = tdxAppFuncs.getInstance().GetQsCfgStringHQ("HQGGCC_PT", "jyhtml/works/stock/ggcc.html");
                    }

                    tdxAppFuncs.getInstance().SetWebPage(szNewUrl);

                    Bundle bundle = new Bundle();
                    bundle.putString("name", "持仓查询");
                    bundle.putString("webpage", szNewUrl);
                    // The view switch goes through the core handler as a message carrying the page
                    // name and URL in its bundle.
                    Message message = new Message();
                    message.what = 0x50000001;
                    message.arg1 = UIViewDef.UIVIEW_VIEW_JYWEBVIEW;//页面切换
                    message.arg2 = 0x02;
                    message.setData(bundle);
                    tdxAppFuncs.getInstance().GetHandler().sendMessage(message);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Callback object handed to the core through QueryModuleInterface. View creation returns null
     * and keyboard hookup does nothing.
     */
    protected class tdxUIFrameworkIn implements ITdxUIFrameworkIn {
        @Override
        public ITdxUIViewBase creatTdxView(String szDirName, Bundle bundleParam) {
            return null;
        }

        @Override
        public void SetKeyBoardEdit(EditText editview, View focoseview) {
            return;
        }

        @Override
        public tdxItemInfo FindItemInfo(String szItemId) {
            // Item lookup is delegated to the frame configuration by key.
            return tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(szItemId);
        }

        @Override
        public void tdxStartBDRecord(final ITdxUIViewBase theParamView, final  tdxActionResultListener resultListener) {
            // Without a listener no recognition is started.
            if (resultListener == null)
                return;
            tdxBDRecordUtil.ResultListener listener = new tdxBDRecordUtil.ResultListener() {
                @Override
                public void onResult(int errorno, String value) {}
            };
            // Start results are ignored. The recognised text arrives through the view's activity
            // result below, so a result is delivered only when a view is given.
            tdxBDRecordUtil.getInstance().start(tdxAppFuncs.getInstance().getMainActivity(),listener);
            if (theParamView != null) {
                theParamView.SetTdxUIViewBaseActivityResultListener(new ITdxUIViewBase.tdxUIViewBaseActivityResultListener() {
                    @Override
                    public int onActivityResult(int requestCode, int resultCode, Intent data) {
                        // 语音识别界面返回
                        if (requestCode == 15) {
                            // Request code 15 is consumed (returns 0) whatever the result code.
                            // Only RESULT_OK with a non-empty results list reports its first
                            // entry, and the recogniser is stopped in every case. Any other
                            // request code returns 1.
                            switch (resultCode) {
                                case Activity.RESULT_OK:
                                    ArrayList<String> getresults = data
                                            .getStringArrayListExtra("results");
                                    if (getresults != null && getresults.size() > 0) {
                                        String endVoice = getresults.get(0);
                                        if (resultListener != null) {
                                            resultListener.actionResult(0+"", endVoice,"",null);
                                        }
                                    }
                                    break;
                            }
                            tdxBDRecordUtil.getInstance().stopBDyuyin();
                            return 0;
                        }
                        return 1;
                    }
                });
            }
        }
    }


    /**
     * Loads, in order: settings, frame configuration with its UI config, the two quote processors,
     * the root view, the saved skin, the skin flag for the native root and the layout manager.
     * With bCachePath true it also loads quote data and configuration, and finally LocalUserSet.
     * Initialisation uses mContext; only the error dialog uses theContext.
     */
    private void InitTdxFrameWork(Context theContext, boolean bCachePath) {
        //初始化系统配置文件
        tdxXtSetting.InitInstance(mContext);
        //界面配置初始化
        tdxFrameCfgV3.InitInstance(mContext);
        //加载UI配置信息V3版本
        tdxFrameCfgV3.getInstance().LoadUIConfig();

        tdxProcessHqgg.InitInstance(mContext);
        //行情处理功能函数
        tdxProcessHq.InitInstance(mContext);
        if (bCachePath) {
            tdxProcessHq.getInstance().__initData();
            //加载配置文件信息
            tdxProcessHq.getInstance().LoadCfgInfo();
            //加载指数底栏配置信息
            tdxProcessHq.getInstance().GetTdxZsBarCfg().LoadTdxZsToolbarCfg();
            tdxProcessHq.getInstance().GetTdxZljkSetCfg().LoadTdxZljkSetCfg();
        }
        //初始化界面框架
        tdxFWRootView.InitInstance(mContext);

        //配置皮肤
        tdxSharedReferences tdxSharedReferences = new tdxSharedReferences(mContext);
        // Restores the skin saved by SetSDKSkin. If it cannot be resolved, the configuration
        // counts as damaged: an error dialog is shown, TdxPad.bj in the user path is deleted, and
        // the remaining steps are skipped, including the layout manager and LocalUserSet.
        String skinName = tdxSharedReferences.getStringValue("curskin");
        tdxFrameCfgV3.getInstance().GetTdxSkinMan().SetCurSkinInfo(skinName);
        if (tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo() == null) {
            tdxAppFuncs.getInstance().AddMsgProcessListener(new tdxMsgProcess(mContext));
            AlertDialog.Builder builder = new AlertDialog.Builder(theContext);
            builder.setTitle("错误提示").setMessage("配置文件损坏，请重新安装APP！").create().show();
            tdxStaticFuns.DeleteFile(tdxAppFuncs.getInstance().GetTdxAndroidCore().GetUserPath() + "/TdxPad.bj");
            return;
        }
        // Tells the native root the current skin flag with a fixed code, then reloads SD card skin
        // pictures.
        tdxAppFuncs.getInstance().GetRootView().NotifyNdkRoot(
                16898,
                tdxAppFuncs.getInstance().GetSkinFlag());
        //重新加载sdcard图片缓存信息
        tdxAppFuncs.getInstance().GetTdxAndroidCore().LoadSdcardResPicInfo();

        // Pad style gets the pad layout manager and anything else the phone one; either way it
        // then shares the core handler.
        if (tdxAppFuncs.getInstance().IsPadStyle())
        {
            tdxAppFuncs.getInstance().SetUILayoutManage(new UIPadLayoutManage(mContext));
        } else {
            tdxAppFuncs.getInstance().SetUILayoutManage(new UIPhoneLayoutManage(mContext));
        }
        tdxAppFuncs.getInstance().GetUILayoutManage().SetHandler(tdxAppFuncs.getInstance().GetHandler());

        if(bCachePath){
            LocalUserSet();
        }
    }
    /**
     * Reads UseFt, UseZLDH and UseDomainCol2 from syscfg.json in that order; any value above 0
     * turns its switch on, for example "1" on and "0" off. A value that does not parse as an
     * integer stops the sequence, so the remaining switches keep their earlier state.
     */
    public void LocalUserSet() {
        String szStrVal = tdxAppFuncs.getInstance().GetRootView().GetLocalCfg("syscfg.json",
                "0", "GphoneCfg", "UseFt");

        String szStrZLDHVal = tdxAppFuncs.getInstance().GetRootView().GetLocalCfg("syscfg.json",
                "0", "GphoneCfg", "UseZLDH");

        String szStrDomianCol2Val = tdxAppFuncs.getInstance().GetRootView().GetLocalCfg("syscfg.json",
                "0", "GphoneCfg", "UseDomainCol2");
        try {
            int nUseFtVal = Integer.parseInt(szStrVal);
            if(nUseFtVal>0){
                tdxAppFuncs.getInstance().SetFtVersion(true);
            }else {
                tdxAppFuncs.getInstance().SetFtVersion(false);
            }
           int nUseZLDHVal = Integer.parseInt(szStrZLDHVal);
            if (nUseZLDHVal>0){
                tdxAppFuncs.getInstance().SetZLDHVersion(true);
            }else {
                tdxAppFuncs.getInstance().SetZLDHVersion(false);
            }
            int nUseDomainCol2Val = Integer.parseInt(szStrDomianCol2Val);
            if (nUseDomainCol2Val>0){
                tdxAppFuncs.getInstance().SetUseDomainCol2(true);
            }else {
                tdxAppFuncs.getInstance().SetUseDomainCol2(false);
            }
        } catch (Exception e) {
        }
    }
    /**
     * Decodes the file, compresses it as PNG (the quality 50 is ignored for lossless PNG),
     * Base64-encodes it and stores the text under its path for tdxGetPicBase64. Returns the text
     * length, or 0 when the file cannot be decoded. Base64.DEFAULT inserts line breaks, and they
     * count toward the length.
     */
    private int encodeBitmap(String bitmapPath){
        Bitmap bitmap= BitmapFactory.decodeFile(bitmapPath);
        if (bitmap == null)
            return 0;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 50, baos);
        byte[] bitmapBytes = baos.toByteArray();

        bitmapBytes = Base64.encode(bitmapBytes, Base64.DEFAULT);
        String base64Str = new String(bitmapBytes);
        if (encodeBitmapMap == null)
            encodeBitmapMap = new HashMap<String, String>();
        encodeBitmapMap.put(bitmapPath, base64Str);
        return base64Str.length();
    }

    /**
     * Builds a WeChat message: the screenshot as an image when GGShareType is 1, otherwise a web
     * page with title and summary. ShareType 4 targets the timeline with the app icon as
     * thumbnail, and ShareType 3 a chat. When WeChat is missing or too old, a toast is shown and
     * the request is dropped. After sending, the screenshot bitmap is recycled and its file
     * deleted.
     */
    private void shareToWX(int ShareType, int GGShareType, Bitmap thumb, String stringUrl
            , String stringTitle, String stringSummary, String localImage, IWXAPI mIWXAPI) {
        Bitmap thumbnail = ((BitmapDrawable) tdxAppFuncs.getInstance().GetResDrawable("icon")).getBitmap();
        WXMediaMessage msg = new WXMediaMessage();//创建一个WXMediaMessage对象
        if (GGShareType == 1) {
            WXImageObject imgObj = new WXImageObject(thumb);
            msg.mediaObject = imgObj;
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = stringUrl;
            msg.mediaObject = webpage;
            msg.title = stringTitle;
            msg.description = stringSummary;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction ID is the current time in milliseconds.
        req.transaction = String.valueOf(System.currentTimeMillis());
        if (ShareType == 4) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            if (thumbnail != null) {
                msg.setThumbImage(thumbnail);
            }
        } else if (ShareType == 3) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        req.message = msg;
        if (!mIWXAPI.isWXAppInstalled() || mIWXAPI.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.MIN_SDK_INT) {
            tdxAppFuncs.getInstance().ToastTs("您还没安装微信或者版本太低不支持分享");
            return;
        }
        mIWXAPI.sendReq(req);
        if (thumb != null && !thumb.isRecycled()) {
            thumb.recycle();
        }
        delScreenShot(localImage);
    }

    /**
     * An empty path does nothing, and a file that no longer exists is ignored.
     */
    private void delScreenShot(String szImagePath) {
        if (TextUtils.isEmpty(szImagePath)) {
            return;
        }
        File file = new File(szImagePath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Nothing is released when the module exits.
     */
    @Override
    public void tdxModuleExit(Context context) {}

    /**
     * Reports a QQ share back to the page and deletes the screenshot whatever the outcome: cancel
     * gives -1, success 0 and error -2, each with a toast.
     */
    private class QQFrameworkListener implements IUiListener {
        private tdxModeuleWebCallListener mtdxModeuleWebCallListener=null;
        private String mtdxPageID = "";
        private String mtdxFuncName = "";
        private String mtdxCallBack = "";
        private String mszPicPath="";
        public QQFrameworkListener(tdxModeuleWebCallListener webCallListener, String szPageID, String thefinalFuncName, String thefinalCallBackAction, String szScreenShotImgPath) {
            mtdxModeuleWebCallListener=webCallListener;
            mtdxPageID=szPageID;
            mtdxFuncName=thefinalFuncName;
            mtdxCallBack=thefinalCallBackAction;
            mszPicPath=szScreenShotImgPath;
        }

        public void onCancel() {
            Toast.makeText(mContext, "分享取消", Toast.LENGTH_SHORT).show();
            delScreenShot(mszPicPath);
            if(mtdxModeuleWebCallListener!=null){
                mtdxModeuleWebCallListener.onCallBackListener(mtdxPageID,mtdxFuncName,mtdxCallBack,-1,"分享取消","");
            }
        }

        public void onComplete(Object o) {
            Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
            delScreenShot(mszPicPath);
            if (mtdxModeuleWebCallListener!=null){
                mtdxModeuleWebCallListener.onCallBackListener(mtdxPageID,mtdxFuncName,mtdxCallBack,0,"分享成功","");
            }


        }

        public void onError(UiError e) {
            Toast.makeText(mContext, "分享失败" + e.errorMessage, Toast.LENGTH_SHORT).show();
            delScreenShot(mszPicPath);
            if (mtdxModeuleWebCallListener!=null){
                mtdxModeuleWebCallListener.onCallBackListener(mtdxPageID,mtdxFuncName,mtdxCallBack,-2,"分享失败","");
            }
        }
    }
}
