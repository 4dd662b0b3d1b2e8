/*
 * Hosts a web page inside a tdxWebView and bridges calls between that page's JavaScript and the
 * native host. setBundleData is expected to run before InitView, because it sets the page URL, the
 * security code and the pull and progress flags that InitView reads when it builds the web view.
 * InitState reloads the page. When the page asks for a file or an info title, the request arrives
 * in onNotify and is passed to the controller. The answer comes back through SetViewInfo or
 * JsTpAns, which call a JavaScript callback named by the page, passing string arguments escaped by
 * jsStringEscape. A non-empty 2FA session name triggers enter and quit notices to the creator
 * listener and is attached to auth info forwarded from the page.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.Control.tdxWebView;
import com.syvitix.tdxUtil.tdxJsonIXComm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIHqFindView extends UIViewBase{

     /**
      * Receives the file and info-title requests built in onNotify.
      */
     private UIHqFindViewController mFindViewController = null;
     private tdxWebView mWebView = null;
     private RelativeLayout mLayout = null;

     /**
      * Page to load. It is relative to the user path's webApp/app folder unless it starts with
      * http. It is overwritten in setBundleData by the bundle's webpage value or the item's run
      * tag.
      */
     private String mstrUrl = "";
     /**
      * Set to 1 only when the item's PullMode run parameter is "1". A value above 0 enables
      * pull-to-refresh on the web view.
      */
     private int mPullMode = 0;

    /**
     * Non-empty only when the bundle carries a 2FASession. That makes InitView and ExitView notify
     * the creator, and it is included as "session" in the auth info sent on.
     */
    private String msz2FASesionName = "";

     /**
      * Identifier passed to both web view constructors in InitView.
      */
     private final static int UIFIND_VIEW = 40961;
     private String mCode = "";
     private String mszName = "";
     private int mSetCode = 0;
    private int mProgressWebView = 0;//是否显示web进度条
    private int mProgressWebViewColor = Color.RED;//web进度条颜色
    /**
     * Maximum length passed to ReqFile for each file request from the page.
     */
    private final static int MAX_FILELEN = 30720;

     public  UIHqFindView(Context context)
    {
        super(context);
        mPhoneTobBarTxt = "发  现";
        mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
        mPhoneTopbarType =40;
        mstrUrl = "mainhtml/find/find.html";
        mFindViewController = new UIHqFindViewController(context,this);

        // A color of 0 from the color set is treated as unset and falls back to red.
        mProgressWebViewColor = tdxColorSetV2.getInstance().GetDefaultColor("ProgressWebViewColor");
        if(mProgressWebViewColor==0) mProgressWebViewColor = Color.RED;
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler,context);
        mHandler = handler;
        // A new layout is built on every InitView call, while the web view is only created when it
        // is still null.
        mLayout = new RelativeLayout(context);
        this.SetShowView(mLayout);

        RelativeLayout.LayoutParams layoutParamsWW = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);


        //2fa处理
        if(null!=msz2FASesionName && !msz2FASesionName.isEmpty()&& null!= mCreatorListener) {
            mCreatorListener.OnNotifyCreator("Enter2FaAuthView",msz2FASesionName);
        }


        if(null == mWebView)
        {
            // The factory method may return null, in which case the plain constructor builds the
            // view instead.
            mWebView = tdxWebView.CreateTdxWebViewV2(mHandler, context, this, 0, UIFIND_VIEW);
            if (null==mWebView)
            {
                mWebView = new tdxWebView(mHandler, context, this, 0, UIFIND_VIEW);
            }
            if (mProgressWebView>=1&&null!=mWebView){
                mWebView.addProgressWebview(mProgressWebViewColor,3);
            }
            // Pull-to-refresh only applies when PullMode was "1". onHqRefresh then reloads the
            // page.
            if(mPullMode > 0){
                mWebView.SetPullToRefresh();
                mWebView.requestFocusFromTouch();
            }

            mWebView.SetCurGgxInfo(mSetCode, mCode);
            String strPath = "file:///"+ tdxAndroidCore.GetUserPath() + "webApp/app/" +this.mstrUrl;
            // http URLs are loaded as given. Anything else is resolved under the local webApp/app
            // folder.
            if(mstrUrl.startsWith("http"))
            {
                strPath = mstrUrl;
            }
            // This check runs after the http check, so this page always gets a local path with the
            // market and code appended, e.g. setcode 1 and code 600000 give
            // "...stockalert/set.html?setcode=1&code=600000".
            if (!TextUtils.isEmpty(mstrUrl) && mstrUrl.equals("stockalert/set.html")){
                strPath = "file:///"+ tdxAndroidCore.GetUserPath() + "webApp/app/" +this.mstrUrl  +"?setcode="+mSetCode+"&code="+mCode;
            }

            if(mTdxBaseItemInfo != null)
            {
                String szUseWebTitle = mTdxBaseItemInfo.getRunParamValue("UseWebTitle");
                if(szUseWebTitle != null && szUseWebTitle.equals("1"))
                {
                    mWebView.SetUseWebTitleFlag(true);
                }
            }
 
            mWebView.loadUrl(strPath);
            mWebView.SetTdxViewOemListener(mOemListener);
            // Handles two bridge call names and returns "#ProcessED#" for them. Any other name
            // returns "#NoProcess#".
            mWebView.SetTdxWebCallListener(new tdxWebView.tdxWebCallListener(){
                @Override
                public String onTdxWebCall(String callFuncName, String params, String strFuncNo, String strSubFuncNo, tdxModuleInterface.tdxModeuleWebCallListener listener) {

                    if(TextUtils.equals(callFuncName, "tdxXGT2fainform"))
                    {
                        try {
                            JSONObject jsonParams = new JSONObject(params);
                            int flag = jsonParams.optInt("flag",0);
                            String authinfo = jsonParams.optString("authinfo");
                            // With flag 1, the auth info is forwarded from a runnable posted to
                            // mHandler, so the creator listener is called on the handler's thread.
                            // Any other flag only sends an empty message.
                            if(flag == 1){
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(null!= mCreatorListener) {
                                            JSONObject b =  new JSONObject();
                                            try {
                                                b.put("authinfo",authinfo);
                                                b.put("session",msz2FASesionName);
                                                mCreatorListener.OnNotifyCreator("Set2FAAuthInfo", b.toString());
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                            }
                            else
                            {
                                mHandler.sendEmptyMessage(0x50000014);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return "#ProcessED#";
                    }else if(TextUtils.equals(callFuncName, "tdxWebTouch")){
                        try {
                            JSONObject jsonData = new JSONObject(params);
                            String szTouchMode =  jsonData.optString("Event");
                            // A call without an Event value is reported as handled but does
                            // nothing.
                            if(TextUtils.isEmpty(szTouchMode)){
                                return "#ProcessED#";
                            }
                            Message msg = new Message();
                            msg.what = 0x1000D051;
                            tdxParam param = new tdxParam();
                            // DOWN or MOVE_X asks the parent to stop via the "STOP" parameter.
                            // Every other event, e.g. UP, sends "START".
                            if(TextUtils.equals(szTouchMode,"DOWN") || TextUtils.equals(szTouchMode,"MOVE_X")){
                                param.setTdxParam(0,3,"STOP");
                            }else{
                                param.setTdxParam(0,3,"START");
                            }
                            msg.obj = param;
                            SendParentNotify(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return "#ProcessED#";
                    }
                    return "#NoProcess#";
                }
            });
        }

        mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));

        mLayout.addView(mWebView.GetShowView(), layoutParamsWW);

        return mLayout;
    }



    @Override
    public void InitState() 
    {
    	// Does nothing beyond the base class until InitView has created the web view.
    	super.InitState();
        if (null!=mWebView)
        {
            mWebView.SetCurGgxInfo(this.mSetCode, this.mCode);
            String strPath = "file:///"+ tdxAndroidCore.GetUserPath() + "webApp/app/" +this.mstrUrl ;
            if (!TextUtils.isEmpty(mstrUrl) && mstrUrl.equals("stockalert/set.html")){
                strPath = "file:///"+ tdxAndroidCore.GetUserPath() + "webApp/app/" +this.mstrUrl  +"?setcode="+mSetCode+"&code="+mCode;
            }

            if(mTdxBaseItemInfo != null)
            {
                String szUseWebTitle = mTdxBaseItemInfo.getRunParamValue("UseWebTitle");
                if(szUseWebTitle != null && szUseWebTitle.equals("1"))
                {
                    mWebView.SetUseWebTitleFlag(true);
                }
            }
            
            mWebView.loadUrl(strPath);
            mWebView.SetTdxViewOemListener(mOemListener);
        } 

    }
    @Override
    public void setBundleData(Bundle b) {
        super.setBundleData(b);
        if(b != null)
        {
            // These reads replace the previous URL, code and session with null when the keys are
            // absent. The URL case is handled by the fallback below.
            mstrUrl = b.getString("webpage");
            msz2FASesionName = b.getString("2FASession");
            mCode = b.getString("zqdm");
            mSetCode = b.getInt("domain", 0);
            // zqinfo is only consulted when no zqdm was given. Its JSON supplies code, name and
            // market together, and a parse error leaves the earlier values.
            if (b.containsKey("zqinfo")&&TextUtils.isEmpty(mCode)){
                String zqinfo = b.getString("zqinfo","");
                try {
                    JSONObject json = new JSONObject(zqinfo);
                    mCode =  json.optString("ZQCODE","");
                    mszName = json.optString("ZQNAME","");
                    mSetCode =json.optInt("ZQSETCODE",0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            if(msz2FASesionName != null && !msz2FASesionName.isEmpty())
            {
                // The top bar title changes only for a 2FA session, defaulting to "交易验证" when no
                // 2FATitle is given.
                mPhoneTobBarTxt = b.getString("2FATitle");
                if(mPhoneTobBarTxt == null || mPhoneTobBarTxt.isEmpty())
                {
                    mPhoneTobBarTxt = "交易验证";
                }
            }
        }

        // PullMode and ProgressWebView are read only when the bundle gave no page and the item's
        // run tag supplies it.
        if((mstrUrl == null || mstrUrl.isEmpty()) && mTdxBaseItemInfo != null)
        {
            mstrUrl = mTdxBaseItemInfo.mstrRunTag;

            String szPullMode = mTdxBaseItemInfo.getRunParamValue("PullMode");
            if(szPullMode!=null&& szPullMode.equals("1")){
                mPullMode = 1;
            }

            String szProgressWebview = mTdxBaseItemInfo.getRunParamValue("ProgressWebView");
            if(szProgressWebview!=null&& szProgressWebview.equals("1")){
                mProgressWebView = 1;
            }
        }
    }

    @Override
    public View GetScrollView() {
        // Assumes InitView has already created the web view.
        return mWebView.GetWebView();
    }

    @Override
    public void tdxActivity() {
        super.tdxActivity();
        if(mTdxBaseItemInfo != null && mWebView!=null)
        {
            // Calls the page function named by the WebRefresh run parameter, or tdxActivity() when
            // it is empty. For example, "reload" gives "javascript:reload()".
            String szWebRefresh = mTdxBaseItemInfo.getRunParamValue("WebRefresh");
            if(TextUtils.isEmpty(szWebRefresh)){
                szWebRefresh = "tdxActivity";
            }
            if(null != szWebRefresh && !szWebRefresh.isEmpty() && mWebView!=null)
            {
                String strJs = "javascript:"+szWebRefresh+"()";
                mWebView.loadUrl(strJs);
            }
        }
    }

    @Override
    public void tdxUnActivity() {
        super.tdxUnActivity();
        if (mWebView!=null) mWebView.loadUrl("javascript:tdxUnActivity()");
    }

    /**
     * Delivers controller answers back to the page, and always returns 0. The tdx_attach array is
     * the one built in onNotify, so its positions decide which callback argument each value fills.
     */
    public int SetViewInfo(String szTitle, String szContent) {
        String strTitle ="";
        String strContent ="";
        String strAttach ="";

        String szFileFlag="", szFileName="",szCallBackFunc="";

        if (szTitle.equals("MPFILEREQ"))
        {
            strContent="";
            try {
                JSONObject jsonALL = new JSONObject(szContent);
                strContent=jsonALL.optString("buf");
                strAttach=jsonALL.optString("tdx_attach");
            } catch (JSONException e) {

                e.printStackTrace();
            }

            if(strContent==null)
                return 0;
            // Removes both the two-character text sequences and the real line breaks, escaped
            // forms first, so the buffer is a single line.
            strContent= strContent.replace("\\r\\n","");
            strContent= strContent.replace("\r\n", "");
            strContent= strContent.replace("\\n","");
            strContent=strContent.replace("\n","");

            try {
                // For file requests, the array is [flag, filecode, filename, callback], so index 1
                // is the name, 2 the flag and 3 the callback name.
                JSONArray jsonPar = new JSONArray(strAttach);
                szFileName =jsonPar.getString(1);
                szFileFlag=jsonPar.getString(2);
                szCallBackFunc=jsonPar.getString(3);
            } catch (JSONException e) {

                e.printStackTrace();
                ToastTs("解析返回数据出错.");
                szFileName = "";
                szFileFlag = "";
            }
            // The page callback receives flag, filename, the constant 0 and the flattened content,
            // each escaped inside single quotes.
            String strFuncName ="javascript:"+szCallBackFunc+"('"+jsStringEscape(szFileFlag)+"','"+jsStringEscape(szFileName)+"',0,'"+jsStringEscape(strContent)+"')";
            mWebView.loadUrl(strFuncName);
        } else if (szTitle.equals("InfoTitleReq"))
        {
            try {
                JSONObject jsonALL = new JSONObject(szContent);
                strAttach=jsonALL.optString("tdx_attach");

                // tdx_attach is removed first, so the fourth callback argument carries only the
                // remaining reply fields.
                jsonALL.remove("tdx_attach");

                // For info-title requests, the array is [flag, filecode, callback], so strTitle
                // holds the flag and strContent the file code.
                JSONArray jsonPar = new JSONArray(strAttach);
                strTitle=jsonPar.getString(0);
                strContent=jsonPar.getString(1);
                szCallBackFunc=jsonPar.getString(2);

                String strFuncName ="javascript:"+szCallBackFunc+"('"+jsStringEscape(strContent)+"','"+jsStringEscape(strTitle)+"',0,'"+jsStringEscape(jsonALL.toString())+"')";
                mWebView.loadUrl(strFuncName);

            } catch (JSONException e) {

                e.printStackTrace();

            }
        }
        return 0;
    }

    
    @Override
    public int onNotify(int nMsgType, tdxParam param, long c) {
        switch(nMsgType)
        {
            // Forwards an HQSCEDIT callback message to the OEM listener when one is set.
            case 1342177400://HQSC edit
            {
                if(mOemListener != null)
                {
                    tdxCallBackMsg callbackMsg = new tdxCallBackMsg("HQSCEDIT");
                    mOemListener.onOemNotify(callbackMsg.GetMsgObj());
                }
                
            }
            break;
            // Asks the page to re-run both its activation and refresh functions, in that order.
            case 0x10007029:
            {
                if(mWebView!=null)
                {
                    mWebView.loadUrl("javascript:tdxActivity()");
	                mWebView.loadUrl("javascript:tdxRefresh()");
                }
            }
            break;
            // Parameters 0 to 3 are flag, file code, a JSON attachment and the page callback name.
            case 0x5000005E:
                String szFlag=param.getParamByNo(0);
                String szFileCode=param.getParamByNo(1);
                String szAttach=param.getParamByNo(2);
                String szCallBackFunc=param.getParamByNo(3);   //回调函数名

                // Info-title requests add a tdx_attach array of [flag, filecode, callback] to the
                // page's JSON, which SetViewInfo reads back by position.
                if (szFileCode.equals("mp_infotitle_req"))
                {
                    JSONArray b=new JSONArray();
                    b.put(szFlag);
                    b.put(szFileCode);
                    b.put(szCallBackFunc);
                    String strAttach=b.toString();
                    try {
                        JSONObject aa=new JSONObject(szAttach);
                        aa.put("tdx_attach",strAttach);
                        mFindViewController.ReqInfoTitle(aa.toString());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else
                {
                    String szFileName="";



                    // Every other file code is treated as a file download whose name comes from
                    // the attachment.
                    tdxJsonIXComm js = new tdxJsonIXComm(szAttach);

                    try {
                        String szFileType=js.GetString("filetype");
                        szFileName=js.GetString("filename");

                    } catch (JSONException e) {

                        e.printStackTrace();
                        ToastTs("解析文件名出错.");
                        // A missing filename returns 0 here and skips the super.onNotify call that
                        // every other path reaches.
                        return 0;
                    }

                    JSONArray b=new JSONArray();
                    b.put(szFlag);
                    b.put(szFileCode);
                    b.put(szFileName);
                    b.put(szCallBackFunc);
                    String strAttach=b.toString();
                    // Requests the named file with the two leading zero arguments and at most
                    // MAX_FILELEN.
                    mFindViewController.ReqFile(szFileName,0,0,MAX_FILELEN,strAttach);
                }


                break;


        }
        return super.onNotify(nMsgType, param, c);
    }

    @Override
    public int JsTpAns(int nErrorId, String szErrorDesc, int nDataLen,String szData, String szAttach,String szCallBackFunc) {
    
        // Nothing is sent to the page without a callback name or an attachment.
        if(null == szCallBackFunc ||szCallBackFunc.length() == 0 ||  szAttach==null)
            return 0;
        
        szAttach=szAttach.replace("\r\n","<br />");
        // nDataLen is passed as a bare number, while the other three arguments are quoted strings.
        String strFuncName ="javascript:"+szCallBackFunc+"('"+jsStringEscape(szErrorDesc)+"','"+jsStringEscape(szData)+"',"+nDataLen+",'"+jsStringEscape(szAttach)+"')";
        mWebView.loadUrl(strFuncName);
        return 0;
    }

    private static String jsStringEscape(String s) {
        if (s == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < 0x20 || c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>'
                    || c == '&' || c == '%' || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    public void ExitView()
    {
        super.ExitView();
        mLayout.removeAllViews();

        //如果有2fa，清除
        if(null!=msz2FASesionName && !msz2FASesionName.isEmpty()&& null!= mCreatorListener) {
            mCreatorListener.OnNotifyCreator("Quit2FaAuthView",msz2FASesionName);
        }

        if(mWebView!=null)
	        mWebView.destroy();
    }
    @Override
    public void onHqRefresh(){//下拉刷新
        super.onHqRefresh();
        if (mWebView!=null){
            // Runs after a pull-down refresh when pull mode is on.
            mWebView.Refresh();
        }
    }

    @Override
    protected int onCallBackMsgNotify(JSONObject msg) {
        String szMsgType="";
        try {
            // A missing MSGTYPE or PARAM key throws and is caught below. super.onCallBackMsgNotify
            // still runs for every message.
            szMsgType = msg.getString("MSGTYPE");


            if(szMsgType.equalsIgnoreCase("Set2FAAuthInfo")) {
                if(null!= mCreatorListener) {
                    String authinfo = msg.getString("PARAM0");
                    JSONObject b =  new JSONObject();
                    b.put("authinfo",authinfo);
                    b.put("session",msz2FASesionName);
                    mCreatorListener.OnNotifyCreator(szMsgType, b.toString());
                }
            }
            else if(szMsgType.equalsIgnoreCase("Set2FAAuthMode"))
            {
                if(null!= mCreatorListener) {
                    String authinfo = msg.getString("PARAM0");
                    String authmode = msg.getString("PARAM1");
                    // The split gives at most three parts, and the phone number is taken from the
                    // middle one only when all three exist, e.g. "x#y#z" gives phoneno "y".
                    String[] authinfos = authinfo.split("#",3);
                    JSONObject b =  new JSONObject();
                    b.put("authinfo",authinfo);
                    b.put("authmode",authmode );
                    b.put("session",msz2FASesionName);
                    if(authinfos.length > 2)
                    {
                        b.put("phoneno",authinfos[1]) ;
                    }
                    mCreatorListener.OnNotifyCreator(szMsgType, b.toString());
                }
            }else  if(szMsgType.equalsIgnoreCase("WebZdyBtnClick")){
                // Calls the page function named in PARAM0 with no arguments.
                String szFuncName = msg.getString("PARAM0");
                if(szFuncName != null && !szFuncName.isEmpty() && mWebView!=null)
                {
                    String strJs = "javascript:"+szFuncName+"()";
                    mWebView.loadUrl(strJs);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }



        return super.onCallBackMsgNotify(msg);
    }

    @Override
    protected String GetCientOperaInfoParam(){
        String szUrl = "";
        if(mWebView!=null){
            szUrl = mWebView.getUrl();
            if (szUrl==null){
                szUrl = mstrUrl;
            }
            if (szUrl==null){
                szUrl = "";
            }
            //按点击索引或id取标识
            String sId=tdxAppFuncs.getInstance().getUrlValueByNameEx(szUrl,"clickindex");
            if (sId==null||sId.isEmpty()){
                sId=tdxAppFuncs.getInstance().getUrlValueByNameEx(szUrl,"id");
            }
            if(sId==null||sId.isEmpty()){//取url
                String szUrlShort = szUrl.split("\\?")[0];
                if (szUrlShort!=null&&!szUrlShort.isEmpty()){
                    if (szUrlShort.startsWith("http")){
                        sId = szUrlShort;
                    }else {
                        String szRelativeUrl = szUrlShort.replace(tdxAppFuncs.getInstance().GetUserDataPath() + "webApp/app/", "");
                        if (szRelativeUrl.startsWith("file://")) {//相对地址
                            sId = szRelativeUrl.replaceFirst("file://", "");
                        }
                    }
                }

            }
            return sId;
        }
        return super.GetCientOperaInfoParam();
    }

    @Override
    protected String GetCientOperaInfoOtherParam(){
        String szUrl="";
        if(mWebView!=null){
            szUrl =  mWebView.getUrl();
            if(szUrl ==null){
                szUrl = mstrUrl;
            }
            if(szUrl ==null){
                szUrl = "";
            }

            String szFileName = szUrl.replace(tdxAppFuncs.getInstance().GetUserDataPath() + "webApp/app/", "");
            if (szFileName.startsWith("file://")) {//相对地址
                szFileName = szFileName.replaceFirst("file://", "");
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("file", szFileName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject.toString();
        }

        // Without a web view, the base class supplies the value.
        return super.GetCientOperaInfoOtherParam();
    }
}
