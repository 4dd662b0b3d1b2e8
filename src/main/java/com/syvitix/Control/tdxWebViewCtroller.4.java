package com.syvitix.Control;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.tdxTx.tdxTxInterface;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

public class tdxWebViewCtroller extends tdxTxInterface implements IRegWebInterface{

    public interface tdxWebCallListener{
        public void onCallBackListener(String sMark, String sFrameId, int nCallBackId, String sBackValue);
    }
    private ITdxWebViewInterface mtdxWebView = null;
    private Context mContext = null;
    private Handler mHandler = null;
    private HashMap<String, tdxWebCallListener> mWebCallListenerMap;


    protected void DoTdxOpenUrl(String sFrameId, String sUrlParam, String sParam, String sBackFunc, tdxWebCallListener webCallListener)
    {
        String sOpenName = "";
        String sOpenType = "";
        String sOpenUrl = "";
        String sOpenTool = "";
        String sShareInfo = "";
        String sBackFuncTag = "";
        int nDisableZXMore = 0;
        int nPullMode = 0;
        int nNoTopBarFlag = 0;
        int nPinWebTopBar = 0;
        int nProgressWebView = 0;
        boolean bSlidingMenu = false;
        int nRedrawView = 0;
        String sRefreshMark = "0";
        String sWebViewType = "";
        String sOpenWeexRunParam = "";
        int replaceViewFlag = 0;
        String mCloseModel = "";
        int nCloseCallBack = 0;

        try {
            JSONObject dataJson = new JSONObject(sUrlParam);
            sOpenName = dataJson.optString("OpenName", "");
            sOpenTool = dataJson.optString("OpenTool", "");
            sOpenType = dataJson.optString("OpenType", "");
            sOpenUrl = dataJson.optString("OpenUrl", "");
            String sOpenParam = dataJson.optString("OpenParam", "");
            sShareInfo = dataJson.optString("ShareInfo", "");
            if (sOpenParam != null)
            {
                JSONObject jsontParam = new JSONObject(sOpenParam);
                String sUrlType = jsontParam.optString("UrlType");
                sWebViewType = jsontParam.optString("WebViewType", "");
                sBackFuncTag = jsontParam.optString("BackFunc","");
                replaceViewFlag = jsontParam.optInt("ReplaceViewFlag", 0);
                mCloseModel = jsontParam.optString("CloseModel", "");
                String sEncryptType = jsontParam.optString("EncryptType", "");
                // Decoding happens before the Relative or Absolute handling, so the decoded text
                // is what gets prefixed and checked.
                if(sEncryptType.equals("Base64"))
                {
                    byte[] urlBuf = Base64.decode(sOpenUrl, Base64.DEFAULT);
                    sOpenUrl = new String(urlBuf);
                }
                nCloseCallBack = jsontParam.optInt("CloseCallBack");
                nRedrawView = jsontParam.optInt("RedrawView", 0);
                nDisableZXMore = jsontParam.optInt("DisableZXMore");
                nPullMode = jsontParam.optInt("PullMode");
                nNoTopBarFlag = jsontParam.optInt("NoTopBarFlag",0);
                nPinWebTopBar = jsontParam.optInt("PinWebTopBar",0);
                sRefreshMark = jsontParam.optString("IsRefresh", "0");
                sOpenWeexRunParam = jsontParam.optString("WeexRunParam", "");
                nProgressWebView = jsontParam.optInt("ProgressWebView", 0);
                int nSlidingMenu = jsontParam.optInt("SlidingMenuToggle", 0);
                // Only the value 1 turns the toggle on.
                bSlidingMenu = nSlidingMenu == 1;
                if(sUrlType != null)
                {
                    if(sUrlType.equals("Relative"))
                    {
                        String sPageUrl = "";
                        //相对路径,整理URL
                        sPageUrl = mtdxWebView.getUrl();
                        if (sPageUrl != null)
                        {
                            int nRightPos = sPageUrl.lastIndexOf("/");
                            //先去掉头部访问参数
                            int nParamPos = sPageUrl.indexOf("?");
                            if(nParamPos != -1)
                            {
                                String sHeader = sPageUrl.substring(0,nParamPos);
                                nRightPos = sHeader.lastIndexOf("/");
                            }
                            // If the page URL has no '/', this keeps an empty string, and the
                            // relative URL is used unchanged.
                            sPageUrl = sPageUrl.substring(0,nRightPos+1);
                            if((sPageUrl != null)&&(!sPageUrl.isEmpty()))
                            {
                                sOpenUrl = sPageUrl+sOpenUrl;
                            }
                        }
                    }
                    else if(sUrlType.equals("Absolute"))
                    {
                        String sAppPath = tdxAppFuncs.getInstance().GetUserDataPath()+"webApp/app/";
                        // The app folder is built from the user data path, so an Absolute URL can
                        // only point at files under that path's webApp/app folder.
                        if(!isInsideFolder(sAppPath, sOpenUrl))
                        {
                            return;
                        }
                        sOpenUrl = "file:///"+ sAppPath+sOpenUrl;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String sDstMark = "";
        if(sOpenType.equalsIgnoreCase("native"))
        {
            Bundle bundle = new Bundle();
            bundle.putString("webpage", sOpenUrl);
            bundle.putString("name", sOpenName);
            bundle.putString("ZdyTool", sOpenTool);
            bundle.putString("ShareInfo",sShareInfo);
            bundle.putString("backfunc",sBackFuncTag);
            bundle.putInt("DisableZXMore",nDisableZXMore);
            bundle.putInt("PullMode",nPullMode);
            bundle.putInt("NoTopBarFlag",nNoTopBarFlag);
            bundle.putInt("PinWebTopBar",nPinWebTopBar);
            bundle.putInt("ProgressWebView",nProgressWebView);
            if(nCloseCallBack == 1)
            {
                // The mark is registered with its listener before the message is sent, so the
                // close callback can find the listener when the page closes.
                sDstMark = GenTdxSendMark(sBackFunc);
                mWebCallListenerMap.put(sDstMark, webCallListener);
                bundle.putString("CloseCallBack",sDstMark);
            }
            bundle.putBoolean("SlidingMenuToggle",bSlidingMenu);
            bundle.putInt("RedrawView",nRedrawView);
            bundle.putString("IsRefresh",sRefreshMark);
            // message id and load type codes handled by the app's page handler
            Message makAppMsg = new Message();
            // The Message holds the same Bundle, so the keys added to the bundle below still
            // travel with it.
            makAppMsg.setData(bundle);
            makAppMsg.obj = mContext;
            makAppMsg.what = 1342177281;
            if(sWebViewType.equals("JyURL"))
            {
                makAppMsg.arg1 = 839254016;
            }else if(sWebViewType.equals("Cordova")){
                // These keys are added only when no CloseModel is given. Otherwise CloseModel
                // alone is passed as tdxItemInfo.
                if(mCloseModel.isEmpty())
                {
                    bundle.putString("tdxItemInfo","Deafult");
                    bundle.putString("WeexRunTag",sOpenUrl);
                    bundle.putString("WeexRunParam",sOpenWeexRunParam);
                }
                else
                {
                    bundle.putString("tdxItemInfo",mCloseModel);
                }

                makAppMsg.arg1 = 1670512640;
            }
            else if(sWebViewType.equals("OpenZdyWeb"))
            {
                if(mCloseModel.isEmpty())
                {
                    bundle.putString("tdxItemInfo","Deafult");
                    bundle.putString("WeexRunTag",sOpenUrl);
                    bundle.putString("WeexRunParam",sOpenWeexRunParam);
                }
                else
                {
                    bundle.putString("tdxItemInfo",mCloseModel);
                }
                makAppMsg.arg1 = 1670447104;
            }
            else if(!TextUtils.isEmpty(sWebViewType)&&sWebViewType.equals("Weex"))
            {
                if(mCloseModel.isEmpty())
                {
                    bundle.putString("tdxItemInfo","Deafult");
                    bundle.putString("WeexRunTag",sOpenUrl);
                    bundle.putString("WeexRunParam",sOpenWeexRunParam);
                }
                else
                {
                    bundle.putString("tdxItemInfo",mCloseModel);
                }
                makAppMsg.arg1 = 839319552;
            }
            else
            {
                // Only URLs containing an http or https scheme get tdxItemInfo. Local pages get no
                // item info.
                if(sOpenUrl.contains("http://") || sOpenUrl.contains("https://"))
                {
                    if(mCloseModel.isEmpty())
                        bundle.putString("tdxItemInfo","Deafult");
                    else
                        bundle.putString("tdxItemInfo",mCloseModel);
                }
                makAppMsg.arg1 = 838991872;
            }
            // ReplaceViewFlag 1 asks the handler to replace the current view. Any other value
            // sends 2.
            if(replaceViewFlag == 1)
            {
                makAppMsg.arg2 = 1;
            }
            else
            {
                makAppMsg.arg2 = 2;
            }
            mHandler.sendMessage(makAppMsg);
        }
        else if(sOpenType.equalsIgnoreCase("browser"))
        {
            Intent intent= new Intent();
            intent.setAction("android.intent.action.VIEW");
            // The context may not be an Activity, so the new-task flag is set before starting the
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri content_url = Uri.parse((sOpenUrl.startsWith("http") || sOpenUrl.startsWith("market:")) ? sOpenUrl:"http://"+sOpenUrl);
            intent.setData(content_url);
            mContext.startActivity(intent);
        }
    }

    /**
     * Returns true only if the relative path resolves to the base folder itself or to something
     * inside it. The query and fragment are cut first, so "a.html?p=../../x" is judged by "a.html"
     * alone.
     */
    private static boolean isInsideFolder(String sBase, String sRelative)
    {
        String sPath = sRelative;
        int nQuery = sPath.indexOf('?');
        if(nQuery != -1)
        {
            sPath = sPath.substring(0, nQuery);
        }
        int nHash = sPath.indexOf('#');
        if(nHash != -1)
        {
            sPath = sPath.substring(0, nHash);
        }
        try {
            String sBaseCanon = new File(sBase).getCanonicalPath();
            // The path is URL-decoded before canonicalizing, so an encoded "%2e%2e%2f" is treated
            // as "../" and checked.
            String sCanon = new File(sBase, Uri.decode(sPath)).getCanonicalPath();
            // The separator is added to the prefix so a sibling such as ".../app2/x" does not
            // count as inside ".../app".
            return sCanon.equals(sBaseCanon) || sCanon.startsWith(sBaseCanon + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
