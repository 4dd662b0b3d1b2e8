/*
 * Shows one web page in a tdxWebView placed inside a LinearLayout, and saves the page's share data
 * to the "SHARE_CONTENT" preferences. setBundleData sets mLoadUrl from the bundle and writes the
 * share fields. InitView then creates the web view, adds a font parameter through AddUrlParameter
 * and loads whatever mLoadUrl holds at that moment. Activation, refresh and font notifications are
 * passed on to the page as javascript: calls. The two GetCientOperaInfo methods work out an
 * identifier and a JSON "file" value from the current or requested URL.
 */
package com.syvitix.webzx;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.Control.tdxWebView;
import com.syvitix.FrameCfg.tdxFrameCfgV3;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

//加载Web网页
public class UINetZxWebView extends UIViewBase {
    /**
     * Created in InitView and null before then, which is why the notify, activity and info methods
     * check it; SetNetZxFont does not check it.
     */
    private tdxWebView  mTdxWebView = null;   //新闻资讯浏览视图
    /**
     * Set only by setBundleData from the "webpage" key, so it can become null when that key is
     * absent; AddUrlParameter and the info methods handle null.
     */
    private String mLoadUrl = "";             //加载的URL
    private SharedPreferences sp;
    /**
     * These four share fields are filled from the JSON in setBundleData, and mTitle also chooses
     * the alternate top bar there.
     */
    private String mTitle = "";             //网页标题
    private String mDescription = "";             //网页描述
    private String mImageUrl = "";             //分享图片地址
    private String mTime = "";

    public UINetZxWebView(Context context)
    {
        super(context);
        //设置标题
        mPhoneTobBarTxt = "详细内容";
        mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
        mPhoneTopbarType = 41;
        // Opened in the constructor so that setBundleData can write share data even before
        // InitView has run.
        sp = mContext.getSharedPreferences("SHARE_CONTENT", Context.MODE_PRIVATE);
        // When no config instance exists, the lookup is skipped and mTdxBaseItemInfo keeps its
        // base value; InitView checks it for null before use.
        if(tdxFrameCfgV3.getInstance() != null)
        {
            mTdxBaseItemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("ZXNR");
        }
    }

    @Override
    public View InitView(Handler handler, Context context)
    {
        super.InitView(handler, context);
        mHandler = handler;
        //初始化新闻资讯浏览视图
        mTdxWebView = tdxWebView.CreateTdxWebViewV2(mHandler, context, this, this.nNativeViewPtr, 0);
        if(mTdxWebView == null)
        {
            mTdxWebView = new tdxWebView(mHandler, context, this, this.nNativeViewPtr, 0);
        }
        mTdxWebView.SetTdxWebViewListener(new tdxWebView.tdxWebViewListener() {
            @Override
            public void LoadFinished(int StatusCode)
            {
                //讯通状态需求--设置字体大小
                int nFontState = tdxAppFuncs.getInstance().GetRootView().GetXtState(9);
                SetNetZxFont(nFontState);
            }

            @Override
            public void beginLoadUrl(int StatusCode) {
            }

            @Override
            public void onProgressChanged(int progeress, int StatusCode) {

            }

            @Override
            public void onResetSize(int new_width, float new_scale) {

            }
        });
        //设置显示视图
        LinearLayout loLayout = new LinearLayout(context);
        SetShowView(loLayout);
        //判断是否使用网页标题--推送页面
        if(mTdxBaseItemInfo != null)
        {
            String strUseTitle = mTdxBaseItemInfo.getRunParamValue("UseWebTitle");
            // Only the exact string "1" turns on web-title use; null or any other value leaves the
            // default.
            if(strUseTitle != null && strUseTitle.equals("1"))
            {
                mTdxWebView.SetUseWebTitleFlag(true);
            }
        }
        //根据传入的URL加载
        String valueurl = AddUrlParameter(mLoadUrl);
        mTdxWebView.loadUrl(valueurl);
        //设置显示控件
        LinearLayout.LayoutParams layoutParam1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        loLayout.addView(mTdxWebView.GetShowView(), layoutParam1);
        return loLayout;
    }

    /**
     * Returns "" for null or empty input. javascript: URLs and URLs already containing font= are
     * returned unchanged. Otherwise it appends font with "?" or "&", depending on whether a "?" is
     * already present, e.g. "page.html" with state 1 gives "page.html?font=1".
     */
    public String AddUrlParameter(String valueurl) {
        if (valueurl != null && valueurl.length()>=1){
            //讯通状态需求--设置字体大小
            int value = tdxAppFuncs.getInstance().GetRootView().GetXtState(9);
            // Both tests match the substring anywhere in the URL, so a parameter such as myfont=
            // also counts as present.
            if(!valueurl.contains("javascript:") && !valueurl.contains("font=")) {
                if (valueurl.contains("?")) {
                    valueurl = valueurl + "&font=" + value;
                } else {
                    valueurl = valueurl + "?font=" + value;
                }
            }
            return valueurl;
        }
        return "";
    }

    @Override
    public void setBundleData(Bundle bundle)
    {
        super.setBundleData(bundle);
        if(bundle != null) {
            //获取网页地址
            mLoadUrl = bundle.getString("webpage");

            // 整理分享的URL
            String shareUrl;
            // Without a webpage key, the shared link falls back to a fixed home page.
            if (mLoadUrl == null) {
                shareUrl = "http://www.homepage.example/";
            } else {
                // Removes every "&color=<current skin web color>" segment so the shared link has
                // no skin color, e.g. "...?id=5&color=black" becomes "...?id=5"; a segment
                // starting with "?color=" is not matched.
                String sharecolor = tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo().GetWebColor();
                String color = "&color=" + sharecolor;
                String pa = "";
                shareUrl = mLoadUrl.replace(color, pa);
            }

            // 分享的数据
            String json = bundle.getString("param1");
            // 是否需要解码
            boolean bool = bundle.getBoolean("FLAG",false);
            // Without param1 nothing is written, so the preferences keep whatever share data an
            // earlier page stored.
            if(json == null) {
                return;
            }

            SharedPreferences.Editor edit = sp.edit();
            // 保存分享数据到本地
            try {
                // Maps param1 to title, param3 to description, param2 to image and param4 to time.
                // getString throws if any key is missing, which jumps to the catch; fields read
                // before the missing key keep their new values even though blanks are stored.
                JSONObject jsonObject = new JSONObject(json);
                mTitle = jsonObject.getString("param1");
                mDescription = jsonObject.getString("param3");
                mImageUrl = jsonObject.getString("param2");
                mTime = jsonObject.getString("param4");

                    // A missing FLAG counts as false, which means the values are URL-encoded and
                    // get decoded here, e.g. "a%20b" or "a+b" becomes "a b"; true stores them as
                    // given.
                    if(bool == false) {
                        try {

                            mTitle = URLDecoder.decode(mTitle, "utf-8");
                            mDescription = URLDecoder.decode(mDescription, "utf-8");
                            mImageUrl = URLDecoder.decode(mImageUrl, "utf-8");
                            mTime = URLDecoder.decode(mTime, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }

                edit.putString("share_url", shareUrl);
                edit.putString("title", mTitle);
                edit.putString("summary", mDescription);
                edit.putString("imageurl", mImageUrl);
                edit.putString("time", mTime);
                edit.putBoolean("share_type", false);
                // commit writes synchronously; its boolean result is ignored.
                edit.commit();
            } catch (JSONException e) {
                // On malformed JSON or any missing key, the stored share entry is reset to the
                // fixed home page with empty text, discarding the computed shareUrl.
                edit.putString("share_url", "http://www.homepage.example/");
                edit.putString("title", "");
                edit.putString("summary", "");
                edit.putString("imageurl", "");
                edit.putString("time", "");
                edit.putBoolean("share_type", false);
                edit.commit();
                e.printStackTrace();
            }

            // Runs after the preference writes, so this special title is also stored as the share
            // title; mTitle is never null here because getString and decode return non-null
            // values.
            if(mTitle.equals("GGZX_MORE")) {
                mPhoneTobBarTxt = "资  讯";
                mPhoneTopbarType = 23;
            }
        }
    }


    @Override
    public int onNotify(int state_no, tdxParam pParam, long lParam)
    {
        switch (state_no)
        {
            // Calls the page's tdxActivity before tdxRefresh, in that order.
            case 268464169:
                if(mTdxWebView != null)
                {
                    mTdxWebView.loadUrl("javascript:tdxActivity()");
                    mTdxWebView.loadUrl("javascript:tdxRefresh()");
                }
                break;
            case 1342177395:
                // The first parameter must be numeric or parseInt throws NumberFormatException; 1
                // selects font 1 and any other number selects font 2.
                int idNo_x = Integer.parseInt(pParam.getParamByNo(0));
                if (idNo_x == 1) {
                    SetNetZxFont(1);
                } else {
                    SetNetZxFont(2);//讯通字体大小
                }
                break;
        }
        // Both handled cases still pass the notification on to the base class.
        return super.onNotify(state_no, pParam, lParam);
    }

    //讯通状态需求--设置字体大小
    protected  void SetNetZxFont(int value){
        // Has no null check, so it relies on InitView having created mTdxWebView before any font
        // notification arrives.
        String strJs = "javascript:changeFontSize("+value+")";
        mTdxWebView.loadUrl(strJs);
    }

    //析构
    @Override
    public void ExitView()
    {
        if(mTdxWebView != null)
        {
            // The web view is destroyed before the base class tears down the view.
            mTdxWebView.destroy();
        }
        super.ExitView();
    }

    @Override
    public void tdxActivity()
    {
        // The no-argument form always asks for a refresh.
        tdxActivity(true);
    }

    @Override
    public void tdxActivity(boolean bRefresh)
    {
        // The base class runs first, then the page's own tdxActivity hook is called.
        super.tdxActivity(bRefresh);
        if(mTdxWebView != null)
            mTdxWebView.loadUrl("javascript:tdxActivity()");
    }

    @Override
    public void tdxUnActivity()
    {
        super.tdxUnActivity();
        if(mTdxWebView != null)
            mTdxWebView.loadUrl("javascript:tdxUnActivity()");
    }

    @Override
    protected String GetCientOperaInfoParam()
    {
        if(mTdxWebView != null)
        {
            String strUrl = mTdxWebView.getUrl();
            if(strUrl == null)
                strUrl = mLoadUrl;
            if(strUrl == null)
                strUrl = "";
            String strParam = tdxAppFuncs.getInstance().getUrlValueByNameEx(strUrl,"clickindex");
            if(strParam == null || strParam.isEmpty())
            {
                strParam = tdxAppFuncs.getInstance().getUrlValueByNameEx(strUrl,"id");
            }
            if(strParam == null || strParam.isEmpty())
            {
                String[] sArray = strUrl.split("\\?");
                // split always returns at least one element (an empty URL gives [""]), so index 0
                // is safe; an empty base keeps the id lookup result.
                if(sArray != null && !sArray[0].isEmpty())
                {
                    String base_url = sArray[0];
                    // The "http" prefix also covers https; such URLs are returned whole, without
                    // the query.
                    if(base_url.startsWith("http"))
                        strParam = base_url;
                    else
                    {
                        String LocalPath = tdxAppFuncs.getInstance().GetUserDataPath() + "webApp/app/";
                        base_url = base_url.replace(LocalPath, "");
                        if(base_url.startsWith("file://"))
                        {
                            base_url = base_url.replaceFirst("file://", "");
                            strParam = base_url;
                        }
                    }
                }
            }
            // May be null or empty when no rule matched.
            return strParam;
        }
        else
        {
            return super.GetCientOperaInfoParam();
        }
    }

    @Override
    protected String GetCientOperaInfoOtherParam()
    {
        if(mTdxWebView != null)
        {
            String strUrl = mTdxWebView.getUrl();
            if(strUrl == null)
                strUrl = mLoadUrl;
            if(strUrl == null)
                strUrl = "";
            String LocalPath1 = tdxAppFuncs.getInstance().GetUserDataPath() + "webApp/app/";
            String strParam = strUrl.replace(LocalPath1, "");
            if(strParam.startsWith("file://"))
            {
                strParam = strParam.replaceFirst("file://", "");
            }
            JSONObject objectInfo = new JSONObject();
            try {
                objectInfo.put("file", strParam);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return objectInfo.toString();
        }
        else
        {
            return super.GetCientOperaInfoOtherParam();
        }
    }
}
