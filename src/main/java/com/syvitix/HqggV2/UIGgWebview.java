/*
 * Shows a web page inside the quote detail page and bridges it to native quote services. The page
 * URL comes from the bundle's "webpage" entry or the item's run tag: a value starting with http:
 * or https: is loaded as it is, and anything else as a file under the user path's webApp/app
 * folder. initWebview runs once the view is active, loading the page and registering handlers for
 * page calls (resize, touch, click) and load events. InitState reloads the page for the current
 * security. File and info-title requests from the page go out through ReqFile and ReqInfoTitle,
 * and the replies return through SetViewInfo, which runs a javascript callback named by the page.
 */
package com.syvitix.HqggV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.Control.tdxWebView;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTxInterface.ITdxHqRecCallBack;
import com.syvitix.tdxUtil.tdxJsonIXComm;
import com.syvitix.tdxUtil.tdxLogOut;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIGgWebview extends UIHqggChildViewBase {

    /**
     * Counter shared by all instances; each InitView takes the next value as its web view ID,
     * starting at 1.
     */
    private static int mGGWebViewID = 1;
    private String mstrUrl;
    public tdxWebView mWebView;
    private String mszCode;
    private String mszZqmc;
    private int mSetcode;

    /**
     * Length requested (wantlen) in every MPFILEREQ; requests always start at position 0.
     */
    private static final int MAX_FILELEN = 30720;
    private boolean mWebViewInited = false;//webview是否初始化完成

    private static final int MSG_SHOWWEBVIEW = 1;
    /**
     * Fallback for InitState: if the page has not finished loading 1500 ms after it was hidden,
     * this message makes the web view visible again; LoadFinished cancels it and shows the view
     * itself.
     */
    private Handler mLocalHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_SHOWWEBVIEW) {
                if (null != mWebView && null != mWebView.GetWebView()
                        && mWebView.GetWebView().getVisibility() == View.INVISIBLE) {
                    mWebView.GetWebView().setVisibility(View.VISIBLE);
                }
            }
        }
    };

    public UIGgWebview(Context fContext) {
        super(fContext);
        mstrUrl = "";
        mszCode = "";
        mszZqmc = "";
        mSetcode = 0;
        mNativeClass = "CUIHqWebView";
    }

    @Override
    public View InitView(Handler fLocalHandler, Context fContext) {
        super.InitView(fLocalHandler, fContext);

        mWebView = new tdxWebView(mHandler, mContext, this, nNativeViewPtr, mGGWebViewID++, false);
        SetShowView(mWebView.GetShowView());
        // SetZqInfo may already have stored a security; when a code exists, it is also sent
        // through OnViewNotify with the market in slot 0 and the code in slot 1.
        mWebView.SetCurGgxInfo(mSetcode, mszCode);

        if (null != mszCode && !mszCode.isEmpty()) {
            tdxParam newParam = new tdxParam();
            newParam.setTdxParam(0, 0, "" + mSetcode);
            newParam.setTdxParam(1, 3, mszCode);

            this.OnViewNotify(2, newParam);
        }

        if (mWebView.GetShowView() != null)
            mWebView.GetShowView().setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));

        // When the view is not yet active, loading waits until tdxActivity or
        // SetViewActivityFlag(true) calls initWebview.
        if (mViewActivityFlag) {
            initWebview();
        }
        return mWebView.GetShowView();
    }

    private void initWebview() {
        // Called from InitView, InitState, tdxActivity and SetViewActivityFlag, but the flag lets
        // listeners register and the first URL load only once; with mWebView still null the flag
        // stays false, so a later call can retry.
        if (mWebViewInited || null == mWebView)
            return;

        mWebViewInited = true;
        mWebView.SetTdxViewOemListener(this.mOemListener);

        String localUrl = "file:///" + tdxAndroidCore.GetUserPath() + "webApp/app/" + mstrUrl;
        if (!TextUtils.isEmpty(mstrUrl) && (mstrUrl.startsWith("http:") || mstrUrl.startsWith("https:"))) {
            localUrl = mstrUrl;
        }

        mWebView.loadUrl(localUrl);

        mWebView.ForceCreateWebView();
        // Handled function names return "#ProcessED#"; every other name returns an empty string.
        mWebView.SetTdxWebCallListener(new tdxWebView.tdxWebCallListener() {
            @Override
            public String onTdxWebCall(String functName, String jsonParamStr, String jsZqCode, String onlyCode, tdxModuleInterface.tdxModeuleWebCallListener pListener) {
                if (TextUtils.equals(functName, "tdxSetWebviewSize")) {
                    // With run parameter IgnoreSetHeight equal to "1", the size request is
                    // acknowledged but not applied.
                    if (mTdxBaseItemInfo != null && TextUtils.equals(mTdxBaseItemInfo.getRunParamValue("IgnoreSetHeight"), "1")) {
                        return "#ProcessED#";
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(jsonParamStr);
                        int height = jsonObject.getInt("Height");
                        // A MATCH_PARENT view keeps its height; otherwise the page's Height in web
                        // pixels is converted by GetHeightByWebPX. Malformed JSON or a missing
                        // Height is logged and still reported as handled.
                        if (mWebView.GetShowView().getLayoutParams().height != ViewGroup.LayoutParams.MATCH_PARENT) {
                            mWebView.GetShowView().getLayoutParams().height = tdxAppFuncs.getInstance().GetHeightByWebPX(height);
                            mWebView.GetShowView().requestLayout();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return "#ProcessED#";
                } else if (TextUtils.equals(functName, "tdxWebTouch")) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonParamStr);
                        tdxLogOut.e("zzytest", jsonParamStr);
                        String Event = jsonObject.optString("Event");
                        if (TextUtils.isEmpty(Event)) {
                            return "#ProcessED#";
                        }
                        Message message = new Message();
                        message.what = 268488785;
                        tdxParam param = new tdxParam();
                        // DOWN and MOVE_X send STOP to the parent, and any other non-empty Event
                        // sends START; an empty Event sends nothing.
                        if (TextUtils.equals(Event, "DOWN") || TextUtils.equals(Event, "MOVE_X")) {
                            param.setTdxParam(0, 3, "STOP");
                        } else {
                            param.setTdxParam(0, 3, "START");
                        }
                        message.obj = param;
                        SendParentNotify(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return "#ProcessED#";
                }else if (TextUtils.equals(functName, "tdxHqggWebViewClick")) {
                    ProcessTdxHqggWebViewClick(jsonParamStr);
                    return "#ProcessED#";
                }
                return "";
            }
        });

        mWebView.SetTdxWebViewListener(new tdxWebView.tdxWebViewListener() {
            @Override
            public void onProgressChanged(int i, int i1) {
            }

            @Override
            public void beginLoadUrl(int i) {
            }

            @Override
            public void LoadFinished(int i) {
                // The page has loaded, so the pending fallback from InitState is cancelled and the
                // view is shown at once.
                mLocalHandler.removeMessages(MSG_SHOWWEBVIEW);
                mWebView.GetWebView().setVisibility(View.VISIBLE);
            }

            @Override
            public void onResetSize(int width, float contentHeightByPx) {
                ViewGroup.LayoutParams layoutParams = mWebView.GetShowView().getLayoutParams();
                // Only a WRAP_CONTENT view follows the content height the page reports; fixed and
                // MATCH_PARENT heights are left alone.
                if (layoutParams != null && layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    layoutParams.height = tdxAppFuncs.getInstance().GetHeightByWebPX((int) contentHeightByPx);
                    mWebView.GetShowView().requestLayout();
                }
            }
        });
    }

    @Override
    public void setBundleData(Bundle data) {
        super.setBundleData(data);
        if (null != data) {
            mstrUrl = data.getString("webpage");
        }
        // A non-empty bundle entry is used first; an empty or missing one falls back to the item's
        // run tag.
        if (TextUtils.isEmpty(mstrUrl)) {
            if (mTdxBaseItemInfo != null)
                mstrUrl = mTdxBaseItemInfo.mstrRunTag;
        }
    }

    /**
     * Opens the UI item whose ID is the page's openid and passes the current security as JSON
     * under "zqinfo"; empty input, bad JSON or an empty openid does nothing.
     */
    private void ProcessTdxHqggWebViewClick(String jsonParamStr) {
        if (TextUtils.isEmpty(jsonParamStr)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonParamStr);
            String form = jsonObject.optString("form","");
            int setcode = jsonObject.optInt("setcode",0);
            String code = jsonObject.optString("code","");
            String price = jsonObject.optString("price","");
            String bsflag = jsonObject.optString("bsflag","");
            String openid = jsonObject.optString("openid","");
            if (TextUtils.isEmpty(openid)) {
                return;
            }
            Bundle bd = new Bundle();
            bd.putString("zqinfo",GetJsZqInfoStr());
            tdxProcessHq.getInstance().OpenUIItemByID(openid,bd);
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Writes each value under two key sets, e.g. code "600000", name "X" and market 1 give
     * ZQCODE/zqdm "600000", ZQNAME/zqname "X" and ZQSETCODE/domain 1.
     */
    private String GetJsZqInfoStr(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ZQCODE",mszCode);
            jsonObject.put("ZQNAME",mszZqmc);
            jsonObject.put("ZQSETCODE",mSetcode);
            jsonObject.put("zqdm",mszCode);
            jsonObject.put("zqname",mszZqmc);
            jsonObject.put("domain",mSetcode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void InitState() {
        super.InitState();

        // With a web view already created, the page is scrolled to the top, rebound to the current
        // security and reloaded; without one, first-time initialisation runs if the view is
        // active.
        if (null != mWebView && null != mWebView.GetWebView()) {
            // Any fallback left from an earlier call is removed before a new one may be scheduled.
            mLocalHandler.removeMessages(MSG_SHOWWEBVIEW);
            if (mWebView.GetWebView().getScrollY() > 0)
                mWebView.GetWebView().scrollTo(0, 0);
            mWebView.SetCurGgxInfo(mSetcode, mszCode);

            String strReloadUrl = "file:///" + tdxAndroidCore.GetUserPath() + "webApp/app/" + mstrUrl;
            if (!TextUtils.isEmpty(mstrUrl) && (mstrUrl.startsWith("http:") || mstrUrl.startsWith("https:"))) {
                strReloadUrl = mstrUrl;
            }
            // When IsNeedReload reports a reload, the view is hidden until LoadFinished or, at the
            // latest, MSG_SHOWWEBVIEW after 1500 ms shows it again.
            if (mWebView.IsNeedReload(strReloadUrl)) {
                mWebView.GetWebView().setVisibility(View.INVISIBLE);
                mLocalHandler.sendEmptyMessageDelayed(MSG_SHOWWEBVIEW, 1500);
            } else {
                mWebView.GetWebView().setVisibility(View.VISIBLE);
            }

            // loadUrl runs in both branches; IsNeedReload only decides whether the view is hidden
            // in the meantime.
            mWebView.loadUrl(strReloadUrl);
            mWebView.SetTdxViewOemListener(this.mOemListener);
        } else if (mViewActivityFlag) {
            initWebview();
        }
    }

    @Override
    public void SetZqInfo(int setcode, String zqdm, String zqmc) {
        // Only stores the security, turning null into empty strings; InitView or InitState apply
        // it to the page.
        mSetcode = setcode;
        mszCode = zqdm == null ? "" : zqdm;
        mszZqmc = zqmc == null ? "" : zqmc;
    }

    @Override
    public View GetScrollView() {
        return mWebView.GetWebView();
    }

    @Override
    public void tdxActivity() {
        super.tdxActivity();
        initWebview();
    }

    @Override
    protected void SetViewActivityFlag(boolean bactive) {
        super.SetViewActivityFlag(bactive);
        if (bactive)
            initWebview();
    }

    @Override
    public void ExitView() {
        super.ExitView();

        if (null != mWebView)
            mWebView.destroy();
    }

    /**
     * Takes the replies from ReqFile and ReqInfoTitle and hands them to the page by loading a
     * javascript: URL; always returns 0.
     */
    public int SetViewInfo(String szTag, String szInfo) {

        String szJsMethod = "";

        if (szTag.equals("MPFILEREQ")) {

            String buf = "";
            String szattach = "";

            JSONObject jsonParam;
            try {
                jsonParam = new JSONObject(szInfo);
                buf = jsonParam.optString("buf");
                szattach = jsonParam.optString("tdx_attach");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (buf == null)
                return 0;

            // Escaped backslash sequences are removed as well as real CR/LF characters, and each
            // two-character \r\n form goes before the \n form, otherwise an escaped \r\n would
            // leave a stray \r behind.
            buf = buf.replace("\\r\\n", "");
            buf = buf.replace("\r\n", ""); // \r\n
            buf = buf.replace("\\n", "");
            buf = buf.replace("\n", ""); // \n

            String attname = "", filename = "";

            try {
                // Indexes follow the array onNotify builds for ReqFile: 1 is the page's file name,
                // 2 the requested file name and 3 the callback name.
                JSONArray jsArray = new JSONArray(szattach);
                attname = jsArray.getString(1);
                filename = jsArray.getString(2);
                szJsMethod = jsArray.getString(3);
            } catch (JSONException e) {
                e.printStackTrace();
                ToastTs("解析返回数据出错.");
                attname = "";
                filename = "";
            }

            // The callback name comes from the page, so only identifier-like names reach loadUrl;
            // after a parse failure it stays empty and nothing is sent.
            if (!isJsFunctionName(szJsMethod))
                return 0;

            // Example: callback "cb", page name "f", requested file "a.txt" and data "xyz" give
            // javascript:cb("a.txt","f",0,"xyz").
            String strUrl = "javascript:" + szJsMethod + "(" + JSONObject.quote(filename) + "," + JSONObject.quote(attname) + "," + 0 + "," + JSONObject.quote(buf) + ")";
            mWebView.loadUrl(strUrl);

        } else if (szTag.equals("InfoTitleReq")) {
            try {
                JSONObject jsonResult = new JSONObject(szInfo);
                String tdx_attach = jsonResult.optString("tdx_attach");
                // tdx_attach is removed so the page receives only the reply fields. The array is
                // [code, "mp_infotitle_req", callback], so for code "600000" and callback "cb" the
                // call is cb("mp_infotitle_req","600000",0,reply).
                jsonResult.remove("tdx_attach");
                JSONArray jsArray = new JSONArray(tdx_attach);
                String filename = jsArray.getString(0);
                String attname = jsArray.getString(1);
                String calluibackid = jsArray.getString(2);
                if (!isJsFunctionName(calluibackid))
                    return 0;
                String strUrl = "javascript:" + calluibackid + "(" + JSONObject.quote(attname) + "," + JSONObject.quote(filename) + "," + 0 + "," + JSONObject.quote(jsonResult.toString()) + ")";
                mWebView.loadUrl(strUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return 0;
    }

    @Override
    public int onNotify(int messageStatus, tdxParam tdxParam, long ptr) {

        switch (messageStatus) {

            // native file request from the web page
            case 1342177374:

                // Parameters: 0 code, 1 page file name, 2 JSON attachment, 3 callback name. The
                // name mp_infotitle_req selects the info-title request; any other name is handled
                // as a file request whose real file name comes from the attachment's filename
                // field.
                String zqdm = tdxParam.getParamByNo(0);
                String filename = tdxParam.getParamByNo(1);
                String szattach = tdxParam.getParamByNo(2);
                String calluibackid = tdxParam.getParamByNo(3);

                if (filename.equals("mp_infotitle_req")) {
                    JSONArray jsArray = new JSONArray();
                    jsArray.put(zqdm);
                    jsArray.put(filename);
                    jsArray.put(calluibackid);
                    String jsstr = jsArray.toString();
                    try {
                        JSONObject jsonParam = new JSONObject(szattach);
                        // The callback context travels inside the request under tdx_attach, where
                        // SetViewInfo reads it back.
                        jsonParam.put("tdx_attach", jsstr);
                        ReqInfoTitle(jsonParam.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {

                    tdxJsonIXComm jsonResult = new tdxJsonIXComm(szattach);

                    String reqFileName;

                    try {
                        jsonResult.GetString("filetype");
                        reqFileName = jsonResult.GetString("filename");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastTs("解析文件名出错.");
                        // Without a filename no request is sent, and the page gets no callback.
                        return 0;
                    }

                    int pos = 0;
                    int wantlen = MAX_FILELEN;

                    JSONArray jsArray = new JSONArray();
                    jsArray.put(zqdm);
                    jsArray.put(filename);
                    jsArray.put(reqFileName);
                    jsArray.put(calluibackid);
                    String jsstr = jsArray.toString();

                    // Every file request asks for MAX_FILELEN from position 0 with flag 0.
                    ReqFile(reqFileName, 0, pos, wantlen, jsstr);
                }
                break;

            case 1342177400:
                if (mOemListener != null) {
                    tdxCallBackMsg msg = new tdxCallBackMsg("HQSCEDIT");
                    mOemListener.onOemNotify(msg.GetMsgObj());
                }
                break;
        }
        // Every status, handled here or not, still reaches the base class.
        return super.onNotify(messageStatus, tdxParam, ptr);
    }

    public void ReqFile(String filename, long filetype, long pos, long wantlen, String attach) {

        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("filename", filename);
            jsonParam.put("flag", filetype);
            jsonParam.put("pos", pos);
            jsonParam.put("wantlen", wantlen);
            jsonParam.put("tdx_attach", attach);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // The fourth string of the reply is passed as the JSON body to SetViewInfo; an exception
        // is ignored, so the page then gets no callback.
        tdxTx.mtdxTxEngine.GetSessionMgrProtocol().SendHqReq("MPFILEREQ", jsonParam.toString(), new ITdxHqRecCallBack() {
            @Override
            public void onHqRec(Object o, int i, String s, String s1, String s2) {
                SetViewInfo("MPFILEREQ", s1);
            }

            @Override
            public void exception(int i, String s) {

            }
        });
    }

    public void ReqInfoTitle(String strJsonContent) {

        // As in ReqFile, the reply body goes to SetViewInfo and failures leave the page without a
        // callback.
        tdxTx.mtdxTxEngine.GetSessionMgrProtocol().SendHqReq("InfoTitleReq", strJsonContent, new ITdxHqRecCallBack() {
            @Override
            public void onHqRec(Object o, int i, String s, String s1, String s2) {
                SetViewInfo("InfoTitleReq", s1);
            }

            @Override
            public void exception(int i, String s) {

            }
        });
    }

    @Override
    public int JsTpAns(final int nWindowID, final String Code, final int Setcode, final String name, final String Msg, final String CalluibackID) {

        // Calls the page's callback with code, name, market and the message, with CRLF pairs
        // turned into <br />. A null, empty or non-identifier callback, or a null message, is
        // skipped.
        if (CalluibackID != null && CalluibackID.length() != 0 && null != Msg && isJsFunctionName(CalluibackID)) {
            String strUrl = "javascript:" + CalluibackID + "(" + JSONObject.quote(Code) + "," + JSONObject.quote(name) + "," + Setcode + "," + JSONObject.quote(Msg.replace("\r\n", "<br />")) + ")";
            mWebView.loadUrl(strUrl);
        }
        return 0;
    }

    /**
     * Only letters, digits, _, $ and dots are accepted, so a name like app.cb passes, while
     * anything with parentheses, quotes or spaces is rejected before it is put into a javascript:
     * URL.
     */
    private static boolean isJsFunctionName(String name) {
        if (TextUtils.isEmpty(name))
            return false;
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '_' && c != '$' && c != '.')
                return false;
        }
        return true;
    }
}
