/*
 * Connects the Weex engine to the host app's module framework and routes string-tagged requests to
 * Weex setup, QR scanning and Weex popups. tdxModuleInit registers this object and the Weex view
 * class. After that the host calls tdxSetModuleActions for app-side tags and tdxSetModuleWebCall
 * for calls that come from pages. Both return "#ProcessED#" or "#NoProcess#". The field
 * mSDJYWeexPoupuWin is set only by the tdxOpenWeexSdjy action, and the close, price and resize
 * tags act on whatever it holds at that moment. Scan results go to handleDecodeInternally, which
 * either changes Weex debug settings or opens the scanned text through an intent.
 */
package com.syvitix.tdxweex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syvitix.AndroidCore.ITdxAppCoreInterface;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxMainActivity;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.View.UIWeexView;
import com.syvitix.View.UIWeexViewManager;
import com.syvitix.View.WeexPoupuWindow;
import com.syvitix.javaControl.TdxEditComponent;
import com.syvitix.javaControl.TdxHqCtrlComponent;
import com.syvitix.javaControl.tdxQqTxBjComponent;
import com.syvitix.javaControlV2.ITdxSdjyShowStateListener;
import com.syvitix.tdxUtil.tdxLogOut;
import com.syvitix.weex.ImageAdapter;
import com.syvitix.weex.module.TdxWebCallModule;

import org.apache.weex.InitConfig;
import org.apache.weex.WXEnvironment;
import org.apache.weex.WXSDKEngine;
import org.apache.weex.common.WXException;
import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class tdxWeexModule implements tdxModuleInterface {
    /**
     * Host core, kept from init and used later to reach the main activity when scanning and on
     * CopyFileFinish.
     */
    private ITdxAppCoreInterface mTdxAppCoreIn;
    /**
     * Starts as the context passed to init, which APPCREATED casts to Application. CopyFileFinish
     * may replace it with the main activity, so APPCREATED has to run before that replacement or
     * the cast fails.
     */
    private Context            mContext;
    /**
     * Holds the most recent popup opened by tdxOpenWeexSdjy. Each open replaces it, so close,
     * price and resize only reach the latest one.
     */
    private WeexPoupuWindow    mSDJYWeexPoupuWin;

    @Override
    public void tdxModuleInit(ITdxAppCoreInterface appcoredmi , Context context)
    {
        mContext = context;
        mTdxAppCoreIn = appcoredmi;

        // Registers this module with tdxAppFuncs under the name "tdxWeexMODULE".
        tdxAppFuncs.getInstance().RegiterModuleInterface("tdxWeexMODULE",this);

        UIWeexViewManager.InitInstance(context);
        // Maps the Weex view id to UIWeexView so the view manager can create Weex views by that
        // id.
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_VIEW_WEEXVIEW, UIWeexView.class);
    }

    @Override
    public void tdxModuleExit(Context context)
    {

    }
    @Override
    public Object QueryModuleInterface()
    {
        // Exposes no extra interface to callers.
        return null;
    }

    @Override
    public String tdxSetModuleActions(Context context,String lpInstanceTag,String msgparam,Object evn,tdxModuleInterface.tdxActionResultListener tdxActResultListener) {

        // Filled only by the tdxOpenWeexSdjy branch, where it picks which configuration item to
        // use.
        String strzqcode = "";
        if ((lpInstanceTag == null) || (lpInstanceTag.isEmpty()))
            return "#NoProcess#";

        // Starts the Weex engine with the custom image adapter, then registers the module and
        // component names that Weex pages refer to. It still returns "#NoProcess#" after doing
        // this work.
        if(lpInstanceTag.equals("APPCREATED")) {
            WXSDKEngine.addCustomOptions("appName", "WXSample");
            WXSDKEngine.addCustomOptions("appGroup", "WXApp");
            InitConfig config = new InitConfig.Builder().setImgAdapter(new ImageAdapter()).build();
            WXSDKEngine.initialize((Application) mContext, config);

            // Registration comes after initialize. All four calls share one try, so a WXException
            // from one of them skips every registration after it.
            try {
                WXSDKEngine.registerModule("webcall", TdxWebCallModule.class);
                WXSDKEngine.registerComponent("tdxEditTextV2", TdxEditComponent.class);
                WXSDKEngine.registerComponent("tdxZdyView", TdxHqCtrlComponent.class);
                WXSDKEngine.registerComponent("QQTXBJ", tdxQqTxBjComponent.class);
            } catch (WXException e) {
                e.printStackTrace();
            }

            return "#NoProcess#";
        }

        if(lpInstanceTag.equalsIgnoreCase("CopyFileFinish")) {
            if(null != mTdxAppCoreIn.getMainActivity()) {
                // Uses the main activity as the ImageLoader context when one exists; otherwise
                // keeps the current context.
                mContext = mTdxAppCoreIn.getMainActivity();
            }
            // Initialize ImageLoader with configuration
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(mContext));

            return "#NoProcess#";
        }

        if((lpInstanceTag != null) && (lpInstanceTag.equals("WeexScan")))
        {
            Activity activity =  mTdxAppCoreIn.getMainActivity();
            // Returns "-1" when there is no activity to start the scanner from. This value differs
            // from both marker strings.
            if(activity == null)
                return "-1";
            IntentIntegrator weexscanIntegrator = new IntentIntegrator(activity);
            weexscanIntegrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
            weexscanIntegrator.setPrompt("Scan a barcode");
            weexscanIntegrator.setBeepEnabled(true);
            weexscanIntegrator.setOrientationLocked(false);
            weexscanIntegrator.setBarcodeImageEnabled(true);
            // The result listener is registered under request code 49374 only for a
            // tdxMainActivity. With any other activity the scan still starts, but this code never
            // sees the result.
            if(activity instanceof tdxMainActivity)
            {
                ((tdxMainActivity)activity).RegisterTdxActivityResultListener(49374,new tdxMainActivity.tdxOnActivityRequstListener(){

                    @Override
                    public void tdxOnActivityRequstListener(int requestCode,
                                              int resultCode, Intent data) {

                        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                        // A null parse result means the activity result was not a scan result. A
                        // result whose contents are null means the scan was cancelled, which shows
                        // a toast instead of decoding.
                        if (scanResult != null) {

                            //处理扫描结果（在界面上显示）
                            if (scanResult.getContents() == null) {
                                Toast.makeText(mContext, "Cancelled", Toast.LENGTH_LONG).show();
                            } else {
                                handleDecodeInternally(scanResult.getContents());
                            }

                        }
                    }});
            }
            weexscanIntegrator.initiateScan();
            return "#ProcessED#";
        }
        else if(lpInstanceTag.equalsIgnoreCase("tdxOpenWeexSdjy"))
        {
            String strOtherParam = "";
            try {
                // msgparam is JSON whose "WeexOtherParam" value is itself a JSON string holding
                // "ZQCODE". If the outer parse fails, strOtherParam stays "". If only the inner
                // parse fails, strOtherParam keeps the outer value and strzqcode stays "", so the
                // default item is used.
                JSONObject jsonObject = new JSONObject(msgparam);
                strOtherParam = jsonObject.optString("WeexOtherParam");
                jsonObject = new JSONObject(strOtherParam);
                strzqcode = jsonObject.optString("ZQCODE");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            //此处需要区分一下  根据执行取的走配置
            tdxItemInfo itemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("tdxWeexSdjyView");
            // Only a code of exactly five characters switches to the "tdxWeexGgtSdjyView" item.
            // For example, "12345" switches, while "123456" or an empty code keeps
            // "tdxWeexSdjyView".
            if((!TextUtils.isEmpty(strzqcode))&&(strzqcode.length() == 5))
            {
                itemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("tdxWeexGgtSdjyView");
            }
            // A missing configuration item is still reported as handled, and no popup is opened.
            if(itemInfo == null)
                return  "#ProcessED#";

            String lpTag = itemInfo.mstrRunTag;

            // The popup has no owning Weex view and is anchored to the main layout. The earlier
            // popup reference is dropped here.
            mSDJYWeexPoupuWin = new WeexPoupuWindow(mContext,null);
            View v_main = tdxAppFuncs.getInstance().GetUILayoutManage().GetMainLayout();
            // evn is optional. When it implements ITdxSdjyShowStateListener, every popup
            // show-state change is passed on to it unchanged.
            if (evn instanceof ITdxSdjyShowStateListener )
            {
                final ITdxSdjyShowStateListener theListener = (ITdxSdjyShowStateListener) evn;
                mSDJYWeexPoupuWin.SetPoupuWindowShowListener(new WeexPoupuWindow.tdxWeexPoupuWindowShowListener() {
                    @Override
                    public void onShowStateChanged(int nState) {
                        theListener.onSdjyShowStateChg(nState);
                    }
                });
            }
            // Passes the item's run tag as the page, "" as the second argument and the nested
            // parameter string as the third, with a height scaled by GetValueByVRate from 500.
            mSDJYWeexPoupuWin.ShowPoupuWindow(lpTag,"",strOtherParam, tdxAppFuncs.getInstance().GetValueByVRate(500.0F), v_main);

            return "#ProcessED#";
        }
        else if(lpInstanceTag.equalsIgnoreCase("tdxCloseWeexSdjy"))
        {
            if(mSDJYWeexPoupuWin == null)
                return  "#ProcessED#";
            mSDJYWeexPoupuWin.DismissPoupuWin();
            return  "#ProcessED#";
        }
        else if(lpInstanceTag.equalsIgnoreCase("tdxSetWeexSdjyWtPrice"))
        {
            // The price event needs both the popup and its Weex view. Without them the tag is
            // reported as handled and nothing is sent.
            if((mSDJYWeexPoupuWin == null)||(mSDJYWeexPoupuWin.GetWeexView() == null))
                return  "#ProcessED#";
            // Forwards msgparam unparsed as the "tdxSetSDJYWTPrice" event. This branch then
            // returns "#NoProcess#", unlike the close branch.
            mSDJYWeexPoupuWin.GetWeexView().FiredEvent("tdxSetSDJYWTPrice",msgparam);

            return  "#NoProcess#";
        }
        return "#NoProcess#";
    }

    @Override
    public String tdxQueryModuleInfo(Context context,String lpinstance,String lpparam,Object o)
    {
        // Answers every query with "#NoProcess#".
        return "#NoProcess#";
    }

    //H5回调
    public String  tdxSetModuleWebCall(Context context,String lpInstanceTag, String lpWebValue, String lpWebCallName,String callbackId,final tdxModeuleWebCallListener theWebCallListener){
        // Page-originated calls. Each branch reports back through theWebCallListener, echoing
        // callbackId with 0 for success or -1 and a message for failure. The listener may be null,
        // so every call to it is guarded.
        if((lpInstanceTag == null) || (lpInstanceTag.isEmpty()))
            return "#NoProcess#";
        if(lpInstanceTag.equalsIgnoreCase("tdxRegNotificationWeex"))
        {
            try {
                // optString yields "" for absent keys, so a missing InstanceId finds no view and
                // takes the failure path below.
                JSONObject jsonObject = new JSONObject(lpWebValue);
                String strNoticeId = jsonObject.optString("NotificationName");
                String strJsFunName = jsonObject.optString("OperCallBack");
                String lpInstancId = jsonObject.optString("InstanceId");
                String strGlobalFlag = jsonObject.optString("GlobalFlag");
                UIWeexView uiWeexView = UIWeexViewManager.getInstance().GetUIWeexViewByInstancId(lpInstancId);
                if(uiWeexView == null)
                {
                    if(theWebCallListener != null)
                        theWebCallListener.onCallBackListener(callbackId,lpInstanceTag,lpWebCallName,-1,"无对应实例",null);
                    return "#ProcessED#";
                }
                // Subscribes the view itself by sending "SetTdxWeexSubscribeInfo" with the
                // notification name first and the callback function name second.
                tdxCallBackMsg callBackMsg = new tdxCallBackMsg("SetTdxWeexSubscribeInfo");
                callBackMsg.SetParam(strNoticeId);
                callBackMsg.SetParam(strJsFunName);
                uiWeexView.SendCallBackMsg(callBackMsg.GetMsgObj());
                //设置了全局标志 继续注册到全局中
                if((strGlobalFlag != null)&&strGlobalFlag.equals("1"))
                {
                    boolean bResult = tdxAppFuncs.getInstance().GetRegWebManager().RegisterWeb(uiWeexView,strNoticeId,strJsFunName);
                    if((bResult == false) && (theWebCallListener != null))
                    {
                        theWebCallListener.onCallBackListener(callbackId, lpInstanceTag , lpWebCallName, -1, "注册失败", null);
                        return "#ProcessED#";
                    }

                }
                if((uiWeexView != null)&&(theWebCallListener != null))
                    theWebCallListener.onCallBackListener(callbackId, lpInstanceTag , lpWebCallName, 0, "注册成功", null);

            } catch (JSONException e) {
                // Malformed JSON is reported to the page as a registration failure.
                e.printStackTrace();
                if (theWebCallListener != null)
                    theWebCallListener.onCallBackListener(callbackId, lpInstanceTag, lpWebCallName, -1, "注册失败", null);
            }
            return  "#ProcessED#";
        }
        else if(lpInstanceTag.equalsIgnoreCase("tdxOpenWeexPoupuWind"))
        {
            // Opens a popup owned by the given Weex view and anchored to that view's shown view,
            // or to the main layout when the id matches no view. This popup is not stored in the
            // field, so the close and resize tags cannot reach it.
            tdxLogOut.testRunTime("tdxOpenWeexPoupuWind===start==");
            try {
                JSONObject jsonObject = new JSONObject(lpWebValue);
                String strUrl = jsonObject.optString("OpenUrl");
                String strOpenParam = jsonObject.optString("OpenParam");
                // A missing OpenHeight becomes 0 through optInt.
                int iOpenHeight = jsonObject.optInt("OpenHeight");
                String lpInstancId = jsonObject.optString("InstanceId");
                View v_main = tdxAppFuncs.getInstance().GetUILayoutManage().GetMainLayout();
                UIWeexView uiWeexView = UIWeexViewManager.getInstance().GetUIWeexViewByInstancId(lpInstancId);
                if(uiWeexView != null)
                    v_main = uiWeexView.GetShowView();
                WeexPoupuWindow weexPoupuWindow = new WeexPoupuWindow(mContext,uiWeexView);
                weexPoupuWindow.ShowPoupuWindow(strUrl, strOpenParam, "", iOpenHeight, v_main);
                if(theWebCallListener != null)
                    theWebCallListener.onCallBackListener(callbackId, lpInstanceTag , lpWebCallName, 0, "打开对话框成功", null);
            } catch (JSONException e) {
                // A parse failure here sends no callback, and the branch falls through to the
                // final "#NoProcess#" return.
                e.printStackTrace();
            }
        }
        else if(lpInstanceTag.equalsIgnoreCase("tdxSendWeexViewMsg"))
        {
            try {
                JSONObject jsonObject = new JSONObject(lpWebValue);
                String  strMsgType = jsonObject.optString("MsgType");
                if((strMsgType == null) || (strMsgType.isEmpty()))
                {
                    if(theWebCallListener != null)
                        theWebCallListener.onCallBackListener(callbackId, lpInstanceTag , lpWebCallName, -1, "消息类型为空", null);
                }
                String  strMsgParam = jsonObject.optString("MsgParam");
                strMsgParam = strMsgParam == null ? "": strMsgParam;
                String lpInstancId = jsonObject.optString("InstanceId");
                UIWeexView uiWeexView = UIWeexViewManager.getInstance().GetUIWeexViewByInstancId(lpInstancId);
                if(uiWeexView != null)
                {
                    // Wraps the message type and its single parameter in a callback message for
                    // the target view. An absent MsgParam arrives as "".
                    tdxCallBackMsg callBackMsg = new tdxCallBackMsg(strMsgType);
                    callBackMsg.SetParam(strMsgParam);
                    uiWeexView.SendCallBackMsg(callBackMsg.GetMsgObj());
                    if(theWebCallListener != null)
                        theWebCallListener.onCallBackListener(callbackId, lpInstanceTag , lpWebCallName, 0, "发送消息成功", null);
                }
                else if(theWebCallListener != null)
                    theWebCallListener.onCallBackListener(callbackId, lpInstanceTag , lpWebCallName, -1, "获取weex对象失败", null);
            } catch (JSONException e) {
                e.printStackTrace();
                if(theWebCallListener != null)
                    theWebCallListener.onCallBackListener(callbackId, lpInstanceTag , lpWebCallName, -1, "解析消息失败", null);
            }
        }
        else if(lpInstanceTag.equalsIgnoreCase("tdxWeexContainerResize"))
        {

            // Resizing only affects the popup held in the field. If there is no popup or it has no
            // Weex view, the call is reported as handled.
            if((mSDJYWeexPoupuWin == null)||(mSDJYWeexPoupuWin.GetWeexView() == null))
                return  "#ProcessED#";
            try {
                JSONObject jsobject = new JSONObject(lpWebValue);
                // getInt throws when "height" is absent or not numeric. The catch then skips
                // Update, and "#NoProcess#" is still returned.
                int nHeight = jsobject.getInt("height");
                mSDJYWeexPoupuWin.Update(nHeight);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return  "#NoProcess#";
        }

        return "#NoProcess#";

    }

    private void initDebugEnvironment(String debug) {}
    /**
     * Tests the scanned text in a fixed order: a "bundle" query parameter, then a "_wx_devtool"
     * parameter, then a raw "_wx_debug" substring, and otherwise opens the text as a URL. Empty
     * text is ignored.
     */
    private void handleDecodeInternally(String decodeResult) {
        if (TextUtils.isEmpty(decodeResult)) {
            return;
        }
        Uri url = Uri.parse(decodeResult);
        if (url.getQueryParameterNames().contains("bundle")) {
            // For a scanned query such as "?bundle=a.js&debug=true", dynamic mode becomes true and
            // the dynamic URL becomes "a.js". A missing debug parameter leaves dynamic mode false.
            WXEnvironment.sDynamicMode = url.getBooleanQueryParameter("debug", false);
            WXEnvironment.sDynamicUrl = url.getQueryParameter("bundle");
            String msg;
            if (WXEnvironment.sDynamicMode) {
                msg = "Has switched to Dynamic Mode";
            } else {
                msg = "Has switched to Normal Mode";
            }
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }else if(url.getQueryParameterNames().contains("_wx_devtool")){
            // Points remote debugging at the given proxy, marks the debug server connectable, and
            // then reloads the engine so the settings take effect.
            WXEnvironment.sRemoteDebugProxyUrl = url.getQueryParameter("_wx_devtool");
            WXEnvironment.sDebugServerConnectable = true;
            WXSDKEngine.reload();
            String msg = "devtool";
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }else if (decodeResult.contains("_wx_debug")) {
            Uri uri = Uri.parse(decodeResult);
            String bundleUrl = uri.getQueryParameter("_wx_debug");
            initDebugEnvironment(bundleUrl);
        } else {
            Toast.makeText(mContext, decodeResult, Toast.LENGTH_SHORT).show();
            // The intent is limited to this app's own package, with the scanned text as its data.
            Intent intent = new Intent("com.alibaba.weex.protocol.openurl");
            intent.setPackage(mContext.getPackageName());
            intent.setData(Uri.parse(decodeResult));
            mContext.startActivity(intent);
        }
    }
}
