/*
 * Hosts a tdxWebView inside a LinearLayout as a framework view, configured from run parameters and
 * bundle data. setBundleData must run before InitView, because InitView reads the flags, URL
 * parameter and stock code stored there. The page is loaded either from a network URL or from a
 * local file under the user path's webApp/app/ folder, with extra parameters appended by
 * AddUrlParameter. Lifecycle events are forwarded into page JS functions (tdxActivity,
 * tdxUnActivity, tdxRefresh). File requests from the page go out as "MPFILEREQ" through the
 * session protocol, and their replies return through OnHqRec and SetViewInfo to a JS callback. The
 * back key is routed to a page-defined function or the WebView history.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxFWRootView;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.Control.tdxWebView;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxUtil.StatusBarUtil;
import com.syvitix.tdxUtil.TdxFunctionUtil;
import com.syvitix.tdxUtil.tdxJsonIXComm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIZdyWebView extends UIViewBase implements tdxWebView.tdxWebViewListener {
    /**
     * Id given to the web view only when it shows a local file, both in InitView and in
     * ResetColorSet.
     */
    private static final int UIHQVIEW_WEBID = 0x1001;
    /**
     * ReqFile is called with position 0 and this length, so one file request asks for at most 30 *
     * 1024 = 30720 bytes.
     */
    private static final int MAX_FILELEN = 30*1024;  //每次请求30K文件
    private static final int JAMSG_SETGNINFO = 1;

    private tdxWebView mTdxWebView = null;
    /**
     * Non-null only after setBundleData received a bundle; InitView uses that to decide whether to
     * pass the stock code to the web view.
     */
    private Bundle mData = null;
    /**
     * Query text appended to every loaded URL by AddUrlParameter; may be null when the bundle
     * lacks "URLPARAM", which AddUrlParameter checks.
     */
    private String mstrParam = "";
    private boolean mbAotuRefresh = false;
    private int mPullMode = 0;
    private boolean mbUseWebTitle = false;     //打开网页时，是否用网页标题替换工具条内容
    /**
     * These three bundle values are joined with '|' into the bind data sent to mCreatorListener in
     * onNotify.
     */
    private String mstrPageID = "";
    private String mstrFuncName = "";
    private String mstrCallBack = "";
    private String mCode = "";
    private String mszName = "";
    private int mSetCode = 0;
    private tdxSessionMgrProtocol mtdxSessionMgrProtocol = null;
    /**
     * Last visible height seen by the layout listener; starting at 0 means the first layout pass
     * is always processed.
     */
    private int usableHeightPrevious = 0;

    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = null;
    /**
     * 1 turns on the keyboard-resize listener, hides the keyboard on deactivation and restores the
     * full height in ExitView.
     */
    private int mIsRedrawView = 0;
    private LinearLayout mLayout = null;

    /**
     * When 1, onHqRefresh no longer reloads the page.
     */
    private int mHqConnectedFlag = 0;
    /**
     * Name of a page JS function called on the back key; set from run parameters or a
     * "SetWebBackFunc" message; empty or null means default back handling.
     */
    private String mBackFunc = "";
    private int mProgressWebView = 0;
    private int mProgressWebViewColor = Color.RED;
    /**
     * 0 means no background color override is applied.
     */
    private int mBackColor;

    public UIZdyWebView(Context context) {
        super(context);

        mNativeClass = "CUIHqWebView";
        mPhoneTobBarTxt = "";
        mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
        mPhoneTopbarType = 14;

        // The field is still null at this point, so the session protocol is fetched once per
        // instance.
        if (mtdxSessionMgrProtocol == null) {
            mtdxSessionMgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
        }

        mBackColor = tdxColorSetV2.getInstance().GetDefaultColor("WebBackColor");

        mProgressWebViewColor = tdxColorSetV2.getInstance().GetDefaultColor("ProgressWebViewColor");
        // A color value of 0 counts as unset and falls back to red, so fully transparent black
        // cannot be configured here.
        if (mProgressWebViewColor == 0) {
            mProgressWebViewColor = Color.RED;
        }
    }

    @Override
    public void setBundleData(Bundle data) {
        super.setBundleData(data);

        // Run parameters are read before the null-bundle return, so they apply even when no bundle
        // is passed.
        if (mTdxBaseItemInfo != null) {
            String value = mTdxBaseItemInfo.getRunParamValue("AutoRefresh");
            if (value != null && !value.isEmpty() ){
                try {
                    // For example "2" enables auto refresh, while "0" or "-1" leave it off; a
                    // non-numeric value throws and is ignored.
                    int nv = Integer.parseInt(value);
                    if (nv > 0) {mbAotuRefresh = true;}
                } catch (Exception e) {}
            }

            value = mTdxBaseItemInfo.getRunParamValue("PullMode");
            // Only the exact text "1" enables these flags; "true" or "2" leave them off.
            if (value != null && value.equals("1")){mPullMode = 1;}

            value = mTdxBaseItemInfo.getRunParamValue("UseWebTitle");
            if (value != null && value.equals("1")){mbUseWebTitle = true;}

            value = mTdxBaseItemInfo.getRunParamValue("RedrawView");
            if (value != null && value.equals("1")){mIsRedrawView = 1;}

            value = mTdxBaseItemInfo.getRunParamValue("HqConnectedRefresh");
            if (value != null && value.equals("1")){mHqConnectedFlag = 1;}

            mBackFunc = mTdxBaseItemInfo.getRunParamValue("BackFunc");

            value = mTdxBaseItemInfo.getRunParamValue("ProgressWebView");
            if (value != null && value.equals("1")){mProgressWebView = 1;}
        }

        if(data == null){
            return;
        }

        mData = data;
        // Bundle.getString returns null for missing keys, so these fields can become null.
        mstrParam = mData.getString("URLPARAM");
        mstrPageID = mData.getString("tdxPageID");
        mstrFuncName = mData.getString("tdxFuncName");
        mstrCallBack = mData.getString("tdxCallBack");

        mCode = data.getString("zqdm");
        mSetCode = data.getInt("domain", 0);
        // The "zqinfo" JSON is used only when "zqdm" is missing or empty, and then it also
        // overrides "domain"; for example {"ZQCODE":"X","ZQSETCODE":1} gives mCode "X" and
        // mSetCode 1.
        if(data.containsKey("zqinfo") && TextUtils.isEmpty(mCode)){
            String codeinfo = data.getString("zqinfo", "");

            try{
                JSONObject jsonObject = new JSONObject(codeinfo);
                mCode = jsonObject.optString("ZQCODE", "");
                mszName = jsonObject.optString("ZQNAME", "");
                mSetCode = jsonObject.optInt("ZQSETCODE", 0);
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);

        mHandler = handler;
        // The V2 factory is tried first; a null result falls back to the plain constructor, so
        // mTdxWebView is non-null after this.
        mTdxWebView = tdxWebView.CreateTdxWebViewV2(mHandler, context, this, nNativeViewPtr, 0);
        if (mTdxWebView == null) {
            mTdxWebView = new tdxWebView(mHandler, context, this, nNativeViewPtr, 0);
        }

        if (mProgressWebView >= 1 && mTdxWebView != null) {
            mTdxWebView.addProgressWebview(mProgressWebViewColor, 3);
        }

        // Pull-to-refresh also needs touch focus so the pull gesture reaches the web view.
        if (mPullMode > 0) {
            //网页支持下拉刷新功能。
            mTdxWebView.SetPullToRefresh();
            mTdxWebView.requestFocusFromTouch();
        }

        if (mData != null) {
            mTdxWebView.SetCurGgxInfo(mSetCode, mCode);
        }

        LinearLayout mainView = new LinearLayout(context);
        SetShowView(mainView);

        if (mBackColor != 0){
            mTdxWebView.SetBackColor(mBackColor);
        }

        if (mTdxBaseItemInfo != null) {
            // A network run tag is loaded as is; otherwise the run tag is a path under the user
            // path's webApp/app/ folder, and only that branch sets the id and listener.
            if (mTdxBaseItemInfo.IsNetUrl()) {
                mTdxWebView.loadUrl(AddUrlParameter(mTdxBaseItemInfo.mstrRunTag));
            } else {
                mTdxWebView.setId(UIHQVIEW_WEBID);
                mTdxWebView.SetTdxWebViewListener(this);

                String szFileName = "file:///" + tdxAndroidCore.GetUserPath() + "webApp/app/" + mTdxBaseItemInfo.mstrRunTag;
                mTdxWebView.loadUrl(AddUrlParameter(szFileName));
            }
        }

        if (mbUseWebTitle){
            mTdxWebView.SetUseWebTitleFlag(true);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The web view fills the container, which is kept in mLayout for the keyboard and exit
        // handling.
        mainView.addView(mTdxWebView.GetShowView(), params);
        mLayout = mainView;
        if (mIsRedrawView == 1) {
            addLayoutListener(mainView);
        }

        return mainView;
    }

    private void addLayoutListener(final View main) {
        mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (main == null) return;

                // The height is written into these RelativeLayout parameters and takes effect
                // through requestLayout below.
                RelativeLayout.LayoutParams relParams = (RelativeLayout.LayoutParams) main.getLayoutParams();

                final Rect rect = new Rect();
                main.getWindowVisibleDisplayFrame(rect);
                // Visible window height, which shrinks when the soft keyboard covers part of the
                // window.
                int usableHeightNow = rect.bottom - rect.top;

                //完全透明状态栏(矩形高度包含状态栏)
                if (mTdxBaseItemInfo != null && !mTdxBaseItemInfo.HasTopBar() && tdxAppFuncs.getInstance().getIsTranslucentStatus() == 1) {
                    // With a translucent status bar and no top bar, the frame includes the status
                    // bar, so the bottom edge is used as the full height.
                    usableHeightNow = rect.bottom;
                }

                // Global layout fires on every layout pass; comparing with the previous height
                // avoids resizing again when nothing changed.
                if (usableHeightNow != usableHeightPrevious) {
                    int usableHeightSansKeyboard = main.getRootView().getHeight();
                    int heightDifference = usableHeightSansKeyboard - usableHeightNow;
                    // The keyboard counts as open when more than a quarter of the root height is
                    // hidden: root 2000 and visible 1200 gives 800 > 500, so open; visible 1900
                    // gives 100, so closed.
                    if (heightDifference > (usableHeightSansKeyboard / 4)) {
                        //view被键盘遮住的部分

                        if (Build.VERSION.SDK_INT > 19) {

                            if ((mTdxBaseItemInfo != null && !mTdxBaseItemInfo.HasTopBar())) {
                                relParams.height = usableHeightNow;
                            } else {
                                relParams.height = usableHeightNow - tdxAppFuncs.getInstance().GetTopBarHeight();
                            }
                        } else {
                            if ((mTdxBaseItemInfo != null && !mTdxBaseItemInfo.HasTopBar())) {
                                //完全透明状态栏(矩形高度包含状态栏)
                                if (tdxAppFuncs.getInstance().getIsTranslucentStatus() == 1) {
                                    relParams.height = usableHeightNow;
                                } else {
                                    relParams.height = usableHeightNow - StatusBarUtil.getStatusBarHeight(mContext);
                                }

                            } else {
                                relParams.height = usableHeightNow - tdxAppFuncs.getInstance().GetTopBarHeight() - StatusBarUtil.getStatusBarHeight(mContext);
                            }
                        }

                    } else {
                        //键盘收回时
                        relParams.height = usableHeightNow;
                    }
                    // Applies the new height and then records it, so the next pass only reacts to
                    // a further change.
                    main.requestLayout();
                    usableHeightPrevious = usableHeightNow;
                }
            }
        };
        main.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    //自定义参数转换
    public String AddUrlParameter(String szUrl) {
        // Null or empty input yields an empty string, which callers pass to loadUrl.
        if( szUrl == null || szUrl.isEmpty() ){
            return "";
        }

        String szFilePath = szUrl;
        // The placeholder is replaced by the status/title height number from tdxAppFuncs.
        if (szFilePath.contains("#STATUSHEIGHT#")){
            //替换为状态栏高度
            szFilePath = szFilePath.replace("#STATUSHEIGHT#", tdxAppFuncs.getInstance().GetStateTitleHeight()+"");
        }

        // javascript: URLs never get the parameter. For example, with "y=2", "a.html" becomes
        // "a.html?y=2" and "a.html?x=1" becomes "a.html?x=1&y=2"; the check looks for "?" anywhere
        // in the URL.
        if ( mstrParam != null && !mstrParam.isEmpty() && !szFilePath.contains("javascript:") ){
            if ( !szFilePath.contains("?")){
                //没有"?"
                szFilePath = szFilePath + "?" +mstrParam;
            }else {
                //有"?"
                szFilePath = szFilePath + "&" +mstrParam;
            }
        }

        return szFilePath;
    }

    @Override
    public int onNotify(int wParam, tdxParam pParamInfo, long lParam) {
        switch (wParam) {
            case 268464169:
                //触发刷新行情
                if (mTdxWebView != null){
                    // On this notification the page's tdxActivity and then tdxRefresh JS functions
                    // are invoked.
                    mTdxWebView.loadUrl("javascript:tdxActivity()");
                    mTdxWebView.loadUrl("javascript:tdxRefresh()");
                }
                break;
            case 1342177374:
                // Four positional parameters: name, file path, JSON options and attach text; the
                // attach text later serves as the JS callback name.
                String szName     = pParamInfo.getParamByNo( 0);
                String szFilePath = pParamInfo.getParamByNo( 1);
                String szParam    = pParamInfo.getParamByNo( 2);
                String szAttach   = pParamInfo.getParamByNo( 3);

                tdxJsonIXComm jxComm = new tdxJsonIXComm(szParam);
                String szFileName;
                try {
                    // "filetype" is read but its value is not used; a parse failure toasts and
                    // returns 0 without calling super.onNotify.
                    jxComm.GetString("filetype");
                    szFileName = jxComm.GetString("filename");
                }catch(JSONException e){
                    e.printStackTrace();
                    ToastTs("解析文件名出错.");
                    return 0;
                }

                // Context array in the order [name, path, filename, attach]; SetViewInfo reads
                // index 1 as path, 2 as file name and 3 as the JS callback.
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(szName);
                jsonArray.put(szFilePath);
                jsonArray.put(szFileName);
                jsonArray.put(szAttach);

                // Flag 0 and position 0, so the request starts at the file's beginning.
                ReqFile(szFileName, 0, 0, MAX_FILELEN, jsonArray.toString());

                break;
            case 1342177451:
                if (mCreatorListener != null){
                    String type = pParamInfo.getParamByNo(0);
                    String tdx_obj = pParamInfo.getParamByNo(1); //JSON数据
                    String callback = pParamInfo.getParamByNo(2);//回调ID

                    // For example, page "P", func "F", callBack "C", type "T" and callback "7"
                    // give "P|F|C|T|7"; a null field appears as the text "null".
                    String bindData = mstrPageID + "|" +
                            mstrFuncName + "|" + mstrCallBack + "|" +
                            type + "|" +
                            callback;

                    mCreatorListener.OnNotifyCreator(bindData, tdx_obj);
                }
                break;

           default:
               break;
        }
        // Every case except the file-name parse failure also reaches the base handler.
        return super.onNotify(wParam, pParamInfo, lParam);
    }

    @Override
    protected int onCallBackMsgNotify(JSONObject pJSON) {
        try {
            // A missing MSGTYPE throws and is caught, so the base handler still runs.
            String szMsgID = pJSON.getString("MSGTYPE");
            if (szMsgID.equalsIgnoreCase("WebZdyBtnClick")){
                String szBtnFName = pJSON.getString("PARAM0");
                if (szBtnFName != null && !szBtnFName.isEmpty()){
                    // For example PARAM0 "onSave" produces "javascript:onSave()".
                    String strJS = "javascript:"+szBtnFName+"()";
                    if (mTdxWebView != null){
                        mTdxWebView.loadUrl(strJS);
                    }
                }
            }else if(szMsgID.equalsIgnoreCase("SetWebBackFunc")){
                // optString gives "" when PARAM0 is absent, which clears the back function and
                // restores default back handling.
                mBackFunc = pJSON.optString("PARAM0");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return super.onCallBackMsgNotify(pJSON);
    }

    public void ReqFile(String szFileName,long lFlag,long lPos,long lLen,String szOtherParam)
    {
        // "tdx_attach" carries the context array unchanged, so the reply can be matched to its
        // path, file name and callback.
        JSONObject json = new JSONObject();
        try {
            json.put("filename", szFileName);
            json.put("flag", lFlag);
            json.put("pos", lPos);
            json.put("wantlen", lLen);
            json.put("tdx_attach", szOtherParam);
        }catch(JSONException e){
            e.printStackTrace();
            tdxAppFuncs.getInstance().ToastTs("发送请求失败.");
            return;
        }

        // This instance is passed as the receiver; OnHqRec below hands successful replies to
        // SetViewInfo.
        mtdxSessionMgrProtocol.SendHqReq("MPFILEREQ", json.toString(),this);
    }

    @Override
    public void OnHqRec(int iErrID, String szHqType, String szJson, String szReq, Object pContext) {
        // Every successful reply is treated as an "MPFILEREQ" result, whatever szHqType holds.
        if (iErrID == 0){
            //返回成功.
            SetViewInfo("MPFILEREQ", szJson);
        }else{
            ToastTs("返回数据出错.");
        }
    }

    @Override
    public void onHqRefresh() {
        super.onHqRefresh();
        //刷新行情的时候，刷新一次页面
        if (mTdxWebView != null) {
            // With HqConnectedRefresh set, quote refreshes leave the page as it is.
            if (mHqConnectedFlag < 1) {
                mTdxWebView.Refresh();
            }
        }
    }

    public int SetViewInfo(String szFuncID, String szJson){
        String szBuf = "";
        String path = "";
        String szFileName = "";
        String fun_atta = "";
        String strJS = "";
        String szCallBackFunc = "";

        // Only "MPFILEREQ" is handled; other IDs do nothing and return 0.
        if ( szFuncID.equals("MPFILEREQ")) {
            //请求文件返回
            try {
                JSONObject Json = new JSONObject(szJson);
                szBuf = Json.optString("buf");
                fun_atta = Json.optString("tdx_attach");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (szBuf == null){
                return 0;
            }
            // The escaped "\r\n" text is removed before "\n", otherwise removing "\n" first would
            // leave a stray "\r" from that sequence.
            szBuf = szBuf.replace("\\r\\n", "");
            szBuf = szBuf.replace("\r\n", "");
            szBuf = szBuf.replace("\\n", "");
            szBuf = szBuf.replace("\n", "");

            try {
                // Indexes follow the array built in onNotify: 1 path, 2 file name, 3 callback.
                JSONArray jsonArray = new JSONArray(fun_atta);
                path = jsonArray.getString(1);
                szFileName = jsonArray.getString(2);
                szCallBackFunc = jsonArray.getString(3);
            } catch (JSONException e) {
                e.printStackTrace();
                ToastTs("解析返回数据出错.");
                path = "";
                szFileName = "";
            }

            // Produces callback('name','path',0,'data'), with each string escaped so it stays
            // inside its single quotes.
            strJS = "javascript:" + szCallBackFunc + "('" + escapeJsString(szFileName) + "','" + escapeJsString(path) + "',0,'" + escapeJsString(szBuf) + "')";
            mTdxWebView.loadUrl(strJS);
        }

        return 0;
    }

    private static String escapeJsString(String s) {
        // String.valueOf turns a null argument into the text "null" instead of throwing.
        String str = String.valueOf(s);
        StringBuilder sb = new StringBuilder(str.length() + 16);
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c < 0x20 || c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>'
                    || c == '%' || c == '&' || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    public void ResetColorSet() {
        super.ResetColorSet();
        // Repeats InitView's URL choice and reload so the page picks up the new color set.
        if (mTdxBaseItemInfo.IsNetUrl()) {
            mTdxWebView.loadUrl(AddUrlParameter(mTdxBaseItemInfo.mstrRunTag));
        } else {
            mTdxWebView.setId(UIHQVIEW_WEBID);
            mTdxWebView.SetTdxWebViewListener(this);

            String szFileName = "file:///" + tdxAndroidCore.GetUserPath() + "webApp/app/" + mTdxBaseItemInfo.mstrRunTag;
            mTdxWebView.loadUrl(AddUrlParameter(szFileName));
        }
        if (mBackColor != 0){
            mTdxWebView.SetBackColor(mBackColor);
        }
    }

    /**
     * These listener callbacks are no-ops here.
     */
    @Override
    public void beginLoadUrl(int iType) {}

    @Override
    public void LoadFinished(int iType) {}

    @Override
    public void onProgressChanged(int ucTitleFlag, int ilevel) {}

    @Override
    public void onResetSize(int iWidth, float iHeight) {}

    @Override
    public int JsTpAns(int nTxID,
                       String sFunID,
                       int nErrCode,
                       String sTxData,
                       String sErrInfo,
                       String sParam) {

        String strJS = "";
        // Runs only with a non-empty callback name and non-null error text; nErrCode is inserted
        // unquoted as a number.
        if (sParam != null && !(sParam.length() == 0) && sErrInfo != null) {
            strJS = "javascript:" + sParam + "('" + escapeJsString(sFunID) + "','" + escapeJsString(sTxData) + "'," + nErrCode + ",'" + escapeJsString(sErrInfo.replace("\r\n", "<br />")) + "')";
            mTdxWebView.loadUrl(strJS);
        }
        return 0;
    }

    @Override
    public void tdxActivity()
    {
        super.tdxActivity();

        // With AutoRefresh the page reloads before its tdxActivity function is called.
        if ( mbAotuRefresh ){
            if ( mTdxWebView != null ) {
                mTdxWebView.Refresh();
            }
        }

        if (mTdxWebView != null){ mTdxWebView.loadUrl("javascript:tdxActivity()");}

        // A page without a top bar under a translucent status bar sets the status bar state
        // itself.
        if(mTdxBaseItemInfo != null && !mTdxBaseItemInfo.HasTopBar() && tdxAppFuncs.getInstance().getIsTranslucentStatus() == 1){
            TdxFunctionUtil.setStatusBarState(mContext, 0);
        }

        //尝试开启硬件加速。
        if (mTdxWebView != null && mTdxWebView.GetWebView() != null) {
            // The hardware layer is used while active and switched to software in tdxUnActivity.
            mTdxWebView.GetWebView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    @Override
    public void tdxUnActivity()
    {
        super.tdxUnActivity();

        // Restores the drawer status bar color to the top bar's background color when leaving.
        if (tdxAppFuncs.getInstance().getIsTranslucentStatus() == 1) {
            StatusBarUtil.setColorForDrawerLayout(tdxAppFuncs.getInstance().getMainActivity(),
                    tdxFWRootView.getInstance().GetSlidingMenu(),
                    tdxColorSetV2.getInstance().GetTopBarColor("BackColor"),
                    0);
        }

        if (mTdxWebView != null) {
            mTdxWebView.loadUrl("javascript:tdxUnActivity()");
        }

        if (mTdxWebView != null && mTdxWebView.GetWebView() != null) {
            mTdxWebView.GetWebView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // Hides the soft keyboard only in redraw mode, using the container's window token.
        if (mIsRedrawView == 1) {
            //Service的方式获得InputMethodManager
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive())
                imm.hideSoftInputFromWindow(mLayout.getWindowToken(), 0);
        }

        if (mTdxWebView != null) {
            mTdxWebView.loadUrl("javascript:tdxUnActivity()");
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {    //如果返回点击
            // With a back function set, the key is always consumed here, whatever the page then
            // does.
            if (mBackFunc != null && !mBackFunc.isEmpty()) {
                if (mTdxWebView != null) {
                    //action with web back..
                    int iCheckBackFunc = tdxAppFuncs.getInstance().GetQsCfgIntFrame("WEBVIEWUSEZDYBACKV2", 0);
                    final String szJsFunc = "javascript:" + mBackFunc + "()";
                    String szCheckJsFunc = String.format("javascript:typeof window.%s", mBackFunc);

                    int iOS = Build.VERSION.SDK_INT;
                    if (iCheckBackFunc == 0 || iOS < 19) {
                        mTdxWebView.loadUrl(szJsFunc);
                    } else {
                        if (mTdxWebView.GetWebView() != null) {
                            mTdxWebView.GetWebView().evaluateJavascript(szCheckJsFunc, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    // The result is JSON text such as "\"function\""; anything
                                    // else goes back in history or, with no history, sends message
                                    // 1342177300 with arg1 1 to the app handler.
                                    if (value != null && value.contains("function")) {
                                        mTdxWebView.loadUrl(szJsFunc);
                                    } else {
                                        WebView webView = mTdxWebView.GetWebView();
                                        if (webView != null && webView.canGoBack()) {
                                            webView.goBack();
                                        } else {
                                            Message msg = new Message();
                                            msg.what = 1342177300;
                                            msg.arg1 = 1;
                                            tdxAppFuncs.getInstance().GetHandler().sendMessage(msg);
                                        }
                                    }
                                }
                            });
                        }
                    }
                    return true;
                }
            }else if(mTdxBaseItemInfo !=  null && mTdxBaseItemInfo.mstrTool.contains("Close") && event != null) {
                //如果运行参数包含关闭按钮

                if (mTdxWebView != null){
                    WebView webView = mTdxWebView.GetWebView();
                    if (webView!= null && webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected String GetCientOperaInfoParam() {
    	if(mTdxWebView!= null) {
    		// Uses the current URL, or the run parameter when the web view has none yet.
    		String szUrl = mTdxWebView.getUrl();
    		if(szUrl == null && mTdxBaseItemInfo != null) {
    			szUrl = mTdxBaseItemInfo.mstrRunParam;
    		}

    		szUrl = (szUrl == null)?"":szUrl;

    		// The id is taken from "clickindex", then "id", then from the page path.
    		String strSlectID = tdxAppFuncs.getInstance().getUrlValueByNameEx(szUrl,"clickindex");
    		if(strSlectID == null || strSlectID.isEmpty()) {
        		strSlectID = tdxAppFuncs.getInstance().getUrlValueByNameEx(szUrl,"id");
        	}

    		if(strSlectID == null || strSlectID.isEmpty()) {
        		String szActionParam = szUrl.split("\\?")[0];
        		if(szActionParam != null && !szActionParam.isEmpty()) {
        			if(szActionParam.startsWith("http")) {
        				return szActionParam;
        			}else {
        				String szLocal = szActionParam.replace(tdxAppFuncs.getInstance().GetUserDataPath() + "webApp/app/", "");
            			if(szLocal.startsWith("file://")) {
            				strSlectID = szLocal.replaceFirst("file://", "");
            			}
        			}
        		}
        	}

    		return strSlectID;
    	}

        return super.GetCientOperaInfoParam();
    }
    
    @Override
    protected String GetCientOperaInfoOtherParam() {
        if(mTdxWebView!= null) {
    		String szUrl = mTdxWebView.getUrl();
    		if(szUrl == null && mTdxBaseItemInfo != null) {
    			szUrl = mTdxBaseItemInfo.mstrRunParam;
    		}
    		
    		szUrl = (szUrl == null)?"":szUrl;
    		String szActionParam = szUrl;

    		// Same prefix removal without dropping the query, giving {"file":"m.html?k=1"} for the
    		// example above.
    		szActionParam = szActionParam.replace(tdxAppFuncs.getInstance().GetUserDataPath() + "webApp/app/", "");
    		if(szActionParam.startsWith("file://")) {
    			szActionParam = szActionParam.replaceFirst("file://", "");
			}

    		JSONObject json = new JSONObject();
			try {
				json.put("file", szActionParam);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
    		return json.toString();
    	}
        
        return super.GetCientOperaInfoOtherParam();
    }

    @Override
    public void ExitView() {
        // Returns at once when the exit flag is already set, so the teardown runs at most once.
        if (mbViewExitFlag) {
            return;
        }
        super.ExitView();

        if (mIsRedrawView == 1 && mOnGlobalLayoutListener != null) {
            // Restores the full root height before removing the listener, so the view is not left
            // shrunk by an open keyboard.
            RelativeLayout.LayoutParams relParams = (RelativeLayout.LayoutParams) mLayout.getLayoutParams();
            if (relParams != null) {
                relParams.height = mLayout.getRootView().getHeight();
            }
            mLayout.requestLayout();
            mLayout.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }

        if (mTdxWebView != null) {
            // The web view is destroyed last, after the layout no longer listens for changes.
            mTdxWebView.destroy();
        }
    }

    @Override
    public void tdxReStartActivity() {
        if (mTdxWebView != null) {
            // The page's tdxActivity runs before the base restart handling.
            mTdxWebView.loadUrl("javascript:tdxActivity()");
        }

        super.tdxReStartActivity();
    }
}
