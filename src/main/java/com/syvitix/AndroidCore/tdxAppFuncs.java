/*
 * Process-wide hub reached through getInstance, holding the native core, root view, view manager,
 * module registry and screen metrics. InitTDXSdk sets the context, installs the core and calls
 * InitData, whose phone path runs InitTdxAppFuncs to measure the display, derive scale rates and
 * push font sizes to native code; onCopyFileFinish then sizes bars and controls, notifies modules
 * and restores the QS id. Module calls walk registered modules in order and keep the first reply
 * that is neither null nor "#NoProcess#". Config reads and writes go as tdxCallBackMsg strings
 * through RootView.GetJsonInfo and fall back to defaults when there is no root view.
 */
package com.syvitix.AndroidCore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StatFs;
import android.telephony.SubscriptionManager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvitix.Control.IRadioWebManageInterface;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.Control.ITdxRegWebManagerInterface;
import com.syvitix.Control.tdxWebViewCtroller;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.hq.tdxGlobalFuncs.SharedPreferencesFunc;
import com.syvitix.tdxDyzxdatabase.tdxDyzxDBManager;
import com.syvitix.tdxMsgZx.MsgServiceManager;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTxInterface.tdxTxInterfaceV2;
import com.syvitix.tdxUtil.BlowfishUtil;
import com.syvitix.tdxUtil.CTelephoneInfo;
import com.syvitix.tdxUtil.FontsOverride;
import com.syvitix.tdxUtil.tdxKEY;
import com.syvitix.tdxUtil.tdxLogOut;
import com.syvitix.tdxUtil.tdxServiceConnObservable;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import softKeyboard.tdxKeyBoardView;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

/**
 * Most state lives in instance fields of the one shared object; mDialogMap and HP_HIDE_ZXGLIST are
 * static. Many getters return built-in defaults until InitTdxAppFuncs and onCopyFileFinish have
 * run, so the call order in InitTDXSdk matters.
 */
public class tdxAppFuncs implements ITdxAppCoreInterface {

    /**
     * Starts with an empty web cache map and in the "use SD card" state; SetUnUseSDCardFlag or
     * SetUseSDCardIfPermitFlag switch it later.
     */
    public tdxAppFuncs() {
        mtdxWebCacheDataMap = new HashMap<>();

        mbUnUseSDCardFlag = KEY_APPUSESDCARD;
    }


    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call; getAppCoreInInstance hands out the same object typed as the interface.
     */
    public static tdxAppFuncs getInstance() {
        if (singleInstance == null) {
            singleInstance = new tdxAppFuncs();
        }

        return singleInstance;
    }

    /**
     * Same lazy creation as getInstance, so both accessors always return one object whichever is
     * called first.
     */
    public static ITdxAppCoreInterface getAppCoreInInstance() {
        if (singleInstance == null) {
            singleInstance = new tdxAppFuncs();
        }

        return singleInstance;
    }

    /**
     * Holds the single object returned by getInstance and getAppCoreInInstance; stays null until
     * one of them is called.
     */
    private static tdxAppFuncs singleInstance = null;

    public final static String APPCFG_WEBROOT = "webApp/app/";
    public static final String APPNAME_DJZQ = "DJZQ";
    public static final String APPNAME_ZDDJ = "ZDDJ";
    private static final int APP_BZHEIGHT = 600;
    private static final int APP_BZWIDTH = 1024;

    public static final int KCSHGS_420 = 420;
    public static final int KCSHGS_560 = 560;
    public static final int KCSHGS_700 = 700;
    public static final int NDK_SETNETSTATE = 15;
    public static final float PADFONT_NOMAL = 15.5F;
    public static final float PHONEFONT_NOMAL = 23.0F;
    public static final int SCREEN_PORTRAIT = 10;
    public static final int SCREEN_LANDSCAPE = 11;
    public static final int SCREEN_AUTO = 12;
    public static final int TYPE_ZST = 0;
    public static final int TYPE_FXT = 1;

    public static final String PATH_TDXUSERCFG = "syscfg/tdxusercfg.ini";
    public static final String PATH_TDXCFG = "syscfg/tdxcfg.ini";
    public static final String PATH_HQGG = "syscfg/hqgg.ini";
    public static final String PATH_HQGG_SUBA = "syscfg/hqggsuba.ini";
    public static final String PATH_TDXHQCFG = "syscfg/tdxhqcfg.ini";
    public static final String PATH_ZSTCFG = "syscfg/zstcfg.ini";
    public static final String PATH_FXTCFG = "syscfg/fxtcfg.ini";
    public static final String PATH_FXTSZ = "syscfg/fxtsz.ini";
    public static final String PATH_FXTSZ_SUBA = "syscfg/fxtsuba.ini";
    public static final String PATH_QSCFG = "syscfg/qscfg.ini";
    public static final String PATH_DRFSTCFG = "syscfg/drfstcfg.ini";
    public static final String PATH_ZLJKSZ = "syscfg/zljksz.ini";
    public static final String PATH_ZDYZQ = "syscfg/zdyzq.ini";
    public static final String PATH_ZSZQ_SUBA = "syscfg/zszqsuba.ini";
    public static final String PATH_FXTZBPARAM = "syscfg/fxtZbParam.ini";

    /**
     * Static map created in InitTdxAppFuncs; GetDialogMap empties it once it holds 100 entries, so
     * entries are not kept indefinitely.
     */
    private static HashMap<Integer, Object> mDialogMap;
    private tdxAndroidCore mAndroidCore;
    private RootView mRootView;
    private UIViewManage mViewMan = null;
    private ITdxItemClickInterface mTdxItemInfoClickProcess;
    private String mUserDataPath = null;
    private boolean mIsPortrait = true;
    private Context mContext;
    public String mNewImFile = "";
    private String mPhoneNo = null;
    private JSONObject mJsHqggJyBSData = null;
    private boolean mbTopBarPopState = false;
    /**
     * Placeholder QS id that holds until onCopyFileFinish reads the saved "curqsid" value or the
     * QSID config entry.
     */
    private int mCurQsId = 999;

    /**
     * Main-looper handler created lazily by tdxFuncCall and tdxSendData, so web controller calls
     * run on the UI thread whichever thread requests them.
     */
    private Handler mWebViewCtrollerHandler;
    private tdxServiceConnObservable mtdxServiceConnObservable;
    /**
     * Set at the start of InitTDXSdk, so a second call skips all setup and only fires the caller's
     * listener.
     */
    private boolean mbTdxSdkInited = false;

    /**
     * Subfolder under the user data path that GetTdxhqcfgFilePathName uses; SetHqcfgFolderName
     * replaces it.
     */
    private String mHqcfgFolderName = "hqcfg";

    /**
     * Ordered list that the broadcast calls (QueryModuleInfo, SetModuleActions, SetModuleWebCall)
     * walk; mHashMapInterface below is a separate name-keyed registry, and a module can be in one
     * without the other because different methods fill them.
     */
    private ArrayList<tdxModuleInterface> mListModuleInterFace = new ArrayList<>();
    private HashMap<String, tdxModuleInterface> mHashMapInterface = new HashMap<>();
    /**
     * Observer that collects message-handling listeners added through AddMsgProcessListener;
     * handed out by GetTdxMsgHandleObserver.
     */
    private tdxOnMsgProcessImp.tdxMsgHandleObserver mMsgHandleObserver = new tdxOnMsgProcessImp.tdxMsgHandleObserver();

    public UILayoutManage GetUILayoutManage() {
        return mUILayoutManage;
    }

    public void SetUILayoutManage(UILayoutManage mUILayoutManage) {
        this.mUILayoutManage = mUILayoutManage;
    }

    protected UILayoutManage mUILayoutManage = null;
    private boolean mbFTVersion = false;
    private boolean mbUseZLDHVersion = false;
    private boolean mbUseDomainCol2 = false;
    private int mMsgNreadNum = 0;
    private String mSzWebPage = null;
    private Handler mHandler = null;
    private ScreenListener mScreenListener = null;

    private boolean mbExitApp = false;
    /**
     * Horizontal and vertical scale factors against the reference layout; both stay 1 until
     * SetShowMode computes them.
     */
    private float mHRate = 1;
    private float mVRate = 1;
    private Point mDisplayPoint = null;

    /**
     * Created once in onCopyFileFinish; until then the tdxFuncCall and tdxSendData runnables find
     * it null and drop the call without invoking the listener.
     */
    private tdxWebViewCtroller mWebViewCtroller = null;
    private ITdxAppCoreInterface.tdxCreateWebviewPostMsgListener mtdxCreateWebviewPostMsgListener = null;
    private int mBottomSwitchTradeFlag = 0;

    private boolean mJyMushQsVersion = false;

    private String mTdxDefaultFontsName = "";
    private Typeface mTdxDefaultTypeface = null;

    /**
     * Three-state SD card mode packed into mbUnUseSDCardFlag; exactly one of IsUseSDCardFlag,
     * IsUnUseSDCardFlag and IsUseSDCardIfPermitFlag returns true at any time.
     */
    private static final int KEY_APPUSESDCARD = 0;
    private static final int KEY_APPUNUSESDCARD = 1;
    private static final int KEY_APPUSESDCARDIFPERMIT = 2;
    private int mbUnUseSDCardFlag = KEY_APPUSESDCARD;

    public void SetUnUseSDCardFlag() {
        mbUnUseSDCardFlag = KEY_APPUNUSESDCARD;
    }

    public void SetUseSDCardIfPermitFlag() {
        mbUnUseSDCardFlag = KEY_APPUSESDCARDIFPERMIT;
    }

    /**
     * True only after SetUnUseSDCardFlag; SetUseSDCardIfPermitFlag moves the state to the third
     * value, which makes this false again.
     */
    public boolean IsUnUseSDCardFlag() {
        return (KEY_APPUNUSESDCARD == mbUnUseSDCardFlag);
    }

    public boolean IsUseSDCardIfPermitFlag() {
        return (KEY_APPUSESDCARDIFPERMIT == mbUnUseSDCardFlag);
    }

    public boolean IsUseSDCardFlag() {
        return (KEY_APPUSESDCARD == mbUnUseSDCardFlag);
    }

    /**
     * Created on first request and reused after that, so all callers share one observable.
     */
    public tdxServiceConnObservable GetServiceConnObservable() {
        if (mtdxServiceConnObservable == null)
            mtdxServiceConnObservable = new tdxServiceConnObservable();
        return mtdxServiceConnObservable;
    }

    /**
     * Initialization runs once per process. Order: context, then core, then the completion
     * listener, then InitData. The caller's listener fires immediately on a repeat call, but on
     * the first call only when onCopyFileFinish reaches the OEM listener installed here.
     */
    public void InitTDXSdk(Context context, int nSDKMode, int SupID, int startStat, int fontsize, boolean useSdcard, tdxSdkInitOverListener listener) {
        if (mbTdxSdkInited) {
            if (listener != null)
                listener.onSdkInitOver();
            return;
        }
        mbTdxSdkInited = true;
        // Must come before InitData because InitTdxAppFuncs reads mContext for display metrics,
        // and SetContext also creates the UserImage folder.
        SetContext(context);
        // SetTdxAndroidCore keeps the first core it gets and also adopts its handler as mHandler.
        SetTdxAndroidCore(new tdxAndroidCore(context, nSDKMode, SupID, startStat, fontsize, useSdcard));
        // onCopyFileFinish calls this listener after the framework listener; it starts tdxTx work
        // before reporting completion to the SDK caller.
        SetOemInitListener(new tdxAppFuncs.tdxOemInitListener() {
            @Override
            public void onCopyFileFinish() {
                tdxTx.StartWork(context);
                if (listener != null)
                    listener.onSdkInitOver();
            }
        });
        // On phone layout this runs InitTdxAppFuncs; on pad layout it only records activity and
        // window.
        InitData(context);
    }

    /**
     * Modules and UI helpers are shut down by onDestroy before the core itself exits, since
     * onDestroy still calls into the core.
     */
    public void ExitTDXSdk() {
        onDestroy();
        GetTdxAndroidCore().Exit();
    }

    public boolean IsTDXSdkInited() {
        return mbTdxSdkInited;
    }

    /**
     * Reads the session protocol from the static tdxTx engine, so tdxTx must already be running,
     * which happens in the listener installed by InitTDXSdk.
     */
    public tdxTxInterfaceV2 GetTxHandler() {
        return tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
    }

    /**
     * Each non-null registered module gets tdxModuleExit with the stored context, in list order.
     * The screen listener is then unregistered and the custom keyboard released. The core's
     * OnDestroy runs last, so mAndroidCore must be set before this is called.
     */
    public void onDestroy() {
        int nCout = mListModuleInterFace.size();
        for (int i = 0; i < nCout; i++) {
            if (mListModuleInterFace.get(i) != null) {
                mListModuleInterFace.get(i).tdxModuleExit(mContext);
            }
        }

        if (mScreenListener != null) {
            mScreenListener.unregisterListener();
        }

        if (mTdxKeyBoard != null) {
            mTdxKeyBoard.tdxUnActivity();
            mTdxKeyBoard.ExitView();
        }

        // Called without a null check; onDestroy assumes SetTdxAndroidCore has already run.
        mAndroidCore.OnDestroy();
    }

    /**
     * Replacing the context also rebuilds mNewImFile from the new context's package name.
     */
    public void SetContext(Context context) {
        mContext = context;
        MkdirNewImFile();
    }


    public tdxOnMsgProcessImp.tdxMsgHandleObserver GetTdxMsgHandleObserver() {
        return mMsgHandleObserver;
    }

    public void AddMsgProcessListener(tdxOnMsgProcessImp.OnTdxMsgHandleListener listener) {
        mMsgHandleObserver.AddOnTdxMsgHandleListener(listener);
    }

    /**
     * Posts to the main thread; the controller is looked up when the runnable runs, not when it is
     * posted, so a controller created in between is still used.
     */
    public void tdxFuncCall(final String tdxSubData, final String tdxFuncName, final String tdxFunParam, final tdxWebViewCtroller.tdxWebCallListener listener) {
        if (mWebViewCtrollerHandler == null)
            mWebViewCtrollerHandler = new Handler(Looper.getMainLooper());
        mWebViewCtrollerHandler.post(new Runnable() {
            @Override
            public void run() {
                // With no controller yet, the call is dropped and the listener is never invoked.
                if (mWebViewCtroller != null)
                    mWebViewCtroller.TdxFuncCall(tdxSubData, tdxFuncName, tdxFunParam, listener);
            }
        });
    }

    /**
     * Same as the other overload, but the controller's context is swapped for the call when a
     * non-null context is given and restored afterwards, so later calls keep the controller's own
     * context.
     */
    public void tdxFuncCall(final Context context, final String tdxSubData, final String tdxFuncName, final String tdxFunParam, final tdxWebViewCtroller.tdxWebCallListener listener) {
        if (mWebViewCtrollerHandler == null)
            mWebViewCtrollerHandler = new Handler(Looper.getMainLooper());
        mWebViewCtrollerHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mWebViewCtroller != null) {
                    // Saved before any swap so the restore below also works when context is null
                    // and nothing was swapped.
                    Context oldContext = mWebViewCtroller.getContext();
                    if (context != null)
                        mWebViewCtroller.setContext(context);
                    mWebViewCtroller.TdxFuncCall(tdxSubData, tdxFuncName, tdxFunParam, listener);
                    // Restores even when no swap happened; TdxFuncCall runs before the restore, so
                    // any work it does synchronously sees the temporary context.
                    mWebViewCtroller.setContext(oldContext);
                }
            }
        });
    }

    /**
     * Posts to the main thread like tdxFuncCall; with no controller yet the data is dropped and
     * the listener is not called.
     */
    public void tdxSendData(final String tdxSubData, final String tdxFunParam, final String tdxFuncParamData, final String tdxTxDataPush,
                            final tdxWebViewCtroller.tdxSendCallBackListener listener) {
        if (mWebViewCtrollerHandler == null)
            mWebViewCtrollerHandler = new Handler(Looper.getMainLooper());
        mWebViewCtrollerHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mWebViewCtroller != null) {
                    // Argument order differs from this method's own: tdxFunParam goes first, an
                    // empty string takes the fourth slot, and tdxSubData is passed fifth.
                    mWebViewCtroller.TdxSendData(tdxFunParam, tdxFuncParamData, tdxTxDataPush, "", tdxSubData, listener);
                }
            }
        });
    }

    tdxWebViewCtroller getWebController() {
        return mWebViewCtroller;
    }

    public void SetHandler(Handler handler) {
        mHandler = handler;
    }

    public Handler GetHandler() {
        return mHandler;
    }

    public void SetExitApp(boolean bExitApp) {
        mbExitApp = bExitApp;
    }

    public boolean IsExitApp() {
        return mbExitApp;
    }

    public void SetHRate(float hRate) {
        mHRate = hRate;
    }

    public float GetHRate() {
        return mHRate;
    }

    public void SetVRate(float vRate) {
        mVRate = vRate;
    }

    public float GetVRate() {
        return mVRate;
    }

    public String GetNewImFile() {
        return mNewImFile;
    }

    /**
     * Builds the folder as SD path + "/Android/" + package name + "/UserImage/", for example
     * "<sd>/Android/com.app/UserImage/". The trailing slash lets callers append a file name
     * directly.
     */
    private void MkdirNewImFile() {
        StringBuilder sb = new StringBuilder();
        sb.append(tdxStaticFuns.GetSDPath(mContext));
        sb.append("/Android/");
        sb.append(mContext.getPackageName());
        sb.append("/UserImage/");
        String strPathName = sb.toString();

        File mkdirFile = new File(strPathName);
        if (!mkdirFile.exists()) {
            mkdirFile.mkdirs();
        }
        // Recorded whether or not mkdirs succeeded, so callers get the path even if the folder
        // could not be created.
        mNewImFile = strPathName;

    }

    /**
     * Passes the current long-screen rate to the new root view so it matches even when
     * AdjustFontRate ran before the view existed.
     */
    public void SetRootView(RootView rootView) {
        mRootView = rootView;

        if (mRootView != null) {
            tdxParam param = new tdxParam();
            param.setTdxParam(0, 1, mfLongScreenAddjustRate + "");
            mRootView.OnViewNotify(RootView.MSG_SETLONGSCREENADJUSTRATE, param);
        }
    }

    /**
     * Only the first core is kept; later calls return at once, so a second core object is never
     * installed.
     */
    public void SetTdxAndroidCore(tdxAndroidCore tdxAndroid) {
        if (mAndroidCore != null) {
            return;
        }
        mAndroidCore = tdxAndroid;
        // Overrides any handler given earlier through SetHandler, so OpenMainView messages go to
        // the core's handler from this point on.
        mHandler = mAndroidCore.GetCoreHandle();
    }

    public tdxAndroidCore GetTdxAndroidCore() {
        return mAndroidCore;
    }

    public void SetViewManage(UIViewManage viewManager) {
        mViewMan = viewManager;
    }

    public UIViewManage GetViewManage() {
        return mViewMan;
    }

    /**
     * Asks each registered module in list order and returns the first reply that is neither null
     * nor "#NoProcess#". For example, if module one answers null and module two answers "1", the
     * result is "1". With no modules, or no answer, it returns "" rather than "#NoProcess#".
     */
    public String QueryModuleInfo(String QueryInfo, String param) {
        if (mListModuleInterFace == null || mListModuleInterFace.size() == 0) {
            return "";
        }

        String strReturnData;
        tdxModuleInterface moduleInterface;
        int nCout = mListModuleInterFace.size();
        for (int i = 0; i < nCout; i++) {
            if (mListModuleInterFace.get(i) == null) continue;

            moduleInterface = mListModuleInterFace.get(i);
            strReturnData = moduleInterface.tdxQueryModuleInfo(mContext, QueryInfo, param, null);
            if (strReturnData == null) {
                continue;
            }

            // "#NoProcess#" is the sentinel a module returns to decline a request, so the search
            // goes on to the next module.
            if (strReturnData.equals("#NoProcess#")) {
                continue;
            }

            // Later modules are never asked once one has answered.
            return strReturnData;
        }

        return "";
    }

    public String SetModuleActions(String action, String params, Object Object) {
        return SetModuleActions(mContext, action, params, Object);
    }

    /**
     * Broadcast action dispatch with a first-answer-wins rule. The Object argument is used as the
     * result listener when it implements tdxActionResultListener; otherwise an empty listener is
     * supplied, so modules can call it without a null check. Returns "#NoProcess#" when no module
     * claims the action.
     */
    public String SetModuleActions(Context context, String action, String params, Object Object) {
        if (mListModuleInterFace == null || mListModuleInterFace.size() == 0) {
            return "#NoProcess#";
        }

        tdxModuleInterface.tdxActionResultListener listener = null;

        // The same argument serves both as payload and as callback; anything that is not a
        // listener is not passed on, because modules receive null as their object argument below.
        if (Object instanceof tdxModuleInterface.tdxActionResultListener) {
            listener = (tdxModuleInterface.tdxActionResultListener) Object;
        } else {
            listener = new tdxModuleInterface.tdxActionResultListener() {

                @Override
                public void actionResult(String action, String params, String returnMsg, Object returnObj) {

                }
            };
        }


        String strReturnData = null;
        tdxModuleInterface moduleInterface;
        int nCout = mListModuleInterFace.size();
        for (int i = 0; i < nCout; i++) {
            if (mListModuleInterFace.get(i) == null) continue;

            moduleInterface = mListModuleInterFace.get(i);
            // Modules get null for the extra object here; SetModuleActionsEx is the variant that
            // passes a caller object through.
            strReturnData = moduleInterface.tdxSetModuleActions(context, action, params, null, listener);
            if (strReturnData == null) {
                continue;
            } else if (strReturnData.equals("#NoProcess#")) {
                continue;
            }
            return strReturnData;
        }

        return "#NoProcess#";
    }

    public String SetModuleActionsEx(String action, String param, final Object returnObj, tdxModuleInterface.tdxActionResultListener listener) {
        return SetModuleActionsEx(mContext, action, param, returnObj, listener);
    }

    /**
     * Like SetModuleActions, but returnObj and the listener reach each module unchanged and the
     * listener may be null; same first-answer-wins rule and "#NoProcess#" fallback.
     */
    public String SetModuleActionsEx(Context context, String action, String param, final Object returnObj, tdxModuleInterface.tdxActionResultListener listener) {
        if (mListModuleInterFace == null || mListModuleInterFace.size() == 0) {
            return "#NoProcess#";
        }

        tdxModuleInterface.tdxActionResultListener pListener = listener;

        String strReturnData = null;
        tdxModuleInterface moduleInterface;
        int nCout = mListModuleInterFace.size();
        for (int i = 0; i < nCout; i++) {
            if (mListModuleInterFace.get(i) == null) continue;

            moduleInterface = mListModuleInterFace.get(i);
            strReturnData = moduleInterface.tdxSetModuleActions(context, action, param, returnObj, pListener);
            if (strReturnData == null) {
                continue;
            } else if (strReturnData.equals("#NoProcess#")) {
                continue;
            }
            return strReturnData;
        }

        return "#NoProcess#";
    }

    /**
     * A null context falls back to the stored mContext before any module is asked. Each module
     * gets the web call in list order, and the first reply other than null or "#NoProcess#" is
     * returned.
     */
    public String SetModuleWebCall(Context context, String call, String dataID, String objName, String param, tdxModuleInterface.tdxModeuleWebCallListener listener) {
        Context pContext = context;
        if (context == null)
            pContext = mContext;

        if (mListModuleInterFace == null || mListModuleInterFace.size() == 0) {
            return "#NoProcess#";
        }

        String strReturnData = null;
        tdxModuleInterface moduleInterface;
        int nCout = mListModuleInterFace.size();
        for (int i = 0; i < nCout; i++) {
            if (mListModuleInterFace.get(i) == null) continue;

            moduleInterface = mListModuleInterFace.get(i);
            strReturnData = moduleInterface.tdxSetModuleWebCall(pContext, call, dataID, objName, param, listener);
            if (strReturnData == null) {
                continue;
            } else if (strReturnData.equals("#NoProcess#")) {
                continue;
            }
            return strReturnData;
        }

        return "#NoProcess#";
    }

    public String SetModuleWebCall(String call, String dataID, String objName, String param, tdxModuleInterface.tdxModeuleWebCallListener listener) {
        return SetModuleWebCall(null, call, dataID, objName, param, listener);
    }

    /**
     * Targets one named module. An empty or unregistered name falls back to the broadcast form. A
     * found module always receives mContext, and receives the listener only when Object implements
     * it; otherwise it gets null rather than the empty listener that the broadcast supplies.
     */
    public String SetModuleActions(String modeulename, String action, String params, Object Object) {

        if (modeulename == null || modeulename.isEmpty()) {
            return SetModuleActions(action, params, Object);
        }

        tdxModuleInterface tmi = FindModuleInterfaceByName(modeulename);
        if (tmi == null) {
            return SetModuleActions(action, params, Object);
        }
        tdxModuleInterface.tdxActionResultListener listener = null;

        // Unlike the broadcast path, no empty listener is made here, so a named module can see a
        // null listener.
        if (Object instanceof tdxModuleInterface.tdxActionResultListener) {
            listener = (tdxModuleInterface.tdxActionResultListener) Object;
        }

        return tmi.tdxSetModuleActions(mContext, action, params, null, listener);
    }

    /**
     * Named dispatch with an explicit context and object. The fallback broadcast goes through the
     * three-argument form, which uses mContext rather than the given context and reaches modules
     * only through the listener argument.
     */
    public String SetModuleActions(Context context, String modeulename, String action, String params, Object Object, tdxModuleInterface.tdxActionResultListener listener) {

        if (modeulename == null || modeulename.isEmpty()) {
            // The listener is passed in the Object slot, so the broadcast form recognizes it as
            // the callback.
            return SetModuleActions(action, params, listener);
        }

        tdxModuleInterface tmi = FindModuleInterfaceByName(modeulename);
        if (tmi == null) {
            return SetModuleActions(action, params, listener);
        }

        return tmi.tdxSetModuleActions(context, action, params, Object, listener);
    }

    /**
     * Three steps, each yielding null if it fails: find the module named "tdxFrameworkModule" in
     * the name registry, fetch its interface object, and require that object to be an
     * ITdxUIFrameworkIn before asking it for the item.
     */
    public tdxItemInfo FindTdxItemInfoByKey(String keyName) {
        if (keyName == null || keyName.isEmpty())
            return null;

        tdxModuleInterface tmi = mHashMapInterface.get("tdxFrameworkModule");
        if (tmi == null)
            return null;
        Object moduleObj = tmi.QueryModuleInterface();
        // The instanceof test also rejects null, so the separate null check only makes the intent
        // explicit.
        if (moduleObj == null || !(moduleObj instanceof ITdxUIFrameworkIn))
            return null;
        return ((ITdxUIFrameworkIn) moduleObj).FindItemInfo(keyName);
    }

    public UIViewBase GetCurView() {
        return GetViewManage().GetCurView();
    }

    /**
     * Duplicate modules, compared with equals, are ignored, so a module is initialized at most
     * once per add. A null entry can be stored once but is never initialized, and the dispatch
     * loops skip it.
     */
    public void AddTDXMoudleInterface(Context context, tdxModuleInterface tmi) {
        if (!mListModuleInterFace.contains(tmi)) {
            mListModuleInterFace.add(tmi);
            if (tmi != null) {
                // Initialization runs after the module is in the list, so a module that queries
                // others during tdxModuleInit is already among the modules asked.
                tmi.tdxModuleInit(this, context);
            }
        }
    }

    public tdxModuleInterface QueryTdxModuleInterface(String interFaceName) {
        if (mHashMapInterface == null || mHashMapInterface.size() == 0 || TextUtils.isEmpty(interFaceName)) {
            return null;
        }

        return mHashMapInterface.get(interFaceName);
    }

    public void AddTDXMoudleInterface(tdxModuleInterface tmi) {
        if (!mListModuleInterFace.contains(tmi)) {
            mListModuleInterFace.add(tmi);
            if (tmi != null) {
                tmi.tdxModuleInit(this, mContext);
            }
        }
    }

    /**
     * Removes the module only from the broadcast list; an entry registered by name stays, so
     * FindModuleInterfaceByName can still return it.
     */
    public void RemoveTDXMoudleInterface(tdxModuleInterface tmi) {
        mListModuleInterFace.remove(tmi);
    }

    public tdxModuleInterface FindModuleInterfaceByName(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }

        return mHashMapInterface.get(name);
    }

    /**
     * Replaces any module already stored under that name and does not call tdxModuleInit. A null
     * tmi is stored as such, and lookups then return null.
     */
    public void RegiterModuleInterface(String moduleName, tdxModuleInterface tmi) {
        if (mHashMapInterface == null) {
            return;
        }

        if (moduleName == null || moduleName.isEmpty()) {
            return;
        }
        mHashMapInterface.put(moduleName, tmi);
    }

    public Drawable GetResDrawable(String colName) {
        return tdxPicManage.getInstance().GetResDrawable(colName);
    }

    public Bitmap GetCachePic(String colName) {
        return tdxPicManage.getInstance().GetCachePic(colName);
    }

    /**
     * The resource must be a BitmapDrawable or the cast throws. Tiling is set to REPEAT
     * horizontally and CLAMP vertically, with dithering on, on the drawable that tdxPicManage
     * returned.
     */
    public Drawable GetResDrawableEx(String colName, int tileMode) {
        BitmapDrawable drawable = (BitmapDrawable) tdxPicManage.getInstance().GetResDrawable(colName);
        drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
        drawable.setDither(true);
        return drawable;
    }

    /**
     * Sent as a broadcast action with no listener object, so modules get the empty listener and
     * the reply string is not used.
     */
    public void SetTdxSdkSkin(String skinName) {

        SetModuleActions("SetSDKSkin", skinName, null);

    }

    public void ReLoadSdcardPictureInfo() {
        if (tdxPicManage.getInstance() != null) {
            tdxPicManage.getInstance().ReLoadSdcardPictureInfo();
        }
    }

    /**
     * Builds a handler message with a fixed what code, both int parameters, the creator listener
     * in obj and the optional bundle as data. GetHandler must be non-null; normally it is the core
     * handler installed by SetTdxAndroidCore.
     */
    public void OpenMainView(int iParam1, int iParam2, Bundle bundle, ITdxUIViewBase.tdxCreatorListener creatorListener) {
        Message message = new Message();
        message.what = 1342177281;
        message.arg1 = iParam1;
        message.arg2 = iParam2;
        message.obj = creatorListener;
        if (bundle != null) {
            message.setData(bundle);
        }
        // Uses sendMessage, so the view opens later on the handler's thread, not during this call.
        GetHandler().sendMessage(message);
    }

    public void OpenMainView(int iParam1, int iParam2, Bundle bundle) {
        OpenMainView(iParam1, iParam2, bundle, null);
    }

    /**
     * Stores the flag and sends it to the root view as "1" for portrait or "0" for landscape;
     * without a root view only the stored flag changes.
     */
    public void SetIsPortrait(boolean isPortrait) {
        mIsPortrait = isPortrait;
        if (mRootView != null) {
            tdxParam param = new tdxParam();
            if (isPortrait) {
                param.setTdxParam(0, 0, "1");
            } else {
                param.setTdxParam(0, 0, "0");
            }
            mRootView.OnViewNotify(RootView.MSG_SETORIENTATION, param);
        }
    }

    public boolean IsPortrait() {
        return mIsPortrait;
    }

    /**
     * Flags 0, 1 and 2 and ANDROID_DEFAULTBOLD (10) map to the bold default. ANDROID_DEFAULT (9),
     * the other effra flags 3 to 8 and any unknown value map to Typeface.DEFAULT.
     */
    public Typeface GetFontFace(int nFontFlag) {
        switch (nFontFlag) {
            case FF_EFFRAHEAVY:
            case FF_EFFRABOLDITALIC:
            case FF_EFFRAHEAVYITALIC:
            case ANDROID_DEFAULTBOLD:
                return Typeface.DEFAULT_BOLD;
            case ANDROID_DEFAULT:
                getTdxDefaultTypeface();
                return Typeface.DEFAULT;
            default:
                return Typeface.DEFAULT;
        }
    }

    public final static int FF_EFFRAHEAVY = 0;
    public final static int FF_EFFRABOLDITALIC = 1;
    public final static int FF_EFFRAHEAVYITALIC = 2;
    public final static int FF_EFFRAITALIC = 3;
    public final static int FF_EFFRALIGHTITALIC = 4;
    public final static int FF_EFFRALIGHT = 5;
    public final static int FF_EFFRAMEDIUMITALIC = 6;
    public final static int FF_EFFRAMEDIUM = 7;
    public final static int FF_EFFRA = 8;
    /**
     * Native property ids 1 to 11, used as keys by SetNdkProperty, ordered from the smallest to
     * the largest font size.
     */
    private final static int NDK_FONT_TYNY = 1;
    private final static int NDK_FONT_SMALL = 2;
    private final static int NDK_FONT_SMALL_EX = 3;
    private final static int NDK_FONT_SMALL_ONE = 4;
    private final static int NDK_FONT_SMALL_TWO = 5;
    private final static int NDK_FONT_NORMAL = 6;
    private final static int NDK_FONT_NORMAL_EX = 7;
    private final static int NDK_FONT_LARGE = 8;
    private final static int NDK_FONT_LARGE_EX = 9;
    private final static int NDK_FONT_HUGE = 10;
    private final static int NDK_FONT_HUGE_EX = 11;

    /**
     * Chosen above the effra range 0 to 8, so the switch in GetFontFace has no colliding case
     * labels.
     */
    public static final int ANDROID_DEFAULT = 9;
    public static final int ANDROID_DEFAULTBOLD = 10;


    public String getTdxDefaultFontsName() {
        return mTdxDefaultFontsName;
    }

    /**
     * Reads FONTFILENAME from the Frame section of qscfg.ini, which needs the root view and user
     * data path in place. The typeface is loaded only when that name is listed under assets/fonts;
     * otherwise mTdxDefaultTypeface stays null and getTdxDefaultTypeface returns Typeface.DEFAULT.
     */
    public void initTdxDefaultTypeface() {
        mTdxDefaultFontsName = tdxAppFuncs.getInstance().GetQsCfgStringFrame("FONTFILENAME", "");
        if (!TextUtils.isEmpty(mTdxDefaultFontsName))
        {
            // isFileExists trims the configured name before comparing, so "a.ttf " matches an
            // asset named "a.ttf"; the untrimmed name is still used to build the load path below.
            if (isFileExists(mContext, mTdxDefaultFontsName, "fonts"))
                mTdxDefaultTypeface = FontsOverride.getTypeface(mContext, "fonts/" + mTdxDefaultFontsName);
        }
    }

    public Typeface getTdxDefaultTypeface() {
        if (mTdxDefaultTypeface != null)
            return mTdxDefaultTypeface;
        return Typeface.DEFAULT;
    }

    /**
     * Returns the names AssetManager.list gives directly under folderPath, with no path prefix and
     * not recursive. If listing throws IOException, the list built so far (normally empty) is
     * returned.
     */
    public ArrayList<String> getFilesFromAssets(Context context, String folderPath) {
        AssetManager assetManager = context.getAssets();
        String[] files;
        ArrayList<String> arrayList = new ArrayList<>();
        try {
            files = assetManager.list(folderPath);
            for (String fileName : files) {
                arrayList.add(fileName);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Exact, case-sensitive match against the listed names in the given assets folder; a listing
     * failure counts as not found.
     */
    private boolean isFileExists(Context context, String fileName, String path) {
        AssetManager assetManager = context.getAssets();
        String[] files;
        try {
            files = assetManager.list(path);
            for (int i = 0; i < files.length; i++) {
                // Only fileName is trimmed; asset names are compared as listed.
                if (files[i].equals(fileName.trim()))
                    return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void SetFtVersion(boolean bFTVersion) {
        mbFTVersion = bFTVersion;
    }

    public boolean IsFtVersion() {
        return mbFTVersion;
    }

    public void SetZLDHVersion(boolean bUseZLDHVersion) {
        mbUseZLDHVersion = bUseZLDHVersion;
    }

    public boolean IsUseZLDHVersion() {
        return mbUseZLDHVersion;
    }

    public void SetUseDomainCol2(boolean bUseDomainCol2) {
        mbUseDomainCol2 = bUseDomainCol2;
    }

    public boolean IsUseDomainCol2() {
        return mbUseDomainCol2;
    }

    public int GetCurQsID() {
        return mCurQsId;
    }

    /**
     * Persists the id under "curqsid" so that onCopyFileFinish restores it on the next start ahead
     * of the configured default.
     */
    public void SetCurQsID(int qsId) {
        mCurQsId = qsId;
        new tdxSharedReferences(mContext).putValue("curqsid", mCurQsId);
    }

    /**
     * Gets the raw info string from the root view and lets the module named "tdxFrameworkModule"
     * process it; if that module is not registered the request falls back to a broadcast. Without
     * a root view the result is "[]".
     */
    public String GetZxgInfo() {
        return mRootView != null ? SetModuleActions("tdxFrameworkModule", "ProcessZxgInfo", mRootView.GetViewStringInfo(RootView.SYS_STR_GETZXGINFO), null) : "[]";
    }

    public final static String FIXEDGROUP_ZXG = "zxg";


    public RootView GetRootView() {
        return mRootView;
    }

    public void SetUserDataPath(String dataPath) {
        mUserDataPath = dataPath;
    }

    public String GetUserDataPath() {
        return mUserDataPath;
    }

    /**
     * Appends "tmp" straight to the user data path, so that path must end with a separator:
     * "/data/u/" gives "/data/u/tmp". The folder is created on demand on every call.
     */
    public String GetUserTmpPath() {
        String tmpPath = mUserDataPath + "tmp";
        File tmpFile = new File(tmpPath);
        if (!tmpFile.exists()) {
            tmpFile.mkdirs();
        }
        return tmpPath;
    }

    /**
     * Ignored when the name is null or there is no root view; otherwise the name is stored and
     * also sent to the native side as a "sethqcfgfoldername" message, so both use the same folder.
     */
    public void SetHqcfgFolderName(String filefolder) {
        if (filefolder == null || GetRootView() == null) {
            return;
        }

        mHqcfgFolderName = filefolder;

        tdxCallBackMsg msg = new tdxCallBackMsg("sethqcfgfoldername");
        msg.SetParam(mHqcfgFolderName);
        GetRootView().GetJsonInfo(msg.GetMsgString());
    }

    /**
     * For user data path "/u/" and the default folder the result is "/u/hqcfg/tdxhqcfg.ini".
     */
    public String GetTdxhqcfgFilePathName() {
        if (mHqcfgFolderName == null)
            return "";
        return GetUserDataPath() + mHqcfgFolderName + "/tdxhqcfg.ini";
    }

    public int GetHqggTdxhqcfgInt(String section, String key, int nDefault) {

        return GetPrivateProfileInt(section, key, nDefault, GetTdxhqcfgFilePathName());
    }

    /**
     * Needs a root view, which is used without a null check. An empty code or negative market type
     * is ignored. The operation is logged as type + "#" + code, for example "1#600000", before
     * being added to the fixed group.
     */
    public void AddZxg(String m_gpdm, int mType) {
        if (m_gpdm == null || m_gpdm.isEmpty() || mType < 0) {
            return;
        }

        tdxAppFuncs.getInstance().GetRootView().SetClientOperInfo("ADDZXG", "添加自选股", "", tdxKEY.KEY_XWTJ_CMD,
                mType + "#" + m_gpdm, "");

        // The return value of AddToZxgGroup is not used here, so a failed add goes unreported to
        // the caller.
        AddToZxgGroup(tdxAppFuncs.FIXEDGROUP_ZXG, m_gpdm, mType);
    }

    /**
     * Returns 1 when the native reply parses to a non-negative number and -1 on any other outcome:
     * null group, empty code, negative type, no root view, or an unparsable reply.
     */
    public int AddToZxgGroup(String groupName, String m_gpdm, int mType) {
        if (groupName == null)
            return -1;

        if (m_gpdm == null || m_gpdm.isEmpty() || mType < 0)
            return -1;

        // Exact, case-sensitive match; "ZXG_ALL" means the empty group name, which IsInZxgGroup
        // treats the same way but case-insensitively.
        if (groupName.equals("ZXG_ALL"))
            groupName = "";

        tdxCallBackMsg msg = new tdxCallBackMsg("AddZXG");
        msg.SetParam(groupName);
        msg.SetParam(m_gpdm);
        msg.SetParam(mType);

        if (mRootView == null)
            return -1;

        String szReturn = mRootView.GetJsonInfo(msg.GetMsgString());
        // GetParseInt falls back to -1, so a null or non-numeric reply counts as failure.
        int nReturn = tdxTransfersDataTypeUtil.GetParseInt(szReturn, -1);
        if (nReturn < 0) {
            return -1;
        } else {
            // Only a successful add asks the root view to bring its sync timing forward with the
            // value 10000.
            mRootView.NotifySyncTimeChanged(10000);
            return 1;
        }
    }

    /**
     * Needs a root view. The group name goes as a type-3 parameter and the index as a type-0
     * string, for example "2"; the sync notice follows whether or not the delete matched anything.
     */
    public void DelZxg(String groupName, int nIndex) {
        if (mRootView == null)
            return;

        tdxParam param = new tdxParam();
        param.setTdxParam(0, 3, groupName);
        param.setTdxParam(1, 0, nIndex + "");

        mRootView.OnViewNotify(RootView.MSG_DELZXG, param);

        mRootView.NotifySyncTimeChanged(10000);
    }


    /**
     * A null or empty group and "ZXG_ALL" in any letter case both become "", and an empty code
     * returns false before the native side is asked.
     */
    public boolean IsInZxgGroup(String groupName, String m_gpdm, int market) {
        if (getInstance().GetRootView() == null)
            return false;

        if (groupName == null || groupName.isEmpty())
            groupName = "";
        if (groupName.equalsIgnoreCase("ZXG_ALL"))
            groupName = "";
        if (m_gpdm == null || m_gpdm.isEmpty())
            return false;

        tdxCallBackMsg msg = new tdxCallBackMsg("ExistZXG");
        msg.SetParam(groupName);
        msg.SetParam(m_gpdm);
        msg.SetParam(market);
        String szReturn = getInstance().GetRootView().GetJsonInfo(msg.GetMsgString());
        // Any reply containing the character '1' counts as present; "0" or null gives false.
        if (szReturn != null && szReturn.contains("1")) {
            return true;
        }
        return false;
    }

    public boolean IsInZxg(String m_gpdm, int nMarket) {
        return IsInZxgGroup(tdxAppFuncs.FIXEDGROUP_ZXG, m_gpdm, nMarket);
    }

    /**
     * Returns 0 for a null or empty group name, no root view, or any reply that Integer.parseInt
     * rejects, including null.
     */
    public int GetZxgGroupItemNum(String strGroupName) {
        int nItemNum = 0;
        if (strGroupName == null || strGroupName.isEmpty())
            return 0;
        if (getInstance().GetRootView() == null)
            return 0;

        JSONArray jsonArray = new JSONArray();
        tdxCallBackMsg msg = new tdxCallBackMsg("GetGroupItemNum");
        msg.SetParam(strGroupName);
        msg.SetParam(jsonArray);

        String szReturn = getInstance().GetRootView().GetJsonInfo(msg.GetMsgString());
        try {
            // Integer.parseInt throws on null and on non-numeric text, so the catch covers both.
            nItemNum = Integer.parseInt(szReturn);
        } catch (Exception e) {
            nItemNum = 0;
        }

        return nItemNum;
    }

    public void ZxgStatChangeNotify() {
        if (getInstance().GetRootView() == null)
            return;
        tdxCallBackMsg msg = new tdxCallBackMsg("ZXGSTATCHANGE");
        getInstance().GetRootView().GetJsonInfo(msg.GetMsgString());
    }

    /**
     * Checks for the digits 0, 1, 2 and 3 in that order, and the first one found wins: "12" gives
     * 1, "30" gives 0, and text with none of them gives 0. The default "0" applies when the key is
     * missing.
     */
    public int GetMainJyDllx() {
        int nType = 0;
        String szJydllx = GetQsCfgStringFrame("JYDLLX", "0");
        if (szJydllx.contains("0"))
            nType = 0;
        else if (szJydllx.contains("1"))
            nType = 1;
        else if (szJydllx.contains("2"))
            nType = 2;
        else if (szJydllx.contains("3"))
            nType = 3;
        else
            nType = 0;

        return nType;
    }

    /**
     * Exact string match on the module reply; only "0", "1", "2", "3" and "99" are recognized, and
     * anything else, including "" when no module answers, gives 0.
     */
    public int GetCurHostType() {
        int nType = 0;
        String szReturn = QueryModuleInfo("query_curjytype", "");
        if (szReturn == null)
            nType = 0;
        else if (szReturn.equals("0"))
            nType = 0;
        else if (szReturn.equals("1"))
            nType = 1;
        else if (szReturn.equals("3"))
            nType = 3;
        else if (szReturn.equals("2"))
            nType = 2;
        else if (szReturn.equals("99"))
            nType = 99;
        else
            nType = 0;

        return nType;
    }

    public void SetPhoneNo(String szPhoneNo) {
        mPhoneNo = szPhoneNo;
    }

    /**
     * A null number is replaced by "" and kept, so callers never receive null.
     */
    public String GetPhoneNo() {
        if (mPhoneNo == null)
            mPhoneNo = "";
        return mPhoneNo;
    }

    /**
     * These qscfg helpers all read syscfg/qscfg.ini under the user data path and differ only in a
     * fixed section (IM, HQ or Frame) or a caller-given one. The path is concatenated as is, so
     * SetUserDataPath must have run with a trailing separator.
     */
    public int GetQsCfgIntIM(String key, int nDefault) {
        String szFileName = GetUserDataPath() + PATH_QSCFG;
        return GetPrivateProfileInt("IM", key, nDefault, szFileName);
    }

    public String GetQsCfgStringIM(String key, String szDefault) {
        String szFileName = GetUserDataPath() + PATH_QSCFG;
        return GetPrivateProfileString("IM", key, szDefault, szFileName);
    }

    public int GetQsCfgIntHQ(String key, int nDefault) {
        String szFileName = GetUserDataPath() + PATH_QSCFG;
        return GetPrivateProfileInt("HQ", key, nDefault, szFileName);
    }

    public String GetQsCfgStringHQ(String key, String szDefault) {
        String szFileName = GetUserDataPath() + PATH_QSCFG;
        return GetPrivateProfileString("HQ", key, szDefault, szFileName);
    }

    public int GetQsCfgIntFrame(String key, int nDefault) {
        String szFileName = GetUserDataPath() + PATH_QSCFG;
        return GetPrivateProfileInt("Frame", key, nDefault, szFileName);
    }

    public String GetQsCfgStringFrame(String key, String szDefault) {
        String szFileName = GetUserDataPath() + PATH_QSCFG;
        return GetPrivateProfileString("Frame", key, szDefault, szFileName);
    }

    public int GetQsCfgInt(String szSection, String szKey, int nDefault) {
        String szFileName = GetUserDataPath() + PATH_QSCFG;
        return GetPrivateProfileInt(szSection, szKey, nDefault, szFileName);
    }

    public String GetQsCfgString(String szSection, String szKey, String szDefault) {
        String szFileName = GetUserDataPath() + PATH_QSCFG;
        return GetPrivateProfileString(szSection, szKey, szDefault, szFileName);
    }

    /**
     * The file sits under a per-QS folder: qsid 5 gives user data path +
     * "syscfg/qs5/tradecfg.ini", always in the TradeBase section.
     */
    public int GetTradeCfgIntTradeBase(int qsid, String key, int nDefault) {
        String szFileName = GetUserDataPath() + "syscfg/qs" + qsid + "/tradecfg.ini";
        return GetPrivateProfileInt("TradeBase", key, nDefault, szFileName);
    }

    public String GetTradeCfgStringTradeBase(int qsid, String key, String szDefault) {
        String szFileName = GetUserDataPath() + "syscfg/qs" + qsid + "/tradecfg.ini";
        return GetPrivateProfileString("TradeBase", key, szDefault, szFileName);
    }


    /**
     * Sends section, key, default and file as an ordered "GetPrivateProfileInt" message and parses
     * the reply. A null section, key or file name, no root view, or a reply that fails to parse
     * all return nDefault.
     */
    public int GetPrivateProfileInt(String szSection, String szKey, int nDefault, String szFileName) {
        if (szSection == null || szKey == null || szFileName == null)
            return nDefault;

        if (mRootView == null)
            return nDefault;

        tdxCallBackMsg msg = new tdxCallBackMsg("GetPrivateProfileInt");
        msg.SetParam(szSection);
        msg.SetParam(szKey);
        msg.SetParam(nDefault);
        msg.SetParam(szFileName);

        int nReturn = nDefault;
        String szReturn = mRootView.GetJsonInfo(msg.GetMsgString());
        // Parse failures fall back to the nReturn value already set to nDefault.
        try {
            nReturn = Integer.parseInt(szReturn);
        } catch (Exception e) {
        }

        return nReturn;
    }

    /**
     * Returns the native reply unchanged. A null section, key, file or default, or no root view,
     * returns szDefault itself, which is null when the default was null.
     */
    public String GetPrivateProfileString(String szSection, String szKey, String szDefault, String szFileName) {
        if (szSection == null || szKey == null || szFileName == null || szDefault == null)
            return szDefault;

        if (mRootView == null)
            return szDefault;

        tdxCallBackMsg msg = new tdxCallBackMsg("GetPrivateProfileString");
        msg.SetParam(szSection);
        msg.SetParam(szKey);
        msg.SetParam(szDefault);
        msg.SetParam(szFileName);

        String szReturn = mRootView.GetJsonInfo(msg.GetMsgString());
        return szReturn;
    }

    /**
     * Sends the write only when a root view exists, but the result reflects just the argument
     * check, so true does not mean the value was stored.
     */
    public boolean WritePrivateProfileString(String szSection, String szKey, String szValue, String szFileName) {
        if (szSection == null || szKey == null || szFileName == null ||
                szValue == null)
            return false;

        if (mRootView != null) {
            tdxCallBackMsg msg = new tdxCallBackMsg("WritePrivateProfileString");
            msg.SetParam(szSection);
            msg.SetParam(szKey);
            msg.SetParam(szValue);
            msg.SetParam(szFileName);

            mRootView.GetJsonInfo(msg.GetMsgString());
        }

        // Also reached when mRootView is null and nothing was sent.
        return true;
    }

    /**
     * Same contract as WritePrivateProfileString; the number is sent as its decimal string, for
     * example 12 as "12".
     */
    public boolean WritePrivateProfileInt(String szSection, String szKey, int nValue, String szFileName) {
        if (szSection == null || szKey == null || szFileName == null)
            return false;

        if (mRootView != null) {
            tdxCallBackMsg msg = new tdxCallBackMsg("WritePrivateProfileInt");
            msg.SetParam(szSection);
            msg.SetParam(szKey);
            msg.SetParam(nValue + "");
            msg.SetParam(szFileName);

            mRootView.GetJsonInfo(msg.GetMsgString());
        }

        return true;
    }

    /**
     * Reads the label string from the per-QS trade config, with szInfo as the default, and splits
     * on a literal '|': "A|B|C" gives ["A","B","C"]. The backslash escapes '|', which split would
     * otherwise treat as regex alternation.
     */
    public String[] getXYJYLabel(int nQsid, String labelType, String szInfo) {
        String szReturn = getInstance().GetTradeCfgStringTradeBase(nQsid, labelType, szInfo);

        return szReturn.split("\\|");
    }

    /**
     * Null gives "". The text comes back unchanged unless the FT version flag is on; only then is
     * it passed to the native converter, which needs mAndroidCore to be set.
     */
    public String ConvertJT2FT(String strJT) {
        if (strJT == null) {
            return "";
        }

        if (!getInstance().IsFtVersion()) {
            return strJT;
        }
        return mAndroidCore.nativeJT2FT(strJT);
    }

    /**
     * Resets the "SEARCH_RECORD" preferences to zero records and empty text with a synchronous
     * commit, then clears the separate store kept by SharedPreferencesFunc, so both places are
     * empty afterwards.
     */
    public void ClearSearchRecord() {
        SharedPreferences sharePre = mContext.getSharedPreferences("SEARCH_RECORD", 0);
        SharedPreferences.Editor editor = sharePre.edit();
        editor.putInt("RECORD_NUM", 0);
        editor.putString("RECORD_TXT", "");
        editor.commit();

        SharedPreferencesFunc.SaveHqSearchInfoBZ(mContext, "");
    }


    /**
     * An empty type or password is ignored. Otherwise both are sent as a "SetEncrptPwd" message;
     * the root view is used without a null check, so it must exist.
     */
    public void SetEncrptPasswd(String szEncrptType, String szEncrptPasswd) {
        if (szEncrptType == null || szEncrptType.isEmpty() || szEncrptPasswd == null || szEncrptPasswd.isEmpty())
            return;

        tdxCallBackMsg msg = new tdxCallBackMsg("SetEncrptPwd");
        msg.SetParam(szEncrptType);
        msg.SetParam(szEncrptPasswd);

        mRootView.GetJsonInfo(msg.GetMsgString());
    }

    public String GetEncrptPasswd(String szEncrptType, int nIsDBTrade) {
        if (szEncrptType == null || szEncrptType.isEmpty())
            return "";

        tdxCallBackMsg msg = new tdxCallBackMsg("GetEncrptPwd");
        msg.SetParam(szEncrptType);
        msg.SetParam(nIsDBTrade);

        String szReturn = mRootView.GetJsonInfo(msg.GetMsgString());
        return szReturn;
    }

    /**
     * Runs only in SDK mode 0. It registers a screen listener on the stored mContext, not on the
     * context argument, and asks the root view to lock whenever the screen goes off. onDestroy
     * unregisters it.
     */
    public void AutoLockJy(final Context context) {

        if (GetTdxAndroidCore().GetSDKMode() != 0) {
            return;
        }

        mScreenListener = new ScreenListener(mContext);
        mScreenListener.begin(new ScreenListener.ScreenStateListener() {
            @Override
            public void onUserPresent() {
            }

            @Override
            public void onScreenOn() {
            }

            @Override
            public void onScreenOff() {
                // No lock is requested while the app is exiting or before a root view exists.
                if (mRootView != null && !IsExitApp()) {
                    mRootView.OnViewNotify(RootView.MSG_SCREEMLOCK, null);
                }
            }
        });
    }

    public boolean getTopBarPopState() {
        return mbTopBarPopState;
    }

    public void setTopBarPopState(boolean topbarPopState) {
        this.mbTopBarPopState = topbarPopState;
    }

    /**
     * Reads the "textsize" entry through tdxSharedReferences for the given context.
     */
    public int GetAppTextSize(Context context) {
        return new tdxSharedReferences(context).getIntValue("textsize");
    }

    public void SetTdxHpClickHintFlag(boolean hintFlag) {
        SharedPreferences preferences = mContext.getSharedPreferences("HP_SHARED", 0);
        if (preferences == null)
            return;

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("HP_HINT", hintFlag);
        editor.commit();
    }

    /**
     * Returns true when the "HP_HINT" key was never written, so the hint counts as enabled until
     * SetTdxHpClickHintFlag stores false.
     */
    public boolean GetTdxHpClickHintFlag() {
        SharedPreferences preferences = mContext.getSharedPreferences("HP_SHARED", 0);
        if (preferences == null)
            return true;

        boolean bHintFlag = preferences.getBoolean("HP_HINT", true);
        return bHintFlag;
    }



    /**
     * Converts a pixel size to the sp value TextView.setTextSize expects by dividing by
     * scaledDensity: 46.5 px at scaledDensity 3.0 gives 15.5 sp.
     */
    public float GetTextSize(float size) {
        float scaleD = mContext.getResources().getDisplayMetrics().scaledDensity;
        return size / scaleD * 1;
    }

    /**
     * Empty text is ignored, and so is logging before a root view exists; the text travels as a
     * type-3 parameter.
     */
    public void LogInFile(String szLogInfo) {
        if (TextUtils.isEmpty(szLogInfo)) {
            return;
        }

        if (mRootView != null) {
            tdxParam param = new tdxParam();
            param.setTdxParam(0, 3, szLogInfo);
            mRootView.OnViewNotify(RootView.MSG_SETLOGINFO, param);
        }
    }

    public boolean isAppInstalled(Context context, String packageName) {
        if (packageName == null) {
            return false;
        }
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        int n = packageInfos.size();
        for (int i = 0; i < n; i++) {
            if (packageInfos.get(i).packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes the text after the first "?" (or the whole string when there is none) and returns the
     * value of the first "name=" pair. "p?x=1&y=2" with "y" gives "2", and a missing name gives
     * "".
     */
    public String getUrlValueByName(String url, String paramName) {
        String value = "";
        if (url == null)
            return "";
        // With no "?", indexOf gives -1 and substring(0) keeps the whole string, so a bare
        // "x=1&y=2" works too.
        int nSIndex = url.indexOf("?");
        url = url.substring(nSIndex + 1);
        String[] pairs = url.split("&");
        for (String pair : pairs) {
            if (pair.startsWith(paramName + "="))
                return value = pair.replace(paramName + "=", "");
        }
        return value;
    }

    public String getUrlValueByNameEx(String url, String name) {
        String value = "";
        if (url == null)
            return "";
        int nSIndex = url.indexOf("?");
        url = url.substring(nSIndex + 1);
        String[] pairs = url.split("&");
        for (String pair : pairs) {
            if (pair.startsWith(name + "="))
                return value = pair.replace(name + "=", "");
        }
        return value;
    }

    /**
     * Replaces the matched pair inside the full URL and returns the new URL: "p?a=1&b=2" with "b"
     * and "9" gives "p?a=1&b=9". A missing name gives "", not the original URL.
     */
    public String getReplaceUrlValueByNameEx(String url, String name, String newMessage) {
        if (url == null)
            return "";
        String value = "";
        int nSIndex = url.indexOf("?");
        String[] pairs = url.substring(nSIndex + 1).split("&");
        for (String pair : pairs) {
            if (pair.startsWith(name + "="))
                return value = url.replace(pair, name + "=" + newMessage);
        }
        return value;
    }

    /**
     * Solid fill with an 8 px radius on every corner; the zero inset and null inner radii make the
     * shape fully filled.
     */
    public ShapeDrawable GetShapeDrawable(final int nColor) {
        float[] outerR = new float[]{8, 8, 8, 8, 8, 8, 8, 8};
        RectF inset = new RectF(0, 0, 0, 0);
        RoundRectShape rr = new RoundRectShape(outerR, inset, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(rr);
        shapeDrawable.getPaint().setColor(nColor);
        shapeDrawable.getPaint().setAntiAlias(true);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);

        return shapeDrawable;
    }

    /**
     * Inset by nSize on every side with 8 px inner corners, so only a frame nSize thick is painted
     * in nColor and the middle is left empty.
     */
    public ShapeDrawable GetShapeDrawableEx(final int nColor, final int nSize) {
        float[] outerR = new float[]{8, 8, 8, 8, 8, 8, 8, 8};
        RectF inset = new RectF(nSize, nSize, nSize, nSize);
        float[] innerR = new float[]{8, 8, 8, 8, 8, 8, 8, 8};
        RoundRectShape rr = new RoundRectShape(outerR, inset, innerR);
        ShapeDrawable shapeDrawable = new ShapeDrawable(rr);
        shapeDrawable.getPaint().setColor(nColor);
        shapeDrawable.getPaint().setAntiAlias(true);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);

        return shapeDrawable;
    }

    /**
     * Same frame as the int overload, but with a float thickness and one radius r for both the
     * outer and the inner corners.
     */
    public ShapeDrawable GetShapeDrawableEx(final int nColor, final float nSize, float r) {
        float[] outerR = new float[]{r, r, r, r, r, r, r, r};
        RectF inset = new RectF(nSize, nSize, nSize, nSize);
        float[] innerR = new float[]{r, r, r, r, r, r, r, r};
        RoundRectShape rr = new RoundRectShape(outerR, inset, innerR);
        ShapeDrawable shapeDrawable = new ShapeDrawable(rr);
        shapeDrawable.getPaint().setColor(nColor);
        shapeDrawable.getPaint().setAntiAlias(true);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);

        return shapeDrawable;
    }

    public void SetYhtMsgNum(int nMsgNum) {
        mMsgNreadNum = nMsgNum;
    }

    public int GetYhtMsgNum() {
        return mMsgNreadNum;
    }

    /**
     * Replaces every '@' with '&' so query strings can be passed through with '@' as separator:
     * "v?a=1@b=2" is stored as "v?a=1&b=2". A null page throws.
     */
    public void SetWebPage(String szPage) {

        int iIndex = szPage.indexOf("@");
        if (iIndex == -1) {
            mSzWebPage = szPage;
        } else {
            mSzWebPage = szPage.replaceAll("@", "&");
        }
    }

    public String GetWebPage() {
        return mSzWebPage;
    }

    public int GetSdkVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    private int mLayoutStyle = APP_LAYOUTSTYLE_PHONE;
    public static final int APP_LAYOUTSTYLE_PHONE = 1;
    public static final int APP_LAYOUTSTYLE_PAD = 2;

    /**
     * Any value other than APP_LAYOUTSTYLE_PHONE becomes the pad style, so only two states exist.
     */
    public void SetLayoutStyle(int style) {
        if (style == APP_LAYOUTSTYLE_PHONE) {
            mLayoutStyle = APP_LAYOUTSTYLE_PHONE;
        } else {
            mLayoutStyle = APP_LAYOUTSTYLE_PAD;
        }
    }

    public int GetLayoutStyle() {
        return mLayoutStyle;
    }

    public boolean IsPhoneStyle() {
        return (mLayoutStyle == APP_LAYOUTSTYLE_PHONE);
    }

    public boolean IsPadStyle() {
        return (mLayoutStyle != APP_LAYOUTSTYLE_PHONE);
    }

    private int mLabelWidth = 125;

    public void SetLabelWidth(int szLabelWidth) {
        mLabelWidth = szLabelWidth;
    }

    public int GetLabelWidth() {
        return mLabelWidth;
    }

    private boolean mbPmdOnOff = true;

    public void SetPmdState(boolean bEnable) {
        mbPmdOnOff = bEnable;
    }

    public boolean GetPmdState() {
        return mbPmdOnOff;
    }

    /**
     * Code length that SetStkModeEx sets, 5 in XG mode and 6 otherwise; the native side receives
     * it as property 12.
     */
    private int mGpdmLen = 6;

    public int GetGpdmLen() {
        return mGpdmLen;
    }

    public static final int STKMODE_AB = 0;
    public static final int STKMODE_XG = 1;
    public static final int STKMODE_QH = 2;

    /**
     * Changed only by SetStkModeEx, which accepts a change once, so the mode is effectively fixed
     * after the first SetStkMode call.
     */
    private int mStkMode = STKMODE_AB;

    public boolean IsXGMode() {
        return mStkMode == STKMODE_XG;
    }

    public boolean IsQHMode() {
        return mStkMode == STKMODE_QH;
    }

    public boolean IsABMode() {
        return mStkMode == STKMODE_AB;
    }

    public String GetSkinFlag() {
        return QueryModuleInfo("GetSDKSkin", "");
    }

    /**
     * Pairs a column id with its count for the per-tab lists passed to SetMsgIdNreadList.
     */
    public static class LmTabNReadInfo {
        public String mColId = "";
        public int nRead = 0;

        public LmTabNReadInfo(String szColId, int nread) {
            mColId = szColId;
            nRead = nread;
        }
    }

    private ArrayList<LmTabNReadInfo> mszNreadList = null;

    public void SetMsgIdNreadList(ArrayList<LmTabNReadInfo> szList) {
        mszNreadList = szList;
    }

    /**
     * Created empty on first access so callers can add to it without a null check.
     */
    public ArrayList<LmTabNReadInfo> GetMsgIdNreadList() {
        if (mszNreadList == null) {
            mszNreadList = new ArrayList<LmTabNReadInfo>();
        }

        return mszNreadList;
    }

    private int mUpdateFlag = 0;

    public void setUpdateFlag(int nFlag) {
        mUpdateFlag = nFlag;
    }

    public int getUpdateFlag() {
        return mUpdateFlag;
    }

    private int mIsTranslucentStatus = 0;

    public void setIsTranslucentStatus(int nStatus) {
        mIsTranslucentStatus = nStatus;
    }

    public int getIsTranslucentStatus() {
        return mIsTranslucentStatus;
    }

    private String mMgsid = "";

    public void SetMsgId(String szMgsid) {
        mMgsid = szMgsid;
    }

    public String GetMsgId() {
        return mMgsid;
    }

    private String mCurVersionStr = "";

    /**
     * Formats only major and minor with a zero-padded minor: (3, 7, 1) gives "3.07".
     */
    public void SetCurVerisonString(int major, int midlle, int slove) {
        mCurVersionStr = String.format("%d.%02d", major, midlle);
    }

    public String GetCurVersionString() {
        return mCurVersionStr;
    }

    private boolean mBackKeyOrAutoBack = false;

    public void SetBackKeyOrAutoBack(boolean bBackKey) {
        mBackKeyOrAutoBack = bBackKey;
    }

    public boolean GetBackKeyOrAutoBack() {
        return mBackKeyOrAutoBack;
    }


    private int mLayoutOrientation = SCREEN_LANDSCAPE;

    /**
     * Anything other than SCREEN_PORTRAIT is stored as landscape, which is also the initial value.
     */
    public void SetLayoutOrientation(int nOrientation) {
        if (nOrientation == SCREEN_PORTRAIT) {
            mLayoutOrientation = SCREEN_PORTRAIT;
        } else {
            mLayoutOrientation = SCREEN_LANDSCAPE;
        }
    }

    public boolean isLandscape() {
        return (mLayoutOrientation != SCREEN_PORTRAIT);
    }

    public boolean isPortait() {
        return (mLayoutOrientation == SCREEN_PORTRAIT);
    }

    /**
     * Holds NO_LEVEL2, TDX_LEVEL2 or SZ_LEVEL2 as given; IsLevel2Login returns it unchanged.
     */
    private int mbIsLevel2Flag = NO_LEVEL2;

    public static final int NO_LEVEL2 = 0;
    public static final int TDX_LEVEL2 = 1;
    public static final int SZ_LEVEL2 = 2;

    /**
     * Subscribers are told the new value as text, for example "1", under "tdxL2LoginStat"; nothing
     * is sent when no web manager is registered.
     */
    public void SetLevel2Flag(int bIsLevel2Flag) {
        mbIsLevel2Flag = bIsLevel2Flag;
        SendSubscribeNotification("tdxL2LoginStat", "" + bIsLevel2Flag);
    }

    public int IsLevel2Login() {
        return mbIsLevel2Flag;
    }

    /**
     * Returns 0 before a root view exists, which callers get as a fully transparent color.
     */
    public int GetXtColorSet(String szColorName) {
        if (mRootView == null) {
            return 0;
        }
        return mRootView.GetColorByName(szColorName);
    }

    public float GetFontAndEdgeSet(String szFontOrEdge) {
        if (mRootView == null) {
            return 0;
        }
        return mRootView.GetFontAndEdigByName(szFontOrEdge);
    }

    private boolean mbIsSSGGFlag = false;

    public void SetSSGGFlag(boolean bIsSSGGFlag) {
        mbIsSSGGFlag = bIsSSGGFlag;
    }

    public boolean IsSSGGLogin() {
        return mbIsSSGGFlag;
    }

    private boolean mbIsSSMGFlag = false;

    public void SetSSMGFlag(boolean bIsSSMGFlag) {
        mbIsSSMGFlag = bIsSSMGFlag;
    }

    public boolean IsSSMGLogin() {
        return mbIsSSMGFlag;
    }

    private AnimationDrawable mAnimationDrawable;

    public void setFreshAnim(AnimationDrawable animationDrawable) {
        mAnimationDrawable = animationDrawable;
    }

    public AnimationDrawable getFreshAnim() {
        return mAnimationDrawable;
    }

    /**
     * Reads ZXHTTPSSITE from the Frame section of qscfg.ini, with a built-in host and port as the
     * default.
     */
    public String GetDomainAndPort() {
        return GetQsCfgStringFrame("ZXHTTPSSITE", "https://quotes.example:7625");
    }

    /**
     * Base margins are scaled by the vertical or horizontal rate and truncated: with mVRate 2.25
     * the bottom margin 12 becomes 27.
     */
    public int GetMarginButtom() {
        return (int) (mMarginButtom * mVRate);
    }

    public int GetMarginLeft() {
        return (int) (mMarginLeft * mHRate);
    }

    public int GetMarginTop() {
        return (int) (mMarginTop * mVRate);
    }

    public int GetMarginRight() {
        return (int) (mMarginRight * mHRate);
    }

    private int mMarginLeft = 10;
    private int mMarginRight = 10;
    private int mMarginTop = 12;
    private int mMarginButtom = 12;

    private Display mDisplay = null;
    private DisplayMetrics mDm;
    /**
     * Both stay 0 until InitTdxAppFuncs; mHeight then holds the longer and mWidth the shorter
     * pixel side, whatever the orientation.
     */
    private int mHeight = 0;
    private int mWidth = 0;
    private int mDevDpi = 320;
    private float mfDensity = 2.0f;
    private int mStateTitleHeight = 0;
    private int mWindowHeight = 0;
    private int mKeyboardHeight = 0;

    private int mCtrlHeight = 60;
    private int mTopBarHeight = 60;
    private int mBottomBarHeight = 75;

    private int mHomeListHeight = 130;

    /**
     * Copies mCtrlHeight's initial 60 when the object is built; later changes to mCtrlHeight do
     * not affect these until the config methods set them.
     */
    private int mDlgTopHeight = mCtrlHeight;
    private int mDlgBottomHeight = mCtrlHeight;
    private int mMainViewWidth = 325;

    /**
     * Font scale against the reference height, set by SetShowMode and multiplied further by
     * AdjustFontRate.
     */
    private float mFontRate = 1.0f;
    /**
     * Extra factor for tall phone screens that keeps GetFontSize1080 sizes from growing with
     * height alone; 1 for normal aspect ratios.
     */
    private float mfLongScreenAddjustRate = 1.0f;

    /**
     * One of the SHOWMODE_* classes picked from the screen size in SetShowMode.
     */
    private int mShowMode = SHOWMODE_NARMOL;
    public static final int SHOWMODE_NOSUP = 0;
    public static final int SHOWMODE_SMALL = 1;
    public static final int SHOWMODE_NARMOL = 2;
    public static final int SHOWMODE_LARGE = 3;
    public static final int SHOWMODE_HUGE = 4;

    /**
     * Clears OEM mode and, for an Activity context, keeps the activity and its window for later
     * window and restart helpers.
     */
    public void InitData(Context context) {
        mbOemMode = false;
        if (context instanceof Activity)
            mMainActivity = (Activity) context;
        if (context instanceof Activity)
            setWindow(((Activity) context).getWindow());

        // In pad layout the metrics setup is not run from here.
        if (!getInstance().IsPadStyle()) {

            getInstance().InitTdxAppFuncs();
        }
    }

    /**
     * Runs once per instance. Order matters: network check and service manager, then color and
     * size tables, display metrics, show mode and rates, native font sizes from those rates,
     * dialog positions, screen lock, then native phone style. mContext and mAndroidCore must both
     * be set.
     */
    public void InitTdxAppFuncs() {
        if (mInited)
            return;
        mInited = true;

        checkNetworkInfo();
        getInstance().createServiceManager();
        tdxColorSetV2.InitInstance(mContext);
        tdxSizeSetV2.InitInstance(mContext);
        // The display is fetched once and kept, so GetHeight, GetWidth and GetLongSide later read
        // live values from it.
        if (mDisplay == null)
            mDisplay = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        mDisplay.getMetrics(dm);

        // Sorted by length, so a 1080x2340 screen gives mHeight 2340 and mWidth 1080 in either
        // orientation.
        mHeight = dm.heightPixels > dm.widthPixels ? dm.heightPixels : dm.widthPixels;
        mWidth = dm.heightPixels > dm.widthPixels ? dm.widthPixels : dm.heightPixels;
        mDevDpi = dm.densityDpi;
        mfDensity = dm.density;
        if (getInstance().IsPhoneStyle()) {
            mMainViewWidth = mWidth;
        } else {
            // Pad main view width is 325 of a 1024 px reference scaled to the current pixel width:
            // 2048 px wide gives 650.
            mMainViewWidth = 325 * dm.widthPixels / 1024;
        }

        // Must precede SetNdkProperty, which multiplies its base sizes by the mFontRate computed
        // here.
        SetShowMode(mWidth, mHeight);

        SetNdkProperty();

        // Receives the rates just computed, so dialog placement uses the same scaling as the
        // layout.
        tdxDialogPosMan.initScreenInfo(mContext, mMainViewWidth, mWidth, mHeight, mHRate, mVRate);

        // InitData clears mbOemMode before calling here, so on that path AutoLockJy always runs,
        // subject to its own SDK mode check.
        if (!IsOemMode()) {
            AutoLockJy(mContext);
        }

        if (mDialogMap == null) {
            mDialogMap = new HashMap<Integer, Object>();
        }

        // Needs mAndroidCore; the phone-style setup on the native side happens after its font
        // sizes were sent above.
        mAndroidCore.InitPhoneStyle();

        SetStkModeEx(STKMODE_AB, false);
    }

    private Window mWindow = null;

    public void setWindow(Window window) {
        mWindow = window;
    }

    public Window getWindow() {
        return mWindow;
    }


    private boolean mbOemMode = false;

    public boolean IsOemMode() {
        return mbOemMode;
    }

    public boolean IsL2HQSDKMode() {
        if ((mAndroidCore != null) && (mAndroidCore.GetSDKMode() == 2)) {
            return true;
        }

        return false;
    }

    private int mQuickJyKeyboardHeight = 0;


    private boolean mInited = false;
    protected Activity mMainActivity;

    public Activity getMainActivity() {
        return mMainActivity;
    }

    public void setMainActivity(Activity mainActivity) {
        mMainActivity = mainActivity;
        if (mMainActivity != null) {
            setWindow(mMainActivity.getWindow());
        }
    }

    /**
     * Runs after the config files are in place. It sizes controls and bars from mFontRate, tells
     * the framework module and both listeners, restores the QS id, broadcasts "CopyFileFinish" to
     * all modules, then starts services and creates the web controller.
     */
    public void onCopyFileFinish() {
        if (getInstance().IsPhoneStyle()) {
            getInstance().SetPhoneConfig(mHeight);
        } else {
            getInstance().SetPadConfig(mHeight);
        }


        // The framework module is told by name before the listeners run, and all modules are told
        // again by broadcast after the QS id is restored.
        SetModuleActions("tdxFrameworkModule", "CopyFileFinish", "", null);


        if (mFrameWorkInitListener != null)
            mFrameWorkInitListener.onCopyFileFinish();

        if (mOemInitListener != null)
            mOemInitListener.onCopyFileFinish();

        // The saved "curqsid" wins over the configured QSID; SetCurQsID then saves the chosen
        // value back, so a first run stores the default.
        int nDefaultQsId = tdxAppFuncs.getInstance().GetQsCfgIntFrame("QSID", 0);
        tdxSharedReferences sharedReferences = new tdxSharedReferences(mContext);
        int curQsId = sharedReferences.getIntValue("curqsid", nDefaultQsId);

        tdxAppFuncs.getInstance().SetCurQsID(curQsId);

        SetModuleActions("CopyFileFinish", "", null);

        getInstance().InitHpZxgListState();

        // The built-in message service starts unless USETHIRDPUSH is nonzero and a module named
        // "tdxThirdPushMODULE" is registered.
        if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("USETHIRDPUSH", 0) == 0
                || QueryTdxModuleInterface("tdxThirdPushMODULE") == null)
            getInstance().InitServiceManager();
        tdxUnitManage.InitInstance(mContext);

        // Created once; tdxFuncCall and tdxSendData drop calls until this point.
        if (mWebViewCtroller == null) {
            mWebViewCtroller = new tdxWebViewCtroller(mContext, tdxAppFuncs.getInstance().GetHandler(), null);
        }


    }

    public static interface tdxOemInitListener {
        public void onCopyFileFinish();
    }

    private tdxAppFuncs.tdxOemInitListener mOemInitListener = null;
    private tdxAppFuncs.tdxOemInitListener mFrameWorkInitListener = null;

    public void SetOemInitListener(tdxOemInitListener mOemInitListener) {
        this.mOemInitListener = mOemInitListener;
    }

    public void SetFrameWorkInitListener(tdxOemInitListener listener) {
        mFrameWorkInitListener = listener;
    }

    /**
     * Does nothing without a root view. The root view always checks the network, but the IPv6
     * capability is passed on only after the privacy policy was accepted.
     */
    public void checkNetworkInfo() {
        if (getInstance().GetRootView() == null)
            return;

        getInstance().GetRootView().checkNetworkInfo();

        // IsAgreePrivacyPolicy reads the core's SDK mode, so the core must be set before this
        // runs.
        if (!getInstance().IsAgreePrivacyPolicy(mContext)) {
            return;
        }

        // tell the core whether IPv6 can be used
        int nCanUseIPv6 = GetTdxAndroidCore().IsCanUseIPv6();
        // The capability value is sent as text, for example "1", in the first parameter slot.
        tdxParam param = new tdxParam();
        param.setTdxParam(0, 0, "" + nCanUseIPv6);
        getInstance().GetRootView().OnViewNotify(268464189, param);
    }


    /**
     * The body runs only once, and only when bSet is true: the first SetStkMode call fixes the
     * mode, and calls with bSet false or any later call return at once.
     */
    protected void SetStkModeEx(int nStkMode, boolean bSet) {
        if (!bSetStkModeFlag && bSet) {
            bSetStkModeFlag = true;
        } else
            return;

        // XG mode uses code length 5 and QH mode 6; any other value is forced to AB mode with
        // length 6.
        if (nStkMode == STKMODE_XG) {
            mStkMode = nStkMode;
            mGpdmLen = 5;
        } else if (nStkMode == STKMODE_QH) {
            mStkMode = nStkMode;
            mGpdmLen = 6;
        } else {
            mStkMode = STKMODE_AB;
            mGpdmLen = 6;
            nStkMode = STKMODE_AB;
        }

        // Native properties 12, 13 and 14 receive the code length, the normalized mode and the
        // main view width, in that order.
        mAndroidCore.nativeSetProperty(12, getInstance().GetGpdmLen());
        mAndroidCore.nativeSetProperty(13, nStkMode);
        mAndroidCore.nativeSetProperty(14, getInstance().GetMainViewWidth());
    }

    public void SetStkMode(int nStkMode) {

        SetStkModeEx(nStkMode, true);
    }

    protected boolean mbUseFrameCfgV3 = true;
    private boolean bSetStkModeFlag = false;

    /**
     * Static, so its value is shared across instances; InitHpZxgListState sets it from
     * HPHIDEZXGLIST, where 0 means false and any other value or a missing key means true.
     */
    public static boolean HP_HIDE_ZXGLIST = true;

    public void InitHpZxgListState() {
        if (GetQsCfgIntHQ("HPHIDEZXGLIST", 1) == 0)
            HP_HIDE_ZXGLIST = false;
        else
            HP_HIDE_ZXGLIST = true;
    }

    /**
     * Both factors are multiplied, so calls compound: 1.1 applied twice gives 1.21. The root view
     * receives the new long-screen rate straight away.
     */
    protected void AdjustFontRate(Float flgetFontSizeAdjust) {
        mFontRate *= flgetFontSizeAdjust;
        mfLongScreenAddjustRate *= flgetFontSizeAdjust;

        if (mRootView != null) {
            tdxParam param = new tdxParam();
            param.setTdxParam(0, 1, mfLongScreenAddjustRate + "");
            mRootView.OnViewNotify(RootView.MSG_SETLONGSCREENADJUSTRATE, param);
        }

    }

    /**
     * Phone layout uses an 800 px reference height and 480 px width. For 1080x2340, mFontRate is
     * first 2.925, replaced below by about 2.565; mHRate and mVRate are 2.25; and the mode is
     * HUGE. Pad layout uses 600 and 1024: 600x1024 gives mFontRate 1.707, both rates 0.586, and
     * LARGE mode.
     */
    private void SetShowMode(int nWidth, int nHeight) {
        if (getInstance().IsPhoneStyle()) {
            mFontRate = nHeight / 800f;
            if (((double) nHeight) / 800 > 1.85f) {
                // For taller screens the font rate uses the area ratio: sqrt(1080*2340 /
                // (800*480)) is about 2.565, and the long-screen factor becomes 2.565/2.925, about
                // 0.877, which later scales GetFontSize1080.
                float fontRateNew = (float) Math.sqrt((nHeight * nWidth) / (800f * 480f));
                mfLongScreenAddjustRate = fontRateNew / mFontRate;
                mFontRate = fontRateNew;
            }

            mHRate = nWidth / 480f;
            // ProcessRate lowers the vertical rate only for short portrait screens; normally it
            // equals mHRate.
            mVRate = ProcessRate(nWidth, nHeight);

            // Phone classes are picked by the long side alone: under 600 NOSUP, under 900 SMALL,
            // under 1320 NARMOL, under 2000 LARGE, else HUGE.
            if (nHeight < 600) {
                mShowMode = SHOWMODE_NOSUP;
            } else if (nHeight < 900) {
                mShowMode = SHOWMODE_SMALL;
            } else if (nHeight < 1320) {
                mShowMode = SHOWMODE_NARMOL;
            } else if (nHeight < 2000) {
                mShowMode = SHOWMODE_LARGE;
            } else {
                mShowMode = SHOWMODE_HUGE;
            }
        } else {
            mFontRate = nHeight / 600f;
            mHRate = nWidth / 1024f;
            mVRate = mHRate;

            // Only the smallest pad class shrinks both rates by 0.75; the other pad classes need
            // both sides under the limit, so a large side on either axis moves the screen up a
            // class.
            if (nWidth < 800 && nHeight < 480) {
                mVRate *= 0.75;
                mHRate *= 0.75;
                mShowMode = SHOWMODE_NOSUP;
            } else if (nWidth < 1024 && nHeight < 600) {
                mShowMode = SHOWMODE_SMALL;
            } else if (nWidth < 1280 && nHeight < 800) {
                mShowMode = SHOWMODE_NARMOL;
            } else if (nWidth < 1920 && nHeight < 1080) {
                mShowMode = SHOWMODE_LARGE;
            } else {
                mShowMode = SHOWMODE_HUGE;
            }
        }
    }


    public int GetDevDpi() {
        return mDevDpi;
    }

    /**
     * Scales by display density and rounds to the nearest pixel: 100 at density 2.75 gives 275.
     */
    public int GetHeightByWebPX(int px) {
        return (int) ((px * mfDensity) + 0.5);
    }


    /**
     * Positive values are scaled by mVRate and rounded up: 60 at 2.25 gives 135. Values from
     * -0.0001 up to 0, values at or below -0.9999, and NaN all give 0.
     */
    public int GetCtrlRealHeightByAvalue(float flgetFontSizeAdjust) {
        if (0 < flgetFontSizeAdjust) {
            return (int) (Math.ceil(flgetFontSizeAdjust * mVRate));
        } else if ((double) flgetFontSizeAdjust > -0.9999 && (double) flgetFontSizeAdjust < -0.0001) {
            // negative values are a fraction of the screen height, capped at a 1.715 content aspect ratio
            float fScale = (getInstance().GetHeight() - getInstance().GetTopBarHeight() - getInstance().GetBottomBarHeight()) / (float) getInstance().GetWidth();

            // Example: height 2200, bars 150 and 180, width 1080 give fScale 1.7315, so -0.5
            // becomes ceil(2200 * -0.5 * 1.715 / 1.7315) = -1089 and the result is 1089; at or
            // below 1.715 it is simply 2200 * 0.5.
            if (1.715f < fScale) {
                return Math.abs((int) Math.ceil(
                        getInstance().GetHeight() * (flgetFontSizeAdjust * 1.715f / fScale)));
            } else {
                return Math.abs((int) Math.ceil(getInstance().GetHeight() * flgetFontSizeAdjust));
            }
        }

        return 0;
    }


    /**
     * Shown only while the app-running flag is set and the text is non-empty; builds a centered
     * toast view with gravity and duration from the caller.
     */
    public void ToastHq(String szMsg, int gravity, int duration) {
        if (!getInstance().GetAppRunningFlag())
            return;

        if (TextUtils.isEmpty(szMsg))
            return;

        LinearLayout parent = new LinearLayout(mContext);
        parent.setGravity(Gravity.CENTER);
        parent.setBackgroundColor(Color.TRANSPARENT);

        TextView toastView = new TextView(mContext);
        int vPadding = getInstance().GetValueByVRate(10);
        int hPadding = getInstance().GetValueByVRate(15);
        toastView.setAlpha(0.7f);
        // Rounded 8 px dark background at 0.7 alpha, with padding of 15 and 10 scaled by the
        // vertical rate.
        toastView.setBackground(GetShapeDrawable(Color.rgb(35, 35, 35)));
        toastView.setPadding(hPadding, vPadding, hPadding, vPadding);
        toastView.setTextColor(Color.rgb(250, 250, 250));
        toastView.setGravity(Gravity.CENTER);
        toastView.setText(szMsg);
        // 46.5 is a pixel size, turned into sp by GetTextSize before TextView applies it.
        toastView.setTextSize(GetTextSize(46.5f));

        LinearLayout.LayoutParams ctrlParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        parent.addView(toastView, ctrlParams);

        Toast toast = new Toast(mContext);
        toast.setGravity(gravity, 0, 0);
        toast.setDuration(duration);
        toast.setView(parent);
        toast.show();
    }


    /**
     * Returns -1 without a connectivity service or an active network, 1 when mobile data is
     * connected or connecting, 2 for Wi-Fi in that state, and 0 otherwise.
     */
    public int GetNetworkFlag() {
        ConnectivityManager connectivity = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return -1;
        }

        NetworkInfo activeInfo = connectivity.getActiveNetworkInfo();
        if (activeInfo == null)
            return -1;

        // Mobile is checked first, so a device with both links up reports 1.
        NetworkInfo info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (info != null && (info.getState() == NetworkInfo.State.CONNECTED || info.getState() == NetworkInfo.State.CONNECTING)) {
            return 1;
        }

        info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (info != null && (info.getState() == NetworkInfo.State.CONNECTED || info.getState() == NetworkInfo.State.CONNECTING)) {
            return 2;
        }

        return 0;
    }


    /**
     * Sends eleven font sizes, keyed by the NDK_FONT_* ids, as base size times mFontRate. The
     * phone normal size 23 at a rate of 2.565 becomes about 59; pad bases are smaller against
     * their 600 px reference.
     */
    protected void SetNdkProperty() {
        if (getInstance().IsPhoneStyle()) {
            mAndroidCore.nativeSetProperty(NDK_FONT_TYNY, 18.0f * mFontRate);
            mAndroidCore.nativeSetProperty(NDK_FONT_SMALL, 19.3f * mFontRate);
            mAndroidCore.nativeSetProperty(NDK_FONT_SMALL_EX, 21.0f * mFontRate);
            mAndroidCore.nativeSetProperty(NDK_FONT_SMALL_ONE, 21.5f * mFontRate);
            mAndroidCore.nativeSetProperty(NDK_FONT_SMALL_TWO, 22.0f * mFontRate);
            mAndroidCore.nativeSetProperty(NDK_FONT_NORMAL, 23.0f * mFontRate);
            mAndroidCore.nativeSetProperty(NDK_FONT_NORMAL_EX, 24.0f * mFontRate);
            mAndroidCore.nativeSetProperty(NDK_FONT_LARGE, 26.5f * mFontRate);
            mAndroidCore.nativeSetProperty(NDK_FONT_LARGE_EX, 27.5f * mFontRate);
            mAndroidCore.nativeSetProperty(NDK_FONT_HUGE, 28.8f * mFontRate);
            mAndroidCore.nativeSetProperty(NDK_FONT_HUGE_EX, 30.0f * mFontRate);
        } else {
            mAndroidCore.nativeSetProperty(NDK_FONT_TYNY, 10.5f * mFontRate);
            mAndroidCore.nativeSetProperty(NDK_FONT_SMALL, 12.5f * mFontRate);
            mAndroidCore.nativeSetProperty(NDK_FONT_SMALL_EX, 13.5f * mFontRate);
            mAndroidCore.nativeSetProperty(NDK_FONT_SMALL_ONE, 14.5f * mFontRate);
            mAndroidCore.nativeSetProperty(NDK_FONT_SMALL_TWO, 15.0f * mFontRate);
            mAndroidCore.nativeSetProperty(NDK_FONT_NORMAL, 15.5f * mFontRate);
            mAndroidCore.nativeSetProperty(NDK_FONT_NORMAL_EX, 16.0f * mFontRate);
            mAndroidCore.nativeSetProperty(NDK_FONT_LARGE, 18.5f * mFontRate);
            mAndroidCore.nativeSetProperty(NDK_FONT_LARGE_EX, 20.5f * mFontRate);
            mAndroidCore.nativeSetProperty(NDK_FONT_HUGE, 22.5f * mFontRate);
            mAndroidCore.nativeSetProperty(NDK_FONT_HUGE_EX, 25.5f * mFontRate);
        }
    }

    public int GetShowMode() {
        return mShowMode;
    }

    public float GetFontRate() {
        return mFontRate;
    }

    /**
     * Rounds up after scaling: 10 at 2.25 gives 23, so small non-zero values never collapse to 0.
     */
    public int GetValueByVRate(float fValue) {
        return (int) (Math.ceil(fValue * mVRate));
    }


    /**
     * Sizes controls from mFontRate, for example label width 115*2.565 = 295. Bar heights come
     * from tdxSizeSetV2 edges scaled the same way. The normal size uses the plain height ratio, so
     * 2340 gives 67.3, while the paint size uses mFontRate.
     */
    public void SetPhoneConfig(int nHeight) {

        SetLabelWidth((int) (mFontRate * 115));
        SetCtrlHeight((int) (mFontRate * 60));
        SetDlgBottomHeight((int) (mFontRate * 70));
        SetDlgTopHeight((int) (mFontRate * 60));

        SetTopBarHeight((int) (tdxSizeSetV2.getInstance().GetTopBarEdge("Height") * mFontRate));

        SetBottomBarHeight((int) (tdxSizeSetV2.getInstance().GetBottomBarEdge("Height") * mFontRate));
        SetHomeListHeight((int) (mFontRate * 140));

        // GetFontSize1080 sizes depend on this value, and the long-screen factor is applied only
        // later, there.
        SetNormalSize(mHeight * 23f / 800f);
        SetPaintNormalSize(mFontRate * 23f);
    }

    /**
     * Pad sizing mirrors the phone one with smaller factors, but here the normal size follows
     * mFontRate and the paint size follows the height ratio.
     */
    public void SetPadConfig(int nHeight) {

        SetLabelWidth((int) (mFontRate * 95));
        SetCtrlHeight((int) (mFontRate * 45));
        SetDlgTopHeight((int) (mFontRate * 32));
        SetDlgBottomHeight((int) (mFontRate * 35));
        SetTopBarHeight((int) (mFontRate * 40));
        SetBottomBarHeight((int) (mFontRate * 50));
        SetHomeListHeight((int) (mFontRate * 120));


        SetNormalSize(mFontRate * 15.5f);
        SetPaintNormalSize(mHeight * 15.5f / 800f);


    }


    /**
     * Returns 800 before InitTdxAppFuncs. After that it reads the live display height, which
     * follows rotation, minus the status or title height that ReSetHeight stored.
     */
    public int GetHeight() {
        if (mHeight == 0)
            return 800;
        return mDisplay.getHeight() - mStateTitleHeight;
    }

    public int GetWindowHeight() {
        return mWindowHeight;
    }

    /**
     * Computed once as 38% of GetHeight and cached: 2200 gives 836. Later height changes do not
     * update it.
     */
    public int GetKeyboardHeight() {
        if (mKeyboardHeight == 0) {
            mKeyboardHeight = (int) (GetHeight() * 0.38);
        }

        return mKeyboardHeight;
    }

    /**
     * Pad layout uses the width computed in InitTdxAppFuncs; phone layout uses the full short
     * side.
     */
    public int GetMainViewWidth() {
        if (getInstance().IsPadStyle())
            return mMainViewWidth;
        return mWidth;
    }

    /**
     * Fetches the status or title height from the modules' "GetStateTitleHegiht" answer (0 when
     * absent or unparsable), then sends mHeight to the native root as text.
     */
    public void ReSetHeight(int nRate) {
        String szData = QueryModuleInfo("GetStateTitleHegiht", "");
        mStateTitleHeight = tdxTransfersDataTypeUtil.GetParseInt(szData, 0);

        if (mRootView != null)
            mRootView.NotifyNdkRoot(baseContrlView.CTRLDef.CTRL_TYPE_HQHEIGHT, "" + mHeight);
    }

    public int GetStateTitleHeight() {
        return mStateTitleHeight;
    }

    /**
     * 480 before a display is known; afterwards the live display width, which follows rotation.
     */
    public int GetWidth() {
        if (mDisplay == null)
            return 480;
        return mDisplay.getWidth();
    }

    /**
     * nShortSide holds the longer side of the usable display area and nLongSide first holds the
     * longer side of the full physical display. When the physical side exceeds the usable one by
     * less than nPixels, the result is usable minus nPixels; otherwise it is the usable side.
     * Without a display it returns the longer stored side.
     */
    public int GetLongSide() {
        int nLongSide = 0;
        int nShortSide = 0;
        if (mDisplayPoint == null)
            mDisplayPoint = new Point();
        if (mDisplay != null) {
            mDisplay.getSize(mDisplayPoint);
            nShortSide = tdxStaticFuns.MAX(mDisplayPoint.x, mDisplayPoint.y);

            mDisplay.getRealSize(mDisplayPoint);
            nLongSide = tdxStaticFuns.MAX(mDisplayPoint.x, mDisplayPoint.y);

            // Capped at 4.5% of the physical long side: 2340 gives at most 105, so a title height
            // of 80 is used as is.
            int nPixels = tdxStaticFuns.MIN(GetStateTitleHeight(), (int) (nLongSide * 0.045));

            // Example with a title height of 80: usable 2300 and physical 2340 give 2220, while
            // usable 2200 and physical 2340 give 2200.
            if (nLongSide < (nShortSide + nPixels))
                nLongSide = nShortSide - nPixels;
            else
                nLongSide = nShortSide;


        } else {
            nLongSide = mHeight > mWidth ? mHeight : mWidth;
        }

        return nLongSide;
    }

    public int GetCtrlHeight() {
        return mCtrlHeight;
    }

    public void SetCtrlHeight(int nCtrlHeight) {
        this.mCtrlHeight = nCtrlHeight;
    }

    public int GetTopBarHeight() {
        return mTopBarHeight;
    }

    public void SetTopBarHeight(int nTopHeight) {
        this.mTopBarHeight = nTopHeight;
    }

    public int GetBottomBarHeight() {
        return mBottomBarHeight;
    }

    public void SetBottomBarHeight(int nBottomBarHeight) {
        this.mBottomBarHeight = nBottomBarHeight;
    }

    public int GetDlgTopHeight() {
        return mDlgTopHeight;
    }

    public void SetDlgTopHeight(int nDlgTopHeight) {
        this.mDlgTopHeight = nDlgTopHeight;
    }

    public int GetDlgBottomHeight() {
        return mDlgBottomHeight;
    }

    public void SetDlgBottomHeight(int nDlgBottomHeight) {
        this.mDlgBottomHeight = nDlgBottomHeight;
    }

    public int GetHomeListHeight() {
        return mHomeListHeight;
    }

    public void SetHomeListHeight(int nHeight) {
        mHomeListHeight = nHeight;
    }


    /**
     * Sizes are authored against a 52 unit base: 52 maps to mNormalSize times the long-screen
     * factor, for example 67.3 * 0.877 = 59.
     */
    public float GetFontSize1080(float FontSize) {
        return (FontSize / 52 * mNormalSize * mfLongScreenAddjustRate);
    }

    public float GetFontSize1080(tdxSizeSetV2.tdxFontInfo fontInfo) {
        return GetFontSize1080(fontInfo.m_fSize);
    }

    /**
     * Same scaling against a 43 unit base, so the same number comes out about 21% larger than from
     * GetFontSize1080.
     */
    public float GetFontSize1080_ASCII(float FontSize) {
        return (FontSize / 43 * mNormalSize * mfLongScreenAddjustRate);
    }

    public float GetFontSize1080_ASCII(tdxSizeSetV2.tdxFontInfo fontInfo) {
        return GetFontSize1080_ASCII(fontInfo.m_fSize);
    }

    /**
     * GetFontSize1080 divided by scaledDensity, giving sp for TextView.setTextSize; the display
     * metrics are fetched once and cached in mDm.
     */
    public float GetFontSize1080_JZ(float FontSize) {
        if (mDm == null)
            mDm = mContext.getResources().getDisplayMetrics();
        float scaleD = mDm.scaledDensity;
        return (FontSize / 52 * mNormalSize) / scaleD * 1 * mfLongScreenAddjustRate;
    }

    public float GetFontSize1080_JZ(tdxSizeSetV2.tdxFontInfo fontInfo) {
        return GetFontSize1080_JZ(fontInfo.m_fSize);
    }


    public float GetFontSize1080_ASCIIJZ(float FontSize) {
        if (mDm == null)
            mDm = mContext.getResources().getDisplayMetrics();
        float scaleD = mDm.scaledDensity;
        return (FontSize / 43 * mNormalSize) / scaleD * 1 * mfLongScreenAddjustRate;
    }

    public float GetFontSize1080_ASCIIJZ(tdxSizeSetV2.tdxFontInfo fontInfo) {
        return GetFontSize1080_ASCIIJZ(fontInfo.m_fSize);
    }

    private float mNormalSize = 16f;
    private float mPaintNormalSize = 16f;

    public float GetNormalSize() {
        return mNormalSize;
    }

    public void SetNormalSize(float szNormalSize) {
        this.mNormalSize = szNormalSize;
    }

    public float GetPaintNormalSize() {
        return mPaintNormalSize;
    }

    public void SetPaintNormalSize(float szNormalSize) {
        mPaintNormalSize = szNormalSize;
    }

    /**
     * Uses 330 unless the configured "Height2" keyboard edge is above 200, then scales by mVRate
     * and rounds up: 330 at 2.25 gives 743. The value is recomputed on every call.
     */
    public int GetQuickJyKeyboardHeight() {
        float flgetFontSizeAdjust = 330.0f;
        if (tdxSizeSetV2.getInstance().getKeyboardEdge("Height2") > 10 * 20)
            flgetFontSizeAdjust = tdxSizeSetV2.getInstance().getKeyboardEdge("Height2");

        mQuickJyKeyboardHeight = getInstance().GetValueByVRate(flgetFontSizeAdjust);

        return mQuickJyKeyboardHeight;
    }

    private tdxKeyBoardView mTdxKeyBoard = null;

    /**
     * Setting the same keyboard again does nothing. Otherwise the old one is deactivated and
     * exited before the new one, which may be null, takes its place.
     */
    public void SetTdxKeyBoard(tdxKeyBoardView keyboard) {
        if (mTdxKeyBoard == keyboard)
            return;

        if (mTdxKeyBoard != null) {
            mTdxKeyBoard.tdxUnActivity();
            mTdxKeyBoard.ExitView();
        }

        mTdxKeyBoard = keyboard;
    }

    public tdxKeyBoardView GetTdxKeyBoard() {
        return mTdxKeyBoard;
    }

    public tdxColorSetV2 GetTdxColorSetV2() {
        return tdxColorSetV2.getInstance();
    }

    public tdxProcessJy GetTdxProcessJy() {
        return tdxProcessJy.getInstance();
    }

    private HashMap<String, String> mWebInfoMap = new HashMap<String, String>();

    public void SetValue(String szKey, String szValue) {
        mWebInfoMap.put(szKey, szValue);
    }

    /**
     * A key never stored gives "", but a key stored with a null value gives null.
     */
    public String GetValue(String szKey) {
        if (mWebInfoMap.containsKey(szKey)) {
            return mWebInfoMap.get(szKey);
        } else {
            return "";
        }
    }

    public void RemoveValue(String szKey) {
        mWebInfoMap.remove(szKey);
    }

    public void SetUseFrameV3Flag(boolean bFlag) {
        mbUseFrameCfgV3 = bFlag;
    }

    public boolean IsUseFrameV3() {
        return mbUseFrameCfgV3;
    }


    private int mDyzxOpenFlag = 0;
    private tdxDyzxDBManager mtdxDyzxDBManager = null;
    protected MsgServiceManager mServiceManager = null;

    public void InitServiceManager() {
        InitServiceManager(-1, "");
    }

    /**
     * nType -1 means no third-party push info. Nothing is bound when YHT is set to 0, and in SDK
     * mode 3 the database manager may still be created but no service is bound.
     */
    public void InitServiceManager(int nType, String szThirdPushInfo) {
        if (mServiceManager == null)
            createServiceManager();

        if (mServiceManager != null && nType != -1)
            mServiceManager.SetThirdPushInfo(nType, szThirdPushInfo);

        if (mServiceManager != null) {
            // YHT defaults to on, so the block runs when the key is missing.
            if ((getInstance().GetQsCfgIntFrame("YHT", 1) == 1)) {
                boolean bUseYhtYzx = false;
                mDyzxOpenFlag = GetQsCfgIntFrame("YHTDYZX", 0);
                int nFgMode = GetQsCfgIntFrame("YHTFGMODE", 1);
                if (nFgMode != 0) {
                    bUseYhtYzx = true;
                }

                // The database manager is created only when YHTDYZX is 1 and YHTFGMODE is exactly
                // 1, and only once; a manager given earlier through setTdxDyzxDBManager is kept.
                if (mDyzxOpenFlag == 1 && nFgMode == 1 && mtdxDyzxDBManager == null) {
                    mtdxDyzxDBManager = new tdxDyzxDBManager(mContext);
                }

                // Returns after the config reads, so GetDyzxOpenFlag still reflects the
                // configuration in SDK mode 3.
                if (GetTdxAndroidCore().GetSDKMode() == 3)
                    return;

                final boolean bFinalYhtMode = bUseYhtYzx;
                tdxModuleInterface tmi = FindModuleInterfaceByName("tdxFrameworkModule");
                // With the framework module present and outside OEM mode, binding waits until that
                // module reports the "tdxQueryUpdateProcess" result; otherwise the service binds
                // at once.
                if (!IsOemMode() && tmi != null) {
                    tmi.tdxSetModuleActions(mContext, "tdxQueryUpdateProcess", "", null , new tdxModuleInterface.tdxActionResultListener() {
                        @Override
                        public void actionResult(String szAction, String szParam, String szData, Object pObject) {
                            mServiceManager.startBindService("", "", bFinalYhtMode);
                        }
                    });
                } else {
                    mServiceManager.startBindService("", "", bFinalYhtMode);
                }
            }
        }
    }

    /**
     * Replaces any existing manager. The login listener writes a client login record through the
     * root view, which must exist by the time a successful result arrives.
     */
    private void createServiceManager() {
        mServiceManager = new MsgServiceManager(mContext);
        mServiceManager.RegisterFwLoginResultListenerList(new MsgServiceManager.FwLoginReusltListener() {
            @Override
            public void OnFwLoginReuslt(int nResult, String szMessage, String szToken) {
                // Only result 0 is recorded, with the token placed inside the formatted text.
                if (nResult == 0) {
                    getInstance().GetRootView().SetClientLoginInfo(String.format("服务登录(%s)", szToken), "1", "");
                }
            }
        });
    }

    public MsgServiceManager GetMsgServiceManager() {
        if (mServiceManager == null) {
            createServiceManager();
        }

        return mServiceManager;
    }

    public tdxDyzxDBManager getTdxDyzxDBManager() {
        return mtdxDyzxDBManager;
    }

    /**
     * A null argument is ignored, so an existing manager cannot be cleared through this setter.
     */
    public void setTdxDyzxDBManager(tdxDyzxDBManager tdxDyzxDBManager) {
        if (tdxDyzxDBManager != null)
            mtdxDyzxDBManager = tdxDyzxDBManager;
    }

    public int GetDyzxOpenFlag() {
        return mDyzxOpenFlag;
    }

    public boolean mAppDebugFlag = false;


    public void SetResDebugFlag(boolean bDebug) {
        mAppDebugFlag = bDebug;
    }

    public boolean GetResDebugFlag() {
        return mAppDebugFlag;
    }

    public boolean mUsePrivacyPolicyFlag = false;


    public void SetUsePrivacyPolicyFlag(Boolean bFlag) {
        mUsePrivacyPolicyFlag = bFlag;
    }

    public boolean GetUsePrivacyPolicyFlag() {
        return mUsePrivacyPolicyFlag;
    }

    /**
     * The static map is created in InitTdxAppFuncs, so this must not be called earlier. Reaching
     * 100 entries empties it before it is returned.
     */
    public HashMap<Integer, Object> GetDialogMap() {
        if (100 <= mDialogMap.size()) {
            mDialogMap.clear();
        }

        return mDialogMap;
    }

    private boolean mbAppRuningFlag = true;

    public void SetAppRunningFlag(boolean bFlag) {
        mbAppRuningFlag = bFlag;
    }

    public boolean GetAppRunningFlag() {
        return mbAppRuningFlag;
    }


    public void ToastTs(String szTs) {
        ToastTs(szTs, 0, 0, Gravity.CENTER);
    }

    /**
     * Shown only for non-empty text while the app is running. Back and text colors come from the
     * toast colors of tdxColorSetV2; if either is 0 both switch to a built-in pair. Duration 0 is
     * Toast.LENGTH_SHORT and 1 is LENGTH_LONG.
     */
    public void ToastTs(String szTs, int nYpos, final int nDuration, int nGravity) {
        if (szTs == null)
            szTs = "";
        if (szTs.isEmpty())
            return;

        if (!getInstance().GetAppRunningFlag())
            return;

        LinearLayout parent = new LinearLayout(mContext);
        parent.setGravity(Gravity.CENTER);
        int nBackColor = 0;
        int nTxtColor = 0;
        if (tdxColorSetV2.getInstance() != null) {
            nBackColor = tdxColorSetV2.getInstance().GetToastColor("BackColor");
            nTxtColor = tdxColorSetV2.getInstance().GetToastColor("TxtColor");
            // Both colors are replaced together so a configured text color is never paired with
            // the fallback background.
            if (nBackColor == 0 || nTxtColor == 0) {
                nBackColor = Color.rgb(215, 233, 247);
                nTxtColor = Color.rgb(60, 155, 219);
            }
        }

        parent.setBackgroundColor(nBackColor);

        parent.setLayoutParams(new LinearLayout.LayoutParams(getInstance().GetWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView toastView = new TextView(mContext);
        toastView.setPadding(getInstance().GetValueByVRate(5), 0, getInstance().GetValueByVRate(5), 0);
        toastView.setTextColor(nTxtColor);
        toastView.setGravity(nGravity);

        LinearLayout.LayoutParams ctrlParams = new LinearLayout.LayoutParams(getInstance().GetWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        parent.addView(toastView, ctrlParams);

        toastView.setText(szTs);

        Toast toast = new Toast(mContext);

        // A y offset of 0 places the toast just below the top bar; any other value is used as a
        // pixel offset from the top.
        if (nYpos == 0)
            toast.setGravity(Gravity.TOP, 0, getInstance().GetTopBarHeight());
        else
            toast.setGravity(Gravity.TOP, 0, nYpos);

        toast.setDuration(nDuration);
        toast.setView(parent);
        toast.show();
    }

    /**
     * Standard toast placed 100 px scaled by mHRate from the top: 225 at a rate of 2.25.
     */
    public void ToastTsInTop(String szTs) {
        if (!getInstance().GetAppRunningFlag())
            return;

        Toast mToast = Toast.makeText(mContext, szTs, Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.TOP, 0, (int) (100 * mHRate));

        mToast.show();

    }

    public void ToastInTop(String szTs, int nYpos) {
        if (!getInstance().GetAppRunningFlag())
            return;

        Toast mToast = Toast.makeText(mContext, szTs, Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.TOP, 0, nYpos);

        mToast.show();
    }


    /**
     * Only set codes 0 and 1 are accepted, and code and name must be non-empty; each failure shows
     * a toast and returns false. Type 1 writes to the fxt config and any other type to the zst
     * config.
     */
    public boolean WriteDjZqInfo(int nType, int nSetCode, String szCode, String szName) {
        if (nSetCode != 1 && nSetCode != 0) {
            getInstance().ToastTs("不支持叠加非沪深市场品种.");
            return false;
        }

        if (szCode == null || szCode.isEmpty()) {
            getInstance().ToastTs("证券代码不能为空.");
            return false;
        } else if (szName == null || szName.isEmpty()) {
            getInstance().ToastTs("证券名称不能为空.");
            return false;
        }

        // Writes to the DJZQ section only when a root view exists, but returns true regardless, as
        // the write helpers do.
        String szFileName = GetFileNameByType(nType);
        getInstance().WritePrivateProfileInt("DJZQ", "SETCODE", nSetCode, szFileName);
        getInstance().WritePrivateProfileString("DJZQ", "CODE", szCode, szFileName);
        getInstance().WritePrivateProfileString("DJZQ", "NAME", szName, szFileName);
        // The ZDDJ DPZS and HYZS flags are cleared in the same file, so the fixed entry just
        // written takes their place.
        ClearFileAutoFlag(nType);
        return true;
    }

    private void ClearFileAutoFlag(int nType) {
        String szFileName = GetFileNameByType(nType);
        WritePrivateProfileInt("ZDDJ", "DPZS", 0, szFileName);
        WritePrivateProfileInt("ZDDJ", "HYZS", 0, szFileName);
    }

    /**
     * Type 1 (TYPE_FXT) selects fxtcfg.ini and every other value zstcfg.ini, both under the user
     * data path.
     */
    private String GetFileNameByType(int nType) {
        String szFileName = getInstance().GetUserDataPath() + PATH_ZSTCFG;

        if (nType == 1) {
            szFileName = getInstance().GetUserDataPath() + PATH_FXTCFG;
        }

        return szFileName;
    }

    /**
     * Read once and cached because -1 only marks "not yet read": GGJUMPMODE 0 or missing gives 1,
     * any other value gives 0. Later config changes are not seen.
     */
    public int GetGGJumpMode() {
        if (mGGJumpMode < 0) {
            int nJumpMode = getInstance().GetQsCfgIntFrame("GGJUMPMODE", 0);
            if (nJumpMode == 0)
                mGGJumpMode = 1;
            else
                mGGJumpMode = 0;
        }

        return mGGJumpMode;
    }

    private int mGGJumpMode = -1;


    /**
     * Static, yet it uses the shared instance; true only when some module answers "query_jylogin"
     * with exactly "1".
     */
    public static boolean IsJyLogin(int nType) {
        if (getInstance().QueryModuleInfo("query_jylogin", nType + "").equals("1"))
            return true;
        else
            return false;
    }

    public void LockJy() {
        SetModuleActions("tdxLockJy", "", null);
    }

    /**
     * Only the module named "tdxJyFramingModule" receives the login, as JSON built from the
     * bundle, with no listener; without that module nothing happens.
     */
    public void LoginJy(Bundle bundle) {
        tdxModuleInterface tmi = FindModuleInterfaceByName("tdxJyFramingModule");
        if (tmi == null)
            return;

        JSONObject jsonObject = tdxStaticFuns.Bundle2Json(bundle);
        tmi.tdxSetModuleActions(mContext, "tdxLoginJy", jsonObject.toString(), null, null);
    }

    public void setUseMacheinfoEx() {
        mbUseMachineInfoExFlag = true;
    }

    private boolean mbUseMachineInfoExFlag = false;

    private String mstrOemUMPN = "";

    public void SetOemUMPN(String strOemUMPN) {
        mstrOemUMPN = strOemUMPN;
    }

    /**
     * Builds the machine info string. Without a core only account and input are filled. Without
     * privacy consent the extended layout is used with the same two items. Otherwise device fields
     * are gathered, the short or extended layout is chosen by mbUseMachineInfoExFlag, and in the
     * public version identifiers are encrypted with BlowfishUtil.
     */
    public String genMachineInfo(String szAccount, String szInputScrambled) {
        String szScrambled = szInputScrambled;
        // The input is encrypted only when tdxStaticFuns.isPhone accepts it; other input passes
        // through as given.
        if (getInstance().isTDXPublicVer() && !TextUtils.isEmpty(szInputScrambled) && tdxStaticFuns.isPhone(szInputScrambled)) {
            szScrambled = BlowfishUtil.encrypt(BlowfishUtil.PREFIX, szInputScrambled,
                    BlowfishUtil.BLOWFISH_KEY,
                    BlowfishUtil.BLOWFISH_SALT);
        }
        // Without a core the layout follows the flag; the consent branch below always uses the
        // extended layout.
        if (mAndroidCore == null) {
            if (!mbUseMachineInfoExFlag)
                return genMachineInfo(4, "", "", szAccount, "", szScrambled, "", "", "", "", "", "", "", "", "");
            else
                return genMachineInfoEx(4, "", "", szAccount, "", szScrambled, "", "", "", "", "", "", "", "", "", "",
                        "", "", "", "", "");
        } else {
            // Checked only when a core exists, since IsAgreePrivacyPolicy reads the core's SDK
            // mode.
            if (!getInstance().IsAgreePrivacyPolicy(mContext)) {
                return genMachineInfoEx(4, "", "", szAccount, "", szScrambled, "", "", "", "", "", "", "", "", "", "",
                        "", "", "", "", "");
            }
        }

        // The short layout sends the device info text as the system field; the extended layout
        // replaces it with the Android release string.
        String strUUID = mAndroidCore.getDevId();
        String szMac = mAndroidCore.getDevMac();
        String strSysInfo = mAndroidCore.GetDevInfo();
        if (mbUseMachineInfoExFlag)
            strSysInfo = Build.VERSION.RELEASE;
        String strBrand = mAndroidCore.GetDevBrand();
        String strSDKInfo = mAndroidCore.GetOemVerInfo();
        String szFrameVer = GetNdkCoreInfo();

        String extranip = "";
        // "##IP##" marks the outside IP slot when the root view has none or there is no root view.
        if (getInstance().GetRootView() != null)
            extranip = getInstance().GetRootView().GetViewStringInfo(RootView.SYS_STR_GETINTENTIP);
        if (extranip == null || extranip.isEmpty())
            extranip = "##IP##";

        String tybsc = getInstance().GetQsCfgStringFrame("TYBSC", "TDX_GPHONE");
        String szL2OemBS = mL2OemBS;
        if (szL2OemBS == null)
            szL2OemBS = "";
        String lanip = mAndroidCore.getLocalIpAddressString();

        // Short layout: in the public version only the UUID and MAC are encrypted, and the UUID
        // fills both UUID slots.
        if (!mbUseMachineInfoExFlag) {
            if (getInstance().isTDXPublicVer()) {

                if (!TextUtils.isEmpty(strUUID))
                    strUUID = BlowfishUtil.encrypt(BlowfishUtil.PREFIX, strUUID, BlowfishUtil.BLOWFISH_KEY,
                            BlowfishUtil.BLOWFISH_SALT);

                if (!TextUtils.isEmpty(szMac))
                    szMac = BlowfishUtil.encrypt(BlowfishUtil.PREFIX, szMac, BlowfishUtil.BLOWFISH_KEY,
                            BlowfishUtil.BLOWFISH_SALT);
            }
            // Registration id is always empty here and the local IP goes in the first item slot.
            return genMachineInfo(4, lanip, strBrand, szAccount, "", szScrambled, strUUID, strSysInfo, extranip, szMac, szL2OemBS, strUUID, tybsc, strSDKInfo, szFrameVer);
        }

        // When CTelephoneInfo's IMSI flag is false, the IMSI is looked up for the default data
        // subscription, and a negative id leaves it "".
        String szIccid = CTelephoneInfo.getICCID(mContext);
        String szImsi;
        if (!CTelephoneInfo.getIMSIFlag()) {
            Integer idefid = getDefaultDataSubId(mContext);
            if (idefid >= 0)
                szImsi = CTelephoneInfo.getSubscriberId(idefid, mContext);
            else
                szImsi = "";
        } else {
            szImsi = CTelephoneInfo.getIMSI();
        }

        String oemUMPN = "";
        if (!TextUtils.isEmpty(mstrOemUMPN))
            oemUMPN = mstrOemUMPN;

        String devId2 = mAndroidCore.getTdxUniqueID(mContext);

        // Each identifier is encrypted only when non-empty, so empty slots stay empty instead of
        // holding ciphertext of "".
        if (getInstance().isTDXPublicVer()) {

            if (!TextUtils.isEmpty(strUUID))
                strUUID = BlowfishUtil.encrypt(BlowfishUtil.PREFIX, strUUID, BlowfishUtil.BLOWFISH_KEY,
                        BlowfishUtil.BLOWFISH_SALT);

            if (!TextUtils.isEmpty(szMac))
                szMac = BlowfishUtil.encrypt(BlowfishUtil.PREFIX, szMac, BlowfishUtil.BLOWFISH_KEY,
                        BlowfishUtil.BLOWFISH_SALT);

            if (!TextUtils.isEmpty(devId2))
                devId2 = BlowfishUtil.encrypt(BlowfishUtil.PREFIX, devId2, BlowfishUtil.BLOWFISH_KEY,
                        BlowfishUtil.BLOWFISH_SALT);

            if (!TextUtils.isEmpty(szIccid))
                szIccid = BlowfishUtil.encrypt(BlowfishUtil.PREFIX, szIccid, BlowfishUtil.BLOWFISH_KEY,
                        BlowfishUtil.BLOWFISH_SALT);

            if (!TextUtils.isEmpty(szImsi))
                szImsi = BlowfishUtil.encrypt(BlowfishUtil.PREFIX, szImsi, BlowfishUtil.BLOWFISH_KEY,
                        BlowfishUtil.BLOWFISH_SALT);

            if (!TextUtils.isEmpty(oemUMPN))
                oemUMPN = BlowfishUtil.encrypt(BlowfishUtil.PREFIX, oemUMPN, BlowfishUtil.BLOWFISH_KEY,
                        BlowfishUtil.BLOWFISH_SALT);
        }

        // The last item is the device info text, which the extended layout does not otherwise
        // carry after its system field was replaced with the release string.
        return genMachineInfoEx(4, lanip, strBrand, szAccount, "", szScrambled, strUUID, strSysInfo, extranip, szMac, szL2OemBS, strUUID, tybsc, strSDKInfo, szFrameVer,
                devId2, szIccid, szImsi, oemUMPN, "", mAndroidCore.GetDevInfo());
    }

    /**
     * Variant with no privacy check and no encryption; the IP slots always hold the "##LANIP##"
     * and "##IP##" markers, and the OEM item is left empty.
     */
    public String genMachineInfoforJy(String szAccount, String szInputScrambled) {
        if (mAndroidCore == null) {
            if (!mbUseMachineInfoExFlag)
                return genMachineInfo(4, "", "", szAccount, "", szInputScrambled, "", "", "", "", "", "", "", "", "");
            else
                return genMachineInfoEx(4, "", "", szAccount, "", szInputScrambled, "", "", "", "", "", "", "", "", "", "",
                        "", "", "", "", "");
        }

        String strUUID = mAndroidCore.getDevId();
        String szMac = mAndroidCore.getDevMac();

        String strSysInfo = mAndroidCore.GetDevInfo();
        if (mbUseMachineInfoExFlag)
            strSysInfo = Build.VERSION.RELEASE;

        String strBrand = mAndroidCore.GetDevBrand();
        String strSDKInfo = mAndroidCore.GetOemVerInfo();
        String szFrameVer = GetNdkCoreInfo();
        String tybsc = getInstance().GetQsCfgStringFrame("TYBSC", "TDX_GPHONE");
        String szL2OemBS = mL2OemBS;
        if (szL2OemBS == null)
            szL2OemBS = "";

        String szImsi;
        if (!CTelephoneInfo.getIMSIFlag()) {
            Integer idefid = getDefaultDataSubId(mContext);
            if (idefid >= 0)
                szImsi = CTelephoneInfo.getSubscriberId(idefid, mContext);
            else
                szImsi = "";
        } else {
            szImsi = CTelephoneInfo.getIMSI();
        }

        if (!mbUseMachineInfoExFlag) {
            // Same slot order as genMachineInfo, so receivers can parse both strings the same way.
            return genMachineInfo(4, "##LANIP##", strBrand, szAccount, "", szInputScrambled, strUUID, strSysInfo, "##IP##", szMac, szL2OemBS, strUUID, tybsc, strSDKInfo, szFrameVer);
        }

        String szIccid = CTelephoneInfo.getICCID(mContext);
        return genMachineInfoEx(4, "##LANIP##", strBrand, szAccount, "", szInputScrambled, strUUID, strSysInfo, "##IP##", szMac, szL2OemBS, strUUID, tybsc, strSDKInfo, szFrameVer,
                mAndroidCore.getTdxUniqueID(mContext), szIccid, szImsi, "", "", mAndroidCore.GetDevInfo());
    }

    /**
     * Tries getDefaultDataSubId, then getDefaultDataSubscrptionId, then getDefaultDataPhoneId
     * through reflection. Only NoSuchMethodException moves on to the next name; access or
     * invocation errors end the search. Below API 22, or when nothing is found, the result stays
     * -1.
     */
    public Integer getDefaultDataSubId(Context context) {
        Integer subId = -1;
        try {
            if (Build.VERSION.SDK_INT >= 22) {
                SubscriptionManager manager = SubscriptionManager.from(
                        context.getApplicationContext());
                Method method = manager.getClass().getMethod(
                        "getDefaultDataSubId");
                if (method != null) {
                    subId = (Integer) method.invoke(manager);
                }
            }
        } catch (NoSuchMethodException e) {
            // Second name, tried only when the first method does not exist on this device.
            try {
                if (Build.VERSION.SDK_INT >= 22) {
                    SubscriptionManager manager = SubscriptionManager.from(
                            context.getApplicationContext());
                    Method method = manager.getClass().getMethod(
                            "getDefaultDataSubscrptionId");
                    if (method != null) {
                        subId = (Integer) method.invoke(manager);
                    }
                }
            } catch (NoSuchMethodException e1) {
                try {
                    if (Build.VERSION.SDK_INT >= 22) {
                        SubscriptionManager manager = SubscriptionManager.from(
                                context.getApplicationContext());
                        Method method = manager.getClass().getMethod(
                                "getDefaultDataPhoneId");
                        if (method != null) {
                            subId = (Integer) method.invoke(manager);
                        }
                    }
                } catch (NoSuchMethodException e2) {
                    e.printStackTrace();
                } catch (IllegalAccessException e2) {
                    e.printStackTrace();
                } catch (InvocationTargetException e2) {
                    e.printStackTrace();
                }
            } catch (IllegalAccessException e1) {
                e.printStackTrace();
            } catch (InvocationTargetException e1) {
                e.printStackTrace();
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Whatever the reflected method returned, or -1 when no lookup succeeded.
        return subId;
    }



    @Override
    public void RegisterSubscribeObj(IRegWebInterface webController, String szNotifyName, String szData) {
        if (GetRegWebManager() != null)
            GetRegWebManager().RegisterWeb(webController, szNotifyName, szData);
    }

    /**
     * Does nothing without a core handler; otherwise the unregistration runs 50 ms later on that
     * handler's thread, so the web controller stays registered until then.
     */
    @Override
    public void UnRegisterSubscribeObj(final IRegWebInterface theWebCtroller, final String strNotificationName) {
        if (getInstance().GetHandler() == null)
            return;

        // The manager is looked up again when the runnable runs, so one registered in the meantime
        // is used.
        getInstance().GetHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (GetRegWebManager() != null)
                    GetRegWebManager().UnRegisterWeb(theWebCtroller, strNotificationName);
            }
        }, 50);
    }

    @Override
    public void SendSubscribeNotification(IRegWebInterface webController, String szNotifyName, String szData) {
        if (GetRegWebManager() != null)
            GetRegWebManager().SendWebOper(webController, szNotifyName, szData);
    }

    /**
     * A null web controller is passed on, and the manager decides whom to notify; nothing happens
     * when no manager is registered.
     */
    @Override
    public void SendSubscribeNotification(String szNotifyName, String szData) {
        SendSubscribeNotification(null, szNotifyName, szData);
    }


    // version number followed by ';'-terminated items in fixed order
    private String genMachineInfo(int nVersion, String strIP, String strBrand, String szAccount, String szRegistid, String szScrambled
            , String strUUID, String strSysInfo, String extranip, String szMac, String szL2OemBS, String strUUID2, String tybsc
            , String strSDKInfo, String szFrameVer) {
        // With version 4, account "A" and every other item null or empty, the result is "4;;;A;"
        // followed by eleven more semicolons, fourteen item slots in all. An item containing ';'
        // would add a slot and shift the ones after it.
        String szMachineInfo;

        szMachineInfo = String.valueOf(nVersion).concat(";");

        szMachineInfo = szMachineInfo.concat(AddMachineInfoItem(strIP));
        szMachineInfo = szMachineInfo.concat(AddMachineInfoItem(strBrand));
        szMachineInfo = szMachineInfo.concat(AddMachineInfoItem(szAccount));
        szMachineInfo = szMachineInfo.concat(AddMachineInfoItem(szRegistid));
        szMachineInfo = szMachineInfo.concat(AddMachineInfoItem(szScrambled));
        szMachineInfo = szMachineInfo.concat(AddMachineInfoItem(strUUID));
        szMachineInfo = szMachineInfo.concat(AddMachineInfoItem(strSysInfo));
        szMachineInfo = szMachineInfo.concat(AddMachineInfoItem(extranip));
        szMachineInfo = szMachineInfo.concat(AddMachineInfoItem(szMac));
        szMachineInfo = szMachineInfo.concat(AddMachineInfoItem(szL2OemBS));
        szMachineInfo = szMachineInfo.concat(AddMachineInfoItem(strUUID2));
        szMachineInfo = szMachineInfo.concat(AddMachineInfoItem(tybsc));
        szMachineInfo = szMachineInfo.concat(AddMachineInfoItem(strSDKInfo));
        szMachineInfo = szMachineInfo.concat(AddMachineInfoItem(szFrameVer));
        return szMachineInfo;
    }

    /**
     * Appends ten slots to the fourteen from genMachineInfo, in fixed order, so the extended
     * string always has 24 slots after the version.
     */
    private String genMachineInfoEx(int nVersion, String strIP, String strBrand, String szAccount, String szRegistid, String szScrambled
            , String strUUID, String strSysInfo, String extranip, String szMac, String szL2OemBS, String strUUID2, String tybsc
            , String strSDKInfo, String szFrameVer, String devId2, String szIccid, String szImsi, String oemUMPN, String extraData
            , String szUpeg) {
        String szMachineInfo = genMachineInfo(nVersion, strIP, strBrand, szAccount, szRegistid, szScrambled, strUUID,
                strSysInfo, extranip, szMac, szL2OemBS, strUUID2, tybsc, strSDKInfo, szFrameVer);

        // null items leave empty slots in the field list
        szMachineInfo = szMachineInfo.concat(AddMachineInfoItem(devId2));
        // Slots 16, 22, 23 and 24 are always empty; devId2 fills slot 15 and szUpeg slot 21.
        szMachineInfo = szMachineInfo.concat(AddMachineInfoItem(null));
        szMachineInfo = szMachineInfo.concat(AddMachineInfoItem(szIccid));
        szMachineInfo = szMachineInfo.concat(AddMachineInfoItem(szImsi));
        szMachineInfo = szMachineInfo.concat(AddMachineInfoItem(oemUMPN));
        szMachineInfo = szMachineInfo.concat(AddMachineInfoItem(extraData));
        szMachineInfo = szMachineInfo.concat(AddMachineInfoItem(szUpeg));
        szMachineInfo = szMachineInfo.concat(AddMachineInfoItem(null));
        szMachineInfo = szMachineInfo.concat(AddMachineInfoItem(null));
        szMachineInfo = szMachineInfo.concat(AddMachineInfoItem(null));

        return szMachineInfo;
    }

    /**
     * Null and "" both produce a bare ";", so missing values still take up their slot.
     */
    private String AddMachineInfoItem(String szKey) {
        if (szKey == null)
            return ";";
        return szKey.concat(";");
    }

    public void setL2OemBS(String strL2OemBS) {
        mL2OemBS = strL2OemBS;
    }

    private String mL2OemBS = "";


    /**
     * Formats the native build time as "yyyy-MM-dd HH:mm" and appends the core info after a space.
     * Date(String) throws IllegalArgumentException on text it cannot parse. Without a core the
     * result is "".
     */
    protected String GetNdkCoreInfo() {
        if (mAndroidCore != null) {
            String szCoreInfo = mAndroidCore.nativeGetCoreInfo();
            String mszCoreBuildTime = mAndroidCore.nativeGetCoreBuildTime();

            // The native text is parsed with the legacy Date string parser, which expects a format
            // it recognizes.
            java.util.Date szDate = new Date(mszCoreBuildTime);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

            return format.format(szDate) + " " + szCoreInfo;
        }

        return "";
    }

    public boolean SetSkinFlag(String szSkinFlag) {
        getInstance().SetModuleActions("SetSDKSkin", szSkinFlag, null);
        return true;
    }

    /**
     * Up to API 11 the field's input type is cleared. Later versions hide the soft keyboard for
     * the whole window and turn off the field's show-on-focus through reflection. Nothing happens
     * without a stored window.
     */
    public void HideSystemKeyboard(EditText view) {
        if (Build.VERSION.SDK_INT <= 11) {
            if (view != null) {
                view.setInputType(InputType.TYPE_NULL);
            }
        } else {
            Window window = getWindow();
            if (window != null) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                try {
                    Class<EditText> cls = EditText.class;
                    // Called through reflection; any failure is printed and the window-level
                    // hiding still applies.
                    Method method = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                    method.setAccessible(true);
                    method.invoke(view, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void InitLockJyTime() {
        tdxModuleInterface tmi = FindModuleInterfaceByName("tdxFrameworkModule");
        if (tmi == null)
            return;

        tmi.tdxSetModuleActions(mContext, "tdxFlushJYLockTime", "", null, null);
    }

    /**
     * Real display height minus the bottom of the visible window frame: 2340 and 2214 give 126.
     * Returns 0 without a window.
     */
    public int GetNotConsistentHeight() {
        if (getWindow() == null || getWindow().getDecorView() == null) {
            return 0;
        }
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = r.bottom;
        return getHeightDpi() - screenHeight;
    }

    /**
     * Needs a main activity. Reads the real height through reflection, and any failure returns 0,
     * which makes GetNotConsistentHeight negative.
     */
    private int getHeightDpi() {
        Display display = getInstance().getMainActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        try {
            Class<?> c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, realDisplayMetrics);
            return realDisplayMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Top of the visible window frame of an Activity; other contexts and null give 0.
     */
    public int GetStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        if (!(context instanceof Activity)) {
            return 0;
        }
        Rect outRect = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        return outRect.top;
    }

    /**
     * Builds external storage + "/Android/" + package name + "/tmp/", creating the folder on
     * demand, and returns the path with its trailing slash.
     */
    public String GetSdcardTmpPath() {
        String sdcardPath = Environment.getExternalStorageDirectory() + "/Android/" + mContext.getPackageName() + "/tmp/";
        File pathFile = new File(sdcardPath);
        if (!pathFile.exists())
            pathFile.mkdirs();
        return sdcardPath;
    }

    public void setJyMushQsVersionFlag(boolean bJyMushQsVersion) {
        mJyMushQsVersion = bJyMushQsVersion;
    }

    public boolean isJyMushQsVersion() {
        return mJyMushQsVersion;
    }


    private boolean mbCpImgToSdFlag = true;

    public boolean IsCpImgToSd() {
        return mbCpImgToSdFlag;
    }

    public void SetCpImgToSd(boolean bFlag) {
        mbCpImgToSdFlag = bFlag;
    }


    /**
     * Returns null without a context, handler or view manager. Otherwise the view is created,
     * stamped with its type and bundle, initialized with the shared handler, then switched with
     * tdxActivity(false); the steps run in that order, before the caller shows it.
     */
    public UIViewBase CreateViewBase(int nViewType, Bundle bundle) {
        if (mContext == null
                || tdxAppFuncs.getInstance().GetHandler() == null
                || tdxAppFuncs.getInstance().GetViewManage() == null)
            return null;

        UIViewManage viewMan = getInstance().GetViewManage();
        UIViewBase base = viewMan.CreateViewBase(mContext, nViewType, bundle);
        // Set here as well, so the view type is stamped whatever CreateViewBase assigned.
        base.mViewType = nViewType;
        base.setBundleData(bundle);
        base.InitView(getInstance().GetHandler(), mContext);

        base.tdxActivity(false);

        return base;
    }

    public void SetItemInfoClickProcess(ITdxItemClickInterface process) {
        mTdxItemInfoClickProcess = process;
    }

    public ITdxItemClickInterface GetItemInfoClickProcess() {
        return mTdxItemInfoClickProcess;
    }

    /**
     * Public and created in the constructor, so GetWebCacheDataMap never returns null unless a
     * caller assigns null.
     */
    public HashMap<String, String> mtdxWebCacheDataMap = null;

    public HashMap<String, String> GetWebCacheDataMap() {
        return mtdxWebCacheDataMap;
    }

    /**
     * Puts the value only while the map exists; a repeated key replaces its value.
     */
    public void SetWebCacheDataMap(String szKeyName, String szValue) {
        if (mtdxWebCacheDataMap != null)
            mtdxWebCacheDataMap.put(szKeyName, szValue);
    }

    private IRadioWebManageInterface mRadioWebManager;
    private ITdxRegWebManagerInterface mRegWebManager;

    public void RegiseterRadioWebManager(IRadioWebManageInterface iFace) {
        mRadioWebManager = iFace;
    }

    public IRadioWebManageInterface GetRadioWebManager() {
        return mRadioWebManager;
    }

    public void RegiseterWebManager(ITdxRegWebManagerInterface iFace) {
        mRegWebManager = iFace;
    }

    public ITdxRegWebManagerInterface GetRegWebManager() {
        return mRegWebManager;
    }

    /**
     * Scales a 1080x1920 reference size by the smaller of the width and height ratios: 720x1500
     * gives 0.667, so 30 becomes 20.
     */
    public int getMetricsSizeText(float pixels) {
        float fPhoneWidth = 1080;
        float fPhoneHeight = 1920;

        return Math.round(pixels * (Math.min((getInstance().GetWidth() / fPhoneWidth)
                , getInstance().GetHeight() / fPhoneHeight)));
    }

    /**
     * Total bytes of external storage as a decimal string. When storage is not mounted it shows a
     * toast and returns that message text instead of a number, so callers must not parse the reply
     * blindly.
     */
    public String getTotalMemory() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            String sdcard = sdcardDir.getAbsolutePath();
            StatFs statFs = new StatFs(sdcard);
            long blockSize = statFs.getBlockSize();
            String totalMemory = String.valueOf(statFs.getBlockCount() * blockSize);
            return totalMemory;
        } else {
            Toast.makeText(mContext, "sdcard不存在或未挂载", Toast.LENGTH_SHORT).show();
            return "sdcard不存在或未挂载";
        }
    }

    /**
     * Available bytes as a decimal string, or the same toast and message when storage is not
     * mounted.
     */
    public String getAvailMemory() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            String sdcard = sdcardDir.getPath();
            StatFs statFs = new StatFs(sdcard);
            // The block count is widened to long before multiplying, so large volumes do not
            // overflow int.
            long availableSize = (long) statFs.getAvailableBlocks() * statFs.getBlockSize();

            String availableMemory = String.valueOf(availableSize);
            return availableMemory;
        } else {
            Toast.makeText(mContext, "sdcard不存在或未挂载", Toast.LENGTH_SHORT).show();
            return "sdcard不存在或未挂载";
        }
    }

    public void RegisterTdxPushMsgClass(Class<?> tdxReceiverClass) {
        mPushMsgClass = tdxReceiverClass;
    }

    public Class<?> GetTdxPushMsgClass() {
        return mPushMsgClass;
    }

    /**
     * Instantiates the registered class through its public (Context) constructor and returns null
     * for a null context, no class, or a reflection failure. The class must extend
     * tdxRecPushMsgBase, since the cast is not caught.
     */
    public tdxRecPushMsgBase CreateRecPushMsgObject(Context context) {
        if (context == null) {
            return null;
        }

        tdxRecPushMsgBase tdxPush = null;

        if (mPushMsgClass == null) {
            return null;
        }

        Class[] arrClass = new Class[1];
        arrClass[0] = Context.class;

        try {
            Constructor<?> constructor;
            // getConstructor finds only public constructors taking exactly one Context.
            constructor = mPushMsgClass.getConstructor(arrClass);
            tdxPush = (tdxRecPushMsgBase) constructor.newInstance(context);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return tdxPush;
    }

    /**
     * tdxRecPushMsg serves until RegisterTdxPushMsgClass installs another class.
     */
    private Class<?> mPushMsgClass = tdxRecPushMsg.class;

    private int mAppStatus = 1;


    public void __SetTdxAppRunStat(int nAppStatus) {
        mAppStatus = nAppStatus;
    }

    public int GetTdxAppRunStat() {
        return mAppStatus;
    }

    private boolean mbUseZxSession = false;

    public void SetUseZxSession() {
        mbUseZxSession = true;
    }

    public boolean IsUseZxSession() {
        return mbUseZxSession;
    }


    /**
     * The old data is cleared first, so empty or invalid JSON leaves null. Subscribers are then
     * told through "tdxJYBSInfoUpdate", and a log line records the length, the error flag and the
     * login state for type -1.
     */
    public void SetHqggJyBSData(String szData) {
        mJsHqggJyBSData = null;
        int errflag = 0;
        int nlen = 0;
        try {
            if (!TextUtils.isEmpty(szData)) {
                nlen = szData.length();
                mJsHqggJyBSData = new JSONObject(szData);
            }
        } catch (Exception ex) {
            errflag = 1;
        }

        // Subscribers are notified even when parsing failed, so they must accept a null
        // GetHqggJyBSData.
        getInstance().SendSubscribeNotification("tdxJYBSInfoUpdate", "");
        getInstance().LogInFile("HqggBST SetHqggJyBSData DataLen:" + nlen + " ErrFlag:"
                + errflag + " IsJyLogin:" + IsJyLogin(-1));
        tdxLogOut.LogAllE("=HqggBST=", "===SetHqggJyBSData===");
    }

    public JSONObject GetHqggJyBSData() {
        return mJsHqggJyBSData;
    }

    public void SetWebViewPostMsgListener(ITdxAppCoreInterface.tdxCreateWebviewPostMsgListener createWebviewPostMsgListener) {
        mtdxCreateWebviewPostMsgListener = createWebviewPostMsgListener;
    }

    public ITdxAppCoreInterface.tdxCreateWebviewPostMsgListener getMtdxCreateWebviewPostMsgListener() {
        return mtdxCreateWebviewPostMsgListener;
    }

    public HashMap<String, Object> mWeakObjCache = null;

    /**
     * Entries live in a plain HashMap and stay until replaced; an empty key or null object is
     * ignored, and the map is created on first use.
     */
    public void SetWeakRefCache(String key, Object object) {
        if (TextUtils.isEmpty(key) || object == null)
            return;
        if (mWeakObjCache == null)
            mWeakObjCache = new HashMap<String, Object>();

        mWeakObjCache.put(key, object);

    }

    public Object GetWeakRefCache(String key) {
        if (TextUtils.isEmpty(key))
            return null;

        if (mWeakObjCache == null)
            return null;

        Object obj = mWeakObjCache.get(key);
        if (obj == null)
            return null;

        return obj;
    }

    public void setBottomSwitchTradeFlag(int nFlag) {
        mBottomSwitchTradeFlag = nFlag;
    }

    public int getBottomSwitchTradeFlag() {
        return mBottomSwitchTradeFlag;
    }

    /**
     * Starts the app's launch intent as a fresh task from the main activity, then kills the
     * current process. A main activity and a launch intent for the package must exist.
     */
    public void RestartApp(Context context) {

        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getInstance().getMainActivity().startActivity(intent);

        // The new task has already been handed to the system, so killing this process leaves the
        // relaunched activity running in a new one.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Rounds to the nearest pixel: 16 dp at density 2.75 gives 44.5, truncated to 44.
     */
    public int dp2px(Context context, int dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5);
    }

    private boolean mHasCheckAllScreen = false;
    private boolean mIsAllScreenDevice = false;

    /**
     * Checked once and cached; true on API 21 or later when the long side is at least 1.97 times
     * the short side. 1080x2340 (2.17) is true and 1080x1920 (1.78) is false.
     */
    public boolean isAllScreenDevice(Context context) {
        if (mHasCheckAllScreen) {
            return mIsAllScreenDevice;
        }
        mHasCheckAllScreen = true;
        mIsAllScreenDevice = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return mIsAllScreenDevice;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);
            float width, height;
            if (point.x < point.y) {
                width = point.x;
                height = point.y;
            } else {
                width = point.y;
                height = point.x;
            }
            // The sides are sorted first, so the check gives the same answer in either
            // orientation.
            if (height / width >= 1.97f) {
                mIsAllScreenDevice = true;
            }
        }
        return mIsAllScreenDevice;
    }


    private boolean mbUseAssetsFlag = false;

    public void __SetUseAssetsFlag() {
        mbUseAssetsFlag = true;
    }

    public boolean IsUseAssetsFlag() {
        return mbUseAssetsFlag;
    }

    public void setTdxLogLevel(boolean enable) {
        if (mRootView != null) {
            tdxParam param = new tdxParam();
            if (enable) {
                param.setTdxParam(0, 0, "4");
            } else {
                param.setTdxParam(0, 0, "0");
            }

            mRootView.OnViewNotify(RootView.MSG_SETLOGLEVEL, param);
        }
    }


    /**
     * Inclusive at both ends through exact millisecond equality, strictly between otherwise: with
     * a 9:00 to 15:00 window, 9:00 and 12:00 give true and 15:01 gives false.
     */
    public static boolean isEffectiveDate(Date nowTime, Date startTime, Date endTime) {

        // Needed because Calendar.after and before are strict and would reject the boundary times.
        if (nowTime.getTime() == startTime.getTime()
                || nowTime.getTime() == endTime.getTime()) {
            return true;
        }
        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);

        Calendar begin = Calendar.getInstance();
        begin.setTime(startTime);

        Calendar end = Calendar.getInstance();
        end.setTime(endTime);

        return date.after(begin) && date.before(end);
    }


    public boolean IsDisableLoginAlert() {
        if (GetTdxAndroidCore().GetSDKMode() == 3) {
            return true;
        }

        return false;
    }

    public boolean IsAgreePrivacyPolicy() {
        return IsAgreePrivacyPolicy(mContext);
    }

    private tdxSharedReferences mtdxSharedPreference = null;

    /**
     * SDK mode 3 always counts as accepted. Otherwise the "PrivacyFlag" value defaults to false;
     * the preference helper is built from the first context that reaches it and reused afterwards.
     */
    public boolean IsAgreePrivacyPolicy(Context context) {
        if (GetTdxAndroidCore().GetSDKMode() == 3) {
            return true;
        }

        Context pContext = context;
        if (pContext == null)
            pContext = mContext;
        // Shared with SetPrivacyPolicyFlag, so writes and reads use the same store.
        if (mtdxSharedPreference == null)
            mtdxSharedPreference = new tdxSharedReferences(pContext);

        boolean bFlag = mtdxSharedPreference.getBooleanValue("PrivacyFlag", false);
        return bFlag;
    }

    /**
     * Only levels 0 to 4 are sent, as text, and only when a root view exists; other values are
     * ignored.
     */
    public void setTdxLogLevel(int index) {
        if (index < 0 || index > 4)
            return;

        if (mRootView != null) {
            tdxParam param = new tdxParam();
            param.setTdxParam(0, 0, index + "");

            mRootView.OnViewNotify(RootView.MSG_SETLOGLEVEL, param);
        }
    }

    public void SetPrivacyPolicyFlag(boolean bFlag) {
        if (mtdxSharedPreference == null)
            mtdxSharedPreference = new tdxSharedReferences(mContext);
        mtdxSharedPreference.putValue("PrivacyFlag", bFlag);
    }

    /**
     * In YHTLOGINMODE 1 the "YHTLOGIN" item is opened through the item click process, which must
     * be set. Otherwise a view-open message with the same what code as OpenMainView goes to
     * mHandler.
     */
    public void jumpYhtLoginView(String szJsonPostMsg) {
        if (getInstance().GetQsCfgIntFrame("YHTLOGINMODE", 0) == 1) {
            tdxItemInfo pItemInfo = getInstance().FindTdxItemInfoByKey("YHTLOGIN");
            getInstance().GetItemInfoClickProcess().onClickZdyListItem(pItemInfo, null);
            return;
        }

        Bundle dataBundle = new Bundle();
        Message message;
        message = new Message();

        dataBundle.putString("tdxItemInfo", "GRZLYHTDL");
        message.what = 1342177281;

        // LOGINVIEWMODE 2 selects the phone-check view and switches the item key to "GRZL"; any
        // other mode keeps "GRZLYHTDL" with the service view.
        if (getInstance().GetQsCfgIntFrame("LOGINVIEWMODE", 0) == 2) {
            message.arg1 = UIViewDef.UIVIEW_VIEW_PHONECHECK_GH;
            dataBundle.putString("tdxItemInfo", "GRZL");
        } else {
            message.arg1 = UIViewDef.UIVIEW_VIEW_SERVICEYHTDL;
        }

        message.arg2 = 2;
        message.setData(dataBundle);

        mHandler.sendMessage(message);
    }

    public String GetTdxLogPath() {
        return getInstance().GetRootView().GetViewStringInfo(RootView.SYS_STR_GETLOGPATH);
    }


    /**
     * Throttled: after one request, further calls return false for 6 seconds, and also whenever
     * there is no root view. The reconnect itself is a root view notification.
     */
    public boolean ReconnectL2Hq() {
        if (mbReconnecL2HqFlag || mRootView == null)
            return false;

        mbReconnecL2HqFlag = true;
        // Clears the throttle flag after 6000 ms on the core handler, so mHandler must be set.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mbReconnecL2HqFlag = false;
            }
        }, 6000);

        mRootView.OnViewNotify(268464188, null);
        return true;
    }

    private boolean mbReconnecL2HqFlag = false;


    String fileName = "tdxWebSetLastingCacheData.txt";

    /**
     * Overwrites the file for the key with the value in the platform default charset; errors are
     * printed and the writer is closed in finally, which also closes the wrapped streams.
     */
    public void putString(String key, String value) {
        BufferedWriter bw = null;
        FileOutputStream out;
        try {
            out = new FileOutputStream(getWebSetLastingCacheDataPath(key));
            OutputStreamWriter osw = new OutputStreamWriter(out);
            bw = new BufferedWriter(osw);
            bw.write(value);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bw != null) {
                    bw.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Reads the key's file back, or "" when it is missing, since FileNotFoundException is an
     * IOException.
     */
    public String getString(String key) {
        StringBuilder sb = new StringBuilder();
        BufferedReader br = null;
        try {
            FileInputStream is = new FileInputStream(getWebSetLastingCacheDataPath(key));
            InputStreamReader isr = new InputStreamReader(is);
            br = new BufferedReader(isr);
            String mimeTypeLine = null;
            // readLine strips line breaks, so a stored "a\nb" comes back as "ab".
            while ((mimeTypeLine = br.readLine()) != null) {
                sb.append(mimeTypeLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    /**
     * The key becomes part of the file name as given: key "x" maps to GetUserTmpPath() +
     * "/tdxbs_x", and the tmp folder is created if needed.
     */
    private File getWebSetLastingCacheDataPath(String key) {
        String szFileName = "tdxbs_" + key;
        return new File(GetUserTmpPath(), szFileName);
    }


    /**
     * Read from the Frame section on every call; only the value 1 counts as the public version.
     */
    public boolean isTDXPublicVer() {
        return (getInstance().GetQsCfgIntFrame("TDXPublicVer", 0) == 1);
    }

    // short portrait screens scale vertically against a 16:9 reference width
    private float ProcessRate(int nWidth,int nHeight)
    {
        // Landscape or square sizes keep the plain width ratio.
        if (nWidth < nHeight) {
            float fScreenRate = 1.0f *nHeight/ nWidth;
            // Example: 1000x1200 has ratio 1.2, so the rate is 1200/1.77/480, about 1.41, instead
            // of 1000/480, about 2.08.
            if (fScreenRate < 1.425f) {
                fScreenRate = nHeight / 1.77f ;
                return fScreenRate / 480.0f;
            }
        }
        return nWidth / 480.0f;
    }
}
